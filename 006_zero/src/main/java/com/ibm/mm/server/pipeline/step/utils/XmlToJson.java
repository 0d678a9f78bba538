/*
 * Converts a DOM node into an ordered JSON object. Each element becomes a property named
 * shortName:localName, and same-named siblings collapse into an array. Attributes become @name
 * entries, and text becomes #text entries that hold the value and an XPath to it. doXmlToJson
 * recurses over the tree, pushing a step onto a shared path list before visiting children and
 * popping it after, so the list spells the XPath of the node being visited. Namespace short names
 * build up in the instance's namespaceMap and are written under __namespaces__ after the walk. A
 * reused converter therefore keeps its earlier names.
 */
package com.ibm.mm.server.pipeline.step.utils;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.ibm.json.java.OrderedJSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A simple XML to JSON converter.
 */
public class XmlToJson {
   private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , " + //$NON-NLS-1$ 
         "(C) 5724-U69 Copyright IBM Corp. 2008 - All Rights reserved. " + //$NON-NLS-1$
         "US Government Users Restricted Rights - Use, duplication or disclosure restricted by " + //$NON-NLS-1$
         "GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

   /**
    * Key under which the table of short names to namespace URIs is stored in the result.
    */
   private static final String NAMESPACES = "__namespaces__"; //$NON-NLS-1$

   private static final String ATOM_PREFIX = "atom"; //$NON-NLS-1$

   private static final String DEFAULT_NAMESPACE_PREFIX = ATOM_PREFIX;

   private static final String XMLNS = "xmlns"; //$NON-NLS-1$

   /**
    * Maps each namespace URI to its short name. A null key stands for elements without a
    * namespace, which HashMap accepts.
    */
   private Map<String, String> namespaceMap = new HashMap<String, String>();

   /**
    * Cleared once atom is handed out and never set again, so only one namespace per instance gets
    * that name.
    */
   private boolean firstEmptyPrefix = true;

   /**
    * Convert an xml node to json representation.
    *
    * @param xml the xml node to convert
    * @return the json representation of the xml
    */
   public JSONObject xmlToJson(Node xml) {
      List<String> path = new ArrayList<String>();
      // Ordered objects keep document order in the result. collectNamespaces has to run after the
      // walk, once every namespace has been seen.
      JSONObject json = doXmlToJson(xml, new OrderedJSONObject(), path);
      collectNamespaces(json);
      return json;
   }

   private String getNextShortName() {
      // Random names such as p followed by 32 hex digits differ between runs, so the same document
      // can produce different keys.
      return "p" + UUID.randomUUID().toString().replace("-", ""); //$NON-NLS-1$ //$NON-NLS-2$
   }

   private String getShortName(String namespace, String prefix, String name) {
      if (prefix == null) {
         prefix = ""; //$NON-NLS-1$
      }

      String shortName = null;

      // The first sighting of a namespace fixes its short name. Later elements that use another
      // prefix for the same URI still get that first name.
      shortName = namespaceMap.get(namespace);
      if (shortName == null) {
         // Example: a feed element in a default namespace (prefix null) gets atom:feed, a second
         // namespace without a prefix gets a random p name, and a prefix such as media is kept as
         // media.
         if (!"".equals(prefix)) { //$NON-NLS-1$
            shortName = prefix;
         }
         else if (firstEmptyPrefix) {
            firstEmptyPrefix = false;
            shortName = DEFAULT_NAMESPACE_PREFIX;
         }
         else {
            shortName = getNextShortName();
         }
         namespaceMap.put(namespace, shortName);
      }

      return shortName + ":" + name; //$NON-NLS-1$
   }

   private void collectNamespaces(JSONObject json) {
      // An existing __namespaces__ object is extended rather than replaced, and each entry is
      // reversed to map short name to URI.
      JSONObject namespaces = (JSONObject) json.get(NAMESPACES);
      if (namespaces == null) {
         namespaces = new JSONObject();
         json.put(NAMESPACES, namespaces);
      }
      for (Map.Entry<String, String> entry : namespaceMap.entrySet()) {
         namespaces.put(entry.getValue(), entry.getKey());
      }
   }

