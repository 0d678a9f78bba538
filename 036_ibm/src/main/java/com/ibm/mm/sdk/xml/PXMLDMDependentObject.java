package com.ibm.mm.sdk.xml;

/**
 * A dependent object of the data model: its type and the method (static or on the parent
 * object) that lists the names of the dependent objects of that type.
 */
public class PXMLDMDependentObject extends PXMLDependentObject
{
  private Class  _getMethodClass;
  private String _getMethodName;
  private Object _optionParameter;
  private boolean _staticMethod;

  public PXMLDMDependentObject(int objectType, Class getMethodClass,
    String getMethodName, Object optionParameter)
  {
    this(objectType, getMethodClass, getMethodName, optionParameter, false);
  }

  public PXMLDMDependentObject(int objectType, Class getMethodClass,
    String getMethodName, Object optionParameter, boolean staticMethod)
  {
    super(objectType);
    _getMethodClass=getMethodClass;
    _getMethodName=getMethodName;
    _optionParameter=optionParameter;
    _staticMethod=staticMethod;
  }

  public String   getGetMethodName()       { return _getMethodName; }
  public Class    getGetMethodClass()      { return _getMethodClass; }
  public Object   getOptionParameter()     { return _optionParameter; }
  public boolean  isStaticMethod()         { return _staticMethod; }
}
