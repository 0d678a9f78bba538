package com.ibm.mm.sdk.xml.compare;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.xml.PXMLAttributeGroupTransformerICM;
import com.ibm.mm.sdk.xml.PXMLAttributeTransformerICM;
import com.ibm.mm.sdk.xml.PXMLCMAnnotationICM;
import com.ibm.mm.sdk.xml.PXMLConstant;
import com.ibm.mm.sdk.xml.PXMLDocumentElementTransformerICM;
import com.ibm.mm.sdk.xml.PXMLElementTransformerICM;
import com.ibm.mm.sdk.xml.PXMLLogUtility;
import com.ibm.mm.sdk.xml.PXMLResourceElementTransformerICM;
import com.ibm.mm.sdk.xml.PXMLSysAdminCommonUtilICM;
import com.ibm.mm.sdk.xml.PXMLUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.eclipse.emf.common.util.EList;
import org.eclipse.xsd.XSDAnnotation;
import org.eclipse.xsd.XSDAttributeDeclaration;
import org.eclipse.xsd.XSDAttributeGroupDefinition;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDFactory;
import org.eclipse.xsd.XSDImport;
import org.eclipse.xsd.XSDSchema;
import org.eclipse.xsd.util.XSDSchemaBuildingTools;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This is the comparison implementation regarding the content manager
 * data model. It mostly deals with the mapping between content manager
 * objects and xml schema
 */
class PXMLDMComparisonICM extends PXMLXSDComparison
{
    /**
     * Holds the definitions loaded in the constructor. Every peer lookup below reads from it
     * through retrieveObjectDef.
     */
    private PXMLSysAdminCommonUtilICM sysAdminUtil ;
    /**
     * Each transformer receives this cast to dkDatastoreIntICM. For any other datastore the cast
     * fails inside the try blocks, and the peer comes back null.
     */
    private dkDatastore ds;
    
    //Convenience variable for logging
    private final static dkLog logger = DKLogAccessor.getInstance(PXMLDMComparisonICM.class.getName());
    
    /**
     * Loads the definitions for the given schema number once, at construction, so comparisons do
     * no loading of their own. A load failure is thrown from the constructor.
     */
    PXMLDMComparisonICM(dkDatastore ds, int schemaNumber)
    throws DKException, Exception
    {
        super();
        this.ds = ds;
        sysAdminUtil = new PXMLSysAdminCommonUtilICM(ds);
        // load all data model
        sysAdminUtil.loadHashMapsForSA(schemaNumber);
    }
    
