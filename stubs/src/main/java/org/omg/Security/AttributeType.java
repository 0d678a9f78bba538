// Stands in for the OMG security service's attribute type.
package org.omg.Security;

public class AttributeType
{
  public ExtensibleFamily attribute_family;
  public int attribute_type;

  public AttributeType(ExtensibleFamily attribute_family, int attribute_type)
  {
    this.attribute_family = attribute_family;
    this.attribute_type = attribute_type;
  }
}
