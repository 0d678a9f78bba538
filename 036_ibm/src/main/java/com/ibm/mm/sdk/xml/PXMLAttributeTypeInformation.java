package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.dkLog;

import org.eclipse.xsd.XSDAttributeDeclaration;
import org.eclipse.xsd.XSDFractionDigitsFacet;
import org.eclipse.xsd.XSDLengthFacet;
import org.eclipse.xsd.XSDMaxFacet;
import org.eclipse.xsd.XSDMaxLengthFacet;
import org.eclipse.xsd.XSDMinFacet;
import org.eclipse.xsd.XSDMinLengthFacet;
import org.eclipse.xsd.XSDSimpleTypeDefinition;
import org.eclipse.xsd.XSDTotalDigitsFacet;
import org.w3c.dom.Element;

/** 
 * <p>
 * This class internalizes and stores attribute definition type information
 * that includes Information Integrator for Content specific annotations as well 
 * as standard XML schema data types. This class is also responsible for 
 * following a primitive inheritance hierarchy to extract the correct type
 * information if the attribute type is derived from another complex type. 
 * </p>
 */
public class PXMLAttributeTypeInformation {

	/**
	 * max value for INT attribute type
	 */
	private Integer		_maxValue = null;
	/**
	 * min value for INT attribute type
	 */
	private Integer		_minValue = null;

	/**
	 * precision for decimal
	 */
	private int			_precision = 5; 
	/**
	 * scale for decimal
	 */
	private int			_scale = 0; 

	/**
	 * the datatype of the attribute
	 */
	private short		_datatype = 0;
	/**
	 * max length for text attr type
	 */
	private int			_maxLength = -1;
	
	/**
	 * min length for text attr type
	 */
	private int			_minLength = -1;

	/**
	 * length for text attr type
	 */
	private int			_length = -1;

	/**
	 * Cached Class used only to name the logger. The static initializer below fills it on first
	 * use.
	 */
	static Class	attributeTypeClass;

	/** 
	 * Logger for this class
	 */
	private static dkLog logger = DKLogAccessor.getInstance((attributeTypeClass == null ? (attributeTypeClass = classForName("com.ibm.mm.sdk.xml.PXMLAttributeTypeInformation")) : attributeTypeClass).getName());

	/**
	 * Class.forName throws a checked ClassNotFoundException, which a field initializer cannot
	 * throw. It is rethrown as NoClassDefFoundError.
	 */
	static Class classForName(String s) { try { return Class.forName(s); } catch (ClassNotFoundException classnotfoundexception) { throw new NoClassDefFoundError(classnotfoundexception.getMessage()); } 
	}

