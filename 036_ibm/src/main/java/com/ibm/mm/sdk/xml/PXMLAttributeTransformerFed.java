/*
 * Translates attribute definitions between federated content-model objects and XML Schema
 * attribute declarations, in both directions. For export, toXMLDataModel turns a DKAttrDefFed into
 * an XSDAttributeUse on a complex type, with a simple type and application-information annotations
 * built from _annotList. For import, toCMDataModel reads an XSDAttributeUse, finds any same-named
 * attribute on the parent entity, and calls validateAttributeDeclaration to choose an action code.
 * Code 0 creates and configures a new attribute, 1 checks and updates the existing one, and other
 * codes leave it alone. The static _annotList and _annotMap describe the annotations that every
 * export, validation and property update consults.
 */
package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKAttrDefFed;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageFed;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.HashMap;

import org.eclipse.xsd.XSDAnnotation;
import org.eclipse.xsd.XSDAttributeDeclaration;
import org.eclipse.xsd.XSDAttributeUse;
import org.eclipse.xsd.XSDAttributeUseCategory;
import org.eclipse.xsd.XSDComplexTypeDefinition;
import org.eclipse.xsd.XSDComponent;
import org.eclipse.xsd.XSDConcreteComponent;
import org.eclipse.xsd.XSDConstraint;
import org.eclipse.xsd.XSDFactory;
import org.eclipse.xsd.XSDSimpleTypeDefinition;
import org.w3c.dom.Element;

/**
 * Federated-specific attribute transformer
 */
public class PXMLAttributeTransformerFed extends PXMLDataModelTransformer {

    /**
     * Annotation descriptors written on export in this array order, and looked up by element name
     * during import through _annotMap.
     */
    private static final PXMLAttributeAnnotationFed[] _annotList = {
    	new PXMLAttributeAnnotationFed(0, 
    								   1, 
    								   false, 
    								   false,
    								   false), 
    	new PXMLAttributeAnnotationFed(4, 
    								   1, 
    								   false, 
    								   true,
    								   false), 
    	new PXMLAttributeAnnotationFed(5, 
    								   1, 
    								   false, 
    								   false,
    								   false), 
    	new PXMLAttributeAnnotationFed(1, 
    								   1, 
    								   false, 
    								   false,
    								   false),
    	new PXMLAttributeAnnotationFed(6, 
    								   1, 
    								   false, 
    								   false,
    								   false)
    };


    /**
     * Keyed by each descriptor's element-node name; if two descriptors share a name, the later one
     * in _annotList replaces the earlier.
     */
    private static HashMap _annotMap = new HashMap();

    /**
     * Logger for the entry, exit, debug and error traces written by every method here.
     */
    private static dkLog logger =
     DKLogAccessor.getInstance(PXMLAttributeTransformerFed.class.getName());

    static {
    	// Runs after _annotList is built, because static initializers run in text order; filling
    	// the map any earlier would find no entries.
    	for (int i = 0; i < _annotList.length; i++)
    		_annotMap.put(_annotList[i].getElemArrayNode().getName(), _annotList[i]);
    }
       