   /**
    * Returns the 1-based position of value among same-named properties, and that position becomes
    * the XPath index. The first value is stored bare and returns 1; a second turns the property
    * into a two-item array and returns 2; later values are appended.
    */
   private int addJsonValueAsArray(JSONObject json, String propertyName, Object value) {
      Object existingJsonElement = json.get(propertyName);

      if (existingJsonElement != null) {
         if (existingJsonElement instanceof JSONArray) {
            JSONArray a = (JSONArray) existingJsonElement;
            a.add(value);
            return a.size();
         }
         else {
            JSONArray a = new JSONArray();
            a.add(existingJsonElement);
            a.add(value);
            json.put(propertyName, a);
            return a.size();
         }
      }
      else {
         json.put(propertyName, value);
         return 1;
      }
   }

   /**
    * The separator goes only between items. Callers pass an empty separator because each path
    * piece carries its own slashes.
    */
   private String joinArray(List<String> array, String separator) {
      StringBuilder string = new StringBuilder();
      int count = array.size();
      for (int i = 0; i < count; i++) {
         string.append(array.get(i));
         if (i < count - 1) {
            string.append(separator);
         }
      }
      return string.toString();
   }

   private JSONObject doXmlToJson(Node xml, JSONObject container, List<String> path) {
      if (xml == null) {
         return container;
      }

      switch (xml.getNodeType()) {
         case Node.DOCUMENT_NODE: {
            // For a document, this / step stays for the whole walk, so XPaths begin with /. When
            // an element is passed instead, the paths have no leading slash.
            path.add("/"); //$NON-NLS-1$
            NodeList childNodes = xml.getChildNodes();
            if (childNodes.getLength() > 0) {
               for (int i = 0, ii = childNodes.getLength(); i < ii; i++) {
                  doXmlToJson(childNodes.item(i), container, path);
               }
            }
            break;
         }
         case Node.ELEMENT_NODE: {
            NodeList childNodes = xml.getChildNodes();
            JSONObject json = new OrderedJSONObject();
            String name = getShortName(xml.getNamespaceURI(), xml.getPrefix(), xml.getLocalName());
            int index = addJsonValueAsArray(container, name, json);
            // Example: the second atom:link child of a container gets index 2 and pushes
            // atom:link[2]/.
            path.add(name + "[" + index + "]" + "/"); //$NON-NLS-1$ //$NON-NLS-2$
            List<String> savedPath = null;
            // Inside an entry, XPaths are relative to the entry, for example
            // atom:title[1]/text()[1]. savedPath keeps the outer steps, including the entry's own,
            // so they can be restored below.
            if ("entry".equalsIgnoreCase(xml.getLocalName())) { //$NON-NLS-1$
               //an entry element restarts the xpath
               savedPath = new ArrayList<String>(path);
               path.clear();
            }
            for (int i = 0, ii = childNodes.getLength(); i < ii; i++) {
               doXmlToJson(childNodes.item(i), json, path);
            }
            // Attributes are visited after the children, so their @ properties follow the child
            // properties in the ordered object.
            NamedNodeMap attributes = xml.getAttributes();
            if (attributes != null && attributes.getLength() > 0) {
               for (int i = 0, ii = attributes.getLength(); i < ii; i++) {
                  doXmlToJson(attributes.item(i), json, path);
               }
            }
            //If the element has no children or only a blank text node,
            //add an empty text node with its xpath as well.
            if (childNodes.getLength() == 0 || (childNodes.getLength() == 1 && childNodes.item(0).getNodeType() == Node.TEXT_NODE && childNodes.item(0).getNodeValue() != null && "".equals(childNodes.item(0).getNodeValue().trim()))) { //$NON-NLS-1$
               JSONObject textNode = new OrderedJSONObject();
               textNode.put("value", ""); //$NON-NLS-1$ //$NON-NLS-2$
               // Example: for an empty b inside a under the document, the XPath is
               // /atom:a[1]/atom:b[1] with the trailing slash cut. A single blank text child gives
               // /atom:a[1]/atom:b[1]/text() instead.
               String xpath = joinArray(path, ""); //$NON-NLS-1$
               if (childNodes.getLength() == 1) {
                  xpath = xpath + "text()"; //$NON-NLS-1$
               }
               else {
                  if (xpath.endsWith("/")) { //$NON-NLS-1$ 
                     xpath = xpath.substring(0, xpath.length() - 1);
                  }
               }
               textNode.put("xpath", xpath); //$NON-NLS-1$
               addJsonValueAsArray(json, "#text", textNode); //$NON-NLS-1$
            }
            if (savedPath != null) {
               // Children pop whatever they push, so path is empty here and gets the outer steps
               // back; the pop below then removes this element's own step.
               path.addAll(savedPath);
            }
            if (path.size() > 0) {
               path.remove(path.size() - 1);
            }
            break;
         }
         case Node.ATTRIBUTE_NODE: {
            // Namespace declarations, both xmlns and xmlns:prefix, produce no property.
            if (!XMLNS.equalsIgnoreCase(xml.getNodeName())) {
               if (xml.getNodeName().toLowerCase().indexOf(XMLNS + ":") == -1) { //$NON-NLS-1$

                  JSONObject text = new OrderedJSONObject();
                  text.put("value", xml.getNodeValue()); //$NON-NLS-1$

                  String shortName = xml.getLocalName();
                  String prefix = xml.getPrefix();
                  //if the attribute has a prefix then use the namespace short name when one is known
                  if (prefix != null & !"".equals(prefix)) { //$NON-NLS-1$
                     String ns = namespaceMap.get(xml.getNamespaceURI());
                     if (ns != null) {
                        shortName = ns + ":" + shortName; //$NON-NLS-1$
                     }
                     else {
                        shortName = xml.getPrefix() + ":" + xml.getLocalName(); //$NON-NLS-1$
                     }
                  }
                  //xpath for an attribute needs to be /@attributeName/text()
                  path.add("@" + shortName + "/text()"); //$NON-NLS-1$ //$NON-NLS-2$
                  text.put("xpath", joinArray(path, "")); //$NON-NLS-1$ //$NON-NLS-2$
                  addJsonValueAsArray(container, "@" + shortName, text); //$NON-NLS-1$
                  if (path.size() > 0) {
                     path.remove(path.size() - 1);
                  }
               }
            }
            break;
         }
         case Node.TEXT_NODE:
         case Node.CDATA_SECTION_NODE: {
            String text = xml.getNodeValue();

            if (text == null) {
               text = ""; //$NON-NLS-1$
            }
            // Whitespace-only text is dropped, while kept text is stored untrimmed.
            if (text.trim().length() > 0) {
               JSONObject txt = new OrderedJSONObject();
               // The property name is the DOM node name: #text for text and #cdata-section for
               // CDATA. Text and CDATA are therefore counted separately for the text()[n] step.
               int textNodeNumber = addJsonValueAsArray(container, xml.getNodeName(), txt);
               txt.put("value", xml.getNodeValue()); //$NON-NLS-1$
               path.add("text()[" + textNodeNumber + "]"); //$NON-NLS-1$ //$NON-NLS-2$
               txt.put("xpath", joinArray(path, "")); //$NON-NLS-1$ //$NON-NLS-2$
               if (path.size() > 0) {
                  path.remove(path.size() - 1);
               }
            }
            break;
         }
         default:
            // Comments, processing instructions and other node types add nothing.
            break;
      }
      return container;
   }
}
