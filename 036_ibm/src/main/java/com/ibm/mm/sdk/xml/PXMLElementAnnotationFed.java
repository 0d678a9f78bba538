package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKAttrDefFed;
import com.ibm.mm.sdk.common.DKAttrMappingFed;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageFed;
import com.ibm.mm.sdk.common.DKSchemaMappingFed;
import com.ibm.mm.sdk.common.DKServerInventoryMgmtFed;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;

import java.util.ArrayList;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Annotation handlers for federated entity definitions.
 */
public class PXMLElementAnnotationFed extends PXMLBaseAnnotation
{
    /**************************************************************************
     * Data
     **************************************************************************/

    protected static PXMLArrayNode[] _aAttrList =
            PXMLCMAnnotationFed.getAnnotationAttrList();
    /**
     * Both lists are fetched once, when the class is initialized, and are shared by all the static
     * handlers. The index arguments used below are positions in these arrays.
     */
    protected static PXMLArrayNode[] _aElemList =
            PXMLCMAnnotationFed.getAnnotationElementList();
  
    /**************************************************************************
     * Methods
     **************************************************************************/

    /**************************************************************************
     * Entity annotations

     **************************************************************************/
    PXMLElementAnnotationFed( int subscriptAttr,
                               int subscriptValue,
                               boolean needed,
                               boolean isMap,
                               boolean isRelevant)
    { 
        // The middle subscript is always 0 for entity annotations.
        super( subscriptAttr, 0, subscriptValue,
               needed, isMap, isRelevant);
    }

    PXMLElementAnnotationFed( int subscriptAttr,
                               int subscriptValue,
                               boolean needed,
                               boolean isMap,
                               boolean isRelevant,
                               short minOccurs,
                               short maxOccurs)
    { 
        super( subscriptAttr, 0, subscriptValue,
               needed, isMap, isRelevant, minOccurs, maxOccurs);
    }


    //-------------------------------------------------------------------------
    // Feature: Entity description
    //-------------------------------------------------------------------------
    /**
     * Get the description of an entity. This is a getter method used when the
     * XML Element is converted from an <code>Entity</code>
     *
     * @param entity The entity to be converted.
     * @param aAttrList Array of attribute specs to be converted.
     * @param aElemList Array of element specs to be converted.
     */
    public static void  getDescription
        (DKEntityDefFed entity, ArrayList aAttrList, ArrayList aElemList)
        throws DKXMLException
    {
        // The description attribute is written only when a description exists. On the way back, an
        // absent attribute leaves the entity's description unchanged.
        if (entity.getDescription() != null)
        {
            addAttribute(_aAttrList, aAttrList,
                         0,
                         entity.getDescription());
        }
    }

    /**
     * Compare a XML element with a given entity for the description only. This
     * is a compare method used when the element need to be compared with the
     * <code>entity</code>.
     *
     * @param entity The entity to be compared.
     * @param element The DOM tree element to be compared.
     *
     * @return Boolean true if equal.
     */
    public static Boolean compareDescription(DKEntityDefFed entity,
                                             Element element)
        throws DKXMLException
    {
        String value =
          (String)getAttributeValue
                       (_aAttrList, 0, element);
        String desc = entity.getDescription();
        return new Boolean(isValueEqual(value, desc));
    }

    /**
     * Reset the description of the <code>entity</code>. No annotation for this.
     *
     * @param entity The entity to be reset.
     * @param ifEqual If the element and entity are equal or not.
     */
    public static void resetDescription(DKEntityDefFed entity, Boolean ifEqual)
        throws DKXMLException
    {
        String name = entity.getName();
        // When needToReset decides a reset is due, the description falls back to the entity's
        // name.
        if (needToReset(entity.getDescription(), name, ifEqual))
          entity.setDescription(name);
    }

    /**
     * Set the description of the an entity.
     *
     * @param entity The Entity to be set to.
     * @param element The DOM tree element to be set to entity.
     */
    public static void setDescription(DKEntityDefFed entity, Element element)
        throws DKXMLException
    {
        String desc = (String)getAttributeValue
                                 (_aAttrList,
                                   0,
                                   element);
        if (desc != null)
          entity.setDescription(desc);
    }


