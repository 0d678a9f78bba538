package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKItemTypeRelationDefICM;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKRMConfigurationMgmtICM;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.xsd.XSDComplexTypeDefinition;
import org.eclipse.xsd.XSDComponent;
import org.eclipse.xsd.XSDConcreteComponent;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDFactory;
import org.eclipse.xsd.XSDModelGroup;
import org.eclipse.xsd.XSDParticle;
import org.eclipse.xsd.XSDSchema;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class provides the methods to support the transformation between default XML DTD document and 
 * the representative XML data model (XML Schema) with CM Resource attributes in annotation element.
 */
public class PXMLDocumentElementTransformerICM extends PXMLElementTransformerICM
{
   static Class documentElementTransformerClass;

   /**
    * documentElementTransformerClass is loaded through classForName only while it is still null.
    * The logger is then named after that class.
    */
   private static dkLog _logger = DKLogAccessor.getInstance((documentElementTransformerClass == null ?
				(documentElementTransformerClass = classForName("com.ibm.mm.sdk.xml.PXMLDocumentElementTransformerICM")) :
				documentElementTransformerClass).getName()
						  );
   //check if RM of the relationship has been processed before
   private static HashMap hRM = new HashMap();

   //check if SMS of RM the relationship has been processed before
   private static HashMap hRMSMS = new HashMap();

   /**
      * This method transforms the CM native DKItemTypeViewDefICM object to an element declaration in a XML Schema document object.
      * @param el the root element of the XML Schema document
      * @param obj the parent CM object
      * @param datastoreas the parent DKDatastore
      * @return XSDElementDeclaration the root element declaration of the XML Schema document
      * @throws DKException
      * @throws DKXMLException
      */
   public static XSDComponent toXMLDataModel(XSDConcreteComponent el, Object obj, Object datastoreas, int providerType) throws DKException, DKXMLException {
      PXMLLogUtility.traceEntryExitLog(_logger, " PXMLDocumentELementTransformer:entering toXMLDataModel()");

      // Only item type views are accepted here, although addPartElementsInDocument also handles
      // component type views.
      if (!(obj instanceof DKItemTypeViewDefICM)) {
         throw new DKXMLException(DKMessage.getMessage(599), 599);
      }

	  dkDatastoreIntICM datastore = (dkDatastoreIntICM) datastoreas;
	  
      XSDElementDeclaration xsdElement = (XSDElementDeclaration) PXMLElementTransformerICM.toXMLDataModel(el, obj, datastoreas, providerType);

	  // The part particles are added to xsdElement's type in place, so the return value is not
	  // needed.
	  addPartElementsInDocument(el, xsdElement, obj, datastore, providerType);
	  
      PXMLLogUtility.traceEntryExitLog(_logger, " PXMLDocumentELementTransformer:exiting toXMLDataModel()");
      return xsdElement;
   }



   /**
      * This method transforms the CM DKDDO and DKLobICM objects with 
      * system, user group, resource and link collection properties to the elements in a XML Data instance document.
      * @param node the root element of the document
      * @param obj the DKDDO object to be transformed 
      * @param itemTypeName the name of the item view to render  
      * @param datastoreas the parent DKDatastore
      * @return Node the root node of the XML Data instance document
      * @throws DKXMLException
      * @throws DKException
      */
   public static Node toXMLDataInstance(Node node, Object obj, String itemTypeName, Object datastoreas, int providerType) throws DKXMLException, DKException {
      PXMLLogUtility.traceEntryExitLog(_logger, " entering toXMLDataInstance()");

      Element resultNode = (Element) PXMLElementTransformerICM.toXMLDataInstance(node, obj, itemTypeName,datastoreas, providerType);

      DKDDO ddo = (DKDDO) obj;

      // A zero id means the DDO has no DKParts attribute. Then only the elements from the base
      // transformer are written.
      short parts_attr_id = ddo.dataId("ATTR", "DKParts");
      DKParts parts_coll = null; 
      dkIterator p1 = null; 
      if (parts_attr_id != 0) {
         parts_coll = (DKParts)ddo.getData(parts_attr_id);

         p1 = parts_coll.createIterator();

         PXMLLogUtility.debugLog(_logger,"Number of Parts "+parts_coll.cardinality());
         while(p1.more()) {
            // Every part must be a DKLobICM. Its object type is passed as the name of the item
            // view used to render it.
            DKLobICM doc = (DKLobICM)p1.next();
            PXMLResourceElementTransformerICM.toXMLDataInstance(resultNode, doc, doc.getObjectType(), datastoreas,providerType );
         }  
      }
      PXMLLogUtility.traceEntryExitLog(_logger, " exiting toXMLDataInstance()");
      return node;
   }



