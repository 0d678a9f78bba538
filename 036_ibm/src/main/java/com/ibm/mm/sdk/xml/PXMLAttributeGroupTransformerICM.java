package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.emf.common.util.EList;
import org.eclipse.xsd.XSDAnnotation;
import org.eclipse.xsd.XSDAttributeGroupDefinition;
import org.eclipse.xsd.XSDAttributeUse;
import org.eclipse.xsd.XSDComplexTypeDefinition;
import org.eclipse.xsd.XSDComponent;
import org.eclipse.xsd.XSDConcreteComponent;
import org.eclipse.xsd.XSDFactory;
import org.eclipse.xsd.XSDSchema;
import org.w3c.dom.Element;

/**
 * This class is the entry point in transforming a DL attribute group definition
 * into an XSD attribute group definition or the vice verse. The toXML method
 * transforms an attribute group definition into an XSD attribute group
 * definition and associated XSD component definitions for the attribute group.
 * The toCM method transforms either the global attribute group definitions or
 * the local attribute group definitions for a component type into the
 * attribute group definitions and associated attribute definitions.
 */
public class PXMLAttributeGroupTransformerICM extends PXMLDataModelTransformer {
    // Annotation list
    private static final PXMLAttributeGroupAnnotationICM[] _annotList = {
            new PXMLAttributeGroupAnnotationICM(
                    1
                    , 15
                    , false
                    , false
                    , true
                    , (short) 0
                    , (short) (-1))
            , new PXMLAttributeGroupAnnotationICM(
                    38
                    , 15
                    , false
                    , true
                    , false
            )
    };

    /** class variable for logging support */
    private static dkLog logger = DKLogAccessor.getInstance(PXMLAttributeGroupTransformerICM.class.getName());

    // build annotationtype and annotation map
    private static HashMap _annotMap = new HashMap();
    static {
        // Descriptors are keyed by their element node name. If two descriptors share a name, the
        // later one replaces the earlier.
        for (int i=0; i<_annotList.length; i++) {
            _annotMap.put(_annotList[i].getElemArrayNode().getName(),_annotList[i]);
        }
    }