    //-------------------------------------------------------------------------
    // Feature: Entity Type
    //-------------------------------------------------------------------------
    /**
     * Get the entity type of an entity. This is a getter method used when the
     * XML Element is converted from an <code>Entity</code>
     *
     * @param entity The entity to be converted.
     * @param aAttrList Array of attribute specs to be converted.
     * @param aElemList Array of element specs to be converted.
     */
    public static void getEntityType
      (DKEntityDefFed entity, ArrayList aAttrList, ArrayList aElemList)
      throws DKXMLException
    {
        // The entity type is always written as the fixed value 529. compareEntityType and
        // setEntityType test against the same constant, so all three must stay in step.
        addAttribute(_aAttrList, aAttrList,
          2,
          529);
    }

    /**
     * Compare a XML element with a given entity for the entity type only. This
     * is a compare method used when the element need to be compared with the
     * <code>entity</code>.
     *
     * @param entity The entity to be compared.
     * @param element The DOM tree element to be compared.
     *
     * @return Boolean true if equal.
     */
    public static Boolean compareEntityType
      (DKEntityDefFed entity, Element element) throws DKXMLException
    {
        Integer v  = (Integer)getAttributeValue
                               (_aAttrList,
                                 2,
                                 element);
        Integer target = new Integer(529);
        return new Boolean(isValueEqual(v, target));
    }

    /**
     * Reset the entity type of the <code>entity</code>. No annotation for this.
     *
     * @param entity The entity to be reset.
     * @param ifEqual If the element and entity are equal or not.
     */
    public static void resetEntityType(DKEntityDefFed entity, Boolean ifEqual)
        throws DKXMLException
    {
    }

    /**
     * Validate the entity type annotation of an entity.
     *
     * @param entity The Entity to be set to.
     * @param element The DOM tree element to be set to entity.
     */
    public static void setEntityType(DKEntityDefFed entity, Element element)
        throws DKXMLException
    {
        Integer value = (Integer)getAttributeValue
                                  (_aAttrList,
                                    2,
                                    element);
        // Only 529 is accepted. Any other value is rejected with message 2696, and nothing on the
        // entity changes.
        if (value == null || value.intValue() != 529)
        {
          throw new DKXMLException(DKMessageFed.getMessage
                                   (2696),
                                   2696);
        }
    }
    

    //-------------------------------------------------------------------------
    // Feature: Entity Text Searchable
    //-------------------------------------------------------------------------
    /**
     * Get the text searchable of an entity. This is a getter method used when the
     * XML Element is converted from an <code>Entity</code>
     *
     * @param entity The entity to be converted.
     * @param aAttrList Array of attribute specs to be converted.
     * @param aElemList Array of element specs to be converted.
     */
    public static void getTextSearchable
      (DKEntityDefFed entity, ArrayList aAttrList, ArrayList aElemList)
      throws DKXMLException
    {
        // Only a true value is written. A false value is represented by the attribute being
        // absent.
        if (entity.isTextSearchable())
        {
          addAttribute(_aAttrList, aAttrList,
            1,
            entity.isTextSearchable());
        }
    }

    /**
     * Compare a XML element with a given entity for the text searchable only. This
     * is a compare method used when the element need to be compared with
     * <code>entity</code>.
     *
     * @param entity The entity to be compared.
     * @param element The DOM tree element to be compared.
     *
     * @return Boolean true if equal.
     */
    public static Boolean compareTextSearchable
      (DKEntityDefFed entity, Element element) throws DKXMLException
    {
        Boolean v = (Boolean)getAttributeValue
                                 (_aAttrList,
                                   1,
                                   element);
        Boolean target = new Boolean(entity.isTextSearchable());
        return new Boolean(isValueEqual(v, target));
    }

