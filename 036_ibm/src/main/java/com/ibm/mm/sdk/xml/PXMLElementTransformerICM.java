/*
 * Converts between repository definitions and XML in both directions. toXMLDataModel turns
 * item-type and component-type views into XSD element declarations with anonymous complex types,
 * and toXMLDataInstance turns DKDDO trees into DOM elements. toCMDataModel builds or updates
 * component and item type definitions from XSD element declarations, and toCMDataInstance builds
 * DKDDO trees from DOM elements. Each direction recurses through child components, hands
 * attributes and attribute groups to the attribute transformers, and writes or reads item
 * properties, links, PIDs and annotations with helpers here, choosing pieces by bit masks in the
 * scope arguments. Import returns deferred changes that performPendingObjectsOperation applies as
 * a separate step.
 */
package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKChildCollection;
import com.ibm.mm.sdk.common.DKClientExitDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeIndexDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreAdminICM;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKItemTypeRelationDefICM;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKLink;
import com.ibm.mm.sdk.common.DKLinkCollection;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKRMConfigurationMgmtICM;
import com.ibm.mm.sdk.common.DKResourceMgrDefICM;
import com.ibm.mm.sdk.common.DKSMSCollectionDefICM;
import com.ibm.mm.sdk.common.DKStreamICM;
import com.ibm.mm.sdk.common.DKTextICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKVideoStreamICM;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.server.DKDatastoreICM;
import com.ibm.mm.sdk.server.PUtilCRUDICM;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.emf.common.util.EList;
import org.eclipse.xsd.XSDAnnotation;
import org.eclipse.xsd.XSDAttributeDeclaration;
import org.eclipse.xsd.XSDAttributeGroupDefinition;
import org.eclipse.xsd.XSDAttributeUse;
import org.eclipse.xsd.XSDAttributeUseCategory;
import org.eclipse.xsd.XSDComplexTypeContent;
import org.eclipse.xsd.XSDComplexTypeDefinition;
import org.eclipse.xsd.XSDComponent;
import org.eclipse.xsd.XSDCompositor;
import org.eclipse.xsd.XSDConcreteComponent;
import org.eclipse.xsd.XSDConstraint;
import org.eclipse.xsd.XSDContentTypeCategory;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDFactory;
import org.eclipse.xsd.XSDModelGroup;
import org.eclipse.xsd.XSDParticle;
import org.eclipse.xsd.XSDSchema;
import org.eclipse.xsd.XSDSimpleTypeDefinition;
import org.eclipse.xsd.XSDTerm;
import org.eclipse.xsd.XSDTypeDefinition;
import org.eclipse.xsd.XSDWildcard;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;

/**
 * Every member is static, so calls keep no per-instance state; the only state shared between calls
 * is the annotation table, its name map and the two code caches.
 */
public class PXMLElementTransformerICM extends PXMLDataModelTransformer {
	// classLogger must be initialized to input Class name
	private static dkLog logger = DKLogAccessor.getInstance(PXMLElementTransformerICM.class.getName());

	// caches of resource manager codes and SMS collection codes by name
	private static HashMap hResMan = new HashMap();
	/**
	 * Caches of codes keyed by name (collections also by resource manager code), holding Short values. They are filled only by
	 * addItemTypeRelationToDocument after a successful lookup, and nothing in this class removes
	 * entries, so they last as long as the class.
	 */
	private static HashMap hResSMS = new HashMap();

	public static final int DK_REGULAR_ITEM = 0x0001;
	public static final int DK_RESOURCE_ITEM = 0x0002;
	public static final int DK_PART_ITEM = 0x0004;
	public static final int DK_DOCUMENT_ITEM = 0x0008;

	/**
	 * Annotation handlers read in array order on export by addAnnotationInformationForElement,
	 * which runs an entry only when its scope mask meets the caller's scope, its type mask meets
	 * the computed item type and its ignore-on-get flag is false; the constructor arguments are
	 * kept exactly as given.
	 */
	private static final PXMLElementAnnotationICM[] _annotList = new PXMLElementAnnotationICM[] {
			new PXMLElementAnnotationICM(1, 15, 15, false, false, true, (short) 0, (short) -1),
			new PXMLElementAnnotationICM(44, 15, 1, false, false, true),
			new PXMLElementAnnotationICM(22, 15, 10, false, false, true),
			new PXMLElementAnnotationICM(23, 15, 2, false, false, true),
			new PXMLElementAnnotationICM(24, 15, 2, false, false, true),
			new PXMLElementAnnotationICM(25, 15, 10, false, false, false),
			new PXMLElementAnnotationICM(46, 11, 12, false, false, false),
			new PXMLElementAnnotationICM(31, 15, 2, false, false, true),
			new PXMLElementAnnotationICM(33, 15, 2, false, false, true),
			new PXMLElementAnnotationICM(32, 11, 2, true, false, true),
			new PXMLElementAnnotationICM(39, 11, 2, true, false, true),
			new PXMLElementAnnotationICM(34, 11, 2, false, false, true),
			new PXMLElementAnnotationICM(36, 11, 2, true, false, false),
			new PXMLElementAnnotationICM(37, 11, 2, false, false, false),
			new PXMLElementAnnotationICM(21, 11, 3, false, true, true, (short) 0, (short) -1),
			new PXMLElementAnnotationICM(40, 11, 10, true, false, true, (short) 0, (short) -1),
			new PXMLElementAnnotationICM(19, 11, 2, true, true, false),
			new PXMLElementAnnotationICM(20, 11, 2, true, true, false),
			new PXMLElementAnnotationICM(26, 14, 2, false, false, true),
			new PXMLElementAnnotationICM(38, 15, 11, true, true, false),
			new PXMLElementAnnotationICM(42, 15, 3, true, true, true, (short) 0, (short) -1), };

	/**
	 * The same handler objects keyed by element node name, handed to the annotation validation and
	 * property-setting calls during import; if two entries shared a name, the later array entry
	 * would replace the earlier one.
	 */
	private static HashMap _annotMap = new HashMap();

	static {
		// Runs once at class load; _annotList is already filled because static initializers run in
		// textual order.
		for (int i = 0; i < _annotList.length; i++) {
			_annotMap.put(_annotList[i].getElemArrayNode().getName(),
					_annotList[i]);
		}
	}

	/**
	 * Transform ICM Component Type view to XSD data model element node
	 * 
	 * @param parentNode
	 *            the XSD parent node
	 * @param cmDMObject
	 *            the ICM Component Type view (ItemType view or ComponentType
	 *            view)
	 * @param datastoreObj
	 *            handle to the datastore
	 * @param scope
	 *            the value indicating the scope of the transformation
	 * @return the transformed XSD element node object
	 * @exception DKXMLException
	 *                Function failure.
	 * @exception DKException
	 *                Function failure.
	 */

	public static XSDComponent toXMLDataModel(XSDConcreteComponent parentNode,
			Object cmDMObject, Object datastoreObj, int scope)
			throws DKXMLException, DKException {
		// A null datastoreObj passes this cast; it is rejected with message 458 only after the
		// view type checks below.
		dkDatastoreIntICM datastore = (dkDatastoreIntICM) datastoreObj;
		XSDElementDeclaration elementDecl = null;
		DKComponentTypeViewDefICM compTypeView = null;
		DKItemTypeViewDefICM itemTypeView = null;
		XSDFactory factory = XSDFactory.eINSTANCE;
		XSDParticle particle = null;
		XSDComplexTypeDefinition complexTypeDef = null;
		boolean rootElement = false;
		boolean isPart = false;
		boolean isView = false;
		int scopeLocal = 0;

		PXMLLogUtility.traceEntryExitLog(logger,
				" PXMLElementTransformerICM:entering toXMLDataModel()");

		// An item-type view is exported as a root element of the schema; a component-type view
		// becomes a nested element inside its parent's complex type; any other object is refused
		// with 599.
		if (cmDMObject instanceof DKItemTypeViewDefICM) {
			itemTypeView = (DKItemTypeViewDefICM) cmDMObject;
			rootElement = true;
			// Classification 3 sets isPart, which makes addCMInstLevelElements add two
			// instance-level attributes instead of the link element definition.
			if (itemTypeView.getClassification() == 3) {
				isPart = true;
			}
			try {
				// A view is recognised by its own name differing from the name of the item type it
				// is defined on; for the base item type both names are equal.
				isView = !itemTypeView.getItemTypeName().equals(
						itemTypeView.getName());
			} catch (DKException e) {
				throw e;
			} catch (Exception e) {
				// wrap exception and throw
				throw (DKXMLException) new DKXMLException(e.getMessage())
						.initCause(e);
			}
			PXMLLogUtility.debugLog(logger, "Exporting itemType object: "
					+ itemTypeView.getName() + " isView? " + isView
					+ " isPart? " + isPart);
		} else if (cmDMObject instanceof DKComponentTypeViewDefICM) {
			compTypeView = (DKComponentTypeViewDefICM) cmDMObject;
			PXMLLogUtility.debugLog(logger, "compTypeView");
			rootElement = false;
			try {
				isView = !compTypeView.getComponentTypeName().equals(
						compTypeView.getName());
			} catch (Exception e) {
				// wrap exception and throw
				throw (DKXMLException) new DKXMLException(e.getMessage())
						.initCause(e);
			}
			PXMLLogUtility.debugLog(logger, "Exporting component type object: "
					+ compTypeView.getName() + " isView? " + isView);
		} else {
			// throw error for unexpected parameter type
			PXMLLogUtility
					.errorLog(logger, "Unexpected input object (cmDMObject) of type " + cmDMObject.getClass().toString());
			throw new DKXMLException(DKMessage.getMessage(599), 599);
		}

		if (isView) {
			// For a view, bit 0x2 in the caller's scope is replaced by the value 8 before
			// annotations are chosen, and children get local scope 4 instead of 1. Example: scope
			// 3 on a view becomes 8 with scopeLocal 4; scope 1 on a view stays 1 with scopeLocal
			// 4; any base type keeps its scope and uses scopeLocal 1.
			scope = (scope & 0x00000002) != 0 ? 8 : scope;
			scopeLocal = 4;
		} else {
			scopeLocal = 1;
		}

		PXMLLogUtility.debugLog(logger, "Rootelement? " + rootElement + " scope: "
				+ scope + " iscope: " + scopeLocal);

		if (null == datastore) {
			throw new DKXMLException(DKMessage.getMessage(458), 458);
		}

		// get the element declaration
		if (rootElement) {
			// get the root element from the top level element
			if (parentNode instanceof XSDSchema) {
				// resolveElementDeclaration gives back either the schema's existing global
				// declaration or a new placeholder with no container; a non-null container means
				// the name is already declared, which is refused with 614 instead of adding a
				// duplicate.
				elementDecl = ((XSDSchema) parentNode)
						.resolveElementDeclaration(((DKComponentTypeViewDefICM) cmDMObject)
								.getName());
				if (elementDecl.getContainer() != null) {
					PXMLLogUtility.errorLog(logger, "Internal error. The element declaration " + elementDecl.getQName() + " already exists in the schema.");
					throw new DKXMLException(DKMessage.getMessage(614), 614);
				}
			}
		}
		// Nested elements, and a root whose parent is not a schema, get a fresh declaration here.
		if (elementDecl == null) {
			elementDecl = factory.createXSDElementDeclaration();
		}
		// The particle is only used for nested elements, where it carries the occurrence bounds; a
		// root element is added to the schema directly.
		particle = factory.createXSDParticle();
		// set element name
		elementDecl.setName(PXMLEncoderDecoder
				.encodeName(((DKComponentTypeViewDefICM) cmDMObject).getName()));
		// The declaration is attached to the schema or to the parent's sequence before its complex
		// type is filled, because addCMInstLevelAttribute and addCMInstLevelElement reach the
		// schema through getSchema() on the model group, which only finds it through this
		// containment chain.
		if (rootElement) {
			if (parentNode instanceof XSDSchema) {
				((XSDSchema) parentNode).getContents().add(elementDecl);
			}
		} else {
			// set the minOccur and maxOccur if not the root element
			particle.setMinOccurs(((DKComponentTypeViewDefICM) cmDMObject)
					.getCardinalityMin());
			// A stored maximum of 0 is written as maxOccurs -1, the unbounded value of the XSD
			// model, and toCMDataModel maps -1 back to 0 on import. Example: minimum 1 and maximum
			// 0 give minOccurs 1 and unbounded maxOccurs; maximum 5 gives maxOccurs 5.
			if (((DKComponentTypeViewDefICM) cmDMObject).getCardinalityMax() == 0) {
				particle.setMaxOccurs(-1);
			} else {
				particle.setMaxOccurs(((DKComponentTypeViewDefICM) cmDMObject)
						.getCardinalityMax());
			}
			particle.setContent(elementDecl);
			XSDParticle parentParticle = null;
			XSDModelGroup parentModelGroup = null;

			// The parent's complex type already holds a particle wrapping a sequence group,
			// because the parent call runs addCMInstLevelAttribute, which creates one when
			// missing, before it recurses into its children.
			parentParticle = (XSDParticle) ((XSDComplexTypeDefinition) parentNode)
					.getContent();
			parentModelGroup = (XSDModelGroup) parentParticle.getContent();
			parentModelGroup.getContents().add(particle);
		}

		// add complex type
		complexTypeDef = factory.createXSDComplexTypeDefinition();

		// The type is anonymous, so each exported element carries its own type and no named types
		// are added to the schema.
		elementDecl.setAnonymousTypeDefinition(complexTypeDef);

		// add Instance level elements
		if (rootElement) {
			// Only root elements get the item property and link (or part attribute) definitions;
			// every element, root or nested, gets the instance attribute added next.
			addCMInstLevelElements(complexTypeDef, cmDMObject, datastore,
					isPart);
		}

		// add Instance level attributes
		addCMInstLevelAttribute(
				complexTypeDef,
				PXMLArrayNode.getNodeName(
						PXMLDataInstanceConstantICM.DK_XML_INST_ATTR_NAME, 40));

		// add DK own component types
		DKDatastoreDefICM compDS = new DKDatastoreDefICM(datastore);
		dkCollection attrs = null;
		dkCollection groups = null;

		attrs = null;
		try {
			// Attribute listings are transformed in a fixed order: plain attributes, then
			// attribute groups, then the entries of listAttrGroups(99), which go to the attribute
			// transformer rather than the group transformer. The transformers receive
			// complexTypeDef as their parent and their return values are not used here.
			attrs = ((DKComponentTypeViewDefICM) cmDMObject)
					.listAttrs(92);
		} catch (DKException e) {
			throw e;
		} catch (Exception e) {
			// wrap exception and throw
			throw (DKXMLException) new DKXMLException(e.getMessage())
					.initCause(e);
		}

		if (attrs != null) {
			dkIterator iter = attrs.createIterator();
			iter.reset();
			while (iter.more()) {
				DKAttrDefICM attr = (DKAttrDefICM) iter.next();
				PXMLLogUtility.debugLog(logger, "tranform attr " + attr.getName() + " is attr nullable" + attr.isNullable());
				// Attributes are exported with the local scope, 1 for a base type and 4 for a
				// view, not with the caller's scope.
				XSDAttributeUse att = (XSDAttributeUse) PXMLAttributeTransformerICM
						.toXMLDataModel(complexTypeDef, attr, datastore,
								scopeLocal);

			}
		}

		groups = null;
		try {
			groups = ((DKComponentTypeViewDefICM) cmDMObject)
					.listAttrGroups(104);
		} catch (DKException e) {
			throw e;
		} catch (Exception e) {
			// wrap exception and throw
			throw (DKXMLException) new DKXMLException(e.getMessage())
					.initCause(e);
		}

		if (groups != null) {
			dkIterator iter = groups.createIterator();
			iter.reset();
			while (iter.more()) {
				DKAttrGroupDefICM grp = (DKAttrGroupDefICM) iter.next();
				PXMLLogUtility.debugLog(logger, "tranform AttrGroup "
						+ grp.getName());
				// Groups use the same local scope as plain attributes.
				XSDAttributeGroupDefinition attrgroup = (XSDAttributeGroupDefinition) PXMLAttributeGroupTransformerICM
						.toXMLDataModel(complexTypeDef, grp, datastore,
								scopeLocal);
			}
		}

		// set reference attribute/attr groups
		attrs = null;
		try {
			attrs = ((DKComponentTypeViewDefICM) cmDMObject)
					.listAttrGroups(99);
		} catch (DKException e) {
			throw e;
		} catch (Exception e) {
			// wrap exception and throw
			throw (DKXMLException) new DKXMLException(e.getMessage())
					.initCause(e);
		}
		if (attrs != null) {
			dkIterator iter = attrs.createIterator();
			iter.reset();
			while (iter.more()) {
				DKAttrGroupDefICM attr = (DKAttrGroupDefICM) iter.next();
				PXMLLogUtility.debugLog(logger, "tranform Reference attr "
						+ attr.getName());
				// These entries are typed as attribute groups but exported as attribute uses
				// through the attribute transformer.
				XSDAttributeUse refAttr = (XSDAttributeUse) PXMLAttributeTransformerICM
						.toXMLDataModel(complexTypeDef, attr, datastore,
								scopeLocal);
			}
		}

		// add child component types
		String[] children = null;
		try {
			// Each sub-entity name is retrieved as a component type view and exported by a
			// recursive call with scopeLocal as its scope, so the whole subtree is appended to
			// this complex type's sequence before this element's own annotation is added.
			children = ((DKComponentTypeViewDefICM) cmDMObject)
					.listSubEntityNames();
		} catch (DKException e) {
			throw e;
		} catch (Exception e) {
			// wrap exception and throw
			throw (DKXMLException) new DKXMLException(e.getMessage())
					.initCause(e);
		}

		if (children.length > 0) {
			if (complexTypeDef.getContent() == null) {
				addModelGroup(complexTypeDef);
			}
		}

		for (int i = 0; i < children.length; i++) {
			DKComponentTypeViewDefICM child = null;
			try {
				child = (DKComponentTypeViewDefICM) compDS
						.retrieveComponentTypeView(children[i]);
				// A lookup failure other than DKException is wrapped, so callers see only
				// DKException or DKXMLException.
				PXMLLogUtility.debugLog(logger, "component name " + child.getName());
			} catch (DKException e) {
				throw e;
			} catch (Exception e) {
				// wrap exception and throw
				throw (DKXMLException) new DKXMLException(e.getMessage())
						.initCause(e);
			}
			XSDElementDeclaration elementDeclVar = (XSDElementDeclaration) toXMLDataModel(
					complexTypeDef, child, datastore, scopeLocal);

		}

		// add annotation information for the element
		addAnnotationInformationForElement(elementDecl, cmDMObject, rootElement,
				datastore, scope);

		PXMLLogUtility.traceEntryExitLog(logger,
				" PXMLElementTransformerICM:exiting toXMLDataModel()");
		// The declaration is already attached to its schema or parent sequence, so callers need
		// not add it.
		return elementDecl;
	}