	/**
	 * This constructor is used to create a PXMLAttributeTypeInformation object
	 * when given an initialized XSD AttributeDeclaration object 
	 */
	public PXMLAttributeTypeInformation (XSDAttributeDeclaration atd) throws DKXMLException
	{				
		// Resolves the anonymous or named simple type and reads the optional CM appinfo through
		// the two overridable hooks. It then sets the datatype code and the limits derived from
		// facets. Unsupported types throw DKXMLException.
		PXMLLogUtility.traceEntryExitLog(logger, " entering constructor()");

		// Extract appinfo and data type (base) from attribute type. Extract annotation if available
		Element datatypeAnnotation = null;
		XSDSimpleTypeDefinition attrSTD = null;
		XSDSimpleTypeDefinition baseSTD = null;
		// -1 means no datatype annotation was found. Branches below let an annotation replace the
		// default code only when this is not -1.
		short dataTypeValue = -1;
		// This is consulted only for a plain xsd:string type. Without the reference flag such a
		// type is rejected with 818.
		boolean isReferenceAttribute = false;

		// Determine if it is anonymous type or given type
		if ((attrSTD = atd.getAnonymousTypeDefinition()) == null)
		{
			// Not an anonymous type, get user defined type
			if ((attrSTD = atd.getTypeDefinition()) == null)
			{
				// Both anonymous and type defn are null, throw execption
				DKLogMessageInserts inserts = new DKLogMessageInserts();
				// Error 639 is raised when the declaration has neither an anonymous nor a named
				// type.
				inserts.insert(atd.getQName()); 
				throw new DKXMLException (DKMessage.getMessage(639), 639,inserts);	 	  
			}
		}

		// Now get the CM appinfo from the attribute declaration's annotation, if available
		datatypeAnnotation = PXMLCMAnnotation.extractCMAppinfoElement(atd.getAnnotation());		
		if (datatypeAnnotation != null)
		{
			// These hooks are virtual calls made during construction. Overrides therefore run
			// before any subclass field initializer and must not depend on subclass state.
			dataTypeValue = determineDataTypeValue(datatypeAnnotation);
			isReferenceAttribute = determineReferenceAttribute (datatypeAnnotation);
		}

		// Get base std from attrSTD
		baseSTD = attrSTD.getBaseTypeDefinition();

		// Get type information from baseSTD & attrSTD
		String baseTypeName = baseSTD.getName();
		String baseTypeNamespace = baseSTD.getTargetNamespace();

		String attrTypeNamespace = attrSTD.getTargetNamespace();
		String attrTypeName = attrSTD.getName();

		PXMLLogUtility.debugLog(logger, "XSD Type Info => base defn: " + 
				baseTypeName + " base namespace: " + baseTypeNamespace +
				" type defn: " + attrTypeName  + " type namespace: " + attrTypeNamespace + 
				" datatype annotation value: " + dataTypeValue +
				" isReferenceAttribute? " + isReferenceAttribute);  

		// Process type information only if it is XSD standard and belong to no namespace 
		// or namespace not differ from base namespace
		if ((baseTypeNamespace.equals("http://www.w3.org/2001/XMLSchema")) && 
				(attrTypeNamespace == null || attrTypeNamespace.equals(baseTypeNamespace)))
		{  
			// If base type is anySimpleType
			if (baseTypeName.equals("anySimpleType"))
			{
				// Check if type name is in the set of XSD standard types
				if (attrTypeName.equals("decimal"))
				{
					// A base of anySimpleType means the attribute type is itself an XSD primitive,
					// so its name alone selects the code. Annotations are ignored in this branch.
					_datatype = 6;
				}
				else if (attrTypeName.equals("float"))
				{
					_datatype = 5;
				}
				else if (attrTypeName.equals("dateTime"))
				{
					_datatype = 9;
				}
				else if (attrTypeName.equals("time")) 
				{
					_datatype = 8;
				}
				else if (attrTypeName.equals("date"))
				{
					_datatype = 7;
				}	
				else if (attrTypeName.equals("double"))
				{
					_datatype = 10;
				}
				else if (attrTypeName.equals("base64Binary"))
				{
					// Long text support
					_datatype = 18;
					// Unrestricted base64Binary gets 1048576 (1024 * 1024), the same default as
					// the derived base64Binary branch. Only _maxLength is set here, so _length
					// stays -1.
					_maxLength = 1048576; 
				} 
				else if (attrTypeName.equals("string")){ 

					// A plain string is accepted only when the hook reports a reference attribute,
					// and then as code 1 with no length limits.
					if(isReferenceAttribute){
						_datatype = 1;
					} else {
						// a plain string that is not a reference attribute is not allowed,
						// throw an exception
						DKLogMessageInserts inserts = new DKLogMessageInserts();
						inserts.insert(atd.getName()); 
						throw new DKXMLException (DKMessage.getMessage(818), 818,inserts);	 	  
					}

				} else if (attrTypeName.equals("anyURI")) {
					_datatype = 1;
					// anyURI gets 1024 for both limits, matching the default in the derived anyURI
					// branch.
					_maxLength = 1024;
					_length = _maxLength;
				} 
				else
				{
					DKLogMessageInserts inserts = new DKLogMessageInserts();
					inserts.insert(attrTypeName); 
					// Other primitives, such as boolean, reach this point and are rejected with
					// 643.
					throw new DKXMLException (DKMessage.getMessage(643), 643,inserts);	 	  
				}
			}
			else if (baseTypeName.equals("string"))
			{
				XSDLengthFacet lengthFacet = attrSTD.getEffectiveLengthFacet();
				XSDMaxLengthFacet maxLengthFacet = attrSTD.getEffectiveMaxLengthFacet();
				XSDMinLengthFacet minLengthFacet = attrSTD.getEffectiveMinLengthFacet();
				// If neither length nor maxLength is present, nothing below runs and _datatype
				// keeps its initial 0.
				if(lengthFacet != null) {
					//if maxlength is defined too, it should throw an exception 
					//if minLength is defined too, it should throw an exception
					//a datatype annotation value is not allowed together with length either
					if ((maxLengthFacet != null)|| (minLengthFacet != null)||
							(dataTypeValue != -1)) {

						// The length facet excludes minLength, maxLength and any datatype
						// annotation. Any such combination throws 818.
						DKLogMessageInserts inserts = new DKLogMessageInserts();
						inserts.insert(atd.getName()); 
						throw new DKXMLException (DKMessage.getMessage(818), 818,inserts);	 	  
					}
					_datatype = 2;
					// A fixed-length string sets only _length, and _maxLength and _minLength stay
					// -1.
					_length = Integer.parseInt(lengthFacet.getLexicalValue());
				} else if (maxLengthFacet!=null){
					// -1 marks an absent minLength. A negative minLength is only logged and is
					// still stored.
					int minLength_int = -1;
					if (minLengthFacet != null) {
						minLength_int = Integer.parseInt(minLengthFacet.getLexicalValue());
						if (minLength_int < 0) {
							PXMLLogUtility.errorLog(logger, "The string attribute cannot have min length which is negative.");
						}
					}
					_maxLength = Integer.parseInt(maxLengthFacet.getLexicalValue());
					// _length mirrors maxLength, so getLength and getMaxLength agree for bounded
					// strings.
					_length = _maxLength;
					_minLength = minLength_int;
					// use the annotated datatype if one was given
					if(dataTypeValue == -1) {
						_datatype = 1;
					} else {
						_datatype = dataTypeValue;
					}

				} 

			}
			// if base type is derived from decimal
			else if (baseTypeName.equals("decimal"))
			{
				// If these facets are absent, the defaults of precision 5 and scale 0 remain.
				XSDTotalDigitsFacet totalDigit = attrSTD.getEffectiveTotalDigitsFacet();
				XSDFractionDigitsFacet fractionDigit = attrSTD.getEffectiveFractionDigitsFacet(); 

				if (totalDigit != null)
				{
					// totalDigits below 5 is rejected with 819, so a stored precision is always at
					// least 5. For example, totalDigits 4 fails.
					_precision = totalDigit.getValue();
					// Need to throw exception if totalDigit < min precision
					if (_precision < 5)
					{
						DKLogMessageInserts inserts = new DKLogMessageInserts();
						inserts.insert(atd.getName()); 
						throw new DKXMLException (DKMessage.getMessage(819), 819,inserts);
					}
				}

				if (fractionDigit != null)
				{
					// fractionDigits is stored as given and is not compared with precision.
					_scale = fractionDigit.getValue();
				}

				// Built-in integer derives from decimal and lands here as code 4. Any datatype
				// annotation is ignored in this branch.
				if (attrTypeName != null && attrTypeName.equals("integer"))
				{
					_datatype = 4;
				}
				else {
					_datatype = 6;
				}				
			}
			// If base type is integer
			else if (baseTypeName.equals("integer"))
			{
				XSDMaxFacet maxFaced = attrSTD.getEffectiveMaxFacet();
				XSDMinFacet minFaced = attrSTD.getEffectiveMinFacet();

				int maxInt, minInt;

				if (maxFaced != null) 
				{
					// Exclusive bounds are stored as inclusive ones: maxExclusive 100 becomes 99
					// and minExclusive 0 becomes 1. Integer.valueOf throws NumberFormatException
					// for a lexical value outside the int range.
					maxInt = Integer.valueOf(maxFaced.getLexicalValue());
					_maxValue = (maxFaced.isExclusive())? new Integer(maxInt - 1): new Integer(maxInt);			
				}

				if (minFaced != null) 
				{
					minInt = Integer.valueOf(minFaced.getLexicalValue());
					_minValue = (minFaced.isExclusive())? new Integer(minInt + 1): new Integer(minInt);		
				}      	
				// use the annotated datatype if one was given
				if(dataTypeValue == -1) {					
					_datatype = 4;
				} else {
					_datatype = dataTypeValue;
				}
			}
			else if (baseTypeName.equals("long"))
			{
				XSDMaxFacet maxFaced = attrSTD.getEffectiveMaxFacet();
				XSDMinFacet minFaced = attrSTD.getEffectiveMinFacet();

				int maxInt, minInt;

				if (maxFaced != null) 
				{
					// Bounds are parsed as int here as well, so a long facet beyond the int range
					// throws NumberFormatException.
					maxInt = Integer.valueOf(maxFaced.getLexicalValue());
					_maxValue = (maxFaced.isExclusive())? new Integer(maxInt - 1): new Integer(maxInt);			
				}

				if (minFaced != null) 
				{
					minInt = Integer.valueOf(minFaced.getLexicalValue());
					_minValue = (minFaced.isExclusive())? new Integer(minInt + 1): new Integer(minInt);		
				}      	
				// a short type keeps its short datatype unless annotated as 13
				if (attrTypeName != null && attrTypeName.equals("short")) {
					// A type named short keeps code 3 unless annotated as 13. Every other
					// annotation is ignored for it.
					if (dataTypeValue == 13) {
						_datatype = 13;
					} else {
						_datatype = 3;
					}
				} else if(dataTypeValue == -1) {					
					_datatype = 4;
				} else {
					_datatype = dataTypeValue;
				}
			}
			// If base type is int
			else if (baseTypeName.equals("int"))
			{
				XSDMaxFacet maxFaced = attrSTD.getEffectiveMaxFacet();
				XSDMinFacet minFaced = attrSTD.getEffectiveMinFacet();

				int maxInt, minInt;

				if (maxFaced != null) 
				{
					maxInt = Integer.valueOf(maxFaced.getLexicalValue());
					_maxValue = (maxFaced.isExclusive())? new Integer(maxInt - 1): new Integer(maxInt);			
				}

				if (minFaced != null) 
				{
					minInt = Integer.valueOf(minFaced.getLexicalValue());
					_minValue = (minFaced.isExclusive())? new Integer(minInt + 1): new Integer(minInt);		
				}      	

				// a short type keeps its short datatype unless annotated as 13
				if (attrTypeName != null && attrTypeName.equals("short")) {
					// Built-in short has base int in XSD, so it arrives in this branch rather than
					// the short branch below.
					if (dataTypeValue == 13) {
						_datatype = 13;
					} else {
						_datatype = 3;
					}
				} else if(dataTypeValue == -1) {					
					_datatype = 4;
				} else {
					_datatype = dataTypeValue;
				}
			}
			// If base type is short
			else if (baseTypeName.equals("short"))
			{
				XSDMaxFacet maxFaced = attrSTD.getEffectiveMaxFacet();
				XSDMinFacet minFaced = attrSTD.getEffectiveMinFacet();

				int maxInt, minInt;

				if (maxFaced != null) 
				{
					maxInt = Integer.valueOf(maxFaced.getLexicalValue());
					_maxValue = (maxFaced.isExclusive())? new Integer(maxInt - 1): new Integer(maxInt);			
				}

				if (minFaced != null) 
				{
					minInt = Integer.valueOf(minFaced.getLexicalValue());
					_minValue = (minFaced.isExclusive())? new Integer(minInt + 1): new Integer(minInt);		
				}      	
				// use the annotated datatype if one was given
				if(dataTypeValue == -1) {					
					// Code 3 is the default for types restricted from short.
					_datatype = 3;
				} else {
					_datatype = dataTypeValue;
				}
			}      

			else if (baseTypeName.equals("base64Binary"))
			{
				XSDMaxLengthFacet maxLength = attrSTD.getEffectiveMaxLengthFacet();

				if (maxLength != null)
				{
					// A maxLength facet overrides the 1048576 default. _length mirrors whichever
					// value applies.
					_maxLength = Integer.parseInt(maxLength.getLexicalValue()); 
					_length = _maxLength;
				}
				else
				{
					_maxLength = 1048576; 
					_length = _maxLength;
				}
				// use the annotated datatype if one was given
				if(dataTypeValue != -1) {					
					// An annotation takes precedence over the base64Binary default of 18.
					_datatype = dataTypeValue;
				} else {
					_datatype = 18;
				}
			}
			else if (baseTypeName.equals("float"))
			{
				// Restrictions of float and double ignore both facets and annotations.
				_datatype = 5;
			} 	  
			else if (baseTypeName.equals("double"))
			{
				_datatype = 10;
			} 
			else if (baseTypeName.equals("anyURI"))
			{
				XSDMaxLengthFacet maxLength = attrSTD.getEffectiveMaxLengthFacet();

				if (maxLength != null)
				{
					// A maxLength facet overrides the 1024 default. The code is always 1, whatever
					// the annotation says.
					_maxLength = Integer.parseInt(maxLength.getLexicalValue()); 
					_length = _maxLength;
				}
				else
				{
					_maxLength = 1024;
					_length = _maxLength;
				}
				_datatype = 1;
			}
			else
			{
				// Any other XSD base, such as boolean or a date type used as a base, is rejected
				// with 643.
				DKLogMessageInserts inserts = new DKLogMessageInserts();
				inserts.insert(baseTypeName); 
				throw new DKXMLException (DKMessage.getMessage(643), 643,inserts);	 	  
			}
		} 	  
		else
		{
			// if complexTypeNamespace is user defined namespace, then no need to process type derivation
			// currently, this throws exception 
			DKLogMessageInserts inserts = new DKLogMessageInserts();
			// Types outside the XSD namespace are rejected. The message names the type, or the
			// base when the type has no name.
			if (attrTypeName != null) 
			{
				inserts.insert(attrTypeName);
			}    	  
			else 
			{
				inserts.insert(baseTypeName);
			}
			throw new DKXMLException (DKMessage.getMessage(643), 643,inserts);
		}
		PXMLLogUtility.debugLog(logger, "Assigned CM type: " + _datatype);
		PXMLLogUtility.traceEntryExitLog(logger, " exiting constructor()");
	}

