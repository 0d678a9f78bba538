package com.ibm.mm.sdk.xml.compare;

import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.xml.DKXMLDOMObjectDefs;
import com.ibm.mm.sdk.xml.PXMLConstant;
import com.ibm.mm.sdk.xml.PXMLLogUtility;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.dom.ElementImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

abstract class PXMLDocumentComparison
{
   // the original dom doc
   protected Document sourceTree;
   // a collection of nodes that have been
   // updated. 
   protected HashMap recoverNodes = new HashMap();
   /**
    * Attribute that holds the "objectType:objectName:typeName" string that identifies a
    * placeholder.
    */
   private static final String PLACE_HOLDER_ATTR_NAME = "name";
   private boolean recoverDone = false;
   private static final String PLACE_HOLDER = "placeholder";
   /**
    * The logger is named after this class. loadClass turns a missing class into a
    * NoClassDefFoundError during static initialisation.
    */
   private static dkLog logger =
      DKLogAccessor.getInstance(
         (PXMLDocumentComparison.loggerClass == null ? (PXMLDocumentComparison.loggerClass =
            loadClass("com.ibm.mm.sdk.xml.compare.PXMLDocumentComparison")) : PXMLDocumentComparison.loggerClass).getName());
   static Class loggerClass;

   /*
    *    Get the first DOM element based on its name 
    *  
    *    Only one such element is allow in the document
    *  
    */
   protected Element getRootElement(Document documentElem, String expectedChildName) throws DKXMLException
   {

      // Throws error 683 when the count is zero as well as when it is more than one, even though
      // the log text mentions only the second case.
      Element rootElem;
      NodeList nodeList = documentElem.getElementsByTagNameNS(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION, expectedChildName);

      if (nodeList.getLength() != 1)
      {
         DKLogMessageInserts msgInsert = new DKLogMessageInserts();
         msgInsert.insert(expectedChildName);
         PXMLLogUtility.errorLog(logger, "the xml file format has problem. It has more than one root element");
         throw new DKXMLException(DKMessage.getMessage(683), 683, msgInsert);
      }

      rootElem = (Element) nodeList.item(0);

      return rootElem;

   }

   /*
    * compare the created and modified xml schema
    */

   protected LinkedHashMap compare(Document newSchema, Iterator objectTypeNames, String rootName, LinkedHashMap objectTypeTable, Integer[] objectIds, Integer[] specialObjectTypeIds) throws DKXMLException
   {
      Integer objectTypeKey;
      NodeList list;
      Element rootElem;
      PXMLLogUtility.traceEntryExitLog(logger, "entry point for comparing dom xml file");
      // Every later save, recover and placeholder operation works on this document.
      setSourceTree(newSchema);
      // a collection of PXMLRecords
      LinkedHashMap compareResult = new LinkedHashMap();
      // constructed a dom element of the documentElem root name
      // we use this as a reference for searching operation afterward.
      String elementName;
      // Scratch document with a single root element named rootName. getPeerNode receives it as its
      // working document.
      Document aDocument = new DocumentImpl();
      Node faleNode = aDocument.createElement(rootName);
      aDocument.appendChild(faleNode);
      // using the document root name as a reference point here, we got all the
      // object we need to compare. This
      // is done by finding the single root element
      rootElem = getRootElement(newSchema, rootName);

      while (objectTypeNames.hasNext())
      {
         // The iterator must yield Integer object type keys. Results keep this order because
         // compareResult is a LinkedHashMap.
         objectTypeKey = (Integer) objectTypeNames.next();
         // the object types listed in objectIds are not compared,
         // so we disregard them.
         if (objectIds != null && Arrays.asList(objectIds).contains(objectTypeKey))
            continue;

         elementName = PXMLDocumentComparisonTable.getObjectTag(objectTypeTable, objectTypeKey);

         // This lookup returns descendants at every depth. constructRecordList later keeps only
         // the direct children of rootElem.
         list = rootElem.getElementsByTagNameNS(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION, elementName);
         // special cases: let the subclass adjust the elements of these
         // object types before comparing
         if (specialObjectTypeIds != null && Arrays.asList(specialObjectTypeIds).contains(objectTypeKey))
            modifySpecialElement(list, objectTypeKey.intValue(), rootElem);

         // The value is null when no element of this type exists, so callers must allow null
         // entries.
         compareResult.put(objectTypeKey, constructRecordList(list, objectTypeKey, aDocument, rootElem, objectTypeTable));

      }

      PXMLLogUtility.traceEntryExitLog(logger, "exit point for comparing dom xml file");

      return compareResult;
   }

   protected void setSourceTree(Document sourceTree)
   {
      this.sourceTree = sourceTree;
   }