    /**
     * Builds an attribute declaration wrapped in an attribute use and returns the use, not the
     * declaration. Throws when the child is null or not a DKAttrDefFed, when the parent is null or
     * not a complex type, or when no simple type can be built.
     */
    public static XSDComponent toXMLDataModel(XSDConcreteComponent parentXSDObject, 
    		Object childCMObject,
    		Object collectionMember,
    		int scopeConstant) throws DKXMLException, DKException {
       
    	PXMLLogUtility.traceEntryExitLog(logger, " entering toXMLDataModel()");
              
		// Null checks come first so the instanceof tests below only have to reject wrong types.
		if(null == childCMObject){                     
        	throw new DKXMLException(DKMessage.getMessage(597),
                                     597);
		}           
	    
		if(null == parentXSDObject){                                           
        	throw new DKXMLException(DKMessage.getMessage(598),
                                     598);
		}      
	    
		XSDComplexTypeDefinition attrParentXSDObject = null;
		XSDAttributeDeclaration attrXSDObject = null;
		XSDAttributeUse attrUseXSDObject = null;
	    
		if(childCMObject instanceof DKAttrDefFed){

			DKAttrDefFed attrChildCMObject = (DKAttrDefFed)childCMObject;
		
			if(parentXSDObject instanceof XSDComplexTypeDefinition){
	       
				attrParentXSDObject = (XSDComplexTypeDefinition)parentXSDObject;
	       
				XSDFactory xsdFactory = XSDFactory.eINSTANCE;
				attrXSDObject = xsdFactory.createXSDAttributeDeclaration();
	       
				XSDSimpleTypeDefinition xsdSimpleTypeDefinition = null;
	       
				// The use owns the declaration as its content, so adding the use to the parent
				// also places the declaration in the schema.
				attrUseXSDObject = xsdFactory.createXSDAttributeUse();
				attrUseXSDObject.setContent(attrXSDObject);
	       
				//Add optional to the XSDAttributeUse
				XSDAttributeUseCategory setUse =
					XSDAttributeUseCategory.
						OPTIONAL_LITERAL;

				// A nullable attribute stays optional and a non-nullable one becomes required,
				// which is the mapping setAttributeProperties reverses on import.
				if(!attrChildCMObject.isNullable()){
					setUse =
						XSDAttributeUseCategory.
							REQUIRED_LITERAL;
				}
	       
				attrUseXSDObject.setUse(setUse);       
	       
				// The use is attached to the complex type before the simple type is built, since
				// the declaration must already be in the schema for getSchema to give a target
				// there.
				attrParentXSDObject.getAttributeContents().add(attrUseXSDObject);       
		
				// The name is encoded here and decoded in toCMDataModel, so a name round-trips
				// through the same encoder and decoder.
				attrXSDObject.setName(PXMLEncoderDecoder.encodeName(attrChildCMObject.getName()));              
	           
				//Add the attrXSDObject
				xsdSimpleTypeDefinition = addSimpleTypeDefinition(parentXSDObject.getSchema(), 
						attrChildCMObject, 
						attrXSDObject);
	          
				// A null return means no simple type could be made for this attribute's type; the
				// error message carries the attribute name.
				if(null == xsdSimpleTypeDefinition){                                      
		        	DKLogMessageInserts argsError =
		        		new DKLogMessageInserts();
		     
		        	argsError.insert(attrChildCMObject.getName());
		        	throw new DKXMLException(DKMessageFed.getMessage(2694),
		                                     2694,
		                                     argsError);
				}
	    	   
				// Annotations are added after the type so both are present before the
				// declaration's DOM element is refreshed below.
				addAnnotationInformation(attrXSDObject, attrChildCMObject, scopeConstant);
	           
				// Refreshes the declaration's DOM element from its model state, passing false for
				// the deep flag.
				attrXSDObject.updateElement(false);
		    	   	          
			} else { //end if(parentXSDObject instanceof XSDComplexTypeDefinition)                                                       
				// The parent's class name is logged before throwing so the wrong input type can be
				// traced.
				PXMLLogUtility.errorLog(logger, 
						"Unexpected input object (parentComponent) of type " +
						parentXSDObject.getClass().
								toString());	
	      	
				throw new DKXMLException(DKMessage.getMessage(600),
                                         600);
			}
	      
		} else { //end if(childCMObject instanceof DKAttrDefFed)
	    	  
			// Same log-then-throw pattern as above, here for an unsupported child object.
			PXMLLogUtility.errorLog(logger, 
					"Unexpected input object (cmDMObject) of type " + 
					childCMObject.getClass().
							toString());                                    

			throw new DKXMLException(DKMessage.getMessage(599),
                                     599);
		}
	
		PXMLLogUtility.traceEntryExitLog(logger, " exiting toXMLDataModel()");
		return attrUseXSDObject;
	}
    