	/**
	 * Provides the datatype of the attribute as a short datatype code.
	 */
	public short getDatatype()
	{	  
		// Returns 0 when no branch assigned a code, for example a string restriction without
		// length or maxLength.
		return _datatype;
	}

	/**
	 * Provides the ATTR_LENGTH maximum number of characters that can be stored 
	 * for string attributes
	 */
	public int getLength()
	{
		// Returns -1 when no length applies to the type.
		return _length;
	}
	/**
	 * Provides the ATTR_MAX_LENGTH maximum number of characters that can be stored 
	 * for string attributes
	 */
	public int getMaxLength()
	{
		return _maxLength;
	}
	
	/**
	 * Provides the ATTR_MAX_VALUE maximum integer value that can be stored 
	 * for integer attributes
	 */
	public Integer getMaxValue()
	{
		// Returns null when the type has no max facet. The ICM subclass substitutes range
		// defaults.
		return _maxValue;
	}
	
	/**
	 * Provides the minimum number of characters that can be stored 
	 * for string attributes
	 */
	public int getMinLength()
	{
		return _minLength;
	}
	/**
	 * Provides the ATTR_MIN_VALUE minimum integer value that can be stored 
	 * for integer attributes
	 */
	public Integer getMinValue()
	{
		return _minValue;
	}
	
