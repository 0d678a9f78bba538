package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

/**
*<EXPRES_INTERNAL>
* The DKExitPropertiesICM is an internal extension attached to
* data object properties to provide additional information to exit
* packages about the object being processed.
*</EXPRES_INTERNAL>
**/
public final class DKExitPropertiesICM implements dkExtension
{
	/**
	 * Sentinel meaning the classification has not been looked up yet. The accepted known values
	 * are 0 to 3, matching the labels in classification2String. Only this value triggers a lookup
	 * in determineClassification.
	 */
	public static final short CLASSIFICATION_UNDETERMINED = -1;
	/** Constants **/
	private static final String DK_ICM_PROPERTY_CONTINUE_EXITS = "DKExitPropertiesICM::continueExits";
	/**
	 * Value returned by getName, through which this extension is identified.
	 */
	private static final String EXTENSION_NAME = "DKExitPropertiesICM";

	/**
	* MEMBER VARIABLES
	* -classification:  caches the classification of this object
	*  so we don't have to go out of this process.
	* -dataObject:  pointer to the current ddo instance being
	*  processed so we don't have to keep passing one into every
	*  call..
	**/
	private short _classification = CLASSIFICATION_UNDETERMINED;
	/**
	 * Stays null until setObject is called. Every operation except getObject and getName checks it
	 * first through validateDataObjectSet.
	 */
	private DKDDO _dataObject = null;

	/** Private logger **/
	private static dkLog _logger = null;

	/**
	* <EXPRES_INTERNAL>
	* Default Constructor - obtains the logger and resets the cached state.
	* </EXPRES_INTERNAL>
	**/
	public DKExitPropertiesICM()
	{
		// The logger is held in a static field and reassigned by each construction. Every method
		// logs through it, so it must be set before the first trace call below.
		_logger = DKLogAccessor.getInstance(DKExitPropertiesICM.class.getName());
		if(_logger.isEnabled_trace_entry_exit())
			_logger.trace_entry_exit(" + DKExitPropertiesICM::CTOR()  ALREADY ENTERED.");
		
		// Starting as undetermined guarantees the first classification query performs a lookup
		// rather than trusting a stale value.
		_classification = -1;
		_dataObject = null;
		
		if(_logger.isEnabled_trace_entry_exit())
			_logger.trace_entry_exit(" - DKExitPropertiesICM::CTOR()");
	}
	
	/**
	* <EXPRES_INTERNAL>
	* This method can be called by Pre and Post Exit code to signal to the 
	* API if any remaining registered exit code should be called for this exit point.
	*
	* This is all handled via the DKDDO / properties interface.
	* This extension attaches a special Boolean property named <B>DK_ICM_PROPERTY_CONTINUE_EXITS</B>
	* to explicitly signal the API if more exit packages should be called.  The continue
	* flag can be queried via the 'public boolean continueExits()' method.
	*
	* <EM>PARAMETERS:</EM>
	* <li>boolean bContinueExits:  signals if further Pre/Post Exit implementations
	*  should still be called for this object.
	*
	* @exception com.ibm.mm.sdk.common.DKException - if no data object is set.
	* </EXPRES_INTERNAL>
	**/
	public final void setContinueExits(boolean bContinueExits) throws DKException
	{
		if(_logger.isEnabled_debug())
			_logger.debug(" + DKExitPropertiesICM::setContinueExits(" + bool2String(bContinueExits) + ")");
		else if(_logger.isEnabled_trace_entry_exit())
			_logger.trace_entry_exit(" + DKExitPropertiesICM::setContinueExits(boolean bContinueExits)");
		
		/** REQUIRED VALIDATION:  must have a valid data object to operate on **/
		validateDataObjectSet("DKExitPropertiesICM::setContinueExits");
		
		/** DEFINE LOCAL WORKING VARIABLES **/
		Boolean value;
		// Throughout this class, a property id of 0 means the data object has no such property.
		// Found properties are tested with > 0 below.
		short   valueId = 0;

		/** GET DETERMINE ID OF VALUE PROPERTY **/
		valueId=_dataObject.propertyId(DK_ICM_PROPERTY_CONTINUE_EXITS);
		
		/** CREATE NEW BOOLEAN TO SET VALUE **/
		value = new Boolean(bContinueExits);
		
		/** REGISTER NEW PROPERTY OR SET VALUE **/
		if(valueId==0)
		{
			// The property is added only on the first call for this data object. Later calls
			// overwrite it by id, so the data object never holds two continue flags.
			_dataObject.addProperty(DK_ICM_PROPERTY_CONTINUE_EXITS, value);
			
			if(_logger.isEnabled_debug())
				_logger.debug("   DKExitPropertiesICM::setContinueExits:  Added property '" + DK_ICM_PROPERTY_CONTINUE_EXITS + "' to data object and set value to '" + obj2String(value) + "'");
		}
		else
			_dataObject.setProperty(valueId, value);

		if(_logger.isEnabled_debug())
			_logger.debug(" - DKExitPropertiesICM::setContinueExits(" + bool2String(bContinueExits) + ")");
		else if(_logger.isEnabled_trace_entry_exit())
			_logger.trace_entry_exit(" - DKExitPropertiesICM::setContinueExits(boolean bContinueExits)");
	}
	
