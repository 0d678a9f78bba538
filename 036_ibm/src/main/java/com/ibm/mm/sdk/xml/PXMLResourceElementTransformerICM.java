/*
 * Converts content resource objects (LOB, text, stream and video stream DDOs) between the
 * datastore model and XML in both directions, adding to what the parent element transformer
 * produces. For output, toXMLDataModel adds the resource object element to an item type view's
 * schema element, and toXMLDataInstance builds the instance element, then adds part ID and part
 * number attributes, part system properties and the resource object element according to bits in
 * opMode. For input, toCMDataInstance lets the parent fill the DDO and then walks the element's
 * children, turning the resource object element and its child elements into setter calls on the
 * LOB. Attribute and element names always come from the index tables in
 * PXMLDataInstanceConstantICM through PXMLArrayNode, so writing and reading must use the same
 * indexes. All methods are static and share only the class logger.
 */
package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKStreamICM;
import com.ibm.mm.sdk.common.DKTextICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKVideoStreamICM;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;
import com.ibm.mm.sdk.internal.PResourceMetaICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.InputStream;
import java.util.HashMap;

import org.eclipse.xsd.XSDComplexTypeDefinition;
import org.eclipse.xsd.XSDComponent;
import org.eclipse.xsd.XSDConcreteComponent;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDModelGroup;
import org.eclipse.xsd.XSDParticle;
import org.eclipse.xsd.XSDSchema;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;

/**
 * Each method delegates the generic item work to PXMLElementTransformerICM and adds only what is
 * specific to resource objects, so the parent's output or DDO is always the starting point here.
 */
public class PXMLResourceElementTransformerICM extends PXMLElementTransformerICM  {

  /**
   * Cached Class object, filled lazily by the logger initializer below the first time the class is
   * resolved.
   */
  static Class thisClass;
  /**
   * The conditional assigns thisClass only when it is still null; classForName turns a
   * ClassNotFoundException into NoClassDefFoundError, so a failed lookup stops class
   * initialization instead of leaving a null logger.
   */
  private static dkLog logger =
    DKLogAccessor.getInstance(
      (thisClass == null
        ? thisClass =
          classForName("com.ibm.mm.sdk.xml.PXMLResourceElementTransformerICM")
        : thisClass)
        .getName());

  /* Builds the schema element for an item type view and adds the
   * resource object element to its anonymous type.
   */
  public static XSDComponent toXMLDataModel(
    XSDConcreteComponent parentNode,
    Object inputObject,
    Object dsHandle,
    int opMode
  ) throws DKException, DKXMLException {
    PXMLLogUtility.traceEntryExitLog(logger, " entering toXMLDataModel()");

    // Both conditions must hold; any other input, for example a view definition with a non-schema
    // parent, falls through to error 599 below.
    if ((inputObject instanceof DKItemTypeViewDefICM) && (parentNode instanceof XSDSchema)) {
      dkDatastoreIntICM datastore = (dkDatastoreIntICM) dsHandle;
      String objName = PXMLEncoderDecoder.encodeName(((DKItemTypeViewDefICM) inputObject).getName());
      // The name is encoded first because the schema stores the encoded form; resolving by the raw
      // name would miss a declaration that already exists.
      XSDElementDeclaration xsdElem = ((XSDSchema) parentNode).resolveElementDeclaration(objName);

      // A declaration with a container is already part of the schema; returning it here keeps a
      // second resource object element out of its type when the same view is processed twice.
      if (xsdElem.getContainer() != null)
        // already been created before, proceed.
        return xsdElem;

      XSDElementDeclaration newElem =
        (XSDElementDeclaration) PXMLElementTransformerICM.toXMLDataModel(parentNode, inputObject, datastore, opMode);
      // The parent call creates the element with an anonymous complex type; the resource object
      // element is then added into that type's model group.
      addCMInstLevelResourceObjectElement((XSDComplexTypeDefinition)
              			newElem.getAnonymousTypeDefinition(),
              			inputObject,
              			datastore);

      PXMLLogUtility.traceEntryExitLog(logger, " exiting toXMLDataModel()");
      return newElem;
    }
    PXMLLogUtility.errorLog(logger, "Unexpected input object (cmDMObject) type: " + inputObject.getClass().toString());
    throw new DKXMLException(DKMessage.getMessage(599), 599);
  }

  /* Builds the instance element of a resource object and, depending on the
   * mode flags, adds part attributes, system properties and the resource object element.
   */
  public static Node toXMLDataInstance(
    Node parentNode,
    Object lobObject,
    String objectName,
    Object dsHandle,
    int opMode) throws DKXMLException, DKException {
    PXMLLogUtility.traceEntryExitLog(logger, " entering toXMLDataInstance()");
    boolean partLevel = false;
    // Only the four resource object types are accepted; anything else is logged and rejected with
    // error 610 before any node is created.
    if (!((lobObject instanceof DKLobICM) || (lobObject instanceof DKTextICM) || (lobObject instanceof DKStreamICM) || (lobObject instanceof DKVideoStreamICM)))
    {
    	PXMLLogUtility.errorLog(logger, "Unexpected input object (cmDIObject) type: " + lobObject.getClass().toString());
        throw new DKXMLException(DKMessage.getMessage(610), 610);
    }
    // Any failure while checking whether the LOB is a part, including a failed cast, is rethrown
    // as DKXMLException with the original as its cause.
    try {
      if (((DKLobICM) lobObject).getLobUtil().isPart((DKLobICM) lobObject)) {
        partLevel = true;
      }
    }
    catch (Exception e) {
      throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
    }
    Element element = (Element) PXMLElementTransformerICM.toXMLDataInstance(parentNode, lobObject, objectName, dsHandle, opMode);
    // Example: opMode 0x2200 sets systemPropertyMode and resourceObjectMode only, so a part gets
    // system properties and the full resource object element; opMode 0x6000 sets resourceKeyMode,
    // so a part gets its ID attribute and the resource object element is skipped.
    boolean systemPropertyMode = (opMode & 0x200) != 0;
    boolean partKeyMode = (opMode & 0x400) != 0;
    boolean resourceObjectMode = (opMode & 0x2000) != 0;
    boolean resourceKeyMode = (opMode & 0x4000) != 0;
    // Part ID and part number attributes are added only for parts; for a non-part LOB the key and
    // 0x8000 bits have no effect here.
    if (partLevel) {
      if (resourceKeyMode || partKeyMode) {
        addPartIDAttributeToElement(element, lobObject, (dkDatastoreIntICM) dsHandle);
      }
      if ((opMode & 0x8000) != 0) {
        addPartNumberAttribute(element, lobObject, (dkDatastoreIntICM) dsHandle);
      }
    }
    // System properties need partKeyMode to be clear and the object to be a part, so
    // addSystemPropertyToXMLDataInstance is always called here with partLevel true.
    if (systemPropertyMode && !partKeyMode && partLevel) {
      addSystemPropertyToXMLDataInstance(element, lobObject, dsHandle, opMode, partLevel);
    }
    if (resourceObjectMode && !resourceKeyMode) {
      addResourceObjectDataInstance(element, (DKLobICM) lobObject, (dkDatastoreIntICM) dsHandle, opMode, partLevel);
    }
    PXMLLogUtility.traceEntryExitLog(logger, " exiting toXMLDataInstance()");
    return element;
  }

