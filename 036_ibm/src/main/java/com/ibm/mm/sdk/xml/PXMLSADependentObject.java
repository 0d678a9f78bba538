package com.ibm.mm.sdk.xml;

/**
 * Specification of a dependent object for a system administrator object.
 */
public class PXMLSADependentObject extends PXMLDependentObject
{
  /**
   * When _getMethodClass is null, invokeGetDepObjMethod finds dependents through the common util
   * lookup and ignores the method name.
   */
  private String _getMethodName;
  private Class  _getMethodClass;
  private Object _optionParameter;
  
  /**
   * Constructor for specifying the dependent object type.
   */
  public PXMLSADependentObject(int objectType)
  {
    super(objectType);
    _getMethodName=null;
    _getMethodClass=null;
    _optionParameter=null;
  }
  
  /**
   * Supply a class and a static method name to compute dependents at run time instead of through
   * the type-pair lookup.
   */
  public PXMLSADependentObject(int objectType, Class getMethodClass, 
    String getMethodName, Object optionParameter)
  {
    super(objectType);
    _optionParameter=optionParameter;
    _getMethodName=getMethodName;
    _getMethodClass=getMethodClass;    
  }
  
  /**
   * Method name to be invoked to retrieve the dependents of the source object.
   */
  public String   getGetMethodName()       { return _getMethodName; }

  /**
   * Get the class to be used when invoking the method.
   */
  public Class    getGetMethodClass()      { return _getMethodClass; }

  /**
   * Get the optional parameter that gets passed into the method.
   */
  public Object   getOptionParameter()     { return _optionParameter; }
}
