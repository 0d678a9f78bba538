package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkAbstractAttrDef;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import org.eclipse.xsd.XSDAttributeDeclaration;
import org.eclipse.xsd.XSDComponent;
import org.eclipse.xsd.XSDConcreteComponent;
import org.eclipse.xsd.XSDFactory;
import org.eclipse.xsd.XSDFractionDigitsFacet;
import org.eclipse.xsd.XSDLengthFacet;
import org.eclipse.xsd.XSDMaxInclusiveFacet;
import org.eclipse.xsd.XSDMaxLengthFacet;
import org.eclipse.xsd.XSDMinInclusiveFacet;
import org.eclipse.xsd.XSDMinLengthFacet;
import org.eclipse.xsd.XSDSchema;
import org.eclipse.xsd.XSDSimpleTypeDefinition;
import org.eclipse.xsd.XSDTotalDigitsFacet;
import org.w3c.dom.Node;

/**
 * Base for data model transformers; the static translation entry points below are not implemented
 * here, and the constants name the import actions a subclass can apply.
 */
public abstract class PXMLDataModelTransformer {
/**
 * A value of a constant that specifies an action to create for importing
 */
protected static final short DK_IMPORT_ACTION_CREATE            = 0;
/**
 * A value of a constant that specifies an action to update for importing
 */
protected static final short DK_IMPORT_ACTION_UPDATE            = 1;
/**
 * A value of a constant that specifies an action to create attribute group for importing
 */
protected static final short DK_IMPORT_ACTION_CREATE_4_ATTRGRP  = 2;
/**
 * A value of a constant that specifies an action to validate existed definition during importing
 */
protected static final short DK_IMPORT_ACTION_VALIDATE          = 3;

private static dkLog logger = DKLogAccessor.getInstance(PXMLDataModelTransformer.class.getName());

/** Translates a WebSphere Information Integrator Content Management data model to an XSD data model. 
* @param  XSDSchemaObj the root XSD data model to attach new definitions.
* @param  containerName the name of the container that includes the definition.
* @param  context	the context of the operation.
* @param  flags A flag to indicate the attribute type. For example, normal attribute, paging attribute, and so on.
* @return the root XSD data model.
* @exception DKXMLException 
* @exception DKException
*/
  // Not implemented here; always throws.
  public static XSDComponent toXMLDataModel(XSDConcreteComponent XSDSchemaObj, Object containerName, Object context, int flags) throws DKXMLException, DKException {
	throw new DKXMLException(DKMessage.getMessage(671), 671);
  }

/** Translates WebSphere Information Integrator Content Management data values to an XML instance. 
* @param  xmlInst The Document Object Model (DOM) root instance to add the data.
* @param  containerName the data model definitions identification.
* @param  ddoPid  the PID of the document.
* @param  context	the context of the operation.
* @param  flags A flag to indicate the attribute type. For example, normal attribute, paging attribute, and so on.
* @return the root XML instance.
* @exception DKXMLException 
* @exception DKException
*/
  // Not implemented here; always throws.
  public static Node toXMLDataInstance(Node xmlInst, Object containerName, String ddoPid,
	Object context, int flags) throws DKXMLException, DKException {
	throw new DKXMLException(DKMessage.getMessage(671), 671);
  }

/** Translates an XSD data model to a WebSphere Information Integrator Content Management data model. 
* @param  datastore the connected datastore.
* @param  xmlDataModel the root XSD data model.
* @param  result the result of the operation.
* @param  flags to indicate the importing operation.
* @return the new container/datastore definition.
* @exception DKXMLException 
* @exception DKException
*/
  // Not implemented here; always throws.
  public static Object toCMDataModel(Object datastore, XSDComponent xmlDataModel, PXMLResultBucket result, int flags, Object qualifiers, int relaxLevel, int masterFlag) throws DKXMLException, DKException {
	throw new DKXMLException(DKMessage.getMessage(671), 671);
  }

/** Translates an XML instance to the data of an ICM Document. 
* @param  doc the document to fill.
* @param  container the container definition of the item.
* @param  docType the document type.
* @param  pid  WebSphere Information Integrator Content Management object identification.
* @param  icmLists the ICM instance level elements.
* @param  xmlDataModel	the data model definition
* @return the translated instance.
* @exception DKXMLException 
* @exception DKException
*/
  // Not implemented here; always throws.
  public static Object toCMDataInstance(DKDDO doc, Object container, int docType, String pid,
	PXMLInstLevelElementsICM icmLists, Object xmlDataModel)
	throws DKException, DKXMLException {
	throw new DKXMLException(DKMessage.getMessage(671), 671);
  }
  
/** Add a XSDSimpleTypeDefinition to the attribute
 * @param   xsdSchemaObject	the schema object
 * @param   icmAttr ICM attribute definition
 * @param   xsdAttr the xml schema attribute definition 
 * @return  XSDSimpleTypeDefinition restrictions on a simple type
 */
protected static XSDSimpleTypeDefinition addSimpleTypeDefinition(XSDSchema xsdSchemaObject, dkAbstractAttrDef icmAttr, XSDAttributeDeclaration xsdAttr) throws DKXMLException
{
	// Builds the schema type for one attribute: a plain built-in type when the attribute carries
	// no limits, otherwise an anonymous restriction of that built-in type.
	PXMLLogUtility.traceEntryExitLog(logger, " entering addSimpleTypeDefinition()");
	XSDFactory xsdFactory = XSDFactory.eINSTANCE;
	XSDSimpleTypeDefinition simpleTypeDef = null;
	XSDMinInclusiveFacet minInclusive = null;
	XSDMaxInclusiveFacet maxInclusive = null;
	XSDTotalDigitsFacet totalDigits = null;
	XSDFractionDigitsFacet fractionDigits = null;
	XSDMinLengthFacet minLength = null;
	XSDMaxLengthFacet maxLength = null;
	XSDLengthFacet Length = null;
	String typeName = null;
	Integer minInc = null; // minInclusive value
	Integer maxInc = null; //maxInclusive value
	// -1 marks "no facet" for the two digit counts, because 0 is a legal fractionDigits value; for
	// the three lengths 0 marks "no facet".
	int totalDig = -1; // totalDigits value
	int fractDig = -1; // fractionDigits value
	int minLen = 0; // minLength value
	int maxLen = 0; // maxLength value
	int len = 0; // length value

	PXMLLogUtility.debugLog(logger,"Add a simple type defn for attr "+icmAttr.getName()+"with type "+icmAttr.getType());
	// map the ICM attribute type code to an XML schema built-in type
	switch (icmAttr.getType()){
		case 11:
		case 16:
		case 17:
		case 18:
		case 23:
		case 24:
		case 118:
		case 125:
			typeName = "base64Binary";
			// A size of 0 leaves the type without a maxLength facet.
			maxLen = icmAttr.getSize();
			break;
		case 2:
			typeName = "string";
			// Only this code gets an exact length facet; that facet later excludes minLength and
			// maxLength.
			len = icmAttr.getSize();
			break;
		case 1:
			typeName = "string";
			// A min of 0 or less adds no minLength facet.
			if (icmAttr.getMin() > 0)
				minLen = icmAttr.getMin();
			maxLen = icmAttr.getSize();
			break;
		case 19:
		case 25:
		case 119:
			typeName = "string"; 
			maxLen = icmAttr.getSize();
			break;
		case 4:
		case 12:
		case 14:
		case 15:
			typeName = "integer";
			// A min and max that are both 0 count as "no range", so the plain built-in type is
			// used; min 0 with max 100 gives minInclusive 0 and maxInclusive 100.
			if(icmAttr.getMax() != icmAttr.getMin() || icmAttr.getMax() != 0){
				// A bound equal to the int limit is treated as open and gets no facet.
				if(Integer.MAX_VALUE != icmAttr.getMax())
					maxInc = new Integer(icmAttr.getMax());
				if(Integer.MIN_VALUE != icmAttr.getMin())
					minInc = new Integer(icmAttr.getMin());
			}
			break;
		case 10:
			typeName = "double"; 
			break;
		case 5:
			typeName = "float";				
			break;
		case 6:
			typeName = "decimal";
			// Precision and scale are always taken, so a decimal goes to the restricted path
			// unless both are -1.
			totalDig = icmAttr.getPrecision();
			fractDig = icmAttr.getScale();
			break;
		case 3:
		case 13:
			typeName = "short";
			if(icmAttr.getMax() != icmAttr.getMin() || icmAttr.getMax() != 0){
				// A bound equal to the short limit is treated as open; for example, max 32767 with
				// min 1 yields only minInclusive 1.
				if(Short.MAX_VALUE != icmAttr.getMax())
					maxInc = new Integer(icmAttr.getMax());
				if(Short.MIN_VALUE != icmAttr.getMin())
					minInc = new Integer(icmAttr.getMin());
			}			
			break;
		case 9:
			typeName = "dateTime"; 
			break;
		case 7:
			typeName = "date"; 
			break;
		case 8:
			typeName = "time"; 
			break;
		default:
			// An unknown type code is logged and then fails with message 3637; no type is attached
			// to the attribute.
			PXMLLogUtility.errorLog(logger,"Unhandled attribute type: " + icmAttr.getType() + " for attribute " + icmAttr.getName());
			throw new DKXMLException(DKMessageICM.getMessage(3637), 
			   3637);
		
	}

	// With no limits set, the attribute points at the shared built-in type, and that same
	// definition is returned rather than a new one.
	if (maxInc == null && minInc == null && totalDig == -1 && fractDig == -1 && minLen == 0 && maxLen == 0 && len == 0 ) {
		// no restriction
		simpleTypeDef = xsdSchemaObject.resolveSimpleTypeDefinition("http://www.w3.org/2001/XMLSchema",typeName);
		xsdAttr.setTypeDefinition(simpleTypeDef);
	} else {
		// Otherwise a new unnamed type is derived from the built-in type and filled with facets.
		simpleTypeDef = xsdFactory.createXSDSimpleTypeDefinition();
		simpleTypeDef.setBaseTypeDefinition(xsdSchemaObject.resolveSimpleTypeDefinition("http://www.w3.org/2001/XMLSchema",typeName));	
		// add the restriction
		if (maxInc !=null) {
			maxInclusive = xsdFactory.createXSDMaxInclusiveFacet();
			maxInclusive.setLexicalValue(maxInc.toString());
			simpleTypeDef.getFacetContents().add(maxInclusive);
		}
		if (minInc !=null) {
			minInclusive = xsdFactory.createXSDMinInclusiveFacet();
			minInclusive.setLexicalValue(minInc.toString());
			simpleTypeDef.getFacetContents().add(minInclusive);
		}
		if (totalDig !=-1) {
			totalDigits = xsdFactory.createXSDTotalDigitsFacet();
			totalDigits.setLexicalValue(Integer.toString(totalDig));
			simpleTypeDef.getFacetContents().add(totalDigits);
		}
		if (fractDig !=-1) {
			fractionDigits = xsdFactory.createXSDFractionDigitsFacet();
			fractionDigits.setLexicalValue(Integer.toString(fractDig));
			simpleTypeDef.getFacetContents().add(fractionDigits);
		}
		// A non-zero exact length wins; minLength and maxLength are then never added.
		if (len !=0) {
			Length = xsdFactory.createXSDLengthFacet();
			Length.setLexicalValue(Integer.toString(len));
			simpleTypeDef.getFacetContents().add(Length);
		}else {
			if (minLen !=0) {
				minLength = xsdFactory.createXSDMinLengthFacet();
				minLength.setLexicalValue(Integer.toString(minLen));
				simpleTypeDef.getFacetContents().add(minLength);
			}
			if (maxLen !=0) {
				maxLength = xsdFactory.createXSDMaxLengthFacet();
				maxLength.setLexicalValue(Integer.toString(maxLen));
				simpleTypeDef.getFacetContents().add(maxLength);
			}
		}
		// The restriction is attached inline to this attribute only, not as a named schema type.
		xsdAttr.setAnonymousTypeDefinition(simpleTypeDef);		
	}
	PXMLLogUtility.traceEntryExitLog(logger, " exiting addSimpleTypeDefinition()");
	return simpleTypeDef;
}
}