    /** 
     * This mehtod compares the xml schema with the schema which is generated
     * from the revelant content manager data model
     * @param sourceSchema XSDSchema the xml schema that need to be compared
     * @return LinkedHashMap the compared records keyed by object type
     * @throws DKXMLException
     */
    public LinkedHashMap compareDataModel(XSDSchema sourceSchema)
    throws DKXMLException
    {
    	PXMLLogUtility.traceEntryExitLog(logger,"entry point for comparing data model for icm");
    	
        // Overwrites any schema stored by an earlier call on this instance.
        this.sourceSchema = sourceSchema;
        
        // The map keeps insertion order, so results come back as attributes, attribute groups,
        // reference attributes, item types, then item type views.
        LinkedHashMap table = new LinkedHashMap();
        //first prepare an empty xml schema for following use
        XSDSchema peerSchema = XSDSchemaBuildingTools.getBlankSchema(XSDFactory.eINSTANCE, 
																	 PXMLConstant.DK_XML_CM_NAMESPACE_PREFIX,
																	 null, 
																	 null, 
                                                                     null);
        
        // Maps the CM prefix to the CM namespace so qualified names using that prefix resolve in
        // the peer schema.
        peerSchema.getQNamePrefixToNamespaceMap().put(PXMLConstant.DK_XML_CM_NAMESPACE_PREFIX,
                                                      PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION);
        if( peerSchema == null)
            throw new DKXMLException(DKMessage.getMessage(682),
                                     682);
        
        String xmlSchemaLocation = null;
        
        //import the content manager data model schema
        String schemaURI = PXMLUtil.getSchemaLocation();
        // The location is a plain concatenation of the base from getSchemaLocation and the data
        // model file location.
        XSDSchema modelSchema = PXMLUtil.loadSchema(schemaURI+PXMLConstant.DK_XML_CMDATAMODEL_SCHEMA_LOCATION);
        
        // A missing data model schema ends the whole comparison with message 612 before any record
        // is built.
        if(modelSchema == null)
            throw new DKXMLException(DKMessage.getMessage(612),
                                     612);
        
        // Imports the CM namespace into the peer schema. The import is pointed at the schema
        // loaded above, so it resolves to that already loaded object.
        XSDImport xsdImport = XSDSchemaBuildingTools.getXSDFactory().createXSDImport();
        xsdImport.setNamespace(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION);
        xsdImport.setSchemaLocation(PXMLConstant.DK_XML_CMDATAMODEL_SCHEMA_LOCATION);
        peerSchema.getContents().add(xsdImport);
        xsdImport.setResolvedSchema(modelSchema);  
        
        //compare attribute
        ArrayList attrPXMLRecord = compareAttributes(sourceSchema, peerSchema);
        // Each list is keyed by the same type code that its records carry and that the peer lookup
        // passes to retrieveObjectDef. For attributes that code is 531.
        table.put(new Integer(531), attrPXMLRecord);
        
        ArrayList attrgroupPXMLRecord = compareAttributeGroup(sourceSchema, peerSchema);
        table.put(new Integer(532), attrgroupPXMLRecord);
        
        ArrayList refAttrPXMLRecord = compareReferenceAttribute(sourceSchema, peerSchema);
        table.put(new Integer(533), refAttrPXMLRecord);
        
        ArrayList itemTypePXMLRecord = compareItemType(sourceSchema, peerSchema);
        table.put(new Integer(534), itemTypePXMLRecord);

        // Views get their own key, 550, although their peers are looked up as item type
        // definitions.
        ArrayList itemTypeViewPXMLRecord = compareItemTypeView(sourceSchema, peerSchema);
        table.put(new Integer(550), itemTypeViewPXMLRecord);
        
        PXMLLogUtility.traceEntryExitLog(logger,"finished compare data model for icm");
        return table;
    }
    
    /** 
     * This mehtod compares the XSDSchama with the schema which is generated
     * from the revelant content manager objects   
     * @param schema XSDSchema the xml schema that need to be compared 
     * @param peerSchema XSDSchema the peer schema 
     * @return ArrayList the list of compared reuslt for current repository
     */
    private ArrayList compareItemType(XSDSchema schema, XSDSchema peerSchema)
    throws DKXMLException
    {
    	PXMLLogUtility.traceEntryExitLog(logger,"entry point for comparing item type objects");
    	
        EList elementDecl = schema.getElementDeclarations();
        ArrayList result = new ArrayList();
                
        // Every qualifying element yields a record, even when no peer is found. A null peer is
        // passed to the compare step rather than skipped, so such elements still appear in the
        // result.
        for (int i=0; i<elementDecl.size(); i++)
        {
            XSDElementDeclaration ele = (XSDElementDeclaration)elementDecl.get(i);                       
            if(isValidItemType(ele))
            {
                XSDElementDeclaration peerEle = getPeerItemType(ele, peerSchema);
                PXMLRecord icmRecord = compareEachItemType(ele, peerEle);
                result.add(icmRecord);
            }
        }
        PXMLLogUtility.traceEntryExitLog(logger,"exit point for comparing item type objects");
        return result;
    }

