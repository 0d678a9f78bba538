package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDataItemProperty;
import com.ibm.mm.sdk.internal.PProperty;

import java.io.Serializable;
import java.util.Vector;

/**
 * DDO definition.
 */
public class DKDDODef implements DKMessageId, DKConstant, Serializable
{
  /** Copy DDO definition object.
   *
   *  @param  definition  Original DDO definition.
   */
  public DKDDODef(DKDDODef definition)
  {
    // copy each data item definition
    _dataItemPropVector = new Vector(definition._dataItemPropVector.capacity());

    // Only the items and the object type are copied. _modifiable and _refCount take their field
    // initial values, true and 1.
    for(short i=0; i < definition._dataItemPropVector.size(); i++)
    {
      PDataItemProperty dataItemProperty =
                 (PDataItemProperty) definition._dataItemPropVector.elementAt( i );

      // Each item is wrapped in a new PDataItemProperty built from the source item, so the two
      // definitions do not hold the same item objects.
      _dataItemPropVector.addElement( new PDataItemProperty(dataItemProperty) );
    }

    // copy object type
    _objectType = definition._objectType;
  }	
		

  /** Construct DDO definition.
   *
   *  @param  initial     Initial capacity of dataItemPropVector
   */
  public DKDDODef(int initial)
  {
    // initial is the vector's starting capacity, not a number of items, and the definition starts
    // empty.
    _dataItemPropVector = new Vector(initial);
  }


  /** Construct DDO definition.
   */
  public DKDDODef()
  {
    // The starting capacity is 10, and the vector grows as items are added.
    _dataItemPropVector = new Vector(10);
  }


  /** Return the definition is modifiable or not.
   *
   *  @return  True if definition can be added, deleted or changed.
   */
  public boolean modifiable()
  {
    // Only setNotModifiable changes this flag here, and nothing in this class sets it back to
    // true.
    return (_modifiable);
  }


  /** Add an empty data item.
   *
   *  @return  Relative position of the data item in the definition.
   *
   *  @exception DKUsageError           Invalid usage error.
   */
  public short addData()
    throws DKUsageError
  {
    _dataItemPropVector.addElement(new PDataItemProperty());

    // The size after the append is the 1-based id of the new item. Example: with 2 items present,
    // the new item gets id 3. Unnamed items skip the uniqueness check, so any number of them may
    // be added.
    return((short)_dataItemPropVector.size());
  }


  /** Add a named data item.
   *
   *  @param  dataName        Data item name. Must be unique.
   *
   *  @return  Relative position of the data item in the definition.
   *
   *  @exception DKUsageError           Invalid usage error.
   */
  public short addData(String dataName)
    throws DKUsageError
  {
    // If data item is null, throw an error
    if (dataName == null)
    {
      throw new DKUsageError
                      (DKMessage.getMessage(303) +
                       " : data_name " + dataName, 303 );
    }

    // If there's already an item with the same name, throw an error
    if (dataId(dataName) != 0)
    {
      throw new DKUsageError
                      (DKMessage.getMessage(378) + ": " + dataName,
                      378);
    }

    // The uniqueness check above goes through dataId(String), so it only compares against items in
    // the "ATTR" name space.
    _dataItemPropVector.addElement(new PDataItemProperty(dataName));

    return((short)_dataItemPropVector.size());
  }


  /** Add a property of the data item.
   *
   *  @param  dataId          Relative position of the data item in the definition
   *
   *  @return  Relative position of the property in the data item.
   *
   *  @exception DKUsageError           Invalid usage error.
   */
  public short addDataProperty(short dataId)
    throws DKUsageError
  {
    PDataItemProperty dataItemProperty = null;

    // look up the data item
    try {
      // Data ids are 1-based, so id n lives at vector index n-1. An id of 0 or less, or one above
      // dataCount(), makes elementAt throw ArrayIndexOutOfBoundsException, which is reported as
      // message 392. With 3 items, id 0 gives "0 < 1" and id 5 gives "5 > 3".
      dataItemProperty = (PDataItemProperty) _dataItemPropVector.elementAt( dataId - 1 );
    }
    catch( ArrayIndexOutOfBoundsException ex ) 
    {
      // the array index is out of bounds
      throw new DKUsageError
                      (DKMessage.getMessage(392) +
                           ": " + String.valueOf(dataId) +
                           ( ( dataId < 1 ) ? " < 1 " :  (" > " + String.valueOf( dataCount() ) ) ),
                           392);
    }

    // The position comes from addProperty. Unnamed properties skip the name check that the named
    // overloads make.
    return(dataItemProperty.addProperty(new PProperty()));
  }


