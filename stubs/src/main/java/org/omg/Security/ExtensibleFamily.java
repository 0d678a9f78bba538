// Stands in for the OMG security service's attribute family.
package org.omg.Security;

public class ExtensibleFamily
{
  public short family_definer;
  public short family;

  public ExtensibleFamily(short family_definer, short family)
  {
    this.family_definer = family_definer;
    this.family = family;
  }
}