    /** 
     * This mehtod compares the XSDSchama with the schema which is generated
     * from the revelant content manager objects   
     * @param schema XSDSchema the xml schema that need to be compared 
     * @param peerSchema XSDSchema the peer schema 
     * @return ArrayList the list of compared reuslt for current repository
     */
    private ArrayList compareItemTypeView(XSDSchema schema, XSDSchema peerSchema)
    throws DKXMLException
    {
    	PXMLLogUtility.traceEntryExitLog(logger,"entry point for comparing item type views");
        EList elementDecl = schema.getElementDeclarations();
        ArrayList result = new ArrayList();
        for (int i=0; i<elementDecl.size(); i++)
        {
            XSDElementDeclaration ele = (XSDElementDeclaration)elementDecl.get(i);                       
            // isValidItemType rejects views, so an element is listed either as an item type or as
            // a view, never both.
            if(isValidItemTypeView(ele))
            {
                // Views are looked up under item type code 534 and built by the same
                // classification-based transformers as item types.
                XSDElementDeclaration peerEle = getPeerItemType(ele, peerSchema);
                PXMLRecord icmRecord = compareEachItemTypeView(ele, peerEle);
                result.add(icmRecord);
            }
        }
        
        PXMLLogUtility.traceEntryExitLog(logger,"entry point for comparing item type views");
        return result;
    }
    
    /**
     * This method compare each item type view and calls the compare routine to generate the result
     * @param source XSDElementDeclaration the source schema 
     * @param target XSDElementDeclaration the peer schema for comparing
     * @return PXMLRecord the compared result for current setting 
     */
    private PXMLRecord compareEachItemTypeView( XSDElementDeclaration source,
                                                XSDElementDeclaration target)
    {
    	PXMLLogUtility.debugLog(logger,"compare each item type view");
        //put the compare result into PXMLRecord
        PXMLRecord record = new PXMLRecord(source,
                                           target,
                                           new Integer(550),
                                           0,
                                           source.getName());
        // The record is passed into compare as well as receiving its result.
        record.setCompareResult(PXMLCompareUtil.compare(source, target, record));
        
        return record;
    }
    
    /**
     * controll if current item type fetched from database is valid for schema comparing
     * @param decl the xml element to represent item type object that need to be judged
     * @return boolean whether current item type is a valid xml element or not
     */
    private boolean isValidItemType(XSDElementDeclaration decl)
    throws DKXMLException
    {
        //If instance data, return false
        if (isInstanceData(decl))
            return false;
        
        // Views are reported in their own list, so they are excluded here. The checks run in
        // order: instance data, then views, then referenced-only elements. Any one of them
        // excludes the element.
        if(isValidItemTypeView(decl))
            return false;
        
        XSDAnnotation annotation = decl.getAnnotation();
        //If reference element only, return false
        if (PXMLUtil.referencedOnly(annotation))
            return false;
        return true;
    }
    
    /**
     * This method determines whether the xml element is item type view or not 
     * @param decl XSDElementDeclaration xml element to judge
     * @return boolean whether current item type view object is valid or not 
     */
    private boolean isValidItemTypeView(XSDElementDeclaration decl)
    {
        // An element counts as a view only if its CM appinfo holds at least one entityView element
        // in the CM namespace. No appinfo means it is not a view.
        XSDAnnotation annotation = decl.getAnnotation();
        Element appinfo = PXMLCMAnnotationICM.extractCMAppinfoElement(annotation);
        
        if (null == appinfo)
            return false;
        NodeList itemViewPresentation = 
            appinfo.getElementsByTagNameNS(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION, 
            							   "entityView");
        
        if(0 == itemViewPresentation.getLength())
            return false;
        else
            return true;
    }
    