   /**
      * This method transforms a XML Document element with default and XML Resource attributes to the CM objects.
      * @param el the element under transform
      * @param hRefCMObjects the reference objects
      * @param providerType the provider type
      * @param datastoreas the parent DKDatastore
      * @return Object the CM native data object
      * @throws DKXMLException
      */
   public static Object toCMDataModel(Object el, XSDComponent xsdelement, HashMap hRefCMObjects, int providerType, Object datastoreas) throws DKXMLException {
      return null;
   }



   /**
      * This method transforms a XML Data instance document object to the CM DKDDO and DKLobICM objects.
      * @param ddo the CM DKDDO object
      * @param el the element to be transformed to CM objects
      * @param convertAsItemReference indicates if the current element should be treated as the reference to a CM object
      * @param datastoreas the parent DKDatastore
      * @return Object the CM native document object, either DKDDO or DKLobICM 
      * @throws DKException
      * @throws DKXMLException
      */
   public static Object toCMDataInstance(DKDDO ddo, Object el, int relKey, String parentItemTypeName, PXMLInstLevelElementsICM pXMLInstLevelElements, final int level, Object convertAsItemReference, String cmNamespacePrefix, Object datastoreas,int providerType) throws DKException, DKXMLException {
      // This overload passes a null prefix.
      return toCMDataInstance(ddo, el, relKey,  parentItemTypeName,  pXMLInstLevelElements, level, convertAsItemReference, cmNamespacePrefix, datastoreas,providerType,null);
   }

   public static Object toCMDataInstance(DKDDO ddo, Object el, int relKey, String parentItemTypeName, PXMLInstLevelElementsICM pXMLInstLevelElements, final int level, Object convertAsItemReference, String cmNamespacePrefix, Object datastoreas,int providerType, String prefix) throws DKException, DKXMLException {
      PXMLLogUtility.traceEntryExitLog(_logger, " entering toCMDataInstance()"); 

      DKDDO documentDDO = (DKDDO) PXMLElementTransformerICM.toCMDataInstance(ddo,  el,  relKey,  
            parentItemTypeName,  pXMLInstLevelElements,  level, 
            cmNamespacePrefix, datastoreas,  providerType, prefix);

      // Get all the part & child elements under the document
      setPartAndChildCollectionInDDO(documentDDO,parentItemTypeName,el,level,pXMLInstLevelElements,convertAsItemReference,(dkDatastoreIntICM)datastoreas, providerType, prefix);

      PXMLLogUtility.traceEntryExitLog(_logger, " exiting toCMDataInstance()");
      return documentDDO;
   }

   private static DKDDO setPartAndChildCollectionInDDO(DKDDO documentDDO,String parentItemTypeName,Object el,int level, PXMLInstLevelElementsICM pXMLInstLevelElements, Object convertAsItemReference,dkDatastoreIntICM datastore, int providerType)throws DKXMLException {
      // This overload passes a null prefix.
      return setPartAndChildCollectionInDDO(documentDDO, parentItemTypeName, el, level, pXMLInstLevelElements, convertAsItemReference, datastore,  providerType, null);
   }