    /**
     * Reset the text searchable of the <code>entity</code>. No annotation for
     * this.
     *
     * @param entity The entity to be reset.
     * @param ifEqual If the element and entity are equal or not.
     */
    public static void resetTextSearchable(DKEntityDefFed entity, Boolean ifEqual)
        throws DKXMLException
    {
	Boolean defValue = new Boolean(false);
        try
        {
          if (needToReset(new Boolean(entity.isTextSearchable()), defValue, ifEqual))
            entity.setTextSearchable(defValue);
        }
        catch(Exception e)
        {
          DKXMLException exp = new DKXMLException(e.getMessage());
          throw (DKXMLException)exp.initCause(e);
        }
    }

    /**
     * Set the text searchable of the an entity.
     *
     * @param entity The Entity to be set to.
     * @param element The DOM tree element to be set to entity.
     */
    public static void setTextSearchable(DKEntityDefFed entity, Element element)
        throws DKXMLException
    {
        Boolean value = (Boolean)getAttributeValue
                                  (_aAttrList,
                                    1,
                                    element);
        try
        {
          // An absent attribute leaves the entity's setting unchanged.
          if (value!=null)
            entity.setTextSearchable(value);
        }
        catch(Exception e)
        {
          DKXMLException exp = new DKXMLException(e.getMessage());
          throw (DKXMLException)exp.initCause(e);
        }
    }

    //-------------------------------------------------------------------------
    // Feature: Entity Native Indicator
    //-------------------------------------------------------------------------
    /**
     * Get the native indicator of an entity. This is a getter method used when the
     * XML Element is converted from an <code>Entity</code>
     *
     * @param entity The entity to be converted.
     * @param aAttrList Array of attribute specs to be converted.
     * @param aElemList Array of element specs to be converted.
     */
    public static void getNativeEntity
      (DKEntityDefFed entity, ArrayList aAttrList, ArrayList aElemList)
      throws DKXMLException
    {
        // Type 5 is the only case that produces the indicator, and it is always written as true.
        if (entity.getType()==5)
        {
          addAttribute(_aAttrList, aAttrList,
            1, true);
        }
    }

    /**
     * Compare a XML element with a given entity for the native indicator only. This
     * is a compare method used when the element need to be compared with the
     * <code>entity</code>.
     *
     * @param entity The entity to be compared.
     * @param element The DOM tree element to be compared.
     *
     * @return Boolean true if equal.
     */
    public static Boolean compareNativeEntity
      (DKEntityDefFed entity, Element element) throws DKXMLException
    {
        Boolean v = (Boolean)getAttributeValue
                              (_aAttrList,
                                1,
                                element);
        // The expected value is derived from the entity type rather than stored, so any type other
        // than 5 compares as false.
        Boolean target = new Boolean(entity.getType()==5);
        return new Boolean(isValueEqual(v, target));
    }

    /**
     * Reset the native indicator of the <code>entity</code>. No annotation for this.
     *
     * @param entity The entity to be reset.
     * @param ifEqual If the element and entity are equal or not.
     */
    public static void resetNativeEntity(DKEntityDefFed entity, Boolean ifEqual)
        throws DKXMLException
    {
	Boolean defValue = new Boolean(false);
        try
        {
          // On reset the entity type is set to 1. This is the same value setNativeEntity uses for
          // false.
          if (needToReset(new Boolean(entity.getType()==5), defValue, ifEqual))
            entity.setType((short) 1);
        }
        catch(Exception e)
        {
          DKXMLException exp = new DKXMLException(e.getMessage());
          throw (DKXMLException)exp.initCause(e);
        }
    }

    /**
     * Set the native indicator of the an entity.
     *
     * @param entity The Entity to be set to.
     * @param element The DOM tree element to be set to entity.
     */
    public static void setNativeEntity(DKEntityDefFed entity, Element element)
        throws DKXMLException
    {
        Boolean value = (Boolean)getAttributeValue
                                  (_aAttrList,
                                    1,
                                    element);
        try
        {
          if (value!=null)
          {
            // true maps to type 5 and false to type 1. An absent attribute leaves the type
            // untouched.
            if (value.booleanValue())
              entity.setType((short) 5);
            else
              entity.setType((short) 1);
          }
        }
        catch(Exception e)
        {
          DKXMLException exp = new DKXMLException(e.getMessage());
          throw (DKXMLException)exp.initCause(e);
        }
    }