    //attributeDeclaration is required for processing
    //parentCMCollectionMember is only required when the ignore option (0x200) is not set
    public static Object toCMDataModel(Object parentCMCollectionMember,
    		XSDComponent attributeDeclaration,
    		PXMLResultBucket bucket,
    		int rootElementPXMLOption,
    		Object datastoreHandle,
    		int cmXMLConstant,
    		int importXMLFilePXMLOption) throws DKXMLException, DKException {
  	
	    // Returns a PXMLImportResult holding the action code and the attribute it applies to. A
	    // result with code -1 and a null attribute means the declaration was skipped.
	    PXMLLogUtility.traceEntryExitLog(logger, " entering toCMDataModel()");
	    
	    DKEntityDefFed entityDefFed = null;
	    DKAttrDefFed attrDefFed = null;
	    
	    XSDAttributeDeclaration xsdAttrDecl = null;
	    XSDAttributeUse xsdAttribUse = null;
	    
	    short dkPXMLAction = -1;
	  	    
	    //if not ignore, retrieve parentCMCollection
	    if(0 == (cmXMLConstant & 0x200)){
	    	//validate that the parentCMCollectionMember is the right type    	
	    	if(null == parentCMCollectionMember || 
	    			!(parentCMCollectionMember instanceof DKEntityDefFed)){

	        	throw new DKXMLException(DKMessage.getMessage(598),
                                         598);	    	
	    	}
	    			    		    
	    	// Only set when the ignore bit is clear; with the bit set entityDefFed stays null, and
	    	// validateAttributeDeclaration then returns 3, so no branch below uses it.
	    	entityDefFed = (DKEntityDefFed)parentCMCollectionMember;	    	
	    }

		// The declaration argument must really be an XSDAttributeUse; the cast sits outside the
		// try block, so a mismatch is not wrapped.
		xsdAttribUse = (XSDAttributeUse)attributeDeclaration;
		xsdAttrDecl = xsdAttribUse.getAttributeDeclaration();
	    
	    //attributes resolved in the CM namespace are skipped
		if(null != xsdAttrDecl.getResolvedAttributeDeclaration()){
	   		// Returns early with the initial action -1 and a null attribute when the declaration
	   		// resolves into the CM namespace.
	   		if(null != xsdAttrDecl.getTargetNamespace()){
	   			if(xsdAttrDecl.getTargetNamespace().
	   					equals(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION)){
	   		    
	   				PXMLImportResult result = 
	   					new PXMLImportResult(dkPXMLAction, attrDefFed);
	   		    
	   				return result;
	   			}    //end if(xsdAttrDecl.getTargetNamespace().
	   	    	    //              equals(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION))	   	
	   		}
	   	}	   				
	 	//if target namespace exist, raise an error
	 	if(null != xsdAttrDecl.getTargetNamespace()){  	    				

	 		PXMLLogUtility.errorLog(logger, 
	 				new StringBuffer().
	 				append("The attribute declaration ").
	 				append(xsdAttrDecl.getQName()).
	 				append(" contains a target namespace, ").
	 				append(xsdAttrDecl.getTargetNamespace()).
	 				append(", which is unsupported.").
	 				toString());

	 		// Any other namespaced attribute is refused: imported attributes must be unqualified.
	 		throw new DKXMLException(DKMessageICM.getMessage(7238), 
	 								 7238);
	 	}
	    
	    //retrieve the name of the attribute
	    String attrName = xsdAttrDecl.getName();
	    // Reverses the name encoding applied by toXMLDataModel, so lookups compare against the
	    // plain content-model name.
	    attrName = PXMLEncoderDecoder.decodeName(attrName);
        
        // The handle must be a dkDatastore; it supplies the new DKAttrDefFed when one is created.
        dkDatastore datastore = (dkDatastore)datastoreHandle;
        
		try{
            DKDatastoreDefFed containerDefFed = 
            		(DKDatastoreDefFed)datastore.datastoreDef();
	    	
	    	if(0 == (cmXMLConstant & 0x200)){
	    		
	    		//check if the attribute already exists in entity def
				dkCollection colAttrs = entityDefFed.listAttrs();
				
				// Linear scan by exact, case-sensitive name; the first match wins and is passed on
				// as the existing attribute.
				if(colAttrs != null && colAttrs.cardinality() > 0){
					dkIterator iterColAttrs = colAttrs.createIterator();
					
					while(iterColAttrs.more()){
						DKAttrDefFed existingAttrDefFed = 
							(DKAttrDefFed)iterColAttrs.next();
						
						if(existingAttrDefFed.getName().equals(attrName)){
							//the attribute already exists
							attrDefFed = existingAttrDefFed;
							break;
						}
					}
				}
	    	}
	    	
	       	// Type facts are read once and shared by validation, creation and update.
	       	PXMLAttributeTypeInformationFed attrTypeInfo =
	       		retrieveTypeInformation(xsdAttrDecl);
	       	
	       	// Example: with option bits 0x280 the ignore bit gives code 3; with 0x80 and a match
	       	// the code is 1; with 0 and a match the call throws message 636.
	       	dkPXMLAction = 
	       		validateAttributeDeclaration(xsdAttrDecl, 
	       				attrDefFed,
	       				attrTypeInfo,
	       				bucket,
	       				rootElementPXMLOption,
	       				cmXMLConstant,
	       				importXMLFilePXMLOption);	       	
	       	
	       	PXMLLogUtility.debugLog(logger, 
	       			new StringBuffer().
	       			append("Import Fed Attribute ").
	       			append(attrName).
	       			append(" scope: ").
	       			append(rootElementPXMLOption).
	       			append(" option: ").
	       			append(cmXMLConstant).
	       			append(" action: ").
	       			append(dkPXMLAction).
	       			toString());
	       	
	       	//0 = create, 1 = replace, anything else is left untouched
	       	if(0 == dkPXMLAction){
	        
	       		// The new attribute is added to the entity before its type and properties are set,
	       		// so a later failure in setAttributeTypeInformation still leaves it added.
	       		attrDefFed = new DKAttrDefFed(datastore);
		
	       		attrDefFed.setName(attrName);		
				entityDefFed.addAttr(attrDefFed);
	  			        
	       		setAttributeTypeInformation(attrDefFed, xsdAttrDecl,
	       				xsdAttribUse, attrTypeInfo, 
	       				rootElementPXMLOption);
	       	} else if(1 == dkPXMLAction){
	       		
	       		// The existing attribute is checked for type compatibility and then has its limits
	       		// and properties updated.
	       		updateAttributeTypeInformation(attrDefFed, xsdAttrDecl, 
	       				xsdAttribUse, attrTypeInfo, 
	       				rootElementPXMLOption, 
		       			dkPXMLAction);
	       	}
		} catch (DKXMLException dkXMLException){
			// DK exceptions pass through unchanged; only other exception types are wrapped below.
			throw dkXMLException;
		}catch (DKException dkException){
			throw dkException;
		}catch (Exception exception){
			// Wraps anything else in a DKXMLException that keeps the original message and cause.
			throw (DKXMLException)new DKXMLException(exception.getMessage()).initCause(exception);
		}

		PXMLLogUtility.traceEntryExitLog(logger, " exiting toCMDataModel()");	
		// Codes 0 and 1 return the created or updated attribute; code 3 returns null, because the
		// lookup only runs when the ignore bit is clear.
		return new PXMLImportResult(dkPXMLAction, attrDefFed);
    }
    
