/*
 * Builds an XML listing of the repository's named objects for the requested object types. list()
 * sorts the caller's type codes in place. For each code it looks up a tag and key-attribute pair
 * in the shared table from PXMLListConstantICM. It then asks the sys-admin utility for that type's
 * object names and adds one namespaced child element per name under a single root. Type codes with
 * no table entry add nothing.
 */
package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.xml.compare.tag.PXMLTagKeyAttributePair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.apache.xerces.dom.DocumentImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PXMLListICM
{

	private PXMLSysAdminCommonUtilICM _saUtil = null;
	/**
	 * The Class object is cached in classPXMLListICM on first use. Because that field has no
	 * initializer of its own, static initialization does not reset the value stored here.
	 */
	private static dkLog logger = DKLogAccessor.getInstance((PXMLListICM.classPXMLListICM == null ? (PXMLListICM.classPXMLListICM = loadClass("com.ibm.mm.sdk.xml.PXMLListICM")) : PXMLListICM.classPXMLListICM).getName());
	static Class classPXMLListICM;

	public PXMLListICM(PXMLSysAdminCommonUtilICM saUtil)
	{
		this._saUtil = saUtil;
	}

	public Document list(ArrayList objectTypes)
		throws DKXMLException, DKException
	{
		Collections.sort(objectTypes);
		PXMLLogUtility.traceEntryExitLog(logger, " entering list()");
		HashMap objectTagTable = PXMLListConstantICM.getObjectTagTable();
		Document document = new DocumentImpl();

		Element rootElement = document.createElement(PXMLConstant.DK_XML_CM_LIST_ROOTELEMENT_NAME);
		document.appendChild(rootElement);

		PXMLUtil.addCMSYSNamespaceLocation(rootElement);

		for(int i = 0; i < objectTypes.size(); ++i)
		{
			Integer objectType = (Integer)objectTypes.get(i);
			PXMLTagKeyAttributePair tagPair = (PXMLTagKeyAttributePair)objectTagTable.get(objectType);

			// object types without a known tag are skipped
			if (tagPair == null)
				continue;
			String tag = tagPair.getTag();
			String keyAttribute = tagPair.getKeyAttribute();

			String[] objectNames = this._saUtil.listObjectNames(objectType);
			// A null name array counts as zero names, so the type simply adds no elements.
			int count = objectNames == null ? 0 : objectNames.length;

			for(int k = 0; k < count; ++k)
			{
				// Example: if type 3 maps to a tag pair and listObjectNames returns {"A","B"}, two
				// tag elements are appended, with the key attribute set to "A" and "B".
				Element objectElement = document.createElementNS(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION, tag);
				objectElement.setAttributeNS(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION, keyAttribute, objectNames[k]);

				rootElement.appendChild(objectElement);
			}
		}

		PXMLLogUtility.traceEntryExitLog(logger, " exiting list()");
		return document;
	}

	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// A missing class is rethrown as an Error, so the static logger initializer fails the
			// class load instead of returning a checked exception.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