   /*
      * Adds the part elements of the document to its part collection and transforms
      * the other child elements into the document DDO.
      */
   private static DKDDO setPartAndChildCollectionInDDO(DKDDO documentDDO,String parentItemTypeName,Object el,int level, PXMLInstLevelElementsICM pXMLInstLevelElements, Object convertAsItemReference,dkDatastoreIntICM datastore, int providerType, String prefix)throws DKXMLException {
      PXMLLogUtility.traceEntryExitLog(_logger, " entering setPartAndChildCollectionInDDO()");

      DKDatastoreDefICM xsdoc = null;

      try {
 
         xsdoc = (DKDatastoreDefICM) datastore.datastoreDef();

         DKItemTypeDefICM itemtypedef = null; 
         // The item type name comes from XML and is decoded before the lookup. An unknown name
         // raises message 625 with the name as insert.
         itemtypedef = (DKItemTypeDefICM)xsdoc.retrieveEntity(PXMLEncoderDecoder.decodeName(parentItemTypeName));
         if (itemtypedef == null) {
            DKLogMessageInserts insert_msg = new DKLogMessageInserts();
            insert_msg.insert(parentItemTypeName);
            throw new DKXMLException(DKMessage.getMessage(625),625, insert_msg);
         }

         int part_count = 0;
         //differentiate between real Part elements and Child elements by the part element names of the item type
         HashMap partElementNames = PXMLUtilICM.extractPartElementNames(itemtypedef);

         // el must be a DOM Document here; the cast fails for any other node.
         Element domElement = ((Document)el).getDocumentElement();
          
         String cmNamespacePrefix = (String)PXMLUtil.extraceNamespaceMapping(domElement).get(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION);
         String providerTypePrefix = cmNamespacePrefix == null ? "" : cmNamespacePrefix + ":"; 

         NodeList documentChildrenElements = domElement.getChildNodes();
         
         if (documentChildrenElements != null) {

            int llen = documentChildrenElements.getLength();

           for(int i=0; i < llen; i++) {
               Node childElementNode = documentChildrenElements.item(i);
 
               // Text, comment and other non-element children of the root are ignored. Only direct
               // children are walked, not deeper descendants.
               if (childElementNode instanceof Element) {
                  String elementName = ((Element)childElementNode).getTagName();
                  PXMLLogUtility.debugLog(_logger, "Child elementName "+elementName);

                  // Elements in the CM namespace are skipped here. When no CM prefix is declared,
                  // providerTypePrefix is empty.
                  if ( PXMLUtil.isElementInCMNamespace(((Element)childElementNode), providerTypePrefix) )
                     continue;  
                       
                  // Tag names are decoded before the lookup. A child whose name is a part element
                  // name becomes a part; any other non-CM child is treated as an attribute or
                  // child of the document.
                  if (partElementNames.get(PXMLEncoderDecoder.decodeName(((Element) childElementNode).getTagName())) != null) {
                     PXMLLogUtility.debugLog(_logger, "Processing the part element "+ ((Element) childElementNode).getTagName());

                     // Each part is converted on its own, with its tag as item type name, relKey 0
                     // and level 3, whatever the document's level is.
                     DKDDO partsDDO= (DKDDO) PXMLResourceElementTransformerICM.toCMDataInstance(null, childElementNode, 0, ((Element) childElementNode).getTagName(), pXMLInstLevelElements, 3, convertAsItemReference, cmNamespacePrefix, datastore, providerType, prefix);
                     setPartChildCollAndAddToDocDDO( documentDDO, partsDDO, childElementNode, pXMLInstLevelElements,  datastore);
                  } else {
                     // Every remaining child element is transformed into the same document DDO.
                     PXMLElementTransformerICM.toCMDataInstance(documentDDO, childElementNode, part_count, parentItemTypeName, pXMLInstLevelElements, level, cmNamespacePrefix, datastore, providerType, prefix);
                  }
               }
            }
         }

      } catch(DKException e) {
         // Every failure, DKException included, is rethrown as DKXMLException with the original as
         // cause, because only DKXMLException is declared.
         throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
      } catch(Exception e) {
         throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
      }

      PXMLLogUtility.traceEntryExitLog(_logger, " exiting setPartAndChildCollectionInDDO()");
      return null;
   }