    /**
     * Puts an ICM application-information element on the declaration and nests inside it a DK
     * application-information element. The DK element holds one child for each descriptor that is
     * in scope.
     */
    private static void addAnnotationInformation(XSDAttributeDeclaration attrXSDObject, 
    		Object attrCMObject,
    		int rootElementPXMLOption) throws DKXMLException, DKException {
    	
		PXMLLogUtility.traceEntryExitLog(logger, " entering addAnnotationInformation()");	
    	
		//icm namespace annotation
		Element appInfoElemNS = PXMLCMAnnotationICM.addApplicationInformation(attrXSDObject);
		
		//dk namespace annotation
		Element appInfoElem = 
			PXMLCMAnnotation.createApplicationInformation(attrXSDObject.getSchema());
		
		// Each descriptor's get method receives the content-model object as its single argument.
		Object[] param = new Object[1];
		param[0] = attrCMObject;
		
		//iterate through each of these and execute the getmethod
		for(int i=0;i<_annotList.length;i++){
			// A descriptor is used when its scope shares a bit with the option; for example scope
			// 1 matches option 3 (1 & 3 = 1) but not option 2.
			if(0 != (_annotList[i].getScope() & rootElementPXMLOption)){			
				// Descriptors flagged to ignore on get are never written, even when in scope.
				if (!_annotList[i].getIgnoreOnGet()) {
					//append or add the element
					_annotList[i].executeGetMethod(appInfoElem, param);
				}
			}
		} //end for(int i=0;i<_annotList.length;i++)
		
		// Appended only after all children are in place, so the DK element nests complete inside
		// the ICM one.
		appInfoElemNS.appendChild(appInfoElem);
			    	
		PXMLLogUtility.traceEntryExitLog(logger, " exiting addAnnotationInformation()");		    	   
	}
    