	/**
	 * Transform a DDO to XML data instance node
	 * 
	 * @param parentNode
	 *            the XML parent node
	 * @param cmDIObject
	 *            the DDO object
	 * @param name
	 *            the element name
	 * @param datastoreObj
	 *            handle to the datastore
	 * @param scope
	 *            the value indicating the scope of the transformation
	 * @return the transformed XML element node object
	 * @exception DKXMLException
	 *                Function failure.
	 * @exception DKException
	 *                Function failure.
	 */
	public static Node toXMLDataInstance(Node parentNode, Object cmDIObject,
			String name, Object datastoreObj, int scope)
			throws DKXMLException, DKException {
		PXMLLogUtility.traceEntryExitLog(logger,
				" entering toXMLDataInstance()");
		dkDatastoreIntICM datastore = null;
		Element xmlElement = null;
		DKDDO ddo = null;
		boolean rootElement = false;
		Document doc = null;
		boolean isPart = false;

		// A Document parent marks the root call; nested calls from navigateDDO pass the parent
		// Element, so only the outermost element gets the namespace location and the link element.
		if (parentNode instanceof Document) {
			rootElement = true;
			doc = (Document) parentNode;
		} else if (parentNode instanceof Element) {
			doc = ((Element) parentNode).getOwnerDocument();
		} else {
			// throw error for unexpected parameter type
			PXMLLogUtility
					.errorLog(logger, "Unexpected input object (parentNode) of type " + parentNode.getClass().toString());
			throw new DKXMLException(DKMessage.getMessage(611), 611);
		}

		// For the four content classes, whether the object is a part is asked of its LOB utility;
		// a part gets no item property element below.
		if (cmDIObject instanceof DKLobICM
				|| cmDIObject instanceof DKTextICM
				|| cmDIObject instanceof DKStreamICM
				|| cmDIObject instanceof DKVideoStreamICM) {
			ddo = (DKDDO) cmDIObject;
			try {
				isPart = ((DKLobICM) ddo).getLobUtil().isPart((DKLobICM) ddo);
			} catch (Exception e) {
				// wrap exception and throw
				throw (DKXMLException) new DKXMLException(e.getMessage())
						.initCause(e);
			}
		} else if (cmDIObject instanceof DKDDO) {
			ddo = (DKDDO) cmDIObject;
		} else {
			// throw error for unexpected parameter type
			PXMLLogUtility
					.errorLog(logger, "Unexpected input object (cmDIObject) of type " + cmDIObject.getClass().toString());
			throw new DKXMLException(DKMessage.getMessage(610), 610);
		}

		// The datastore is checked only after the input types, so a null datastore with a bad
		// input object reports the type error first.
		if (null == datastoreObj) {
			throw new DKXMLException(DKMessage.getMessage(458), 458);
		} else {
			datastore = (dkDatastoreIntICM) datastoreObj;
		}

		// create the XML DOM element for the data object
		name = PXMLEncoderDecoder.encodeName(name);
		// The element takes the parent's namespace URI; a Document node has a null namespace URI
		// under DOM, so the root is created without a namespace and nested elements inherit that.
		xmlElement = doc.createElementNS(parentNode.getNamespaceURI(), name);
		// Appended at the end, so sibling DDOs appear in the order navigateDDO iterates their
		// collection.
		parentNode.appendChild(xmlElement);

		// The namespace location is declared only on the root and only when isOptionsSet finds one
		// of bits 0x200, 0x400, 0x2000, 0x4000 or 0x8000.
		if (rootElement && isOptionsSet(scope)) {
			PXMLUtil.addCMNamespaceLocation(xmlElement);
		}

		// add Instance property as the first child for a data object
		boolean linkInfo = (scope & 0x800) != 0;
		boolean refLinkInfo = (scope & 0x1000) != 0;
		if (linkInfo && !refLinkInfo) {
			if (rootElement) {
				addLinkInformationToXMLDataInstance(xmlElement, ddo,
						datastoreObj, scope);
			}
		}

		// Same pattern with bits 0x200 and 0x400 for the item property element, which parts never
		// get. Both helpers prepend, so the property element, written second, ends up before the
		// link element.
		boolean sysAttrs = (scope & 0x200) != 0;
		boolean refSysAttrs = (scope & 0x400) != 0;
		if (sysAttrs && !refSysAttrs && !isPart) {
			addSystemPropertyToXMLDataInstance(xmlElement, cmDIObject,
					datastoreObj, scope, isPart);
		}

		PXMLLogUtility.debugLog(logger, "Embed linkinfo? " + linkInfo 
				+ " Ref linkinfo? " + refLinkInfo
				+ " Embed system prop? " + sysAttrs
				+ " Ref system prop? " + refSysAttrs
				+ " isPart? " + isPart
				+ " isRoot? " + rootElement);

		// navigate the parent DDO: add attributes and create child DOM
		// elements if any
		navigateDDO(ddo, xmlElement, datastore, scope);

		// navigateDDO has by now added the PID and data attributes and appended one child element
		// per child DDO after the prepended instance-level elements.
		PXMLLogUtility.traceEntryExitLog(logger,
				" exiting toXMLDataInstance()");

		return xmlElement;
	}

	/**
	 * Imports one global element declaration or nested particle into a definition and recurses
	 * into nested particles, returning a PXMLImportResult with the action taken, the definition,
	 * deferred changes and the merged child results. scope is the same kind of mask as on export;
	 * in scope2, bit 0x200 skips the existing-definition lookup and bit 0x80 allows updating an
	 * existing definition.
	 */
	public static Object toCMDataModel(Object parentNode,
			XSDComponent inputNode, PXMLResultBucket resultBucket, int scope,
			Object datastore, int scope2, int scope3) throws DKXMLException,
			DKException {
		PXMLLogUtility.traceEntryExitLog(logger, " entering toCMDataModel()");
		XSDElementDeclaration elementDecl = null;
		DKComponentTypeDefICM compDef = null;
		DKComponentTypeDefICM parentCompDef = null;
		boolean isView = false;
		int minOccurs = 0;
		int maxOccurs = -1;
		short action = -1;
		int scopeLocal = 0;
		ArrayList retProperties = null;
		PXMLImportResult importResult = null;

		// A null parent is accepted here, but creating a new nested component type at action 0
		// calls addSubEntity on it, so nested imports need a parent definition.
		if (parentNode != null) {
			if (parentNode instanceof DKComponentTypeDefICM) {
				parentCompDef = (DKComponentTypeDefICM) parentNode;
			} else {
				// throw error for unexpected parameter type
				PXMLLogUtility
						.errorLog(logger, "Unexpected input object (parentNode) of type " + parentNode.getClass().toString());
				throw new DKXMLException(DKMessage.getMessage(611), 611);
			}
		}

		// get the component type name and other properties
		if (inputNode instanceof XSDParticle) {
			// For a particle (a nested element) the bounds come from the particle and view status
			// from bit 4 of scope, which a view parent sets in its scopeLocal; for a global
			// declaration view status comes from its annotation, and a view forces scope to 8.
			XSDParticle particle = (XSDParticle) inputNode;
			elementDecl = (XSDElementDeclaration) particle.getTerm();
			minOccurs = particle.getMinOccurs();
			maxOccurs = particle.getMaxOccurs();
			isView = (scope & 4) != 0;
		} else if (inputNode instanceof XSDElementDeclaration) {
			elementDecl = (XSDElementDeclaration) inputNode;
			isView = isEntityTypeView(elementDecl.getAnnotation());
			if (isView) {
				scope = 8;
			}
		}

		if (isView) {
			// The local scope for children: a view clears bit 8 and sets 4, a base type clears bit
			// 2 and sets 1. Examples: scope 8 as a view gives 4; scope 2 as a base type gives 1;
			// scope 10 as a base type gives 9.
			scopeLocal = scope & ~8 | 4;
		} else {
			scopeLocal = scope & ~2 | 1;
		}

		PXMLLogUtility.debugLog(logger, "Import elem decl object: "
				+ elementDecl.getQName() + ", isTypeView? " + isView + " scope: " 
				+ scope + " iscope: " + scopeLocal);

		// if the element has a reference, do not process

		if (elementDecl.getResolvedElementDeclaration() != null
				&& elementDecl.getTargetNamespace() != null
				&& elementDecl.getTargetNamespace().equals(
						PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION)) {
			// A reference to a declaration in the CM namespace, such as the item property and link
			// references toXMLDataModel adds, is not imported and is reported with action -1.
			return new PXMLImportResult(action, null);
		}

		// unsupported namespace for element declaration
		if (elementDecl.getTargetNamespace() != null) {
			PXMLLogUtility
					.errorLog(logger, "The element declaration "
							+ elementDecl.getQName()
							+ " contains a target namespace, "
							+ elementDecl.getTargetNamespace()
							+ ", which is unsupported.");
			throw new DKXMLException(DKMessageICM.getMessage(7238), 7238);
		}

		// process the local element declaration
		String name = PXMLEncoderDecoder.decodeName(elementDecl.getName());

		// The datastore must implement dkDatastoreIntICM; a different object fails this cast
		// before the guarded block, so the exception is not wrapped.
		dkDatastoreIntICM datastoreInt = (dkDatastoreIntICM) datastore;
		ArrayList propertiesForLater = null;
		try {
			DKDatastoreDefICM compDS = (DKDatastoreDefICM) datastoreInt
					.datastoreDef();

			// An existing definition is looked up only when bit 0x200 is clear; validation then
			// updates it (bit 0x80) or refuses it (669). Otherwise compDef stays null and
			// validation returns 3.
			if ((scope2 & 0x200) == 0) {
				compDef = retrieveCompTypeDef(compDS, parentCompDef, name, scope, scope2);
			}
			
			XSDTypeDefinition typeDef = elementDecl.getTypeDefinition();
			HashMap attrChkList = null;
			HashMap attrGroupChkList = null;
			HashMap nestedCompChkList = null;
			HashMap partChkList = null;

			/**
			 * Validate the element declaration and process the element
			 * depending on the import action
			 */

			action = validateElementDeclaration(elementDecl, typeDef, compDef,
					resultBucket, scope, scope2);
			PXMLLogUtility.debugLog(logger, "Import action: " + action);

			// Action 0 creates a new definition, 1 updates the retrieved one and builds check
			// lists of its current members, and 3 (scope2 bit 0x200) creates nothing, so compDef
			// stays null while nested attributes and elements are still passed on with that
			// action.
			switch (action) {
			case 0:
				// Bits 0x2 or 0x8 select a top-level item type or item type view; otherwise a
				// nested component type or view is created and attached to the parent before its
				// name and properties are set.
				if ((scope & 0xa) != 0) {
					if (isView) {
						compDef = new DKItemTypeViewDefICM(
								(dkDatastoreIntICM) datastore);
					} else {
						compDef = new DKItemTypeDefICM(
								(dkDatastoreIntICM) datastore);
					}
				} else {
					if (isView) {
						compDef = new DKComponentTypeViewDefICM(
								(dkDatastoreIntICM) datastore);
					} else {
						compDef = new DKComponentTypeDefICM(
								(dkDatastoreIntICM) datastore);
					}
					parentCompDef.addSubEntity(compDef);
				}
				compDef.setName(name);
				// Properties come from the element's annotation and the cardinality from the
				// particle bounds; the returned list holds changes deferred until later and is
				// extended in postComponentTypePropertyUpdate.
				propertiesForLater = setComponentTypeProperties(compDef,
						elementDecl, scope, minOccurs, maxOccurs);
				break;
			case 1:
				propertiesForLater = updateComponentTypeProperties(compDef,
						elementDecl, scope, minOccurs, maxOccurs);

				// Each check list starts with the names the existing definition has; names met in
				// the schema are removed as they are processed, so whatever remains afterwards is
				// absent from the schema. Part names are gathered only when scope bit 2 is set.
				attrChkList = retrieveAttributeChkList(compDef);
				attrGroupChkList = retrieveAttributeGroupChkList(compDef);
				nestedCompChkList = retrieveChildComponentChkList(compDef);
				if ((scope & 2) != 0) {
					partChkList = retrievePartChkList(compDef, compDS);
				}
				break;
			default:
				// do nothing for the import action
				break;
			}

			/**
			 * Transform all attribute uses, attribute group uses
			 */

			EList attrUses = ((XSDComplexTypeDefinition) typeDef)
					.getAttributeContents();
			// The list mixes attribute uses and attribute group references; uses go to the
			// attribute transformer, group references to the group transformer, and any other
			// entry is skipped.
			for (int i = 0; i < attrUses.size(); i++) {
				if (attrUses.get(i) instanceof XSDAttributeUse) {
					XSDAttributeUse attr = (XSDAttributeUse) attrUses.get(i);
					if (attrChkList != null) {
						String temp = PXMLEncoderDecoder.decodeName(attr
								.getAttributeDeclaration().getName());
						// remove returns null when the schema names an attribute the existing
						// definition lacks. On a base type such a new attribute is refused with
						// 663 unless it is optional or has a default constraint. Example: a new
						// required attribute without default stops the import; a new optional one
						// is passed to the transformer.
						if (attrChkList.remove(temp) == null) {
							if (!isView
									&& !attr.getUse().equals(
											XSDAttributeUseCategory.OPTIONAL_LITERAL)
									&& (attr.getConstraint() == null || !attr
											.getConstraint().equals(
													XSDConstraint.DEFAULT_LITERAL))) {
								DKLogMessageInserts inserts = new DKLogMessageInserts();
								inserts.insert(PXMLEncoderDecoder.decodeName((attr
										.getAttributeDeclaration().getName())));
								inserts.insert(name);
								throw new DKXMLException (
										DKMessage.getMessage(663),
										663,
										inserts);
							} 
						}
					}

					PXMLAttributeTransformerICM.toCMDataModel(compDef, attr,
							resultBucket, scopeLocal, datastore, scope2,
							action);
				} else if (attrUses.get(i) instanceof XSDAttributeGroupDefinition) {
					XSDAttributeGroupDefinition grpDefn = (XSDAttributeGroupDefinition) attrUses
							.get(i);
					if (attrGroupChkList != null) {
						// process dot translation and only keep the part after
						// the parent type name
						String temp = PXMLEncoderDecoder.decodeName((
								grpDefn
										.getResolvedAttributeGroupDefinition())
								.getName());
						// Group names in the schema may be qualified with the parent name.
						// Example: with name "Book", group "Book.Address" is checked as "Address",
						// while an unqualified "Address" is checked unchanged.
						if (temp.startsWith(name + ".")) {
							temp = temp
									.substring(name.length()
											+ ".".length());
						}
						attrGroupChkList.remove(temp);
					}
					PXMLAttributeGroupTransformerICM.toCMDataModel(compDef,
							grpDefn, resultBucket, scopeLocal, datastore,
							scope2, action);
				}
			}

			// remove existing attributes if an itemtype view is imported with
			// attributes not in
			// its parent itemtype
			if (action == 1) {
				// Leftover names at action 1 are members the existing definition has but the
				// schema dropped: a base type refuses them with 667, a view has them removed.
				if (!attrChkList.isEmpty() || !attrGroupChkList.isEmpty()) {
					if (!isView) {
						DKLogMessageInserts inserts = new DKLogMessageInserts();
						inserts.insert(name);
						throw new DKXMLException (
								DKMessage.getMessage(667),
								667,
								inserts);
					} else {
						if (attrChkList.keySet() != null) {
							Iterator iter = attrChkList.keySet().iterator();
							while (iter.hasNext()) {
								String attribute = (String) iter.next();
								PXMLLogUtility.debugLog(logger, "Remove existing attr, "
												+ attribute
												+ " from itemtype view");
								// Removal happens on the definition object only; the datastore
								// sees it when the definition is later saved by the caller.
								compDef.removeAttr(attribute);
							}
						}

						if (attrGroupChkList.keySet() != null) {
							Iterator iter = attrGroupChkList.keySet()
									.iterator();
							while (iter.hasNext()) {
								String attribute = (String) iter.next();
								PXMLLogUtility.debugLog(logger, "Remove existing attr group, "
										+ attribute + " from itemtype view");
								compDef.removeAttrGroup(attribute);
							}
						}
					}
				}
			}

			/**
			 * Transform all nested components
			 */

			importResult = transformChildElementsToCMDataModel(
					compDef, (XSDComplexTypeDefinition) typeDef, resultBucket,
					nestedCompChkList, partChkList, scopeLocal, datastore,
					scope2, action);

			// After children are processed, leftover child component names and part names no
			// longer occur in the schema and are removed; unlike attributes this happens for base
			// types and views alike.
			if (action == 1) {
				if (nestedCompChkList.keySet() != null) {
					Iterator iter = nestedCompChkList.keySet().iterator();
					while (iter.hasNext()) {
						String nestedName = (String) iter.next();
						PXMLLogUtility.debugLog(logger, "Remove existing child component, "
										+ nestedName);
						compDef.removeSubEntity(nestedName);
					}
				}
				// partChkList is null when bit 2 was clear or the definition is a view, so no part
				// relation is touched in those cases.
				if (partChkList != null && partChkList.keySet() != null) {
					Iterator iter = partChkList.keySet().iterator();
					while (iter.hasNext()) {
						String nestedName = (String) iter.next();
						PXMLLogUtility.debugLog(logger, "Remove existing part, " + nestedName);
						((DKItemTypeDefICM) compDef)
								.removeItemTypeRelation(nestedName);
					}
				}
			}

			/**
			 * Process the element annotation
			 */

			retProperties = postComponentTypePropertyUpdate(action,
					compDef, elementDecl, propertiesForLater);

		} catch (DKXMLException e) {
			throw e;
		} catch (DKException e) {
			throw e;
		} catch (Exception e) {
			// wrap exception and throw
			throw (DKXMLException) new DKXMLException(e.getMessage())
					.initCause(e);
		}
		PXMLLogUtility.traceEntryExitLog(logger, " exiting toCMDataModel()");
		// Combines this element's action, definition and deferred changes with the results already
		// merged from all nested elements.
		return new PXMLImportResult(action, compDef, retProperties,
				null).merge(importResult);
	}

