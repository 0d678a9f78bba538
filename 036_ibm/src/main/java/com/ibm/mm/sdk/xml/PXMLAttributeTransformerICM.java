/*
 * Converts Content Manager attribute definitions and attribute values to and from XML Schema
 * attribute declarations and XML attribute values, through four public static entry points. On
 * export, toXMLDataModel builds an XSD attribute declaration, places it in a schema, attribute
 * group or complex type, types it as xs:string and writes a CM appinfo annotation.
 * toXMLDataInstance turns a DDO value into a DOM attribute string. On import, toCMDataModel looks
 * up any existing definition, validates the declaration to choose an action, then creates,
 * attaches or updates a definition, while toCMDataInstance parses an attribute string back onto a
 * DDO. All paths share the static annotation table, its name-keyed map and the logger, which the
 * static initializer sets up before any call.
 */
package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;
import com.ibm.mm.sdk.internal.PBase64;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.dkLog;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Vector;

import org.eclipse.xsd.XSDAnnotation;
import org.eclipse.xsd.XSDAttributeDeclaration;
import org.eclipse.xsd.XSDAttributeGroupDefinition;
import org.eclipse.xsd.XSDAttributeUse;
import org.eclipse.xsd.XSDAttributeUseCategory;
import org.eclipse.xsd.XSDComplexTypeDefinition;
import org.eclipse.xsd.XSDComponent;
import org.eclipse.xsd.XSDConcreteComponent;
import org.eclipse.xsd.XSDConstraint;
import org.eclipse.xsd.XSDFactory;
import org.eclipse.xsd.XSDSchema;
import org.eclipse.xsd.XSDSimpleTypeDefinition;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

/**
 *
 * Provide the methods from converting CM attribute definition
 * to XML attribute definition, XML attribute declaration to
 * CM attribute definition, CM attribute value to XML attribute
 * and XML attribute value to CM attribute value.
 *
 */
public class PXMLAttributeTransformerICM extends PXMLDataModelTransformer {

	//flag for specifying regular attribute definition
	public static final int DK_REGULAR_ATTRIBUTE = 1;

	//flag for specifying reference attribute group definition
	public static final int DK_REFERENCE_ATTRIBUTE = 2;

	//flag for specifying parameter attribute definition in attribute group definition
	public static final int DK_REGULAR_ATTRIBUTE_IN_ATTRGRP = 4;
	/**
	 * Table of annotation descriptors shared by export and import. On export,
	 * addAnnotationInformation ANDs each entry's getScope() with the caller's scope and its
	 * getType() with the attribute kind (1 regular, 2 reference group, 4 regular inside a group),
	 * and writes only entries that pass both tests and are not marked ignore-on-get. Array order
	 * is the order annotations are written.
	 */
	private static final PXMLAttributeAnnotationICM[] _annotList =
	{
		new PXMLAttributeAnnotationICM(1, 3, 2, false, false, true, (short) 0, (short) -1),
		new PXMLAttributeAnnotationICM(12, 5, 1, false, false, false),
		new PXMLAttributeAnnotationICM(8, 5, 1, false, false, true),
		new PXMLAttributeAnnotationICM(11, 5, 5, false, false, true),
		new PXMLAttributeAnnotationICM(10, 5, 1, false, false, true),
		new PXMLAttributeAnnotationICM(47, 5, 1, false, false, true),
		new PXMLAttributeAnnotationICM(3, 5, 4, false, false, true),
		new PXMLAttributeAnnotationICM(6, 5, 4, false, false, true),
		new PXMLAttributeAnnotationICM(5, 5, 4, false, false, true),
		new PXMLAttributeAnnotationICM(16, 5, 4, false, false, true),
		new PXMLAttributeAnnotationICM(13, 5, 4, false, false, true),
		new PXMLAttributeAnnotationICM(14, 5, 4, false, false, true),
		new PXMLAttributeAnnotationICM(15, 5, 4, false, false, true),
		new PXMLAttributeAnnotationICM(0, 5, 15, false, true, false),
		new PXMLAttributeAnnotationICM(9, 5, 15, false, false, true),
		new PXMLAttributeAnnotationICM(7, 2, 15, false, false, true),
		new PXMLAttributeAnnotationICM(45, 5, 1, false, false, true),
		new PXMLAttributeAnnotationICM(51, 5, 1, false, false, false),
		new PXMLAttributeAnnotationICM(38, 3, 15, true, true, false),
	};
	/**
	 * Same descriptors keyed by the name of each entry's element node, used when validating and
	 * applying annotations on import; if two entries shared a name, the later one would replace
	 * the earlier one in the map.
	 */
	private static HashMap _annotMap = new HashMap();
	static {
		// Runs once at class load, so the map is complete before any public method can read it.
		for (int i = 0; i < _annotList.length; i++) {
			_annotMap.put(_annotList[i].getElemArrayNode().getName(), _annotList[i]);
		}
	}
	/**
	 * One logger for the class; every method logs entry and exit at trace level and conversions at
	 * debug level.
	 */
	private static dkLog logger = DKLogAccessor.getInstance(PXMLAttributeTransformerICM.class.getName());

