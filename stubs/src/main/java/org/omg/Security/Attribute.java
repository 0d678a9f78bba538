// Stands in for the OMG security service's attribute value.
package org.omg.Security;

public class Attribute
{
  public AttributeType attribute_type;
  public byte[] defining_authority;
  public byte[] value;
}
