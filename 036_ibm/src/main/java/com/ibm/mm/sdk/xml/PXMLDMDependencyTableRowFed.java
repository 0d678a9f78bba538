/*
 * Passes an object type and its dependent objects unchanged to the PXMLDMDependencyTableRow
 * constructor.
 */
package com.ibm.mm.sdk.xml;

public class PXMLDMDependencyTableRowFed extends PXMLDMDependencyTableRow
{
  public PXMLDMDependencyTableRowFed(int objectType, PXMLDMDependentObject [] dependentObjects)
  {
    super(objectType, dependentObjects);
  }
}