	/*
	 * Transform the attribute definition to XML attribute declaration.
	 */
	public static XSDComponent toXMLDataModel(XSDConcreteComponent component, Object cmDMObject, Object datastore, int scope) throws DKXMLException, DKException {

		// Gets its result in three steps: it creates the declaration and either adds it to a
		// schema or wraps it in an attribute use for a group or complex type, then it names and
		// types it and adds annotations, and finally it picks which of the two objects to return
		// from the scope bits.
		PXMLLogUtility.traceEntryExitLog(logger, " entering toXMLDataModel()");

		//declare local variables
		boolean isAttrInAttrGrp = false;
		DKAttrDefICM attribute = null;
		DKAttrGroupDefICM refAttrGrp = null;
		XSDAttributeUse attrUse = null;

		// Both inputs are checked before any cast, so a null fails with its own message code
		// instead of a NullPointerException further down.
		if (cmDMObject == null) {
			throw new DKXMLException(DKMessage.getMessage(597), 597);
		}
		if (component == null) {
			throw new DKXMLException(DKMessage.getMessage(598), 598);
		}
		dkDatastoreIntICM dstore = (dkDatastoreIntICM) datastore;

		// Only attribute definitions and reference attribute groups are accepted; a non-reference
		// attribute group falls through to the error branch just as an unrelated class does.
		if (cmDMObject instanceof DKAttrDefICM) {
			attribute = (DKAttrDefICM) cmDMObject;
		} else if (cmDMObject instanceof DKAttrGroupDefICM && ((DKAttrGroupDefICM) cmDMObject).isReferenceAttributeGroup()) {
			refAttrGrp = (DKAttrGroupDefICM) cmDMObject;
		} else {
			// cmDMObject is known to be non-null here, so getClass() is safe to call for the log
			// text.
			PXMLLogUtility.errorLog(logger, new StringBuffer().append("Unexpected input object (cmDMObject) of type ").append(cmDMObject.getClass().toString()).toString());
			throw new DKXMLException(DKMessage.getMessage(599), 599);
		}

		XSDFactory factory = XSDFactory.eINSTANCE;
		// A schema-level target gets the bare declaration as global content; any other target gets
		// the declaration wrapped in an attribute use.
		XSDAttributeDeclaration xmlAttrDecl = factory.createXSDAttributeDeclaration();
		//add attribute declaration to the schema
		if (component instanceof XSDSchema) {
			((XSDSchema) component).getContents().add(xmlAttrDecl);
		} else {
			//add attribute use to the parent complex type
			isAttrInAttrGrp = component instanceof XSDAttributeGroupDefinition;
			// The use owns the declaration as its content, and isAttrInAttrGrp, set just above,
			// later chooses kind 4 instead of 1 for annotations and decides the return value.
			attrUse = factory.createXSDAttributeUse();
			attrUse.setContent(xmlAttrDecl);
			// Use and default constraints are written only for attribute definitions; a reference
			// group's use keeps the factory's defaults.
			if (attribute != null) {
				//a strange rule to follow
				//if the attribute is not nullable and does not have default
				//we set the use="required"
				XSDAttributeUseCategory use = XSDAttributeUseCategory.OPTIONAL_LITERAL;
				// Example: nullable false and default type 0 gives required; nullable false,
				// default type 5 and an empty value also gives required; nullable false, default
				// type 2 and value "abc" stays optional and gets a default constraint below.
				if (!attribute.isNullable() && (attribute.getDefaultType() == 0 || attribute.getDefaultValue().length() == 0)) {
					use = XSDAttributeUseCategory.REQUIRED_LITERAL;
				}
				attrUse.setUse(use);
				//add default constraint
				switch (attribute.getDefaultType()) {
					case 0 : //don't have default value
						break;
					case 2 :
					case 3 :
					case 4 :
					case 5 :
					case 6 :
						if (attribute.getDefaultValue().length() == 0)
							break;
						// Index 0 of XSDConstraint is the default constraint, which is the
						// DEFAULT_LITERAL that setAttributeProperties looks for when this schema
						// is read back.
						attrUse.setConstraint(XSDConstraint.get(0));
						// The stored default is rewritten into XML lexical form for the
						// attribute's type; for example, a type 2 value "AB" with size 5 becomes
						// "AB" plus three spaces.
						attrUse.setLexicalValue(castCMAttrTypeValue(attribute.getType(), attribute.getDefaultValue(), attribute.getSize()));
						break;
					default : //has default value
						attrUse.setConstraint(XSDConstraint.get(0));
						attrUse.setLexicalValue(castCMAttrTypeValue(attribute.getType(), attribute.getDefaultValue(), attribute.getSize()));
						break;
				}
			}

			//update the component with the newly created globalAttributeUse
			if (component instanceof XSDAttributeGroupDefinition) {
				((XSDAttributeGroupDefinition) component).getContents().add(attrUse);
			} else if (component instanceof XSDComplexTypeDefinition) {
				//add the attribute use to the complex type if not desigated for attribute group
				((XSDComplexTypeDefinition) component).getAttributeContents().add(attrUse);
			}
		}

		//fill in the global attribute declaration
		if (attribute != null) {
			// Only the attribute branch reads attribute; the else branch relies on refAttrGrp
			// having been set by the type check above.
			PXMLLogUtility.debugLog(logger, new StringBuffer().append("Export attr defn for ").append(attribute.getName()).append(" with type: ").append(attribute.getType()).toString());
			// Names pass through encodeName here and decodeName in toCMDataModel and
			// toCMDataInstance, so the two must stay inverse to each other.
			xmlAttrDecl.setName(PXMLEncoderDecoder.encodeName(attribute.getName()));
			// addSimpleTypeDefinition resolves xs:string whatever the CM type is, so a null here
			// can only mean the schema failed to resolve that type.
			if (null == (addSimpleTypeDefinition(component.getSchema(), attribute, xmlAttrDecl))) {
				throw new DKXMLException(DKMessageICM.getMessage(3637), 3637);
			}
			// Annotations are added after the type has been set, and carry the CM-specific
			// properties that the plain xs:string type cannot express.
			addAnnotationInformation(xmlAttrDecl, attribute, isAttrInAttrGrp, scope);
		} else {
			PXMLLogUtility.debugLog(logger, new StringBuffer().append("Export ref attr defn for ").append(refAttrGrp.getName()).toString());
			// A reference group is exported as an attribute named after the group and typed
			// xs:string, which is exactly what isTypeCompatible requires of reference attributes
			// on import.
			xmlAttrDecl.setName(PXMLEncoderDecoder.encodeName(refAttrGrp.getName()));
			if (null == (addSimpleTypeDefinition(component.getSchema(), refAttrGrp, xmlAttrDecl))) {
				throw new DKXMLException(DKMessageICM.getMessage(3637), 3637);
			}
			addAnnotationInformation(xmlAttrDecl, refAttrGrp, isAttrInAttrGrp, scope);
		}
		// Regenerates the declaration's DOM element from its model after all changes, without a
		// deep update of nested components.
		xmlAttrDecl.updateElement(false);

		PXMLLogUtility.traceEntryExitLog(logger, " exiting toXMLDataModel()");

		// Scope bits 2 or 8 return the declaration unless the target is an attribute group.
		// Example: scope 2 with a complex type returns the declaration even though the use was
		// attached, and scope 1 returns the use.
		if ((scope & 0xa) != 0 && !isAttrInAttrGrp) {
			return xmlAttrDecl;
		}
		return attrUse;
	}

	/*
	 * Transform the attribute definition to XML attribute instance.
	 */
	public static Node toXMLDataInstance(Node parentNode, Object cmDIObject, String attrName, Object datastore, int scope) throws DKXMLException, DKException {

		// Needs an Element parent and a DDO; it reads the named value and its "type" property from
		// the DDO, converts the value to text and attaches it as an unqualified attribute.
		PXMLLogUtility.traceEntryExitLog(logger, " entering toXMLDataInstance()");

		//declare local variables
		Attr xmlAttr = null;
		String attrValue = null;
		Object attrObj = null;
		Short attrType = null;

		// The owner document is needed because DOM attributes have to be created by the document
		// that will hold them.
		if (parentNode instanceof Element) {
			Document ownerDoc = ((Element) parentNode).getOwnerDocument();

			DKDDO cmDIObj = null;
			// The cast sits inside a try so a wrong class is reported as message 610 rather than
			// as a raw ClassCastException.
			try {
				cmDIObj = ((DKDDO) cmDIObject);
			} catch (ClassCastException e) {
				PXMLLogUtility.errorLog(logger, new StringBuffer().append("Unexpected input object (cmDIObject) of type ").append(cmDIObject.getClass().toString()).toString());
				throw new DKXMLException(DKMessage.getMessage(610), 610);
			}
			//retrieve attribute instance
			attrObj = cmDIObj.getDataByName(attrName);
			//retrieve attribute type
			attrType = (Short) cmDIObj.getDataPropertyByName(cmDIObj.dataId(attrName), "type");
			PXMLLogUtility.debugLog(logger, new StringBuffer().append("transform a child object (type ").append(attrType).append(") with name ").append(attrName).toString());

			//if the obj is null, attribute instance does not exist
			if (attrObj == null) {
				// A missing value yields no attribute and a null return, and the check runs before
				// createAttributeNS, so the element gains nothing in that case.
				return null;
			}

			//create XML attribute
			xmlAttr = ownerDoc.createAttributeNS(null, PXMLEncoderDecoder.encodeName(attrName));
			((Element) parentNode).setAttributeNode(xmlAttr);

			//set value to attribute
			if ((attrValue = castCMAttrValue(attrType, attrObj)) == null) {
				//the attribute type does not match
				PXMLLogUtility.errorLog(logger, new StringBuffer().append("Unrecognized attribute value ").append(attrObj).append(" with expected type: ").append(attrType).append(" for attribute ").append(attrName).toString());
				// castCMAttrValue returns null only for type codes it does not list, type 2 among
				// them; a value whose Java class does not match its type code throws
				// ClassCastException there instead of reaching this point.
				throw new DKXMLException(DKMessage.getMessage(396), 396);
			}

			// Returns the attached attribute node to the caller.
			xmlAttr.setValue(attrValue);
			PXMLLogUtility.traceEntryExitLog(logger, " exiting toXMLDataInstance()");

			return xmlAttr;
		} else {
			PXMLLogUtility.errorLog(logger, new StringBuffer().append("Unexpected input object (parentNode) of type ").append(parentNode.getClass().toString()).toString());
			throw new DKXMLException(DKMessage.getMessage(611), 611);
		}
	}

