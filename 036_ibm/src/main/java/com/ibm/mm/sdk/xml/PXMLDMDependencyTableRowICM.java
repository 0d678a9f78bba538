/*
 * Limits dependency table rows to PXMLDMDependentObjectICM dependents; both constructors forward
 * all arguments unchanged to PXMLDMDependencyTableRow.
 */
package com.ibm.mm.sdk.xml;

public class PXMLDMDependencyTableRowICM extends PXMLDMDependencyTableRow
{
  public PXMLDMDependencyTableRowICM(int objectType, PXMLDMDependentObjectICM [] dependentObjects)
  {
    super(objectType, dependentObjects);
  }

  /**
   * Also forwards the getDependentObjectMethodClass, method name and optionParam arguments to the
   * superclass.
   */
  public PXMLDMDependencyTableRowICM(int objectType,
    PXMLDMDependentObjectICM [] dependentObjects,
    Class getDependentObjectMethodClass,
    String getDependentObjectMethodName, int optionParam)
  {
    super(objectType, dependentObjects, getDependentObjectMethodClass,
      getDependentObjectMethodName, optionParam);
  }
}
