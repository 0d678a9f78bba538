package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKXMLException;

import org.eclipse.xsd.XSDAttributeDeclaration;
import org.w3c.dom.Element;

/** 
 * <p>
 * This class internalizes and stores attribute definition type information
 * that includes Information Integrator for Content specific annotations as well 
 * as standard XML schema data types. This class is also responsible for 
 * following a primitive inheritance hierarchy to extract the correct type
 * information if the attribute type is derived from another complex type. 
 * </p>
 */
public class PXMLAttributeTypeInformationICM extends PXMLAttributeTypeInformation{

	/**
	 * Calls superconstructor to generate the attribute information.
	 * @param atd The given attribute definition.
	 * @throws DKXMLException Catches DKXMLException and throws it
	 */
	public PXMLAttributeTypeInformationICM (XSDAttributeDeclaration atd) throws DKXMLException
	{
		super(atd);
	}

	/**
	 * ICM version that checks to see if the datatype
	 * annotation was used and sets the datatype correctly. If the element is
	 * not ICM CMAnnotation, it returns -1 so that the caller can continue the
	 * implementation!
	 * @param datatypeAnnotation The Annotation Element for data
	 * @return The datatype found at the given Element Annotation
	 * @throws DKXMLException Catches DKXMLException and throws it
	 */
	protected short determineDataTypeValue(Element datatypeAnnotation) throws DKXMLException
	{
		// This is the same pattern as the federated hook, through PXMLCMAnnotationICM. A null
		// result keeps -1 and the default codes.
		Integer intResult = null;
		short value = -1;
		//Try to resolve ICM Annotation
		intResult = (Integer)PXMLCMAnnotationICM.extractIndividualCMAnnotation(datatypeAnnotation, 0, 24);
		//Set value only if the intResult is not null else let reset value be returned
		if (intResult != null)
			value = intResult.shortValue();
		return value;
	}

	/**
	 * ICM version that determines if the reference annotation is present
	 * in the given annotation element.
	 * @param datatypeAnnotation The Annotation Element for data
	 * @return true if the reference annotation is found
	 * @throws DKXMLException Catches DKXMLException and throws it
	 */
	protected boolean determineReferenceAttribute(Element datatypeAnnotation) throws DKXMLException
	{
		// Any non-null result counts as a reference and the value itself is not examined. This is
		// what lets a plain xsd:string become code 1.
		int index = 0;
		Object result = null;
		//Is a single argument so no need to loop
		result = PXMLCMAnnotationICM.extractIndividualCMAnnotation(datatypeAnnotation, 7);
		return (result != null);
	}

	/**
	 * Provides the ATTR_MAX_VALUE maximum integer value that can be stored 
	 * for integer attributes.  If it is a default integer type, we do not want to return
	 * a 'null' if no facets exist.
	 */
	public Integer getMaxValue()
	{
		//Snag the basic result
		Integer intResult = super.getMaxValue();
		//If a default Integer or Short type and there is no facet, we want to set it
		// to the max default.
		switch (super.getDatatype()) {
		// Codes 3 and 4 without a facet get the full short or int range instead of null, and other
		// codes keep null. For example, a short with only maxInclusive 50 reports max 50 and min
		// -32768. The code may come from an annotation, so annotated types get these defaults too.
		case 3:
			if (intResult == null)
				intResult = new Integer(Short.MAX_VALUE);
			break;
		case 4:
			if (intResult == null)
				intResult = new Integer(Integer.MAX_VALUE);
			break;
		}
		return intResult;
	}
	
	/**
	 * Provides the ATTR_MIN_VALUE minimum integer value that can be stored 
	 * for integer attributes. If it is a default integer type, we do not want to return
	 * a 'null' if no facets exist.
	 */
	public Integer getMinValue()
	{	
		//Snag the basic result
		Integer intResult = super.getMinValue();
		//If a default Integer or Short type and there is no facet, we want to set it
		// to the min default.
		switch (super.getDatatype()) {
		// This mirrors getMaxValue: a missing min becomes Short.MIN_VALUE or Integer.MIN_VALUE for
		// codes 3 and 4 only.
		case 3:
			if (intResult == null)
				intResult = new Integer(Short.MIN_VALUE);
			break;
		case 4:
			if (intResult == null)
				intResult = new Integer(Integer.MIN_VALUE);
			break;
		}
		return intResult;
	}
}