   private static DKDDO setPartChildCollAndAddToDocDDO(DKDDO documentDDO,DKDDO partsDDO,Node childElementNode, PXMLInstLevelElementsICM pXMLInstLevelElements, dkDatastoreIntICM datastore) throws DKXMLException, DKException {
      PXMLLogUtility.traceEntryExitLog(_logger, " entering setPartChildCollAndAddToDocDDO()");

      int part_count=0;
      DKParts parts_coll = null;

      // A DDO without a DKParts attribute gets one added. One that has the attribute but no value
      // gets a new DKParts. Either way, parts from repeated calls collect in one collection in
      // document order.
      short parts_attr_id = documentDDO.dataId("ATTR", "DKParts");
      if (parts_attr_id != 0){
         parts_coll = (DKParts) documentDDO.getData(parts_attr_id);
         if (parts_coll == null){
            parts_coll = new DKParts();
            documentDDO.setData(parts_attr_id, parts_coll);
         }
      } else{
         parts_attr_id = documentDDO.addData("ATTR", "DKParts");
         parts_coll = new DKParts();
         documentDDO.setData(parts_attr_id, parts_coll);
      }

      parts_coll.addElement(partsDDO);
      PXMLLogUtility.traceEntryExitLog(_logger," exiting setPartChildCollAndAddToDocDDO()");
      return partsDDO; 
   }

   /**
      * This method adds the system properties of the CM DKDDO object and of its parts to the XML Data Instance elements
      * @param node the root element of the XML document that represents the document object
      * @param obj the DKDDO object to be transformed
      * @param datastoreas the parent DKDatastore
      * @param didFlag indicates if DDO, or Document Id is rendered
      * @param componentFlag indicates if the native CM DKLobICM or DKDDO object or the XML representation is used as input to attach the system properties
      * @return Node the XML document object 
      * @throws DKException
      * @throws DKXMLException
      */
   protected static Node addSystemPropertyToXMLDataInstance(Node node, Object obj, Object datastoreas, int didFlag,boolean componentFlag) throws DKXMLException,DKException{
      PXMLLogUtility.traceEntryExitLog(_logger, " entering addSystemPropertyToXMLDataInstance()");
      DKLobICM  doc = null;
      Node tmpNode =null;
      dkIterator p = null;
      Element newNode = (Element) PXMLElementTransformerICM.addSystemPropertyToXMLDataInstance(node, obj, datastoreas,  didFlag,componentFlag);

      DKDDO ddo = (DKDDO) obj;

      short parts_attr_id = ddo.dataId("ATTR", "DKParts");
      DKParts parts_coll = null;
      if (parts_attr_id != 0){
         parts_coll = (DKParts) ddo.getData(parts_attr_id);
         p = parts_coll.createIterator();
         PXMLLogUtility.debugLog(_logger,"Number of Parts "+parts_coll.cardinality());

         while(p.more()) {
            // Part system properties are attached under the node passed in, not under newNode, and
            // always with componentFlag true.
            PXMLResourceElementTransformerICM.addSystemPropertyToXMLDataInstance(node, (DKLobICM) p.next(), datastoreas, didFlag,true);
         }
      }

      PXMLLogUtility.traceEntryExitLog(_logger, " exiting addSystemPropertyToXMLDataInstance()");
      return newNode;
   }



   /**
      * This method transforms the DKLobICM parts of a CM DKDDO object to element nodes in the XML Data Instance document representation.
      * @param node the root element of the XML document
      * @param obj the DKDDO object whose parts are transformed
      * @param datastore the parent DKDatastore
      * @param providerType the provider type
      * @return Node the XML document node
      * @throws DKXMLException
      * @throws DKException
      */
   public static Node setPartObjectDataInstance(Node node, Object obj, dkDatastoreIntICM datastore, int providerType) throws DKXMLException, DKException {
      PXMLLogUtility.traceEntryExitLog(_logger, " entering setPartObjectDataInstance()");

      DKDDO ddo = (DKDDO)obj;

      // The DDO must carry a DKParts attribute with a collection; no zero id check is made here.
      short parts_attr_id = ddo.dataId("ATTR", "DKParts");
      DKParts parts_coll = (DKParts)ddo.getData(parts_attr_id);
      Element newNode=null;

      dkIterator p = parts_coll.createIterator();

      PXMLLogUtility.debugLog(_logger,"Number of Parts "+parts_coll.cardinality());
      while(p.more()) {
         newNode = (Element)PXMLResourceElementTransformerICM.addResourceObjectDataInstance(node, (DKLobICM) p.next(), datastore, providerType, true);
      }

      PXMLLogUtility.traceEntryExitLog(_logger, " exiting setPartObjectDataInstance()");
      // Only the element built for the last part is returned, and null when there are no parts.
      return newNode;
   }


