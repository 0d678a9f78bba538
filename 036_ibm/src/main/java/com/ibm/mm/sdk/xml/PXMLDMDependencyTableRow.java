package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

/**
 * A DependencyTableRow used for data modeling and ICM.
 *
 */

public class PXMLDMDependencyTableRow extends PXMLDependencyTableRow
{
	private static dkLog logger = DKLogAccessor.getInstance(PXMLDMDependencyTableRow.class.getName());

    /**
     * Constructor for PXMLDMDependencyTableRow
     * 
     * @param parentObjectID the ID of the parent-child relationship object
     * @param objDpendencySettings an array containing dependency rules for each dependent object
     */
    public PXMLDMDependencyTableRow(int parentObjectID, 
    						PXMLDMDependentObject[] objDpendencySettings)
    {
        // Passes null and -1 so the row itself carries no get method. invokeGetDepObjMethod uses
        // the get method held by each dependent object instead.
        super(parentObjectID, objDpendencySettings, null, null, -1);
    }
    
    /**
     * Constructor for PXMLDMDependencyTableRow
     * 
     * @param parentObjectID the ID of the parent-child relationship object
     * @param objDpendencySettings an array containing dependency rules for each dependent object
     * @param getMethodClass class that implements the get method 
     * @param getMethodName name of the get method
     * @param getMethodParam param needed for the get method
     */
    public PXMLDMDependencyTableRow(int parentObjectID, 
    							PXMLDMDependentObject[] objDpendencySettings,
    							Class getMethodClass, 
    							String getMethodName,
    							int getMethodParam)
    {
        super(parentObjectID, objDpendencySettings, getMethodClass, getMethodName, getMethodParam);
    }
        
     /**
     * method for invoke the get dependent object methods
     * 
     * @param objectIdx index of the dependency object
     * @param getMethodInputObj first argument of a static get method, otherwise the object the get method is invoked on
     * @return return values of get dependent object methods
     */
    public String[] invokeGetDepObjMethod(int objectIdx, 
    									Object getMethodInputObj,
    									PXMLCommonUtil commonUtil) 
    	throws DKException, DKXMLException
    {
    	 	
    	PXMLLogUtility.traceEntryExitLog(logger, " entering invokeGetDepObjMethod()"); 
        Object returnObject = null;
    	// objectIdx must lie within getDependentObjects(), and that entry must be a
    	// PXMLDMDependentObject. Otherwise this line throws ArrayIndexOutOfBoundsException or
    	// ClassCastException.
    	PXMLDMDependentObject dependentObject = (PXMLDMDependentObject) getDependentObjects()[objectIdx];
        
        
        //prepare the parameter for the method invoking
        Class getMethodClass = dependentObject.getGetMethodClass();
        String getMethodName = dependentObject.getGetMethodName();
        Object[] params = null;
        Class[] paramTypes = null;
        int paramLength = 0;
        int index = 0;
        Object optionParam  = null;
        
        //if the dependent object's get method is static, the input object is its first parameter and need to add 1 to the 
        //parameter length used to construct the parameter and parameter types 
        if (dependentObject.isStaticMethod())
        {
        	// The parameter count is 0, 1 or 2. For example, a static get method with an Integer
        	// option gets params {input, option} and types {input.getClass(), int}.
        	paramLength++;
        } 
        
        //if there is an optional parameter used by the dependent object get method, need to add 1 to the 
        //parameter length used to construct the parameter and parameter types
        optionParam = dependentObject.getOptionParameter();
        if (optionParam != null)
        	paramLength++;
  
        // For an instance method with no option, both arrays stay null and the method is invoked
        // with no arguments.
        if ( paramLength > 0) 
        {
            params = new Object[paramLength];
            paramTypes = new Class[paramLength];
        }
        
        
        //if the dependent object's get method is static, prepare the first parameter for the method invocation
        if (dependentObject.isStaticMethod())
        {
        	params[index] = getMethodInputObj;
        	// getMethodInputObj must be non-null for a static get method, because its run-time
        	// class is taken as the declared parameter type.
        	paramTypes[index] = getMethodInputObj.getClass();
            index++;
        }
        
        //if there is an optional parameter used by the dependent object get method, prepare the parameter for the 
        //method invoking. 
        Object searchCriteria = dependentObject.getOptionParameter();
        if (searchCriteria != null)
        {
            if (searchCriteria instanceof Integer)
            {        
            	params[index] = (Integer)searchCriteria;
            	// The primitive type is recorded here, so the get method is matched by an int (or
            	// short) parameter, not by Integer or Short.
            	paramTypes[index] = Integer.TYPE;
            }
            else if (searchCriteria instanceof Short)
            {
            	params[index] = (Short)searchCriteria;
            	paramTypes[index] = Short.TYPE;
            }	
        	index++;
        }
        
		String [] retValues;
		PXMLLogUtility.debugLog(logger, "Method name "+ getMethodName +", static method? "+ dependentObject.isStaticMethod());

        if (dependentObject.isStaticMethod())
        {
            returnObject = PXMLUtil.invokeStaticMethod(getMethodClass, getMethodName, params, paramTypes);
            retValues = extractValues(returnObject);
		
        }
        else
        {
            // For an instance method the input object is the target of the call and is not counted
            // among params.
            returnObject = PXMLUtil.invokeMethod(getMethodClass, getMethodName, getMethodInputObj, params, paramTypes);
            retValues = extractValues(returnObject);
        }
		
		PXMLLogUtility.traceEntryExitLog(logger, " exiting invokeGetDepObjMethod()"); 
		
		return retValues;
    }
}