	/**
	* <EXPRES_INTERNAL>
	* This method will return the value of the continue exits flag as
	* previously set by setContinueExits(boolean value) or will return true
	* if not found in the properties interface of the underlying data object
	* associated to this object.
	*
	* @return boolean bContinueExits: signals if further Pre/Post Exit implementations
	*  should still be called for this object.
	*
	* @exception com.ibm.mm.sdk.common.DKException - if no data object is set.
	* </EXPRES_INTERNAL>
	**/
	public final boolean continueExits() throws DKException
	{
		/** LOGGING **/
		if(_logger.isEnabled_debug())
			_logger.debug(" + DKExitPropertiesICM::continueExits()");
		else if(_logger.isEnabled_trace_entry_exit())
			_logger.trace_entry_exit(" + DKExitPropertiesICM::continueExits()");
		
		/** REQUIRED VALIDATION:  must have a valid data object to operate on **/
		validateDataObjectSet("DKExitPropertiesICM::continueExits");
	
		/** DEFINE LOCAL WORKING VARIABLES **/
		Object propValue = null;
		// Zero is the not-found id, so nothing is read unless propertyId reports a real id.
		short  propIndex=0;
		// If no exit has called setContinueExits, remaining exits keep running. Only an explicit
		// false stops them.
		boolean bReturn = true; // default is true
		
		/** LOOK FOR THIS SPECIAL FLAG PROPERTY IN THE DATA OBJECT **/
		propIndex = _dataObject.propertyId(DK_ICM_PROPERTY_CONTINUE_EXITS);
		// Any id above zero counts as found. Zero, or anything below it, falls back to the default
		// of true.
		if(propIndex > 0)
		{
			/** PROPERTY IS FOUND - LOOK FOR VALUE **/
			propValue = _dataObject.getProperty(propIndex);
			// The cast assumes the property holds a Boolean, as setContinueExits writes it. Any
			// other type stored under this name would raise ClassCastException here.
			bReturn = ((Boolean)propValue).booleanValue();
			
			/**
			* LOGGING
			**/
			if(_logger.isEnabled_debug())
				_logger.debug("   DKExitPropertiesICM::continueExits:  Found property '" + DK_ICM_PROPERTY_CONTINUE_EXITS + "' in data object with value to '" + obj2String(Boolean.valueOf(bReturn)) + "'");
		}
		else
		{
			/** LOGGING **/
			if(_logger.isEnabled_debug())
				_logger.debug("   DKExitPropertiesICM::continueExits:  Did not find property '" + DK_ICM_PROPERTY_CONTINUE_EXITS + "' in data object.  Using 'true' as default.");
		}
		
		/** LOGGING **/
		if(_logger.isEnabled_debug())
			_logger.debug(" - DKExitPropertiesICM::continueExits()  return(" + bool2String(bReturn) + ")");
		else if(_logger.isEnabled_trace_entry_exit())
			_logger.trace_entry_exit(" - DKExitPropertiesICM::continueExits()  return(boolean bContinueExits)");
		
		return bReturn;
	}
	