  /** Add a property of the data item.
   *
   *  @param  dataId          Relative position of the data item in the definition
   *  @param  propertyName    The property name
   *
   *  @return  Relative position of the property in the data item.
   *
   *  @exception DKUsageError           Invalid usage error.
   */
  public short addDataProperty(short dataId, String propertyName)
    throws DKUsageError
  {
    PDataItemProperty dataItemProperty = null;

    // look up the data item
    try {
      dataItemProperty = (PDataItemProperty) _dataItemPropVector.elementAt( dataId - 1 );
    }
    catch( ArrayIndexOutOfBoundsException ex ) 
    {
      // the array index is out of bounds
      throw new DKUsageError
                      (DKMessage.getMessage(392) +
                           ": " + String.valueOf(dataId) +
                           ( ( dataId < 1 ) ? " < 1 " :  (" > " + String.valueOf( dataCount() ) ) ),
                           392);
    }

    // we already have a property with this name
    if ( dataItemProperty.findPropertyIndex( propertyName ) != 0 )
    {
      // A non-zero index means the name is already used in this data item. Property names must be
      // unique within one item, not across items.
      throw new DKUsageError
                      (DKMessage.getMessage(379) + ": " + propertyName, 
                           379);
    }

    return(dataItemProperty.addProperty(new PProperty(propertyName)));
  }


  /** Add a property of the data item.
   *
   *  @param  dataId          Relative position of the data item in the definition
   *  @param  propertyName    The property name
   *  @param  propertyValue   The initial value of the property
   *
   *  @return  Relative position of the property in the data item.
   *
   *  @exception DKUsageError           Invalid usage error.
   */
  public short addDataProperty(short dataId, String propertyName, Object propertyValue)
    throws DKUsageError
  {
    PDataItemProperty dataItemProperty = null;

    // look up the data item
    try {
      dataItemProperty = (PDataItemProperty) _dataItemPropVector.elementAt( dataId - 1 );
    }
    catch( ArrayIndexOutOfBoundsException ex ) 
    {
      // the array index is out of bounds
      throw new DKUsageError
                      (DKMessage.getMessage(392) +
                           ": " + String.valueOf(dataId) +
                           ( ( dataId < 1 ) ? " < 1 " :  (" > " + String.valueOf( dataCount() ) ) ),
                           392);
    }

    // we already have a property with this name
    if ( dataItemProperty.findPropertyIndex( propertyName ) != 0 )
    {
      throw new DKUsageError
                      (DKMessage.getMessage(379) + ": " + propertyName, 
                           379);
    }

    return(dataItemProperty.addProperty(new PProperty(propertyName,propertyValue)));
  }


  /** Return the number of the data items in the definition.
   *
   *  @return  Total number of the data items in the definition.
   */
  public short dataCount()
  {
    return((short)_dataItemPropVector.size());
  }


  /** Return the number of properties of the data item.
   *
   *  @param  dataId          Relative position of the data item in the definition
   *
   *  @return  Total number of the properties in the data item.
   *
   *  @exception DKUsageError           Invalid usage error.
   */
  public short dataPropertyCount(short dataId)
    throws DKUsageError
  {
    PDataItemProperty dataItemProperty = null;

    // look up the data item
    try 
    {
      dataItemProperty = (PDataItemProperty) _dataItemPropVector.elementAt( dataId - 1 );
      // The return sits inside the try, so an ArrayIndexOutOfBoundsException from propertyCount
      // would also be reported as message 392.
      return(dataItemProperty.propertyCount());
    }
    catch( ArrayIndexOutOfBoundsException ex ) 
    {
      // the array index is out of bounds
      throw new DKUsageError
                      (DKMessage.getMessage(392) +
                           ": " + String.valueOf(dataId) +
                           ( ( dataId < 1 ) ? " < 1 " :  (" > " + String.valueOf( dataCount() ) ) ),
                           392);
    }
  }


