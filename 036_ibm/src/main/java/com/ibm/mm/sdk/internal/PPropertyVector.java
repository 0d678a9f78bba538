package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKUsageError;

import java.io.Serializable;
import java.util.Vector;

/**
 * An ordered collection of PProperty objects, addressed by 1-based index or by name. Non-empty
 * names are kept unique by addProperty and setPropertyName.
 */
public class PPropertyVector implements DKConstant, DKMessageId, Serializable
{
  private Vector _propertyVector;

  /**
   * default constructor
   */
  public PPropertyVector()
  {
    _propertyVector = new Vector(5);
  }

  /**
   * constructor specifying size of initial capacity of Property Vector
   * 
   * @param initialCapacity
   *          initial capacity of the vector
   */
  public PPropertyVector(int initialCapacity)
  {
    _propertyVector = new Vector(initialCapacity);
  }

  /**
   * copy constructor
   * 
   * @param pdata
   *          PPropertyVector
   */
  public PPropertyVector(PPropertyVector pdata)
  {
    // Each property is copied into a new PProperty, so later set or reset calls on one vector do
    // not show in the other. The value objects themselves are still shared.
    _propertyVector = _clonePropertyVector(pdata._propertyVector);
  }

  public void copyData(PPropertyVector pdata)
  {
    if (this != pdata)
      _propertyVector = _clonePropertyVector(pdata._propertyVector);
  }

  /**
   * Matching is by name, not position, so [a, b] equals [b, a] when each pair of same-named
   * properties is equal.
   */
  public boolean equals(PPropertyVector aRHS)
  {
    if (this == aRHS)
      return true;

    if (aRHS != null && aRHS instanceof PPropertyVector)
    {
      PPropertyVector rhs = aRHS;

      // quick test
      if (_propertyVector.size() != rhs._propertyVector.size())
        return false;

      for (short idx = 0; idx < _propertyVector.size(); idx++)
      {
        PProperty ppd = (PProperty) _propertyVector.elementAt(idx);

        // Takes the first property in rhs with this name.
        PProperty rhsppd = rhs.findProperty(ppd.getName());

        if (rhsppd == null)
          return false;

        if (!ppd.equals(rhsppd))
          return false;

      }
      return true;
    }
    else
      return false;
  }

  /**
   * Gives the number of Property objects that are to be found in this Vector
   * 
   * @return properties -- how many are here
   */

  public short propertyCount()
  {
    // The count is narrowed to short to match the short indexes used throughout.
    return (short) _propertyVector.size();
  }

  /**
   * add a property to this Property set; a non-empty name must not already
   * be present. Increases the propertyCount by one and returns the new
   * property count
   * 
   * @param pdata
   *          Java Object
   * @return short -- number of properties
   */

  public short addProperty(PProperty pdata) throws DKUsageError
  {
    // don't allow duplicate name in this property set
    String propName = pdata.getName();
    // A null or empty name skips the duplicate check, so several unnamed properties may be added.
    if (propName != null && !propName.equals(""))
    {
      PProperty ppd = findProperty(propName);
      if (ppd != null)
      {
        throw new DKUsageError(DKMessage.getMessage(379) + ":" + propName, 379);
      }
    }

    _propertyVector.addElement(pdata);
    // The new size is also the 1-based index of the property just added.
    return (short) _propertyVector.size();
  }

  /**
   * Fetch the i'th property in the set (1-based).
   * 
   * @param index
   *          number of property
   * @return PProperty -- the property at that position
   */

  public PProperty getProperty(short index) throws DKUsageError
  {

    PProperty pdata = null;
    try
    {// indices are 1-based
      // Index 1 maps to element 0. Index 0 or below, or above the count, raises
      // ArrayIndexOutOfBoundsException, which is caught below.
      pdata = (PProperty) _propertyVector.elementAt((int) index - 1);
    }
    catch (ArrayIndexOutOfBoundsException e)
    {
      // The message names the failed bound; for example, index 7 with 5 properties gives "7 > 5".
      throw new DKUsageError(
          DKMessage.getMessage(392) + ": " + String.valueOf(index)
              + (index < 1 ? " < 1 " : " > " + String.valueOf(propertyCount())), 392);
    }
    return pdata;
  }

  /**
   * assumes valid property name.
   * 
   * @param index
   *          index
   * @param name
   *          name
   * @exception DKUsageError
   */
  public void setPropertyName(short index, String name) throws DKUsageError
  {
    // 0 means the name is absent; otherwise this is the 1-based position.
    short idx = findPropertyIndex(name);

    // Renames only when the name is unused, and getProperty throws if index is out of range. If
    // the name already sits at this index, nothing changes.
    if (idx == 0)
    { // property does not already exist
    	PProperty pp = getProperty(index); 
    	pp.setName(name);
    } else if (idx != index) 
    {
      // property does exist but at a different index location, throw
      // duplicate exception
        throw new DKUsageError(
            DKMessage.getMessage(379) + ": " + name, 379);
    }
  }

  /**
   * returns the PProperty data corresponding to "name" from pdata set. If
   * property does not exist, then returns null
   * 
   * @param name
   *          Property name
   * @return PProperty
   */

  public PProperty findProperty(String name)
  {
    for (short i = 0; i < _propertyVector.size(); i++)
    {
      PProperty tempppd = (PProperty) _propertyVector.elementAt(i);

      if (tempppd.getName().equals(name))
      {
        return tempppd;
      }
    }

    return null;
  }

  /**
   * returns the property index corresponding to property "name" in pdata set.
   * If property does not exist, then returns 0
   * 
   * @param name
   *          Property name
   * @return short
   */

  public short findPropertyIndex(String name)
  {
    for (short i = 0; i < _propertyVector.size(); i++)
    {
      PProperty tempppd = (PProperty) _propertyVector.elementAt(i);

      if (tempppd.getName().equals(name))
      {
        // Returned 1-based so that 0 can mean "not found".
        return (short) (i + 1);
      }
    }

    return 0;
  }

  /**
   * returns true if all properties in pdata set are set, else false
   * 
   * @return boolean
   */

  public boolean allPropertiesSet()
  {
    PProperty tempppd;

    for (short i = 0; i < _propertyVector.size(); i++)
    {
      tempppd = (PProperty) _propertyVector.elementAt(i);
      if (!tempppd.isSet())
        return false;
    }

    // An empty vector counts as all set.
    return true;
  }

  /** 
   * return a deep clone of _pproperty vector
   * assumes invar that Vector contains PProperty's
   * @param vec a vector o' properties
   * @return deep clone of property vector 
   */
  private Vector _clonePropertyVector(Vector vec)
  {
    // Keeps the source's capacity, not just its size.
    Vector pv = new Vector(vec.capacity());

    for (short i = 0; i < vec.size(); i++)
    {
      PProperty pdata = (PProperty) vec.elementAt(i);
      pv.addElement(new PProperty(pdata));
    }
    return pv;
  } // clonePropertyVector
} // PPropertyVector