  public static Object toCMDataModel(
    Object inputObject,
    XSDComponent xsdComponent,
    HashMap map,
    int opMode,
    Object dsHandle) throws DKXMLException {
    return null;
  }

  /* This method transforms the class level elements or attributes
   * and the resource object child elements.
   */

  public static Object toCMDataInstance(DKDDO dkddo, Object element, int level, String objectName, PXMLInstLevelElementsICM instLevelElements, int opMode, Object item, String namespacePrefix, Object dsHandle, int trace) throws DKException, DKXMLException {
	// Convenience overload; it passes null for rootcmBasePart and otherwise forwards every
	// argument unchanged.
	return toCMDataInstance(dkddo, element, level, objectName, instLevelElements, opMode, item, namespacePrefix, dsHandle, trace, null);
  }

  
  public static Object toCMDataInstance(DKDDO dkddo, Object element, int level, String objectName, PXMLInstLevelElementsICM instLevelElements, int opMode, Object item, String namespacePrefix, Object dsHandle, int trace, String rootcmBasePart) throws DKException, DKXMLException {
    	PXMLLogUtility.traceEntryExitLog(logger, " entering toCMDataInstance()");
        // The parent returns the DDO it filled and that result replaces dkddo; the resource object
        // pass below then writes into that returned object.
        dkddo =
        	(DKDDO)
                PXMLElementTransformerICM.toCMDataInstance(
                dkddo,
                element,
                level,
                objectName,
                instLevelElements,
                opMode,
                namespacePrefix,
                dsHandle,
                trace, rootcmBasePart);

        // This pass runs after the parent pass, so resource object attributes set here are applied
        // on top of the class-level values.
        setResourceAttrAndChildCollectionInDDO(dkddo,
               objectName,
               element,
               opMode,
               instLevelElements,
               (DKXMLItem)item,
               namespacePrefix,
               (dkDatastoreIntICM)dsHandle,
               trace);
               
	PXMLLogUtility.traceEntryExitLog(logger, " exiting toCMDataInstance()");
    return dkddo;
  }
             

  // This method takes the class level elements from the root and stores the resource
  // object information and the child elements of each object in the DDO.
  
  private static void setResourceAttrAndChildCollectionInDDO(
    DKDDO dkddo,
    String objectName,
    Object element,
    int opMode,
    PXMLInstLevelElementsICM instLevelElements,
    DKXMLItem item,
    String namespacePrefix,
    dkDatastoreIntICM dsHandle,
    int trace)
    throws DKXMLException, DKException
  {
	  PXMLLogUtility.traceEntryExitLog(logger, " entering setResourceAttrAndChildCollectionInDDO()");

	  Element elementNode;

    // For a whole Document the root element is used, and the namespace prefix is re-read from the
    // root's own namespace declarations, replacing the prefix the caller passed.
    if (element instanceof Document) {
    	elementNode = ((Document) element).getDocumentElement();
        namespacePrefix =
          (String) PXMLUtilICM.extraceNamespaceMapping(elementNode).get( PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION);
    
    } else {
    	elementNode = (Element) element;
    }

    // namespace holds the prefix with its colon, for example "cm:" for prefix "cm", or "" when no
    // prefix is known; the element checks below compare against this form.
    String namespace =
      namespacePrefix == null ? "" : namespacePrefix + ":";

    NodeList nodeList = elementNode.getChildNodes();

    // The part number attribute written by addPartNumberAttribute is read back here; a non-numeric
    // value makes Integer.valueOf throw NumberFormatException, and the DDO must be a DKLobICM for
    // the cast to succeed.
    Attr rscObjIDAttr =
      elementNode.getAttributeNode(
        namespacePrefix + ":"
          + PXMLArrayNode.getNodeName(
            PXMLDataInstanceConstantICM.DK_XML_INST_ATTR_NAME,
            41));
    if (rscObjIDAttr != null) {
      int n = (Integer.valueOf( rscObjIDAttr.getValue())).intValue();
      ((DKLobICM) dkddo).setPartNumber(n);
     }
    

    // With instance-level elements present, attribute index 13 selects which stored resource
    // object element belongs to this item; when it is absent extName stays "" and the lookup uses
    // the bare element name.
    if (instLevelElements != null) {
      String extName = "";
      Attr attr =
        elementNode.getAttributeNode(
          namespacePrefix + ":"
            + PXMLArrayNode.getNodeName(
              PXMLDataInstanceConstantICM.DK_XML_INST_ATTR_NAME,
              13));
      if (attr != null)
        extName = attr.getValue();
        
      // The prefix for the external element comes from the instance-level elements' own namespace
      // map, not from this element's prefix.
      setResourceObjectInfoFromExternalFile(
        dkddo,
        instLevelElements,
        item,
        (String)instLevelElements.getNSPrefixMap().get(
          PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION),
        extName,
        dsHandle);
    }

    if (nodeList != null) {

      int numNode = nodeList.getLength();
      // Only direct children are visited; text and comment nodes are skipped, and nested elements
      // are reached only through the calls below.
      for (int i = 0; i < numNode; i++) {
        Node node = nodeList.item(i);

        if (node instanceof Element) {
          
          PXMLLogUtility.debugLog(logger, "Child elementName " + ((Element) node).getTagName());
          
          // check to see if this node belongs to CM Instance Namespace
          if (PXMLUtilICM.isElementInCMNamespace((Element) node, namespace)) {
            // check if it is the resource object element
            if (
              PXMLUtilICM.isCMInstLevelElement(
                (Element) node,
                namespace,
                14)) {
              
              NamedNodeMap attrs = ((Element) node).getAttributes();
              // Attributes of the resource object element are applied first, then its child
              // elements, so a child element's values can overwrite attributes set from the parent
              // element.
              setResourceObjProperty(
                dkddo,
                ((Element)node).getLocalName(),
                attrs,
                item); 
              setResObjChildElements(dkddo, node, namespace, item);
                
            }
          } else {
            // This is class level Element. so ddo attribute or element 
            // and so process accordingly
            PXMLElementTransformerICM.toCMDataInstance(
              dkddo,
              node,
              0,
              objectName,
              instLevelElements,
              opMode,
              namespacePrefix,
              dsHandle,
              trace);
          }
        }
      }
    }
    PXMLLogUtility.traceEntryExitLog(logger, " exiting setResourceAttrAndChildCollectionInDDO()");
  };