   /*
    * construct a list recodes based on a common Parent node
    */
   public ArrayList constructRecordList(NodeList list, Integer objectKey, Document aDocument, Node commonNode, LinkedHashMap objectTypeTable)
   {
      // A null or empty list gives null. A list with no direct children of commonNode gives an
      // empty list instead.
      if (list != null && list.getLength() != 0)
      {
         PXMLLogUtility.traceEntryExitLog(logger, "gethering the comparison result");
         ArrayList arrayList = new ArrayList( list.getLength() );
         PXMLRecord record;
         // loop through all the elements of the list
         for (int i = 0; i < list.getLength(); i++)
         {
            // based on the given common node. This is necessary
            // as we only interested in the node based on the CM schema
            // structure.
            if (list.item(i).getParentNode() == commonNode)
            {
               record = constructEachRecord(list.item(i), objectKey, aDocument, objectTypeTable);
               // construct the record for each node
               if (record != null)
                  arrayList.add(record);
            }
         }
         // sort this arraylist so that the object can be retrieved with name
         // orders.
         Collections.sort(arrayList);
         // Sorting requires PXMLRecord instances to be mutually comparable.
         PXMLLogUtility.traceEntryExitLog(logger, "finished gathering comparison result");

         return arrayList;
      }

      return null;
   }
   /*
    * construct each cm record
    */
   public PXMLRecord constructEachRecord(Node node, Integer objectTypeKey, Document aDocument, LinkedHashMap objectTypeTable)
   {
      PXMLLogUtility.traceEntryExitLog(logger, "gathering the comparison result for each object");
      // A null peer means the node has no counterpart. It is still compared and recorded.
      Node peerNode = getPeerNode(node, objectTypeKey, aDocument);
      String key;
      // Nodes that are not Xerces elements, or whose peer is not one, give no record. The caller
      // drops them.
      if (node instanceof ElementImpl && (peerNode == null || peerNode instanceof ElementImpl))
      {
         // object type 604 is keyed by the fixed name BLOBS instead of
         // its key attribute
         if (objectTypeKey.intValue() == 604)
            key = "BLOBS";
         else
            key = ((Element) node).getAttribute(PXMLDocumentComparisonTable.getObjectKeyAttributeName(objectTypeTable, objectTypeKey));

         // When the key attribute is absent, getAttribute yields an empty string rather than null.
         PXMLRecord record = new PXMLRecord(node, peerNode, objectTypeKey, PXMLCompareUtil.compare((ElementImpl) node, (ElementImpl) peerNode), key);
         PXMLLogUtility.traceEntryExitLog(logger, "finished gathering the comparison result for each object");
         return record;
      }
      return null;

   }

   /*
    * save the copy of the source dom xml tree to new file
    */
   boolean save(String fileName) throws DKXMLException, FileNotFoundException
   {
      // Returns false without creating or writing any file.
      if (sourceTree == null)
      {
         return false;
      }
      PXMLLogUtility.traceEntryExitLog(logger, "save the xml dom tree to a file: " + fileName);
      // Originals are put back and placeholders removed before serialising, so the file holds the
      // restored tree.
      recover();
      FileOutputStream fileOutPutStream = new FileOutputStream(fileName);
      try
      {
         DKXMLDOMObjectDefs.convertToStream(sourceTree, fileOutPutStream);
      }
      finally
      {
         try
         {
            fileOutPutStream.close();
         }
         catch (IOException e)
         {
            PXMLLogUtility.errorLog(logger, "failed to close the file: " + fileName);
         }
      }

      PXMLLogUtility.traceEntryExitLog(logger, "save complete; The file is: " + fileName);

      return true;
   }

   public void recover() throws DKXMLException
   {
      // Runs once per instance. Entries added to recoverNodes after the first run are never
      // restored.
      if (!recoverDone && sourceTree != null)
      {
         recover(sourceTree);
         NodeList list;
         Node node;
         list = sourceTree.getElementsByTagName(PLACE_HOLDER);
         for (int i = 0; i < list.getLength(); i++)
         {
            node = list.item(i);
            // The placeholders are removed only after the originals have been swapped back in.
            sourceTree.removeChild(node);
         }
         recoverNodes.clear();
         recoverDone = true;
      }

   }

   /*
    * put the original nodes back in place of the nodes recorded in recoverNodes.
    */
   protected void recover(Document workingDocument) throws DKXMLException
   {
      Node placedNode;
      for (Iterator it = recoverNodes.keySet().iterator(); it.hasNext();)
      {
         placedNode = (Node) it.next();
         // Keys are placeholder nodes and values are the original nodes. Each placeholder must be
         // a direct child of the document's last child, or replaceChild throws a DOMException.
         workingDocument.getLastChild().replaceChild((Node) recoverNodes.get(placedNode), placedNode);
      }
   }

   /*
    * Remove the placeholder elements of the given data acl or data group
    * object from the document, together with their entries in recoverNodes.
    */