  /** Set the data property.
   *
   *  @param  dataId          Relative position of the data item in the definition
   *  @param  propertyId      Relative position of the property.
   *  @param  propertyValue   Property value.
   *
   *  @exception DKUsageError           Invalid usage error.
   */
  public void setDataProperty(short dataId, short propertyId, Object propertyValue)
    throws DKUsageError
  {
    PDataItemProperty dataItemProperty = null;

    // look up the data item
    try {
      dataItemProperty = (PDataItemProperty) _dataItemPropVector.elementAt( dataId - 1 );
    }
    catch( ArrayIndexOutOfBoundsException ex ) 
    {
      // the array index is out of bounds
      throw new DKUsageError
                      (DKMessage.getMessage(392) +
                           ": " + String.valueOf(dataId) +
                           ( ( dataId < 1 ) ? " < 1 " :  (" > " + String.valueOf( dataCount() ) ) ),
                           392);
    }

    // Only the data id is mapped to message 392. A bad propertyId is left to getProperty and is
    // not reported as 392 here.
    dataItemProperty.getProperty( propertyId ).setValue( propertyValue );
  }


  /** Get the data property.
   *
   *  @param  dataId          Relative position of the data item in the definition
   *  @param  propertyId      Relative position of the property.
   *
   *  @return  Value of the data property.
   *
   *  @exception DKUsageError           Invalid usage error.
   */
  public Object getDataProperty(short dataId, short propertyId)
    throws DKUsageError
  {
    PDataItemProperty dataItemProperty = null;

    // look up the data item
    try {
      dataItemProperty = (PDataItemProperty) _dataItemPropVector.elementAt( dataId - 1 );
    }
    catch( ArrayIndexOutOfBoundsException ex ) 
    {
      // the array index is out of bounds
      throw new DKUsageError
                      (DKMessage.getMessage(392) +
                           ": " + String.valueOf(dataId) +
                           ( ( dataId < 1 ) ? " < 1 " :  (" > " + String.valueOf( dataCount() ) ) ),
                           392);
    }

    return(dataItemProperty.getProperty(propertyId).getValue( ) );
  }

  /** Set the property name.
   *
   *  @param  dataId        Relative position of the data item in the definition
   *  @param  propertyId    Relative position of the property.
   *  @param  propertyName  The property name.
   *
   *  @exception DKUsageError           Invalid usage error.
   */
  public void setDataPropertyName(short dataId, short propertyId, String propertyName)
    throws DKUsageError
  {
    PDataItemProperty dataItemProperty = null;

    // look up the data item
    try {
      dataItemProperty = (PDataItemProperty) _dataItemPropVector.elementAt( dataId - 1 );
    }
    catch( ArrayIndexOutOfBoundsException ex ) 
    {
      // the array index is out of bounds
      throw new DKUsageError
                      (DKMessage.getMessage(392) +
                           ": " + String.valueOf(dataId) +
                           ( ( dataId < 1 ) ? " < 1 " :  (" > " + String.valueOf( dataCount() ) ) ),
                           392);
    }

    short index = dataItemProperty.findPropertyIndex( propertyName );

    // A free name is applied, and a name already held by this same property changes nothing. A
    // name held by another property of the item raises 379.
    if ( index == 0 )
    {
      dataItemProperty.getProperty(propertyId).setName( propertyName );
    }
    else
    {
      if ( index != propertyId )
      {
        // we already have a property with this name
        throw new DKUsageError
                        (DKMessage.getMessage(379) + ": " + propertyName, 
                             379);
      }
    }
  }


  /** Get the name of the property.
   *
   *  @param  dataId        Relative position of the data item in the definition
   *  @param  propertyId    Relative position of the property.
   *
   *  @return  The name of the property.
   *
   *  @exception DKUsageError           Invalid usage error.
   */
  public String getDataPropertyName(short dataId, short propertyId)
    throws DKUsageError
  {
    PDataItemProperty dataItemProperty = null;

    // look up the data item
    try {
      dataItemProperty = (PDataItemProperty) _dataItemPropVector.elementAt( dataId - 1 );
    }
    catch( ArrayIndexOutOfBoundsException ex ) 
    {
      // the array index is out of bounds
      throw new DKUsageError
                      (DKMessage.getMessage(392) +
                           ": " + String.valueOf(dataId) +
                           ( ( dataId < 1 ) ? " < 1 " :  (" > " + String.valueOf( dataCount() ) ) ),
                           392);
    }

    return(dataItemProperty.getProperty(propertyId).getName());
  }