    //-------------------------------------------------------------------------
    // Feature: Schema Mapping
    //-------------------------------------------------------------------------
    /**
     * Get one or more schema mapping of an entity. This is a getter method used when the
     * XML Element is converted from an <code>Entity</code>
     *
     * @param entity The entity to be converted.
     * @param aSchemaMapping Array of mapping attribute specs of a schema mapping to be converted.
     * @param doc The DOM tree.
     */
    public static void  getSchemaMapping
        (DKEntityDefFed entity, ArrayList aSchemaMapping, Element doc)
        throws DKXMLException
    {      
	String schemaName = null;
	String mapToColl = null;
	String serverName = null;
	String mapToEntity = null;
	dkIterator iterAttrMappings = null;

	try
	{       

	    // A null name list produces no schema mapping entries. An empty array produces none
	    // either.
	    String [] listSchemaMappingNames = entity.listSchemaMappingNames();

	    //Annotate schema mappings if they exist
	    if (listSchemaMappingNames !=null)
	    {   
		//Iterate through the collection
		for (int ii = 0; ii < listSchemaMappingNames.length; ii++)
		{
		    DKSchemaMappingFed schemaMap = 
			(DKSchemaMappingFed) entity.getSchemaMapping(listSchemaMappingNames[ii]);   

		    // This iterator walks the attribute mappings of the current schema mapping only. The
		    // while loop below uses it up, and it is replaced on the next outer pass.
		    iterAttrMappings = schemaMap.listAttrMappings().createIterator();
		    ArrayList [] aAttrElemList = new ArrayList[2];

		    ArrayList aAttrList = new ArrayList ();
		    ArrayList aElemList = new ArrayList ();

		    aAttrElemList[0] = aAttrList;
		    aAttrElemList[1] = aElemList;

		    // The pair is added to the result before it is filled. Callers read slot 0 as the
		    // schema mapping's attributes and slot 1 as its child elements.
		    aSchemaMapping.add(aAttrElemList);

		    schemaName = schemaMap.getName();
		    addAttribute(_aAttrList, aAttrList,
			10,
			schemaName); 

		    mapToColl = schemaMap.getMappedEntityName();
		    addAttribute(_aAttrList, aAttrList,
			4,
			mapToColl);
		    
		    serverName = schemaMap.getServerName();
		    addAttribute(_aAttrList, aAttrList,
			6,
			serverName);
		    
		    String serverType = schemaMap.getServerType();
		    addAttribute(_aAttrList, aAttrList,
			7,
			serverType);
		    
		    mapToEntity = schemaMap.getEntityName();
		    addAttribute(_aAttrList, aAttrList,
			8,
			mapToEntity);
		    
		    // Each attribute mapping becomes one child element carrying the mapped name and the
		    // map-to name.
		    while (iterAttrMappings.more()) 
		    {
			//Add an element tag
			ArrayList eAttrList = new ArrayList();

			DKAttrMappingFed attrMap = (DKAttrMappingFed) iterAttrMappings.next();
			dkAttrDef dkMappedAttr = attrMap.getMappedAttr();
			dkAttrDef dkMappedToAttr = attrMap.getMapToAttr();

			String mappedAttrName = dkMappedAttr.getName();
			addAttribute(_aAttrList, eAttrList,
			    5,
			    mappedAttrName);

			String mappedToAttrName = dkMappedToAttr.getName();
			addAttribute(_aAttrList, eAttrList,
			    9,
			    mappedToAttrName);

			Element mapElement = PXMLCMAnnotationICM.createCMAnnotationElement
			    (doc, PXMLArrayNode.getNodeName(_aElemList, 8), eAttrList);
			aElemList.add(mapElement);
		    }//Iterator more   
		}
	    }//~if listSchemaMappingNames not null
	}
	catch(Exception e)
	{      
	    // Every failure, including a null from a getter dereferenced above, surfaces as
	    // DKXMLException with the original exception kept as its cause.
	    DKXMLException exp = new DKXMLException(e.getMessage());
	    throw (DKXMLException)exp.initCause(e);
	}

    }