    /**
     * Transform an attribute group definition into an XSD attribute group definition.
     *
     * @param schemaObj an XSDSchema or XSDComplexTypeDefinition instance that
     * receives the attribute group definition
     * @param cmObj a DL definition object to be transformed into
     * an XSD component definition; must be a DKAttrGroupDefICM instance
     * @param dsObj The datastore where this object was retrieved.
     * @param scope - the scope of the schema elements that will be processed.
     * @return an XSDAttributeGroupDefinition representing the given DL
     * attribute group definition.
     */
    public static XSDComponent toXMLDataModel 
        (XSDConcreteComponent schemaObj, Object cmObj, 
         Object dsObj, int scope) 
        throws DKException, DKXMLException {
        PXMLLogUtility.traceEntryExitLog(logger, " entering toXMLDataModel()");

        // Both inputs are checked before any cast, so null fails with 597 or 598 rather than a
        // NullPointerException.
        if (null == cmObj) {
            throw new DKXMLException(
                    DKMessage.getMessage(597)
                    , 597);
        }
        if (null == schemaObj) {
            throw new DKXMLException(DKMessage.getMessage(598), 598);
        }

        // Cast the datastore object
        dkDatastoreIntICM ds = (dkDatastoreIntICM) dsObj;

        XSDAttributeGroupDefinition ag = null;
        
        if (cmObj instanceof DKAttrGroupDefICM) {
            DKAttrGroupDefICM cmAG = (DKAttrGroupDefICM) cmObj;
            Vector v = null;
            // Group IDs of 1000 and above fetch their attributes with 109, and all others with 90.
            if (cmAG.getID() >= 1000) {
                v = cmAG.getAttrs(109);
            } else {
                v = cmAG.getAttrs(90);
            }

            // used to hold results from calls
            XSDAttributeUse attdef = null;

        XSDFactory factory = XSDFactory.eINSTANCE;
        
            ag = 
                factory.createXSDAttributeGroupDefinition();
        
            // The group is attached and named only for these two container kinds. For any other
            // container, attributes and annotations are still added to an unnamed, unattached
            // group.
            if (schemaObj instanceof XSDSchema) {
                // this is a filebased attribute group definition
                ((XSDSchema) schemaObj).getContents().add(ag);
                // Do not setTargetNamespace on the Attribute Group
                // since it belongs to the same namespace as the Schema.
                ag.setName(
                    PXMLEncoderDecoder.encodeName(cmAG.getName()));
            } else if (
                schemaObj instanceof XSDComplexTypeDefinition) {
                // this is a table-based attribute group definition
                // within a component type definition
                String _uniqueName = null;
                try {
                    // The unique name joins the component type name and the group name with a dot,
                    // e.g. "Book" and "Author" give "Book.Author". A group that is not a
                    // DKComponentTypeAttrGroupDefICM fails the cast here and is rethrown as a
                    // DKXMLException that keeps its cause.
                    _uniqueName = 
                        ((DKComponentTypeAttrGroupDefICM) cmAG).
                            getComponentTypeName()
                            + "."
                            + cmAG.getName();
                    _uniqueName = 
                        PXMLEncoderDecoder.encodeName(_uniqueName);
                } catch (Exception e) {
                    throw (DKXMLException) (new DKXMLException(
                            e.getMessage()).initCause(e));
                }
                ag.setName(_uniqueName);
                ((XSDComplexTypeDefinition) schemaObj).getSchema().getContents().add(ag);
                // Also add a reference to the attribute group
                // to the component type
                XSDAttributeGroupDefinition someAttGroupDef = 
                    factory.createXSDAttributeGroupDefinition();
                // The complex type gets a separate reference object that resolves to the named
                // group. The group itself is placed at schema level.
                someAttGroupDef.setResolvedAttributeGroupDefinition(ag);
                ((XSDComplexTypeDefinition) schemaObj).getAttributeContents().add(someAttGroupDef);
            }
            // add attribute definitions
            attdef = null;
            for (int i = 0; i < v.size(); i++) {
                
                attdef =
                    (XSDAttributeUse) 
                        PXMLAttributeTransformerICM.toXMLDataModel
                            (ag,
                             (DKAttrDefICM) v.elementAt(i),
                             ds, scope);
            }
            
            // add annotation information
            addAnnotationInformationForAttributeGroup(
                ag, cmAG, ds, scope);
        }
        else {
            // cmObj is known to be non-null here because of the check at the top.
            PXMLLogUtility.errorLog(logger, 
                "Unexpected input object (cmDMObject) of type " 
            + cmObj.getClass().toString());
            throw new DKXMLException(
                DKMessage.getMessage(599), 599);
        }

        PXMLLogUtility.traceEntryExitLog(logger, " exiting toXMLDataModel()");
        return ag;
    }