	/**
	 * Transform XML data instance element node to a DDO
	 * 
	 * @param parentDO
	 *            the ICM parent DDO
	 * @param xmlElement
	 *            the XML data instance element node
	 * @param index
	 *            the index of the element
	 * @param parentName
	 *            the parent name of the DDO
	 * @param instLevel
	 *            the set of Instance level elements read from outside a document
	 * @param mode
	 *            the import mode
	 * @param prefix
	 *            the namespace prefix if any
	 * @return the transformed DDO
	 * @exception DKXMLException
	 *                Function failure.
	 * @exception DKException
	 *                Function failure.
	 */
	public static Object toCMDataInstance(DKDDO parentDO, Object xmlElement,
			int index, String parentName, PXMLInstLevelElementsICM instLevel,
			int mode, String prefix, Object datastore, int scope)
			throws DKXMLException, DKException {

		// Delegates with a null root namespace, which makes the full version refuse any element
		// that carries a namespace.
		return toCMDataInstance(parentDO, xmlElement,
				index, parentName, instLevel,
				mode, prefix, datastore, scope, null);

	}

	/**
	 * Transform XML data instance element node to a DDO
	 * 
	 * @param parentDO
	 *            the ICM parent DDO
	 * @param xmlElement
	 *            the XML data instance element node
	 * @param index
	 *            the index of the element
	 * @param parentName
	 *            the parent name of the DDO
	 * @param instLevel
	 *            the set of Instance level elements read from outside a document
	 * @param mode
	 *            the import mode
	 * @param prefix
	 *            the namespace prefix if any
	 * @param rootNamespace
	 *            the root namespace
	 * @return the transformed DDO
	 * @exception DKXMLException
	 *                Function failure.
	 * @exception DKException
	 *                Function failure.
	 */
	public static Object toCMDataInstance(DKDDO parentDO, Object xmlElement,
			int index, String parentName, PXMLInstLevelElementsICM instLevel,
			int mode, String prefix, Object datastore, int scope, String rootNamespace) 
			throws DKXMLException, DKException {
		// Builds or reuses one DDO for a DOM node and recurses into its children. A Document, or
		// any Element in mode 3, is a root; other Elements become children of parentDO. Mode 3
		// means the item information is read from instLevel instead of from the element's own
		// children.
		PXMLLogUtility.traceEntryExitLog(logger, " entering toCMDataInstance()");
		Element element = null;
		DKDDO ddo = null;
		NodeList list = null;
		int startIndex = 0;
		boolean rootElement = false;
		boolean itemInfoFromExternalFile = false;
		NamedNodeMap attrList = null;

		// A null node gives null and creates no DDO.
		if (xmlElement == null) {
			return null;
		}

		if (xmlElement instanceof Document) {
			rootElement = true;
			element = ((Document) xmlElement).getDocumentElement();
			if (mode == 3) {
				itemInfoFromExternalFile = true;
			}
		}
		if (xmlElement instanceof Element) {
			element = (Element) xmlElement;
			if (mode == 3) {
				rootElement = true;
				itemInfoFromExternalFile = true;
			}
		}

		// When a root namespace is given, this check is skipped; the value is otherwise only
		// passed down to nested calls.
		if (rootNamespace == null) {
			// The namespace for the element should not be there
			if (element.getNamespaceURI() != null
			    && !element.getNamespaceURI().equals("")) {
				PXMLLogUtility.errorLog(logger, "The element "
						+ element.getNodeName()
						+ " contains a namespace, "
						+ element.getNamespaceURI()
						+ ", which is unsupported.");
				throw new DKXMLException(DKMessage.getMessage(616), 616);
			}
		}

		String parentElementName = null;
		if (rootElement) {
			parentElementName = PXMLEncoderDecoder.decodeName(element
					.getLocalName());

			// The prefix is resolved once on the root and passed to every nested call, so nested
			// elements are matched against the root's prefix mapping.
			if (prefix == null) {
				// get the CM namespace prefix
				prefix = (String) PXMLUtil
						.extraceNamespaceMapping(element)
						.get(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION);
			}

			if (instLevel != null) {
				if (prefix == null) {
					DKLogMessageInserts inserts1 = new DKLogMessageInserts();
					inserts1
							.insert(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION);
					inserts1.insert(element.getNodeName());
					throw new DKXMLException(DKMessage.getMessage(624), 624, inserts1);
				}

				// With item information from an external source, the key into instLevel is the
				// name at index 1 followed by the value of this element's prefixed attribute at
				// index 13, refused with 619 when that attribute is missing; otherwise the suffix
				// is empty and the bare name is looked up. Example: an attribute value "7" yields
				// that name with "7" appended.
				String attrKeyIndex = "";
				
				if (itemInfoFromExternalFile == true) {
					
					Attr attr = element
								.getAttributeNode(prefix
										+ ":"
										+ PXMLArrayNode
												.getNodeName(
														PXMLDataInstanceConstantICM.DK_XML_INST_ATTR_NAME,
														13));
					if (attr == null) {
						DKLogMessageInserts inserts2 = new DKLogMessageInserts();
						inserts2
								.insert(PXMLConstant.DK_XML_CM_NAMESPACE_PREFIX
										+ ":"
										+ PXMLArrayNode
												.getNodeName(
														PXMLDataInstanceConstantICM.DK_XML_INST_ELEM_NAME,
														1));
						throw new DKXMLException(DKMessage.getMessage(619), 619, inserts2);
					}
					
					attrKeyIndex = attr.getValue();
				}

				Element instLevelElem = (Element) instLevel
						.getElemMap()
						.get(
								PXMLArrayNode
										.getNodeName(
												PXMLDataInstanceConstantICM.DK_XML_INST_ELEM_NAME,
												1)
										+ attrKeyIndex);

				// A DDO built from the external property element leaves startIndex at 0 so every
				// child is processed, and because ddo is no longer null the block below, with its
				// PID and link handling, is skipped.
				if (instLevelElem != null) {
					ddo = createDDOAndSetProperty(instLevelElem, parentDO,
							parentElementName, (dkDatastoreIntICM) datastore);
					list = element.getChildNodes();
				}
			}

			if (ddo == null) {

				// check the first child element; if it holds the instance
				// property, it is skipped when the children are transformed
				list = element.getChildNodes();
				// Only the first element child is examined. Example: children [text, item
				// property, Title] leave startIndex at 2, so the property element is not processed
				// again; [text, Title] reset it to 0; with no element children it ends at the list
				// length and no child is processed later.
				while (startIndex < list.getLength()) {
					if (!(list.item(startIndex) instanceof Element)) {
						startIndex++;
						continue;
					}
					Element entry = (Element) list.item(startIndex);
					String elementName = entry.getTagName();
					PXMLLogUtility.debugLog(logger, "Child elementName " + elementName);
					if (PXMLUtilICM.isCMInstLevelElement(entry,
							prefix, 1)) {
						// get the property to create the proper DDO
						ddo = createDDOAndSetProperty(entry, parentDO,
								parentElementName,
								(dkDatastoreIntICM) datastore);
						startIndex++;
					} else {
						startIndex = 0;
					}
					break;
				}

				if (ddo == null) {
					// Without a property element, a top-level import builds a default DDO from the
					// element name and mode, refused with 617 when that gives null, and a nested
					// call reuses parentDO after checking that the element name matches its item
					// type.
					if (parentDO == null) {
						/* Create DDO, use default information */
						PXMLLogUtility.debugLog(logger, "No property info. Create a default DDO");
						ddo = PXMLUtilICM.createDefaultDDO(parentElementName,
								(short) mode, (dkDatastoreIntICM) datastore);
						if (ddo == null) {
							DKLogMessageInserts inserts3 = new DKLogMessageInserts();
							inserts3.insert(parentElementName);

							throw new DKXMLException(DKMessage.getMessage(617), 617, inserts3);
						}
					} else {
						PXMLUtilICM.checkItemTypeName(parentDO,
								parentElementName);
						ddo = parentDO;
					}
				}

				// Links come from the separate instance-level set only when item information is
				// not external; in the external case the DDO's semantic type is set from its item
				// type ID instead.
				if (!itemInfoFromExternalFile && instLevel != null) {
					createLinksFromExternalFile(ddo, instLevel,
							prefix, (dkDatastoreIntICM) datastore);
				}
				
				if (itemInfoFromExternalFile) {
					setAffiliatedTypeToPartDDO(ddo, parentElementName, (dkDatastoreIntICM) datastore);
				}

		/**
		 * Set the PID to the DDO only if the option is on
		 */
			try {
				String pid = null;
				// The PID attribute is applied only with scope bit 0x80 and a non-empty value;
				// under DOM getAttributeNS returns an empty string for a missing attribute, so the
				// empty check is what skips it.
				if (((scope & 0x80) != 0)
						&& (pid = element
								.getAttributeNS(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION,
										PXMLArrayNode
												.getNodeName(
														PXMLDataInstanceConstantICM.DK_XML_INST_ATTR_NAME,
														40))) != null
						&& !pid.equals("")) {
				    ddo.setPidObject(new DKPidICM(pid));
				}
			} catch (Exception e) {
				throw (DKXMLException) new DKXMLException(e.getMessage())
						.initCause(e);
			}
		}

	} else {
		/**
		 * Create child DDO for child node and set the handle to parent node
		 */
		String name = PXMLEncoderDecoder.decodeName(element.getLocalName());
		// parentName is the caller's element name; the child DDO is created under it, and it is
		// passed on to the attribute and child transformers.
		parentElementName = PXMLEncoderDecoder.decodeName(parentName);
		DKDDO parent = parentDO;

		// check if child DDO is created
		short dkChild = parent.dataId("CHILD",
				name);
		// The child collection for this element name is fetched and, on first use, created and
		// stored on the parent, so every sibling with the same name lands in one collection.
		DKChildCollection col = (DKChildCollection) parent.getData(dkChild);

		if (col == null) {
			col = new DKChildCollection();
			parent.setData(dkChild, col);
		}

		/** Create DDO **/
		try {
			String pid = null;
			ddo = null;
			// With bit 0x80 and a PID on the element, a child already in the collection with that
			// PID is reused, so the same child imported twice updates one DDO instead of adding a
			// second. Otherwise a new child DDO is created, given the PID if one was read, and
			// added. With bit 0x80 clear, pid stays null and a new child is always created.
			if (((scope & 0x80) != 0)
					&& (pid = element
							.getAttributeNS(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION,
									PXMLArrayNode
											.getNodeName(
													PXMLDataInstanceConstantICM.DK_XML_INST_ATTR_NAME,
													40))) != null
					&& !pid.equals("")) {
				
				ddo = getChildWithGivenPID(col, pid);
			}
			
			if (ddo == null) {
				ddo = ((DKDatastoreICM) datastore).createChildDDO(
						parentElementName, name);
				if (pid != null && !pid.equals("")) {
					ddo.setPidObject(new DKPidICM(pid));	
				}
				col.addElement(ddo);
			}
		} catch (Exception e2) {
			// wrap exception and throw
			throw (DKXMLException) new DKXMLException(e2.getMessage())
					.initCause(e2);
		}
		list = element.getChildNodes();
	}

	// transform the attributes
	attrList = element.getAttributes();
	// Each attribute not classed as predefined goes to the attribute transformer with its position
	// i, on root and nested DDOs alike.
	for (int i = 0; i < attrList.getLength(); i++) {
			Attr attr = (Attr) attrList.item(i);
			// should exclude this namespace attr
					if (!PXMLUtilICM.isXMLPredefinedAttr(attr, prefix)) {
						PXMLAttributeTransformerICM.toCMDataInstance(ddo, attr,
								i, parentElementName, instLevel, datastore);
					}
				}

		// tranform the child nodes
		tranformChildElementsToCMDataInstance(list, startIndex, prefix, datastore, ddo,
				parentElementName, mode, instLevel, scope, rootElement,
				rootNamespace);

		PXMLLogUtility.traceEntryExitLog(logger, " exiting toCMDataInstance()");

		// For a nested element the returned DDO is also already in the parent's child collection;
		// for a root it may be parentDO itself.
		return ddo;
	}

	/**
	 * Applies deferred operations in list order through an admin object on the definition's
	 * datastore: type 40 entries are client exit definitions and type 42 entries component type
	 * index definitions, each with action 0 to delete and 1 to add. Any other type stops the run
	 * with 814, possibly after earlier entries were applied; other action values are ignored. A
	 * null list does nothing.
	 */
	public static void performPendingObjectsOperation(
			DKComponentTypeDefICM compDef, ArrayList actions)
			throws DKXMLException, DKException {
		PXMLLogUtility.traceEntryExitLog(logger,
				" entering performPendingObjectsOperation()");
		if (actions == null) {
			return;
		}
		boolean clientExitsHandled = false;
		dkDatastore ds = compDef.getDatastore();
		DKDatastoreAdminICM admin = new DKDatastoreAdminICM(ds);
		try {
			for (int i = 0; i < actions.size(); i++) {
				PXMLPendingObjectDef actionDef = (PXMLPendingObjectDef) actions
						.get(i);
				PXMLLogUtility.debugLog(logger, "Pending import action, type: "
						+ actionDef.getType() + " action: "
						+ actionDef.getAction());
				switch (actionDef.getType()) {
				case 40:
					switch (actionDef.getAction()) {
					case 0:
						admin
								.delClientExit((DKClientExitDefICM) actionDef
										.getObjDef());
						break;
					case 1:
						/**
						 * hard code to remove all existing client exits for an
						 * update
						 */
						if (!clientExitsHandled) {
							// Before the first add in a call, every client exit already registered
							// for this item type or view is deleted; later adds in the same call
							// keep the exits just added. Example: two add entries on a type with
							// three existing exits delete the three once, then add two. A view is
							// detected as in toXMLDataModel, by its name differing from its item
							// type name.
							boolean isView = !compDef.getName().equals(
									compDef.getItemTypeName());
							dkCollection collection = null;
							if (isView) {
								collection = admin
										.listClientExitsForItemTypeView(compDef
												.getName());
							} else {
								collection = admin
										.listClientExitsForItemType(compDef
												.getName());
							}
							if (collection.cardinality() > 0) {
								dkIterator iter = collection.createIterator();
								while (iter.more()) {
									admin
											.delClientExit((DKClientExitDefICM) iter
													.next());
								}
							}
							clientExitsHandled = true;
						}

						admin.addClientExit((DKClientExitDefICM) actionDef
								.getObjDef());
						break;
					}
					break;
				case 42:
					switch (actionDef.getAction()) {
					case 0:
						((DKComponentTypeIndexDefICM) actionDef.getObjDef())
								.del();
						break;
					case 1:
						((DKComponentTypeIndexDefICM) actionDef.getObjDef())
								.add();
						break;
					}
					break;
				default:
					// throw error for unimplemented function
					DKLogMessageInserts inserts = new DKLogMessageInserts();
					inserts
							.insert(new Integer(actionDef.getType())
									.toString());
					throw new DKXMLException(DKMessage.getMessage(814), 814, inserts);
				}
			}
		} catch (DKException e) {
			throw e;
		} catch (Exception e2) {
			// wrap exception and throw
			throw (DKXMLException) new DKXMLException(e2.getMessage())
					.initCause(e2);
		}
		PXMLLogUtility.traceEntryExitLog(logger,
				" exiting performPendingObjectsOperation()");
	}

	/**
	 * Linear search for the first child whose PID string equals pid; returns null for an empty
	 * collection or when no child matches. Each child's PID object must be a DKPidICM for the cast
	 * to succeed.
	 */
	protected static DKDDO getChildWithGivenPID(DKChildCollection col, String pid) throws DKUsageError {
		DKDDO result = null;
	    dkIterator iter = col.createIterator();
			while (iter.more()) {
			   DKDDO child = (DKDDO) iter.next();
			   if (pid.compareTo(((DKPidICM) child.getPidObject()).pidString()) == 0) {
					result = child;
					break;
			   }
			}
			return result;
	}
	
