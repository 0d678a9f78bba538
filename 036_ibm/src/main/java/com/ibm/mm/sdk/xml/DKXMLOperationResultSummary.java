package com.ibm.mm.sdk.xml;

import java.util.ArrayList;

/**
 * Collects the operation type, the overall result and exception, and one DKXMLObjectResult per
 * object. Only the protected setters change it.
 */
public class  DKXMLOperationResultSummary
{
	/**
	 * These values equal the constants of the same names in DKXMLProgressHandler.
	 */
	static public final short IMPORT_OPERATION = 0;
	static public final short EXPORT_OPERATION = 1;
	static public final short SUCCESS = 0;
	static public final short FAILURE = 1;
	static public final short SUCCESS_WITH_CYCLE = 2;
	
	/**
	 * Retrieves the type of operation that was performed.
	 *
	 * @return	the type of operation, which is one of the following:<BR><BR>
	 *			IMPORT_OPERATION<BR>
	 *			EXPORT_OPERATION 
	 */	
	public short getOperationType()
	{
		return _operationType;
	}
	
	/**
	 * Retrieves a list of DKXMLObjectResult objects, each holding an object that 
	 * has been imported/exported and this object's status from doing
	 * the import/export operation.
	 *
	 * @return	an ArrayList of DKXMLObjectResult
	 * @see DKXMLObjectResult
	 */	
	public ArrayList getObjectList()
	{
		// Returns the live internal list. Later reports add to it, and reset empties it.
		return _objectList;
	}
	
	/**
	 * Retrieves the result of the operation done.
	 *
	 * @return	the result of the operation which is one of the following:<BR><BR>
	 *			SUCCESS<BR>
	 *			FAILURE<BR>
	 *			SUCCESS_WITH_CYCLE
	 */	
	public short getResult()
	{
		return _result;
	}
	
	/**
	 * Retrieves the exception that affected the entire operation, if any. 
	 *
	 * @return	the entire operation exception error 
	 */	
	public Exception getException()
	{
		return _exc;
	}
	
	/**
	 * The list is created once here and only cleared afterwards, so getObjectList never returns
	 * null.
	 */
	protected DKXMLOperationResultSummary()
	{
		_objectList = new ArrayList();
	}
	
	/**
	 * Restores the state of a new instance. The list is emptied in place, so a list handed out
	 * earlier is emptied too.
	 */
	protected void reset() {
		_objectList.clear();
		_operationType = -1;
		_exc = null;
		_result = SUCCESS;
	}
	
	protected void setOperationType(short operationType)
	{
		_operationType = operationType;
	}
	
	protected void setResult(short result)
	{
		_result = result;
	}
	
	protected void setException(Exception exp)
	{
		_exc = exp;
	}
	
	protected void reportResultOfEachOperation( int objectType, String objectName, short result, Exception exp)
	{
		// Results are appended in report order, with no duplicate check.
		_objectList.add( new DKXMLObjectResult( objectName, objectType, result, exp));
	}
	
	protected void reportResultOfEachOperation( int objectType, String objectName, int dependeeObjectType, 
		String dependeeObjectName, short result, Exception exp)
	{
		_objectList.add( new DKXMLObjectResult( objectName, objectType, result, exp, 
			dependeeObjectType, dependeeObjectName));
	}
	
	private short _operationType = -1;
	private ArrayList _objectList = null;
	private short _result = SUCCESS;
	private Exception _exc = null;
	
	/**
	 * This is an inner class, so each result is tied to an enclosing summary. It is created only
	 * through the protected constructors.
	 */
	public class DKXMLObjectResult
	{
		public String getObjectName() 
		{
			return _objectName;
		}
		
		public int getObjectType() 
		{
			return _objectType;
		}

		public String getDependeeObjectName() 
		{
			return _dependeeObjectName;
		}
		
		public int getDependeeObjectType() 
		{
			return _dependeeObjectType;
		}
		
		public short getResult()
		{
			return _result;
		}
		
		public Exception getException()
		{
			return _exc;
		}
		
		protected DKXMLObjectResult( String objectName, int objectType, short result, Exception exc) 
		{
			_objectType = objectType;
			_objectName = objectName;
			_result = result;
			_exc = exc;
		}
		
		protected DKXMLObjectResult( String objectName, int objectType, short result, Exception exc, 
			int dependeeObjectType, String dependeeObjectName) 
		{
			_objectType = objectType;
			_objectName = objectName;
			_result = result;
			_exc = exc;
			_dependeeObjectType = dependeeObjectType;
			_dependeeObjectName = dependeeObjectName;
		}
		
		int _objectType = -1;
		String _objectName = null;
		/**
		 * The dependee fields stay -1 and null unless the dependee form of reporting was used.
		 */
		int _dependeeObjectType = -1;
		String _dependeeObjectName = null;
		short _result = SUCCESS;
		Exception _exc = null;
	}
}
