package com.ibm.mm.framework.resolverbridge.services.ccpp;

import javax.ccpp.Attribute;
import javax.ccpp.AttributeDescription;
import javax.ccpp.Component;

/**
 * This class so far is JSR-188 compatible representation of an Attribute.
 * 
 * It is a stub class for real CCPP support as part of the Resolver bridge 
 * implementation.
 */
public class AttributeImpl
  implements Attribute {

  private final Object value;

  /**
   * The no-argument form gives a value of Boolean.TRUE. ProfileImpl relies on this for every
   * attribute it answers.
   */
  public AttributeImpl() {
    this(Boolean.TRUE);
  }

  public AttributeImpl(final Object value) {
    // The value is stored as given, and null is accepted.
    this.value = value;
  }

  /**
   * @see javax.ccpp.Attribute#getComponent()
   */
  public Component getComponent() {
    // the component hierarchy is not implemented inside this
    // stub profile implementation
    return null;
  }

  /**
   * @see javax.ccpp.Attribute#getDescription()
   */
  public AttributeDescription getDescription() {
    // the descriptions are not available as part of the resolver bridge
    // implementation
    return null;
  }

  /**
   * @see javax.ccpp.Attribute#getName()
   */
  public String getName() {
    // No name is kept, so callers must identify an attribute by the name they requested it with.
    return null;
  }

  /**
   * @see javax.ccpp.Attribute#getValue()
   */
  public Object getValue() {
    return this.value;
  }

  /**
   * @see javax.ccpp.Attribute#isDefault()
   */
  public boolean isDefault() {
    // default values are not supported inside this stub profile
    // implementation
    return false;
  }
}