  /** Set the data name.
   *
   *  @param  dataId      Relative position of the data item in the definition
   *  @param  dataName    The name of the data item.
   *  @exception DKUsageError           Invalid usage error.
   */
  public void setDataName(short dataId, String dataName)
    throws DKUsageError
  {
    short index = dataId( dataName );

    // A free name renames the item, and the item's own current name changes nothing. A name held
    // by another item raises 378. Holders are found through dataId(String), so only "ATTR" items
    // can clash.
    if ( index == 0 )
    {
      try {
        ((PDataItemProperty) _dataItemPropVector.elementAt( dataId - 1 )).setDataItemName( dataName );
      }
      catch( ArrayIndexOutOfBoundsException ex ) 
      {
        // the array index is out of bounds
        throw new DKUsageError
                        (DKMessage.getMessage(392) +
                             ": " + String.valueOf(dataId) +
                             ( ( dataId < 1 ) ? " < 1 " :  (" > " + String.valueOf( dataCount() ) ) ),
                             392);
      }
    }
    else
    {
      if ( index != dataId )
      {
        // we already have a data item with this name
        throw new DKUsageError
                        (DKMessage.getMessage(378),
                             378);
      }
    }
  }


  /** Get the name of the data item.
   *
   *  @param  dataId          Relative position of the data item in the definition
   *
   *  @return  The name of the data item.
   *
   *  @exception DKUsageError           Invalid usage error.
   */
  public String getDataName(short dataId)
    throws DKUsageError
  {
    try 
    {
      return(((PDataItemProperty) _dataItemPropVector.elementAt( dataId - 1 )).getDataItemName());
    }
    catch( ArrayIndexOutOfBoundsException ex ) 
    {
      // the array index is out of bounds
      throw new DKUsageError
                      (DKMessage.getMessage(392) +
                           ": " + String.valueOf(dataId) +
                           ( ( dataId < 1 ) ? " < 1 " :  (" > " + String.valueOf( dataCount() ) ) ),
                           392);
    }

  }


  /** Get the id of the data item with the data name.
   *
   *  @param  dataName        Name of the data item
   *
   *  @return  Relative position of the data item in the definition, or 0 if not found.
   */
  public short dataId(String dataName)
  {

    for (short i=0; i < _dataItemPropVector.size( ); i++)
    {
      PDataItemProperty dataItemProperty = (PDataItemProperty)
                                        _dataItemPropVector.elementAt( i );

      // A name match counts only for items in the "ATTR" name space, and items with the same name
      // in any other name space are passed over. Example: items (X, "a") then (ATTR, "a") give
      // dataId("a") == 2, and 0 means no ATTR item carries the name.
      if (dataItemProperty.getDataItemName().equals(dataName) )
      {
        // If the name space is NOT "ATTR", skip the comparison
        if (!dataItemProperty.getNameSpace().equals("ATTR"))
          continue;

        return ((short)(i + 1));
      }
    }

    return(0);
  }



  /** Get the id of the property of the data item.
   *
   *  @param  dataId          Relative position of the data item in the definition.
   *  @param  propertyName    Name of the property.
   *
   *  @return  Relative position of the property in the data item definition.
   *
   *  @exception DKUsageError           Invalid usage error.
   */
  public short dataPropertyId(short dataId, String propertyName)
    throws DKUsageError
  {
    PDataItemProperty dataItemProperty = null;

    // look up the data item
    try {
      dataItemProperty = (PDataItemProperty) _dataItemPropVector.elementAt( dataId - 1 );
    }
    catch( ArrayIndexOutOfBoundsException ex ) 
    {
      // the array index is out of bounds
      throw new DKUsageError
                      (DKMessage.getMessage(392) +
                           ": " + String.valueOf(dataId) +
                           ( ( dataId < 1 ) ? " < 1 " :  (" > " + String.valueOf( dataCount() ) ) ),
                           392);
    }

    return(dataItemProperty.findPropertyIndex(propertyName));
  }