	/**
	 * Delegates with a null root namespace, like the four-argument toCMDataInstance overload.
	 */
	protected static DKDDO tranformChildElementsToCMDataInstance(NodeList list,
			int startIndex, String prefix, Object datastore, DKDDO ddo,
			String elementName, int mode, PXMLInstLevelElementsICM instLevel,
			int scope, boolean isRootDDO) throws DKXMLException, DKException {
		return tranformChildElementsToCMDataInstance(list, startIndex, prefix, datastore, ddo,
				elementName, mode, instLevel, scope, isRootDDO, null);
	}
	
	/**
	 * Walks element children from startIndex; elements in the CM namespace are instance-level data
	 * for ddo, others are nested child DDOs. For the root DDO only mode 0 imports children; for
	 * nested DDOs modes 0, 1 and 2 do; mode 3 never does. Text and other non-element nodes are
	 * skipped.
	 */
	protected static DKDDO tranformChildElementsToCMDataInstance(NodeList list,
			int startIndex, String prefix, Object datastore, DKDDO ddo,
			String elementName, int mode, PXMLInstLevelElementsICM instLevel,
			int scope, boolean isRootDDO, String rootNamespace) throws DKXMLException, DKException {
		PXMLLogUtility.traceEntryExitLog(logger,
				" entering tranformChildElementsToCMDataInstance()");
		// check if there are child nodes of the element
		PXMLLogUtility.debugLog(logger, "itName "+elementName);
		if (list != null) {
			int len = list.getLength();
			for (int i = startIndex; i < len; i++) {
				Node child = list.item(i);
				if (child instanceof Element) {
					// check the element is in the CM namespace
					if (PXMLUtilICM.isElementInCMNamespace((Element) child,
							prefix)) {
						processCMInstLevelElement(ddo, (Element) child,
								prefix, (dkDatastoreIntICM) datastore);
					} else if (isRootDDO) {
						if (mode == 0) {
							// The node's index in the list is passed as the child index, and the
							// Element argument sends the recursive call down its nested-child
							// path.
							toCMDataInstance(ddo, child, i, elementName,
									instLevel, mode, prefix, datastore, scope, rootNamespace);
						}
					} else {
						if (mode == 0
								|| mode == 1
								|| mode == 2) {
							toCMDataInstance(ddo, child, i, elementName,
									instLevel, mode, prefix, datastore, scope, rootNamespace);
						}
					}
				}
			}
		}
		PXMLLogUtility.traceEntryExitLog(logger,
				" exiting tranformChildElementsToCMDataInstance()");
		return ddo;
	}

	// helper functions
	protected static XSDModelGroup addModelGroup(
			XSDComplexTypeDefinition complexTypeDef) {
		// Replaces the complex type's content with a new particle wrapping an empty sequence group
		// and returns the group; every caller in this class first checks that the content is null,
		// so an existing group is not replaced.
		PXMLLogUtility.traceEntryExitLog(logger, " entering addModelGroup()");
		XSDFactory factory = XSDFactory.eINSTANCE;
		// sequence compositor
		XSDCompositor compositor = XSDCompositor
				.get(2);
		XSDModelGroup group = factory.createXSDModelGroup();
		group.setCompositor(compositor);

		XSDParticle particle = factory.createXSDParticle();
		particle.setContent(group);
		complexTypeDef.setContent(particle);
		PXMLLogUtility.traceEntryExitLog(logger, " exiting addModelGroup()");
		return group;
	}

	/**
	 * Adds a reference to a predefined CM-namespace attribute to the complex type. Resolution
	 * reads the schema through the model group, so a sequence group is created first when the type
	 * has no content; that group also receives any child elements added later.
	 */
	protected static void addCMInstLevelAttribute(
			XSDComplexTypeDefinition complexTypeDef, String attributeName)
			throws DKXMLException {

		PXMLLogUtility.traceEntryExitLog(logger,
				" entering addCMInstLevelAttribute()");
		 XSDParticle particle = (XSDParticle) complexTypeDef.getContent();
		 XSDModelGroup modelGroup = null;
		 if (particle == null) {
			 modelGroup = addModelGroup(complexTypeDef);
		 } else {
		 modelGroup = (XSDModelGroup) particle.getContent();
		 }
		 
		XSDFactory factory = XSDFactory.eINSTANCE;
		XSDAttributeDeclaration resolvedAttrDecl = modelGroup.getSchema()
				.resolveAttributeDeclaration(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION,
						attributeName);

		// The resolve call returns a placeholder with no container when the name is not declared
		// in any schema visible from this one, so a null container fails with 613.
		if (resolvedAttrDecl.getContainer() == null) {
			// throw error for unresolved object
			PXMLLogUtility.errorLog(logger, "The attribute declaration "	+ resolvedAttrDecl.getQName() + " cannot be resolved from the predefined CM data model XML schema.");
			throw new DKXMLException(DKMessage.getMessage(613), 613);
		}

		// The new declaration only refers to the resolved one, so the predefined definition is not
		// copied into the exported schema.
		XSDAttributeDeclaration attributeDecl = factory
				.createXSDAttributeDeclaration();
		attributeDecl.setResolvedAttributeDeclaration(resolvedAttrDecl);

		XSDAttributeUse attr = factory.createXSDAttributeUse();
		attr.setContent(attributeDecl);

		complexTypeDef.getAttributeContents().add(attr);

		PXMLLogUtility.traceEntryExitLog(logger,
				" exiting addCMInstLevelAttribute()");
	}
	
	
	/**
	 * Same reference pattern for an element, placed in the given sequence with the given bounds;
	 * the callers here pass 0 and 1, making the element optional and single.
	 */
	protected static void addCMInstLevelElement(XSDModelGroup modelGroup,
			String namespace, String elementName, int minOccurs, int maxOccurs) throws DKXMLException {
		PXMLLogUtility.traceEntryExitLog(logger,
				" entering addCMInstLevelElement()");
		XSDFactory factory = XSDFactory.eINSTANCE;
		XSDParticle particle = factory.createXSDParticle();

		XSDElementDeclaration resolvedElementDecl = modelGroup
				.getSchema().resolveElementDeclaration(namespace,
						elementName);

		if (resolvedElementDecl.getContainer() == null) {
			// throw error for unresolved object
			PXMLLogUtility.errorLog(logger,  "The element declaration "
					+ resolvedElementDecl.getQName()
					+ " cannot be resolved from the predefined CM data model XML schema.");
			throw new DKXMLException(DKMessage.getMessage(613), 613);
		}

		XSDElementDeclaration elementDecl = factory
				.createXSDElementDeclaration();
		elementDecl.setResolvedElementDeclaration(resolvedElementDecl);

		particle.setMinOccurs(minOccurs);
		particle.setMaxOccurs(maxOccurs);
		particle.setContent(elementDecl);
		modelGroup.getContents().add(particle);
		PXMLLogUtility.traceEntryExitLog(logger,
				" exiting addCMInstLevelElement()");
	}

	/**
	 * Writes the system properties of a root DDO as attributes of child elements of a prefixed
	 * property element; a non-root DDO gets nothing and null is returned. With isPartDDO the
	 * properties are written onto parentNode itself; toXMLDataInstance calls this only with
	 * isPartDDO false.
	 */
	protected static Node addSystemPropertyToXMLDataInstance(Node parentNode,
			Object cmDIObject, Object datastore, int scope, boolean isPartDDO)
			throws DKXMLException, DKException {
		PXMLLogUtility.traceEntryExitLog(logger,
				" entering addSystemPropertyToXMLDataInstance()");
		DKDDO ddo = null;
		Element property = null;
		Document docu = null;
		ArrayList values = new ArrayList();
		ArrayList attributes = new ArrayList();
		Object propertyValue = null;

		/** Check Input Parameter validity **/
		if (cmDIObject instanceof DKLobICM || cmDIObject instanceof DKTextICM
				|| cmDIObject instanceof DKStreamICM
				|| cmDIObject instanceof DKVideoStreamICM) {
			ddo = (DKDDO) cmDIObject;
		} else if (cmDIObject instanceof DKDDO) {
			ddo = (DKDDO) cmDIObject;
		} else {
			// throw error for unexpected parameter type
			PXMLLogUtility
					.errorLog(logger, "Unexpected input object (cmDIObject) of type " + cmDIObject.getClass().toString());
			throw new DKXMLException(DKMessage.getMessage(610), 610);
		}

		if (parentNode instanceof Document) {
			docu = (Document) parentNode;
		} else if (parentNode instanceof Element) {
			docu = ((Element) parentNode).getOwnerDocument();
		} else {
			// throw error for unexpected parameter type
			PXMLLogUtility
					.errorLog(logger, "Unexpected input object (parentNode) of type " + parentNode.getClass().toString());
			throw new DKXMLException(DKMessage.getMessage(611), 611);
		}

		// only put system property and inst level attribute in the root node
		if (!isRootDDO(ddo, (dkDatastoreIntICM) datastore)) {
			return null;
		}

		if (!isPartDDO) {
			// Add member, "itemprop"
			property = docu.createElementNS(
					PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION,
					PXMLConstant.DK_XML_CM_NAMESPACE_PREFIX
							+ ":"
							+ PXMLArrayNode
									.getNodeName(
											PXMLDataInstanceConstantICM.DK_XML_INST_ELEM_NAME,
											1));
			// Prepended so it sits before the child-DDO elements; each property below is prepended
			// into it as well, so properties appear in reverse order of their property IDs.
			PXMLUtilICM.prependChild(parentNode, property);
			docu = property.getOwnerDocument();
		} else {
			property = (Element) parentNode;
		}

		short propID = 0;
		// Property IDs run from 1 to propertyCount inclusive. A Short value is not written as an
		// element; it is held in itemProperty, which is reset each iteration, and consumed by the
		// item-type check in the same iteration.
		for (propID = 1; propID <= ddo
				.propertyCount(); propID++) {
			String name = ddo.getPropertyName(propID);
			propertyValue = ddo.getProperty(propID);
			short itemProperty = 0;

			if (propertyValue != null) {
				if (propertyValue instanceof Integer) {
					values.add(((Integer) propertyValue).toString());
					// Only semantic-type and last-retrieve-opt are renamed and given an attribute
					// carrying the value; any other Integer property gets an element with no
					// attributes, because createChildDOMElement sets one attribute per entry in
					// attributes.
					if (name.equals("semantic-type")) {
						name = PXMLArrayNode
								.getNodeName(
										PXMLDataInstanceConstantICM.DK_XML_INST_ELEM_NAME,
										3);
						attributes
								.add(PXMLArrayNode
										.getNodeName(
												PXMLCMAnnotationICM.DK_XML_ANNOTATION_ATTR_LIST,
												13));
					}

					if (name.equals("last-retrieve-opt")) {
						name = PXMLArrayNode
								.getNodeName(
										PXMLDataInstanceConstantICM.DK_XML_INST_ELEM_NAME,
										11);
						attributes
								.add(PXMLArrayNode
										.getNodeName(
												PXMLCMAnnotationICM.DK_XML_ANNOTATION_ATTR_LIST,
												13));
					}

					// values and attributes are reused for every property, so both are cleared
					// after each element is written.
					createChildDOMElement(property, name, attributes, values);
					values.clear();
					attributes.clear();
				} else if (propertyValue instanceof Short) {
					itemProperty = ((Short) propertyValue).shortValue();
				} else if (propertyValue instanceof String) {
					values.add(((String) propertyValue));
					// Strings follow the same scheme for the ACL code, the creating and
					// last-changing user IDs and the checked-out user ID; the ACL code uses the
					// attribute name at index 21, the others index 13.
					if (name.equals("SYSROOTATTRS.ACLCODE")) {
						name = PXMLArrayNode
								.getNodeName(
										PXMLDataInstanceConstantICM.DK_XML_INST_ELEM_NAME,
										2);
						attributes
								.add(PXMLArrayNode
										.getNodeName(
												PXMLCMAnnotationICM.DK_XML_ANNOTATION_ATTR_LIST,
												21));
					} else if (name.equals("SYSROOTATTRS.CREATEUSERID")) {
						name = PXMLArrayNode
								.getNodeName(
										PXMLDataInstanceConstantICM.DK_XML_INST_ELEM_NAME,
										4);
						attributes
								.add(PXMLArrayNode
										.getNodeName(
												PXMLCMAnnotationICM.DK_XML_ANNOTATION_ATTR_LIST,
												13));
					} else if (name
							.equals("SYSROOTATTRS.LASTCHANGEDUSERID")) {
						name = PXMLArrayNode
								.getNodeName(
										PXMLDataInstanceConstantICM.DK_XML_INST_ELEM_NAME,
										7);
						attributes
								.add(PXMLArrayNode
										.getNodeName(
												PXMLCMAnnotationICM.DK_XML_ANNOTATION_ATTR_LIST,
												13));
					} else if (name
							.equals("Checked_Out_UserID")) {
						name = PXMLArrayNode
								.getNodeName(
										PXMLDataInstanceConstantICM.DK_XML_INST_ELEM_NAME,
										8);
						attributes
								.add(PXMLArrayNode
										.getNodeName(
												PXMLCMAnnotationICM.DK_XML_ANNOTATION_ATTR_LIST,
												13));
					}

					createChildDOMElement(property, name, attributes, values);
					values.clear();
					attributes.clear();
				} else if (propertyValue instanceof Timestamp) {
					// Timestamps are formatted with timestampFormat(ts, false) before the name is
					// checked, for the create, last-changed and checked-out times.
					values
							.add(PXMLUtilICM.timestampFormat(
									(Timestamp) propertyValue, false));
					if (name.equals("SYSROOTATTRS.CREATETS")) {
						name = PXMLArrayNode
								.getNodeName(
										PXMLDataInstanceConstantICM.DK_XML_INST_ELEM_NAME,
										5);
						attributes
								.add(PXMLArrayNode
										.getNodeName(
												PXMLCMAnnotationICM.DK_XML_ANNOTATION_ATTR_LIST,
												13));
					} else if (name
							.equals("SYSROOTATTRS.LASTCHANGEDTS")) {
						name = PXMLArrayNode
								.getNodeName(
										PXMLDataInstanceConstantICM.DK_XML_INST_ELEM_NAME,
										6);
						attributes
								.add(PXMLArrayNode
										.getNodeName(
												PXMLCMAnnotationICM.DK_XML_ANNOTATION_ATTR_LIST,
												13));
					} else if (name
							.equals("Checked_Out_TS")) {
						name = PXMLArrayNode
								.getNodeName(
										PXMLDataInstanceConstantICM.DK_XML_INST_ELEM_NAME,
										9);
						attributes
								.add(PXMLArrayNode
										.getNodeName(
												PXMLCMAnnotationICM.DK_XML_ANNOTATION_ATTR_LIST,
												13));
					}

					createChildDOMElement(property, name, attributes, values);
					values.clear();
					attributes.clear();
				} else if (propertyValue instanceof DKNVPair) {
					// A last_operation pair becomes one element with two attributes, the pair's
					// name and its value; a pair with a null name or value writes nothing.
					if (name.equals("last_operation")) {
						name = PXMLArrayNode
								.getNodeName(
										PXMLDataInstanceConstantICM.DK_XML_INST_ELEM_NAME,
										10);
						DKNVPair pairs = (DKNVPair) propertyValue;
						String nm = pairs.getName();
						String val = (String) pairs.getValue();
						if (nm != null & val != null) {
							attributes
									.add(PXMLArrayNode
											.getNodeName(
													PXMLCMAnnotationICM.DK_XML_ANNOTATION_ATTR_LIST,
													21));
							values.add(nm);
							attributes
									.add(PXMLArrayNode
											.getNodeName(
													PXMLCMAnnotationICM.DK_XML_ANNOTATION_ATTR_LIST,
													13));
							values.add(val);
							createChildDOMElement(property, name, attributes,
									values);
							values.clear();
							attributes.clear();
						}
					}
				}

				// item-type property
				if (name.equals("item-type")) {
					// Short item-type values 1, 2 and 4 become "document", "folder" and "item" in
					// an unprefixed attribute on the property element; createDDOAndSetProperty
					// reads the same attribute name back on import.
					switch (itemProperty) {
					case 1:
						values
								.add("document");
						break;
					case 2:
						values.add("folder");
						break;
					case 4:
						values.add("item");
						break;
					default:
						break;
					}
					Attr att = docu.createAttributeNS(null, PXMLArrayNode
							.getNodeName(
									PXMLDataInstanceConstantICM.DK_XML_INST_ATTR_NAME,
									14));
					property.setAttributeNode(att);
					att.setValue((String) values.get(0));
					values.clear();
					attributes.clear();
				}
			}
		}

		PXMLLogUtility.traceEntryExitLog(logger,
				" exiting addSystemPropertyToXMLDataInstance()");
		return property;
	}