	//retrieve information from the XSD and put into object
    private static PXMLAttributeTypeInformationFed 
    			retrieveTypeInformation(XSDAttributeDeclaration xsdAttrDecl) throws DKXMLException {
    	
		// Builds the type facts from the declaration; all reading of the schema type happens in
		// the constructor.
		PXMLLogUtility.traceEntryExitLog(logger, " entering retrieveTypeInformation()");
    
		PXMLAttributeTypeInformationFed typeInfo = 
			new PXMLAttributeTypeInformationFed(xsdAttrDecl);
		
		PXMLLogUtility.traceEntryExitLog(logger, " exiting retrieveTypeInformation()");		    	   
		
		return typeInfo;
    }
    
    /**
     * Returns 3 when the ignore bit 0x200 is set and 0 when no attribute exists. Returns 1 when
     * one exists and bit 0x80 allows replacing it, and throws message 636 when that bit is clear.
     */
    private static short validateAttributeDeclaration(XSDAttributeDeclaration xsdAttrDecl, 
    		DKAttrDefFed dkAttrDefFed, 
    		PXMLAttributeTypeInformationFed attrTypeInfo,
    		PXMLResultBucket bucket,
    		int rootElementPXMLOption,
    		int importOptionValue,
    		int importXMLFilePXMLOption) throws DKXMLException, DKException{

		PXMLLogUtility.traceEntryExitLog(logger, " entering validateAttributeDeclaration()");
    	
    	int dkResultCode = -1;
		int dkPXMLAction;
		
		//ignore option: leave the attribute untouched, otherwise create it
		if(0 != (importOptionValue & 0x200)){
			// Code 3 is not 0 or 1, so toCMDataModel neither creates nor updates anything.
			dkPXMLAction = 3;
		}else{
			dkPXMLAction = 0;
		}
		
		//validate the attribute annotations
		PXMLCMAnnotationFed.validateAnnotation(_annotMap, xsdAttrDecl.getName(), 
				xsdAttrDecl.getAnnotation(), rootElementPXMLOption);
		
		//an existing attribute is replaced only if option 0x80 is set
		if(null != dkAttrDefFed && 3 != dkPXMLAction){
			if(0 == (importOptionValue & 0x80)){
				DKLogMessageInserts argsAttrName = new DKLogMessageInserts();
				argsAttrName.insert(xsdAttrDecl.getName());

				throw new DKXMLException(DKMessage.getMessage(636),
						                 636, argsAttrName);
			}
			// Existence plus the replace bit upgrades the code from create to update.
			dkPXMLAction = 1;
		}
    
        PXMLLogUtility.traceEntryExitLog(logger, " exiting validateAttributeDeclaration()");		    	   
        return (short)dkPXMLAction;
    }
    