  /** Return the value of the data property.
   *
   *  @param  dataId          Relative position of the data item in the definition
   *  @param  propertyName    Name of the property
   *
   *  @return  Value of the data property.
   *
   *  @exception DKUsageError           Invalid usage error.
   */
  public Object getDataPropertyByName(short dataId, String propertyName)
    throws DKUsageError
  {
    PDataItemProperty dataItemProperty = null;

    // look up the data item
    try {
      dataItemProperty = (PDataItemProperty) _dataItemPropVector.elementAt( dataId - 1 );
    }
    catch( ArrayIndexOutOfBoundsException ex ) 
    {
      // the array index is out of bounds
      throw new DKUsageError
                      (DKMessage.getMessage(392) +
                           ": " + String.valueOf(dataId) +
                           ( ( dataId < 1 ) ? " < 1 " :  (" > " + String.valueOf( dataCount() ) ) ),
                           392);
    }

    // A missing property raises 380 instead of returning null.
    PProperty property = dataItemProperty.findProperty(propertyName);
    if (property == null)
    {
        throw new DKUsageError
                        (DKMessage.getMessage(380) + 
                         ": " + propertyName, 
                          380);
    }

    return(property.getValue());
  }


  /** Return the value of the data property.
   *
   *  @param  dataName        Name of the data item
   *  @param  propertyName    Name of the property
   *
   *  @return  Value of the data property.
   *
   *  @exception DKUsageError           Invalid usage error.
   */
  public Object getDataPropertyByName(String dataName, String propertyName)
    throws DKUsageError
  {
    PDataItemProperty dataItemProperty = null;
    boolean foundItem = false;

    /* find the correct data item */
    for (short i=0; i < _dataItemPropVector.size( ); i++)
    {
      // The loop leaves dataItemProperty pointing at the last item it looked at even when no name
      // matches. The foundItem flag, not a null check, decides whether the lookup succeeded, and
      // only the break keeps the matching item.
      dataItemProperty = (PDataItemProperty)  _dataItemPropVector.elementAt( i );

      if (dataItemProperty.getDataItemName().equals(dataName) )
      {
        // If the name space is NOT "ATTR", skip the comparison
        if (!dataItemProperty.getNameSpace().equals("ATTR"))
          continue;

        foundItem = true;
        break;
      }
    }

    if ( foundItem == false ) {
      // didn't find the data item with given data name
      throw new DKUsageError (DKMessage.getMessage(376) + ": "
                              + dataName, 376);
    }

    PProperty property = dataItemProperty.findProperty(propertyName);
    if (property == null)
    {
        throw new DKUsageError
                        (DKMessage.getMessage(380) + 
                         ": " + propertyName, 
                          380);
    }

    return(property.getValue());
  }



  /** Return true if the data property value is set.
   *
   *  @param  dataId          Relative position of the data item in the definition
   *  @param  propertyId      Relative position of the property
   *
   *  @exception DKUsageError           Invalid usage error.
   */
  public boolean isDataPropertySet(short dataId, short propertyId)
    throws DKUsageError
  {
    PDataItemProperty dataItemProperty = null;

    // look up the data item
    try {
      dataItemProperty = (PDataItemProperty) _dataItemPropVector.elementAt( dataId - 1 );
    }
    catch( ArrayIndexOutOfBoundsException ex ) 
    {
      // the array index is out of bounds
      throw new DKUsageError
                      (DKMessage.getMessage(392) +
                           ": " + String.valueOf(dataId) +
                           ( ( dataId < 1 ) ? " < 1 " :  (" > " + String.valueOf( dataCount() ) ) ),
                           392);
    }

    return(dataItemProperty.getProperty(propertyId).isSet());
  }


  /** Get the object type.
   *
   *  @return  The name of the object type.
   */
  public String getObjectType(  )
  {
        return(_objectType);
  }

  /** Set the object type.
   *
   *  @param  objectType      The object type name.
   */
  public void setObjectType(String objectType)
  
  {
	_objectType = objectType;
  }