	/*
	 * Transform the XML attribute declaration to attribute definition.
	 */
	public static Object toCMDataModel(Object compTypeDefObj, XSDComponent attrComp, PXMLResultBucket actionBucket, int defMode, Object datastore, int flag, int pos) throws DKXMLException, DKException {

		// Resolves the parent and the declaration, skips CM-namespace declarations, rejects other
		// namespaces, decodes the name, detects a reference attribute, looks up any existing
		// definition, validates to get an action, then acts on it and returns the action with the
		// resulting object.
		PXMLLogUtility.traceEntryExitLog(logger, " entering toCMDataModel()");

		XSDAttributeUse attrUse = null;
		XSDAttributeDeclaration attrDecl = null;
		Object attrObj = null;
		DKComponentTypeDefICM compTypeDef = null;
		DKAttrGroupDefICM attrGrpDef = null;
		String attrNamePrefix = null;
		// Stays -1 only on the early return for CM-namespace declarations, which tells the caller
		// that nothing was imported.
		int action = -1;
		boolean isRefAttr = false;
		String componentTypeName = "";
		// A null parent leaves both compTypeDef and attrGrpDef null and componentTypeName empty.
		// attrNamePrefix is non-null only for a group parent, and it later signals group
		// membership to validation.
		if (compTypeDefObj != null) {
			if (compTypeDefObj instanceof DKComponentTypeDefICM) {
				compTypeDef = (DKComponentTypeDefICM) compTypeDefObj;
				componentTypeName = compTypeDef.getName();
			} else if (compTypeDefObj instanceof DKAttrGroupDefICM) {
				attrGrpDef = (DKAttrGroupDefICM) compTypeDefObj;
				attrNamePrefix = attrGrpDef.getName();
			} else {
				PXMLLogUtility.errorLog(logger, new StringBuffer().append("Unexpected input object (parentNode) of type ").append(compTypeDefObj.getClass().toString()).toString());
				throw new DKXMLException(DKMessage.getMessage(611), 611);
			}
		}
		String attrName;

		// Definition modes with bit 2 or 8 accept either a use or a bare global declaration, while
		// the other modes require a use, whose declaration is then taken from it.
		if ((defMode & 0xa) != 0) {
			if (attrComp instanceof XSDAttributeUse) {
				attrUse = (XSDAttributeUse) attrComp;
				attrDecl = attrUse.getAttributeDeclaration();
			} else {
				attrDecl = (XSDAttributeDeclaration) attrComp;
			}
		} else {
			attrUse = (XSDAttributeUse) attrComp;
			attrDecl = attrUse.getAttributeDeclaration();
		}

		//ignore the attribute declaration if it is from the CM namespace
		if (attrDecl.getResolvedAttributeDeclaration() != null && attrDecl.getTargetNamespace() != null && attrDecl.getTargetNamespace().equals(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION)) {
			// CM-namespace declarations are skipped with action -1 and a null object rather than
			// being rejected.
			return new PXMLImportResult((short) action, null);
		}
		// Any other target namespace is refused, so imported attributes must be unqualified.
		if (attrDecl.getTargetNamespace() != null) {
			PXMLLogUtility.errorLog(logger, new StringBuffer().append("The attribute declaration ").append(attrDecl.getQName()).append(" contains a target namespace, ").append(attrDecl.getTargetNamespace()).append(", which is unsupported.").toString());
			throw new DKXMLException(DKMessageICM.getMessage(7238), 7238);
		}

		//retrieve the logical name for the simple type of the attribute
		attrName = PXMLEncoderDecoder.decodeName(attrDecl.getName());
		// Group members carry the group name as a prefix in XML; it is removed here and added back
		// as "group.name" by retrieveAttrFromAttrGrp.
		if (attrNamePrefix != null) {
			attrName = PXMLAttributeGroupTransformerICM.extractAttrNameFromAttrGrp(attrNamePrefix, attrName);
		}
		// Reference status comes from the CM annotation, not from the schema type, because
		// references are exported as plain xs:string.
		isRefAttr = checkReferenceAttribute(attrDecl);
		PXMLLogUtility.debugLog(logger, new StringBuffer().append("Import attr defn for ").append(attrName).append(" grpprefix: ").append(attrNamePrefix).append(" isReferenceAttr? ").append(isRefAttr).append(" scope: ").append(defMode).toString());

		// datastoreDef is the source for lookups and for cloning existing definitions when they
		// are attached.
		dkDatastoreIntICM dkDatastore = (dkDatastoreIntICM) datastore;
		try {
			DKDatastoreDefICM datastoreDef = (DKDatastoreDefICM) dkDatastore.datastoreDef();
			//retrieve the dkAttrDef from the Content Manager
			if ((flag & 0x200) == 0) {
				// When flag bit 0x200 is set the lookup is skipped, attrObj stays null, and
				// validation returns action 3.
				attrObj = retrieveAttrDef(datastoreDef, compTypeDef, attrGrpDef, isRefAttr, attrName, defMode);
			}

			//retrieve the type information from the XML schema
			PXMLAttributeTypeInformationICM typeInfo = retrieveTypeInformation(attrDecl);

			//validate the attribute and determine the action to take
			action = validateAttributeDeclaration(attrDecl, attrObj, typeInfo, isRefAttr, attrNamePrefix != null, actionBucket, defMode, flag, pos);

			//update or add the data element
			PXMLLogUtility.debugLog(logger, new StringBuffer().append("Import attr defn action: ").append(action).toString());
			// Action 0 creates or attaches a definition, 1 updates the existing one in place, 2
			// re-applies full settings to a group member, and 3 matches no case, so nothing
			// changes and a null object is returned.
			switch (action) {
				case 0 :
					// With bit 2 and no parent a new standalone definition is built; with bits 1
					// or 4, or bit 2 inside a group, an existing datastore definition is copied
					// and attached to the parent.
					if ((defMode & 2) != 0 && compTypeDefObj == null) {
						attrObj = createAttributeDef(dkDatastore, isRefAttr, attrName);
					} else if ((defMode & 5) != 0 || (defMode & 2) != 0 && attrGrpDef != null) {
						attrObj = attachAttrDefToParentObject(datastoreDef, compTypeDef, attrGrpDef, attrName, isRefAttr, defMode);
					}
					// New and attached definitions receive type facets, annotation properties and,
					// for modes 1 or 4, the default from the use.
					setAttributeTypeInformation(attrObj, attrDecl, attrUse, typeInfo, isRefAttr, defMode, componentTypeName);
					break;

				case 1 :
					// Actions 1 and 2 share this method, and the action passed in selects update
					// semantics (1) or set semantics (2) for properties.
					updateAttributeTypeInformation(attrObj, attrDecl, attrUse, typeInfo, isRefAttr, defMode, action, componentTypeName);
					break;

				case 2 :
					updateAttributeTypeInformation(attrObj, attrDecl, attrUse, typeInfo, isRefAttr, defMode, action, componentTypeName);
					break;
			}
		} catch (DKXMLException e) {
			throw e;
		} catch (DKException e) {
			throw e;
		} catch (Exception e) {
			// initCause returns Throwable, hence the cast back to DKXMLException.
			throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
		}

		PXMLLogUtility.traceEntryExitLog(logger, " exiting toCMDataModel()");

		// The action is narrowed to short for the result object, and the object is whatever was
		// looked up, created or attached.
		return new PXMLImportResult((short) action, attrObj);
	}

	/*
	 * Transform the XML attribute instance to attribute instance.
	 */
	public static Object toCMDataInstance(DKDDO parentNode, Object attrInst, int index, String xmlDocName, PXMLInstLevelElementsICM docLevelElements, Object datastore) throws DKException, DKXMLException {

		// Accepts either SAX Attributes with an index or a DOM Attr, looks the name up among the
		// parent DDO's ATTR data items, parses the text by that item's type code and stores it;
		// returns the same DDO.
		PXMLLogUtility.traceEntryExitLog(logger, " entering toCMDataInstance()");

		//declare local variables
		short attrId = 0;
		Object value = null;
		String attrName = null;
		String attrValue = null;
		Short attrType = null;
		Attributes xmlAttributes = null;

		// SAX reports an attribute with no namespace as an empty URI string, so any other URI is
		// refused.
		if (attrInst instanceof Attributes) {
			xmlAttributes = (Attributes) attrInst;
			if (!xmlAttributes.getURI(index).equals("")) {
				PXMLLogUtility.errorLog(logger, new StringBuffer().append("The attribute ").append(xmlAttributes.getQName(index)).append(" contains a namespace, ").append(xmlAttributes.getURI(index)).append(", which is unsupported.").toString());
				throw new DKXMLException(DKMessage.getMessage(616), 616);
			}
			// The local name is decoded to reverse encodeName from export.
			attrName = PXMLEncoderDecoder.decodeName(xmlAttributes.getLocalName(index));
			attrValue = xmlAttributes.getValue(index);
		} else if (attrInst instanceof Attr) {
			Attr xmlAttr = (Attr) attrInst;
			//only attribute instance within empty uri will be transformed
			if (xmlAttr.getNamespaceURI() == null || xmlAttr.getNamespaceURI().equals("")) {
				attrName = PXMLEncoderDecoder.decodeName(xmlAttr.getLocalName());
				attrValue = xmlAttr.getValue();
			} else {
				PXMLLogUtility.errorLog(logger, new StringBuffer().append("The attribute ").append(xmlAttr.getName()).append(" contains a namespace, ").append(xmlAttr.getNamespaceURI()).append(", which is unsupported.").toString());
				throw new DKXMLException(DKMessage.getMessage(616), 616);
			}
		}

		// If attrInst was neither type, attrName is still null when it reaches this lookup.
		try {
			//retrieve attribute id from parent's object type
			attrId = parentNode.dataId("ATTR", attrName);
		} catch (DKUsageError e) {
			throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
		}

		// An id of zero or less means the DDO's item type has no such attribute, so the import
		// stops with the name and object type as inserts.
		if (attrId <= 0) {
			DKLogMessageInserts inserts = new DKLogMessageInserts();
			inserts.insert(attrName);
			inserts.insert(parentNode.getObjectType());
			throw new DKXMLException(DKMessage.getMessage(626), 626, inserts);
		}
		// The stored "type" property is a Short type code that selects the parse rule below.
		try {
			//retrieve attribute type
			attrType = (Short) parentNode.getDataPropertyByName(attrId, "type");
		} catch (DKUsageError e) {
			throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
		}

		//set value to attribute
		value = castXMLAttrValue(attrType, attrValue, (dkDatastoreIntICM) datastore);
		// Null covers both unlisted type codes and unparsable text. Example: type 4 with "12a"
		// throws NumberFormatException, which castXMLAttrValue swallows, so message 622 is raised
		// here.
		if (value == null) {
			PXMLLogUtility.errorLog(logger, new StringBuffer().append("Invalid value ").append(attrValue).append(" for attribute ").append(attrName).append(" of component ").append(parentNode.getObjectType()).append(". Excepted attribute value type is ").append(attrType).toString());
			DKLogMessageInserts inserts = new DKLogMessageInserts();
			inserts.insert(attrName);
			inserts.insert(parentNode.getObjectType());
			throw new DKXMLException(DKMessage.getMessage(622), 622, inserts);
		}
		try {
			// The data item is written only after a successful parse, so a failed value leaves the
			// DDO unchanged.
			parentNode.setData(attrId, value);
		} catch (DKUsageError e) {
			throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
		}

		PXMLLogUtility.traceEntryExitLog(logger, " exiting toCMDataInstance()");

		// Returns the parent so callers can chain further attributes onto the same DDO.
		return parentNode;
	}