    //isTypeCompatible needs to be called for attrClass be there
    private static boolean isTypeCompatible(DKAttrDefFed attrClass, 
    		PXMLAttributeTypeInformationFed attrTypeInfo){

		PXMLLogUtility.traceEntryExitLog(logger, " entering isTypeCompatible()");
    			
    	// The datatype codes must match exactly before any size or precision comparison is made.
    	if(attrClass.getType() != attrTypeInfo.getDatatype()){
    		return false;
    	}
    	
    	switch(attrTypeInfo.getDatatype()){
    		case 1:
    		case 2:
    		case 18:
    		case 19:
    			// For these four datatype codes the stored size must equal the schema length; for
    			// example size 20 against length 10 is incompatible.
    			if(attrClass.getSize() != attrTypeInfo.getLength()){
    				return false;
    			}
    		break;
    		// Precision and scale must both match; other datatype codes compare only the type.
    		case 6:
    			if(!(attrClass.getPrecision() == attrTypeInfo.getPrecision() && 
    					attrClass.getScale() == attrTypeInfo.getScale())){
    				return false;
    			}
    	}

		PXMLLogUtility.traceEntryExitLog(logger, " exiting isTypeCompatible()");		    	   
		return true;
    }
    
    //attrClass needs to be valid
    private static void updateAttributeProperties(DKAttrDefFed attrClass, 
    		XSDAttributeUse xsdAttrUse) throws DKXMLException, DKException{
        
		PXMLLogUtility.traceEntryExitLog(logger, " entering updateAttributeProperties()");
        	
    	// Checks the schema's use against the existing attribute without changing its nullability;
    	// setAttributeProperties assigns it instead.
    	XSDAttributeUseCategory updateValue = 
    		xsdAttrUse.getUse();
    	
    	if(updateValue.equals(XSDAttributeUseCategory.
    			OPTIONAL_LITERAL)){
    		//Null Allowed is set to true
    		if(null != xsdAttrUse.getConstraint() && 
    				xsdAttrUse.getConstraint().equals(XSDConstraint.
    						DEFAULT_LITERAL) && 
    			null != xsdAttrUse.getLexicalValue()){

    			//default value is specified and the attribute
    			//is identified as optional
        		DKLogMessageInserts argsError =
        			new DKLogMessageInserts();
    	 		
        		argsError.insert(attrClass.getName());
    			throw new DKXMLException(DKMessageFed.getMessage(2695),
    	                                 2695,
    	                                 argsError);                       			
    		}
    	
    		// Optional in the schema requires a nullable existing attribute, or message 653 is
    		// raised.
    		if(!attrClass.isNullable()){
    	    	//check if the attrClass is not nullable
                DKLogMessageInserts argsError =
                	new DKLogMessageInserts();
         		
                argsError.insert(attrClass.getName());
    			throw new DKXMLException(DKMessage.getMessage(653),
                                         653, argsError);	    			
    		}
    	}else if(updateValue.equals(XSDAttributeUseCategory.
    			REQUIRED_LITERAL)){
    		//Null Allowed is set to false    		
    		//raise an error if it is true
    		if(attrClass.isNullable()){
    			//null allowed is true in the attribute class
               	DKLogMessageInserts argsError =
               		new DKLogMessageInserts();
         		
	            argsError.insert(attrClass.getName());
    			throw new DKXMLException(DKMessage.getMessage(653),
                                         653, argsError);	    			
    		}
    	}else{
    		//any other use is unsupported
           	DKLogMessageInserts argsError =
           		new DKLogMessageInserts();
     		
            // Any other use category, such as prohibited, is reported by the declaration's
            // qualified name with message 642.
            argsError.insert(xsdAttrUse.getAttributeDeclaration().
            		getQName());
			throw new DKXMLException(DKMessage.getMessage(642),
					642, argsError);	    		
    	}

    	PXMLLogUtility.traceEntryExitLog(logger, " exiting updateAttributeProperties()");				
   }
    