  /** Count the distinct name spaces of the data items.
   *
   *  @return  The number of name spaces in the dataNameSpace list.
   */
  public short dataNameSpaceCount(  )
  {
    short nameSpaceCount = 0;
    String currentName = "";
    String previousName = "";
    boolean skipName = false;
    short nextpreviousName = 0;
    short skipCount = 0;
    // There is one slot per data item, the most distinct name spaces there can be, so the array is
    // never overrun. nextpreviousName always equals nameSpaceCount.
    String[] previousNameSpace = new String[dataCount()];

    for (short i=0; i < _dataItemPropVector.size( ); i++) 
    {
      // Get the data item.
      PDataItemProperty dataItemProperty = (PDataItemProperty)
         _dataItemPropVector.elementAt(i);

      // Compare the name with the list of name spaces already in the list
      // Increment the count only if the name was not found in the list
      // and add the item to the list
      currentName = dataItemProperty.getNameSpace();

      // The first item's name space is always new, so it is recorded without searching the list.
      if (nameSpaceCount == 0)
      {
        nameSpaceCount++;
        previousNameSpace[nextpreviousName] = currentName;
        nextpreviousName++;
      }
      else
      {
        // Compare the name of the item with the list of name spaces
        skipName = false;
        for (short x=0; (skipName == false) && (x<nameSpaceCount); x++)
        {
          if (currentName.equals(previousNameSpace[x]))
            skipName = true;
        }

        if (skipName == false)
        {
          nameSpaceCount++;
          previousNameSpace[nextpreviousName] = currentName;
          nextpreviousName++;
        }
      }
    }
    // Example: name spaces ATTR, X, ATTR count as 2. A definition with no data items gives 0.
    return(nameSpaceCount);
  }


  /** Get list of data item ids with given name space.
   *
   *  @param  nameSpace   The string defining the name space.
   *  @exception DKUsageError           Invalid usage error.
   *  @return  Array of short data IDs.  The user is responsible
   *          for translating the IDs to a data item or property.
   */
  public short[] dataIdsByNameSpace(String nameSpace)
                        throws DKUsageError
  {
    boolean skipName = false;
    short nextMatch = 0;
    short totalLength = dataCount();
    // The array is sized for the case where every item matches and is trimmed below.
    short[] matchIDs = new short[totalLength];
    PDataItemProperty dataItemProperty = null;
    short matchLength = 0;
    String currentName = "";

    for (short i=0; i < totalLength; i++) 
    {
      // Get the data item.
      dataItemProperty = (PDataItemProperty)
                                        _dataItemPropVector.elementAt(i);
      // Compare the name with the data item name space and
      // add the item to the list if there is a match
      currentName = dataItemProperty.getNameSpace();
      if (currentName.equals(nameSpace))
      {
        // Stored ids are 1-based and kept in vector order.
        matchIDs[nextMatch] = (short) (i+1);
        nextMatch++;
      }
    }

    // trim the array to contain only matches
    short[] trimmedIDs = new short[nextMatch];
    for (short i=0; i<nextMatch; i++)
    {
      trimmedIDs[i] = matchIDs[i];
    }

    // Example: name spaces ATTR, X, ATTR searched for "ATTR" give {1, 3}. No match gives an empty
    // array, never null.
    return(trimmedIDs);
  }


  /** Get id of the data item with the data name and the given name space
   *
   *  @param  nameSpace The string defining the name space.
   *  @param  dataName        Name of the data item
   *
   *  @return  Relative position of the data item in the definition, or 0 if not found.
   */
  public short dataId(String nameSpace, String dataName)
  {

    for (short i=0; i < _dataItemPropVector.size( ); i++)
    {
      PDataItemProperty dataItemProperty = (PDataItemProperty)
                                        _dataItemPropVector.elementAt( i );

      // If the name is found and the name space is the same
      // return the data id.
      if (dataItemProperty.getDataItemName().equals(dataName) )
      {
        // The first item matching both name and name space wins, and 0 means none matched.
        if (dataItemProperty.getNameSpace().equals(nameSpace))
          return ((short)(i + 1));
      }
    }

    return(0);
  }