   private static XSDComponent addPartElementsInDocument(XSDConcreteComponent el, XSDComponent xsdElement,  Object obj, dkDatastoreIntICM ds,int providerType) throws DKException, DKXMLException {
      PXMLLogUtility.traceEntryExitLog(_logger, " entering addPartElementsInDocument()");

      XSDSchema xs = null;										
      String documentName = null;
      DKDatastoreDefICM xsdoc=null;
      DKItemTypeDefICM itemtypedef = null;
      DKComponentTypeViewDefICM compview = null;
      String itemTypeName = null;
      XSDComplexTypeDefinition documentComplexType = null;
      XSDModelGroup modelGroup = null;
      XSDParticle partsParticle = null;
      XSDElementDeclaration childElementDecl = null;

      dkCollection itr_coll = null;

      // xsdElement must carry an anonymous complex type. The base transformer call in
      // toXMLDataModel produces it before this method runs.
      documentComplexType = (XSDComplexTypeDefinition) ((XSDElementDeclaration)(xsdElement)).getAnonymousTypeDefinition();

      try { 
         xsdoc = (DKDatastoreDefICM) ds.datastoreDef();

         if (obj instanceof DKItemTypeViewDefICM) {
            DKItemTypeViewDefICM xsdview=(DKItemTypeViewDefICM)obj;
            itemTypeName=xsdview.getItemTypeName();
         } else if (obj instanceof DKComponentTypeViewDefICM) {
            compview=(DKComponentTypeViewDefICM)obj;
            itemTypeName=compview.getItemTypeName();
         } else {
            throw new DKXMLException(DKMessage.getMessage(599), 599);
         }

         PXMLLogUtility.debugLog(_logger,"DocumentElementTransformer:addPartsToDocument:itemType name is "+itemTypeName);

         itemtypedef = (DKItemTypeDefICM)xsdoc.retrieveEntity(itemTypeName);

         itr_coll=itemtypedef.listItemTypeRelations();
      } catch (DKException e) {
         throw e;
      } catch(Exception e) {
         throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
      }

      // With no item type relations, the schema stays exactly as the base transformer built it.
      if ((itr_coll != null) && (itr_coll.cardinality()>0)) {
         // If the anonymous type has no content yet, a model group is added. Otherwise the
         // existing particle's model group is extended, so part particles follow the elements the
         // base transformer already generated.
         partsParticle= (XSDParticle)documentComplexType.getContent();
         if (partsParticle == null)
            modelGroup= addModelGroup(documentComplexType);
         else
            modelGroup=(XSDModelGroup)partsParticle.getContent();

         try {
            dkIterator itr_iter=itr_coll.createIterator();

            while(itr_iter.more()) {
               PXMLLogUtility.debugLog(_logger," PXMLDocumentElementTransformer: doc model -- get list item type relationship -- exist ");

               DKItemTypeRelationDefICM itr = (DKItemTypeRelationDefICM) itr_iter.next();
               // The relation's target item type ID selects the view of the part item type.
               int parent_type_id = itr.getTargetItemTypeID();

               PXMLLogUtility.debugLog(_logger," PXMLDocumentElementTransformer: calling retrieveItemTypeView() ");
               DKItemTypeViewDefICM childview = xsdoc.retrieveItemTypeView(parent_type_id);

               PXMLLogUtility.debugLog(_logger," PXMLDocumentElementTransformer: resolving elementDecl ");
               // The view name is encoded before lookup, with the same encoding used for the
               // second lookup after generation.
               childElementDecl = documentComplexType.getSchema().resolveElementDeclaration(PXMLEncoderDecoder.encodeName(childview.getName())); 

               // A declaration is generated when the view name does not resolve, or resolves to a
               // declaration that is not top-level. Declarations nested inside another type do not
               // count. After generation the name is resolved again, so the particle refers to the
               // new global declaration.
               if ( childElementDecl == null || !(childElementDecl.getContainer() instanceof XSDSchema)) {
                  XSDElementDeclaration childNode = (XSDElementDeclaration) PXMLResourceElementTransformerICM.toXMLDataModel(el,  childview, ds, providerType);
                  addReferencedOnlyAnnotation(childNode);

                  childElementDecl = documentComplexType.getSchema().resolveElementDeclaration(PXMLEncoderDecoder.encodeName(childview.getName())); 
               }

               XSDFactory factory = XSDFactory.eINSTANCE;
               factory.createXSDParticle();
               XSDElementDeclaration elementDeclaration  = factory.createXSDElementDeclaration();

               // The new declaration is only a reference. setResolvedElementDeclaration points it
               // at the global declaration, so the part's content is shared, not copied into the
               // document type.
               elementDeclaration.setResolvedElementDeclaration(childElementDecl);

               XSDParticle xsdParticle = factory.createXSDParticle();
               // A maxOccurs of -1 means unbounded in the XSD model. With minOccurs 0, a document
               // may hold any number of each part type, including none.
               xsdParticle.setMinOccurs(0);
               xsdParticle.setMaxOccurs(-1);
               xsdParticle.setContent(elementDeclaration);

               modelGroup.getContents().add(xsdParticle);
               modelGroup.validate();

               // The ACL, RM and collection annotations go on this local reference, not on the
               // shared global declaration. Each relationship therefore keeps its own settings
               // even when two relationships target the same part view.
               addAnnotationForPartRelationship(elementDeclaration,itr); 
            }    
         } catch (DKException e) {
            throw e;
         } catch(Exception e) {
            throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
         }
      }

      PXMLLogUtility.traceEntryExitLog(_logger," exiting addPartElementsInDocument()");
      return null; 
   }