    /**
      * Compare a XML element with a given entity for the schema mapping only. This
      * is a compare method used when the element need to be compared with the
      * <code>entity</code>. This method always return false.
      *
      * @param entity The entity to be compared.
      * @param element The DOM tree element to be compared.
      *
      * @return Boolean false.
      */
    public static Boolean  compareSchemaMapping
                      (DKEntityDefFed entity, Element element) throws DKXMLException
    {
      // Schema mappings are never treated as equal, so a caller relying on the comparison always
      // goes on to the reset and set steps.
      return new Boolean(false);
    }

    /**
      * Reset the schema mappings. Collects the schema mappings currently
      * defined on the entity.
      *
      * @param entity The target entity to be reset.
      * @param ifEqual If the source and target are equal or not.
      *
      * @return A java List object of all schema mappings.
      */
    public static ArrayList  resetSchemaMapping (DKEntityDefFed entity, Boolean ifEqual)
                           throws DKXMLException, DKException
    {
      // ifEqual is not consulted. The mappings currently on the entity are returned, and nothing
      // on the entity is changed here.
      ArrayList aSchemaMappings = new ArrayList();
	
      try 
      {
	  dkCollection schemaMap = entity.listSchemaMappings();
	  dkIterator iter = schemaMap.createIterator();
	  while (iter.more())
	      aSchemaMappings.add(iter.next());
      } 
      catch(DKUsageError e) 
      {
	  //Ignored; the mappings collected so far are returned
      }
      catch(Exception e)
      {
	  DKXMLException exp = new DKXMLException(e.getMessage());
          throw (DKXMLException)exp.initCause(e);
      }      
      
      return aSchemaMappings;
    }