	/**
	* <EXPRES_INTERNAL>
	* Sets the DKDDO data object which is being operated on by this
	* exit extension.  If the same data object is already set, the
	* cached information of this object is kept.
	*
	* <EM>PARAMETERS:</EM>
	* <li>DKDDO ddo: required, contains the data object being acted upon
	* by this exit runtime interface.
	* <li>short optionalKnownClassification: the classification of the object
	* if already known, or CLASSIFICATION_UNDETERMINED.
	*
	* <EXPRES_NOTE>
	* <EM>USAGE:</EM>   It is an error to pass 'null' to this method.
	* This method can only be called by the API.  It is considered an
	* internal API and can only be called by the API and NOT by a
	* registered Exit Implementation.
	* </EXPRES_NOTE>
	*
	* @exception com.ibm.mm.sdk.common.DKException - if the DKDDO is found
	*  to be null or the classification is not a known value.
	* </EXPRES_INTERNAL>
	**/
	public final void setObject(DKDDO ddo, short optionalKnownClassification)
		throws DKException
	{
		if(_logger.isEnabled_debug())
			_logger.debug(" + DKExitPropertiesICM::setObject(ddo='" + obj2String(ddo) + "', optionalKnownClassification='" + classification2String(optionalKnownClassification) + "')");
		else if(_logger.isEnabled_trace_entry_exit())
			_logger.trace_entry_exit(" + DKExitPropertiesICM::setObject(DKDDO ddo,short optionalKnownClassification)");
        
        	/**
		* ERROR CHECK:  An object being null is an error condition.
		**/
		if(ddo == null)
		{
			/** MESSAGE BUILDING **/
			StringBuffer errorMessage = new StringBuffer();
			errorMessage.append(DKMessageICM.getMessage(3854));
			errorMessage.append(" :: " );
			errorMessage.append(DKMessage.getMessage(303));
			errorMessage.append(" :: " );
			errorMessage.append(DKMessage.getMessage(385));
			
			/** LOGGING **/
			StringBuffer loggingMessage = new StringBuffer();
			loggingMessage.append("   (ERROR) DKExitPropertiesICM::setObject: ");
			loggingMessage.append(errorMessage.toString());
			loggingMessage.append(";  This error is thrown if DKDDO object parameter");
			loggingMessage.append(" is 'null'.  This API should only be called by");
			loggingMessage.append(" the API, not by a registered Exit Implementation,");
			loggingMessage.append(" as documented in the class and method documentation.");
			loggingMessage.append(" Since this did occur, then the API internally is");
			loggingMessage.append(" handing a 'null' value.  Either the API has experienced");
			loggingMessage.append(" an internal error or it was given a 'null' value as");
			loggingMessage.append(" user input to one of its methods.  If a user of");
			loggingMessage.append(" the API created an instance of this object against");
			loggingMessage.append(" the correct usage of this object documented for this");
			loggingMessage.append(" method, it is possible that the 3rd party is sending 'null'.");
			_logger.error(loggingMessage.toString());   
			DKException wrappedException = null;
			
			// Every failure in this class is thrown with code 3854, except setName, which uses
			// 5251. The text is three catalog messages joined by " :: ".
			throw new DKException(errorMessage.toString(), 3854);
		}

		// Only 0 to 3 and CLASSIFICATION_UNDETERMINED are accepted. Any other value is rejected
		// before the object is stored, so a bad call leaves the previous data object and
		// classification untouched.
		switch(optionalKnownClassification)
		{
			case 0:
			case 1:
			case 2:
			case 3:
			case CLASSIFICATION_UNDETERMINED:
				break;
			default:
				/** MESSAGE BUILDING **/
				StringBuffer errorMessage = new StringBuffer();
				errorMessage.append(DKMessageICM.getMessage(3854));
				errorMessage.append(" :: " );
				errorMessage.append(DKMessage.getMessage(303));
				errorMessage.append(" :: " );
				errorMessage.append(DKMessage.getMessage(314));
				
				/** LOGGING **/
				StringBuffer loggingMessage = new StringBuffer();
				loggingMessage.append("   (ERROR) DKExitPropertiesICM::setObject: ");
				loggingMessage.append(errorMessage.toString());
				loggingMessage.append(";  This error is thrown if the optional known");
				loggingMessage.append(" classification does not match any of the options");
				loggingMessage.append(" listed in this methods documentation.  Found invalid");
				loggingMessage.append(" value '");
				loggingMessage.append(optionalKnownClassification);
				loggingMessage.append("'.  This API should only be called by the API,");
				loggingMessage.append(" the API, not by a registered Exit Implementation,");
				loggingMessage.append(" as documented in the method documentation.");
				loggingMessage.append(" Since this did occur, then the API internally is");
				loggingMessage.append(" sending an invalid value.  If a user of");
				loggingMessage.append(" the API is calling tihs method against");
				loggingMessage.append(" the correct usage of this object documented for this");
				loggingMessage.append(" method, it is possible that the 3rd party is sending");
				loggingMessage.append(" the invalid value.");
				_logger.error(loggingMessage.toString());   
				DKException wrappedException = null;
					
				throw new DKException(errorMessage.toString(), 3854);
		}
		
		/** SHOULD WE RESET THE VALUES? **/
		if(_dataObject != ddo)
		{
			/** NEW OBJECT, DEFINE WORKING FIELDS **/
			_dataObject = ddo;
			// A caller that passes CLASSIFICATION_UNDETERMINED here forces a fresh lookup on the
			// next isDocument/isPart/isResource/isNonResource call. A known value skips that
			// lookup entirely.
			_classification = optionalKnownClassification;
		}
		else
		{
			/** IF THE OBJECTS MATCH, DON'T RESET INFORMATION TO PRESERVE CACHING **/
			if(_logger.isEnabled_debug())
				_logger.debug("   This object instance is already set inside this Exit Package.  Information will not be reset in order to maintain cached information in this object.");
		}
		if(_logger.isEnabled_debug())
			_logger.debug(" - DKExitPropertiesICM::setObject(ddo='" + obj2String(ddo) + "', optionalKnownClassification='" + classification2String(optionalKnownClassification) + "')");
		else if(_logger.isEnabled_trace_entry_exit())
			_logger.trace_entry_exit(" - DKExitPropertiesICM::setObject(DKDDO ddo,short optionalKnownClassification)");
	}