	/*
	 * Resolves the xs:string simple type and sets it on the attribute declaration.
	 */
	private static XSDSimpleTypeDefinition addSimpleTypeDefinition(XSDSchema schema, DKAttrGroupDefICM attr, XSDAttributeDeclaration attrDecl) throws DKXMLException {

		// The attr argument is not read; the type is the xs:string name built from the schema's
		// XSD prefix constant and resolved within the given schema.
		PXMLLogUtility.traceEntryExitLog(logger, " entering addSimpleTypeDefinition()");

		XSDSimpleTypeDefinition simpTypeDef = null;

		// The prefix has to be bound to the XSD namespace in this schema for the qualified name to
		// resolve.
		String attrType = PXMLConstant.DK_XML_XSD_NAMESPACE_PREFIX + ":string";

		simpTypeDef = schema.resolveSimpleTypeDefinition(attrType);
		//add simple type definition to the attribute declaration
		attrDecl.setTypeDefinition(simpTypeDef);

		PXMLLogUtility.traceEntryExitLog(logger, " exiting addSimpleTypeDefinition()");

		// Callers treat a null return as failure and raise message 3637.
		return simpTypeDef;
	}

	/**
	 * Adds a CM appinfo element to the declaration's annotation and fills a sub-element from the
	 * table entries that match the scope and the attribute kind.
	 */
	private static void addAnnotationInformation(XSDAttributeDeclaration attrDecl, Object attrObj, boolean isRegAttrInAttrGrp, int scope) throws DKXMLException, DKException {

		PXMLLogUtility.traceEntryExitLog(logger, " entering addAnnotationInformation()");

		Element xmlAcm = null;
		Element appinfoSubElem = null;
		int attrType;

		// The container comes from the ICM helper and the sub-element from the base helper, built
		// in the schema's document so it can be appended to the container.
		xmlAcm = PXMLCMAnnotationICM.addApplicationInformation(attrDecl);
		appinfoSubElem = PXMLCMAnnotation.createApplicationInformation(attrDecl.getSchema());
		if (attrObj instanceof DKAttrDefICM) {
			// Kind values 1, 2 and 4 match the DK_ constants and what validateAttributeDeclaration
			// computes on import.
			attrType = (isRegAttrInAttrGrp ? 4 : 1);
		} else {
			attrType = 2;
		}
		//get document property and set to subelement
		for (int i = 0; i < _annotList.length; i++) {
			// Example: an entry whose scope mask is 5 passes for caller scope 4 (4 AND 5 is 4) but
			// is skipped for scope 2 (2 AND 5 is 0).
			if ((_annotList[i].getScope() & scope) != 0 && ((_annotList[i].getType() & attrType) != 0) && (!_annotList[i].getIgnoreOnGet())) //skip ignore on get annotation
				_annotList[i].executeGetMethod(appinfoSubElem, new Object[] { attrObj });
		}
		// Appended only after the loop, so the container receives the filled sub-element in a
		// single step.
		xmlAcm.appendChild(appinfoSubElem);

		PXMLLogUtility.traceEntryExitLog(logger, " exiting addAnnotationInformation()");

		return;
	}

	/*
	 * Converts XML Attribute instance value for oblect to CM attribute value for attribute.
	 */
	private static Object castXMLAttrValue(Short attrType, String attrValue, dkDatastoreIntICM datastore) throws DKException {

		// Turns XML attribute text into the Java object for the CM type code: 1 String, 3 Short, 4
		// Integer, 5 Float, 6 BigDecimal, 7 to 9 date, time and timestamp, 10 Double, 11 bytes, 48
		// a DDO. Unlisted codes and parse failures return null.
		PXMLLogUtility.traceEntryExitLog(logger, " entering castXMLAttrValue()");

		Object attrInst = null;
		try {
			switch (attrType.intValue()) {
				case 1 :
					// Makes a new String instance with the same characters.
					attrInst = new String(attrValue);
					break;
				case 3 :
					attrInst = new Short(attrValue);
					break;
				case 4 :
					attrInst = new Integer(attrValue);
					break;
				case 5 :
					attrInst = new Float(attrValue);
					break;
				case 6 :
					attrInst = new BigDecimal(attrValue);
					break;
				case 7 :
					// Date, time and timestamp text is parsed by PXMLUtil, which is the
					// counterpart of the PXMLUtil format calls in castCMAttrValue.
					attrInst = PXMLUtil.dateParse(attrValue);
					break;
				case 8 :
					attrInst = PXMLUtil.timeParse(attrValue);
					break;
				case 9 :
					attrInst = PXMLUtil.timestampParse(attrValue);
					break;
				case 10 :
					attrInst = new Double(attrValue);
					break;
				case 11 :
					// Reverses the base64 encoding that castCMAttrValue applies to type 11 on
					// export.
					attrInst = PBase64.decode(attrValue);
					break;
				case 48 :
					// Rebuilds a DDO from the pid string that castCMAttrValue writes for type 48.
					attrInst = datastore.createDDO(attrValue, false);
					break;
				default :
					break;
			}
		} catch (NumberFormatException e) {
			//the value cannot be converted, null is returned
		} catch (DKException e) {
			//the value cannot be converted, null is returned
		} catch (Exception e) {
			//the value cannot be converted, null is returned
		}

		PXMLLogUtility.debugLog(logger, new StringBuffer().append("Convert XML attr value ").append(attrValue).append(" to CM attr value ").append(attrInst).append(" with type: ").append(attrType).toString());
		PXMLLogUtility.traceEntryExitLog(logger, " exiting castXMLAttrValue()");

		return attrInst;
	}