	/**
	 * Provides the PRECISION maximum number of digits (without the decimal point) 
	 * that are stored as a decimal type.
	 */
	public int getPrecision()
	{
		return _precision;
	}
	
	/**
	 * Provides the SCALE maximum number of digits to the right of the decimal 
	 * point that are stored as a decimal type.
	 */
	public int getScale()
	{
		return _scale;
	}

	/**
	 * Should be implemented by subclasses to extract datatype value
	 * Default, for non-implemented subclass return -1, so the calling function can
	 * take next step!
	 * @param datatypeAnnotation The Annotation Element for data
	 * @return The datatype value, or -1 if none
	 * @throws DKXMLException
	 */
	protected short determineDataTypeValue(Element datatypeAnnotation) throws DKXMLException
	{
		// Returning -1 means every branch keeps its default datatype code.
		short value = -1;
		return value;
	}

	/**
	 *Should be implemented by subclasses to determine if the attribute is of reference type.
	 *Default for non-implemented subclass returns false, so the calling function can
	 *take next step! 
	 * @param datatypeAnnotation The Annotation Element for data
	 * @return true if the attribute is a reference attribute
	 * @throws DKXMLException
	 */
	protected boolean determineReferenceAttribute(Element datatypeAnnotation) throws DKXMLException
	{
		//Intended for implementation dependent result.
		return false;
	}
}
