package com.ibm.mm.sdk.xml;

/**
 * ICM row type. It only narrows the dependent object array to PXMLSADependentObjectICM and
 * inherits all lookup behaviour.
 */
public class PXMLSADependencyTableRowICM extends PXMLSADependencyTableRow
{
  /**
   * Constructor that assumes we only add dependencies for this object type.
   */
  public PXMLSADependencyTableRowICM(int objectType, PXMLSADependentObjectICM [] dependentObjects)
  {
    super(objectType, dependentObjects); 
  }
  
  /**
   * Constructor we need when we want to supply the class and method we want to
   * call to determine dependencies.
   */
  public PXMLSADependencyTableRowICM(int objectType, 
    PXMLSADependentObjectICM [] dependentObjects, 
    Class getDependentObjectMethodClass, 
    String getDependentObjectMethodName, int optionParam)
  {
    super(objectType, dependentObjects, getDependentObjectMethodClass, 
      getDependentObjectMethodName, optionParam); 
  }
}