    /**
     * This method gets the corrsponding xml element with the current icm object
     * @param decl XSDElementDeclaration current xml element from DBSchema
     * @param peerSchema XSDSchema the generated schema 
     * @return XSDElementDeclaration the corresonding xml element 
     */
    private XSDElementDeclaration getPeerItemType(XSDElementDeclaration decl, XSDSchema peerSchema)
    {
        try{
            // A name with no matching item type definition gives a null peer.
            Object itemType = sysAdminUtil.retrieveObjectDef(534, decl.getName());
            if(null == itemType)
                return null;
            // the classification decides which transformer builds the peer element
            int classification = ((DKItemTypeViewDefICM)itemType).getClassification();
            // The definition is read as DKItemTypeViewDefICM. Any other class throws
            // ClassCastException, which the catch below passes on to the caller. Classifications 1
            // and 3 share the resource transformer, 2 uses the document transformer, and every
            // other value uses the generic element transformer.
            if(classification == 1 || classification == 3)
                return (XSDElementDeclaration)PXMLResourceElementTransformerICM.toXMLDataModel(peerSchema,
                                                                                               itemType,
                                                                                               (dkDatastoreIntICM)ds,
                                                                                               2);
            else if(classification == 2)
                return (XSDElementDeclaration)PXMLDocumentElementTransformerICM.toXMLDataModel(peerSchema,
                                                                                               itemType,
                                                                                               (dkDatastoreIntICM)ds,
                                                                                               2);
            else
                return (XSDElementDeclaration)PXMLElementTransformerICM.toXMLDataModel(peerSchema,
                                                                                       itemType,
                                                                                       (dkDatastoreIntICM)ds,
                                                                                       2);
        }catch(Exception e)
        {
            // Any failure while looking up or transforming is passed on to the caller.
            throw new RuntimeException(e);
        }
    }
    
    /**
     * This method compare each item type and calls the compare routine to generate the result 
     * @param source XSDElementDeclaration the element that will be compared (source schema)
     * @param target XSDElementDeclaration the comparing element
     * @return PXMLRecord the compared result for current setting
     */
    private PXMLRecord compareEachItemType(XSDElementDeclaration source, XSDElementDeclaration target)
    {
        PXMLLogUtility.debugLog(logger,"compare each item type");
        //put the compare result into PXMLRecord
        PXMLRecord record = new PXMLRecord(source,
                                           target,
                                           new Integer(534),
                                           0,
                                           source.getName());
        record.setCompareResult(PXMLCompareUtil.compare(source, target, record));
        
        return record;
    }

    /** 
     * This mehtod compares the xml schema with the schema which is generated
     *         from the revelant content manager data model 
     * @param source XSDSchema the xml schema that need to be compared
     * @param peerSchema XSDSchema the peer schema
     * @return ArrayList the list of PXMLRecord 
     */
    private ArrayList compareReferenceAttribute(XSDSchema source, XSDSchema peerSchema)
    {
        PXMLLogUtility.debugLog(logger,"compare all reference attributes");
        EList attrDecl = source.getAttributeDeclarations();
        ArrayList result = new ArrayList();
        
        // Walks the same attribute declarations as compareAttributes. isValidReferenceAttribute
        // selects which belong here, and the peer is looked up under 533 instead of 531.
        for(int i=0; i<attrDecl.size(); i++)
        {
            XSDAttributeDeclaration decl = (XSDAttributeDeclaration)attrDecl.get(i);
            if(isValidReferenceAttribute(decl))
            {
                XSDAttributeDeclaration peerAttrDecl = getPeerReferenceAttribute(decl, peerSchema);
                PXMLRecord atrrRecord = compareEachReferenceAttribute(decl, peerAttrDecl);
                result.add(atrrRecord);
            }
        }        
        return result;
    }
    