  /** Return the value of the data property.
   *
   *  @param  nameSpace The string defining the name space.
   *  @param  dataName Name of the data item
   *  @param  propertyName Name of the property.
   *
   *  @return  Value of the data property.
   *
   *  @exception DKUsageError           Invalid usage error.
   */
  public Object getDataPropertyByName(String nameSpace, String dataName, String propertyName)
    throws DKUsageError
  {
    PDataItemProperty dataItemProperty = null;
    boolean foundItem = false;

    /* find the correct data item */
    for (short i=0; i<_dataItemPropVector.size( ); i++)
    {
      // As in the two-argument form, dataItemProperty holds the last item examined when nothing
      // matches, so only foundItem shows that both name and name space matched.
      dataItemProperty = (PDataItemProperty) _dataItemPropVector.elementAt( i );

      if (dataItemProperty.getDataItemName().equals(dataName) )
      {
        if (dataItemProperty.getNameSpace().equals(nameSpace) )
        {
           foundItem = true;
           break;
        }
      }
    }

    if ( foundItem == false ) {
      // didn't find the data item with given data name
      throw new DKUsageError (DKMessage.getMessage(376) + ": "
                              + dataName, 376);
    }

    PProperty property = dataItemProperty.findProperty(propertyName);
    if (property == null)
    {
        throw new DKUsageError
                        (DKMessage.getMessage(380) + 
                         ": " + propertyName, 
                          380);
    }

    return(property.getValue());
  }


  /** Set the data name.
   *
   *  @param  dataId      Relative position of the data item in the definition
   *  @param  dataName    The name of the data item.
   *  @param  nameSpace   The string defining the name space.
   *  @exception DKUsageError           Invalid usage error.
   */
  public void setDataName(  short     dataId
                          ,String    nameSpace
                         ,String    dataName )
    throws DKUsageError
  {
    short index = dataId( nameSpace, dataName );

    // The clash check only covers items in nameSpace. Only the name is set on the item here; its
    // name space is left as it was.
    if ( index == 0 )
    {
      try {
        ((PDataItemProperty) _dataItemPropVector.elementAt( dataId - 1 )).setDataItemName( dataName );
      }
      catch( ArrayIndexOutOfBoundsException ex ) 
      {
        // the array index is out of bounds
        throw new DKUsageError
                        (DKMessage.getMessage(392) +
                             ": " + String.valueOf(dataId) +
                             ( ( dataId < 1 ) ? " < 1 " :  (" > " + String.valueOf( dataCount() ) ) ),
                             392);
      }
    }
    else
    {
      if ( index != dataId )
      {
        // we already have a data item with this name
        throw new DKUsageError
                        (DKMessage.getMessage(378),
                             378);
      }
    }
  }


  /** Set the data name space.
   *
   *  @param  dataId      Relative position of the data item in the definition
   *  @param  nameSpace   The name space of the data item.
   *  @exception DKUsageError           Invalid usage error.
   */
  public void setDataNameSpace( short     dataId
                               ,String    nameSpace )
    throws DKUsageError
  {
    // No check is made for another item with the same name in the new name space.
    try 
    {
        ((PDataItemProperty) _dataItemPropVector.elementAt( dataId - 1 )).setNameSpace( nameSpace );
    }
    catch( ArrayIndexOutOfBoundsException ex ) 
    {
     // the array index is out of bounds
      throw new DKUsageError
                      (DKMessage.getMessage(392) +
                           ": " + String.valueOf(dataId) +
                           ( ( dataId < 1 ) ? " < 1 " :  (" > " + String.valueOf( dataCount() ) ) ),
                           392);
    }
  }


  /** Get the name space of the data item.
   *
   *  @param  dataId          Relative position of the data item in the definition
   *
   *  @return  The name space of the data item.
   *
   *  @exception DKUsageError           Invalid usage error.
   */
  public String getDataNameSpace(short dataId)
    throws DKUsageError
  {
    try 
    {
      return(((PDataItemProperty) _dataItemPropVector.elementAt( dataId - 1 )).getNameSpace());
    }
    catch( ArrayIndexOutOfBoundsException ex ) 
    {
      // the array index is out of bounds
      throw new DKUsageError
                      (DKMessage.getMessage(392) +
                           ": " + String.valueOf(dataId) +
                           ( ( dataId < 1 ) ? " < 1 " :  (" > " + String.valueOf( dataCount() ) ) ),
                           392);
    }

  }


