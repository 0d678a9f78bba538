package com.ibm.mm.sdk.xml.compare;

import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.xml.PXMLAttributeTypeInformation;
import com.ibm.mm.sdk.xml.PXMLAttributeTypeInformationICM;

import org.eclipse.xsd.impl.XSDAttributeDeclarationImpl;

/**
 * This class is used for filling up the attribute comparison result table,
 * the methods in this class are called via the Java reflect service
 */
public class PXMLAttributeComparisonFiller
{

	/**
	 * These labels are the text written to the Type row. The table reaches this class's methods by
	 * name through reflection, so renaming a method breaks the lookup at run time, not at compile
	 * time.
	 */
	public static final String DK_CM_BLOB_STRING = "BLOB";
	public static final String DK_CM_CLOB_STRING = "CLOB";
	public static final String DK_CM_CHAR_STRING = "Character";
	public static final String DK_CM_VARCHAR_STRING = "Var Char";
    public static final String DK_CM_DBBLOB_STRING = "DB BLOB";
    
	/**
	 * get the type of the attribute
	 * 
	 * @param target - the attribute to be descripted
	 * @return - the type of the attribute
	 */
	public static String getAttributeType(XSDAttributeDeclarationImpl target) throws DKXMLException
    {
		// Every recognised code sets value and every other code throws, so this method never
		// returns null.
		String value = null;
		PXMLAttributeTypeInformationICM attr = new PXMLAttributeTypeInformationICM(target);
		// Only the codes listed here have a label. Any other code, such as 11 or 20, falls to the
		// default and throws error 2694 with the attribute name as the insert.
		switch(attr.getDatatype())
		{
		  case 1:
			value = DK_CM_VARCHAR_STRING;
			break;
		  case 2:
			value = DK_CM_CHAR_STRING;
			break;
		  case 3:				    			
		    value = "short";
		    break;
		  case 4:
			value = "integer";
			break;
		  case 5:
			value = "float";
			break;
          case 6:
             value = "decimal";
             break;
          case 7:
            value = "date";
            break;
          case 8:
             value = "time";
             break;
          case 9:
             value = "dateTime";
             break;
          case 10:
             value = "double";
             break;
		  case 18:
			value = DK_CM_BLOB_STRING;
			break;
		  case 19:
			value = DK_CM_CLOB_STRING;
			break;
          case 25:
              value = DK_CM_DBBLOB_STRING;
              break;
		  default:
			// unrecognized data type
			DKLogMessageInserts logData = new DKLogMessageInserts();
			logData.insert(target.getName());
			throw new DKXMLException(DKMessage.getMessage(2694),2694,logData);
		}
	  	return value;
	}
	
    
    
    /**
	 * get the length of the attribute
	 * 
	 * @param target - the attribute to be descripted
	 * @return - the length of the attribute
	 */
	public static String getAttributeLength(XSDAttributeDeclarationImpl target) throws DKXMLException
    {
		int value = 0;
		PXMLAttributeTypeInformation attr = new PXMLAttributeTypeInformation(target);
		value = attr.getLength();
	  	// The number is returned as decimal text; a length of 254 gives "254".
	  	return String.valueOf(value);
	}
    
    
    
    /**
	 * get the minimum length of the attribute
	 * 
	 * @param target - the attribute to be descripted
	 * @return - the minimum length of the attribute
	 */
	public static String getAttributeMinLength(XSDAttributeDeclarationImpl target) throws DKXMLException
    {
		int value = 0;
		PXMLAttributeTypeInformation attr = new PXMLAttributeTypeInformation(target);
		value = attr.getMinLength();
	  	return String.valueOf(value);
	}
    
    
    /**
	 * get the maximum length of the attribute
	 * 
	 * @param target - the attribute to be descripted
	 * @return - the maximum length of the attribute
	 */
	public static String getAttributeMaxLength(XSDAttributeDeclarationImpl target) throws DKXMLException
    {
		int value = 0;
		PXMLAttributeTypeInformation attr = new PXMLAttributeTypeInformation(target);
		value = attr.getMaxLength();
	  	return String.valueOf(value);
	}
    
    
    
    /**
	 * get the minimum value of the attribute
	 * 
	 * @param target - the attribute to be descripted
	 * @return - the minimum value of the attribute
	 */
	public static String getAttributeMinValue(XSDAttributeDeclarationImpl target) throws DKXMLException
    {
		PXMLAttributeTypeInformation attr = new PXMLAttributeTypeInformation(target);
	  	// A missing minimum is reported as "0", so an absent bound and an explicit zero show the
	  	// same text.
	  	if(attr.getMinValue() == null)
        {
            return "0";
        }
        else
        {
            return String.valueOf(attr.getMinValue());
        }
	}
    
    
    
    /**
	 * get the maximum value of the attribute
	 * 
	 * @param target - the attribute to be descripted
	 * @return - the maximum value of the attribute
	 */
	public static String getAttributeMaxValue(XSDAttributeDeclarationImpl target) throws DKXMLException
    {
		PXMLAttributeTypeInformation attr = new PXMLAttributeTypeInformation(target);
	    // A missing maximum is reported as "0", the same text as an explicit zero maximum.
	    if(attr.getMaxValue() == null)
        {
            return "0";
        }
        else
        {
            return String.valueOf(attr.getMaxValue());
        }
	}
    
    
    /**
	 * get the total of the attribute
	 * 
	 * @param target - the attribute to be descripted
	 * @return - the total of the attribute
	 */
	public static String getAttributeTotal(XSDAttributeDeclarationImpl target) throws DKXMLException
    {
		int value = 0;
		PXMLAttributeTypeInformation attr = new PXMLAttributeTypeInformation(target);
		// The Total row is filled from the precision of the type information.
		value = attr.getPrecision();
	    return String.valueOf(value);
	}
    
    
    
    /**
	 * get the fixed place of the attribute
	 * 
	 * @param target - the attribute to be descripted
	 * @return - the fixed place of the attribute
	 */
	public static String getAttributeFixPlace(XSDAttributeDeclarationImpl target) throws DKXMLException
    {
		int value = 0;
		PXMLAttributeTypeInformation attr = new PXMLAttributeTypeInformation(target);
		// The Fixed Places row is filled from the scale of the type information.
		value = attr.getScale();
	    return String.valueOf(value);
	}
    
}