    /**
     * Finds corresponding Attribute Decalaration object in schema from attribute defition
     * @param attr XSDAttributeDeclaration the content manager attribute object
     * @param peerSchema XSDSchema the peerSchema
     * @return XSDAttributeDeclaration 
     */
    private XSDAttributeDeclaration getPeerReferenceAttribute( XSDAttributeDeclaration attr, 
                                                               XSDSchema peerSchema)
     {
        try{
            Object attrdef = sysAdminUtil.retrieveObjectDef(533, attr.getName());
            if(null==attrdef)
                return null;
            return (XSDAttributeDeclaration)PXMLAttributeTransformerICM.toXMLDataModel(peerSchema,
                                                                                       attrdef,
                                                                                       (dkDatastoreIntICM)ds,
                                                                                       2);
        }catch(Exception e)
        {
            // As in getPeerItemType, a failure is passed on to the caller.
            throw new RuntimeException(e);
        }
    }
    
    /**
     * This method compares xml schema attribute representation of content manager 
     *         attribut  with corresponding schema representation of content manager atrribute   
     * @param source XSDAttributeDeclaration a schema attribute representation of content manager attr
     * @param peer XSDAttributeDeclaration corresponding schema attribute representation of 
     *         content manager attr
     * @return PXMLRecord the compared result for current repository
     */
    private PXMLRecord compareEachReferenceAttribute(XSDAttributeDeclaration source, XSDAttributeDeclaration peer )
    {
        PXMLLogUtility.debugLog(logger,"compare each reference attribute");
        //put the compare result into PXMLRecord
        PXMLRecord record = new PXMLRecord(source,
                                           peer,
                                           new Integer(533),
                                           0,
                                           source.getName());
        record.setCompareResult(PXMLCompareUtil.compare(source, peer, record));
        
        return record;        
    }

    /** 
     * This mehtod compares the xml schema with the schema which is generated
     *         from the revelant content manager data model 
     * @param source XSDSchema the xml schema that need to be compared
     * @param peerSchema XSDSchema the peer schema
     * @return ArrayList the list of PXMLRecord 
     * @exception DKXMLException 
     */
    private ArrayList compareAttributeGroup(XSDSchema source, XSDSchema peerSchema)
    throws DKXMLException
    {
        PXMLLogUtility.debugLog(logger,"compare all the attribute groups");
        // The attribute group is matched to its definition by name only.
        EList attrGroupDecl = source.getAttributeGroupDefinitions();
        ArrayList result = new ArrayList();
        
        for(int i=0; i<attrGroupDecl.size(); i++)
        {
            XSDAttributeGroupDefinition group = (XSDAttributeGroupDefinition)attrGroupDecl.get(i);
            if(isValidAttributeGroup(group))
            {
                XSDAttributeGroupDefinition peerGroup = getPeerAttributeGroup(group, peerSchema); 
                PXMLRecord groupRecord = compareEachAttributeGroup(group, peerGroup);
                result.add(groupRecord);
            }
        }        
        return result;
    }

    /**
     * This method finds corresponding xml representation with corresponding content manager 
     *         attribute group 
     * @param group XSDAttributeGroupDefinition the xml representation of content manager attribute group
     * @param peerSchema XSDSchema the peer schema
     * @return XSDAttributeGroupDefinition the corresponding xml representation of content manager attribute group 
     */
    private XSDAttributeGroupDefinition getPeerAttributeGroup(XSDAttributeGroupDefinition group,
                                                        XSDSchema peerSchema)
    {
        try{
            Object groupdef = sysAdminUtil.retrieveObjectDef(532, group.getName());
            if(null==groupdef)
                return null;
            return (XSDAttributeGroupDefinition)PXMLAttributeGroupTransformerICM.toXMLDataModel(peerSchema,
                                                                                           groupdef,
                                                                                           (dkDatastoreIntICM)ds,
                                                                                           2);
        }catch(Exception e)
        {
            // As in getPeerItemType, a failure is passed on to the caller.
            throw new RuntimeException(e);
        }
    }

