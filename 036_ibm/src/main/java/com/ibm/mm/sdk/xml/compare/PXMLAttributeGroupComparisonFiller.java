/*
 * Collects the attribute uses of an XSD attribute group definition into a new ArrayList, in list
 * order, keeping the use objects themselves rather than their attribute declarations.
 */
package com.ibm.mm.sdk.xml.compare;

import java.util.ArrayList;

import org.eclipse.emf.common.util.EList;
import org.eclipse.xsd.XSDAttributeUse;
import org.eclipse.xsd.impl.XSDAttributeGroupDefinitionImpl;

public class PXMLAttributeGroupComparisonFiller
{
	public static ArrayList getAttribute(XSDAttributeGroupDefinitionImpl attrGroup)
	{
		ArrayList attrVector = new ArrayList();
		EList v = attrGroup.getAttributeUses();
		for (int i = 0; i < v.size(); i++)
		{
			XSDAttributeUse attrUse = (XSDAttributeUse) v.get(i);
			attrUse.getAttributeDeclaration();
			attrVector.add(attrUse);
		}
		return attrVector;
	}

}