  protected static void setResourceObjectInfoFromExternalFile(
    DKDDO dkddo,
    PXMLInstLevelElementsICM instLevelElements,
    DKXMLItem item,
    String namespacePrefix,
    String extName,
    dkDatastoreIntICM dsHandle
  ) throws DKXMLException, DKException {
    PXMLLogUtility.traceEntryExitLog(logger, " entering setResourceObjectInfoFromExternalFile()");
    // The lookup key is element name index 14 followed by extName; for extName "X" it is that name
    // plus "X", and for "" just the name. No matching entry means nothing is set.
    Element objEle =
      (Element) instLevelElements.getElemMap().get(
        PXMLArrayNode.getNodeName(
          PXMLDataInstanceConstantICM.DK_XML_INST_ELEM_NAME,
          14)
          + extName);
    // The stored element goes through the same two steps as an inline resource object element, so
    // both sources give the same result on the DDO.
    if (objEle != null) {
      String namespace =
        namespacePrefix == null ? "" : namespacePrefix + ":";
      NamedNodeMap attrs = objEle.getAttributes();

      setResourceObjProperty(
        dkddo,
        objEle.getLocalName(),
        attrs,
        item);

      setResObjChildElements(dkddo, objEle, namespace, item);
               
    }
    PXMLLogUtility.traceEntryExitLog(logger, " exiting setResourceObjectInfoFromExternalFile()");
  };
  