    //attrClass needs to be valid
   private static void updateAttributeProperties(DKAttrDefFed attrClass, 
		   String attrClassName, 
		   XSDAnnotation xsdAnnotation,
		   int rootElementPXMLOption) throws DKXMLException, DKException{
       
	   PXMLLogUtility.traceEntryExitLog(logger, " entering updateAttributeProperties()");
	   
	   // Checks and applies the annotation values for an existing attribute through the shared
	   // descriptor map, filtered by scope.
	   PXMLCMAnnotationFed.updateObjPropertyByAnnotation(attrClass, 
			   attrClassName,
			   531, 
			   xsdAnnotation, _annotMap , rootElementPXMLOption);
	   
	   PXMLLogUtility.traceEntryExitLog(logger, " exiting updateAttributeProperties()");			   
   }
    
    private static void updateAttributeTypeInformation(DKAttrDefFed dkAttrDefFed, 
    		XSDAttributeDeclaration xsdAttrDecl,
    		XSDAttributeUse xsdAttrUse,
    		PXMLAttributeTypeInformationFed attrTypeInfo,
    		int rootElementPXMLOption,
    		int importOptionValue) throws DKXMLException, DKException {
        
	   PXMLLogUtility.traceEntryExitLog(logger, " entering updateAttributeTypeInformation()");
	   
	   // The type check must come first; it throws message 636 before the attribute is changed.
	   int dkResultCode = -1;
	   
	   //compare the types and raise exception if it is different
	   
	   DKLogMessageInserts argsError = null;
	   
	   if(!isTypeCompatible(dkAttrDefFed, attrTypeInfo)){	   
		          argsError = new DKLogMessageInserts();
		   		 
		          argsError.insert(xsdAttrDecl.getQName());
	    		  throw new DKXMLException(DKMessage.getMessage(636),
	    				                   636, argsError);			    		 
	   }
	    	
	   // Only limits present in the schema overwrite the stored ones; a null value keeps the
	   // current limit.
	   if(null != attrTypeInfo.getMaxValue()){
		   dkAttrDefFed.setMax(attrTypeInfo.getMaxValue());
	   }
	   	    	
	   if(null != attrTypeInfo.getMinValue()){
		   dkAttrDefFed.setMin(attrTypeInfo.getMinValue());
	   }
	    	
	   // Annotation properties are applied before the use check, so a use mismatch is found only
	   // after max, min and annotations are already set.
	   updateAttributeProperties(dkAttrDefFed, xsdAttrDecl.getName(), 
				   				xsdAttrDecl.getAnnotation(), rootElementPXMLOption);
	    	 
	   updateAttributeProperties(dkAttrDefFed, xsdAttrUse);
    
       PXMLLogUtility.traceEntryExitLog(logger, " exiting updateAttributeTypeInformation()");		    	   
	}
    
    //attrClass needs to be valid
    private static void setAttributeProperties(DKAttrDefFed attrClass, 
    		XSDAttributeUse xsdAttrUse) throws DKXMLException, DKException{
    	
    	PXMLLogUtility.traceEntryExitLog(logger, " entering setAttributeProperties()");
 
    	// Unlike the update form, this sets nullability directly: optional makes the attribute
    	// nullable and required makes it non-nullable.
    	XSDAttributeUseCategory setValue =
    		xsdAttrUse.getUse();
    	
    	if(setValue.equals(XSDAttributeUseCategory.OPTIONAL_LITERAL)){
    		//Null Allowed is set to true
    		if(null != xsdAttrUse.getConstraint() && 
    				xsdAttrUse.getConstraint().equals(XSDConstraint.DEFAULT_LITERAL) && 
    					null != xsdAttrUse.getLexicalValue()){
    			//cannot specify default value if this is a null property
            	DKLogMessageInserts argsError =
            		new DKLogMessageInserts();
     		
                argsError.insert(attrClass.getName());
				throw new DKXMLException(DKMessageFed.getMessage(2695),
	                                       2695,
	                                       argsError);
    		}
			attrClass.setNullable(true);
    	}else if(setValue.equals(XSDAttributeUseCategory.REQUIRED_LITERAL)){
    		//Null Allowed is set to false
    		attrClass.setNullable(false);
    	}else{
    		//unsupported use
        	DKLogMessageInserts argsError =
        		new DKLogMessageInserts();
 		
            // Unsupported use categories are reported by qualified name with message 642, as in
            // the update form.
            argsError.insert(xsdAttrUse.getAttributeDeclaration().
            		getQName());
			throw new DKXMLException(DKMessage.getMessage(642),
					642, argsError);    		
    	}
	    	 
    	PXMLLogUtility.traceEntryExitLog(logger, " exiting setAttributeProperties()");			
    }
    