   protected void removeSpecialNode(int objectType, String objectName, PXMLRecord record) throws DKXMLException
   {

      PXMLLogUtility.debugLog(logger, "PXMLDocumentComparison: removeSpecialNode object type =  " + objectType + " object name = " + objectName);
      // For types other than 505 and 507 this stays null. equalsIgnoreCase(null) is false, so
      // nothing is removed.
      String removePlaceHolderName = null;
      // Matches are collected first because the NodeList is live. Removing during the scan would
      // shift indices and skip elements.
      Vector deleteElementVector = new Vector();
      switch (objectType)
      {
         // the data acl
         case 505 :
            removePlaceHolderName = "510:accessListData" + ":" + objectName;
            break;
         // the data group
         case 507 :
            removePlaceHolderName = "508:groupData" + ":" + objectName;
            break;

      }

      Element documentElement = sourceTree.getDocumentElement();
      NodeList placeHolderList = documentElement.getElementsByTagName(PLACE_HOLDER);
      PXMLLogUtility.debugLog(logger, "PXMLDocumentComparison: removeSpecialNode, removePlaceHolderName =  " + removePlaceHolderName + " total of placeholder = " + placeHolderList.getLength());
      Element placeHolderElem;
      String placeHolderName;
      for (int i = 0; i < placeHolderList.getLength(); i++)
      {
         if (placeHolderList.item(i) instanceof Element)
         {
            placeHolderElem = (Element) placeHolderList.item(i);
            placeHolderName = placeHolderElem.getAttribute(PLACE_HOLDER_ATTR_NAME);
            PXMLLogUtility.debugLog(logger, " placeHolderName = " + placeHolderName + " element = " + placeHolderElem);

            // For data acls the last two characters of the stored name are dropped before
            // matching. Such names must be at least two characters long.
            if (objectType == 505)
               placeHolderName = placeHolderName.substring(0, placeHolderName.length() - 2);

            if (placeHolderName.equalsIgnoreCase(removePlaceHolderName))
            {
               PXMLLogUtility.debugLog(logger, "delete placeHolder element: " + placeHolderName);

               deleteElementVector.addElement(placeHolderElem);

            }
         }
      }

      for (int i = 0; i < deleteElementVector.size(); i++)
      {
         documentElement.removeChild((Element) deleteElementVector.elementAt(i));
      }

      // Keys are collected first and removed afterwards, which avoids modifying the key set while
      // iterating over it.
      Iterator keyIterator = recoverNodes.keySet().iterator();

      deleteElementVector.clear();
      String name;

      while (keyIterator.hasNext())
      {
         placeHolderElem = (Element) keyIterator.next();

         name = placeHolderElem.getAttribute(PLACE_HOLDER_ATTR_NAME);
         if (objectType == 505)
            name = name.substring(0, name.length() - 2);

         if (name.equalsIgnoreCase(removePlaceHolderName))
            deleteElementVector.addElement(placeHolderElem);
      }

      for (int i = 0; i < deleteElementVector.size(); i++)
      {
         placeHolderElem = (Element) deleteElementVector.elementAt(i);
         recoverNodes.remove(placeHolderElem);
      }
   }

   /*
    * create a temp dom element. This will be added to the final document
    */

   protected Element createPlaceHolderElement(int objectType, String objectName, String typeName)
   {

      Element element = sourceTree.createElement(PLACE_HOLDER);
      // createPlaceHolderElement(508, "groupData", "G1") gives "508:groupData:G1", which
      // removeSpecialNode(507, "G1", r) matches. The element is not attached to the tree.
      element.setAttribute(PLACE_HOLDER_ATTR_NAME, objectType + ":" + objectName + ":" + typeName);
      return element;
   }

   /*
    * Modify the element of the peer schema if it is special.
    */

   protected abstract void modifySpecialElement(NodeList list, int objectType, Element element) throws DKXMLException;

   /*
    * get the peer node of the theNode. This operation need to access the other
    * part of the schema. So it will be implemented in subclass
    */
   protected abstract Node getPeerNode(Node theNode, int objectType, Document workingDocument);

   /**
    * comparing the existingXmlSchema with the one it associated
    * with during the connection and return 
    * a collection of <code>PXMLRecord</code> 
    * each record is a collection of comparison result regarding the key type. Such as
    * attribute group. For each such record it may obtain one or more actually comparison
    * result if more than one key are exist. However it only has one such record and one 
    * conflict field for its parent path.
    */
   public abstract LinkedHashMap compare(Document newSchema) throws DKXMLException;

   static Class loadClass(String className)
   {
      try
      {
         return Class.forName(className);
      }
      catch (ClassNotFoundException ex)
      {
         // Converted to an Error because this runs inside a static field initialiser.
         throw new NoClassDefFoundError(ex.getMessage());
      }
   }
}
