package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKXMLException;

import org.eclipse.xsd.XSDAttributeDeclaration;
import org.w3c.dom.Element;

/**
 * Federated variant. Because reference attributes are never reported, a plain xsd:string attribute
 * always fails with 818.
 */
public class PXMLAttributeTypeInformationFed extends PXMLAttributeTypeInformation
{
	/**
	 * Calls superconstructor to generate the attribute information.
	 * @param atd The given attribute definition.
	 * @throws DKXMLException Catches DKXMLException and throws it
	 */
	public PXMLAttributeTypeInformationFed(XSDAttributeDeclaration atd) throws DKXMLException
	{
		super (atd);
	}

	/**
	 * Federated version that checks to see if the datatype
	 * annotation was used and sets the datatype correctly. If the element is
	 * not Federated CMAnnotation, it returns -1 so that the caller can continue the
	 * implementation!
	 * @param datatypeAnnotation The Annotation Element for data
	 * @return The datatype found at the given Element Annotation
	 * @throws DKXMLException Catches DKXMLException and throws it
	 */
	protected short determineDataTypeValue(Element datatypeAnnotation) throws DKXMLException
	{
		// A null result leaves -1, so the base-class defaults apply. A non-null result must be an
		// Integer and is narrowed with shortValue.
		Integer intResult = null;
		short value = -1;
		//Try to resolve Federated annotation
		intResult = (Integer)PXMLCMAnnotationFed.extractIndividualCMAnnotation(datatypeAnnotation, 4, 3);
		//Set value only if the intResult is not null else let reset value be returned
		if (intResult != null)
			value = intResult.shortValue();
		return value;
	}

	/**
	 * Federated version; reference attributes are not supported, so it
	 * always returns false.
	 * @param datatypeAnnotation The Annotation Element for data
	 * @return false
	 * @throws DKXMLException Catches DKXMLException and throws it
	 */
	protected boolean determineReferenceAttribute(Element datatypeAnnotation) throws DKXMLException
	{
		//Return false as it is not a reference type
		return false;
	}

}