  /* This method adds the resource object element with its attributes to the given node.
   * 
   */
  public static Node addResourceObjectDataInstance( 
    Node parentNode, 
    Object lobObject, 
    dkDatastoreIntICM dsHandle, 
    int opMode,
    boolean partLevel  ) throws DKXMLException, DKException {
	  PXMLLogUtility.traceEntryExitLog(logger, " entering addResourceObjectDataInstance()");
    Element resObjElem = null;
    Document document = null;
    // check that the input object is a resource object
    if (!((lobObject instanceof DKLobICM) || (lobObject instanceof DKTextICM) || (lobObject instanceof DKStreamICM) || (lobObject instanceof DKVideoStreamICM)))
    {
        // something wrong here the ddo is of unexpected type
        
    	PXMLLogUtility.errorLog(logger, "Unexpected input object (cmDIObject) type: " + lobObject.getClass().toString());

        throw new DKXMLException(DKMessage.getMessage(610), 610);
    }
    // The owner document is needed to create new nodes; a Document parent is its own factory,
    // while any other node type is rejected with error 611.
    if (parentNode instanceof Document) {
      document = (Document) parentNode;
    }
    else if (parentNode instanceof Element) {
      if(null != ((Element) parentNode).getOwnerDocument() ){
          document = ((Element) parentNode).getOwnerDocument();  
      }
    }
    else {
      // something wrong here the incoming node is unexpected type
    	PXMLLogUtility.errorLog(logger, "Unexpected input object (parentNode) type: " + parentNode.getClass().toString());
      throw new DKXMLException(DKMessage.getMessage(611), 611);
    }
    DKLobICM lob = (DKLobICM) lobObject;
    DKPidICM pid = (DKPidICM) lob.getPidObject();
    // The element is created with the CM namespace URI and the qualified prefix:name form, and is
    // attached to the parent at once, before any attribute is set.
    resObjElem = document.createElementNS(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION, 
                                          PXMLConstant.DK_XML_CM_NAMESPACE_PREFIX + 
                                          ":" + 
                                          PXMLArrayNode.getNodeName(PXMLDataInstanceConstantICM.DK_XML_INST_ELEM_NAME, 14));
        
    parentNode.appendChild(resObjElem);
    Document objDoc = resObjElem.getOwnerDocument();
    // The size is read once up front; a zero size means neither an external object element nor a
    // reference element is written.
    long sizeOfObject = 0;  
    try {		
    	sizeOfObject = lob.getSize();
    }
    catch (Exception e){
    	throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
    }

    // With bit 0x80 set and content present, a child element (index 12) carries the resource key
    // in attribute index 0; without the bit, a child element (index 13) carries a content URL
    // instead.
    if (((opMode & 0x80) != 0) && (sizeOfObject != 0)) {
      // add External Object
      String extItemID = null;
      Element extObj =
        objDoc.createElementNS(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION, 
          PXMLConstant.DK_XML_CM_NAMESPACE_PREFIX
            + ":"
            + PXMLArrayNode.getNodeName(PXMLDataInstanceConstantICM.DK_XML_INST_ELEM_NAME,
              12));

      resObjElem.appendChild(extObj);
      try {
        // Key generation errors are rewrapped as DKXMLException carrying the original exception as
        // cause.
        extItemID = getUniqueResourceKey(lob);
      }
      catch (DKException e){
    	  throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
      }

      extObj.setAttributeNS(null,
        PXMLArrayNode.getNodeName(
          PXMLDataInstanceConstantICM.DK_XML_INST_ATTR_NAME,
          0),
          extItemID);
          
    } else if (sizeOfObject != 0) {
      // add External Object Reference
      Element extObj =
        objDoc.createElementNS(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION, 
          PXMLConstant.DK_XML_CM_NAMESPACE_PREFIX
            + ":"
            + PXMLArrayNode.getNodeName(PXMLDataInstanceConstantICM.DK_XML_INST_ELEM_NAME,
              13));
      resObjElem.appendChild(extObj);
      
      String[] contentURLs = null;
      try {
    	  // Only the first URL returned is written; DKException passes through unchanged while
    	  // other exceptions are wrapped.
    	  contentURLs = lob.getContentURLs(1, 0, -1, -1, 1);
      }
      catch (DKException e){
    	 
    	  throw e;
      }
      catch (Exception e){
    	  throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
      }
      extObj.setAttributeNS(null,
        PXMLArrayNode.getNodeName(
          PXMLDataInstanceConstantICM.DK_XML_INST_ATTR_NAME,
          1),
        contentURLs[0]);
    }

    // When called from toXMLDataInstance this branch does not run, because that method skips this
    // call whenever bit 0x4000 is set.
    if (partLevel) {
	  if ((opMode & 0x4000) != 0) {

        //add resource key
        String extItemID = null;
        try {
           extItemID = getUniqueResourceKey(lob);
        }
        catch (DKException e){
        	  throw e;
        }
        	
       resObjElem.setAttributeNS(null,
         PXMLArrayNode.getNodeName(
           PXMLDataInstanceConstantICM.DK_XML_INST_ATTR_NAME,           
           12),
           extItemID);
       }
    }

      
    // If any getter in this block throws, the method throws. resObjElem stays attached to
    // the parent, keeping whatever attributes were set before the failure.
    try {
    // The MIME type attribute is written only when non-empty, while size, the two name attributes
    // and the resource meta attributes are always written when reached.
    if ((lob.getMimeType() != null) && (lob.getMimeType().length() > 0))
      resObjElem.setAttributeNS(null,
        PXMLArrayNode.getNodeName(
          PXMLDataInstanceConstantICM.DK_XML_INST_ATTR_NAME,
          5),
        lob.getMimeType());

    resObjElem.setAttributeNS(null,
      PXMLArrayNode.getNodeName(
        PXMLDataInstanceConstantICM.DK_XML_INST_ATTR_NAME,
        6),
      Long.toString(lob.getSize()));

    resObjElem.setAttributeNS(null,
      PXMLArrayNode.getNodeName(
        PXMLDataInstanceConstantICM.DK_XML_INST_ATTR_NAME,
        9),
      lob.getRMName());

    resObjElem.setAttributeNS(null,
      PXMLArrayNode.getNodeName(
        PXMLDataInstanceConstantICM.DK_XML_INST_ATTR_NAME,
        10),
      lob.getSMSCollName());
        
	PResourceMetaICM  resMeta = lob.getResourceMeta();
	// Without resource meta the flag and external object name attributes are left out rather than
	// written empty.
	if (resMeta != null) {
		resObjElem.setAttributeNS(null,
    		    PXMLArrayNode.getNodeName(
    		       PXMLDataInstanceConstantICM.DK_XML_INST_ATTR_NAME,
                    11),
    		    Short.toString(resMeta.getResoureFlag()));
    	
		resObjElem.setAttributeNS(null,
    		PXMLArrayNode.getNodeName(
    	       PXMLDataInstanceConstantICM.DK_XML_INST_ATTR_NAME,
    	       8),
    	       resMeta.getExtObjectName()
    	);
	}
    
    // The first matching type wins: a text object gets the text type and text attributes, a stream
    // object the stream ones, and a video stream object the video ones; a plain LOB gets no xsi
    // type here.
    if (lob instanceof DKTextICM) {
    	PXMLUtilICM.addXSITypeAttribute(resObjElem, PXMLConstant.DK_XML_XSI_TEXTOBJECTTYPE);
    	resObjElem.setAttributeNS(null,
    	        PXMLArrayNode.getNodeName(PXMLDataInstanceConstantICM.DK_XML_INST_ATTR_NAME,
    	        15),
    	        (new Integer( ((DKTextICM)lob).getCCSID())).toString());
    	if( (((DKTextICM)lob).getFormat() != null) && (((DKTextICM)lob).getFormat() != "") )    		
    	{
    		resObjElem.setAttributeNS(null,
    	        PXMLArrayNode.getNodeName(PXMLDataInstanceConstantICM.DK_XML_INST_ATTR_NAME,
    	        16),
    	        ((DKTextICM)lob).getFormat());
    	}
    	if( (((DKTextICM)lob).getLanguageCode() != null) && (((DKTextICM)lob).getLanguageCode() != "") )
    	{
    		resObjElem.setAttributeNS(null,
    			PXMLArrayNode.getNodeName(PXMLDataInstanceConstantICM.DK_XML_INST_ATTR_NAME,
    	        17),
    			((DKTextICM)lob).getLanguageCode());
    	}
    	if( (((DKTextICM)lob).getModel() != null) )
    	{
    		resObjElem.setAttributeNS(null,
    			PXMLArrayNode.getNodeName(PXMLDataInstanceConstantICM.DK_XML_INST_ATTR_NAME,
    	        18),
    			((DKTextICM)lob).getModel());
    	}
    	// The flag is written as the literal strings "true" or "false", which
    	// setResourceObjAttrProperty reads back case-insensitively.
    	boolean b = ((DKTextICM)lob).getTextSearchableFlag();
    	String v = null;
    	if(b)
    		v = "true";
    	else
    		v = "false";
    		
    	resObjElem.setAttributeNS(null,
    		PXMLArrayNode.getNodeName(PXMLDataInstanceConstantICM.DK_XML_INST_ATTR_NAME,
    		19),
    		v
    	);
    }
    else if ( lob instanceof DKStreamICM )
    {
    	PXMLUtilICM.addXSITypeAttribute(resObjElem, PXMLConstant.DK_XML_XSI_STREAMOBJECTTYPE);
    	
    	if( (((DKStreamICM)lob).getPlayStart() != null) && (((DKStreamICM)lob).getPlayStart() != "") )
    	{
    		resObjElem.setAttributeNS(null,
    			PXMLArrayNode.getNodeName(PXMLDataInstanceConstantICM.DK_XML_INST_ATTR_NAME,
    	        20),
    			((DKStreamICM)lob).getPlayStart());
    	}
    	if( (((DKStreamICM)lob).getPlayStop() != null) && (((DKStreamICM)lob).getPlayStop() != "") )
    	{
    		resObjElem.setAttributeNS(null,
    			PXMLArrayNode.getNodeName(PXMLDataInstanceConstantICM.DK_XML_INST_ATTR_NAME,
    			21),
    			((DKStreamICM)lob).getPlayStop());
    	}
    	if( (((DKStreamICM)lob).getStreamAccessMode() != null) && (((DKStreamICM)lob).getStreamAccessMode() != "") )
    	{
    		resObjElem.setAttributeNS(null,
    			PXMLArrayNode.getNodeName(PXMLDataInstanceConstantICM.DK_XML_INST_ATTR_NAME,
    			22),
    			((DKStreamICM)lob).getStreamAccessMode());
    	}
    	// Numeric stream values are always written, even when zero, while string values are
    	// written only when non-empty.
    	resObjElem.setAttributeNS(null,
    			PXMLArrayNode.getNodeName(PXMLDataInstanceConstantICM.DK_XML_INST_ATTR_NAME,
    			30),
    			(new Integer(((DKStreamICM)lob).getStreamBitrate())).toString());
    	
    	resObjElem.setAttributeNS(null,
    			PXMLArrayNode.getNodeName(PXMLDataInstanceConstantICM.DK_XML_INST_ATTR_NAME,
    			24),
    			(new Integer(((DKStreamICM)lob).getStreamCopyRate())).toString());

    	resObjElem.setAttributeNS(null,
    			PXMLArrayNode.getNodeName(PXMLDataInstanceConstantICM.DK_XML_INST_ATTR_NAME,
    			35),
    			(new Integer(((DKStreamICM)lob).getStreamDuration())).toString());
    	
    	if( (((DKStreamICM)lob).getStreamFormat() != null) && (((DKStreamICM)lob).getStreamFormat() != "") )
    	{
    		resObjElem.setAttributeNS(null,
    			PXMLArrayNode.getNodeName(PXMLDataInstanceConstantICM.DK_XML_INST_ATTR_NAME,
    			25),
    			((DKStreamICM)lob).getStreamFormat());
    	}
    	if( (((DKStreamICM)lob).getStreamGroup() != null) && (((DKStreamICM)lob).getStreamGroup() != "") )
    	{
    		resObjElem.setAttributeNS(null,
    			PXMLArrayNode.getNodeName(PXMLDataInstanceConstantICM.DK_XML_INST_ATTR_NAME,
    			23),
    			((DKStreamICM)lob).getStreamGroup());
    	}
    	resObjElem.setAttributeNS(null,
    			PXMLArrayNode.getNodeName(PXMLDataInstanceConstantICM.DK_XML_INST_ATTR_NAME,
    			26),
    			(new Integer(((DKStreamICM)lob).getStreamInvalidCommands())).toString());
    	resObjElem.setAttributeNS(null,
    			PXMLArrayNode.getNodeName(PXMLDataInstanceConstantICM.DK_XML_INST_ATTR_NAME,
    			27),
    			(new Integer(((DKStreamICM)lob).getStreamMediaState())).toString());
    	resObjElem.setAttributeNS(null,
    			PXMLArrayNode.getNodeName(PXMLDataInstanceConstantICM.DK_XML_INST_ATTR_NAME,
    			28),
    			(new Integer(((DKStreamICM)lob).getStreamNumUsers())).toString());

    }
    else if ( lob instanceof DKVideoStreamICM)
    {
    	PXMLUtilICM.addXSITypeAttribute(resObjElem, PXMLConstant.DK_XML_XSI_VIDEOSTREAMOBJECTTYPE);
    	
    	resObjElem.setAttributeNS(null,
    			PXMLArrayNode.getNodeName(PXMLDataInstanceConstantICM.DK_XML_INST_ATTR_NAME,
    			31),
    			(new Integer(((DKVideoStreamICM)lob).getStreamFrameDuration())).toString());
    	resObjElem.setAttributeNS(null,
    			PXMLArrayNode.getNodeName(PXMLDataInstanceConstantICM.DK_XML_INST_ATTR_NAME,
    			32),
    			(new Integer(((DKVideoStreamICM)lob).getStreamFrameRate())).toString());
    	if( (((DKVideoStreamICM)lob).getStreamMediaResolution() != null) && (((DKVideoStreamICM)lob).getStreamMediaResolution() != "") )
    	{
    		resObjElem.setAttributeNS(null,
    			PXMLArrayNode.getNodeName(PXMLDataInstanceConstantICM.DK_XML_INST_ATTR_NAME,
    			33),
    			((DKVideoStreamICM)lob).getStreamMediaResolution());
    	}
    	if( (((DKVideoStreamICM)lob).getStreamMediaStandard() != null) && (((DKVideoStreamICM)lob).getStreamMediaStandard() != "") )
    	{
    		resObjElem.setAttributeNS(null,
    			PXMLArrayNode.getNodeName(PXMLDataInstanceConstantICM.DK_XML_INST_ATTR_NAME,
    			34),
    			((DKVideoStreamICM)lob).getStreamMediaStandard());
    	}
    	if( (((DKVideoStreamICM)lob).getStreamMediaType() != null) && (((DKVideoStreamICM)lob).getStreamMediaType() != "") )
    	{
    		resObjElem.setAttributeNS(null,
    			PXMLArrayNode.getNodeName(PXMLDataInstanceConstantICM.DK_XML_INST_ATTR_NAME,
    			29),
    			((DKVideoStreamICM)lob).getStreamMediaType());
    	}
    	}
    }
    catch (DKException e){
    	throw e;
    }
    catch (java.lang.NullPointerException e){
    	throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
    }
    catch (Exception e){
    	throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
    }
  
	PXMLLogUtility.traceEntryExitLog(logger, " exiting addResourceObjectDataInstance()");
  return resObjElem;

  }
   protected static Node addSystemPropertyToXMLDataInstance(
    Node parentNode,
    Object lobObject,
    Object dsHandle,
    int opMode,
    boolean partLevel)
    throws DKXMLException, DKException
  {
	  // document is resolved only to validate the node type; the property element itself is
	  // created from the parent's owner document in addPartSystemProperty.
	  Element element = null;
	  Document document = null;
	  PXMLLogUtility.traceEntryExitLog(logger, " entering addSystemPropertyToXMLDataInstance()");
	    // check that the input object is a resource object
	    if (!((lobObject instanceof DKLobICM) || (lobObject instanceof DKTextICM) || (lobObject instanceof DKStreamICM) || (lobObject instanceof DKVideoStreamICM)))
	    {
	        // something wrong here the ddo is of unexpected type
	        
	    	PXMLLogUtility.errorLog(logger, "Unexpected input object (cmDIObject) type: " + lobObject.getClass().toString());

	        throw new DKXMLException(DKMessage.getMessage(610), 610);
	    }
	    if (parentNode instanceof Document) {
	      document = (Document) parentNode;
	    }
	    else if (parentNode instanceof Element) {
	    	document = ((Element) parentNode).getOwnerDocument();
	    }
	    else {
	      // something wrong here the incoming node is unexpected type
	      throw new DKXMLException(DKMessage.getMessage(611), 611);
	    }
	    // For a part, the part property element is created first and the parent transformer then
	    // adds its properties into that element; otherwise they go directly under parentNode.
	    if (partLevel){
	    	element = (Element) addPartSystemProperty( parentNode, lobObject, dsHandle, opMode );
	    	element = (Element)PXMLElementTransformerICM.addSystemPropertyToXMLDataInstance(element, lobObject, dsHandle, opMode, partLevel);
	    }
	    else {
	    	element = (Element)PXMLElementTransformerICM.addSystemPropertyToXMLDataInstance(parentNode, lobObject, dsHandle, opMode, partLevel);
	    }
	    
	PXMLLogUtility.traceEntryExitLog(logger, " exiting addSystemPropertyToXMLDataInstance()");
    return element;
  } 
  
private static void bufCopy(
    byte[] to,
    byte[] from,
    int offset,
    int len) {
    // Copies len bytes from the start of from into to beginning at offset; the caller must make
    // sure both arrays are long enough.
    for (int i = 0; i < len; i++) {
      to[offset + i] = from[i];
    }
    return;
  }
  /**
   * Applies the unqualified or CM namespace attributes of a resource object
   * element to the DDO.
   */
  protected static void setResourceObjProperty(
    DKDDO dkddo,
    String elementName,
    Object attributes,
    DKXMLItem item)
    throws DKXMLException, DKException
  {
	  PXMLLogUtility.traceEntryExitLog(logger, " entering setResourceObjProperty()");
    // The element name must exist in the element name table; an unknown name fails with error 625
    // naming the element, before any attribute is read.
    int elemNodeIdx = PXMLArrayNode.getNodeIdx(PXMLDataInstanceConstantICM.DK_XML_INST_ELEM_NAME, elementName);
    Attr tempAttr;
    if (elemNodeIdx < 0) {
		DKLogMessageInserts msgIns = new DKLogMessageInserts();
		msgIns.insert(elementName);
		throw new DKXMLException(
		DKMessage.getMessage(625),
		625,
		msgIns);
    }
    
    PXMLLogUtility.debugLog(logger, "Set resource property " + elementName);
    // Both SAX attribute lists and DOM attribute maps are accepted; any other attributes object is
    // ignored without error.
    if (attributes instanceof Attributes) {
        Attributes properties = (Attributes)attributes;
        int instanceCount = properties.getLength();
    
        for (int i = 0; i < instanceCount; i++) {
            {
		      // Only unqualified or CM namespace attributes are applied; attributes in any other
		      // namespace are skipped, so they never reach the membership check that raises error
		      // 626.
		      if (properties.getURI(i).equals("")  || properties.getURI(i).equals(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION)) {
		        setResourceObjAttrProperty(dkddo,
		                 elemNodeIdx, 
		                 properties.getLocalName(i), 
		                 properties.getValue(i),
		                 item);
              }
            }
        }
    } else if (attributes instanceof NamedNodeMap) {
        NamedNodeMap properties = (NamedNodeMap)attributes;
        int instanceCount = properties.getLength();
        
        for (int i = 0; i < instanceCount; i++) {
            {
              tempAttr = (Attr) properties.item(i);
              if (tempAttr.getNamespaceURI() == null || tempAttr.getNamespaceURI().equals(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION))
                setResourceObjAttrProperty(dkddo,
                                           elemNodeIdx, 
                                           tempAttr.getLocalName(), 
                                           tempAttr.getValue(),
                                           item);
            }
        }
    }

	PXMLLogUtility.traceEntryExitLog(logger, " exiting setResourceObjProperty()");
  }
   
