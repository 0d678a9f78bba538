package com.ibm.mm.sdk.xml;

/** 
 * A progress handler to allow retrieving import/export progress information while an import
 * or export operation is being performed. These call-back methods are called by the DKXML import/export
 * operation for monitoring purposes. Applications that want to display progress information
 * provide their own class implementing this interface.
 **/

public interface DKXMLProgressHandler
{
	/**
	 * These values equal the constants of the same names in DKXMLOperationResultSummary.
	 */
	static public final short IMPORT_OPERATION = 0;
	static public final short EXPORT_OPERATION = 1;
	
	static public final short SUCCESS = 0;
	static public final short FAILURE = 1;
	static public final short SUCCESS_WITH_CYCLE = 2;
	
	/**
	 * These are separate from the result codes, although they share the values 0 and 1.
	 */
	static public final short PROCEED= 0; 
	static public final short CANCEL = 1; 
		
    public abstract void reportEndOfOperation(short operationType, Exception exp);
    public abstract void reportTotalNumberOfObjects(int totalObjects, short operationType);
    public abstract void reset();	
    public abstract short reportResultOfEachOperation(short operationType, int objectType, String objectName, 
    	short result, Exception exp);
    
}
