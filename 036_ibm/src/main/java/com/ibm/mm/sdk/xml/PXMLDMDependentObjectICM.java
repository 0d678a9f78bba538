/*
 * Adds no behaviour to PXMLDMDependentObject; each constructor forwards its arguments unchanged to
 * the matching superclass constructor.
 */
package com.ibm.mm.sdk.xml;

public class PXMLDMDependentObjectICM extends PXMLDMDependentObject
{
  /**
   * Without a staticMethod argument, the superclass stores false for it.
   */
  public PXMLDMDependentObjectICM(int objectType, Class getMethodClass,
    String getMethodName, Object optionParameter)
  {
    super(objectType, getMethodClass, getMethodName, optionParameter);
  }

  public PXMLDMDependentObjectICM(int objectType, Class getMethodClass,
    String getMethodName, Object optionParameter, boolean staticMethod)
  {
    super(objectType, getMethodClass, getMethodName, optionParameter, staticMethod);
  }
}