    /**
     * This mehtod compares one xml representation of content manager attribute 
     *         group with its corresponding schema representation of content manager 
     *         attribute group 
     * @param source the xml representation of content manager attribute group
     * @param peer the target xml representation of one content manager attribute group
     * @return PXMLRecord the compared reuslt for current repository
     */
    private PXMLRecord compareEachAttributeGroup(XSDAttributeGroupDefinition source,
                                                 XSDAttributeGroupDefinition peer )
    {
        PXMLLogUtility.debugLog(logger,"compare each attribute group");
        //put the compare result into PXMLRecord
        PXMLRecord record = new PXMLRecord(source,
                                           peer,
                                           new Integer(532),
                                           0,
                                           source.getName());
        record.setCompareResult(PXMLCompareUtil.compare(source, peer, record));
        
        return record;        
    }

    /** 
     * This method compare the attributes in the xml schema with the ones
     *         created from the revelant content manager data model 
     * @param source XSDSchema the xml schema that need to be compared
     * @param peerSchema the generated schema from content manager defintions
     * @return ArrayList the list of compared result for current repository
     */
    private ArrayList compareAttributes(XSDSchema source, XSDSchema peerSchema)
    {
        PXMLLogUtility.debugLog(logger,"compare all the attributes");
        EList attributes = source.getAttributeDeclarations();
        ArrayList result = new ArrayList();
        
        for(int i=0; i<attributes.size(); i++)
        {
            XSDAttributeDeclaration attr = (XSDAttributeDeclaration)attributes.get(i);
            if(isValidAttribute(attr))
            {
                XSDAttributeDeclaration peerAttr = getPeerAttribute(attr, peerSchema); 
                PXMLRecord attrRecord = compareEachAttribute(attr, peerAttr);
                result.add(attrRecord);
            }
        }        
        return result;
    }

    /**
     * This method finds the corresponding attribute declaration from peer
     * @param attr XSDAttributeDeclaration the content manager attribute definition
     * @param peerSchema XSDSchema the peerSchema
     * @return XSDAttributeDeclaration representing the corresponding content manager attribute definition
     */
    private XSDAttributeDeclaration getPeerAttribute(   XSDAttributeDeclaration attr,
                                                        XSDSchema peerSchema)
     {
        try{
            // A name with no matching attribute definition gives a null peer, and the attribute is
            // still recorded.
            Object attrdef = sysAdminUtil.retrieveObjectDef(531, attr.getName());
            if(null==attrdef)
                return null;
            return (XSDAttributeDeclaration)PXMLAttributeTransformerICM.toXMLDataModel(peerSchema,
                                                                                       attrdef,
                                                                                       (dkDatastoreIntICM)ds,
                                                                                       2);
        }catch(Exception e)
        {
            // As in getPeerItemType, a failure is passed on to the caller.
            throw new RuntimeException(e);
        }
    }

    /**
     * This mehtod compares one xml representation of content manager atttribute 
     *         with its corresponding schema representation of content manager attribute   
     * @param source XSDAttributeDeclaration a schema attribute representation of content manager attr
     * @param peer XSDAttributeDeclaration corresponding schema attribute representation of 
     *         content manager attr
     * @return PXMLRecord the compared result for current repository
     */
    private PXMLRecord compareEachAttribute( XSDAttributeDeclaration source,
                                             XSDAttributeDeclaration peer )
    {
        PXMLLogUtility.debugLog(logger,"compare each attribute");
        //put the compare result into PXMLRecord
        PXMLRecord record = new PXMLRecord(source,
                                           peer,
                                           new Integer(531),
                                           0,
                                           source.getName());
        record.setCompareResult(PXMLCompareUtil.compare(source, peer, record));
        
        return record;        
    }

    /**
     * This mehtod represents the entry of comapring
     * @param schema the source schema
     * @return LinkedHashMap the result of comparison
     * @throws DKXMLException
     */
	public LinkedHashMap compare(XSDSchema schema) throws DKXMLException {
		// Delegates unchanged, so the result is the ordered map from compareDataModel.
		return compareDataModel(schema);
	}

}