    /**
     * Transform an XSD attribute group definition into a DL attribute group
     * definition.
     *
     * @param cmDefObj The target component type definition object.  This object
     * might be null if the attribute group definition XSD being transformed is
     * fileable.
     * @param defObject  an XSD definition object to be transformed into an
     * DL definition object.
     *
     * @return a DL representation for the given attribute group definition.
     */
    public static Object toCMDataModel(
        Object cmDefObj, XSDComponent defObject, PXMLResultBucket bucket, int scope, 
        Object dsObj, int altflag, int action)
        throws DKXMLException, DKException {
        PXMLLogUtility.traceEntryExitLog(logger, " entering toCMDataModel()");

        // initialize variables
        String agname = null;
        XSDAttributeGroupDefinition ag = null;
        DKAttrGroupDefICM cmAG = null;
        DKComponentTypeDefICM ctd = null;
        // scope must contain bit 2, or bit 1 or 4. With bit 2, defObject is the group definition
        // itself. With bit 1 or 4, it is a reference, and the group is its resolved definition. ag
        // is dereferenced right below in every case.
        if ((scope & 2) != 0) {
            ag = (XSDAttributeGroupDefinition) defObject;
            agname = PXMLEncoderDecoder.decodeName(ag.getName());
        } else if ((scope & 5) != 0) {
            if (cmDefObj != null)
                if ((cmDefObj instanceof DKComponentTypeDefICM))
                    ctd = (DKComponentTypeDefICM) cmDefObj;
            ag = ((XSDAttributeGroupDefinition) defObject).
                getResolvedAttributeGroupDefinition();
            String _aggname = PXMLEncoderDecoder.decodeName(ag.getName());
            int index = -1;
            // Separate componentTypeName and attributeGroupName
            if ((index = _aggname.indexOf(".")) > 0) {
                agname = _aggname.substring(index + 1);
            } else {
                // simply use the attribute group name
                agname = _aggname;
            }
        }
        // Attribute groups must share the schema's namespace, matching what toXMLDataModel writes.
        // Any target namespace is rejected with 7238.
        if (ag.getTargetNamespace() != null) {
            String[] inserts = new String[2];
            inserts[0] = ag.getQName();
            inserts[1] = ag.getTargetNamespace();

            PXMLLogUtility.errorLog(logger,
                "The attribute group definition " + inserts[0]
                    + " contains a target namespace, " + inserts[1]
                    + ", which is unsupported.");
            String str =
                DKMessageICM.getMessage(7238);
            throw new DKXMLException(str, 7238);
        }
            

        // Cast the datastore object
        dkDatastoreIntICM ds = (dkDatastoreIntICM) dsObj;

        short rc = -1;
        try {

            // check if an existing attribute group definition will
            // be used...
            DKDatastoreDefICM dsDef = (DKDatastoreDefICM) ds.datastoreDef();
            // When altflag has 0x200 set, no existing group is looked up, so cmAG stays null and
            // validation returns 3. The switch then does nothing, aMap is null, every attribute is
            // passed on with action 3, the cleanup below is skipped, and the result carries rc 3
            // with a null group.
            if ((altflag & 0x200) == 0) {
                // Scope bits 2 or 8 look the group up by name in the datastore definition rather
                // than in the component type.
                if ((scope & 10) != 0) {
                    // existing attribute group definitions will be used;
                    // clientapps cannot set existing attribute group definitions
                    // into the componentType objects...
                    cmAG = (DKAttrGroupDefICM) dsDef.retrieveAttrGroup(agname);
                } else {
                    //          check if local attribute group is defined
                    //          within the target component type
                    String[] aLocalAGs = null;
                    if (ctd != null) {
                        // Local groups are looked up only for a component type whose id is not
                        // negative and that lists attribute groups. Otherwise cmAG stays null and
                        // the group is treated as new.
                        if (ctd.getId() >= 0) {
                            aLocalAGs = ctd.listAttrGroupNames();
                            if (aLocalAGs != null) {
                                cmAG = (DKAttrGroupDefICM) ctd.retrieveAttrGroup(agname);
                            }
                        }
                    }
                }
            }

            // validate annotations within target attribute group ...
            rc = validateAttributeGroupDefinition(ag, agname, cmAG, bucket, scope, altflag);

            PXMLLogUtility.debugLog(logger,
                "Importing attr group "
                    + agname
                    + " scope: "
                    + scope
                    + " action: "
                    + rc
                    + " option: "
                    + altflag);
            switch (rc) {
                // Case 0 needs ctd to be non-null whenever scope has neither bit 2 nor bit 8. The
                // group is read from the datastore definition, a new instance is built from it,
                // and that instance is added to ctd.
                case 0 :
                // create a new cm attrgroup object
                if ((scope & 10) != 0) {
                    // create a new attr group object
                    cmAG = new DKAttrGroupDefICM(ds);
                    cmAG.setName(agname);
                } else {
                    if ((scope & 1) != 0) {
                        // get already existing oldstyle attrgroup def
                        cmAG =
                            (DKAttrGroupDefICM) dsDef.retrieveAttrGroup(agname);
                    } else {
                        // get already existing componenttype attrgroup def
                        cmAG =
                            (DKAttrGroupDefICM) dsDef
                                .retrieveComponentType(
                                ctd.getComponentTypeName()).retrieveAttrGroup(
                                agname);
                    }
                    //                check if attr group def was found
                    if (cmAG == null) {
                        com
                            .ibm
                            .mm
                            .sdk
                            .logtool
                            .DKLogMessageInserts minserts = new com.ibm.mm.sdk.logtool.DKLogMessageInserts();
                        minserts.insert(ag.getName());

                        throw new DKXMLException(
                            DKMessage.getMessage(
                                638), 638, minserts);
                    } else {
                        // get attrgroup which is already defined within componenttype
                        // need to clone the object and add to ctd
                        if (cmAG instanceof DKComponentTypeAttrGroupDefICM) {
                            cmAG =
                                new DKComponentTypeAttrGroupDefICM(
                                    (DKComponentTypeAttrGroupDefICM) cmAG);
                        } else {
                            cmAG = new DKAttrGroupDefICM(cmAG);
                        }
                        ctd.addAttrGroup(cmAG);
                    }
                }
                // add annotation information to the cm data model attribute
                setAttributeGrpProperties(cmAG, ag.getAnnotation(), scope);
                break;
            case 1 :
                // update the existing cm attrgroup object
                updateAttributeGrpProperties(cmAG, ag.getAnnotation(), scope);
                break;
            default :
                // do nothing...
                break;
            }

            // begin on editing the attributes...
            HashMap aMap = retrieveAttributeChkList(cmAG);
            // handling of the attribut object
            EList attrUseList = ag.getAttributeUses();
            XSDAttributeUse attrUse = null;
            for (int i = 0; i < attrUseList.size(); i++) {
                attrUse = (XSDAttributeUse) attrUseList.get(i);
                if (aMap != null) {
                    boolean ispartoftype = false;
                    // this will extract the attribute name from the
                    // full given name of the attr; i.e. the attribute
                    // name is "customer.firstname" but we just need the right
                    // part - "firstname"
                    String name = extractAttrNameFromAttrGrp(agname,
                        PXMLEncoderDecoder.decodeName(
                            attrUse.getAttributeDeclaration().getName()));
                    // Removing a name marks that attribute as present in the XSD. Any entries left
                    // in aMap after the loop are attributes of the DL group that the XSD no longer
                    // lists; the cleanup below removes them.
                    if (aMap.remove(name) != null)
                        ispartoftype = true;
                    // if user is working on componenttype objects,
                    // the attribute must already belong to the
                    // attribute group object
                    if ((ctd != null) && !ispartoftype) {
                        com.ibm.mm.sdk.logtool.DKLogMessageInserts minserts =
                            new com.ibm.mm.sdk.logtool.DKLogMessageInserts();
                        minserts.insert(name);
                        minserts.insert(agname);
                        minserts.insert(ctd.getName());

                        throw new DKXMLException(
                            com.ibm.mm.sdk.common.DKMessage.getMessage(
                            649), 649, minserts);
                    }
                }
                // The validation result is passed on as the action, so attributes are created,
                // updated or skipped in step with their group.
                Object obj =
                    PXMLAttributeTransformerICM.toCMDataModel(
                        cmAG,
                        attrUse,
                        bucket,
                        scope,
                        dsObj,
                        altflag,
                        rc);
            }

            if ((altflag & 0x200) == 0) {
                // end of editing on the attributes... if aMap 
                // is not empty, then we need to do some cleanup...
                // the attrs that are not part of the XSD definition
                // must be removed from the attrgroup..
                if (ctd == null && rc == 1) {
                    // working on oldstyle attributegroup object...
                    Iterator aMap_itr = aMap.keySet().iterator();
                    for (; aMap_itr.hasNext();) {
                        String name = (String) aMap_itr.next();
                        cmAG.removeAttr(name);
                    }
                } else if (ctd != null && !aMap.isEmpty()) {
                    // working on componenttype...
                    // remove all the attrs from the attrgroup..
                    if ((scope & 12) == 0) {
                        // cannot update existing componenttypes...
                        com.ibm.mm.sdk.logtool.DKLogMessageInserts minserts =
                            new com.ibm.mm.sdk.logtool.DKLogMessageInserts();
                        minserts.insert(agname);
                        minserts.insert(ctd.getName());

                        throw new DKXMLException(
                            com.ibm.mm.sdk.common.DKMessage.getMessage(
                            648), 648, minserts);
                    }
                    Iterator aMap_itr = aMap.keySet().iterator();
                    for (; aMap_itr.hasNext();) {
                        String name = (String) aMap_itr.next();
                        cmAG.removeAttr(name);
                    }
                }
            }
            //            objects should be added to ds outside this scope

        } catch (DKXMLException e) {
            // just throw this...
            throw e;
        } catch (com.ibm.mm.sdk.common.DKException e) {
            // just throw this...
            throw e;
        } catch (Exception e) {
            throw (DKXMLException) (new DKXMLException(e.getMessage()).initCause(e));
        }

        PXMLLogUtility.traceEntryExitLog(logger, " exiting toCMDataModel()");

        // The caller receives both the action taken and the group. Adding the group to the
        // datastore is left to the caller.
        return new PXMLImportResult(rc, cmAG);
    }