  private static void setResObjChildElements(   DKDDO dkddo,
                                                Node objElement,
                                                String namespacePrefix,
  											    DKXMLItem item ) throws DKXMLException, DKException {
	  PXMLLogUtility.traceEntryExitLog(logger, " entering setResObjChildElements()");
    // The caller must pass an Element; only direct children matching element index 12 in the given
    // prefix are applied.
    NodeList nodeList = ((Element) objElement).getChildNodes();
    if (nodeList != null) {

            int numNode = nodeList.getLength();
            for (int i = 0; i < numNode; i++) {
              Node node = nodeList.item(i);
              if (node instanceof Element) {
                  PXMLLogUtility.debugLog(logger, "Child elementName " + ((Element) node).getTagName());
                  // namespacePrefix here holds the prefix with its colon, such as "cm:", as built
                  // by the callers.
                  if (PXMLUtilICM.isCMInstLevelElement((Element)node, namespacePrefix, 12)) { 
                      NamedNodeMap attrs = ((Element)node).getAttributes();
                      setResourceObjProperty(dkddo,
                                          ((Element)node).getLocalName(),
                                           attrs,
                                           item);
                    }
              }
            }
    }
    PXMLLogUtility.traceEntryExitLog(logger, " exiting setResObjChildElements()");
  
  }
  