    private static void setAttributeProperties(Object cmObject, 
    		String attrClassName, 
    		XSDAnnotation xsdAnnotation,
    		int rootElementPXMLOption) throws DKXMLException, DKException{  
        
		PXMLLogUtility.traceEntryExitLog(logger, " entering setAttributeProperties()");		    	   
    
		//loop through the various annotations and set the values
		PXMLCMAnnotationFed.setObjPropertyByAnnotation(cmObject, 
				attrClassName, 
				xsdAnnotation, 
				_annotMap, 
				rootElementPXMLOption);
		
		PXMLLogUtility.traceEntryExitLog(logger, " exiting setAttributeProperties()");		    	   
    }
   
    /**
     * Copies type facts onto a newly created attribute, skipping facts that hold -1 or null, then
     * applies annotation and use properties.
     */
    private static void setAttributeTypeInformation(DKAttrDefFed attrClass, 
    		XSDAttributeDeclaration xsdAttrDecl,
    		XSDAttributeUse xsdAttrUse,
    		PXMLAttributeTypeInformationFed typeInfo,
    		int rootElementPXMLOption) throws DKXMLException, DKException { 
    	
		PXMLLogUtility.traceEntryExitLog(logger, " entering setAttributeTypeInformation()");

        //set type, maxlength, minlength, precision, scale from the
        //type information (-1 means not set)
		attrClass.setType(typeInfo.getDatatype());
    	    	
    	if(-1 != typeInfo.getMaxLength()){
    		//set the max length
    		attrClass.setSize(typeInfo.getMaxLength());
    	}
    	
    	if(-1 != typeInfo.getMinLength()){
    		//set the min length
    		attrClass.setMin(typeInfo.getMinLength());
    	}
    	
    	// Runs after the max length, so when both are set the exact length wins; for example max
    	// length 20 and length 10 leave size 10.
    	if(-1 != typeInfo.getLength()){
    		//set the size value (f_size)
    		attrClass.setSize(typeInfo.getLength());
    	}    	
    	
    	if(-1 != typeInfo.getPrecision()){
    		attrClass.setPrecision(typeInfo.getPrecision());
    	}
    	
    	if(-1 != typeInfo.getScale()){
    		attrClass.setScale(typeInfo.getScale());
    	}
    	
    	if(null != typeInfo.getMaxValue()){
    		attrClass.setMax(typeInfo.getMaxValue());
    	}
    	    	
    	// Runs after the min length, so a non-null minimum value replaces the minimum taken from
    	// the length facet.
    	if(null != typeInfo.getMinValue()){
    		attrClass.setMin(typeInfo.getMinValue());
    	}
    	    	
    	// Annotations are applied before the use, so a refused default value is found only after
    	// the type facts are already set.
    	setAttributeProperties(attrClass, xsdAttrDecl.getName(), 
    			xsdAttrDecl.getAnnotation(), rootElementPXMLOption);
    	
    	setAttributeProperties(attrClass, xsdAttrUse);
    	
    	PXMLLogUtility.traceEntryExitLog(logger, " exiting setAttributeTypeInformation()");		

    }
 }
