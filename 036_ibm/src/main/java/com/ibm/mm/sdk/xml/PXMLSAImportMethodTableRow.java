/*
 * Holds one entry of an import dispatch table: an object-type string and numeric code paired with
 * a class and the name of a static method on it. invokeImportMethod calls that static method
 * reflectively with a fixed six-argument import signature and returns whatever it produces.
 * extractValues turns a method result that is a String, String array or Vector into a String
 * array.
 */
package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.Vector;

import org.w3c.dom.Node;

public class PXMLSAImportMethodTableRow 
{
	private int _objectTypeCode = -1;

	private String _objectType = null;
	/**
	 * Together with _importMethod, names the static method that invokeImportMethod looks up; a
	 * null class makes that call fail with message 303.
	 */
	private Class _importClass = null;
	private String _importMethod = null;

	// Trace Logger setup
	private static dkLog logger = 
		DKLogAccessor.getInstance(PXMLSAImportMethodTableRow.class.getName());

	public PXMLSAImportMethodTableRow(String objectType, int sysAdminObjectType, Class importClass, String importMethod) 
	{
		_objectType = objectType;
		_objectTypeCode = sysAdminObjectType;
		_importClass = importClass;
		_importMethod = importMethod;
	}

	public String getObjectType()
	{
		return _objectType;
	}

	public Class getimportClass()
	{
		return _importClass;
	}

	public String getimportMethod()
	{
		return _importMethod;
	}

	public int getObjectTypeCode()
	{
		return _objectTypeCode;
	}

	public String[] invokeGetSAImportMethod(int sysAdminObjectType, Object objectDef, PXMLSysAdminCommonUtilICM commonUtil)
			throws DKException, DKXMLException 
	{
		return null;
	}

	/**
	 * "import" methods defined in the table are invoked in the below method. 
	 */
	public Object invokeImportMethod(dkDatastore ds, Node sysAdminNode, String versionID, PXMLCommonUtil commonUtil, PXMLResultBucket resultBucket, int verStamp) 
		throws DKXMLException, DKException
	{
		Object objectDef = null;

		// Both arrays must line up index by index. verStamp is boxed as an Integer but declared as
		// int.class, so the lookup matches a method taking a primitive int.
		Object[] parameters = new Object[] {ds, sysAdminNode, versionID, commonUtil, resultBucket, new Integer(verStamp)};
		// The fourth type is the runtime class of commonUtil rather than PXMLCommonUtil, so the
		// lookup depends on the concrete utility class passed in.
		Class[] parameterTypes = new Class[] {dkDatastore.class, Node.class, String.class, commonUtil.getClass(), PXMLResultBucket.class, int.class};

		PXMLLogUtility.traceEntryExitLog(logger,"entering invokeImportMethod");
		// When no class is set, a DKXMLException with code 303 is thrown and the exit trace is not
		// logged.
		if (_importClass != null) 
		{
			objectDef = PXMLUtil.invokeStaticMethod(_importClass,_importMethod,parameters,parameterTypes);

			PXMLLogUtility.traceEntryExitLog(logger,"exiting invokeImportMethod");
			return objectDef;
		} else 
		{
			throw new DKXMLException(DKMessage.getMessage(303),303);
		}
	}

	/**
	 * A non-empty String becomes a one-element array, so "abc" gives {"abc"}; an empty String,
	 * null or any other type gives null. A String[] is returned as is. Vector elements are copied
	 * into a String array and must all be Strings, or toArray throws ArrayStoreException.
	 */
	protected String[] extractValues(Object methodResult) throws DKXMLException
	{	
		PXMLLogUtility.traceEntryExitLog(logger,"entering extractValues");

		String[] objProperties = null;

		if (methodResult != null) 
		{	
			if (methodResult instanceof String) 
			{	
				if (!((String) methodResult).equals("")) 
				{	
					objProperties = new String[1];	
					objProperties[0] = (String) methodResult;	
				}

			} 
			else if (methodResult instanceof String[]) 
			{	
				objProperties = (String[]) methodResult;	
			} 
			else if (methodResult instanceof Vector) 
			{	
				objProperties = (String[]) ((Vector) methodResult).toArray(new String[0]);	
			}
		}
		PXMLLogUtility.traceEntryExitLog(logger,"exiting invokeImportMethod");
		return objProperties;
	}
}