	/**
	* <EXPRES_INTERNAL>
	* Returns the DKDDO data object reference associated to this
	* extended object.
	*
	* @return DKDDO dataObject:  the internal data object
	*  associated to this API exit package.
	*
	* @exception Exception - currently, this method does not throw any exception.
	* @see #setObject(DKDDO, short)
	* </EXPRES_INTERNAL>
	**/
	public final DKDDO getObject() throws DKException, Exception
	{
		if(_logger.isEnabled_debug())
			_logger.debug(" + DKExitPropertiesICM::getObject()");
		else if(_logger.isEnabled_trace_entry_exit())
			_logger.trace_entry_exit(" + DKExitPropertiesICM::getObject()");
		
		// No validation is done here. The result is null if setObject has not been called yet.
		DKDDO rc = _dataObject;
		
		if(_logger.isEnabled_debug())
			_logger.debug(" - DKExitPropertiesICM::getObject()  return('" + obj2String(rc) + "')");
		else if(_logger.isEnabled_trace_entry_exit())
			_logger.trace_entry_exit(" - DKExitPropertiesICM::getObject()  return(DKDDO dataObject)");
	
		return rc;
	}
	
	/**
	* <EXPRES_INTERNAL>
	* This method returns true if the object associated to this Exit Extension
	* is classified as a document model (DK_ICM_ITEMTYPE_CLASS_DOC_MODEL).
	*
	* @return boolean bIsDocument:  documents the state of the current object.
	*
	* @exception com.ibm.mm.sdk.common.DKException - if no data object is set or
	*  the item type view is not found.
	* @exception Exception - if an exception occurs while processing the
	*  determination of the base item type.
	* </EXPRES_INTERNAL>
	**/
	public final boolean isDocument() throws DKException, Exception
	{	
		if(_logger.isEnabled_debug())
			_logger.debug(" + DKExitPropertiesICM::isDocument()");
		else if(_logger.isEnabled_trace_entry_exit())
			_logger.trace_entry_exit(" + DKExitPropertiesICM::isDocument()");

		/** REQUIRED VALIDATION:  must have a valid data object to operate on **/
		validateDataObjectSet("DKExitPropertiesICM::isDocument");
		
		/** DETERMINE CLASSIFICATION **/
		determineClassification();
		
		/** DEFINE LOCAL WORKING VARIABLES **/ 
		boolean bIsDocument = false;
		
		// 2 = DK_ICM_ITEMTYPE_CLASS_DOC_MODEL
		if(_classification == 2)
			bIsDocument = true;
		
		if(_logger.isEnabled_debug())
			_logger.debug(" - DKExitPropertiesICM::isDocument()  return('" + bool2String(bIsDocument) + "')");
		else if(_logger.isEnabled_trace_entry_exit())
			_logger.trace_entry_exit(" - DKExitPropertiesICM::isDocument()  return(boolean bIsDocument)");

		return bIsDocument;
	}

	/**
	* <EXPRES_INTERNAL>
	* This method returns true if the object associated to this Exit Extension
	* is classified as a plain item (DK_ICM_ITEMTYPE_CLASS_ITEM).
	*
	* @return boolean bIsNonResource:  returns true if this object is a 
	*  plain item which is not a resource item.
	*
	* @exception DKException - if no data object is set or the item type view is not found.
	* @exception Exception - if an exception occurs while processing the
	*  determination of the base item type.
	* </EXPRES_INTERNAL>
	**/
	public final boolean isNonResource() throws DKException, Exception
	{
		if(_logger.isEnabled_debug())
			_logger.debug(" + DKExitPropertiesICM::isNonResource()");
		else if(_logger.isEnabled_trace_entry_exit())
			_logger.trace_entry_exit(" + DKExitPropertiesICM::isNonResource()");
		
		/** REQUIRED VALIDATION:  must have a valid data object to operate on **/
		validateDataObjectSet("DKExitPropertiesICM::isNonResource");
		
		/** DETERMINE CLASSIFICATION **/
		determineClassification();
		
		/** DEFINE LOCAL WORKING VARIABLES **/ 
		boolean bIsNonResource = false;
		
		// 0 = DK_ICM_ITEMTYPE_CLASS_ITEM
		if(_classification == 0)
			bIsNonResource = true;
		
		if(_logger.isEnabled_debug())
			_logger.debug(" - DKExitPropertiesICM::isNonResource()  return('" + bool2String(bIsNonResource) + "')");
		else if(_logger.isEnabled_trace_entry_exit())
			_logger.trace_entry_exit(" - DKExitPropertiesICM::isNonResource()  return(boolean bIsNonResource)");

		return bIsNonResource;
	}
	
