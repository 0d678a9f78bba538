package com.ibm.mm.sdk.xml;

public class PXMLDMDependencyTableRowFed extends PXMLDMDependencyTableRow
{
  public PXMLDMDependencyTableRowFed(int objectType, PXMLDMDependentObject [] dependentObjects)
  {
    super(objectType, dependentObjects);
  }

  public PXMLDMDependencyTableRowFed(int objectType,
    PXMLDMDependentObject [] dependentObjects,
    Class getDependentObjectMethodClass,
    String getDependentObjectMethodName, int optionParam)
  {
    super(objectType, dependentObjects, getDependentObjectMethodClass,
      getDependentObjectMethodName, optionParam);
  }
}