	/**
	 * Writes the DDO's links: for each link type the datastore defines whose collection on the DDO
	 * is non-empty, a separate link element is prepended, holding one element per outbound and one
	 * per inbound link. Returns the last link element created, or null when there are none.
	 */
	protected static Node addLinkInformationToXMLDataInstance(Node parentNode,
			DKDDO ddo, Object datastore, int scope) throws DKXMLException,
			DKException {
		PXMLLogUtility.traceEntryExitLog(logger,
				" entering addLinkInformationToXMLDataInstance()");
		Element link = null;
		DKLinkCollection collection = null;
		ArrayList values = new ArrayList();
		ArrayList attributes = new ArrayList();

		Document docu = null;

		if (parentNode instanceof Document) {
			docu = (Document) parentNode;
		} else if (parentNode instanceof Element) {
			docu = ((Element) parentNode).getOwnerDocument();
		} else {
			// throw error for unexpected parameter type
			PXMLLogUtility
					.errorLog(logger, "Unexpected input object (parentNode) of type " + parentNode.getClass().toString());
			throw new DKXMLException(DKMessage.getMessage(611), 611);
		}

		// get all link types supported in the datastore
		String[] typeNames = null;
		try {
			DKDatastoreDefICM ds = new DKDatastoreDefICM(
					(dkDatastoreIntICM) datastore);
			typeNames = ds.listLinkTypeNames();
		} catch (Exception e) {
			// wrap exception and throw
			throw (DKXMLException) new DKXMLException(e.getMessage())
					.initCause(e);
		}
		for (int i = 0; i < typeNames.length; i++) {
			// dataId returns 0 when the DDO has no data item for that link type, so unused types
			// are skipped.
			short propertyID = ddo.dataId(
					"LINK", typeNames[i]);
			if (propertyID != 0) {
				collection = (DKLinkCollection) ddo.getData(propertyID);
				if (collection.cardinality() > 0) {
					//create externallink information as a sub-element of the element
					link = docu.createElementNS(
							PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION,
							PXMLConstant.DK_XML_CM_NAMESPACE_PREFIX
									+ ":"
									+ PXMLArrayNode
											.getNodeName(
													PXMLDataInstanceConstantICM.DK_XML_INST_ELEM_NAME,
													0));

					PXMLUtilICM.prependChild(parentNode, link);

					dkIterator canIter = collection
							.createInboundIterator();
					dkIterator targetIter = collection
							.createOutboundIterator();
					DKLink dkLink = null;
					PXMLArrayNode[] att = PXMLDataInstanceConstantICM.DK_XML_INST_ATTR_NAME;
					PXMLArrayNode[] elem = PXMLDataInstanceConstantICM.DK_XML_INST_ELEM_NAME;
					// Outbound links write the target PID, type name and, when present, link item
					// PID under element 19; inbound links write the source PID under element 20.
					// addLinkToDDO reads these same names back on import.
					while (targetIter.more()) {
						dkLink = (DKLink) targetIter.next();
						attributes
								.add(PXMLArrayNode.getNodeName(att,
										36));
						String propTarget = dkLink.getTarget().getPidObject()
								.pidString();
						values.add(propTarget);

						attributes
								.add(PXMLArrayNode.getNodeName(att,
										37));
						values.add(dkLink.getTypeName());

						if (dkLink.getLinkItem() != null) {
							attributes
									.add(PXMLArrayNode
											.getNodeName(
													att,
													38));
							values.add(dkLink.getLinkItem().getPidObject()
									.pidString());
						}

						// Each link is prepended into the link element, so inbound links end up
						// before outbound ones, each group in reverse iteration order.
						createChildDOMElement(link, PXMLArrayNode.getNodeName(
								elem, 19), attributes, values);

						// The lists are reused for every link, so both are cleared before the next
						// one.
						attributes.clear();
						values.clear();
					}

					while (canIter.more()) {
						dkLink = (DKLink) canIter.next();
						attributes
								.add(PXMLArrayNode.getNodeName(att,
										39));
						String propTarget = dkLink.getSource().getPidObject()
								.pidString();
						values.add(propTarget);

						attributes
								.add(PXMLArrayNode.getNodeName(att,
										37));
						values.add(dkLink.getTypeName());

						if (dkLink.getLinkItem() != null) {
							attributes
									.add(PXMLArrayNode
											.getNodeName(
													att,
													38));
							values.add(dkLink.getLinkItem().getPidObject()
									.pidString());
						}

						createChildDOMElement(link, PXMLArrayNode.getNodeName(
								elem, 20), attributes, values);
						values.clear();
						attributes.clear();
					}
				}
			}
		}

		PXMLLogUtility.traceEntryExitLog(logger,
				" exiting addLinkInformationToXMLDataInstance()");
		return link;
	}

	/**
	 * Returns the single item property element under an item-info element, or null when the
	 * element is not item-info (index 16 with the given prefix) or holds zero or several property
	 * elements. getElementsByTagName matches the qualified name at any depth, so the prefix must
	 * match literally.
	 */
	protected static Element extractInstPropertyFromItemInfo(Element itInfo,
			String prefix) {
		PXMLLogUtility.traceEntryExitLog(logger,
				" entering extractInstPropertyFromItemInfo()");
		if (!itInfo
				.getTagName()
				.equals(
						prefix
								+ ":"
								+ PXMLArrayNode
										.getNodeName(
												PXMLDataInstanceConstantICM.DK_XML_INST_ELEM_NAME,
												16))) {
			return null;
		}

		NodeList list = itInfo
				.getElementsByTagName(prefix
						+ ":"
						+ PXMLArrayNode
								.getNodeName(
										PXMLDataInstanceConstantICM.DK_XML_INST_ELEM_NAME,
										1));

		/**
		 * only one itemproperty under itemInfo element is accepted.
		 */
		if (list.getLength() != 1) {
			return null;
		}

		// get Instance property from itemInfo node
		Element property = (Element) list.item(0);

		PXMLLogUtility.traceEntryExitLog(logger,
				" exiting extractInstPropertyFromItemInfo()");
		return property;
	}

	/**
	 * Builds a DDO from an item-info document: the CM prefix comes from the root's namespace
	 * mapping (624 when unmapped), the property element from extractInstPropertyFromItemInfo (623
	 * when missing or repeated), and the DDO from createDDOAndSetProperty.
	 */
	protected static DKDDO processPropertyFromItemInfoDoc(Document docu,
			String parentName, DKDDO parent, dkDatastoreIntICM datastore)
			throws DKException, DKXMLException {
		PXMLLogUtility.traceEntryExitLog(logger,
				" entering processPropertyFromItemInfoDoc()");
		DKDDO ddo = null;
		Element root = docu.getDocumentElement();
		Element property = null;

		String prefix = (String) PXMLUtilICM.extraceNamespaceMapping(root)
				.get(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION);
		if (prefix == null) {
			DKLogMessageInserts inserts1 = new DKLogMessageInserts();
			inserts1.insert(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION);
			inserts1.insert(root.getNodeName());
			throw new DKXMLException(DKMessage.getMessage(624), 624, inserts1);
		}
		property = extractInstPropertyFromItemInfo(root, prefix);
		if (property == null) {
			throw new DKXMLException(DKMessage.getMessage(623), 623);
		}

		ddo = createDDOAndSetProperty(property, parent, parentName, datastore);

		PXMLLogUtility.traceEntryExitLog(logger,
				" exiting processPropertyFromItemInfoDoc()");
		return ddo;
	}

	/**
	 * Reads the unprefixed item-type attribute of a property element, missing gives 619, and
	 * converts it with castToItemProperty, where a negative result gives 622; then sets it on the
	 * parent or creates a new DDO of type parentName, and applies each child element's attributes
	 * as instance properties.
	 */
	protected static DKDDO createDDOAndSetProperty(Element property,
			DKDDO parent, String parentName, dkDatastoreIntICM datastore)
			throws DKException, DKXMLException {
		PXMLLogUtility.traceEntryExitLog(logger,
				" entering createDDOAndSetProperty()");
		DKDDO ddo = null;

		Attr att = property
				.getAttributeNode(PXMLArrayNode
						.getNodeName(
								PXMLDataInstanceConstantICM.DK_XML_INST_ATTR_NAME,
								14));
		if (att == null) {
			DKLogMessageInserts inserts2 = new DKLogMessageInserts();
			inserts2.insert(PXMLConstant.DK_XML_CM_NAMESPACE_PREFIX + ":"
					+ PXMLArrayNode.getNodeName(PXMLDataInstanceConstantICM.DK_XML_INST_ELEM_NAME, 1));
			throw new DKXMLException(DKMessage.getMessage(619), 619, inserts2);
		}
		short nodeIdx = PXMLUtilICM.castToItemProperty(att.getValue());
		if (nodeIdx < 0) {
			DKLogMessageInserts inserts3 = new DKLogMessageInserts();
			inserts3.insert(PXMLArrayNode.getNodeName(
					PXMLDataInstanceConstantICM.DK_XML_INST_ATTR_NAME, 14));
			inserts3.insert(property.getNodeName());
			throw new DKXMLException(DKMessage.getMessage(622), 622, inserts3);
		}

		try {
			// With a parent, the element name must match its item type and the parent is updated
			// in place and returned.
			if (parent != null) {
				PXMLUtilICM.checkItemTypeName(parent, parentName);
				// add item-property member
				short dkProperty = parent
						.propertyId("item-type");
				parent.setProperty(dkProperty, new Short(nodeIdx));
				ddo = parent;
			} else {
				ddo = datastore.createDDO(parentName, nodeIdx);
			}
		} catch (Exception e2) {
			// wrap exception and throw
			throw (DKXMLException) new DKXMLException(e2.getMessage())
					.initCause(e2);
		}

		// iterate over the set of child nodes and set the data properties value
		NodeList list = property.getChildNodes();
		// Child element names are decoded and must be known instance element names, otherwise
		// setInstProperty refuses them with 625.
		for (int i = 0; i < list.getLength(); i++) {
			if (list.item(i) instanceof Element) {
				Element entry = (Element) list.item(i);
				setInstProperty(ddo, PXMLEncoderDecoder.decodeName(entry
						.getLocalName()), entry.getAttributes());
			}
		}

		PXMLLogUtility.traceEntryExitLog(logger,
				" exiting createDDOAndSetProperty()");
		return ddo;
	}

	/**
	 * Checks that name is a known instance element (625 otherwise) and passes each attribute,
	 * decoded, to setAttrProperty with that element's index. nodeList may be SAX Attributes or a
	 * DOM NamedNodeMap; any other type sets nothing.
	 */
	protected static void setInstProperty(DKDDO ddo, String name,
			Object nodeList) throws DKXMLException, DKException {
		PXMLLogUtility.traceEntryExitLog(logger,
				" entering setInstProperty()");

		Attr att = null;
		Attributes attributes = null;

		int dkIdx = PXMLArrayNode.getNodeIdx(
				PXMLDataInstanceConstantICM.DK_XML_INST_ELEM_NAME, name);
		if (dkIdx < 0) {
			DKLogMessageInserts inserts1 = new DKLogMessageInserts();
			inserts1.insert(name);
			throw new DKXMLException(DKMessage.getMessage(625), 625, inserts1);
		}
		PXMLLogUtility.debugLog(logger, "Set property " + name);

		if (nodeList instanceof Attributes) {
			attributes = (Attributes) nodeList;
			for (int i = 0; i < attributes.getLength(); i++) {
				setAttrProperty(ddo, dkIdx, PXMLEncoderDecoder
						.decodeName(attributes.getLocalName(i)), attributes
						.getValue(i));
			}
		} else if (nodeList instanceof NamedNodeMap) {
			NamedNodeMap list = (NamedNodeMap) nodeList;
			for (int i = 0; i < list.getLength(); i++) {
				att = (Attr) list.item(i);
				setAttrProperty(ddo, dkIdx, PXMLEncoderDecoder.decodeName(att
						.getLocalName()), att.getValue());
			}
		}

		PXMLLogUtility.traceEntryExitLog(logger, " exiting setInstProperty()");
	}

	/**
	 * A property element (index 1) updates parentDDO's item-type property using its object type as
	 * the expected name; a link element (index 0) adds links; any other CM-namespace element is
	 * ignored.
	 */
	protected static void processCMInstLevelElement(DKDDO parentDDO,
			Element elementEntry, String prefix, dkDatastoreIntICM datastore)
			throws DKXMLException, DKException {
		PXMLLogUtility.traceEntryExitLog(logger,
				" entering processCMInstLevelElement()");
		// processing Instance property and link
		if (PXMLUtilICM.isCMInstLevelElement(elementEntry, prefix,
				1)) {
			createDDOAndSetProperty(elementEntry, parentDDO, parentDDO
					.getObjectType(), datastore);
		} else if (PXMLUtilICM.isCMInstLevelElement(elementEntry, prefix,
				0)) {
			createLinksFromDOM(elementEntry, parentDDO, prefix, datastore);
		}
		PXMLLogUtility.traceEntryExitLog(logger,
				" exiting processCMInstLevelElement()");
	}

	/**
	 * Links are taken from the element stored under the index 0 name in the instance-level set;
	 * when there is none the DDO gets no links.
	 */
	protected static void createLinksFromExternalFile(DKDDO parentDDO,
			PXMLInstLevelElementsICM instLevel, String prefix,
			dkDatastoreIntICM datastore) throws DKXMLException, DKException {
		PXMLLogUtility.traceEntryExitLog(logger,
				" entering createLinksFromExternalFile()");
		Element links = (Element) instLevel
				.getElemMap()
				.get(
						PXMLArrayNode
								.getNodeName(
										PXMLDataInstanceConstantICM.DK_XML_INST_ELEM_NAME,
										0));
		if (links != null) {
			createLinksFromDOM(links, parentDDO, prefix, datastore);
		}
		PXMLLogUtility.traceEntryExitLog(logger,
				" exiting createLinksFromExternalFile()");
	}

	/**
	 * Every element child must be in the CM namespace, otherwise 625; each is passed by local name
	 * to addLinkToDDO, and non-element nodes are skipped.
	 */
	protected static void createLinksFromDOM(Element links,
			DKDDO parentDDO, String prefix, dkDatastoreIntICM datastore)
			throws DKXMLException, DKException {
		PXMLLogUtility.traceEntryExitLog(logger,
				" entering createLinksFromDOM()");
		NodeList nodeList = links.getChildNodes();
		for (int i = 0; i < nodeList.getLength(); i++) {
			if (nodeList.item(i) instanceof Element) {
				Element link = (Element) nodeList.item(i);
				// check if the element is in namespace:
				// PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION
				if (!PXMLUtilICM.isElementInCMNamespace(link, prefix)) {
					// throw error for invalid element
					DKLogMessageInserts inserts2 = new DKLogMessageInserts();
					inserts2.insert(link.getNodeName());
					throw new DKXMLException(DKMessage.getMessage(625), 625, inserts2);
				}
				addLinkToDDO(parentDDO, link.getLocalName(), link
						.getAttributes(), datastore);
			}
		}
		PXMLLogUtility.traceEntryExitLog(logger,
				" exiting createLinksFromDOM()");
	}

	/**
	 * Builds one DKLink from a link element and files it on the parent DDO. Element 19 makes the
	 * parent the source, element 20 makes it the target; other names give 625 and attributes
	 * outside each element's set give 626. An empty link item value leaves the link without a link
	 * item.
	 */
	protected static void addLinkToDDO(DKDDO parentDDO, String name,
			Object linkList, dkDatastoreIntICM datastore) throws DKXMLException,
			DKException {
		PXMLLogUtility.traceEntryExitLog(logger, " entering addLinkToDDO()");
		int idx = PXMLArrayNode.getNodeIdx(
				PXMLDataInstanceConstantICM.DK_XML_INST_ELEM_NAME, name);
		if (idx < 0) {
			DKLogMessageInserts inserts1 = new DKLogMessageInserts();
			inserts1.insert(name);
			throw new DKXMLException(DKMessage.getMessage(625), 625, inserts1);
		}
		PXMLLogUtility.debugLog(logger, "Set link " + name);

		DKDDO source = null;
		DKDDO target = null;
		DKDDO linkItem = null;
		String linkType = null;
		Attributes attribute = null;
		int attrLen = 0;
		NamedNodeMap map = null;

		// Anything that is not SAX Attributes is cast to NamedNodeMap; the loops read from
		// whichever of the two is non-null.
		if (linkList instanceof Attributes) {
			attribute = (Attributes) linkList;
			attrLen = attribute.getLength();
		} else {
			map = (NamedNodeMap) linkList;
			attrLen = map.getLength();
		}

		try {
			switch (idx) {
			case 19:
				// outbound link: the parent DDO is the source
				source = parentDDO;
				for (int i = 0; i < attrLen; i++) {
					String localName = attribute != null ? attribute
							.getLocalName(i) : map.item(i).getLocalName();
					String value = attribute != null ? attribute.getValue(i)
							: map.item(i).getNodeValue();

					int attrIdx = PXMLArrayNode
							.getNodeIdx(
									PXMLDataInstanceConstantICM.DK_XML_INST_ATTR_NAME,
									localName);
					switch (attrIdx) {
					case 36:
						// Each referenced item is represented by a DDO created from its PID
						// string, so the link holds references rather than retrieved items.
						target = datastore.createDDO(value, false);
						break;
					case 37:
						linkType = value;
						break;
					case 38:
						if (value != null && !value.equals("")) {
							linkItem = datastore.createDDO(value, false);
						}
						break;
					default:
						DKLogMessageInserts inserts2 = new DKLogMessageInserts();
						inserts2.insert(localName);
						inserts2.insert(name);
						throw new DKXMLException(DKMessage.getMessage(626), 626,
								inserts2);
					}
				}
				break;
			case 20:
				// inbound link: the parent DDO is the target
				target = parentDDO;
				for (int i = 0; i < attrLen; i++) {
					String localName = attribute != null ? attribute
							.getLocalName(i) : map.item(i).getLocalName();
					String value = attribute != null ? attribute.getValue(i)
							: map.item(i).getNodeValue();
					int attrIdx = PXMLArrayNode
							.getNodeIdx(
									PXMLDataInstanceConstantICM.DK_XML_INST_ATTR_NAME,
									localName);
					switch (attrIdx) {
					case 37:
						linkType = value;
						break;
					case 38:
						if (value != null && !value.equals("")) {
							linkItem = datastore.createDDO(value, false);
						}
						break;
					case 39:
						source = datastore.createDDO(value, false);
						break;
					default:
						DKLogMessageInserts inserts2 = new DKLogMessageInserts();
						inserts2.insert(localName);
						inserts2.insert(name);
						throw new DKXMLException(DKMessage.getMessage(626), 626,
								inserts2);
					}
				}
				break;
			default:
				DKLogMessageInserts inserts1 = new DKLogMessageInserts();
				inserts1.insert(name);
				throw new DKXMLException(DKMessage.getMessage(625), 625, inserts1);
			}

			// set the values to link
			DKLink link = new DKLink(linkType, source, target, linkItem);
			// The two-argument overload files the link in the parent's collection for the link's
			// type name.
			addLinkToDDO(link, parentDDO);
		} catch (Exception e2) {
			// wrap exception and throw
			throw (DKXMLException) new DKXMLException(e2.getMessage())
					.initCause(e2);
		}
		PXMLLogUtility.traceEntryExitLog(logger, " exiting addLinkToDDO()");
	}