	/**
	* <EXPRES_INTERNAL>
	* This method returns true if the object associated to this Exit Extension
	* is classified as a document part (DK_ICM_ITEMTYPE_CLASS_DOC_PART).
	*
	* @return boolean bIsPart:  returns true if this object is a part type
	*  and will return false otherwise.
	*
	* @exception com.ibm.mm.sdk.common.DKException - if no data object is set or
	*  the item type view is not found.
	* @exception Exception - if an exception occurs while processing the
	*  determination of the base item type.
	* </EXPRES_INTERNAL>
	**/
	public final boolean isPart() throws DKException, Exception
	{
		if(_logger.isEnabled_debug())
			_logger.debug(" + DKExitPropertiesICM::isPart()");
		else if(_logger.isEnabled_trace_entry_exit())
			_logger.trace_entry_exit(" + DKExitPropertiesICM::isPart()");
		
		/** REQUIRED VALIDATION:  must have a valid data object to operate on **/
		validateDataObjectSet("DKExitPropertiesICM::isPart");
		
		/** DETERMINE CLASSIFICATION **/
		determineClassification();
		
		/** DEFINE LOCAL WORKING VARIABLES **/ 
		boolean bIsPart = false;
		
		// 3 = DK_ICM_ITEMTYPE_CLASS_DOC_PART
		if(_classification == 3)
			bIsPart = true;
		
		if(_logger.isEnabled_debug())
			_logger.debug(" - DKExitPropertiesICM::isPart()  return('" + bool2String(bIsPart) + "')");
		else if(_logger.isEnabled_trace_entry_exit())
			_logger.trace_entry_exit(" - DKExitPropertiesICM::isPart()  return(boolean bIsPart)");
		
		return bIsPart;
	}
	
	/**
	* <EXPRES_INTERNAL>
	* This method returns true if the object associated to this Exit Extension
	* is classified as a resource item (DK_ICM_ITEMTYPE_CLASS_RESOURCE_ITEM).
	*
	* @return boolean bIsResource:  returns true if this object is a resource item
	*  and will return false otherwise.
	*
	* @exception com.ibm.mm.sdk.common.DKException - if no data object is set or
	*  the item type view is not found.
	* @exception Exception - if an exception occurs while processing the
	*  determination of the base item type.
	* </EXPRES_INTERNAL>
	**/
	public final boolean isResource() throws DKException, Exception
	{
		if(_logger.isEnabled_debug())
			_logger.debug(" + DKExitPropertiesICM::isResource()");
		else if(_logger.isEnabled_trace_entry_exit())
			_logger.trace_entry_exit(" + DKExitPropertiesICM::isResource()");

		/** REQUIRED VALIDATION:  must have a valid data object to operate on **/
		validateDataObjectSet("DKExitPropertiesICM::isResource");
		
		/** DETERMINE CLASSIFICATION **/
		determineClassification();
		
		/** DEFINE LOCAL WORKING VARIABLES **/ 
		boolean bIsResource = false;
		
		// 1 = DK_ICM_ITEMTYPE_CLASS_RESOURCE_ITEM
		if(_classification == 1)
			bIsResource = true;
		
		if(_logger.isEnabled_debug())
			_logger.debug(" - DKExitPropertiesICM::isResource()  return('" + bool2String(bIsResource) + "')");
		else if(_logger.isEnabled_trace_entry_exit())
			_logger.trace_entry_exit(" - DKExitPropertiesICM::isResource()  return(boolean bIsResource)");

		return bIsResource;
	}
	