  /** Add a named data item to specific name space.
   *
   *  @param  nameSpace       The name space of the data item.
   *  @param  dataName        Data item name. Must be unique in name space
   *
   *  @return  Relative position of the data item in the definition.
   *
   *  @exception DKUsageError           Invalid usage error.
   */
  public short addData( String nameSpace, String dataName)
    throws DKUsageError
  {
    // If data item or name space is null, throw an error
    if ((nameSpace == null) || (dataName == null))
    {
      // Both arguments are required. The message shows both values, so the caller can see which
      // one was null.
      throw new DKUsageError
                      (DKMessage.getMessage(303) +
                        ": name_space: " + nameSpace + " : data_name " + dataName,
                            303 );
    }

    // If there's already an item with the same name, throw an error
    if (dataId(nameSpace, dataName) != 0)
    {
      // Uniqueness is per name space, so the same name may still exist in another name space.
      throw new DKUsageError
                      (DKMessage.getMessage(378) + ": " + dataName,
                      378);
    }

    _dataItemPropVector.addElement(new PDataItemProperty(  nameSpace
                                                          ,dataName ));

    return((short)_dataItemPropVector.size());
  }


 /** Reset the property changed flags.
  *
  *  @exception DKUsageError           Invalid usage error.
  */
  public void resetDataPropertyChanged( )
    throws DKUsageError
  {
        PDataItemProperty dataItemProperty = null;
        int totalLen = 1;
        short k = 1;
        int j = 0;
        int i = 0;

        // walk every data item
        for (i = 0; i < _dataItemPropVector.size( ); i++)
        {
                dataItemProperty = (PDataItemProperty)
                                _dataItemPropVector.elementAt( i );

                // reset the changed flag on each data item property
                totalLen = dataPropertyCount( (short)(i+1) );
                // Property ids are also 1-based, so the loop runs from 1 through the count
                // inclusive. dataPropertyCount takes a data id, hence the i+1 above.
                for (k=1; k <= totalLen; k++)
                {
                        dataItemProperty.getProperty( k ).resetChanged();
                }
        }

  }


  /** Return the value of the data property changed flag.
   *
   *  @param  dataId          Relative position of the data item in the definition
   *  @param  propertyId      Relative position of the property
   *
   *  @exception DKUsageError           Invalid usage error.
   */
  public boolean isDataPropertyChanged(short dataId, short propertyId)
    throws DKUsageError
  {
    PDataItemProperty dataItemProperty = null;

    // look up the data item
    try {
      dataItemProperty = (PDataItemProperty) _dataItemPropVector.elementAt( dataId - 1 );
    }
    catch( ArrayIndexOutOfBoundsException ex )
    {
      // the array index is out of bounds
      throw new DKUsageError
                      (DKMessage.getMessage(392) +
                           ": " + String.valueOf(dataId) +
                           ( ( dataId < 1 ) ? " < 1 " :  (" > " + String.valueOf( dataCount() ) ) ),
                           392);
    }

    return(dataItemProperty.getProperty(propertyId).isChanged());
  }

 /** Mark the definition as not modifiable.
  */
  protected void setNotModifiable( )
  {
        _modifiable = false;
  }


 /** Freeze the properties of a data item; all property values must be set.
  *
  *  @param  dataId           Relative id of the data item in the definition
  */
  protected void freezeDataProperties( short dataId )
    throws DKUsageError
  {
    PDataItemProperty dataItemProperty = null;

    // look up the data item
    try {
      dataItemProperty = (PDataItemProperty) _dataItemPropVector.elementAt( dataId - 1 );
    }
    catch( ArrayIndexOutOfBoundsException ex )
    {
      // the array index is out of bounds
      throw new DKUsageError
                      (DKMessage.getMessage(392) +
                           ": " + String.valueOf(dataId) +
                           ( ( dataId < 1 ) ? " < 1 " :  (" > " + String.valueOf( dataCount() ) ) ),
                           392);
    }

        // Freezing is all or nothing. If any property value is unset, message 381 is raised and
        // nothing is frozen.
        if ( dataItemProperty.allPropertiesSet() )
                dataItemProperty.setPropertyFrozen( );
        else
                 throw new DKUsageError
                      (DKMessage.getMessage(381),
                           381);
  }


  /* Data member
   */
  private boolean _modifiable = true;
  /**
   * This field is package-visible, starts at 1 and is not carried over by the copy constructor.
   */
  int _refCount = 1;

  // vector of data items and their properties
  private Vector _dataItemPropVector;
  // object type name
  private String _objectType = "";


}