	/**
	 * Parses default values from a schema rather than instance data: codes 1, 2 and 19 stay
	 * strings, 18 is base64-decoded into a String, and 11 and 48 are not listed and so yield null.
	 */
	private static Object castXMLAttrTypeValue(short attrType, String attrValue) throws DKException {

		PXMLLogUtility.traceEntryExitLog(logger, " entering castXMLAttrTypeValue()");

		Object attrInst = null;
		try {
			switch (attrType) {
				case 1 :
				case 2 :
					// Type 2 text keeps any padding that export added, so "AB" plus three spaces
					// comes back with its spaces.
					attrInst = new String(attrValue);
					break;
				case 3 :
					attrInst = new Short(attrValue);
					break;
				case 4 :
					attrInst = new Integer(attrValue);
					break;
				case 5 :
					attrInst = new Float(attrValue);
					break;
				case 6 :
					attrInst = new BigDecimal(attrValue);
					break;
				case 7 :
					attrInst = PXMLUtil.dateParse(attrValue);
					break;
				case 8 :
					attrInst = PXMLUtil.timeParse(attrValue);
					break;
				case 9 :
					attrInst = PXMLUtil.timestampParse(attrValue);
					break;
				case 10 :
					attrInst = new Double(attrValue);
					break;
				case 18 :
					// new String(byte[]) decodes with the platform default charset, matching
					// getBytes() in castCMAttrTypeValue only when both run with the same default.
					attrInst = new String(PBase64.decode(attrValue));
					break;
				case 19 :
					attrInst = new String(attrValue);
					break;
				default :
					break;
			}
		} catch (NumberFormatException e) {
			//the value cannot be converted, null is returned
		} catch (Exception e) {
			//the value cannot be converted, null is returned
		}

		PXMLLogUtility.debugLog(logger, new StringBuffer().append("Convert XML attr value for type ").append(attrValue).append(" to CM attr value ").append(attrInst).append(" with type: ").append(attrType).toString());
		PXMLLogUtility.traceEntryExitLog(logger, " exiting castXMLAttrTypeValue()");

		return attrInst;
	}

	/*
	 * Converts CM Attribute instance value for object to XML attribute value for attribute.
	 */
	private static String castCMAttrValue(Short attrType, Object attrInst) {

		// Formats a CM value as attribute text by type code. There is no try block, so each cast
		// assumes the object's class matches its code, and unlisted codes return null.
		PXMLLogUtility.traceEntryExitLog(logger, " entering castCMAttrValue()");

		String rtn = null;
		switch (attrType.intValue()) {
			case 1 :
				rtn = (String) attrInst;
				break;
			case 3 :
				rtn = ((Short) attrInst).toString();
				break;
			case 4 :
				rtn = ((Integer) attrInst).toString();
				break;
			case 5 :
				rtn = ((Float) attrInst).toString();
				break;
			case 6 :
				rtn = ((BigDecimal) attrInst).toString();
				break;
			case 7 :
				rtn = PXMLUtil.dateFormat((Date) attrInst);
				break;
			case 8 :
				rtn = PXMLUtil.timeFormat((Time) attrInst);
				break;
			case 9 :
				// The timestamp is formatted here with false, while castCMAttrTypeValue formats
				// defaults with true.
				rtn = PXMLUtil.timestampFormat((Timestamp) attrInst, false);
				break;
			case 10 :
				rtn = ((Double) attrInst).toString();
				break;
			case 11 :
				// Binary values become base64 text, which castXMLAttrValue decodes again for type
				// 11.
				rtn = PBase64.encode((byte[]) attrInst);
				break;
			case 48 :
				// A reference is exported as the referenced DDO's pid string.
				rtn = ((DKPidICM) ((DKDDO) attrInst).getPidObject()).pidString();
				break;
			default :
				;
		}

		PXMLLogUtility.debugLog(logger, new StringBuffer().append("Convert CM attr value ").append(attrInst).append(" to XML attr value ").append(rtn).append(" with type: ").append(attrType).toString());
		PXMLLogUtility.traceEntryExitLog(logger, " exiting castCMAttrValue()");

		return rtn;
	}

	/**
	 * Normalizes a stored default string into XML lexical form by type code. Numbers are parsed
	 * and printed again, for example type 4 "007" becomes "7" and type 5 "1" becomes "1.0"; type 6
	 * text passes through unchanged.
	 */
	private static String castCMAttrTypeValue(int attrType, String attrInst, int size) throws DKXMLException {

		PXMLLogUtility.traceEntryExitLog(logger, " entering castCMAttrTypeValue()");

		String rtn = null;
		switch (attrType) {
			case 1 :
				rtn = attrInst;
				break;
			case 2 :
				//normalize the attribute default value for datatype CHARACTER
				//the value is padded, because XSD expects it has the exact length
				Object attrDefValue = null;
				// Padding only ever lengthens: with size 5, "AB" gains three spaces, and a value
				// at or beyond the size is left as it is, not cut.
				int length = attrInst.length();
				if (length < size) {
					StringBuffer result = new StringBuffer(attrInst);
					for (int k = length; k < size; k++) {
						result.append(' ');
					}
					attrDefValue = result.toString();
				} else {
					attrDefValue = attrInst;
				}
				rtn = attrDefValue.toString();
				break;
			case 3 :
				// Parse errors here, including the IllegalArgumentException from the Date, Time
				// and Timestamp valueOf calls, are not caught and propagate to toXMLDataModel.
				rtn = Short.valueOf(attrInst).toString();
				break;
			case 4 :
				rtn = Integer.valueOf(attrInst).toString();
				break;
			case 5 :
				rtn = Float.valueOf(attrInst).toString();
				break;
			case 6 :
				rtn = attrInst;
				break;
			case 7 :
				// Date.valueOf expects the JDBC yyyy-mm-dd form, so the stored default has to be
				// in that form before PXMLUtil reformats it.
				rtn = PXMLUtil.dateFormat(Date.valueOf(attrInst));
				break;
			case 8 :
				rtn = PXMLUtil.timeFormat(Time.valueOf(attrInst));
				break;
			case 9 :
				rtn = PXMLUtil.timestampFormat(Timestamp.valueOf(attrInst), true);
				break;
			case 10 :
				rtn = Double.valueOf(attrInst).toString();
				break;
			case 18 :
				// Encodes the default's bytes in the platform default charset;
				// castXMLAttrTypeValue decodes type 18 back to a String.
				rtn = PBase64.encode(attrInst.getBytes());
				break;
			case 19 :
				rtn = attrInst;
				break;
			default :
				;
		}

		PXMLLogUtility.debugLog(logger, new StringBuffer().append("Convert CM attr type value ").append(attrInst).append(" to XML attr type value ").append(rtn).append(" with type: ").append(attrType).toString());
		PXMLLogUtility.traceEntryExitLog(logger, " exiting castCMAttrTypeValue()");

		return rtn;
	}

	/**
	 * Validate the attribute declaration against the existing CM definition
	 * and determine the import action.
	 */
	private static short validateAttributeDeclaration(XSDAttributeDeclaration declaration, Object attribute, PXMLAttributeTypeInformationICM typeInfo, boolean isRefAttr, boolean isAttrInAttrGrp, PXMLResultBucket actionTaken, int defMode, int flag, int pos) throws DKXMLException, DKException {

		// Computes the attribute kind and a starting action, validates the annotation, checks
		// earlier import results, and then either keeps the action or moves it to 1 or 2 when a
		// definition already exists, throwing on conflicts.
		PXMLLogUtility.traceEntryExitLog(logger, " entering validateAttributeDeclaration()");

		int action;
		int attrType;

		// A reference takes precedence over group membership when choosing the kind.
		if (isRefAttr) {
			attrType = 2;
		} else if (isAttrInAttrGrp) {
			attrType = 4;
		} else {
			attrType = 1;
		}
		// Flag bit 0x200 fixes the action at 3, and the existence check below is skipped because
		// it requires an action other than 3.
		if ((flag & 0x200) != 0) {
			action = 3;
		} else {
			action = 0;
		}

		//validate the base class components including documented properties
		PXMLCMAnnotationICM.validateAnnotation(_annotMap, declaration.getName(), declaration.getAnnotation(), defMode, attrType);

		//existence check in actionTaken
		if (((defMode & 5) != 0 || isAttrInAttrGrp) && actionTaken != null) {
			// The bucket key is "531" plus the declaration name, for example "531title". Codes -1,
			// 0 and 637 are accepted and any other code stops the import with message 646.
			switch (actionTaken.getReturnCode(new StringBuffer().append(531).append(declaration.getName()).toString())) {
				case -1 :
				case 0 :
				case 637 :
					//do nothing because these are valid action results
					break;
				default :
					DKLogMessageInserts inserts = new DKLogMessageInserts();
					inserts.insert(declaration.getName());
					throw new DKXMLException(DKMessage.getMessage(646), 646, inserts);
			}
		}
		//see if such attr definition object exists
		if (attribute != null && action != 3) {
			// Flag bit 0x80 accepts an existing definition without comparing types: the first
			// position in a group gives 2 and anything else gives 1.
			if ((flag & 0x80) != 0) {
				if (isAttrInAttrGrp && pos == 0) {
					action = 2;
				} else {
					action = 1;
				}
			} else {
				//check if the definition is the same, if the user wants to re-import
				//an attribute against an existing attribute, we just compare their
				//CM attribute types
				if (!isAttributeDeclCompatible(attribute, declaration, typeInfo, isRefAttr)) {
					// An existing definition whose type, size or precision and scale differ cannot
					// be re-imported.
					DKLogMessageInserts inserts = new DKLogMessageInserts();
					inserts.insert(declaration.getName());
					throw new DKXMLException(DKMessage.getMessage(636), 636, inserts);
				} else if (isAttrInAttrGrp && pos == 0) {
					//equal and attribute in a group, should update the definition
					action = 2;
				} else {
					//equal and stand-alone attribute so we need to throw exception
					DKLogMessageInserts inserts = new DKLogMessageInserts();
					inserts.insert(declaration.getQName());
					// A matching standalone definition that already exists is refused with 637,
					// the same code the bucket check above tolerates on later calls.
					throw new DKXMLException(DKMessage.getMessage(637), 637, inserts);
				}
			}
		}

		PXMLLogUtility.traceEntryExitLog(logger, " exiting validateAttributeDeclaration()");

		// With no existing definition the action stays 0, or 3 under flag 0x200.
		return (short) action;
	}