   private static void addReferencedOnlyAnnotation(XSDElementDeclaration childXSDElementDecl)throws DKXMLException { 
      PXMLLogUtility.traceEntryExitLog(_logger," entering addReferencedOnlyAnnotation()");
      // The referenced-only marker goes into the CM appinfo element of the declaration that was
      // just generated.
      Element cmAnnoEle = PXMLCMAnnotation.extractCMAppinfoElement(childXSDElementDecl.getAnnotation());

      ArrayList al = new  ArrayList();
      PXMLElementAnnotationICM.addAttribute(PXMLCMAnnotationICM.DK_XML_ANNOTATION_ATTR_LIST,al,23,true);
      String rname = 
         PXMLArrayNode.getNodeName(PXMLCMAnnotationICM.DK_XML_ANNOTATION_ELEM_LIST, 38);
      PXMLCMAnnotation.addCMAnnotationElement(cmAnnoEle,rname,al);
      PXMLLogUtility.traceEntryExitLog(_logger," exiting addReferencedOnlyAnnotation()");
      return;
   }

   private static void addAnnotationForPartRelationship(XSDElementDeclaration childeleDecl, DKItemTypeRelationDefICM rel) throws DKXMLException,DKException {
      PXMLLogUtility.traceEntryExitLog(_logger," entering addAnnotationForPartRelationship()");
      try {
         Element itemAppInfoEleNode = PXMLCMAnnotationICM.addApplicationInformation(childeleDecl);
         Element resAppInfoEleNode = PXMLCMAnnotation.createApplicationInformation(childeleDecl.getSchema());
         ArrayList al = new ArrayList();

         PXMLElementAnnotationICM.addAttribute(PXMLCMAnnotationICM.DK_XML_ANNOTATION_ATTR_LIST,al,21, rel.getDefaultACLName());
         String rname = 
         PXMLArrayNode.getNodeName(PXMLCMAnnotationICM.DK_XML_ANNOTATION_ELEM_LIST, 22);
         PXMLCMAnnotation.addCMAnnotationElement(resAppInfoEleNode,rname,al);
         // al is reused across elements, so it is cleared after each one. That way the next
         // element does not also carry the previous attribute.
         al.clear();

         //default RM Code for collection
    
         short defaultRMCode = rel.getDefaultRMCode();
         short defaultSMSCode = rel.getDefaultCollCode();
         short defaultPrefetchSMSCode = rel.getDefaultPrefetchCollCode();
         short versionControl = rel.getVersionControl();

         String defaultRMName=null;
         // The RM, collection, prefetch and version control annotations are written only when both
         // default codes are positive. Otherwise the part keeps only the ACL annotation.
         if (defaultRMCode > 0 && defaultSMSCode > 0) {
            DKRMConfigurationMgmtICM xsmrm=new DKRMConfigurationMgmtICM(rel.getDatastore());

            //retrieve RM Name for Default RM Code from cache first

            defaultRMName = (String)hRM.get(new Short(defaultRMCode));
            // hRM and hRMSMS are static and live for the whole class. Names are keyed only by
            // code, not by datastore, so a name fetched once is reused for every later
            // relationship with the same code.
            if (defaultRMName == null) {

               //the RM name has not been processed. Fetch RM by default RM Code
               defaultRMName= PXMLElementAnnotationICM.getRMName(xsmrm, defaultRMCode);

               hRM.put(new Short(defaultRMCode), defaultRMName);
            }

            PXMLLogUtility.debugLog(_logger,"PXMLDocumentElementTransformer:addAnnotationForPartRelationship(): adding RMName "+defaultRMName+" with RMCode " + defaultRMCode);
            //Add default resource manager name
            PXMLElementAnnotationICM.addAttribute(PXMLCMAnnotationICM.DK_XML_ANNOTATION_ATTR_LIST,al,21,defaultRMName);
            rname = 
            PXMLArrayNode.getNodeName(PXMLCMAnnotationICM.DK_XML_ANNOTATION_ELEM_LIST, 28);

            PXMLCMAnnotation.addCMAnnotationElement(resAppInfoEleNode,rname,al);
            al.clear();

            //Default SMS Resource Manager Collection
            String defaultSMSName=null;
            // The key joins both codes. For example, SMS code 3 with RM code 1 gives "3:1", so
            // equal collection codes under different RMs are cached separately.
            String hKeyRMCode = new String(defaultSMSCode+":"+defaultRMCode);
            defaultSMSName = (String)hRMSMS.get(hKeyRMCode);  
            if (defaultSMSName == null) {
               // The collection is fetched only on a cache miss, and only its name is kept.
               defaultSMSName = xsmrm.retrieveSMSCollectionByID(defaultSMSCode, defaultRMCode).getName();
               hRMSMS.put(hKeyRMCode, defaultSMSName);
            }

            PXMLLogUtility.debugLog(_logger,"PXMLDocumentElementTransformer:addAnnotationForPartRelationship(): adding SMSName "+defaultSMSName+" with SMSCode:RMCode " + hKeyRMCode);

            //add default collection name
            PXMLElementAnnotationICM.addAttribute(PXMLCMAnnotationICM.DK_XML_ANNOTATION_ATTR_LIST,al,21,defaultSMSName);
            rname = 
            PXMLArrayNode.getNodeName(PXMLCMAnnotationICM.DK_XML_ANNOTATION_ELEM_LIST, 29);

            PXMLCMAnnotation.addCMAnnotationElement(resAppInfoEleNode,rname,al);
            al.clear();

            PXMLElementAnnotationICM.addAttribute(PXMLCMAnnotationICM.DK_XML_ANNOTATION_ATTR_LIST,al,30,defaultPrefetchSMSCode);
            rname = 
            PXMLArrayNode.getNodeName(PXMLCMAnnotationICM.DK_XML_ANNOTATION_ELEM_LIST, 30);

            PXMLCMAnnotation.addCMAnnotationElement(resAppInfoEleNode,rname,al);
            al.clear();

            PXMLElementAnnotationICM.addAttribute(PXMLCMAnnotationICM.DK_XML_ANNOTATION_ATTR_LIST,al,27,versionControl);
            rname = 
            PXMLArrayNode.getNodeName(PXMLCMAnnotationICM.DK_XML_ANNOTATION_ELEM_LIST, 23);

            PXMLCMAnnotation.addCMAnnotationElement(resAppInfoEleNode,rname,al);

         }
            
         // resAppInfoEleNode is filled while detached and appended only at the end. If any lookup
         // above throws, the declaration gets no partial resource annotation.
         itemAppInfoEleNode.appendChild(resAppInfoEleNode);    
     } catch (DKXMLException e) {
         throw e;  
     } catch (DKException e) {
         throw e;  
     } catch(Exception e) {
         throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
     }
     PXMLLogUtility.traceEntryExitLog(_logger," exiting addAnnotationForPartRelationship()");
     return;
   }

   /**
    * The checked ClassNotFoundException becomes a NoClassDefFoundError, so this can run inside the
    * static field initializer.
    */
   static Class classForName(String s) {
      try {
         return Class.forName(s);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