	/**
	* <EXPRES_INTERNAL>
	* This method returns the ACL binding level of the connection used by the
	* datastore of the data object associated to this Exit Extension.
	*
	* @return short aclBindingLevel:  the ACL binding level of the connection.
	*
	* @exception Exception - if no data object is set or the connection
	*  handle cannot be obtained.
	* </EXPRES_INTERNAL>
	**/
	public final short getAclBindingLevel() throws Exception
	{
		if(_logger.isEnabled_debug())
			_logger.debug(" + DKExitPropertiesICM::getAclBindingLevel()");
		else if(_logger.isEnabled_trace_entry_exit())
			_logger.trace_entry_exit(" + DKExitPropertiesICM::getAclBindingLevel()");
		
		/** REQUIRED VALIDATION:  must have a valid data object to operate on **/
		validateDataObjectSet("DKExitPropertiesICM::getAclBindingLevel");
		
		/** GET BINDING LEVEL DEFINED BY LOWEST LEVEL CONNECTION OBJECT **/
		short aclBindingLevelOfDatastore = ((PConnectHandleICM)_dataObject.getDatastore().handle("DSICM").handle()).getAclBindingLevel();
		
		/** LOGGING **/
		if(_logger.isEnabled_debug())
			_logger.debug(" - DKExitPropertiesICM::getAclBindingLevel()  return('" + aclBindingLevelOfDatastore + "')");
		else if(_logger.isEnabled_trace_entry_exit())
			_logger.trace_entry_exit(" - DKExitPropertiesICM::getAclBindingLevel()  return(short aclBindingLevel)");

		// Read from the connection handle on every call. Unlike the classification, the binding
		// level is never cached.
		return aclBindingLevelOfDatastore;
	}

	/**
	 * Looks up the item type view only while _classification is CLASSIFICATION_UNDETERMINED. The
	 * result is then cached until setObject receives a different instance. If the lookup throws,
	 * _classification stays undetermined, so the next query tries again.
	 */
	private final void determineClassification() throws DKException, Exception
	{
		if(_logger.isEnabled_trace_entry_exit())
			_logger.trace_entry_exit(" + DKExitPropertiesICM::determineClassification()");
	
		/** DETERMINE CLASSIFICATION TYPE OF OBJECT **/
		if(_classification == CLASSIFICATION_UNDETERMINED)
		{
			/** LOGGING **/
			if(_logger.isEnabled_debug())
				_logger.debug("   DKExitPropertiesICM::determineClassification():  The classification is currently undetermined.  This method will lookup the item type classification.");
			
			/** DEFINE LOCAL WORKING VARIABLES **/
			String objectType = _dataObject.getPidObject().getObjectType();
			// The datastore definition must be a DKDatastoreDefICM, or the cast throws
			// ClassCastException before any lookup.
			DKDatastoreDefICM dsDef = (DKDatastoreDefICM)_dataObject.getDatastore().datastoreDef();
			DKItemTypeViewDefICM itvDef = null;
			
			/**
			* DETERMINE BASE OBJECT TYPE FROM GIVEN OBJECT TYPE.
			* CHECKS FOR FEDERATED SERVER MAPPINGS
			**/
			String baseObjectType = stripObjectTypeOfFedMapping(objectType);
			
			/** LOGGING **/
			if(_logger.isEnabled_debug())
				_logger.debug("   DKExitPropertiesICM::determineClassification():  Stripped object type of possible federated mapping from '" + objectType + "' to '" + baseObjectType + "'.");
				
			/** GET ITEM TYPE OR COMPONENT TYPE DEFINITION AND CHECK FOR NULL RETRIEVAL **/
			itvDef = (DKItemTypeViewDefICM)dsDef.retrieveComponentTypeView(baseObjectType);
			// If the view is not found, this throws code 3854. The message carries the original
			// objectType, not the stripped one, and _classification is left at
			// CLASSIFICATION_UNDETERMINED.
			if(itvDef == null)
			{
				StringBuffer errorMessage = new StringBuffer();
				errorMessage.append(DKMessageICM.getMessage(3854));
				errorMessage.append(" :: ");
				errorMessage.append(DKMessage.getMessage(400));
				errorMessage.append(objectType);
				throw new DKException(errorMessage.toString(), 3854);
			}
			
			/** GET CLASSIFICATION TYPE **/
			_classification = itvDef.getClassification();
			
			itvDef = null;
			_logger.debug("   DKExitPropertiesICM::determineClassification():  The classification has been determined to be '" + classification2String(_classification) + "'.  The cached value will be used for future requests while the same object is in this Exit Package.");
		}
		else
		{
			/** LOGGING **/
			if(_logger.isEnabled_debug())
				_logger.debug("   DKExitPropertiesICM::determineClassification():  The classification has already been determined to be '" + classification2String(_classification) + "'.  The cached value will be used.");
		}
		
		if(_logger.isEnabled_trace_entry_exit())
			_logger.trace_entry_exit(" - DKExitPropertiesICM::determineClassification()");
	}
	