	/**
	 * Compatibility currently comes down to the type check alone; attrDecl is not consulted.
	 */
	private static boolean isAttributeDeclCompatible(Object cmAttr, XSDAttributeDeclaration attrDecl, PXMLAttributeTypeInformationICM typeInfo, boolean isRef) throws DKXMLException {
		if (!isTypeCompatible(cmAttr, typeInfo, isRef)) {
			return false;
		}
		return true;
	}

	/**
	 * Retrieve the type information from the schema
	 */
	private static PXMLAttributeTypeInformationICM retrieveTypeInformation(XSDAttributeDeclaration attrDecl) throws DKXMLException {
		// Type facets such as datatype, length, precision, scale and value bounds are read from
		// the declaration by this wrapper.
		return new PXMLAttributeTypeInformationICM(attrDecl);
	}

	/**
	 * Check the type compatibilities.
	 */
	private static boolean isTypeCompatible(Object cmAttr, PXMLAttributeTypeInformationICM typeInfo, boolean isRefAttr) {

		// Compares an existing definition with schema facets. Example: a type 1 definition of size
		// 32 matches length 32 but not length 64; type 6 compares precision and scale, and other
		// types compare only the type code.
		PXMLLogUtility.traceEntryExitLog(logger, " entering isTypeCompatible()");

		DKAttrDefICM attrDef = ((isRefAttr) ? null : (DKAttrDefICM) cmAttr);

		// References are exported as xs:string, so on import they must map back to datatype 1.
		if (isRefAttr) {
			//a reference attribute is represented with a string type
			if (typeInfo.getDatatype() != 1)
				return false;
		} else {
			// A type code mismatch fails at once, before any size checks.
			if (attrDef.getType() != typeInfo.getDatatype()) {
				return false;
			}

			switch (typeInfo.getDatatype()) {
				case 1 :
				case 2 :
				case 18 :
				case 19 :
					// Size is compared with the exact length facet, not with maxLength.
					if (attrDef.getSize() != typeInfo.getLength())
						return false;
					break;
				case 6 :
					if (attrDef.getPrecision() != typeInfo.getPrecision() || attrDef.getScale() != typeInfo.getScale())
						return false;
					break;
				default :
					break;
			}
		}

		PXMLLogUtility.traceEntryExitLog(logger, " exiting isTypeCompatible()");

		return true;
	}

	/**
	 * Applies annotation-driven properties through the shared map; compTypeName is accepted but
	 * not used. With the same arity, the Object-typed first parameter is what separates this
	 * overload from the three-argument one below.
	 */
	private static void setAttributeProperties(Object attrDef, String attrGrpPrefix, XSDAnnotation xmlAnnot, int defMode, int type, String compTypeName) throws DKXMLException, DKException {
		PXMLCMAnnotationICM.setObjPropertyByAnnotation(attrDef, attrGrpPrefix, xmlAnnot, _annotMap, defMode, type);
	}

	/*
	 * Also check other attribute properties
	 */
	private static void setAttributeProperties(DKAttrDefICM attrDef, XSDAttributeUse attrUse, String compTypeName) throws DKXMLException, DKException {

		// Reads the default from the attribute use: optional with a default constraint stores the
		// parsed value and default type 6, required changes nothing, and any other use category is
		// refused with 642.
		PXMLLogUtility.traceEntryExitLog(logger, " entering setAttributeProperties()");

		XSDAttributeUseCategory tag = attrUse.getUse();
		if (tag.equals(XSDAttributeUseCategory.OPTIONAL_LITERAL)) {
			//default
			if (attrUse.getConstraint() != null && attrUse.getConstraint().equals(XSDConstraint.DEFAULT_LITERAL) && attrUse.getLexicalValue() != null) {
				//Set the default value and default type
				Object defaultValue = castXMLAttrTypeValue(attrDef.getType(), attrUse.getLexicalValue());
				if (defaultValue == null) {
					PXMLLogUtility.errorLog(logger, new StringBuffer().append("Invalid value ").append(attrUse.getLexicalValue()).append(" for attribute ").append(attrDef.getName()).append(". Excepted attribute value type is ").append(attrDef.getType()).toString());
					DKLogMessageInserts inserts = new DKLogMessageInserts();
					inserts.insert(attrDef.getName());
					inserts.insert(compTypeName);
					throw new DKXMLException(DKMessage.getMessage(622), 622, inserts);
				}
				attrDef.setDefaultValue(defaultValue.toString());
				// Imported defaults always get default type 6, whatever type was exported.
				attrDef.setDefaultType((short) 6);
			}
		} else if (!tag.equals(XSDAttributeUseCategory.REQUIRED_LITERAL)) {
			DKLogMessageInserts inserts = new DKLogMessageInserts();
			inserts.insert(attrUse.getAttributeDeclaration().getQName());
			throw new DKXMLException(DKMessage.getMessage(642), 642, inserts);
		}

		PXMLLogUtility.traceEntryExitLog(logger, " exiting setAttributeProperties()");
	}

	private static void setAttributeTypeInformation(Object cmAttr, XSDAttributeDeclaration attrDecl, XSDAttributeUse attrUse, PXMLAttributeTypeInformationICM typeInfo, boolean isRefAttr, int defMode, String compTypeName) throws DKXMLException, DKException {

		// Used for action 0. References are checked for compatibility and then get annotation
		// properties. Regular attributes copy facets in definition modes 2 or 8, are
		// compatibility-checked in other modes, and then get value bounds and annotation
		// properties.
		PXMLLogUtility.traceEntryExitLog(logger, " entering setAttributeTypeInformation()");

		int type;

		if (isRefAttr) {
			type = 2;
			if (!isTypeCompatible(cmAttr, typeInfo, isRefAttr)) {
				DKLogMessageInserts inserts = new DKLogMessageInserts();
				inserts.insert(attrDecl.getQName());
				throw new DKXMLException(DKMessage.getMessage(636), 636, inserts);
			}
			setAttributeProperties(cmAttr, attrDecl.getName(), attrDecl.getAnnotation(), defMode, type, compTypeName);
		} else {
			type = 1;
			DKAttrDefICM attrDef = (isRefAttr ? null : (DKAttrDefICM) cmAttr);

			if ((defMode & 0xa) != 0) {
				attrDef.setType(typeInfo.getDatatype());
				// maxLength is applied before length, so when both are present length wins; for
				// example maxLength 50 with length 10 leaves size 10.
				if (typeInfo.getMaxLength() != -1) {
					attrDef.setSize(typeInfo.getMaxLength());
				}
				if (typeInfo.getMinLength() != -1) {
					attrDef.setMin(typeInfo.getMinLength());
				}
				if (typeInfo.getLength() != -1) {
					attrDef.setSize(typeInfo.getLength());
				}
				if (typeInfo.getPrecision() != -1) {
					attrDef.setPrecision(typeInfo.getPrecision());
				}
				if (typeInfo.getScale() != -1) {
					attrDef.setScale(typeInfo.getScale());
				}
			} else { //runtime check compatibility
				// Outside definition modes the definition is not changed by facets, so a mismatch
				// stops the import instead.
				if (!isTypeCompatible(attrDef, typeInfo, isRefAttr)) {
					DKLogMessageInserts inserts = new DKLogMessageInserts();
					inserts.insert(attrDecl.getQName());
					throw new DKXMLException(DKMessage.getMessage(636), 636, inserts);
				}
			}

			// Value bounds come after the facets, so a minValue replaces any minimum set from
			// minLength.
			if (typeInfo.getMaxValue() != null) {
				attrDef.setMax(typeInfo.getMaxValue());
			}
			if (typeInfo.getMinValue() != null) {
				attrDef.setMin(typeInfo.getMinValue());
			}

			//addition check for the localElementAttrUse
			//if the xmlAnnotation between definition and attribute use does not match
			//xmlAnnotation of attribute use should be used
			XSDAnnotation localAttributeAnnotation = attrDecl.getAnnotation();
			// When the use refers to a global declaration, the annotation on the referring side
			// wins over the definition's own.
			if (attrUse != null && attrUse.getContent() != null) {
				XSDAttributeDeclaration toDeclaration = attrUse.getContent();
				if (toDeclaration.isAttributeDeclarationReference()) {
					//the annotation from the attribute refer should be used instead of the definition's
					localAttributeAnnotation = toDeclaration.getAnnotation();
				}
			}

			// Annotation properties are applied first; use-based defaults follow only in modes 1
			// or 4, where a use exists.
			setAttributeProperties(attrDef, attrDecl.getName(), localAttributeAnnotation, defMode, type, compTypeName);
			if ((defMode & 5) != 0) {
				setAttributeProperties(attrDef, attrUse, compTypeName);
			}
		}

		PXMLLogUtility.traceEntryExitLog(logger, " exiting setAttributeTypeInformation()");
	}