    /**
      * Set the schema mapping of the entityDef.
      *
      * @param entityDef The entity to be set to.
      * @param aSchemaMap The XML mapping schema element to be set to entity.
      */
    public static DKSchemaMappingFed  setSchemaMapping
      (DKEntityDefFed entityDef, Element aSchemaMap) throws DKXMLException, DKException
    {
      DKSchemaMappingFed schemaMap = null;
      Object value = null;
      dkAttrDef ctrlAttrDef = null;	
      dkAttrDef foreignAttrDef = null;
      String serverName = null;
      String serverEntity = null;
      DKServerInventoryMgmtFed im;

      schemaMap = new DKSchemaMappingFed(entityDef.getDatastore());

      // The inventory manager is resolved before any annotation is read, so a datastore failure is
      // reported ahead of any content error. The failure is rewrapped with its cause kept.
      try
      {
	  DKDatastoreDefFed ddb = new DKDatastoreDefFed(entityDef.getDatastore());
	  DKDatastoreAdminFed dda = (DKDatastoreAdminFed) ddb.datastoreAdmin();
	  im = dda.inventoryManagement();
      } catch (Exception e) {
	  DKXMLException exp = new DKXMLException(e.getMessage());
	  throw (DKXMLException)exp.initCause(e);
      }
	  
      //Schema name
      value = getAttributeValue
	  (_aAttrList, 10, aSchemaMap);
      if (value != null) 
	  schemaMap.setName((String)value);

      //Mapped Entity
      value = getAttributeValue
	  (_aAttrList, 4, aSchemaMap);	  
      if (value != null) 
	  schemaMap.setMappedEntityName((String)value);

      //Server name
      value = getAttributeValue
	  (_aAttrList, 6, aSchemaMap);
      serverName = (String)value;
      if (value != null) 
	  schemaMap.setServerName(serverName);

      //Server type
      value = getAttributeValue
	  (_aAttrList, 7, aSchemaMap);
      if (value != null) 
	  schemaMap.setServerType((String)value);

      //Server entity name
      value = getAttributeValue
	  (_aAttrList, 8, aSchemaMap);
      serverEntity = (String)value;
      if (value != null)  
	  schemaMap.setEntityName(serverEntity);

      // getElementsByTagNameNS matches descendants at any depth in document order, not only direct
      // children.
      NodeList listAttrsForSchema= aSchemaMap.getElementsByTagNameNS(
	  PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION, 
	  PXMLArrayNode.getNodeName(PXMLCMAnnotationFed.getAnnotationElementList(),
	  8));

	// Each mapping child element adds exactly one attribute mapping, and zero children give a
	// schema mapping with no attribute mappings. A missing name or an unmatched name aborts the
	// whole call, and the partly built mapping is dropped as the exception propagates.
	for (int j = 0; j < listAttrsForSchema.getLength(); j++) 
	{ 
		Element tempElement = (Element) listAttrsForSchema.item(j);  

		//Mapped attribute
		value = getAttributeValue
		    (_aAttrList, 5, 
		    tempElement);

		if (value == null)
		{
		    DKLogMessageInserts msgInserts = new DKLogMessageInserts();
		    msgInserts.insert(PXMLArrayNode.getNodeName(PXMLCMAnnotationFed.getAnnotationAttrList(), 
			5));
		    msgInserts.insert(PXMLArrayNode.getNodeName(PXMLCMAnnotationFed.getAnnotationElementList(), 
			8));
		    throw new DKXMLException(DKMessageFed.getMessage(2697),
			      2697, msgInserts);

		}

		try{
		    //Using the listFedAttrs API. Loop through the attributes using
		    //the attribute name
		    
		    Vector v = entityDef.listFedAttrs();
		    for(int k = 0; k < v.size(); k++) 
		    {			    
			dkAttrDef dkattribute = (dkAttrDef) v.elementAt(k);
			String name = dkattribute.getName();
			// The value is compared with String.equals, so it matches only when getAttributeValue
			// returned a String of exactly the same name, with the same case.
			if (name.equals(value)) 
			{
			    ctrlAttrDef = dkattribute;
			    break;
			}//End name equality

		    }				

		    // The plain attribute list is searched only when the federated list has no match, so
		    // on a duplicate name the federated attribute wins. Elements of that list are cast to
		    // DKAttrDefFed, and a failing cast is wrapped by the catch below.
		    if (ctrlAttrDef == null)
		    {
			//Fall back to listAttrs()
			dkCollection coll = entityDef.listAttrs();
			if(coll!=null && coll.cardinality()>0)
			{			
			    dkIterator iterator= coll.createIterator();				
			    while(iterator.more())
			    {	    
				//Loop until we find the matching entry
				DKAttrDefFed dkattribute = 
				    (DKAttrDefFed) iterator.next();
					
				String name=dkattribute.getName();
				if (name.equals(value)) 
				{
				    ctrlAttrDef = dkattribute;
				    break;
				}//End name equality		    		    

			    }
			}//End if coll!=null && coll.cardinality()>0						   
		    }
								
		} catch (Exception e) {
		    DKXMLException exp = new DKXMLException(e.getMessage());
		    throw (DKXMLException)exp.initCause(e);
		}//End catch listFedAttrs()


		if (ctrlAttrDef == null)
		{
		    DKLogMessageInserts msgInserts = new DKLogMessageInserts();
		    msgInserts.insert((String)value);
		    throw new DKXMLException(DKMessageFed.getMessage(2697),
			2697, msgInserts);

		}

		//Foreign control attribute
		  value = getAttributeValue
		    (_aAttrList, 9, 
			tempElement);

		if (value == null)
		{
		    DKLogMessageInserts msgInserts = new DKLogMessageInserts();
		    msgInserts.insert(PXMLArrayNode.getNodeName(PXMLCMAnnotationFed.getAnnotationAttrList(), 
			9));
		    msgInserts.insert(PXMLArrayNode.getNodeName(PXMLCMAnnotationFed.getAnnotationElementList(), 
			8));
		    throw new DKXMLException(DKMessageFed.getMessage(2697),
			      2697, msgInserts);

		}

		try{
			//Look up the attribute among the server entity attributes
			dkIterator iteratorForeign=
			    im.listServerEntityAttrs(serverName, serverEntity).createIterator();
		    while(iteratorForeign.more())
			{				    
				dkAttrDef dkForeignAttrDef = (dkAttrDef) iteratorForeign.next();
		    		    
			    String name=dkForeignAttrDef.getName();

				if (name.equals(value)) 
				{
				    foreignAttrDef = dkForeignAttrDef;
				    break;
				}//End name equality		    				    
			}//while
							
		}
		catch (Exception e) {
					DKXMLException exp = new DKXMLException(e.getMessage());
					throw (DKXMLException)exp.initCause(e);
		}//End catch listServerEntityAttrs()


		if (foreignAttrDef == null)
		{
		    DKLogMessageInserts msgInserts = new DKLogMessageInserts();
		    msgInserts.insert((String)value);
		    throw new DKXMLException(DKMessageFed.getMessage(2698),
			2698, msgInserts);

		}

		// The check runs only after both attributes are found, so the message inserts can use both
		// names.
		if (!isAttrCompatible(ctrlAttrDef, foreignAttrDef))
		{

		    DKLogMessageInserts msgInserts = new DKLogMessageInserts();
		    msgInserts.insert(ctrlAttrDef.getName());
		    msgInserts.insert(foreignAttrDef.getName());
		    throw new DKXMLException(DKMessageFed.getMessage(2699),
			      2699, msgInserts);
		}//End if compatible

		// One attribute mapping holds exactly one control attribute and one foreign attribute.
		DKAttrMappingFed attrMapping = new DKAttrMappingFed();
		attrMapping.addMappedAttr(ctrlAttrDef);
		attrMapping.addMapToAttr(foreignAttrDef);

		schemaMap.addAttrMapping(attrMapping);

		// Both lookups are cleared so the next mapping element starts fresh. Without this, a name
		// that is not found on the next pass would keep the previous match and the not-found
		// checks would never fire.
		ctrlAttrDef = null;
		foreignAttrDef = null;
					
	}//For every tag for each schema mapping

      return schemaMap;
    }

    
    /**************************************************************************
     * Implementation (internal use only)
     **************************************************************************/
    protected PXMLArrayNode[] getAnnotationElementList() {
      // The instance getters return the constants held in PXMLCMAnnotationFed directly, rather
      // than the static copies above.
      return PXMLCMAnnotationFed.DK_XML_ANNOTATION_ELEM_LIST;
    }
    protected PXMLArrayNode[] getAnnotationAttrList() {
      return PXMLCMAnnotationFed.DK_XML_ANNOTATION_ATTR_LIST;
    }
    
    /**
     * The foreign attribute must allow at least what the control attribute allows. If the control
     * attribute is nullable, queryable, updatable or text searchable and the foreign one is not,
     * the pair is rejected. The reverse case is accepted, and so is the case where both lack a
     * flag. For example, control nullable with foreign not nullable gives false, while control not
     * nullable with foreign nullable passes.
     */
    private static boolean isAttrCompatible(dkAttrDef  ctrlAttrDef,
					    dkAttrDef foreingAttrDef)
    {
	boolean isCompatible = true;	

	if (!foreingAttrDef.isNullable()
	    && ctrlAttrDef.isNullable())
	    return false;

	if (!foreingAttrDef.isQueryable()
	    && ctrlAttrDef.isQueryable())
	    return false;

	if (!foreingAttrDef.isUpdatable()
	    && ctrlAttrDef.isUpdatable())
	    return false;

	if (!foreingAttrDef.isTextSearchable()
	    && ctrlAttrDef.isTextSearchable())
	    return false;

	return isCompatible;
    }

}
