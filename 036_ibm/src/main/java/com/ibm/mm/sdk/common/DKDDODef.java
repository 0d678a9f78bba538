/*
 * Keeps an ordered list of data items and addresses each one by a 1-based short id, where id i is
 * list element i-1. Each item has a name, a name space and its own indexed properties. The addData
 * variants append an item and return its id. Every method that takes an index turns the list's
 * IndexOutOfBoundsException into DKUsageError 392. Lookups by name scan the list and return 0 when
 * nothing matches. Names are unique within a name space (error 378), and property names are unique
 * within an item (error 379).
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDataItemProperty;
import com.ibm.mm.sdk.internal.PProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DKDDODef
 implements DKMessageId, DKConstant, Serializable
{

	/**
	 * Copies each item with PDataItemProperty's copy constructor, so later changes to the copy's
	 * items do not reach the source's items. The copy starts with _modifiable true and _refCount 1
	 * from the field initializers, whatever the source held.
	 */
	public DKDDODef(DKDDODef def)
	{
		_dataItemPropArrayList = new ArrayList(def._dataItemPropArrayList.size());
		int i = 0;
		for(int size = def._dataItemPropArrayList.size(); i < size; i++)
		{
			PDataItemProperty dataItem = (PDataItemProperty)def._dataItemPropArrayList.get(i);
			_dataItemPropArrayList.add(new PDataItemProperty(dataItem));
		}

		_objectType = def._objectType;
	}

	/**
	 * Capacity only presizes the list; dataCount() is still 0 afterwards.
	 */
	public DKDDODef(int capacity)
	{
		_dataItemPropArrayList = new ArrayList(capacity);
	}

	public DKDDODef()
	{
		_dataItemPropArrayList = new ArrayList(10);
	}

	public boolean modifiable()
	{
		return _modifiable;
	}

	/**
	 * The id returned is the list size after the append, so the first call returns 1 and the third
	 * returns 3. The cast to short wraps once the list passes 32767 items.
	 */
	public short addData()
		throws DKUsageError
	{
		PDataItemProperty dataItem = new PDataItemProperty();
		_dataItemPropArrayList.add(dataItem);
		return (short)_dataItemPropArrayList.size();
	}

	/**
	 * The duplicate check goes through dataId(String), which matches only items in the "ATTR" name
	 * space. A name already used in another name space is therefore accepted here.
	 */
	public short addData(String dataName)
		throws DKUsageError
	{
		if(dataName == null)
			throw new DKUsageError(DKMessage.getMessage(303) + " : data_name " + dataName, 303);
		if(dataId(dataName) != 0)
			throw new DKUsageError(DKMessage.getMessage(378) + ": " + dataName, 378);
		PDataItemProperty dataItem = new PDataItemProperty(dataName);
		_dataItemPropArrayList.add(dataItem);
		return (short)_dataItemPropArrayList.size();
	}

	public short addDataProperty(short dataIndex)
		throws DKUsageError
	{
		PDataItemProperty dataItem;
		try
		{
			dataItem = (PDataItemProperty)_dataItemPropArrayList.get(dataIndex - 1);
		}
		catch(IndexOutOfBoundsException e)
		{
			// The message names the side that failed. Index 0 gives "...: 0 < 1 ", and index 5
			// against three items gives "...: 5 > 3". The same text is used by every index-checked
			// method below.
			throw new DKUsageError(DKMessage.getMessage(392) + ": " + String.valueOf((int)dataIndex) + (dataIndex >= 1 ? " > " + String.valueOf((int)dataCount()) : " < 1 "), 392);
		}
		// Returns whatever PDataItemProperty.addProperty returns for the new, unnamed property.
		return dataItem.addProperty(new PProperty());
	}

	public short addDataProperty(short dataIndex, String propertyName)
		throws DKUsageError
	{
		PDataItemProperty dataItem;
		try
		{
			dataItem = (PDataItemProperty)_dataItemPropArrayList.get(dataIndex - 1);
		}
		catch(IndexOutOfBoundsException e)
		{
			throw new DKUsageError(DKMessage.getMessage(392) + ": " + String.valueOf((int)dataIndex) + (dataIndex >= 1 ? " > " + String.valueOf((int)dataCount()) : " < 1 "), 392);
		}
		// findPropertyIndex returns 0 when no property has that name, so any other value means the
		// name is already in use.
		if(dataItem.findPropertyIndex(propertyName) != 0)
			throw new DKUsageError(DKMessage.getMessage(379) + ": " + propertyName, 379);
		return dataItem.addProperty(new PProperty(propertyName));
	}

	public short addDataProperty(short dataIndex, String propertyName, Object value)
		throws DKUsageError
	{
		PDataItemProperty dataItem;
		try
		{
			dataItem = (PDataItemProperty)_dataItemPropArrayList.get(dataIndex - 1);
		}
		catch(IndexOutOfBoundsException e)
		{
			throw new DKUsageError(DKMessage.getMessage(392) + ": " + String.valueOf((int)dataIndex) + (dataIndex >= 1 ? " > " + String.valueOf((int)dataCount()) : " < 1 "), 392);
		}
		if(dataItem.findPropertyIndex(propertyName) != 0)
			throw new DKUsageError(DKMessage.getMessage(379) + ": " + propertyName, 379);
		return dataItem.addProperty(new PProperty(propertyName, value));
	}

	public short dataCount()
	{
		return (short)_dataItemPropArrayList.size();
	}

	/**
	 * On a bad index the catch block is empty and control falls through to the throw after it.
	 */
	public short dataPropertyCount(short dataIndex)
		throws DKUsageError
	{
		try
		{
			PDataItemProperty dataItem = (PDataItemProperty)_dataItemPropArrayList.get(dataIndex - 1);
			return dataItem.propertyCount();
		}
		catch(IndexOutOfBoundsException e)
		{
		}
		throw new DKUsageError(DKMessage.getMessage(392) + ": " + String.valueOf((int)dataIndex) + (dataIndex >= 1 ? " > " + String.valueOf((int)dataCount()) : " < 1 "), 392);
	}

	public void setDataProperty(short dataIndex, short propertyIndex, Object value)
		throws DKUsageError
	{
		PDataItemProperty dataItem;
		try
		{
			dataItem = (PDataItemProperty)_dataItemPropArrayList.get(dataIndex - 1);
		}
		catch(IndexOutOfBoundsException e)
		{
			throw new DKUsageError(DKMessage.getMessage(392) + ": " + String.valueOf((int)dataIndex) + (dataIndex >= 1 ? " > " + String.valueOf((int)dataCount()) : " < 1 "), 392);
		}
		// Only dataIndex is checked here; handling of propertyIndex is left to getProperty.
		PProperty property = dataItem.getProperty(propertyIndex);
		property.setValue(value);
	}

	public Object getDataProperty(short dataIndex, short propertyIndex)
		throws DKUsageError
	{
		PDataItemProperty dataItem;
		try
		{
			dataItem = (PDataItemProperty)_dataItemPropArrayList.get(dataIndex - 1);
		}
		catch(IndexOutOfBoundsException e)
		{
			throw new DKUsageError(DKMessage.getMessage(392) + ": " + String.valueOf((int)dataIndex) + (dataIndex >= 1 ? " > " + String.valueOf((int)dataCount()) : " < 1 "), 392);
		}
		PProperty property = dataItem.getProperty(propertyIndex);
		return property.getValue();
	}

	public void setDataPropertyName(short dataIndex, short propertyIndex, String propertyName)
		throws DKUsageError
	{
		PDataItemProperty dataItem;
		try
		{
			dataItem = (PDataItemProperty)_dataItemPropArrayList.get(dataIndex - 1);
		}
		catch(IndexOutOfBoundsException e)
		{
			throw new DKUsageError(DKMessage.getMessage(392) + ": " + String.valueOf((int)dataIndex) + (dataIndex >= 1 ? " > " + String.valueOf((int)dataCount()) : " < 1 "), 392);
		}
		// Suppose property 1 is "a" and property 2 is "b". Renaming property 2 to "a" finds index
		// 1, which is not 2, so it throws 379. Renaming property 1 to "a" finds index 1, which is
		// itself, so nothing changes. An unused name is simply assigned.
		short existingIndex = dataItem.findPropertyIndex(propertyName);
		if(existingIndex == 0)
		{
			PProperty property = dataItem.getProperty(propertyIndex);
			property.setName(propertyName);
		} else
		if(existingIndex != propertyIndex)
			throw new DKUsageError(DKMessage.getMessage(379) + ": " + propertyName, 379);
	}

	public String getDataPropertyName(short dataIndex, short propertyIndex)
		throws DKUsageError
	{
		PDataItemProperty dataItem;
		try
		{
			dataItem = (PDataItemProperty)_dataItemPropArrayList.get(dataIndex - 1);
		}
		catch(IndexOutOfBoundsException e)
		{
			throw new DKUsageError(DKMessage.getMessage(392) + ": " + String.valueOf((int)dataIndex) + (dataIndex >= 1 ? " > " + String.valueOf((int)dataCount()) : " < 1 "), 392);
		}
		PProperty property = dataItem.getProperty(propertyIndex);
		return property.getName();
	}

	public void setDataName(short dataIndex, String dataName)
		throws DKUsageError
	{
		// The name is checked first, and only in the "ATTR" name space. If another item already
		// holds the name, the result is error 378 even when dataIndex is out of range. If
		// dataIndex itself already holds the name, the call returns without reaching the index
		// check.
		short existingId = dataId(dataName);
		if(existingId == 0)
		{
			try
			{
				PDataItemProperty dataItem = (PDataItemProperty)_dataItemPropArrayList.get(dataIndex - 1);
				dataItem.setDataItemName(dataName);
			}
			catch(IndexOutOfBoundsException e)
			{
				throw new DKUsageError(DKMessage.getMessage(392) + ": " + String.valueOf((int)dataIndex) + (dataIndex >= 1 ? " > " + String.valueOf((int)dataCount()) : " < 1 "), 392);
			}
		} else
		if(existingId != dataIndex)
			throw new DKUsageError(DKMessage.getMessage(378), 378);
	}

	public String getDataName(short dataIndex)
		throws DKUsageError
	{
		try
		{
			PDataItemProperty dataItem = (PDataItemProperty)_dataItemPropArrayList.get(dataIndex - 1);
			return dataItem.getDataItemName();
		}
		catch(IndexOutOfBoundsException e)
		{
		}
		throw new DKUsageError(DKMessage.getMessage(392) + ": " + String.valueOf((int)dataIndex) + (dataIndex >= 1 ? " > " + String.valueOf((int)dataCount()) : " < 1 "), 392);
	}

	// Returns the 1-based id of the item in the "ATTR" name space, or 0 if there is none.
	public short dataId(String dataName)
	{
		int size = _dataItemPropArrayList.size();
		for(int j = 0; j < size; j++)
		{
			PDataItemProperty dataItem = (PDataItemProperty)_dataItemPropArrayList.get(j);
			// The first matching item wins, and its position j is returned as j + 1.
			if(dataItem.getDataItemName().equals(dataName) && dataItem.getNameSpace().equals("ATTR"))
				return (short)(j + 1);
		}

		return 0;
	}

	public short dataPropertyId(short dataIndex, String propertyName)
		throws DKUsageError
	{
		PDataItemProperty dataItem;
		try
		{
			dataItem = (PDataItemProperty)_dataItemPropArrayList.get(dataIndex - 1);
		}
		catch(IndexOutOfBoundsException e)
		{
			throw new DKUsageError(DKMessage.getMessage(392) + ": " + String.valueOf((int)dataIndex) + (dataIndex >= 1 ? " > " + String.valueOf((int)dataCount()) : " < 1 "), 392);
		}
		return dataItem.findPropertyIndex(propertyName);
	}

	public Object getDataPropertyByName(short dataIndex, String propertyName)
		throws DKUsageError
	{
		PDataItemProperty dataItem;
		try
		{
			dataItem = (PDataItemProperty)_dataItemPropArrayList.get(dataIndex - 1);
		}
		catch(IndexOutOfBoundsException e)
		{
			throw new DKUsageError(DKMessage.getMessage(392) + ": " + String.valueOf((int)dataIndex) + (dataIndex >= 1 ? " > " + String.valueOf((int)dataCount()) : " < 1 "), 392);
		}
		// findProperty returns null for an unknown name, and that case is reported as error 380.
		PProperty property = dataItem.findProperty(propertyName);
		if(property == null)
			throw new DKUsageError(DKMessage.getMessage(380) + ": " + propertyName, 380);
		return property.getValue();
	}

	public Object getDataPropertyByName(String dataName, String propertyName)
		throws DKUsageError
	{
		// The flag is needed because after a loop with no match, dataItem would still point at the
		// last item scanned.
		boolean found = false;
		PDataItemProperty dataItem = null;
		int size = _dataItemPropArrayList.size();
		for(int j = 0; j < size; j++)
		{
			dataItem = (PDataItemProperty)_dataItemPropArrayList.get(j);
			if(dataItem.getDataItemName().equals(dataName) && dataItem.getNameSpace().equals("ATTR"))
			{
				found = true;
				break;
			}
		}

		if(!found)
			throw new DKUsageError(DKMessage.getMessage(376) + ": " + dataName, 376);
		PProperty property = dataItem.findProperty(propertyName);
		if(property == null)
			throw new DKUsageError(DKMessage.getMessage(380) + ": " + propertyName, 380);
		return property.getValue();
	}

	public boolean isDataPropertySet(short dataIndex, short propertyIndex)
		throws DKUsageError
	{
		PDataItemProperty dataItem;
		try
		{
			dataItem = (PDataItemProperty)_dataItemPropArrayList.get(dataIndex - 1);
		}
		catch(IndexOutOfBoundsException e)
		{
			throw new DKUsageError(DKMessage.getMessage(392) + ": " + String.valueOf((int)dataIndex) + (dataIndex >= 1 ? " > " + String.valueOf((int)dataCount()) : " < 1 "), 392);
		}
		// Whether the property holds a value is decided by PProperty.isSet().
		PProperty property = dataItem.getProperty(propertyIndex);
		return property.isSet();
	}

	public String getObjectType()
	{
		return _objectType;
	}

	public void setObjectType(String objectType)
	{
		_objectType = objectType;
	}

	/**
	 * Counts the distinct name spaces, keeping those seen so far in names[]. For name spaces ATTR,
	 * X, ATTR the result is 2, and with no items the loop never runs and the result is 0. names[]
	 * is sized to the item count, so it can never overflow.
	 */
	public short dataNameSpaceCount()
	{
		short count = 0;
		boolean found = false;
		int next = 0;
		String names[] = new String[dataCount()];
		PDataItemProperty dataItem = null;
		int size = _dataItemPropArrayList.size();
		for(int k = 0; k < size; k++)
		{
			dataItem = (PDataItemProperty)_dataItemPropArrayList.get(k);
			String nameSpace = dataItem.getNameSpace();
			// The first item always adds a new name space, so its value seeds names[] without a
			// search.
			if(count == 0)
			{
				count++;
				names[next] = nameSpace;
				next++;
				continue;
			}
			found = false;
			for(int m = 0; !found && m < count; m++)
			{
				if(nameSpace.equals(names[m]))
					found = true;
			}

			if(!found)
			{
				count++;
				names[next] = nameSpace;
				next++;
			}
		}

		return count;
	}

	/**
	 * Collects matching ids in list order into a full-size buffer, then copies them into an array
	 * of exactly the number found. For name spaces ATTR, X, ATTR and the argument "ATTR", the
	 * result is {1, 3}. With no match the result is an empty array.
	 */
	public short[] dataIdsByNameSpace(String nameSpace)
		throws DKUsageError
	{
		int found = 0;
		short count = dataCount();
		short ids[] = new short[count];
		PDataItemProperty dataItem = null;
		for(int j = 0; j < count; j++)
		{
			dataItem = (PDataItemProperty)_dataItemPropArrayList.get(j);
			String itemNameSpace = dataItem.getNameSpace();
			if(itemNameSpace.equals(nameSpace))
			{
				ids[found] = (short)(j + 1);
				found++;
			}
		}

		short result[] = new short[found];
		for(int k = 0; k < found; k++)
			result[k] = ids[k];

		return result;
	}

	/**
	 * Same scan as dataId(String), but it matches against the given name space instead of "ATTR".
	 */
	public short dataId(String nameSpace, String dataName)
	{
		int size = _dataItemPropArrayList.size();
		for(int j = 0; j < size; j++)
		{
			PDataItemProperty dataItem = (PDataItemProperty)_dataItemPropArrayList.get(j);
			if(dataItem.getDataItemName().equals(dataName) && dataItem.getNameSpace().equals(nameSpace))
				return (short)(j + 1);
		}

		return 0;
	}

	public Object getDataPropertyByName(String nameSpace, String dataName, String propertyName)
		throws DKUsageError
	{
		boolean found = false;
		PDataItemProperty dataItem = null;
		int size = _dataItemPropArrayList.size();
		for(int j = 0; j < size; j++)
		{
			dataItem = (PDataItemProperty)_dataItemPropArrayList.get(j);
			if(dataItem.getDataItemName().equals(dataName) && dataItem.getNameSpace().equals(nameSpace))
			{
				found = true;
				break;
			}
		}

		// Error 376 means no item has this name in this name space; error 380 below means the item
		// has no property with this name.
		if(!found)
			throw new DKUsageError(DKMessage.getMessage(376) + ": " + dataName, 376);
		PProperty property = dataItem.findProperty(propertyName);
		if(property == null)
			throw new DKUsageError(DKMessage.getMessage(380) + ": " + propertyName, 380);
		return property.getValue();
	}

	public void setDataName(short dataIndex, String nameSpace, String dataName)
		throws DKUsageError
	{
		// The uniqueness check uses nameSpace, but only the item's name is written. The item's own
		// name space stays as it was; setDataNameSpace changes it.
		short existingId = dataId(nameSpace, dataName);
		if(existingId == 0)
		{
			try
			{
				PDataItemProperty dataItem = (PDataItemProperty)_dataItemPropArrayList.get(dataIndex - 1);
				dataItem.setDataItemName(dataName);
			}
			catch(IndexOutOfBoundsException e)
			{
				throw new DKUsageError(DKMessage.getMessage(392) + ": " + String.valueOf((int)dataIndex) + (dataIndex >= 1 ? " > " + String.valueOf((int)dataCount()) : " < 1 "), 392);
			}
		} else
		if(existingId != dataIndex)
			throw new DKUsageError(DKMessage.getMessage(378), 378);
	}

	/**
	 * No duplicate check is done here, so moving an item into a name space that already holds its
	 * name is accepted.
	 */
	public void setDataNameSpace(short dataIndex, String nameSpace)
		throws DKUsageError
	{
		try
		{
			PDataItemProperty dataItem = (PDataItemProperty)_dataItemPropArrayList.get(dataIndex - 1);
			dataItem.setNameSpace(nameSpace);
		}
		catch(IndexOutOfBoundsException e)
		{
			throw new DKUsageError(DKMessage.getMessage(392) + ": " + String.valueOf((int)dataIndex) + (dataIndex >= 1 ? " > " + String.valueOf((int)dataCount()) : " < 1 "), 392);
		}
	}

	public String getDataNameSpace(short dataIndex)
		throws DKUsageError
	{
		try
		{
			PDataItemProperty dataItem = (PDataItemProperty)_dataItemPropArrayList.get(dataIndex - 1);
			return dataItem.getNameSpace();
		}
		catch(IndexOutOfBoundsException e)
		{
		}
		throw new DKUsageError(DKMessage.getMessage(392) + ": " + String.valueOf((int)dataIndex) + (dataIndex >= 1 ? " > " + String.valueOf((int)dataCount()) : " < 1 "), 392);
	}

	public short addData(String nameSpace, String dataName)
		throws DKUsageError
	{
		// Both parts of the key must be non-null, otherwise error 303; a name already present in
		// that name space gives error 378.
		if(nameSpace == null || dataName == null)
			throw new DKUsageError(DKMessage.getMessage(303) + ": name_space: " + nameSpace + " : data_name " + dataName, 303);
		if(dataId(nameSpace, dataName) != 0)
			throw new DKUsageError(DKMessage.getMessage(378) + ": " + dataName, 378);
		PDataItemProperty dataItem = new PDataItemProperty(nameSpace, dataName);
		_dataItemPropArrayList.add(dataItem);
		return (short)_dataItemPropArrayList.size();
	}

	/**
	 * Walks every property of every item, using 1-based ids for both loops, and clears each
	 * changed flag. dataPropertyCount is called with k + 1, which is always within range here, so
	 * its 392 error does not occur.
	 */
	public void resetDataPropertyChanged()
		throws DKUsageError
	{
		PDataItemProperty dataItem = null;
		PProperty property = null;
		int k = 0;
		short propertyIndex = 0;
		int size = _dataItemPropArrayList.size();
		for(k = 0; k < size; k++)
		{
			dataItem = (PDataItemProperty)_dataItemPropArrayList.get(k);
			short propertyCount = dataPropertyCount((short)(k + 1));
			for(propertyIndex = 1; propertyIndex <= propertyCount; propertyIndex++)
			{
				property = dataItem.getProperty(propertyIndex);
				property.resetChanged();
			}

		}

	}

	public boolean isDataPropertyChanged(short dataIndex, short propertyIndex)
		throws DKUsageError
	{
		PDataItemProperty dataItem;
		try
		{
			dataItem = (PDataItemProperty)_dataItemPropArrayList.get(dataIndex - 1);
		}
		catch(IndexOutOfBoundsException e)
		{
			throw new DKUsageError(DKMessage.getMessage(392) + ": " + String.valueOf((int)dataIndex) + (dataIndex >= 1 ? " > " + String.valueOf((int)dataCount()) : " < 1 "), 392);
		}
		PProperty property = dataItem.getProperty(propertyIndex);
		return property.isChanged();
	}

	/**
	 * Clears the flag read by modifiable(). Nothing in this class sets it back to true.
	 */
	protected void setNotModifiable()
	{
		_modifiable = false;
	}

	protected void freezeDataProperties(short dataIndex)
		throws DKUsageError
	{
		PDataItemProperty dataItem;
		try
		{
			dataItem = (PDataItemProperty)_dataItemPropArrayList.get(dataIndex - 1);
		}
		catch(IndexOutOfBoundsException e)
		{
			throw new DKUsageError(DKMessage.getMessage(392) + ": " + String.valueOf((int)dataIndex) + (dataIndex >= 1 ? " > " + String.valueOf((int)dataCount()) : " < 1 "), 392);
		}
		// The properties are frozen only when allPropertiesSet() reports every one as set;
		// otherwise error 381 is thrown and nothing is frozen.
		if(dataItem.allPropertiesSet())
		{
			dataItem.setPropertyFrozen();
			return;
		}
		throw new DKUsageError(DKMessage.getMessage(381), 381);
	}

	private boolean _modifiable = true;
	int _refCount = 1;
	/**
	 * Holds PDataItemProperty objects in id order, so removing or reordering entries would change
	 * the ids callers already hold.
	 */
	private List _dataItemPropArrayList;
	/**
	 * Starts as an empty string rather than null, so getObjectType() returns a non-null value
	 * until setObjectType is called.
	 */
	private String _objectType = "";
	private static final String copyright = "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