	/**
	 * Updates annotation-driven properties, passing 531, the same constant
	 * validateAttributeDeclaration uses as the bucket key prefix.
	 */
	private static void updateAttributeProperties(Object attrDef, String cmProperty, XSDAnnotation xmlAnnot, int defMode, int type) throws DKXMLException, DKException {
		PXMLCMAnnotationICM.updateObjPropertyByAnnotation(attrDef, cmProperty, 531, xmlAnnot, _annotMap, defMode, type);
	}

	/*
	 * The following properties are updated:
	 * 	1. default value
	 * 	2. default type
	 */
	private static void updateAttributeProperties(DKAttrDefICM attrDef, XSDAttributeUse attrUse) throws DKXMLException, DKException {

		// Unlike setAttributeProperties, a required use clears any stored default, which keeps
		// re-imports in line with the schema.
		PXMLLogUtility.traceEntryExitLog(logger, " entering updateAttributeProperties()");

		XSDAttributeUseCategory use = attrUse.getUse();
		if (use.equals(XSDAttributeUseCategory.OPTIONAL_LITERAL)) {
			//default
			if (attrUse.getConstraint() != null && attrUse.getConstraint().equals(XSDConstraint.DEFAULT_LITERAL) && attrUse.getLexicalValue() != null) {
				Object defaultValue = castXMLAttrTypeValue(attrDef.getType(), attrUse.getLexicalValue());
				if (defaultValue == null) {
					PXMLLogUtility.errorLog(logger, new StringBuffer().append("Invalid value ").append(attrUse.getLexicalValue()).append(" for attribute ").append(attrDef.getName()).append(". Excepted attribute value type is ").append(attrDef.getType()).toString());
					DKLogMessageInserts inserts = new DKLogMessageInserts();
					inserts.insert(attrDef.getName());
					inserts.insert(Short.toString(attrDef.getType()));
					throw new DKXMLException(DKMessage.getMessage(622), 622, inserts);
				}
				attrDef.setDefaultValue(defaultValue.toString());
				attrDef.setDefaultType((short) 6);
			}
		} else if (use.equals(XSDAttributeUseCategory.REQUIRED_LITERAL)) { //reset default
			// The default is cleared by setting a null value and default type 0, which export
			// reads as having no default.
			attrDef.setDefaultValue(null);
			attrDef.setDefaultType((short) 0);
		} else {
			DKLogMessageInserts inserts = new DKLogMessageInserts();
			inserts.insert(attrUse.getAttributeDeclaration().getQName());
			throw new DKXMLException(DKMessage.getMessage(642), 642, inserts);
		}

		PXMLLogUtility.traceEntryExitLog(logger, " exiting updateAttributeProperties()");
	}

	/**
	 * Like setAttributeTypeInformation, but without the runtime compatibility check; action 2
	 * re-applies properties with the set helpers and action 1 uses the update helpers.
	 */
	private static void updateAttributeTypeInformation(Object cmAttr, XSDAttributeDeclaration attrDecl, XSDAttributeUse attrUse, PXMLAttributeTypeInformationICM typeInfo, boolean isRefAttr, int defMode, int action, String compTypeName) throws DKXMLException, DKException {

		PXMLLogUtility.traceEntryExitLog(logger, " entering updateAttributeTypeInformation()");

		int type;

		if (isRefAttr) {
			type = 2;
			if (!isTypeCompatible(cmAttr, typeInfo, isRefAttr)) {
				DKLogMessageInserts inserts = new DKLogMessageInserts();
				inserts.insert(attrDecl.getQName());
				throw new DKXMLException(DKMessage.getMessage(636), 636, inserts);
			}
			updateAttributeProperties(cmAttr, attrDecl.getName(), attrDecl.getAnnotation(), defMode, type);
		} else {
			type = 1;
			DKAttrDefICM attrDef = (isRefAttr ? null : (DKAttrDefICM) cmAttr);

			// Facets are copied only in definition modes; in other modes the existing type stays
			// as it is.
			if ((defMode & 0xa) != 0) {
				attrDef.setType(typeInfo.getDatatype());
				if (typeInfo.getMaxLength() != -1) {
					attrDef.setSize(typeInfo.getMaxLength());
				}
				if (typeInfo.getMinLength() != -1) {
					attrDef.setMin(typeInfo.getMinLength());
				}
				if (typeInfo.getLength() != -1) {
					attrDef.setSize(typeInfo.getLength());
				}
				if (typeInfo.getPrecision() != -1) {
					attrDef.setPrecision(typeInfo.getPrecision());
				}
				if (typeInfo.getScale() != -1) {
					attrDef.setScale(typeInfo.getScale());
				}
			}

			if (typeInfo.getMaxValue() != null) {
				attrDef.setMax(typeInfo.getMaxValue());
			}
			if (typeInfo.getMinValue() != null) {
				attrDef.setMin(typeInfo.getMinValue());
			}

			XSDAnnotation localAttributeAnnotation = attrDecl.getAnnotation();
			if (attrUse != null && attrUse.getContent() != null) {
				XSDAttributeDeclaration toDeclaration = attrUse.getContent();
				if (toDeclaration.isAttributeDeclarationReference()) {
					//the annotation from the attribute refer should be used instead of the definition's
					localAttributeAnnotation = toDeclaration.getAnnotation();
				}
			}

			// A first group member (action 2) is fully re-set, and everything else is updated in
			// place.
			if (action == 2) {
				setAttributeProperties(attrDef, attrDecl.getName(), localAttributeAnnotation, defMode, type, compTypeName);
				if ((defMode & 5) != 0) {
					setAttributeProperties(attrDef, attrUse, compTypeName);
				}
			} else {
				updateAttributeProperties(attrDef, attrDecl.getName(), localAttributeAnnotation, defMode, type);
				if ((defMode & 5) != 0) {
					updateAttributeProperties(attrDef, attrUse);
				}

			}
		}

		PXMLLogUtility.traceEntryExitLog(logger, " exiting updateAttributeTypeInformation()");
	}

	/**
	 * Finds a group member by its full name "group.attr", for example group "addr" and attribute
	 * "city" match "addr.city"; returns null when no member matches and refuses reference
	 * attributes with 654.
	 */
	private static DKAttrDefICM retrieveAttrFromAttrGrp(DKAttrGroupDefICM attrGrp, boolean isRefAttr, String attrName) throws DKXMLException, DKException {

		PXMLLogUtility.traceEntryExitLog(logger, " entering retrieveAttrFromAttrGrp()");

		//reference attribute group can never be in an attribute group
		DKAttrDefICM rtn = null;

		if (isRefAttr) {
			DKLogMessageInserts inserts = new DKLogMessageInserts();
			inserts.insert(attrName);
			inserts.insert(attrGrp.getName());
			throw new DKXMLException(DKMessage.getMessage(654), 654, inserts);
		}

		//search the attribute list for the name prefixed with the group name
		try {
			// Any failure while reading or casting the member list is wrapped as a DKXMLException.
			Vector attrs = attrGrp.getAttrs();
			String matchName = new StringBuffer().append(attrGrp.getName()).append(".").append(attrName).toString();
			for (int i = 0; i < attrs.size(); i++) {
				if (((DKAttrDefICM) attrs.elementAt(i)).getName().equals(matchName)) {
					rtn = (DKAttrDefICM) attrs.elementAt(i);
					break;
				}
			}
		} catch (Exception e) {
			throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
		}

		PXMLLogUtility.traceEntryExitLog(logger, " exiting retrieveAttrFromAttrGrp()");

		return rtn;
	}