	/**
	 * Writes the DDO's PID as a CM-namespace attribute when bit 0x8000 is set, then each non-null
	 * data item: types 1, 3 to 11 and 48 go to the attribute transformer, and types 1024, 1072 and
	 * 1073 holding a child collection recurse once per child. Other types, including 2 and the
	 * 1071 link collections from createNewLinkCollection, are skipped here.
	 */
	private static void navigateDDO(DKDDO ddo, Element xmlElement,
			dkDatastoreIntICM datastore, int scope) throws DKXMLException,
			DKException {
		PXMLLogUtility.traceEntryExitLog(logger, " entering navigateDDO()");

		/** add PID attribute if option is on **/
		String pid = null;
		// With bit 0x8000 the DDO must have a PID object, since pidString is called on it without
		// a check.
		if ((scope & 0x8000) != 0) {
			String name = null;
			pid = ddo.getPidObject().pidString();

			name = PXMLConstant.DK_XML_CM_NAMESPACE_PREFIX
					+ ":"
					+ PXMLArrayNode
							.getNodeName(
									PXMLDataInstanceConstantICM.DK_XML_INST_ATTR_NAME,
									40);

			xmlElement.setAttributeNS(
					PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION, name, pid);
		}

		// tranform each data property to the XML DOM
		for (short i = 1; i <= ddo.dataCount(); i++) {
			String name = ddo.getDataName(i);
			Object data = ddo.getData(i);
			if (data != null) {
				// get the type of the data property
				Short type = (Short) ddo.getDataPropertyByName(i, "type");
				switch (type.intValue()) {
				case 1:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
				case 11: {
					// transform attribute data
					Attr att = (Attr) PXMLAttributeTransformerICM
							.toXMLDataInstance(xmlElement, ddo, name, datastore,
									scope);
				}
					break;
				case 48: {
					// transform attribute data
					Attr att = (Attr) PXMLAttributeTransformerICM
							.toXMLDataInstance(xmlElement, ddo, name, datastore,
									scope);
				}
					break;
				case 1024:
				case 1072:
				case 1073:
					// check the instance of the data property
					if (data instanceof DKChildCollection) {
						// transform child object collection
						PXMLLogUtility.debugLog(logger, "transform a child object (type "
								+ type.intValue() + ") with name " + name);
						PXMLLogUtility.debugLog(logger, "Number of items in the collection "
								+ ((DKChildCollection) data).cardinality());
						DKChildCollection children = (DKChildCollection) data;
						dkIterator iter = children.createIterator();
						while (iter.more()) {
							// Each child element is named after the data item, so all children
							// from one collection share a tag, and the Element parent makes each
							// recursive call non-root.
							DKDDO child = (DKDDO) iter.next();
							// recursively call the method to tranform each data
							// object
							Element childElement = (Element) toXMLDataInstance(
									xmlElement, child, name, datastore, scope);
						}
					}
					break;
				default:
					break;
				}
			}
		}
		PXMLLogUtility.traceEntryExitLog(logger, " exiting navigateDDO()");
	}

	/**
	 * Adds the root-only definitions: an optional single reference to the item property element,
	 * then either an optional single reference to the link element or, for parts, the
	 * instance-level attributes at indices 41 and 2.
	 */
	private static void addCMInstLevelElements(
			XSDComplexTypeDefinition complexTypeDef, Object cmDMObject,
			dkDatastoreIntICM datastore, boolean isPart) throws DKXMLException {
		PXMLLogUtility.traceEntryExitLog(logger,
				" entering addCMInstLevelElements()");
		 XSDParticle particle = (XSDParticle) complexTypeDef.getContent();
		 XSDModelGroup modelGroup = null;
		 if (particle == null) {
			 modelGroup = addModelGroup(complexTypeDef);
		 } else {
		 modelGroup = (XSDModelGroup) particle.getContent();
		 }
		
		String elementName = PXMLArrayNode
				.getNodeName(
						PXMLDataInstanceConstantICM.DK_XML_INST_ELEM_NAME,
						1);
		// add the item property definition
		addCMInstLevelElement(modelGroup, PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION,elementName, 0,1);
	
		if (!isPart) { // add link definition
			elementName = PXMLArrayNode
					.getNodeName(
							PXMLDataInstanceConstantICM.DK_XML_INST_ELEM_NAME,
							0);
			addCMInstLevelElement(modelGroup, PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION,elementName, 0,1);
		} else { // add Instance level attributes
			addCMInstLevelAttribute(
					complexTypeDef,
					PXMLArrayNode
							.getNodeName(
									PXMLDataInstanceConstantICM.DK_XML_INST_ATTR_NAME,
									41));
			addCMInstLevelAttribute(
					complexTypeDef,
					PXMLArrayNode
							.getNodeName(
									PXMLDataInstanceConstantICM.DK_XML_INST_ATTR_NAME,
									2));
		}
		PXMLLogUtility.traceEntryExitLog(logger,
				" exiting addCMInstLevelElements()");
	}

	/**
	 * Builds the appinfo annotation of an exported element. The base item type definition is
	 * retrieved by item type name for views and base types alike, and each chosen annotation
	 * handler gets both the view and that definition to read values from.
	 */
	private static void addAnnotationInformationForElement(
			XSDElementDeclaration elementDecl, Object cmDMObject,
			boolean rootElement, dkDatastoreIntICM datastore, int scope)
			throws DKException, DKXMLException {
		PXMLLogUtility.traceEntryExitLog(logger,
				" entering addAnnotationInformationForElement()");
		String itemTypeName = null;
		DKComponentTypeDefICM compTypeDef = null;
		DKDatastoreDefICM compDS = null;
		try {
			compDS = (DKDatastoreDefICM) datastore.datastoreDef();
			if (cmDMObject instanceof DKItemTypeViewDefICM) {
				itemTypeName = ((DKItemTypeViewDefICM) cmDMObject)
						.getItemTypeName();
				 compTypeDef = (DKItemTypeDefICM) compDS
						.retrieveEntity(itemTypeName);

			} else if (cmDMObject instanceof DKComponentTypeViewDefICM) {
				itemTypeName = ((DKComponentTypeViewDefICM) cmDMObject)
						.getItemTypeName();
				 compTypeDef = (DKComponentTypeDefICM) compDS
						.retrieveEntity(itemTypeName);
			} else {
				// throw error for unexpected parameter type
				PXMLLogUtility
						.errorLog(logger, "Unexpected input object (cmDMObject) of type " + cmDMObject.getClass().toString());
				throw new DKXMLException(DKMessage.getMessage(599), 599);
			}

			PXMLLogUtility.debugLog(logger, "itemType name is " + itemTypeName);
		} catch (Exception e) {
			// wrap exception and throw
			throw (DKXMLException) new DKXMLException(e.getMessage())
					.initCause(e);
		}

		// The handlers write into infoElement, which is appended to the application information
		// element only after all of them ran.
		Element applicationInfo = PXMLCMAnnotationICM
				.addApplicationInformation(elementDecl);

		Element infoElement = PXMLCMAnnotation
				.createApplicationInformation(elementDecl
						.getSchema());
		// type stays 1 for component types; for item types (bits 0x2 or 0x8) classifications 1, 2
		// and 3 give 2, 8 and 4, the values of the four public DK_* constants. Example:
		// classification 2 with bit 0x8 gives type 8.
		int type = 1;

		if ((scope & 0xa) != 0) {
			switch (((DKItemTypeViewDefICM) cmDMObject).getClassification()) {
			case 1:
				type = 2;
				break;
			case 2:
				type = 8;
				break;
			case 3:
				type = 4;
				break;
			default:
				break;
			}
		}

		// set annotation to the DOM object for non-null ones with the same
		// scope
		for (int i = 0; i < _annotList.length; i++) {
			// Example: with type 8, an entry runs only if its type mask contains bit 8, its scope
			// mask shares a bit with scope, and it is not marked to ignore on get.
			if (((_annotList[i].getScope() & scope) != 0)
					&& ((_annotList[i].getType() & type) != 0)
					&& (_annotList[i].getIgnoreOnGet() == false)) {
				_annotList[i].executeGetMethod(infoElement, new Object[] {
						cmDMObject, compTypeDef });
			}
		}

		applicationInfo.appendChild(infoElement);
		PXMLLogUtility.traceEntryExitLog(logger,
				" exiting addAnnotationInformationForElement()");
	}

	/**
	 * Checks that the attribute belongs to the element at propertyIdx, otherwise 626; then element
	 * 2 sets the ACL code, element 3 the semantic type and element 17 the LOB part number, the
	 * last two only for non-empty values. Other element indexes are accepted but set nothing. Only
	 * DKUsageError is wrapped, so a non-numeric value reaches the caller as NumberFormatException.
	 */
	private static void setAttrProperty(DKDDO ddo, int propertyIdx, String name,
			String value) throws DKXMLException, DKException {
		PXMLLogUtility.traceEntryExitLog(logger, " entering setAttrProperty()");
		int idx = PXMLArrayNode.getNodeIdx(
				PXMLDataInstanceConstantICM.DK_XML_INST_ATTR_NAME, name);
		PXMLLogUtility.debugLog(logger, "With attribute "+ name + " and value " + value);
		// process attribute
		if (!PXMLDataInstanceConstantICM.DK_XML_INST_ELEM_NAME[propertyIdx]
				.containSubIdx(idx)) {
			DKLogMessageInserts inserts2 = new DKLogMessageInserts();
			inserts2.insert(name);
			inserts2.insert(PXMLDataInstanceConstantICM.DK_XML_INST_ELEM_NAME[propertyIdx]
					.getName());
			throw new DKXMLException(DKMessage.getMessage(626), 626, inserts2);
		}

		try {
			switch (propertyIdx) {
			case 2:
				short dkProperty = ddo.propertyId("SYSROOTATTRS.ACLCODE");
				// set property ACL
				ddo.setProperty(dkProperty, value);
				break;
			case 3:
				if (value != null && !value.equals("")) {
					dkProperty = ddo.propertyId("semantic-type");
					// set property semantic-type
					ddo.setProperty(dkProperty, Integer.valueOf(value));
				}
				break;
			case 17:
				// ddo must be a DKLobICM here, as the cast requires.
				if (value != null && !value.equals("")) {
					((DKLobICM) ddo).setPartNumber(Integer.valueOf(value));
				}
				break;
			default:
				break;
			}
		} catch (DKUsageError e) {
			// wrap exception and throw
			throw (DKXMLException) new DKXMLException(e.getMessage())
					.initCause(e);
		}
		PXMLLogUtility.traceEntryExitLog(logger, " exiting setAttrProperty()");
	}

	/**
	 * Creates a prefixed CM-namespace element and prepends it to parentNode, then sets attribute i
	 * to value i without a namespace; values must hold at least as many entries as attributes. A
	 * non-Element parent gives 611.
	 */
	private static void createChildDOMElement(Node parentNode, String name,
			ArrayList attributes, ArrayList values) throws DKXMLException {
		PXMLLogUtility.traceEntryExitLog(logger,
				" entering createChildDOMElement()");
		Element child = null;
		if (parentNode instanceof Element) {
			child = ((Element) parentNode). getOwnerDocument().createElementNS(
					PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION,
					PXMLConstant.DK_XML_CM_NAMESPACE_PREFIX
							+ ":" + name);
			PXMLUtilICM.prependChild(parentNode, child);
			for (int i = 0; i < attributes.size(); i++) {
				child.setAttributeNS(null, (String) attributes.get(i),
						(String) values.get(i));
			}
			PXMLLogUtility.traceEntryExitLog(logger,
					" exiting createChildDOMElement()");
		} else {
			// throw error for unexpected parameter type
			PXMLLogUtility
					.errorLog(logger, "Unexpected input object (parentNode) of type " + parentNode.getClass().toString());
			throw new DKXMLException(DKMessage.getMessage(611), 611);
		}
	}

	/**
	 * Looks up the component type view of the DDO's object type; a missing view gives 400 with the
	 * object type appended to the message, otherwise the view's root flag is returned.
	 */
	private static boolean isRootDDO(DKDDO ddo, dkDatastoreIntICM datastore)
			throws DKXMLException, DKException {
		PXMLLogUtility.traceEntryExitLog(logger, " entering isRootDDO()");
		DKDatastoreDefICM compDSDef = null;
		DKComponentTypeViewDefICM compTypeView = null;
		String name = null;

		compDSDef = new DKDatastoreDefICM(datastore);

		// get entity name from pid object
		name = ((DKPidICM) ddo.getPidObject()).getObjectType();

		// strip the federated mapping part from the object type name
		String mapName = PUtilCRUDICM.stripObjectTypeOfFedMapping(name);

		// get the root flag from the component type object
		try {
			compTypeView = (DKComponentTypeViewDefICM) compDSDef
					.retrieveComponentTypeView(mapName);
		} catch (Exception e) {
			// wrap exception and throw
			throw (DKXMLException) new DKXMLException(e.getMessage())
					.initCause(e);
		}

		if (compTypeView == null) {
			PXMLLogUtility.errorLog(logger, "Component type defn: " + mapName + " cannot be found.");
			throw new DKXMLException(DKMessage
					.getMessage(400)
					+ name, 400);
		}

		boolean rtn = compTypeView.isRoot();
		PXMLLogUtility.traceEntryExitLog(logger, " exiting isRootDDO()");
		return rtn;
	}

	/**
	 * Adds an "islinked" property set to true when the DDO has none, leaving an existing one
	 * unchanged, ensures a LINK data item for the type, sets its type data property to 1071, and
	 * stores a new empty DKLinkCollection in it, replacing any collection already there. Returns
	 * the data item ID.
	 */
	private static short createNewLinkCollection(DKDDO ddo, String name)
			throws DKException {

		PXMLLogUtility.traceEntryExitLog(logger,
				" entering createNewLinkCollection()");
		short dt = 0;
		/**
		 * Add a "islinked" system property to indicate the DDO links with
		 * others.
		 */

		if (ddo.propertyId("islinked") == 0) {
			ddo.addProperty("islinked", new Boolean(true));
		}

		dt = ddo
				.dataId("LINK", name);

		if (dt == 0) {
			dt = ddo.addData("LINK",
					name);
		}

		// dataPropertyId returns 0 when the type data property is missing, so it is added in that
		// case and overwritten otherwise.
		short propertyId = ddo.dataPropertyId(dt, "type");

		if (propertyId == 0) {
			ddo.addDataProperty(dt, "type", new Short(
					(short) 1071));
		} else {
			ddo.setDataProperty(dt, propertyId, new Short(
					(short) 1071));
		}

		// create an empty collection of links
		ddo.setData(dt, new DKLinkCollection());

		PXMLLogUtility.traceEntryExitLog(logger,
				" exiting createNewLinkCollection()");

		return dt;
	}

	private static void addLinkToDDO(DKLink link, DKDDO parentDDO)
			throws DKException, DKXMLException {
		PXMLLogUtility.traceEntryExitLog(logger, " entering addLinkToDDO()");
		// dataId returns 0 for a link type the DDO has no data item for, which triggers the
		// creation below.
		short identify = parentDDO.dataId(
				"LINK", link.getTypeName());
		if (identify == 0) {
			identify = createNewLinkCollection(parentDDO, link.getTypeName());
		}

		DKLinkCollection col = (DKLinkCollection) parentDDO.getData(identify);
		// A data item that exists but holds no collection is also given a fresh one before the
		// link is added.
		if (col == null) {
			identify = createNewLinkCollection(parentDDO, link.getTypeName());
			col = (DKLinkCollection) parentDDO.getData(identify);
		}

		col.addElement(link);
		// The collection is stored back after adding, so the DDO sees the new link through its
		// data item.
		parentDDO.setData(identify, col);
		PXMLLogUtility.traceEntryExitLog(logger, " exiting addLinkToDDO()");
	}

	/**
	 * True when any of bits 0x200, 0x400, 0x2000, 0x4000 or 0x8000 is set. Example: scope 0x800
	 * alone gives false; 0x8200 gives true.
	 */
	private static boolean isOptionsSet(int scope) throws DKXMLException {
		if ((scope & 0x200) == 0
				&& (scope & 0x400) == 0
				&& (scope & 0x2000) == 0
				&& (scope & 0x4000) == 0
				&& (scope & 0x8000) == 0) {
			return false;
		}
		return true;
	}

