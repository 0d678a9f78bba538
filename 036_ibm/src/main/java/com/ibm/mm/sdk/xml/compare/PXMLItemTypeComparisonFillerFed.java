/*
 * Adapts Eclipse XSD attribute uses to the comparison fillers, with no shared state between its
 * static methods. Each getter from type to precision takes the use's attribute declaration, casts
 * it to the implementation class and passes it to PXMLAttributeComparisonFiller. Local attributes
 * are fetched through PXMLItemTypeComparisonFiller instead.
 */
package com.ibm.mm.sdk.xml.compare;

import com.ibm.mm.sdk.common.DKXMLException;

import java.util.ArrayList;

import org.eclipse.xsd.XSDAttributeDeclaration;
import org.eclipse.xsd.XSDAttributeUseCategory;
import org.eclipse.xsd.impl.XSDAttributeDeclarationImpl;
import org.eclipse.xsd.impl.XSDAttributeUseImpl;
import org.eclipse.xsd.impl.XSDElementDeclarationImpl;

public class PXMLItemTypeComparisonFillerFed {
	
	public static ArrayList getLocalAttribute(XSDElementDeclarationImpl e) {
		return PXMLItemTypeComparisonFiller.getLocalAttribute(e);
	}
	
	public static String getAttributeType(XSDAttributeUseImpl a) throws DKXMLException {
		XSDAttributeDeclaration decl = a.getAttributeDeclaration();
		return PXMLAttributeComparisonFiller.getAttributeType((XSDAttributeDeclarationImpl) decl);
	}
	
	public static String getAttributeLength(XSDAttributeUseImpl a) throws DKXMLException {
		XSDAttributeDeclaration decl = a.getAttributeDeclaration();
		String attributeLength = PXMLAttributeComparisonFiller.getAttributeLength((XSDAttributeDeclarationImpl) decl);
		// A missing length is reported as "0", so this getter never returns null; the other
		// getters pass through whatever the filler returns.
		if (attributeLength == null)
			attributeLength = "0";
		return attributeLength;
	}
	
	public static String getAttributeMinLength(XSDAttributeUseImpl a) throws DKXMLException { 
		XSDAttributeDeclaration decl = a.getAttributeDeclaration();
		return PXMLAttributeComparisonFiller.getAttributeMinLength((XSDAttributeDeclarationImpl) decl);
	}
	
	public static String getAttributeMaxLength(XSDAttributeUseImpl a) throws DKXMLException {
		XSDAttributeDeclaration decl = a.getAttributeDeclaration();
		return PXMLAttributeComparisonFiller.getAttributeMaxLength((XSDAttributeDeclarationImpl) decl);
	}
	
	public static String getAttributeMinValue(XSDAttributeUseImpl a) throws DKXMLException {
		XSDAttributeDeclaration decl = a.getAttributeDeclaration();
		return PXMLAttributeComparisonFiller.getAttributeMinValue((XSDAttributeDeclarationImpl) decl);
	}
	
	public static String getAttributeMaxValue(XSDAttributeUseImpl a) throws DKXMLException {
		XSDAttributeDeclaration decl = a.getAttributeDeclaration();
		return PXMLAttributeComparisonFiller.getAttributeMaxValue((XSDAttributeDeclarationImpl) decl);
	}
	
	public static String getAttributeScale(XSDAttributeUseImpl a) throws DKXMLException { 
		XSDAttributeDeclaration decl = a.getAttributeDeclaration();
		// Scale is read through the filler's fix-place lookup, not a method named for scale.
		return PXMLAttributeComparisonFiller.getAttributeFixPlace((XSDAttributeDeclarationImpl) decl);
	}
	
	public static String getAttributePrecision(XSDAttributeUseImpl a) throws DKXMLException { 
		XSDAttributeDeclaration decl = a.getAttributeDeclaration();
		// Precision likewise comes from the filler's total lookup.
		return PXMLAttributeComparisonFiller.getAttributeTotal((XSDAttributeDeclarationImpl) decl);
	}
	
	/**
	 * Answers with the strings "true" or "false", not a boolean. A required use gives "false", and
	 * an optional use whose declaration has a lexical value, such as "5", also gives "false". Any
	 * other use category, or an optional use without a value, falls through to "true".
	 */
	public static String isNullable(XSDAttributeUseImpl a) {
		XSDAttributeUseCategory a1 = a.getUse();
		if(a1 == XSDAttributeUseCategory.REQUIRED_LITERAL) {
			return "false";
		} else if(a1 == XSDAttributeUseCategory.OPTIONAL_LITERAL) {
			XSDAttributeDeclaration decl = a.getAttributeDeclaration();
			// The value is read from the declaration rather than from the use itself.
			String defaultV = decl.getLexicalValue();
			if(defaultV != null)
				return "false";
		}
		return "true";
	}
}