	//extract reference attribute annotation
	private static boolean checkReferenceAttribute(XSDAttributeDeclaration attrDecl) throws DKXMLException {
		// Marks the declaration as a reference when its CM appinfo element contains the individual
		// annotation with selector 7; no appinfo means not a reference.
		boolean rtn = false;

		Element xmlAnnotation = PXMLCMAnnotationICM.extractCMAppinfoElement(attrDecl.getAnnotation());
		if (xmlAnnotation != null) {
			if (PXMLCMAnnotationICM.extractIndividualCMAnnotation(xmlAnnotation, 7) != null) {
				rtn = true;
			}
		}

		return rtn;
	}

	/**
	 * Finds an existing definition: defMode bit 2 searches the whole datastore, bits 1 or 4 search
	 * the given component type or group, and any other mode returns null.
	 */
	private static Object retrieveAttrDef(DKDatastoreDefICM datastoreDef, DKComponentTypeDefICM xdo, DKAttrGroupDefICM attrGrp, boolean isRefAttr, String attrName, int defMode) throws DKXMLException, DKException {

		PXMLLogUtility.traceEntryExitLog(logger, " entering retrieveAttrDef()");

		Object attrObj = null;

		try {
			if ((defMode & 2) != 0) {
				if (isRefAttr) {
					//retrieve attr group definition by name
					attrObj = (Object) datastoreDef.retrieveAttrGroup(attrName);
					// A group found under the name that is not a reference group is a conflicting
					// definition, reported as 655.
					if (attrObj != null && !((DKAttrGroupDefICM) attrObj).isReferenceAttributeGroup()) {
						//attribute exists, but not the same type of retrieved attr obj
						DKLogMessageInserts inserts = new DKLogMessageInserts();
						inserts.insert(attrName);
						throw new DKXMLException(DKMessage.getMessage(655), 655, inserts);
					}
				} else {
					if (attrGrp != null) {
						attrObj = retrieveAttrFromAttrGrp(attrGrp, isRefAttr, attrName);
					} else {
						attrObj = (Object) datastoreDef.retrieveAttr(attrName);
					}
				}
			} else if ((defMode & 5) != 0) {
				//retrieve attribute by name
				if (xdo != null) {
					if (isRefAttr) {
						String[] attrGrpNames;
						// The component type must have an id of zero or more, and the name must
						// appear in its list, before retrieveAttrGroup is called, so unlisted
						// names leave the result null.
						if (xdo.getId() >= 0 && ((attrGrpNames = xdo.listAttrGroupNames()) != null)) {
							//search the returned list for match
							for (int i = 0; i < attrGrpNames.length; i++) {
								if (attrGrpNames[i].equals(attrName)) {
									attrObj = (Object) xdo.retrieveAttrGroup(attrName);
									break;
								}
							}
							if (attrObj != null && !((DKAttrGroupDefICM) attrObj).isReferenceAttributeGroup()) {
								//attribute exists, but not the same type of retrieved attr obj
								DKLogMessageInserts inserts = new DKLogMessageInserts();
								inserts.insert(attrName);
								throw new DKXMLException(DKMessage.getMessage(655), 655, inserts);
							}
						}
					} else {
						String[] attrNames;
						// The same list-first search applies to plain attributes of the component
						// type.
						if (xdo.getId() >= 0 && (attrNames = xdo.listAttrNames()) != null) {
							for (int i = 0; i < attrNames.length; i++) {
								if (attrNames[i].equals(attrName)) {
									attrObj = (Object) xdo.retrieveAttr(attrName);
									break;
								}
							}
						}
					}
				} else if (attrGrp != null) {
					// With no component type, the group parent is searched by its prefixed member
					// name.
					attrObj = retrieveAttrFromAttrGrp(attrGrp, isRefAttr, attrName);
				}
			}
		} catch (DKException e) {
			throw e;
		} catch (Exception e) {
			throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
		}

		PXMLLogUtility.traceEntryExitLog(logger, " exiting retrieveAttrDef()");

		return attrObj;
	}

	/**
	 * Builds a new, empty definition carrying only its name; a reference becomes an attribute
	 * group created with the constant 98.
	 */
	private static Object createAttributeDef(dkDatastoreIntICM datastore, boolean isRefAttr, String attrName) throws DKXMLException {
		Object attrDef = null;
		if (!isRefAttr) {
			attrDef = (Object) new DKAttrDefICM(datastore);
			((DKAttrDefICM) attrDef).setName(attrName);
		} else {
			attrDef = (Object) new DKAttrGroupDefICM(datastore, 98);
			((DKAttrGroupDefICM) attrDef).setName(attrName);
		}
		return attrDef;
	}

	/**
	 * Looks up an existing definition by name, copies it with the copy constructor so the parent
	 * holds its own instance, and adds the copy to the component type or, failing that, to the
	 * group.
	 */
	private static Object attachAttrDefToParentObject(DKDatastoreDefICM datastoreDef, DKComponentTypeDefICM compTypeDef, DKAttrGroupDefICM attrGrpDef, String attrName, boolean isRefAttr, int defMode) throws DKXMLException, DKException {

		PXMLLogUtility.traceEntryExitLog(logger, " entering attachAttrDefToParentObject()");

		Object attrDef = null;
		try {
			//clone it
			if (isRefAttr) {
				DKAttrGroupDefICM attrGrpDefCloned = null;
				//retrieve attr group definition by name
				attrDef = (Object) datastoreDef.retrieveAttrGroup(attrName);
				// As in retrieveAttrDef, a non-reference group with this name is refused with 655.
				if (attrDef != null && !((DKAttrGroupDefICM) attrDef).isReferenceAttributeGroup()) {
					//attribute exists, but not the same type of retrieved attr obj
					DKLogMessageInserts inserts = new DKLogMessageInserts();
					inserts.insert(attrName);
					throw new DKXMLException(DKMessage.getMessage(655), 655, inserts);
				}
				if (attrDef != null) {
					attrGrpDefCloned = new DKAttrGroupDefICM((DKAttrGroupDefICM) attrDef);
					attrDef = (Object) attrGrpDefCloned;
				}
			} else {
				DKAttrDefICM attrDefCloned = null;
				//retrieve attribute by name
				if ((defMode & 4) != 0) {
					//retrieve the attribute from the component type and property
					attrDef = (Object) datastoreDef.retrieveComponentType(compTypeDef.getComponentTypeName()).retrieveAttr(attrName);
				} else {
					attrDef = (Object) datastoreDef.retrieveAttr(attrName);
				}
				if (attrDef != null) {
					attrDefCloned = new DKAttrDefICM((DKAttrDefICM) attrDef);
					attrDef = (Object) attrDefCloned;
				}
			}

			// Attaching needs an existing datastore definition, so a missing one is reported as
			// 638.
			if (attrDef == null) {
				DKLogMessageInserts inserts = new DKLogMessageInserts();
				inserts.insert(attrName);
				throw new DKXMLException(DKMessage.getMessage(638), 638, inserts);
			} //attrdef not null
			// The component type takes priority as the parent; the group is used only when there
			// is no component type.
			if (compTypeDef != null) {
				if (isRefAttr) {
					compTypeDef.addAttrGroup((DKAttrGroupDefICM) attrDef);
				} else {
					compTypeDef.addAttr((DKAttrDefICM) attrDef);
				}
			} else {
				attrGrpDef.addAttr((DKAttrDefICM) attrDef);
			}
		} catch (DKException e) {
			throw e;
		} catch (Exception e) {
			throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
		}

		PXMLLogUtility.traceEntryExitLog(logger, " exiting attachAttrDefToParentObject()");

		// Returns the attached copy, which toCMDataModel then fills with type information.
		return attrDef;

	}

}
