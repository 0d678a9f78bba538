/*
 * Adds no state to its parent and only forwards constructor arguments; PXMLSADependencyTableRowICM
 * constructors take arrays of this type.
 */
package com.ibm.mm.sdk.xml;

public class PXMLSADependentObjectICM extends PXMLSADependentObject
{
  /**
   * Constructor for specifying the dependent object type.
   */
  public PXMLSADependentObjectICM(int objectType)
  {
    // The parent leaves the getter method name, class and option parameter null.
    super(objectType);
  }
  
  public PXMLSADependentObjectICM(int objectType, Class getMethodClass, 
    String getMethodName, Object optionParameter)
  {
    super(objectType, getMethodClass, getMethodName, optionParameter);
  }
}