	/**
	* <EXPRES_INTERNAL>
	* STATIC INTERNAL IMPLEMENTATION.
	* Returns the part of the object type after the last ';', which removes
	* a possible federated mapping prefix.  Returns the object type unchanged
	* if it contains no ';', and null for null.
	*
	* @param String currentObjectType:  the object type to strip.
	* </EXPRES_INTERNAL>
	**/
	private final static String stripObjectTypeOfFedMapping(String currentObjectType)
	{
		/** DEFINE LOCAL WORKING VARIABLES **/
		String rc = null;
		
		if(currentObjectType != null)
		{
			// lastIndexOf keeps only the final segment. For example, "X;Y;Doc" gives pos 3 and
			// returns "Doc". A trailing ';', as in "Doc;", gives pos 3 and an empty result.
			int pos = currentObjectType.lastIndexOf(';');
			if(pos < 0)
				rc = currentObjectType;
			else
				rc = currentObjectType.substring(pos + 1, currentObjectType.length());
		}
		
		return rc;
	}
		
	/**
	* <EXPRES_INTERNAL>
	* Tests to see if the data object has been properly set in validate
	* the object before it is used.  This method will check to see if
	* the reference to dataObject is 'null'.  If 'null' it will throw
	* an exception regarding the usage of this object being in error.
	*
	* @param String callerName: the name of the caller of this method,
	*  used in the logged error message.
	*
	* @exception DKException:  if the dataObject referenced by this
	*  object is 'null'.
	*
	* @see #setObject(DKDDO, short)
	* </EXPRES_INTERNAL>
	**/
	private final void validateDataObjectSet(String caller) throws DKException	
	{		
		// Checked before any use of _dataObject, so callers get a DKException with code 3854
		// instead of a NullPointerException.
		if(_dataObject == null)
		{		
			/**
			* This is an internal error.  An instance of this object should
			* always be given its data object by the API before it is used.
			**/
			StringBuffer errorMessage = new StringBuffer();
			errorMessage.append(DKMessageICM.getMessage(3854));
			errorMessage.append(" :: ");
			errorMessage.append(DKMessage.getMessage(385));
			
			/** LOGGING **/
			StringBuffer loggingMessage = new StringBuffer();
			loggingMessage.append("   (ERROR) ");
			loggingMessage.append(caller);
			loggingMessage.append(": ");
			loggingMessage.append(errorMessage.toString());
			loggingMessage.append(";  This error is thrown if the reference to the");
			loggingMessage.append(" object contained is 'null'.  If used by a");
			loggingMessage.append(" registered Exit Imlementation, the data object");
			loggingMessage.append(" should always be set by the API and this error");
			loggingMessage.append(" should not occur.  Since this did occur, then it");
			loggingMessage.append(" is likely that the API did not set the item or");
			loggingMessage.append(" part in this Exit Properties object before calling");
			loggingMessage.append(" this Exit Operation.  It is also possible that a user of");
			loggingMessage.append(" the API created an instance of this object against");
			loggingMessage.append(" the correct usage of this object documented in the");
			loggingMessage.append(" class documentation and constructor.");
			_logger.error(loggingMessage.toString());
			DKException wrappedException = null;

			throw new DKException(errorMessage.toString(), 3854);
		}
	}
	
	/**
	* <EXPRES_INTERNAL>
	* Returns the name of this exit extension.
	* </EXPRES_INTERNAL>
	**/
	public final String getName()
	{
		// The name is fixed because setName always throws, so this value never changes.
		return EXTENSION_NAME;
	}

	/**
	* <BR><EXPRES_INTERNAL>
	* Not supported for this extension; always logs an error and throws
	* a DKUsageError.
	*
	* @param String newName: ignored.
	* </EXPRES_INTERNAL>
	**/
	public final void setName(String newName) throws DKUsageError
	{
		/**
		* THIS METHOD SHOULD ***NEVER*** BE USED.
		**/
		
		/** ERROR MESSAGE BUILDING **/
		StringBuffer errorMessage = new StringBuffer();
		// setName always logs an error and throws DKUsageError with code 5251. No path renames the
		// extension.
		errorMessage.append(DKMessageICM.getMessage(5251));
		errorMessage.append(": ");
		errorMessage.append("DKExitPropertiesICM::setName()");
		
		/** LOGGER **/
		StringBuffer loggingMessage = new StringBuffer();
		loggingMessage.append("   (ERROR) DKExitPropertiesICM.setName(): ");
		loggingMessage.append(errorMessage.toString());
		loggingMessage.append(";  The setName() method should never be called");
		loggingMessage.append(" by the API or by a user of the API.");
		_logger.error(loggingMessage.toString());
		
		/** THROW EXCEPTION WITH TEXT **/
		DKException wrappedException = null;

		throw new DKUsageError(errorMessage.toString(), 5251);
	}
	
	/**
	* <EXPRES_INTERNAL>
	* STATIC INTERNAL IMPLEMENTATION.
	* This method will return the string interpretation of true/false
	* to allow for logging debug implementation.
	*
	* @param boolean bIsTrue
	* </EXPRES_INTERNAL>
	**/
	private final static String bool2String(boolean bIsTrue)
	{
		if (bIsTrue)
			return "true";
		else if (!bIsTrue)
			return "false";
		else
			return "boolean(unknown)";
	}
	