  /**
   * Sets the value of one resource object attribute on the LOB DDO.
   *
   */
  private static void setResourceObjAttrProperty(
    DKDDO dkddo,
    int elemNodeIdx,
    String name,
    String value,
    DKXMLItem item)
    throws DKXMLException, DKException
  {
	  PXMLLogUtility.traceEntryExitLog(logger, " entering setResourceObjAttrProperty()");
    // The attribute name is mapped to its index in the attribute table; the element's entry then
    // decides whether that index is allowed on it.
    int attrNodeIdx = PXMLArrayNode.getNodeIdx(PXMLDataInstanceConstantICM.DK_XML_INST_ATTR_NAME, name);
    PResourceMetaICM objRef = null;
    
    PXMLLogUtility.debugLog(logger, "With attribute "+ name + " and value " + value);

      // An attribute that exists in the table but is not listed for this element fails with error
      // 626, naming both the attribute and the element.
      if (!PXMLDataInstanceConstantICM.DK_XML_INST_ELEM_NAME[elemNodeIdx]
        .containSubIdx(attrNodeIdx)) {
        // unexpected
    	  DKLogMessageInserts msgIns = new DKLogMessageInserts();
			msgIns.insert(name);
			msgIns.insert(PXMLDataInstanceConstantICM.DK_XML_INST_ELEM_NAME[elemNodeIdx].getName());
			throw new DKXMLException(
				DKMessage.getMessage(626),
				626,
				msgIns);
      }

          try {
        	  // This error, like error 631 below, is thrown inside the try, so the catch at the
        	  // end rewraps it in a new DKXMLException that keeps only its message.
        	  if(!(dkddo instanceof DKLobICM) ) {
       		 
        		  PXMLLogUtility.errorLog(logger, "Unexpected input object (ddo) with type: " + dkddo.getClass().toString());

       		 throw new DKXMLException(DKMessage.getMessage(303), 303);
       	 }
          DKLobICM lob = (DKLobICM) dkddo;
          objRef = lob.getResourceMeta();
          
          switch (elemNodeIdx) {

            // For element index 12 the content is read from the item as a stream and set as both
            // the add and the update location, with the stream's available() count as LENGTH; a
            // missing stream fails with error 631.
            case 12 :
            {
	            // the attribute value names the attachment that holds the content
	            InputStream inputStream = item.getContentAsStream(value);
	            if(inputStream != null)
	            {
	            	int x = inputStream.available();
	            	PXMLLogUtility.debugLog(logger, "*** PXMLResourceElementTransformerICM: size of inputSting = " + x);
	            	DKNVPair[] nvpairArray = new DKNVPair[2]; 
            		nvpairArray[0] = new DKNVPair("STREAM", inputStream);
        		
            		nvpairArray[1] = new DKNVPair("LENGTH", new Long(inputStream.available()));
            		PXMLLogUtility.debugLog(logger, "*** PXMLResourceElementTransformerICM: lob itemid = '" + lob.getItemId() + "'");
            		lob.setAddLocation(nvpairArray);
            		lob.setUpdateLocation(nvpairArray);
            		break;
	            }
				DKLogMessageInserts msgIns = new DKLogMessageInserts();
				msgIns.insert(value);
	            throw new DKXMLException(
					DKMessage.getMessage(631),
					631,
					msgIns);
            }
            // Attributes written on output such as size (6) and indexes 9, 10 and 11 hit the
            // default case, so they are not applied back to the LOB.
            case 14 :
              switch (attrNodeIdx) {
                case 5 :
                  if(value != null && value != "")
                  {
                    lob.setMimeType(value);
                  }
                  break;
                case 8 :
                  lob.setOrgFileName(value);
                  break;
                // Numeric attributes are parsed with Integer.valueOf; a non-numeric value throws
                // NumberFormatException, which the catch below wraps.
                case 15 :
                  if(value != null && !value.equals(""))
                  {
                    ((DKTextICM) lob).setCCSID((Integer.valueOf(value)).intValue());
                  }
                  break;
                case 16 :
                  if(value != null && value != "")
                  {
                    ((DKTextICM) lob).setFormat(value);
                  }
                  break;
                case 17 :
                  if(value != null && value != "")
                  {
                    ((DKTextICM) lob).setLanguageCode(value);
                  }
                  break;
                // Any value other than "true" in any case, such as "yes", gives false; a null
                // value throws and is wrapped by the catch below.
                case 19 :
                {
                  boolean searchable = false;
                  if (value.equalsIgnoreCase("true"))
                    searchable = true;
                  ((DKTextICM) lob).setTextSearchableFlag(searchable);
                  break;
                }
                case 20 :
                  if(value != null && value != "")
                  {
                    ((DKStreamICM) lob).setPlayStart(value);
                  }
                  break;
                case 21 :
                  if(value != null && value != "")
                  {
                    ((DKStreamICM) lob).setPlayStop(value);
                  }
                  break;
                case 22 :
                  if(value != null && value != "")
                  {
                    ((DKStreamICM) lob).setStreamAccessMode(value);
                  }
                  break;
                case 23 :
                  if(value != null && value != "")
                  {
                    ((DKStreamICM) lob).setStreamGroup(value);
                  }
                  break;
                case 24 :
                  if(value != null && !value.equals(""))
                  {
                    ((DKStreamICM) lob).setStreamCopyRate((Integer.valueOf(value)).intValue());
                  }
                  break;
                case 25 :
                  if(value != null && value != "")
                  {
                    ((DKStreamICM) lob).setStreamFormat(value);
                  }
                  break;
                case 26 :
                  if(value != null && !value.equals(""))
                  {
                    ((DKStreamICM) lob).setStreamInvalidCommands((Integer.valueOf(value)).intValue());
                  }
                  break;
                case 27 :
                  if(value != null && !value.equals(""))
                  {
                    ((DKStreamICM) lob).setStreamMediaState((Integer.valueOf(value)).intValue());
                  }
                  break;
                case 28 :
                  if(value != null && !value.equals(""))
                  {
                    ((DKStreamICM) lob).setStreamNumUsers((Integer.valueOf(value)).intValue());
                  }
                  break;
                case 29 :
                  // Stream media type and bitrate go to the resource meta object rather than the
                  // LOB, and are skipped when the LOB has no resource meta.
                  if(value != null && value != "" && objRef != null)
                  {
                    objRef.setStreamMediaType(value);
                  }
                  break;
                case 30 :
                  if(value != null && !value.equals(""))
                  {
                    int bitrate = (Integer.valueOf(value)).intValue();
                    if (objRef != null)
                      objRef.setStreamBitrate(bitrate);
                  }
                  break;
                case 31 :
                  if(value != null && !value.equals(""))
                  {
                    ((DKVideoStreamICM) lob).setStreamFrameDuration((Integer.valueOf(value)).intValue());
                  }
                  break;
                case 32 :
                  if(value != null && !value.equals(""))
                  {
                    ((DKVideoStreamICM) lob).setStreamFrameRate((Integer.valueOf(value)).intValue());
                  }
                  break;
                case 33 :
                  if(value != null && value != "")
                  {
                    ((DKVideoStreamICM) lob).setStreamMediaResolution(value);
                  }
                  break;
                case 34 :
                  if(value != null && value != "")
                  {
                    ((DKVideoStreamICM) lob).setStreamMediaStandard(value);
                  }
                  break;
                case 35 :
                  if(value != null && value != "" && objRef != null)
                  {
                    objRef.setStreamMediaStandard(value);
                  }
                  break;
                default :
                  break;
              }
              break;
            default :
              break;
            }
          }
          catch( DKUsageError e){
              throw (DKXMLException) new DKXMLException( e.getMessage()).initCause(e);
          } catch (Exception e){
              throw (DKXMLException) new DKXMLException( e.getMessage()).initCause(e);
          }

    PXMLLogUtility.traceEntryExitLog(logger, " exiting setResourceObjAttrProperty()");

  }