    //===================================================================
    // 
    //  private methods
    //
    //===================================================================
    private static void addAnnotationInformationForAttributeGroup(
        XSDAttributeGroupDefinition ag, Object cmAG, dkDatastoreIntICM ds, int scope) 
        throws DKException, DKXMLException {
        PXMLLogUtility.traceEntryExitLog(logger, " entering addAnnotationInformationForAttributeGroup()");

        // Add the top level annotation element with the
        // application_information to this element
        Element cmAnnot = PXMLCMAnnotationICM.addApplicationInformation(ag);
        // The application information node is created from ag's schema, so ag must already be in a
        // schema's contents by this point. toXMLDataModel adds it to the schema before calling
        // this method.
        Element appInfoNode = 
            PXMLCMAnnotation.createApplicationInformation
                (ag.getSchema());
        
        // for each annotation add the element to the application info
        for (int i = 0; i < PXMLAttributeGroupTransformerICM._annotList.length; i++){
            // An annotation is written only if its scope mask overlaps the requested scope and it
            // is not marked to be ignored on get.
            if ((PXMLAttributeGroupTransformerICM._annotList[i].getScope() & scope) != 0) {
                if((PXMLAttributeGroupTransformerICM._annotList[i].getIgnoreOnGet() == false))
                PXMLAttributeGroupTransformerICM._annotList[i].executeGetMethod(appInfoNode, new Object[] { cmAG});
            }
        }
        // The filled application information node is attached only after every descriptor has
        // written its element.
        cmAnnot.appendChild (appInfoNode);
        PXMLLogUtility.traceEntryExitLog(logger, " exiting addAnnotationInformationForAttributeGroup()");
    }

