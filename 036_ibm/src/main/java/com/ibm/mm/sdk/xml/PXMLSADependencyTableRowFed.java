package com.ibm.mm.sdk.xml;

/**
 * Federated row type. It only narrows the dependent object array to PXMLSADependentObjectFed and
 * inherits all lookup behaviour.
 */
public class PXMLSADependencyTableRowFed extends PXMLSADependencyTableRow
{
  /**
   * Constructor that assumes we only add dependencies for this object type.
   */
  public PXMLSADependencyTableRowFed(int objectType, PXMLSADependentObjectFed [] dependentObjects)
  {
    super(objectType, dependentObjects); 
  }
  
  /**
   * Constructor we need when we want to supply the class and method we want to
   * call to determine dependencies.
   */
  public PXMLSADependencyTableRowFed(int objectType, 
    PXMLSADependentObjectFed [] dependentObjects, 
    Class getDependentObjectMethodClass, 
    String getDependentObjectMethodName, int optionParam)
  {
    super(objectType, dependentObjects, getDependentObjectMethodClass, getDependentObjectMethodName, optionParam); 
  }
}