  private static Node addPartSystemProperty (
    Node parentNode,
    Object lobObject,
    Object dsHandle,
    int opMode)
  throws DKXMLException, DKException
  {
	  PXMLLogUtility.traceEntryExitLog(logger, " entering addPartSystemProperty()");
	  Element systemPropElem = null;
	  Document document = null;
	  String partItemID = null;
	  DKLobICM lob =  (DKLobICM) lobObject;
      DKPidICM pid = (DKPidICM)(lob.getPidObject());
      // parentNode must be an Element; the property element is prepended, so it becomes the first
      // child ahead of what the parent transformer has already added.
      document = ((Element) parentNode).getOwnerDocument();
      systemPropElem = document.createElementNS(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION, 
          				PXMLConstant.DK_XML_CM_NAMESPACE_PREFIX + 
          				":" + 
    					PXMLArrayNode.getNodeName(PXMLDataInstanceConstantICM.DK_XML_INST_ELEM_NAME, 1));
      PXMLUtilICM.prependChild(parentNode, systemPropElem);
      PXMLUtilICM.addXSITypeAttribute(systemPropElem, PXMLConstant.DK_XML_XSI_PARTPROPERTYTYPE);

      Attr partElemAttr;
      // The part's resource key is added only when bit 0x400 is set; when reached from
      // toXMLDataInstance that bit is always clear.
      if ((opMode & 0x400)!= 0){ 
        partElemAttr = 
        	document.createAttributeNS(
            null,
            PXMLArrayNode.getNodeName(
                PXMLDataInstanceConstantICM.DK_XML_INST_ATTR_NAME,
                12));
            systemPropElem.setAttributeNode(partElemAttr);
        partItemID = getUniqueResourceKey(lob);
        partElemAttr.setValue(partItemID);
      }
	PXMLLogUtility.traceEntryExitLog(logger, " exiting addPartSystemProperty()");
    return systemPropElem;
  }