	/**
	 * For actions 0 and 1 reads the appinfo annotation: foreign key elements (index 21) are set on
	 * compDef at once, index elements (index 42) produce pending changes appended to
	 * propertiesForLater, or becoming it when it is null. Without an annotation, or for any other
	 * action, the list is returned unchanged.
	 */
	private static ArrayList postComponentTypePropertyUpdate(
			short action, DKComponentTypeDefICM compDef, XSDElementDeclaration elementDecl,
			ArrayList propertiesForLater) throws DKXMLException, DKException {

		PXMLLogUtility.traceEntryExitLog(logger,
				" entering postComponentTypePropertyUpdate()");
		Element annot = null;
		switch (action) {
		case 0:
		case 1:
			annot = PXMLCMAnnotation
					.extractCMAppinfoElement(elementDecl.getAnnotation());

			if (annot == null) {
			 	return propertiesForLater;
			} else {
				/* set the foreign key use */
				PXMLElementAnnotationICM.setForeignKey(compDef, annot
						.getElementsByTagNameNS(
								PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION,
								PXMLArrayNode
										.getNodeName(
												PXMLCMAnnotationICM.getAnnotationElementList(),
												21)));

				ArrayList pendingChanges = PXMLElementAnnotationICM
						.setDatabaseIndexInfo(
								compDef,
								annot
										.getElementsByTagNameNS(
												PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION,
												PXMLArrayNode
														.getNodeName(
																PXMLCMAnnotationICM.getAnnotationElementList(),
																42)));

				if (pendingChanges != null) {
					if (propertiesForLater == null) {
						propertiesForLater = pendingChanges;
					} else {
						propertiesForLater.addAll(pendingChanges);
					}
				}
			}
			break;

		default:
			// do nothing for now
			break;
		}
		PXMLLogUtility.traceEntryExitLog(logger,
				" exiting postComponentTypePropertyUpdate()");
		return propertiesForLater;
	}

	/**
	 * Prefixes each name with the decimal flag value. Example: flag 2 and {"a", "b"} give {"2a",
	 * "2b"}.
	 */
	protected static String[] mapAttributes(int mapCollectionCodeflag,
			String[] attrs) {
		int i = 0;
		String[] newAttrs = new String[attrs.length];
		for (i = 0; i < (attrs == null ? 0 : attrs.length); i++) {
			newAttrs[i] = mapCollectionCodeflag + attrs[i];
		}
		return newAttrs;
	}

	/**
	 * Asks the utility to add one XML attribute per name from objDef; a null array adds nothing.
	 */
	protected static void addAttributesToXMLElement(Element element,
			Object objDef, PXMLCommonUtil utility, String[] attrs)
			throws DKXMLException, DKException {
		int i = 0;
		for (i = 0; i < (attrs == null ? 0 : attrs.length); i++) {
			utility.dynamicallyInvokeAddXMLAttribute(element, objDef, attrs[i],
					null);
		}
	}

	/**
	 * Returns the node itself for a Document or its owner document for an Element; anything else
	 * gives 611.
	 */
	protected static Document getNodeDocument(Node parentNode)
			throws DKXMLException {
		Document doc = null;
		if (parentNode instanceof Document) {
			doc = (Document) parentNode;
		} else if (parentNode instanceof Element) {
			doc = ((Element) parentNode).getOwnerDocument();
		} else {
			// throw error for unexpected parameter type
			PXMLLogUtility
					.errorLog(logger, "Unexpected input object (parentNode) of type " + parentNode.getClass().toString());
			throw new DKXMLException(DKMessage.getMessage(611), 611);
		}
		return doc;
	}
	

	/**
	 * Starts from action 0, or 3 when scope2 bit 0x200 is set, and validates the annotation
	 * against _annotMap in every case. An existing definition then gives 1 when scope2 bit 0x80
	 * allows updates and 669 otherwise. Finally a simple type, or complex type with mixed or
	 * simple content, is refused with 661.
	 */
	private static short validateElementDeclaration(XSDElementDeclaration elementDecl, XSDTypeDefinition typeDef,
			DKComponentTypeDefICM compTypeDef, PXMLResultBucket resultBucket, int scope, int scope2) throws DKXMLException, DKException {
		PXMLLogUtility.traceEntryExitLog(logger,
				" entering validateElementDeclaration()");
		int action = 0;
		if ((scope2 & 0x200) != 0) {
			action = 3;
		} else {
			action = 0;
		}

		/**
		 * Process each annotation
		 */
		PXMLCMAnnotationICM.validateAnnotation(_annotMap, elementDecl
				.getName(), elementDecl.getAnnotation(), scope);

		if ((compTypeDef != null)
				&& (action != 3)) {
			if ((scope2 & 0x80) != 0) {
				action = 1;
			} else {
				DKLogMessageInserts inserts = new DKLogMessageInserts();
				inserts.insert(elementDecl.getName());
				throw new DKXMLException(DKMessage
						.getMessage(669),
						669, inserts);
			}
		}

		/**
		 * Check if typeDef is a simple type
		 */
		if (typeDef instanceof XSDSimpleTypeDefinition) {
			DKLogMessageInserts inserts = new DKLogMessageInserts();
			inserts.insert(elementDecl.getQName());
			throw new DKXMLException(DKMessage.getMessage(661), 661, inserts);
		}

		/**
		 * Check mixed content and simple content
		 */
		if (typeDef instanceof XSDComplexTypeDefinition) {
			XSDContentTypeCategory typeCategory = ((XSDComplexTypeDefinition) typeDef)
					.getContentTypeCategory();

			if (typeCategory.equals(XSDContentTypeCategory.MIXED_LITERAL)
					|| typeCategory.equals(XSDContentTypeCategory.SIMPLE_LITERAL)) {
				DKLogMessageInserts inserts = new DKLogMessageInserts();
				inserts.insert(elementDecl.getQName());
				throw new DKXMLException(DKMessage.getMessage(661), 661, inserts);
			}
		}
		
		PXMLLogUtility.traceEntryExitLog(logger,
				" exiting validateElementDeclaration()");
		return (short) action;
	}

	/**
	 * Updates an existing definition's properties from the annotation using the definition's own
	 * name and message value 534; cardinality is written only when scope bit 1 is set.
	 */
	private static ArrayList updateComponentTypeProperties(
			DKComponentTypeDefICM compTypeDef, XSDElementDeclaration elementDecl,
			int scope, int minOccurs, int maxOccurs) throws DKXMLException,
			DKException {
		PXMLLogUtility.traceEntryExitLog(logger,
				" entering updateComponentTypeProperties()");

		ArrayList propertiesForLater = PXMLCMAnnotationICM
				.updateObjPropertyByAnnotation(compTypeDef, compTypeDef
						.getName(), 534,
						elementDecl.getAnnotation(), _annotMap, scope);

		if ((scope & 1) != 0) {
			compTypeDef.setCardinalityMin(new Integer(minOccurs).shortValue());

			// maxOccurs -1 (unbounded) is stored as 0, the reverse of export. Example: bounds 0
			// and -1 store 0 and 0; bounds 1 and 5 store 1 and 5. shortValue keeps the low 16
			// bits, so 40000 would store -25536.
			if (maxOccurs != -1) {
				compTypeDef.setCardinalityMax(new Integer(maxOccurs)
						.shortValue());
			} else {
				compTypeDef.setCardinalityMax((short) 0);
			}
		}

		PXMLLogUtility.traceEntryExitLog(logger,
				" exiting updateComponentTypeProperties()");
		return propertiesForLater;
	}

	/**
	 * Same as updateComponentTypeProperties for a new definition, naming the annotation by the
	 * declaration's encoded name.
	 */
	private static ArrayList setComponentTypeProperties(
			DKComponentTypeDefICM compTypeDef, XSDElementDeclaration elementDecl,
			int scope, int minOccurs, int maxOccurs) throws DKXMLException,
			DKException {
		PXMLLogUtility.traceEntryExitLog(logger,
				" entering setComponentTypeProperties()");

		ArrayList propertiesForLater = PXMLCMAnnotationICM
				.setObjPropertyByAnnotation(compTypeDef, elementDecl.getName(),
						elementDecl.getAnnotation(), _annotMap, scope);

		if ((scope & 1) != 0) {
			compTypeDef.setCardinalityMin(new Integer(minOccurs).shortValue());

			if (maxOccurs != -1) {
				compTypeDef.setCardinalityMax(new Integer(maxOccurs)
						.shortValue());
			} else {
				compTypeDef.setCardinalityMax((short) 0);
			}
		}

		PXMLLogUtility.traceEntryExitLog(logger,
				" exiting setComponentTypeProperties()");
		return propertiesForLater;
	}

	/**
	 * Imports the content of a complex type: it must be a single particle with min and max 1
	 * (664), not a wildcard (665), and its model group must not be all or choice (666). Each
	 * element reference to a global declaration without namespace goes to addPartToDocumnent; all
	 * other elements recurse into toCMDataModel with compTypeDef as parent.
	 */
	private static PXMLImportResult transformChildElementsToCMDataModel(
			DKComponentTypeDefICM compTypeDef, XSDComplexTypeDefinition complexTypeDef,
			PXMLResultBucket resultBucket, HashMap nestedCompChkList,
			HashMap partChkList, int scope, Object datastore, int scope2, int action)
			throws DKXMLException, DKException {
		PXMLLogUtility.traceEntryExitLog(logger,
				" entering transformChildElementsToCMDataModel()");
		XSDComplexTypeContent contentSpec = complexTypeDef.getContentType();
		XSDParticle particle = null;
		XSDTerm contentTerm = null;
		PXMLImportResult importResult = null;

		// A type with no content, such as one holding only attributes, gives null with nothing
		// merged.
		if (contentSpec == null)
			return importResult;

		DKDatastoreDefICM compDS = null;
		try {
			compDS = (DKDatastoreDefICM) ((dkDatastoreIntICM) datastore)
					.datastoreDef();
		} catch (Exception e3) {
			// wrap exception and throw
			throw (DKXMLException) new DKXMLException(e3.getMessage())
					.initCause(e3);
		}
					
		/**
		 * Check complex content
		 */
		if (!(contentSpec instanceof XSDParticle)) {
			DKLogMessageInserts inserts = new DKLogMessageInserts();
			inserts.insert(compTypeDef.getName());
			throw new DKXMLException(DKMessage.getMessage(661), 661);
		}
	
		particle = (XSDParticle) contentSpec;

		contentTerm = particle.getTerm();
		if (contentTerm instanceof XSDWildcard) {
			//not supported wildcard
			throw new DKXMLException(DKMessage.getMessage(665), 665);
		} else if (contentTerm instanceof XSDModelGroup) {
			// sequence is only supported content model
			XSDModelGroup modelGroup = (XSDModelGroup) contentTerm;
			if (particle.getMinOccurs() != 1 || particle.getMaxOccurs() != 1) {
				DKLogMessageInserts inserts = new DKLogMessageInserts();
				inserts.insert(compTypeDef.getName());
				throw new DKXMLException(DKMessage.getMessage(664), 664);
			}
			
			XSDCompositor compositor = modelGroup.getCompositor();
			
			if (compositor.equals(XSDCompositor.ALL_LITERAL) || compositor.equals(XSDCompositor.CHOICE_LITERAL)) {
				//not supported compositor
				throw new DKXMLException(DKMessage.getMessage(666), 666);
			}
			
			EList elementList = modelGroup.getParticles();

			for (int i = 0; i < elementList.size(); i++) {
				XSDParticle grandChildParticle = (XSDParticle) elementList.get(i);			

				XSDElementDeclaration elementDecl = PXMLUtil.extractElemFromParticle(grandChildParticle);
				XSDElementDeclaration resolvedElementDecl = elementDecl.getResolvedElementDeclaration();
				PXMLImportResult tempResult = null;

				// Each child name seen is removed from the check list, so toCMDataModel keeps it
				// afterwards.
				if (nestedCompChkList != null) {
					nestedCompChkList.remove(PXMLEncoderDecoder.decodeName(elementDecl.getName()));
				}

				if (elementDecl.isElementDeclarationReference() && resolvedElementDecl.getTargetNamespace() == null) {

					PXMLCMAnnotation.extractCMAppinfoElement(resolvedElementDecl.getAnnotation());

					tempResult = addPartToDocumnent(
							grandChildParticle,
							elementDecl,
							resolvedElementDecl,
							compTypeDef,
							resultBucket,
							compDS,
							partChkList,
							scope,
							datastore,
							scope2,
							action);
				} else {
					tempResult = (PXMLImportResult) toCMDataModel(compTypeDef, grandChildParticle, resultBucket, scope, datastore, scope2, action);
				}
				// The first child's result becomes the accumulator and later results are merged
				// into it.
				if (importResult == null) {
					importResult = tempResult;
				} else {
					importResult.merge(tempResult);
				}
			}
		} else {
			// get the local element declaration
			XSDElementDeclaration elementDecl = PXMLUtil
					.extractElemFromParticle(particle);
			// A single element particle without a model group is handled the same way as one
			// sequence member.
			XSDElementDeclaration resolvedElementDecl = elementDecl.getResolvedElementDeclaration();

			if (nestedCompChkList != null) {
				nestedCompChkList.remove(PXMLEncoderDecoder.decodeName(resolvedElementDecl.getName()));
			}

			if (elementDecl.isElementDeclarationReference() && resolvedElementDecl.getTargetNamespace() == null) {

					PXMLCMAnnotation.extractCMAppinfoElement(resolvedElementDecl.getAnnotation());

					importResult = addPartToDocumnent(particle,
							elementDecl,
							resolvedElementDecl,
							compTypeDef,
							resultBucket,
							compDS,
							partChkList,
							scope,
							datastore,
							scope2,
							action);
			} else {
				importResult = (PXMLImportResult) toCMDataModel(compTypeDef,
						particle, resultBucket, scope, datastore, scope2,
						action);
			}
		}

		PXMLLogUtility.traceEntryExitLog(logger,
				" exiting transformChildElementsToCMDataModel()");
		return importResult;
	}

	/**
	 * Imports a referenced global element as a part or as a nested component, based on its
	 * appinfo. A marker value of 3 makes it a part, any other value is refused with 693, and no
	 * marker treats it as an ordinary nested element. Without appinfo nothing is imported and null
	 * is returned.
	 */
	private static PXMLImportResult addPartToDocumnent(XSDParticle particle,
			XSDElementDeclaration elementDecl, XSDElementDeclaration resolvedElementDecl,
			DKComponentTypeDefICM compTypeDef, PXMLResultBucket resultBucket,
			DKDatastoreDefICM compDS, HashMap partChkList, int scope,
			Object datastore, int scope2, int action) throws DKXMLException,
			DKException {
		PXMLLogUtility.traceEntryExitLog(logger,
				" entering addPartToDocumnent()");
		/**
		 * Get "local element declaration" which is to be
		 * processed depending on the classification of
		 * the child
		 */
		PXMLImportResult importResult = null;

		Element annot = PXMLCMAnnotation.extractCMAppinfoElement(resolvedElementDecl.getAnnotation());
	
		if (annot != null) {
			Integer infoChk = ((Integer) PXMLCMAnnotationICM
					.extractIndividualCMAnnotation(annot,
							25, 28));
			if (infoChk != null
					&& infoChk.intValue() != 3) {
				DKLogMessageInserts inserts = new DKLogMessageInserts();
				inserts.insert(resolvedElementDecl.getName());
				throw new DKXMLException(DKMessage
						.getMessage(693),
						693,
						inserts);
			}

			/**
			 * Process part (key reference)
			 */
			if (infoChk != null) {
				// The part relation is added only when scope2 bit 0x200 and scope bits 4 and 8 are
				// all clear; otherwise the reference is accepted without changing anything.
				if ((scope2 & 0x200) == 0 && 
						(scope & 0xc) == 0) {
					

					/**
					 * Add an existing key reference "parts" as a
					 * child of the non-view item type. Note that
					 * the part name is only the
					 * resolvedElementDecl name it should be an
					 * existing ICM item type
					 */
					DKItemTypeDefICM partCompDef = null;
					try {
						partCompDef = (DKItemTypeDefICM) compDS
								.retrieveEntity(PXMLEncoderDecoder
												.decodeName(resolvedElementDecl.getName()));

					} catch (Exception e) {
						// wrap exception and throw
						throw (DKXMLException) new DKXMLException(e
								.getMessage()).initCause(e);
					}

					// The part must already exist as an item type in the datastore; otherwise the
					// import stops with 694.
					if (partCompDef == null) {
						/*
						 * Part type not found in the datastore
						 */
						DKLogMessageInserts inserts = new DKLogMessageInserts();
						inserts.insert(PXMLEncoderDecoder
								.decodeName(resolvedElementDecl.getName()));
						throw new DKXMLException(
								DKMessage
										.getMessage(694),
								694,
								inserts);
					}

					/**
					 * Check if there is an existing relation for
					 * the part. If the part isn't already related
					 * to compDef, this is a new relationship.
					 * Otherwise, it's an update.
					 */

					String temp = null;
					boolean partRelationshipExists = false;
					// partChkList values are the names themselves, so a non-null result means the
					// relation already exists; removing the name also stops toCMDataModel from
					// deleting that relation afterwards.
					if (partChkList != null) {
						temp = (String) partChkList
								.remove(PXMLEncoderDecoder
										.decodeName(resolvedElementDecl
												.getName()));
					}
					partRelationshipExists = temp == null ? false
							: true;

					addItemTypeRelationToDocument(compTypeDef,
							partCompDef, elementDecl
									.getAnnotation(),
							partRelationshipExists, datastore);
				}
			} else {
				importResult = (PXMLImportResult) toCMDataModel(compTypeDef,
						particle, resultBucket, scope, datastore, scope2, action);
			}
		}
		PXMLLogUtility.traceEntryExitLog(logger,
				" exiting addPartToDocumnent()");
		return importResult;
	}