	/**
	* <EXPRES_INTERNAL>
	* STATIC INTERNAL IMPLEMENTATION
	* Returns the classification in string format.
	*
	* @param short classification
	* </EXPRES_INTERNAL>
	**/
	private final static String classification2String(short classification)
	{
		/** DEFINE LOCAL WORKING VARIABLES **/
		StringBuffer rc = new StringBuffer();
		
		// These labels are used only in log text. An unknown value still prints its number, so 2
		// becomes "DK_ICM_ITEMTYPE_CLASS_DOC_MODEL (2)" and 7 becomes "Unknown (7)".
		switch(classification)
		{
			case 0 :
				rc.append("DK_ICM_ITEMTYPE_CLASS_ITEM");
				break;
			case 1 :
				rc.append("DK_ICM_ITEMTYPE_CLASS_RESOURCE_ITEM");
				break;
			case 2 :
				rc.append("DK_ICM_ITEMTYPE_CLASS_DOC_MODEL");
				break;
			case 3 :
				rc.append("DK_ICM_ITEMTYPE_CLASS_DOC_PART");
				break;
			case CLASSIFICATION_UNDETERMINED:
				rc.append("DKExitPropertiesICM.CLASSIFICATION_UNDETERMINED");
				break;
			default:
				rc.append("Unknown");
		}
		rc.append(" (");
		rc.append(classification);
		rc.append(')');
		
		return rc.toString();
	}
	

	/**
	* <EXPRES_INTERNAL>
	* STATIC INTERNAL IMPLEMENTATION.
	* This method will return the expression string interpretation of
	* a DKDDO.
	*
	* @param DKDDO dataObject:  data object associated with this exit.
	* </EXPRES_INTERNAL>
	**/
	private final static String obj2String(DKDDO dataObject)
	{
		/** DEFINE LOCAL WORKING VARIABLES **/
		String objTypeName = "DKDDO";
		String pid = "";
		String prefix = "";
		
		if(dataObject == null)
		{
			prefix = "DKDDO<NULL>";
		}
		else
		{
			// The first matching instanceof test decides the name. A type that is a subtype of one
			// tested later must therefore be tested before it.
			if (dataObject instanceof DKVideoStreamICM)
			{
				objTypeName = "DKVideoStreamICM";
			}
			else if (dataObject instanceof DKStreamICM)
			{
				objTypeName = "DKStreamICM";
			}
			else if (dataObject instanceof DKTextICM)
			{
				objTypeName = "DKTextICM";
			}
			else if (dataObject instanceof DKImageICM)
			{
				objTypeName = "DKImageICM";
			}
			else if (dataObject instanceof DKLobICM)
			{
				objTypeName = "DKLobICM";
			}
	
			// A DKDDO without a PID is still described, so building a log message never fails on
			// it.
			DKPid objPid = dataObject.getPidObject();
			if(objPid == null)
			{
				prefix = objTypeName + "<PID IS NULL>";
			}
			else
			{
				prefix = objTypeName + "<" + objPid.getObjectType();
				String itemId = null;
			
				try
				{
					// A PID that is not a DKPidICM raises ClassCastException here. It is caught
					// and its message becomes part of the text, so logging never fails on a
					// non-ICM PID.
					itemId = ((DKPidICM)objPid).getItemId();
					pid = "[@ITEMID=\"" + itemId + "\"]>";
				}
				catch(ClassCastException cce)
				{
					pid = "[NOT ICM PID:'" + cce.getMessage() + "']>";
				}
			}
		}
		
		// For a null data object pid stays empty, giving "DKDDO<NULL>". Otherwise the text looks
		// like DKDDO<type[@ITEMID="id"]>.
		return prefix + pid;
	}
	
	/**
	* <EXPRES_INTERNAL>
	* STATIC INTERNAL IMPLEMENTATION.
	* This method will return the expression string interpretation of
	* a Boolean.
	*
	* @param Boolean bContinue:  the value to describe.
	* </EXPRES_INTERNAL>
	**/
	private final static String obj2String(Boolean bContinue)
	{
		/** DEFINE LOCAL WORKING VARIABLES **/
		String prefix = "Boolean<unknown>";
	
		/** GENERATE EXPRESSION VALUE **/
		if(bContinue == null)
			prefix = "Boolean<NULL>";
		else if(bContinue.booleanValue())
			prefix = "Boolean<true>";
		else if(!bContinue.booleanValue())
			prefix = "Boolean<false>";

		return prefix;
	}
}