    private static void updateAttributeGrpProperties(
        DKAttrGroupDefICM attrGroupDef, XSDAnnotation annotation, int scope) throws DKXMLException, DKException {
        PXMLCMAnnotation.updateObjPropertyByAnnotation(
            attrGroupDef, attrGroupDef.getName(), 
            532, 
            annotation, _annotMap, scope);
    }

    private static void setAttributeGrpProperties(DKAttrGroupDefICM attrGroupDef, XSDAnnotation annotation, int scope) throws DKXMLException, DKException {
        PXMLCMAnnotation.setObjPropertyByAnnotation(
            attrGroupDef, attrGroupDef.getName(), 
            annotation, _annotMap, scope);
    }

    // check the validity of Annotations; and determine if we need to really 
    // set the object for the annotations
    private static short validateAttributeGroupDefinition(
        XSDAttributeGroupDefinition ag, String agname, DKAttrGroupDefICM cmAG, PXMLResultBucket bucket, int scope, int altflag) 
    throws DKXMLException, DKException {
    PXMLLogUtility.traceEntryExitLog(logger, " entering validateAttributeGroupDefinition()");

    int rc = -1;
    // 0x200 forces result 3 (do nothing), but annotation validation and the bucket check below
    // still run and can still throw.
    if ((altflag & 0x200) != 0) {
        // clientapp has requested to do nothing...
        rc = 3;
    }

    // get annotation information
    XSDAnnotation annot = ag.getAnnotation();

    // check if annotation is well formed; according to our defined way...
    PXMLCMAnnotationICM.validateAnnotation(_annotMap, agname, annot, scope);

    // check if user provided a resolution in the bucket...
    if ((scope & 1) != 0 && (bucket != null)) {
        // need only to check if using a global object
        int retcode =
            bucket.getReturnCode(
                String.valueOf(531) + agname);
        switch (retcode) {
            case -1 :
            case 0 :
            case 651 :
                // no resol needed...
                break;
            default :
                {
                    // retcode from bucket contains an unusable resolution...
                    com
                        .ibm
                        .mm
                        .sdk
                        .logtool
                        .DKLogMessageInserts minserts =
                        new com.ibm.mm.sdk.logtool.DKLogMessageInserts();
                    minserts.insert(agname);

                    throw new DKXMLException(
                        com.ibm.mm.sdk.common.DKMessage.getMessage(
                        652), 652, minserts);
                }
        }
    }

    // check if DL object found during datastore retrieval
    if (cmAG != null && rc != 3) {
        if ((altflag & 0x80) != 0) {
            rc = 1;
        } else {
            // attr group def already exists and no alternative... 
            // so were doomed...
            com
                .ibm
                .mm
                .sdk
                .logtool
                .DKLogMessageInserts minserts =
                new com.ibm.mm.sdk.logtool.DKLogMessageInserts();
            minserts.insert(ag.getName());

            throw new DKXMLException(
                com.ibm.mm.sdk.common.DKMessage.getMessage(
                651), 
                651, minserts);
        }
    } else if (rc != 3) {
        rc = 0;
    }

    PXMLLogUtility.traceEntryExitLog(logger, " exiting validateAttributeGroupDefinition()");

    return (short) rc;
}

/*
 * This method constructs a HashMap object for the specified DKAttrGroupDefICM object
 * The hashmap contains the attribute's name of all the attibutes associated with the
 * attribute group, which will be used for checking the association between the attrs
 * and the component type in the calling method.
 */
private static HashMap retrieveAttributeChkList(DKAttrGroupDefICM attrgrpDef)
throws DKXMLException {
    PXMLLogUtility.traceEntryExitLog(logger, " entering retrieveAttributeChkList()");

    // A null group gives a null map. The caller then skips the membership checks.
    if (attrgrpDef == null) {
        return null;
    }

    String[] list = null;
    String attrname = null;
    HashMap aMap = new HashMap();
    String prefix = attrgrpDef.getName();
    try {

        list = attrgrpDef.listAttrNames();
        for (int i = 0; i < list.length; i++) {
            attrname = list[i];
            // this will extract the attribute name from the 
            // full given name of the attr; e.g. the attribute name
            // "attribute_grp.firstname" becomes "firstname"
            if (attrname.indexOf('.') != -1)
                attrname = attrname.substring(prefix.length() + 1);
            aMap.put(attrname, attrname);
        }

    } catch (Exception e) {
        throw (DKXMLException) (new DKXMLException(e.getMessage()).initCause(e));
    }

    PXMLLogUtility.traceEntryExitLog(logger, " exiting retrieveAttributeChkList()");

    return aMap;
}

/*
 * This method exracts the attribute name from the specified attribute group, its
 * expected that the attribute names associated with the attr.group are named as:
 * "attrgroup.attr1",.., "attrgroup.attr2"; so to determine the real attribute name
 * from the attribute group definition this method removes the information that
 * specifies to which attributegroup we consider in the calling method to
 * build a hashmap that contains the attribute names defined for a specific attribute
 * group... this will be later used again for checking associated attribute names
 * to the component type.
 */
protected static String extractAttrNameFromAttrGrp(
    String attrGroupName,
    String attrName) {
    PXMLLogUtility.traceEntryExitLog(logger, " entering extractAttrNameFromAttrGrp()");

    String result = attrName;
    // The name is stripped only on an exact "group." prefix. With group "Author", "Author.first"
    // gives "first", while "first" and "Other.first" are returned unchanged.
    if (attrName.startsWith(attrGroupName + ".")) {
        result = attrName.substring(attrGroupName.length() + ".".length());
    }

    PXMLLogUtility.traceEntryExitLog(logger, " exiting extractAttrNameFromAttrGrp()");

    return result;
}
}
