package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKXMLException;

/**
 * This class construct an object contains all the information required
 * to dynamic load a method for system administration
 */
public class PXMLSysAdminDynamicLoad {

	/**
	 * These fields are package-private, so same-package code can change them without going through
	 * the setters.
	 */
	String _methodName;
	/**
	 * Holds the caller's array itself, not a copy, so later changes to that array show up here.
	 */
	Class[] _paramList;
	String _className;
	/**
	 * The constructor never sets this field. It stays null until setClassName or setClassObject
	 * loads the class.
	 */
	Class _classObj;
	String _XMLName;
	boolean _isElement;
	/**
	 * No constructor or setter in this class assigns this field.
	 */
	String[] _keys;
	short _returnType;
	
	
	
	/* <p>
	 * 
	 * <table width="100%" border=2 >
	 * <tr><td height="29" colspan="2" valign="center" bgcolor="#CCCAF9"><div align="center"><B>Constructor</B></div></td></tr>
	 * <tr><td height="25" valign="middle" bgcolor="#CCCAF9" width="22%" valign="center"><B>Summary</B></td><td bgcolor="#FFFFFF" valign="center" width="78%">Constructor method of the <B>PXMLSysAdminDynamicLoad</B></td></tr>
	 * <tr><td height="25" valign="middle" bgcolor="#CCCAF9" width="22%"><B>Syntax</B></td><td bgcolor="#FFFFFF" valign="center" width="78%"><tt>public PXMLSysAdminDynamicLoad( String methodName,Class[] paramList,String className,String XMLName,boolean isElement,short returnType)</tt></td></tr>
	 * <tr><td height="25" valign="middle" bgcolor="#CCCAF9" width="22%"><B>Input Parameters</B></td><td bgcolor="#FFFFFF" valign="center" width="78%">
	 * <ul>
	 * <li><tt>methodName</tt> - the dynamic method name for a <B>PXMLSysAdminDynamicLoad</B> object</li>
	 * <li><tt>paramList</tt> - the parameter type list of the dynamic method for a <B>PXMLSysAdminDynamicLoad</B> object</li>
	 * <li><tt>className</tt> - the class name of the dynamic method for a <B>PXMLSysAdminDynamicLoad</B> object</li>
	 * <li><tt>XMLName</tt> - the name of the XML definition for a <B>PXMLSysAdminDynamicLoad</B> object</li>
	 * <li><tt>isElement</tt> - the flag to identify if the XML node should be an element or an attribute for a <B>PXMLSysAdminDynamicLoad</B> object</li>
	 * <li><tt>returnType</tt> - the return object type of the dynamic method for a <B>PXMLSysAdminDynamicLoad</B> object</li>
	 * </ul></td></tr>
	 * <tr><td height="25" valign="middle" bgcolor="#CCCAF9" width="22%"><B>Return Type</B></td><td bgcolor="#FFFFFF" valign="center" width="78%"></td></tr>
	 * </table></p>
	 */
	public PXMLSysAdminDynamicLoad(String methodName, Class[] paramList, String className, String XMLName, boolean isElement, short returnType) 
	{
		_methodName = methodName;
		_paramList = paramList;
		_className = className;
		_XMLName = XMLName;
		_isElement = isElement;
		_returnType = returnType;
	}

