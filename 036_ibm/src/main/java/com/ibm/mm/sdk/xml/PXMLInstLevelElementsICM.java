/*
 * Collects the direct child elements of a document's root that PXMLUtilICM classifies as instance
 * level into a map, and keeps the root's namespace prefix mapping. Kinds 1 and 14 are keyed by a
 * PXMLArrayNode name plus the element's attribute value, so entries with different values stay
 * apart; kind 0 has no suffix, so a later such element replaces the earlier one.
 */
package com.ibm.mm.sdk.xml;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class to determine the instance level elements of a CM XML file and store them in a map
 * keyed by element name.
 */
public class PXMLInstLevelElementsICM {
	PXMLInstLevelElementsICM(Document document) {
		// extract namespace mapping
		Element rootElem = document.getDocumentElement();

		_elemMap = new HashMap();

		// The CM namespace location is looked up in this mapping, and the resulting name is used
		// in every classification below.
		_nsPrefixMap = PXMLUtil.extraceNamespaceMapping(rootElem);

		String nsName = (String)_nsPrefixMap.get(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION);
		NodeList nodeList = rootElem.getChildNodes();
		
		for(int i = 0; i < nodeList.getLength(); i++ ) {
			Node node = nodeList.item(i);
			if( node instanceof Element ) {
				Element e = (Element)nodeList.item(i);
				String tagName = PXMLArrayNode.getNodeName( PXMLDataInstanceConstantICM.DK_XML_INST_ATTR_NAME , 12 );
				String depAttr = e.getAttribute(tagName);
				// The DOM returns an empty string for a missing attribute; this also covers an
				// implementation returning null, so the key never contains "null".
				if (depAttr == null)
					depAttr = "";

				// Kinds are checked in the order 1, 14, 0 and the first match wins; two kind-1
				// elements with the same attribute value share a key, so the later one is kept.
				if(PXMLUtilICM.isCMInstLevelElement(e,nsName,1)) {
					_elemMap.put(PXMLArrayNode.getNodeName(PXMLDataInstanceConstantICM.DK_XML_INST_ELEM_NAME, 1) + depAttr, e);
				} else if(PXMLUtilICM.isCMInstLevelElement(e,nsName,14)) {
					_elemMap.put(PXMLArrayNode.getNodeName(PXMLDataInstanceConstantICM.DK_XML_INST_ELEM_NAME, 14) + depAttr, e);
				} else if(PXMLUtilICM.isCMInstLevelElement(e,nsName,0)) {
					_elemMap.put(PXMLArrayNode.getNodeName(PXMLDataInstanceConstantICM.DK_XML_INST_ELEM_NAME, 0), e);
				} 
			}
		}		
	}
	
	public HashMap getElemMap() {
		return _elemMap;
	}
	
	public HashMap getNSPrefixMap() {
		return _nsPrefixMap;
	}	
	
	private HashMap _elemMap = null;

	private HashMap _nsPrefixMap = null;
}
