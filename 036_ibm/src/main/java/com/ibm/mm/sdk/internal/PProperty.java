package com.ibm.mm.sdk.internal;

import java.io.Serializable;

/**
 * A named value that tracks whether it was ever assigned (isSet) and whether it changed since the
 * last resetChanged().
 */
public class PProperty implements Serializable
{
  private String _name = "";
  private Object _value;
  private boolean _isSet = false;
  private boolean _isChanged = false;

  /**
   * default constructor
   */
  public PProperty()
  {
  }

  /**
   * constructor
   * 
   * @param name
   *          Property name
   */
  public PProperty(String name)
  {
    _name = name;
  }

  /**
   * constructor
   * 
   * @param name
   *          Property name
   * @param value
   *          Property value
   */
  public PProperty(String name, Object value)
  {
    _name = name;
    _value = value;
    // Giving a value at construction counts as both set and changed, the same as setValue.
    _isSet = true;
    _isChanged = true;
  }

  /**
   * copy constructor
   * 
   * @param pdata
   *          Property data
   */
  public PProperty(PProperty pdata)
  {
    // A null source leaves the defaults: empty name, null value and both flags false.
    if (pdata != null)
    {
      _name = pdata._name;
      _value = pdata._value;
      _isSet = pdata._isSet;
      _isChanged = pdata._isChanged;
    }
  }

  /**
   * this has side-effect, use only where it is clear that data clear as 'this'
   * gets overwritten
   * 
   * @param pdata
   *          Property data
   */
  public void copyData(PProperty pdata)
  {
    // The value reference is shared with pdata, not duplicated.
    if (this != pdata)
    {
      _name = pdata._name;
      _value = pdata._value;
      _isSet = pdata._isSet;
      _isChanged = pdata._isChanged;
    }
  }

  /**
   * Returns true if 'this's values, include subparts, equals 'that's, else
   * false
   * 
   * @param aRHS
   *          Java Object
   */
  public boolean equals(Object aRHS)
  {
    if (aRHS != null && aRHS instanceof PProperty)
    {
      PProperty rhs = (PProperty) aRHS;

      // The flags take part in equality, so the same name and value with a different set or
      // changed state compare unequal.
      if (_name.equals(rhs._name)
          && (_value == null ? rhs._value == null : _value.equals(rhs._value))
          && _isSet == rhs._isSet
          && _isChanged == rhs._isChanged)
        return true;
      else
        return false;
    }
    else
    {
      return false;
    }
  }

  /**
   * Set the name of the property
   * 
   * @param name
   *          property name
   */
  public void setName(String name)
  {
    _name = name;
  }

  /**
   * get the name of the property
   * 
   * @return property name
   */
  public String getName()
  {
    return _name;
  }

  /**
   * Set the value of the property
   * 
   * @param value
   *          Value of property
   */
  public void setValue(Object value)
  {
    // Any assignment, including null or an equal value, marks the property both set and changed.
    _value = value;
    _isSet = true;
    _isChanged = true;
  }

  /**
   * Get the value of the property
   * 
   * @return Java Object value
   */
  public Object getValue()
  {
    return _value;
  }

  /**
   * If property is set return true else false
   * 
   * @return boolean -- is set
   */
  public boolean isSet()
  {
    return _isSet;
  }

  /**
   * If property is changed returns a true else false
   * 
   * @return boolean -- is changed
   */
  public boolean isChanged()
  {
    return _isChanged;
  }

  /**
   * sets property change state to false
   */
  public void resetChanged()
  {
    // Only the changed flag is cleared; isSet stays true once a value was assigned.
    _isChanged = false;
  }

} // PProperty