  private static void addPartIDAttributeToElement( Node partNode,
                                    Object inputObject,
                                    dkDatastoreIntICM dsHandle ) throws DKXMLException, DKException
  {
	  PXMLLogUtility.traceEntryExitLog(logger, " entering addPartIDAttributeToElement()");
	  DKLobICM lob = null;
	  Document document = null;
	    // check that the input object is a resource object
	    if (!((inputObject instanceof DKLobICM) || (inputObject instanceof DKTextICM) || (inputObject instanceof DKStreamICM) || (inputObject instanceof DKVideoStreamICM)))
	    {
	        // something wrong here the ddo is of unexpected type
	        
	    	PXMLLogUtility.errorLog(logger, "Unexpected input object (cmDIObject) type: " + inputObject.getClass().toString());

	        throw new DKXMLException(DKMessage.getMessage(610), 610);
	    }
	    lob = (DKLobICM) inputObject;
	    if (partNode instanceof Document) {
	      document = (Document) partNode;
	    }
	    else if (partNode instanceof Element) {
	    	document = ((Element) partNode).getOwnerDocument();
	    }
	    else {
	      // something wrong here the incoming node is unexpected type
	    	PXMLLogUtility.errorLog(logger, "Unexpected input object (parentNode) type: " + partNode.getClass().toString());
	      throw new DKXMLException(DKMessage.getMessage(611), 611);
	    }    
	    DKPidICM  pid = (DKPidICM)(lob.getPidObject());
      // The ID attribute is namespace-qualified, unlike the unqualified attributes on the resource
      // object element, and is attached before its value is set.
      Attr idAttr =  document.createAttributeNS(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION, 
         	PXMLConstant.DK_XML_CM_NAMESPACE_PREFIX + 
            ":" + 
            PXMLArrayNode.getNodeName(PXMLDataInstanceConstantICM.DK_XML_INST_ATTR_NAME, 
			13) );

      ((Element)partNode).setAttributeNode(idAttr);

      idAttr.setValue(getUniqueResourceKey(lob));

	  PXMLLogUtility.traceEntryExitLog(logger, " exiting addPartIDAttributeToElement()");
  }

  
  /**
   * generate a unique resource key in a LOB instance repository.
   * Resource key consists of item ID, component ID and version ID.
   */
  public static String getUniqueResourceKey(DKLobICM lob) throws DKXMLException, DKException
  {
	  PXMLLogUtility.traceEntryExitLog(logger, " entering getUniqueResourceKey()");
    // A null LOB is rejected with error 610 before the pid is read.
    if(lob == null)
    {
    	throw new DKXMLException( DKMessage.getMessage(610), 610);
    }
    try 
    {	
    	DKPidICM   id = (DKPidICM)lob.getPidObject();
    	// This throw sits inside the try, so the catch below wraps it into a new DKXMLException
    	// that carries its message.
    	if(id == null) throw new DKXMLException( DKMessage.getMessage(344), 344);
    	PXMLLogUtility.traceEntryExitLog(logger, " exiting getUniqueResourceKey()");
		// The key joins item ID, component ID and version number in that order with no separator
		// between them.
		return (id.getItemId() + id.getComponentId() + id.getVersionNumber());
		
	} catch (Exception e){
		throw (DKXMLException) new DKXMLException( e.getMessage()).initCause(e);
	}

  }
  private static void addCMInstLevelResourceObjectElement(
    	XSDComplexTypeDefinition contentNode,
        Object inputObject,
        dkDatastoreIntICM dsHandle) throws DKXMLException
  {
	  PXMLLogUtility.traceEntryExitLog(logger, " entering addCMInstLevelResourceObjectElement()");
	    
      // When the anonymous type has no content yet, a model group is created first; otherwise the
      // existing particle's content is assumed to be a model group.
      XSDParticle containingParticle = (XSDParticle) contentNode.getContent();
      XSDModelGroup contentParent = null;
      if (null == containingParticle) {
        // add model group information
    	contentParent = addModelGroup (contentNode);
      } else {
      	contentParent = (XSDModelGroup)containingParticle.getContent();
      }
      PXMLElementTransformerICM.addCMInstLevelElement(
 		 contentParent,
 		 PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION,
         PXMLArrayNode.getNodeName(PXMLDataInstanceConstantICM.DK_XML_INST_ELEM_NAME, 14),  
         0,
         1 );
	PXMLLogUtility.traceEntryExitLog(logger, " exiting addCMInstLevelResourceObjectElement()");
    return;
  }

  private static void addPartNumberAttribute(
    Node partNode,
    Object inputObject,
    dkDatastoreIntICM dsHandle ) throws DKXMLException
  {
	  PXMLLogUtility.traceEntryExitLog(logger, " entering addPartNumberAttribute()");
	  DKLobICM lob = null;
	  Document document = null;
	    // check that the input object is a resource object
	    if (!((inputObject instanceof DKLobICM) || (inputObject instanceof DKTextICM) || (inputObject instanceof DKStreamICM) || (inputObject instanceof DKVideoStreamICM)))
	    {
	        // something wrong here the ddo is of unexpected type
	        
	    	PXMLLogUtility.errorLog(logger, "Unexpected input object (cmDIObject) type: " + inputObject.getClass().toString());

	        throw new DKXMLException(DKMessage.getMessage(610), 610);
	    }
	    lob = (DKLobICM) inputObject;
	    if (partNode instanceof Document) {
	      document = (Document) partNode;
	    }
	    else if (partNode instanceof Element) {
	    	document = ((Element) partNode).getOwnerDocument();
	    }
	    else {
	      // something wrong here the incoming node is unexpected type
	      throw new DKXMLException(DKMessage.getMessage(611), 611);
	    }
        
	    // The part number attribute is qualified with the CM prefix, matching the name
	    // setResourceAttrAndChildCollectionInDDO reads back.
	    String qpartnumber = PXMLConstant.DK_XML_CM_NAMESPACE_PREFIX
          + ":"
          + PXMLArrayNode.getNodeName(
          PXMLDataInstanceConstantICM.DK_XML_INST_ATTR_NAME,
            41);
        Attr partNumberAttr =
          document.createAttributeNS(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION, qpartnumber);
	    ((Element) partNode).setAttributeNode(partNumberAttr);
	    // The part number is written in decimal and parsed back with Integer.valueOf on input, so
	    // both sides use the same format.
	    partNumberAttr.setValue(Integer.toString(lob.getPartNumber()));
        
	PXMLLogUtility.traceEntryExitLog(logger, " exiting addPartNumberAttribute()");
  }
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