	/**
	 ** <p>
	 * 
	 * <table width="100%" border=2 >
	 * <tr><td height="29" colspan="2" valign="center" bgcolor="#CCCAF9"><div align="center"><B>setGetMethodName</B></div></td></tr>
	 * <tr><td height="25" valign="middle" bgcolor="#CCCAF9" width="22%" valign="center"><B>Summary</B></td><td bgcolor="#FFFFFF" valign="center" width="78%">setGetMethodName method of the <B>PXMLSysAdminDynamicLoad</B></td></tr>
	 * <tr><td height="25" valign="middle" bgcolor="#CCCAF9" width="22%"><B>Syntax</B></td><td bgcolor="#FFFFFF" valign="center" width="78%"><tt>public void setGetMethodName( String methodName)</tt></td></tr>
	 * <tr><td height="25" valign="middle" bgcolor="#CCCAF9" width="22%"><B>Input Parameters</B></td><td bgcolor="#FFFFFF" valign="center" width="78%">
	 * <ul>
	 * <li><tt>methodName</tt> - the dynamic method name for a <B>PXMLSysAdminDynamicLoad</B> object</li>
	 * </ul></td></tr>
	 * <tr><td height="25" valign="middle" bgcolor="#CCCAF9" width="22%"><B>Return Type</B></td><td bgcolor="#FFFFFF" valign="center" width="78%"></B></td></tr>
	 * </table></p>
	 */
	public void setGetMethodName(String methodName) {
		_methodName = methodName;
	}
	/**
	 ** <p>
	 * 
	 * <table width="100%" border=2 >
	 * <tr><td height="29" colspan="2" valign="center" bgcolor="#CCCAF9"><div align="center"><B>setParamList</B></div></td></tr>
	 * <tr><td height="25" valign="middle" bgcolor="#CCCAF9" width="22%" valign="center"><B>Summary</B></td><td bgcolor="#FFFFFF" valign="center" width="78%">setParamList method of the <B>PXMLSysAdminDynamicLoad</B></td></tr>
	 * <tr><td height="25" valign="middle" bgcolor="#CCCAF9" width="22%"><B>Syntax</B></td><td bgcolor="#FFFFFF" valign="center" width="78%"><tt>public void setParamList( Class[] paramList)</tt></td></tr>
	 * <tr><td height="25" valign="middle" bgcolor="#CCCAF9" width="22%"><B>Input Parameters</B></td><td bgcolor="#FFFFFF" valign="center" width="78%">
	 * <ul>
	 * <li><tt>paramList</tt> - the parameter type list of the dynamic method for a <B>PXMLSysAdminDynamicLoad</B> object</li>
	 * </ul></td></tr>
	 * <tr><td height="25" valign="middle" bgcolor="#CCCAF9" width="22%"><B>Return Type</B></td><td bgcolor="#FFFFFF" valign="center" width="78%"></B></td></tr>
	 * </table></p>
	 */
	public void setParamList(Class[] paramList) {
		_paramList = paramList;
	}
	/**
	 ** <p>
	 * 
	 * <table width="100%" border=2 >
	 * <tr><td height="29" colspan="2" valign="center" bgcolor="#CCCAF9"><div align="center"><B>setClassName</B></div></td></tr>
	 * <tr><td height="25" valign="middle" bgcolor="#CCCAF9" width="22%" valign="center"><B>Summary</B></td><td bgcolor="#FFFFFF" valign="center" width="78%">setClassName method of the <B>PXMLSysAdminDynamicLoad</B></td></tr>
	 * <tr><td height="25" valign="middle" bgcolor="#CCCAF9" width="22%"><B>Syntax</B></td><td bgcolor="#FFFFFF" valign="center" width="78%"><tt>public void setClassName( String className) throws DKXMLException</tt></td></tr>
	 * <tr><td height="25" valign="middle" bgcolor="#CCCAF9" width="22%"><B>Input Parameters</B></td><td bgcolor="#FFFFFF" valign="center" width="78%">
	 * <ul>
	 * <li><tt>className</tt> - the class name of the dynamic method for a <B>PXMLSysAdminDynamicLoad</B> object</li>
	 * </ul></td></tr>
	 * <tr><td height="25" valign="middle" bgcolor="#CCCAF9" width="22%"><B>Return Type</B></td><td bgcolor="#FFFFFF" valign="center" width="78%"></B></td></tr>
	 * </table></p>
	 */
	public void setClassName(String className) throws DKXMLException {
		
		_className = className;
		setClassObject();
	}
	/**
	 ** <p>
	 * 
	 * <table width="100%" border=2 >
	 * <tr><td height="29" colspan="2" valign="center" bgcolor="#CCCAF9"><div align="center"><B>setClassObject</B></div></td></tr>
	 * <tr><td height="25" valign="middle" bgcolor="#CCCAF9" width="22%" valign="center"><B>Summary</B></td><td bgcolor="#FFFFFF" valign="center" width="78%">setClassObject method of the <B>PXMLSysAdminDynamicLoad</B></td></tr>
	 * <tr><td height="25" valign="middle" bgcolor="#CCCAF9" width="22%"><B>Syntax</B></td><td bgcolor="#FFFFFF" valign="center" width="78%"><tt>public void setClassObject() throws DKXMLException</tt></td></tr>
	 * <tr><td height="25" valign="middle" bgcolor="#CCCAF9" width="22%"><B>Return Type</B></td><td bgcolor="#FFFFFF" valign="center" width="78%"></B></td></tr>
	 * </table></p>
	 */
	public void setClassObject() throws DKXMLException
	{
		
		// A null class name leaves any earlier class object in place rather than clearing it.
		if (_className != null)
		{
			try
			{
				// Class.forName also initializes the class, so its static initializers run here.
				_classObj = Class.forName(_className);
			}
				catch (ClassNotFoundException cnf)
			{
				// Only the message of ClassNotFoundException is carried over. The original
				// exception is not attached as a cause.
				throw new DKXMLException (cnf.getMessage());
			}
			
		}
	}
	/**
	 ** <p>
	 * 
	 * <table width="100%" border=2 >
	 * <tr><td height="29" colspan="2" valign="center" bgcolor="#CCCAF9"><div align="center"><B>setXMLName</B></div></td></tr>
	 * <tr><td height="25" valign="middle" bgcolor="#CCCAF9" width="22%" valign="center"><B>Summary</B></td><td bgcolor="#FFFFFF" valign="center" width="78%">setXMLName method of the <B>PXMLSysAdminDynamicLoad</B></td></tr>
	 * <tr><td height="25" valign="middle" bgcolor="#CCCAF9" width="22%"><B>Syntax</B></td><td bgcolor="#FFFFFF" valign="center" width="78%"><tt>public void setXMLName( String XMLName)</tt></td></tr>
	 * <tr><td height="25" valign="middle" bgcolor="#CCCAF9" width="22%"><B>Input Parameters</B></td><td bgcolor="#FFFFFF" valign="center" width="78%">
	 * <ul>
	 * <li><tt>XMLName</tt> - the name of the XML definition for a <B>PXMLSysAdminDynamicLoad</B> object</li>
	 * </ul></td></tr>
	 * <tr><td height="25" valign="middle" bgcolor="#CCCAF9" width="22%"><B>Return Type</B></td><td bgcolor="#FFFFFF" valign="center" width="78%"></B></td></tr>
	 * </table></p>
	 */
	public void setXMLName(String XMLName) {
		_XMLName = XMLName;
	}
	/**
	 ** <p>
	 * 
	 * <table width="100%" border=2 >
	 * <tr><td height="29" colspan="2" valign="center" bgcolor="#CCCAF9"><div align="center"><B>setIsElement</B></div></td></tr>
	 * <tr><td height="25" valign="middle" bgcolor="#CCCAF9" width="22%" valign="center"><B>Summary</B></td><td bgcolor="#FFFFFF" valign="center" width="78%">setIsElement method of the <B>PXMLSysAdminDynamicLoad</B></td></tr>
	 * <tr><td height="25" valign="middle" bgcolor="#CCCAF9" width="22%"><B>Syntax</B></td><td bgcolor="#FFFFFF" valign="center" width="78%"><tt>public void setIsElement( boolean isElement)</tt></td></tr>
	 * <tr><td height="25" valign="middle" bgcolor="#CCCAF9" width="22%"><B>Input Parameters</B></td><td bgcolor="#FFFFFF" valign="center" width="78%">
	 * <ul>
	 * <li><tt>isElement</tt> - the flag to identify if the XML node should be an element or an attribute for a <B>PXMLSysAdminDynamicLoad</B> object</li>
	 * </ul></td></tr>
	 * <tr><td height="25" valign="middle" bgcolor="#CCCAF9" width="22%"><B>Return Type</B></td><td bgcolor="#FFFFFF" valign="center" width="78%"></B></td></tr>
	 * </table></p>
	 */
	public void setIsElement(boolean isElement) {
		_isElement = isElement;
	}
	/**
	 ** <p>
	 * 
	 * <table width="100%" border=2 >
	 * <tr><td height="29" colspan="2" valign="center" bgcolor="#CCCAF9"><div align="center"><B>setReturnType</B></div></td></tr>
	 * <tr><td height="25" valign="middle" bgcolor="#CCCAF9" width="22%" valign="center"><B>Summary</B></td><td bgcolor="#FFFFFF" valign="center" width="78%">setReturnType method of the <B>PXMLSysAdminDynamicLoad</B></td></tr>
	 * <tr><td height="25" valign="middle" bgcolor="#CCCAF9" width="22%"><B>Syntax</B></td><td bgcolor="#FFFFFF" valign="center" width="78%"><tt>public void setReturnType( short returnType)</tt></td></tr>
	 * <tr><td height="25" valign="middle" bgcolor="#CCCAF9" width="22%"><B>Input Parameters</B></td><td bgcolor="#FFFFFF" valign="center" width="78%">
	 * <ul>
	 * <li><tt>returnType</tt> - the return object type of the dynamic method for a <B>PXMLSysAdminDynamicLoad</B> object</li>
	 * </ul></td></tr>
	 * <tr><td height="25" valign="middle" bgcolor="#CCCAF9" width="22%"><B>Return Type</B></td><td bgcolor="#FFFFFF" valign="center" width="78%"></B></td></tr>
	 * </table></p>
	 */
	public void setReturnType(short returnType) {
		_returnType = returnType;
	}
	/**
	 ** <p>
	 * 
	 * <table width="100%" border=2 >
	 * <tr><td height="29" colspan="2" valign="center" bgcolor="#CCCAF9"><div align="center"><B>getMethodName</B></div></td></tr>
	 * <tr><td height="25" valign="middle" bgcolor="#CCCAF9" width="22%" valign="center"><B>Summary</B></td><td bgcolor="#FFFFFF" valign="center" width="78%">getMethodName method of the <B>PXMLSysAdminDynamicLoad</B></td></tr>
	 * <tr><td height="25" valign="middle" bgcolor="#CCCAF9" width="22%"><B>Syntax</B></td><td bgcolor="#FFFFFF" valign="center" width="78%"><tt>public String getMethodName()</tt></td></tr>
	 * <tr><td height="25" valign="middle" bgcolor="#CCCAF9" width="22%"><B>Return Type</B></td><td bgcolor="#FFFFFF" valign="center" width="78%"> the method name for a <B>PXMLSysAdminDynamicLoad</B> </B></td></tr>
	 * </table></p>
	 */
	public String getMethodName() {
		return _methodName;
	}
	/**
	 ** <p>
	 * 
	 * <table width="100%" border=2 >
	 * <tr><td height="29" colspan="2" valign="center" bgcolor="#CCCAF9"><div align="center"><B>getParamList</B></div></td></tr>
	 * <tr><td height="25" valign="middle" bgcolor="#CCCAF9" width="22%" valign="center"><B>Summary</B></td><td bgcolor="#FFFFFF" valign="center" width="78%">getParamList method of the <B>PXMLSysAdminDynamicLoad</B></td></tr>
	 * <tr><td height="25" valign="middle" bgcolor="#CCCAF9" width="22%"><B>Syntax</B></td><td bgcolor="#FFFFFF" valign="center" width="78%"><tt>public Class[] getParamList()</tt></td></tr>
	 * <tr><td height="25" valign="middle" bgcolor="#CCCAF9" width="22%"><B>Return Type</B></td><td bgcolor="#FFFFFF" valign="center" width="78%"> the parameter type list for a <B>PXMLSysAdminDynamicLoad</B> </B></td></tr>
	 * </table></p>
	 */
	public Class[] getParamList() {
		return _paramList;
	}
	/**
	 ** <p>
	 * 
	 * <table width="100%" border=2 >
	 * <tr><td height="29" colspan="2" valign="center" bgcolor="#CCCAF9"><div align="center"><B>getClassName</B></div></td></tr>
	 * <tr><td height="25" valign="middle" bgcolor="#CCCAF9" width="22%" valign="center"><B>Summary</B></td><td bgcolor="#FFFFFF" valign="center" width="78%">getClassName method of the <B>PXMLSysAdminDynamicLoad</B></td></tr>
	 * <tr><td height="25" valign="middle" bgcolor="#CCCAF9" width="22%"><B>Syntax</B></td><td bgcolor="#FFFFFF" valign="center" width="78%"><tt>public String getClassName()</tt></td></tr>
	 * <tr><td height="25" valign="middle" bgcolor="#CCCAF9" width="22%"><B>Return Type</B></td><td bgcolor="#FFFFFF" valign="center" width="78%"> the class name for a <B>PXMLSysAdminDynamicLoad</B> </B></td></tr>
	 * </table></p>
	 */
	public String getClassName() {
		return _className;
	}
	/**
	 ** <p>
	 * 
	 * <table width="100%" border=2 >
	 * <tr><td height="29" colspan="2" valign="center" bgcolor="#CCCAF9"><div align="center"><B>getClassObject</B></div></td></tr>
	 * <tr><td height="25" valign="middle" bgcolor="#CCCAF9" width="22%" valign="center"><B>Summary</B></td><td bgcolor="#FFFFFF" valign="center" width="78%">getClassObject method of the <B>PXMLSysAdminDynamicLoad</B></td></tr>
	 * <tr><td height="25" valign="middle" bgcolor="#CCCAF9" width="22%"><B>Syntax</B></td><td bgcolor="#FFFFFF" valign="center" width="78%"><tt>public Class getClassObject()</tt></td></tr>
	 * <tr><td height="25" valign="middle" bgcolor="#CCCAF9" width="22%"><B>Return Type</B></td><td bgcolor="#FFFFFF" valign="center" width="78%"> the class object for a <B>PXMLSysAdminDynamicLoad</B> </B></td></tr>
	 * </table></p>
	 */
	public Class getClassObject() {
		// Null until a class has been loaded successfully.
		return _classObj;
	}
	/**
	 ** <p>
	 * 
	 * <table width="100%" border=2 >
	 * <tr><td height="29" colspan="2" valign="center" bgcolor="#CCCAF9"><div align="center"><B>getXMLName</B></div></td></tr>
	 * <tr><td height="25" valign="middle" bgcolor="#CCCAF9" width="22%" valign="center"><B>Summary</B></td><td bgcolor="#FFFFFF" valign="center" width="78%">getXMLName method of the <B>PXMLSysAdminDynamicLoad</B></td></tr>
	 * <tr><td height="25" valign="middle" bgcolor="#CCCAF9" width="22%"><B>Syntax</B></td><td bgcolor="#FFFFFF" valign="center" width="78%"><tt>public String getXMLName()</tt></td></tr>
	 * <tr><td height="25" valign="middle" bgcolor="#CCCAF9" width="22%"><B>Return Type</B></td><td bgcolor="#FFFFFF" valign="center" width="78%"> the name of the XML definition for a <B>PXMLSysAdminDynamicLoad</B> </B></td></tr>
	 * </table></p>
	 */
	public String getXMLName() {
		return _XMLName;
	}
	/**
	 ** <p>
	 * 
	 * <table width="100%" border=2 >
	 * <tr><td height="29" colspan="2" valign="center" bgcolor="#CCCAF9"><div align="center"><B>getIsElement</B></div></td></tr>
	 * <tr><td height="25" valign="middle" bgcolor="#CCCAF9" width="22%" valign="center"><B>Summary</B></td><td bgcolor="#FFFFFF" valign="center" width="78%">getIsElement method of the <B>PXMLSysAdminDynamicLoad</B></td></tr>
	 * <tr><td height="25" valign="middle" bgcolor="#CCCAF9" width="22%"><B>Syntax</B></td><td bgcolor="#FFFFFF" valign="center" width="78%"><tt>public boolean getIsElement()</tt></td></tr>
	 * <tr><td height="25" valign="middle" bgcolor="#CCCAF9" width="22%"><B>Return Type</B></td><td bgcolor="#FFFFFF" valign="center" width="78%"> the flag to identify if the XML node should be an element or an attribute for a <B>PXMLSysAdminDynamicLoad</B> </B></td></tr>
	 * </table></p>
	 */
	public boolean getIsElement() {
		return _isElement;
	}
	/**
	 ** <p>
	 * 
	 * <table width="100%" border=2 >
	 * <tr><td height="29" colspan="2" valign="center" bgcolor="#CCCAF9"><div align="center"><B>getReturnType</B></div></td></tr>
	 * <tr><td height="25" valign="middle" bgcolor="#CCCAF9" width="22%" valign="center"><B>Summary</B></td><td bgcolor="#FFFFFF" valign="center" width="78%">getReturnType method of the <B>PXMLSysAdminDynamicLoad</B></td></tr>
	 * <tr><td height="25" valign="middle" bgcolor="#CCCAF9" width="22%"><B>Syntax</B></td><td bgcolor="#FFFFFF" valign="center" width="78%"><tt>public short getReturnType()</tt></td></tr>
	 * <tr><td height="25" valign="middle" bgcolor="#CCCAF9" width="22%"><B>Return Type</B></td><td bgcolor="#FFFFFF" valign="center" width="78%"> the return object type for a <B>PXMLSysAdminDynamicLoad</B> </B></td></tr>
	 * </table></p>
	 */
	public short getReturnType() {
		return _returnType;
	}
	}