	/**
	 * Starts from the part item type's defaults for resource manager, ACL name, collection,
	 * prefetch collection and version control, overrides each one the annotation names, then
	 * updates the existing relation to the part or adds a new one.
	 */
	private static void addItemTypeRelationToDocument(DKComponentTypeDefICM compTypeDef,
			DKItemTypeDefICM partCompDef, XSDAnnotation annot,
			boolean partAlreadyExists, Object datastore)
			throws DKXMLException, DKException {
		PXMLLogUtility.traceEntryExitLog(logger,
				" entering addItemTypeRelationToDocument()");
		try {
	
			short rmCode = partCompDef.getDefaultRMCode();
			String aclName = partCompDef.getItemTypeACLName();
			short collectionId = partCompDef.getDefaultCollCode();
			short prefetchCollCode = partCompDef
					.getDefaultPrefchCollCode();
			short versionControl = partCompDef.getVersionControl();
			
			Element annotElement = PXMLCMAnnotation
					.extractCMAppinfoElement(annot);

			String key = null;
			if (annotElement != null) {
				
				/** set back the ACL name if it is specified in the file **/
				key = (String) PXMLCMAnnotationICM
						.extractIndividualCMAnnotation(annotElement,
								22, 21);

				if (key != null)
					aclName = key;

				DKRMConfigurationMgmtICM rMdef = new DKRMConfigurationMgmtICM(
						(dkDatastore) datastore);

				/* set back the RM_CODE if RM_NAME is specified the in XML file */
				Object obj = PXMLCMAnnotationICM
						.extractIndividualCMAnnotation(annotElement,
								28, 21);

				/** Find RMCODE from file **/
				if (obj != null) {
					key = (String) obj;
					// The resource manager name is first looked up in the static cache and only on
					// a miss asked of the datastore, whose code is then cached for later calls.
					Short seekRMCode = (Short) hResMan.get(key);
					if (seekRMCode != null) {
						rmCode = seekRMCode.shortValue();
					} else {
						rmCode = -1;
					}
	
					/* rmCode == -1 means it's not in the hash */
					if (rmCode <= 0) {
						DKResourceMgrDefICM rMgrDef = rMdef
								.retrieveResourceMgr(key);

						if (rMgrDef != null) {
							rmCode = rMgrDef.getRMCode();
							hResMan.put(key, new Short(rmCode));
						}
					}
				}
				
				/* set back the SMS Collection CODE if Collection NAME is specified the in XML file */
				obj = PXMLCMAnnotationICM
						.extractIndividualCMAnnotation(annotElement,
								29, 21);
				if (obj != null) {
					key = (String) obj;
					// The collection key joins the resolved rmCode and the collection name, so
					// this step must follow the resource manager step. Example: code 3 and name
					// "C1" give "3:C1".
					String smsKey = rmCode + ":" + key;
					Short seekCollectionId = (Short) hResSMS.get(smsKey);
					if (seekCollectionId != null) {
						collectionId = seekCollectionId.shortValue();
					} else {
						collectionId = -1;
					}

					/* collectionId == -1 means it's not in the hash */
					if (collectionId <= 0) {
						// The collection cache is keyed by resource manager code and name.
						DKSMSCollectionDefICM rMgrDef = rMdef
								.retrieveSMSCollection(key, rmCode);
	
						if (rMgrDef != null) {
							collectionId = rMgrDef.getSMSCollectionCode();
							hResSMS.put(smsKey, new Short(collectionId));
						}
					}
				}

				/* set back the PrefchCollCode if PrefchCollCode is specified the in XML */
				obj = PXMLCMAnnotationICM
						.extractIndividualCMAnnotation(
								annotElement,
								30, 30);

				// The prefetch collection code arrives as a Short, while the version control below
				// arrives as an Integer and is narrowed to short.
				if (obj != null)
					prefetchCollCode = ((Short) obj)
							.shortValue();

				/* Set back the version control if it is specified the in XML */
				obj = PXMLCMAnnotationICM
						.extractIndividualCMAnnotation(
								annotElement,
								23, 27);

				if (obj != null)
					versionControl = ((Integer) obj)
							.shortValue();
			}

			DKDatastoreDefICM compDS = (DKDatastoreDefICM) ((dkDatastoreIntICM) datastore)
					.datastoreDef();

			// Relations are matched by their target item type's name, ignoring case; only the
			// first match is updated, and with no match nothing changes.
			if (partAlreadyExists) {
				dkIterator txIter = ((DKItemTypeDefICM) compTypeDef)
						.getItemTypeRelations().createIterator();
				DKItemTypeRelationDefICM txRel = null;
				DKItemTypeDefICM tempDef = null;
				while (txIter.more()) {
					txRel = (DKItemTypeRelationDefICM) txIter.next();
					tempDef = (DKItemTypeDefICM) compDS.retrieveEntity(txRel
							.getTargetItemTypeID());
					if (partCompDef.getName().equalsIgnoreCase(
							tempDef.getName())) {
						// update the matching relation only
						txRel.setDefaultRMCode(rmCode);
						txRel.setDefaultACLName(aclName);
						txRel.setDefaultCollCode(collectionId);
						txRel.setDefaultPrefetchCollCode(prefetchCollCode);
						txRel.setVersionControl(versionControl);
						break;
					}
				}
			} else {
				// A new relation links this item type as source to the part as target.
				DKItemTypeRelationDefICM txRel = new DKItemTypeRelationDefICM(
						(dkDatastoreIntICM) datastore);
				txRel.setTargetItemTypeID(partCompDef.getItemTypeId());
				txRel.setDefaultRMCode(rmCode);
				txRel.setDefaultACLName(aclName);
				txRel.setDefaultCollCode(collectionId);
				txRel.setDefaultPrefetchCollCode(prefetchCollCode);
				txRel.setVersionControl(versionControl);
				txRel.setSourceItemTypeID(compTypeDef.getItemTypeId());
				((DKItemTypeDefICM) compTypeDef).addItemTypeRelation(txRel);
			}
		} catch (Exception e) {
			// wrap exception and throw
			throw (DKXMLException) new DKXMLException(e.getMessage())
					.initCause(e);
		}

		PXMLLogUtility.traceEntryExitLog(logger,
				" exiting addItemTypeRelationToDocument()");
	}
	
	private static void removePartFromDocument(DKComponentTypeDefICM compTypeDef,
			DKItemTypeDefICM partCompDef, int elemPropCount, Object datastore)
			throws DKXMLException, DKException {
		PXMLLogUtility.traceEntryExitLog(logger, " entering removePartFromDocument()");
		try {
			DKDatastoreDefICM compDS = (DKDatastoreDefICM) ((dkDatastoreIntICM) datastore)
					.datastoreDef();
			if (elemPropCount != 0) {
				dkIterator txIter = ((DKItemTypeDefICM) compTypeDef).getItemTypeRelations()
						.createIterator();
				DKItemTypeRelationDefICM txRel = null;
				DKItemTypeDefICM tempDef = null;
				while (txIter.more()) {
					txRel = (DKItemTypeRelationDefICM) txIter.next();
					tempDef = (DKItemTypeDefICM) compDS.retrieveEntity(txRel
							.getTargetItemTypeID());
					if (partCompDef.getName().equalsIgnoreCase(
							tempDef.getName())) {
						/* set properties of the matching relation only */
						txRel.setDefaultRMCode(partCompDef
								.getDefaultRMCode());
						txRel.setDefaultACLCode(partCompDef
								.getItemTypeACLCode());
						txRel.setDefaultCollCode(partCompDef
								.getDefaultCollCode());
						txRel.setDefaultPrefetchCollCode(partCompDef
								.getDefaultPrefchCollCode());
						txRel.setVersionControl(partCompDef
								.getVersionControl());
						break;
					}
				}
			} else {
				/* set properties */
				DKItemTypeRelationDefICM txRel = new DKItemTypeRelationDefICM(
						(dkDatastoreIntICM) datastore);
				txRel.setTargetItemTypeID(partCompDef.getItemTypeId());
				txRel.setDefaultRMCode(partCompDef
						.getDefaultRMCode());
				txRel.setDefaultACLCode(partCompDef
						.getItemTypeACLCode());
				txRel.setDefaultCollCode(partCompDef
						.getDefaultCollCode());
				txRel.setDefaultPrefetchCollCode(partCompDef
						.getDefaultPrefchCollCode());
				txRel.setVersionControl(partCompDef
						.getVersionControl());
				txRel.setSourceItemTypeID(compTypeDef.getItemTypeId());
				((DKItemTypeDefICM) compTypeDef).addItemTypeRelation(txRel);
			}
		} catch (Exception e) {
			// wrap exception and throw
			throw (DKXMLException) new DKXMLException(e.getMessage())
					.initCause(e);
		}

		PXMLLogUtility.traceEntryExitLog(logger, " exiting removePartFromDocument()");
	}

	/**
	 * Returns null for a null definition, for a view, or when there are no relations; for
	 * classification 2 maps each relation's target item type name to itself; for any other
	 * classification returns an empty map. Called only when scope bit 2 is set.
	 */
	private static HashMap retrievePartChkList(
			DKComponentTypeDefICM compDef, DKDatastoreDefICM compDS)
			throws DKXMLException, DKException {
		PXMLLogUtility.traceEntryExitLog(logger,
				" entering retrievePartChkList()");
		dkCollection parts = null;
		HashMap partMap = new HashMap();
		try {
			if (compDef == null
					|| !compDef.getName().equals(
							compDef.getComponentTypeName())) {
				return null;
			}
			if (((DKItemTypeDefICM) compDef).getClassification() == 2) {
				parts = ((DKItemTypeDefICM) compDef)
						.getItemTypeRelations();
				if (parts == null) {
					/* If the item type doesn't have any parts, we're done */
					return null;
				}

				/* Make a hashmap of the item type's parts */
				dkIterator partIter = parts.createIterator();
				DKItemTypeRelationDefICM part = null;
				DKItemTypeDefICM compPart = null;
				while (partIter.more()) {
					part = (DKItemTypeRelationDefICM) partIter
							.next();
					// Each relation stores only the target ID, so every entry costs one entity
					// lookup.
					compPart = (DKItemTypeDefICM) compDS
							.retrieveEntity(part.getTargetItemTypeID());
					partMap.put(compPart.getName(), compPart.getName());
				}
			}
		} catch (Exception e) {
			throw (DKXMLException) new DKXMLException(e.toString())
					.initCause(e);
		}
		PXMLLogUtility.traceEntryExitLog(logger,
				" exiting retrievePartChkList()");
		return partMap;
	}

	/**
	 * Collects attribute names and the group names listed with 102 into one map with each name as
	 * its own value, so remove in toCMDataModel returns non-null exactly for names the definition
	 * already has.
	 */
	private static HashMap retrieveAttributeChkList(
			DKComponentTypeDefICM compTypeDef) throws DKXMLException {
		PXMLLogUtility.traceEntryExitLog(logger,
				" entering retrieveAttributeChkList()");
		String[] parts = null;
		HashMap partMap = new HashMap();
		try {
			parts = compTypeDef.listAttrNames();
			for (int i = 0; i < parts.length; i++) {
				partMap.put(parts[i], parts[i]);
			}
			parts = compTypeDef
					.listAttrGroupNames(102);
			for (int i = 0; i < parts.length; i++) {
				partMap.put(parts[i], parts[i]);
			}
		} catch (Exception e) {
			// wrap exception and throw
			throw (DKXMLException) new DKXMLException(e.getMessage())
					.initCause(e);
		}
		PXMLLogUtility.traceEntryExitLog(logger,
				" exiting retrieveAttributeChkList()");
		return partMap;
	}
	
	/**
	 * Collects the group names listed with 104, the same listing toXMLDataModel exports as
	 * attribute groups.
	 */
	private static HashMap retrieveAttributeGroupChkList(
			DKComponentTypeDefICM compTypeDef) throws DKXMLException {
		PXMLLogUtility.traceEntryExitLog(logger,
				" entering retrieveAttributeGroupChkList()");
		String[] parts = null;
		HashMap partMap = new HashMap();
		try {
			parts = compTypeDef
					.listAttrGroupNames(104);
			for (int i = 0; i < parts.length; i++) {
				partMap.put(parts[i], parts[i]);
			}
		} catch (Exception e) {
			// wrap exception and throw
			throw (DKXMLException) new DKXMLException(e.getMessage())
					.initCause(e);
		}
		PXMLLogUtility.traceEntryExitLog(logger,
				" exiting retrieveAttributeGroupChkList()");
		return partMap;
	}
	
	/**
	 * Values are null, so callers can only test keys; remove's return value cannot tell a present
	 * name from an absent one.
	 */
	private static HashMap retrieveChildComponentChkList(
			DKComponentTypeDefICM compTypeDef) throws DKXMLException {
		PXMLLogUtility.traceEntryExitLog(logger,
				" entering retrieveChildComponentChkList()");
		String[] parts = null;
		HashMap partMap = new HashMap();
		try {
			parts = compTypeDef.listSubEntityNames();
			for (int i = 0; i < parts.length; i++) {
				partMap.put(parts[i], null);
			}
		} catch (Exception e) {
			// wrap exception and throw
			throw (DKXMLException) new DKXMLException(e.getMessage())
					.initCause(e);
		}
		PXMLLogUtility.traceEntryExitLog(logger,
				" exiting retrieveChildComponentChkList()");
		return partMap;
	}

	/**
	 * With bits 0x2 or 0x8 the name is looked up as a top-level entity and must be an item type or
	 * item type view (662); otherwise it is looked up among the parent's sub-entities, only when
	 * the parent has any. Returns null when nothing is found or when there is no parent.
	 */
	private static DKComponentTypeDefICM retrieveCompTypeDef(DKDatastoreDefICM compDS,
			DKComponentTypeDefICM parentCompDef, String name, int scope, int scope2) throws DKXMLException, DKException {
		PXMLLogUtility.traceEntryExitLog(logger,
				" entering retrieveCompTypeDef()");
		DKComponentTypeDefICM compDef = null;
		try {
			if ((scope & 0xa) != 0) {
				compDef = (DKComponentTypeDefICM) compDS
						.retrieveEntity(name);
				if (compDef != null && !(compDef instanceof DKItemTypeDefICM)
						&& !(compDef instanceof DKItemTypeViewDefICM)) {
					DKLogMessageInserts inserts = new DKLogMessageInserts();
					inserts.insert(name);
					throw new DKXMLException(DKMessage
							.getMessage(662),
							662);
				}
			} else if (parentCompDef != null) {
				String[] tempNames = null;
				if ((tempNames = parentCompDef.listSubEntityNames()) != null
						&& tempNames.length > 0) {
					compDef = (DKComponentTypeDefICM) parentCompDef
							.retrieveSubEntity(name);
				}
			}	
		} catch (DKException e) {
			throw e;
		} catch (Exception e) {
			// wrap exception and throw
			throw (DKXMLException) new DKXMLException(e.getMessage())
					.initCause(e);
		}
		
		PXMLLogUtility.traceEntryExitLog(logger,
				" exiting retrieveCompTypeDef()");
		return compDef;
	}
	 
	/**
	 * Sets the semantic type of a part DDO from its item type ID: 300 gives 128, 303 gives 64, 304
	 * gives 8, and any other ID also 128. The DDO must be a DKLobICM; any failure, including a
	 * missing item type, is wrapped in DKXMLException.
	 */
	private static void setAffiliatedTypeToPartDDO(DKDDO ddo,
			String itemTypeName, dkDatastoreIntICM datastore) throws DKXMLException, DKException {

		PXMLLogUtility.traceEntryExitLog(logger,
				" entering setAffiliatedTypeToPartDDO()");

		DKItemTypeDefICM compDef;
		
		try {
			DKDatastoreDefICM compDDef = new DKDatastoreDefICM(datastore);
			compDef = (DKItemTypeDefICM) compDDef.retrieveEntity(itemTypeName);
			switch (compDef.getItemTypeId()) {

			case 300:
				((DKLobICM) ddo)
						.setSemanticType(128);
				break;
			case 303:
				((DKLobICM) ddo)
						.setSemanticType(64);
				break;
			case 304:
				((DKLobICM) ddo)
						.setSemanticType(8);
				break;
			default:
				((DKLobICM) ddo)
						.setSemanticType(128);
				break;
			
			}
			
		} catch (Exception e) {
			// wrap exception and throw
			throw (DKXMLException) new DKXMLException(e.getMessage())
					.initCause(e);
		}

		PXMLLogUtility.traceEntryExitLog(logger,
				" exiting setAffiliatedTypeToPartDDO()");
	}
	
	
	/**
	 * True when the appinfo annotation holds a non-empty value for the entry at 46 read as 56; a
	 * null annotation or one without appinfo gives false.
	 */
	public static  boolean isEntityTypeView(XSDAnnotation annot) throws DKXMLException {
	boolean isView = false;

	Element annotElement = PXMLCMAnnotation.extractCMAppinfoElement(annot);
	if (annotElement != null) {
		
		String itemType = (String) PXMLCMAnnotationICM
		.extractIndividualCMAnnotation(annotElement,
				46, 56);
		if (itemType != null && itemType.length() > 0) {
			isView = true;
		} 
	}
	
	return isView;
  }

}
