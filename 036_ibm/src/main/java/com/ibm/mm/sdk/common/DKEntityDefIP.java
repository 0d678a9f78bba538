package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * Implementation of the <code>dkEntityDef</code> interface for digital library 
 * folders and items.
 * <p>
 * The attribute definitions are fixed: folder entities (types 2 and 3) and
 * document entities (type 1) each have a predefined list of id-properties
 * attributes, which cannot be added to or removed.
 * </p>
 *
 * @see	dkAbstractEntityDef
 */

public class DKEntityDefIP extends dkAbstractEntityDef implements DKConstantIP, DKMessageIdIP, Serializable
{

	/**
	 * Constructor for creating an empty entity definition.
	 *
	 */
	public DKEntityDefIP()
	{       
	}

	/**
	 * Constructor for creating an entity definition.
	 *
	 * @param theDS  the parent datastore
	 */
	public DKEntityDefIP(dkDatastore theDS)
	{
		// The datastore is handed to each attribute definition this entity creates.
		super(theDS);
	}

	/**
	 * Get the name of this construct (an application-defined name that is the user interface
	 * for this entity.)
	 * 
	 *  @return name of this construct
	 *
	 */
	public String getName()
	{
		return _name;
	}

	/**
	* Sets the name of the entity definition.
	*
	* @param name         the name of the entity.
	 */
	public void setName(String name)
	{
		_name = name;
	}

	/**
	 * Returns the type of this entity.
	 *
	 * @return the type of construct (id properties folder or id properties item).
	 */
	public short getType()
	{
		return _entityType;
	}

	/**
	 * Sets the type of this entity.
	 *
	 * @param type the type of construct (1 for a document, 2 or 3 for a folder).
	 */

	public void setType(short type)
	{
		// Only 1, 2 and 3 are accepted when the attribute list is built. Other values are stored
		// here without a check.
		_entityType = type;
	}

	/**
	 * Creates and returns an empty instance of the dkAttrDef interface.
	 *
	 * @exception DKException or one of its subclasses
	 *
	 * @return an empty attribute definition for the parent datastore
	 */
	public dkAttrDef createAttr() throws DKException, Exception
	{
		// The new attribute is bound to the parent datastore only. It is not added to this
		// entity's fixed list.
		return new DKAttrDefIP(_ds);
	}

	/**
	 * Returns the dkAttrDef object with the specified name.
	 *
	 * @param attrName the name of the attribute to search for
	 *
	 * @return the attribute definition, or null if no attribute has that name
	 */
	public dkAttrDef getAttr(String attrName) throws DKException, Exception
	{
		// getAttr and listAttrNames cast each element to DKAttrDefIP, so _attrList must only ever
		// hold that class.
		dkAttrDef attr = null;
		// Builds the list on demand, so getAttr can throw the same usage error as listAttrs for an
		// unsupported entity type.
		if (_attrList == null)
			listAttrs();
		dkIterator iter = _attrList.createIterator();
		while (iter.more())
		{
			attr = (DKAttrDefIP) iter.next();
			// Linear search that returns the first attribute whose name matches exactly, case
			// included. A null attrName matches nothing, so null is returned.
			if (attr.getName().equals(attrName))
				return attr;
		}
		return null;
	}
	/**
	 * Returns a collection of dkAttrDef objects that contains all the attributes of
	 * the entity definition. The collection is built on first use.
	 *
	 *
	 * @exception DKException or one of its subclasses, also if the entity type is not
	 *            a folder or document type
	 *
	 * @return a collection of dkAttrDef objects
	 */
	public dkCollection listAttrs() throws DKException, Exception
	{
		// The list is built once and cached. A later setType does not rebuild it, so the
		// attributes always match the type in effect on the first call.
		if (_attrList == null)
		{
			_attrList = new DKSequentialCollection();
			DKAttrDefIP attr = null;

			// entity types 2 and 3 are folders, type 1 is a document
			if ((_entityType == 2)
				|| (_entityType == 3))
			{
				// folder attributes
				attr = new DKAttrDefIP(DK_IP_ATTR_FOLD_ID, (short) 6, this, _ds, (short) 1, 0, 0, 40);
				attr.setUpdatable(true);
				attr.setNullable(true);
				if (_entityType == 3)
					attr.setQueryable(false);
				else
					attr.setQueryable(true);
				// Each attribute gets its size and precision before it is added. Its position in
				// the list is its position in listAttrNames.
				defaultProperties(attr);
				_attrList.addElement(attr);

				attr = new DKAttrDefIP(DK_IP_ATTR_FOLD_TKN, (short) 7, this, _ds, (short) 9, 0, 0, 0);
				attr.setUpdatable(false);
				attr.setNullable(true);
				if (_entityType == 3)
					attr.setQueryable(false);
				else
					attr.setQueryable(true);
				defaultProperties(attr);
				_attrList.addElement(attr);

				attr = new DKAttrDefIP(DK_IP_ATTR_FOLD_IDXID, (short) 9, this, _ds, (short) 4, 0, 0, 99999);
				attr.setUpdatable(false);
				attr.setQueryable(true);
				if (_entityType == 3)
					attr.setNullable(false);
				else
					attr.setNullable(true);
				defaultProperties(attr);
				_attrList.addElement(attr);

				attr = new DKAttrDefIP(DK_IP_ATTR_FOLD_IDXVAL, (short) 10, this, _ds, (short) 1, 0, 0, 40);
				attr.setUpdatable(false);
				if (_entityType == 3)
				{
					attr.setNullable(false);
					attr.setQueryable(true);
				}
				else
				{
					attr.setNullable(true);
					attr.setQueryable(false);
				}
				defaultProperties(attr);
				_attrList.addElement(attr);

				attr = new DKAttrDefIP(DK_IP_ATTR_FOLD_TYPE, (short) 11, this, _ds, (short) 4, 0, 0, 32767);
				attr.setUpdatable(true);
				attr.setNullable(true);
				if (_entityType == 3)
					attr.setQueryable(true);
				else
					attr.setQueryable(false);
				defaultProperties(attr);
				_attrList.addElement(attr);

				attr = new DKAttrDefIP(DK_IP_ATTR_FOLD_DATE, (short) 12, this, _ds, (short) 7, 0, 0, 0);
				attr.setUpdatable(true);
				attr.setNullable(true);
				if (_entityType == 3)
					attr.setQueryable(true);
				else
					attr.setQueryable(false);
				defaultProperties(attr);
				_attrList.addElement(attr);

				attr = new DKAttrDefIP(DK_IP_ATTR_FOLD_CODEPG, (short) 13, this, _ds, (short) 4, 0, 0, 32767);
				attr.setUpdatable(true);
				attr.setNullable(true);
				if (_entityType == 3)
					attr.setQueryable(true);
				else
					attr.setQueryable(false);
				defaultProperties(attr);
				_attrList.addElement(attr);

				attr = new DKAttrDefIP(DK_IP_ATTR_FOLD_EMPTY, (short) 14, this, _ds, (short) 3, 0, 0, 1);
				attr.setUpdatable(true);
				attr.setNullable(true);
				attr.setQueryable(false); 
				defaultProperties(attr);
				_attrList.addElement(attr);

				attr = new DKAttrDefIP(DK_IP_ATTR_FOLD_SECODE, (short) 15, this, _ds, (short) 1, 0, 0, 2);
				attr.setUpdatable(true);
				attr.setNullable(true);
				attr.setQueryable(false); 
				defaultProperties(attr);
				_attrList.addElement(attr);

				attr = new DKAttrDefIP(DK_IP_ATTR_FOLD_TIMECH, (short) 16, this, _ds, (short) 9, 0, 0, 0);
				attr.setUpdatable(false);
				attr.setNullable(true);
				attr.setQueryable(false); 
				defaultProperties(attr);
				_attrList.addElement(attr);

				attr = new DKAttrDefIP(DK_IP_ATTR_FOLD_DESC, (short) 17, this, _ds, (short) 1, 0, 0, 253);
				attr.setUpdatable(true);
				attr.setNullable(true);
				attr.setQueryable(false); 
				defaultProperties(attr);
				_attrList.addElement(attr);

				attr = new DKAttrDefIP(DK_IP_ATTR_FOLD_USER, (short) 18, this, _ds, (short) 1, 0, 0, 253);
				attr.setUpdatable(true);
				attr.setNullable(true);
				attr.setQueryable(false); 
				defaultProperties(attr);
				_attrList.addElement(attr);

			}
			else if (_entityType == 1)
			{
				// document attributes
				attr = new DKAttrDefIP(DK_IP_ATTR_DOC_FLDID, (short) 19, this, _ds, (short) 1, 0, 0, 40);
				attr.setUpdatable(false);
				attr.setNullable(true);
				attr.setQueryable(true);
				defaultProperties(attr);
				_attrList.addElement(attr);

				attr = new DKAttrDefIP(DK_IP_ATTR_DOC_FLDTKN, (short) 20, this, _ds, (short) 9, 0, 0, 0);
				attr.setUpdatable(false);
				attr.setNullable(true);
				attr.setQueryable(true);
				defaultProperties(attr);
				_attrList.addElement(attr);

				attr = new DKAttrDefIP(DK_IP_ATTR_DOC_ID, (short) 21, this, _ds, (short) 1, 0, 0, 30);
				attr.setUpdatable(false);
				attr.setNullable(true);
				attr.setQueryable(false);
				defaultProperties(attr);
				_attrList.addElement(attr);

				attr = new DKAttrDefIP(DK_IP_ATTR_DOC_RCVDATE, (short) 22, this, _ds, (short) 7, 0, 0, 0);
				attr.setUpdatable(true);
				attr.setNullable(true);
				attr.setQueryable(true);
				defaultProperties(attr);
				_attrList.addElement(attr);

				attr = new DKAttrDefIP(DK_IP_ATTR_DOC_FILETAB, (short) 23, this, _ds, (short) 4, 0, 0, 32767);
				attr.setUpdatable(true);
				attr.setNullable(true);
				attr.setQueryable(true);
				defaultProperties(attr);
				_attrList.addElement(attr);

				attr = new DKAttrDefIP(DK_IP_ATTR_DOC_STATUS, (short) 24, this, _ds, (short) 1, 0, 0, 1);
				attr.setUpdatable(true);
				attr.setNullable(true);
				attr.setQueryable(true);
				defaultProperties(attr);
				_attrList.addElement(attr);

				attr = new DKAttrDefIP(DK_IP_ATTR_DOC_NAME, (short) 25, this, _ds, (short) 1, 0, 0, 253);
				attr.setUpdatable(false);
				attr.setNullable(true);
				attr.setQueryable(false);
				defaultProperties(attr);
				_attrList.addElement(attr);

				attr = new DKAttrDefIP(DK_IP_ATTR_DOC_VERSION, (short) 26, this, _ds, (short) 4, 0, 0, 65535);
				attr.setUpdatable(false);
				attr.setNullable(true);
				attr.setQueryable(false);
				defaultProperties(attr);
				_attrList.addElement(attr);

				attr = new DKAttrDefIP(DK_IP_ATTR_DOC_COLNAME, (short) 27, this, _ds, (short) 1, 0, 0, 44);
				attr.setUpdatable(false);
				attr.setNullable(true);
				attr.setQueryable(false);
				defaultProperties(attr);
				_attrList.addElement(attr);

				attr = new DKAttrDefIP(DK_IP_ATTR_DOC_CLASS, (short) 28, this, _ds, (short) 4, 0, 0, 65535);
				attr.setUpdatable(false);
				attr.setNullable(true);
				attr.setQueryable(false);
				defaultProperties(attr);
				_attrList.addElement(attr);

				attr = new DKAttrDefIP(DK_IP_ATTR_DOC_CODEPG, (short) 29, this, _ds, (short) 4, 0, 0, 32767);
				attr.setUpdatable(true);
				attr.setNullable(true);
				attr.setQueryable(false);
				defaultProperties(attr);
				_attrList.addElement(attr);

				attr = new DKAttrDefIP(DK_IP_ATTR_DOC_ORIGKP, (short) 30, this, _ds, (short) 3, 0, 0, 1);
				attr.setUpdatable(true);
				attr.setNullable(true);
				attr.setQueryable(false);
				defaultProperties(attr);
				_attrList.addElement(attr);

				attr = new DKAttrDefIP(DK_IP_ATTR_DOC_MODSTAT, (short) 31, this, _ds, (short) 3, 0, 0, 1);
				attr.setUpdatable(false);
				attr.setNullable(true);
				attr.setQueryable(false);
				defaultProperties(attr);
				_attrList.addElement(attr);

				attr = new DKAttrDefIP(DK_IP_ATTR_DOC_USRDATE, (short) 33, this, _ds, (short) 7, 0, 0, 0);
				attr.setUpdatable(true);
				attr.setNullable(true);
				attr.setQueryable(false);
				defaultProperties(attr);
				_attrList.addElement(attr);

				attr = new DKAttrDefIP(DK_IP_ATTR_DOC_FILDATE, (short) 34, this, _ds, (short) 7, 0, 0, 0);
				attr.setUpdatable(true);
				attr.setNullable(true);
				attr.setQueryable(false);
				defaultProperties(attr);
				_attrList.addElement(attr);

				attr = new DKAttrDefIP(DK_IP_ATTR_DOC_NUMPAGE, (short) 35, this, _ds, (short) 4, 0, 0, 65535);
				attr.setUpdatable(false);
				attr.setNullable(true);
				attr.setQueryable(false);
				defaultProperties(attr);
				_attrList.addElement(attr);

				attr = new DKAttrDefIP(DK_IP_ATTR_DOC_DESC, (short) 36, this, _ds, (short) 1, 0, 0, 253);
				attr.setUpdatable(true);
				attr.setNullable(true);
				attr.setQueryable(false);
				defaultProperties(attr);
				_attrList.addElement(attr);

				attr = new DKAttrDefIP(DK_IP_ATTR_DOC_NUMVERS, (short) 37, this, _ds, (short) 4, 0, 0, 65535);
				attr.setUpdatable(false);
				attr.setNullable(true);
				attr.setQueryable(false);
				defaultProperties(attr);
				_attrList.addElement(attr);

				attr = new DKAttrDefIP(DK_IP_ATTR_DOC_FORMCD, (short) 38, this, _ds, (short) 4, 0, 0, 32767);
				attr.setUpdatable(true);
				attr.setNullable(true);
				attr.setQueryable(false);
				defaultProperties(attr);
				_attrList.addElement(attr);

				attr = new DKAttrDefIP(DK_IP_ATTR_DOC_FORMNUM, (short) 39, this, _ds, (short) 1, 0, 0, 16);
				attr.setUpdatable(true);
				attr.setNullable(true);
				attr.setQueryable(false);
				defaultProperties(attr);
				_attrList.addElement(attr);

				attr = new DKAttrDefIP(DK_IP_ATTR_DOC_USRDATA, (short) 40, this, _ds, (short) 1, 0, 0, 253);
				attr.setUpdatable(true);
				attr.setNullable(true);
				attr.setQueryable(false);
				defaultProperties(attr);
				_attrList.addElement(attr);

				attr = new DKAttrDefIP(DK_IP_ATTR_DOC_STRSITE, (short) 41, this, _ds, (short) 1, 0, 0, 4);
				attr.setUpdatable(false);
				attr.setNullable(true);
				attr.setQueryable(false);
				defaultProperties(attr);
				_attrList.addElement(attr);

				attr = new DKAttrDefIP(DK_IP_ATTR_DOC_SECLASS, (short) 42, this, _ds, (short) 1, 0, 0, 2);
				attr.setUpdatable(true);
				attr.setNullable(true);
				attr.setQueryable(false);
				defaultProperties(attr);
				_attrList.addElement(attr);

				attr = new DKAttrDefIP(DK_IP_ATTR_DOC_TIMECHG, (short) 43, this, _ds, (short) 9, 0, 0, 0);
				attr.setUpdatable(false);
				attr.setNullable(true);
				attr.setQueryable(false);
				defaultProperties(attr);
				_attrList.addElement(attr);
			}
			else
			{
				_attrList = null;
				throw new DKUsageError(DKMessage.getMessage(303), 303);
			}
		}
		return _attrList;
	}

	/**
	 *
	 * Returns an array of strings of attribute names for the entity definition.
	 *
	 * @exception DKException or one of its subclasses
	 *
	 * @return an array of strings of the names of the entity's attributes
	 */
	public String[] listAttrNames() throws DKException, Exception
	{
		DKAttrDefIP attr = null;
		String[] attrNames = null;

		// This method may build the list, and so may throw for an entity type other than 1, 2 or
		// 3.
		if (_attrList == null)
			listAttrs();

		// The array is sized from cardinality before iterating. The list must not change between
		// the two steps, or the index j will not match the array.
		attrNames = new String[_attrList.cardinality ()];

		dkIterator iter = _attrList.createIterator();
		int j = 0;
		while (iter.more())
		{
			attr = (DKAttrDefIP) iter.next();
			attrNames[j++] = attr.getName();
		}
		return attrNames;
	}

	/**
	 * add() is not supported by a DKEntityDefIP.
	 *
	 * @exception DKException or one of its subclasses, always
	 */
	public void add() throws DKException, Exception
	{
		// Every add and del variant fails with message 341 and appends its own method name, so the
		// error names the exact operation that was refused.
		throw new DKUsageError(
			DKMessage.getMessage(341)
				+ this.getClass().getName() + ".add",
			341);
	}

	/**
	 * del() is not supported by a DKEntityDefIP.
	 *
	 * @exception DKException or one of its subclasses, always
	 */
	public void del() throws DKException, Exception
	{
		throw new DKUsageError(
			DKMessage.getMessage(341)
				+ this.getClass().getName() + ".del",
			341);
	}

	/**
	 * Adding attribute definitions is not supported by a DKEntityDefIP.
	 *
	 * @param aDef the attribute definition to add.
	 * @exception DKException or one of its subclasses, always
	 */
	public void add(dkAttrDef aDef) throws DKException, Exception
	{
		throw new DKUsageError(
			DKMessage.getMessage(341)
				+ this.getClass().getName() + ".add(dkAttrDef)",
			341);
	}

	/**
	 * Deleting attribute definitions is not supported by a DKEntityDefIP.
	 *
	 * @param aDef the attribute definition to delete.
	 * @exception DKException or one of its subclasses, always
	 */
	public void del(dkAttrDef aDef) throws DKException, Exception
	{
		throw new DKUsageError(
			DKMessage.getMessage(341)
				+ this.getClass().getName() + ".del(dkAttrDef)",
			341);
	}

	/*
	 * Releases the reference to the parent datastore.
	 */
	protected void finalize()
	{
		// Clears the datastore reference. After this, createAttr and the attribute constructors in
		// listAttrs would receive null.
		_ds = null;
	}

	/**
	 * Derives size and precision from the attribute's type, minimum and maximum, so it must run
	 * after the attribute is constructed. Changing min or max later does not update size.
	 */
	private void defaultProperties(DKAttrDefIP attrObj)
	{
		int range = 0;
		switch (attrObj.getType())
		{
			case 3:
			case 4:
				// Size is the character count of the longer of max and min, with any minus sign
				// counted. For example, max 32767 and min 0 give size 5, and max 1 gives size 1.
				range = Integer.toString(attrObj.getMax()).length();
				// the minimum value may need more characters than the maximum
				// value, e.g. min = -100, max = 10
				if (Integer.toString(attrObj.getMin()).length() > range)
					range = Integer.toString(attrObj.getMin()).length();
				attrObj.setSize(range);
				if (attrObj.getType() == 4)
				{
					attrObj.setPrecision(10);
				}
				else // type 3
				{
					attrObj.setPrecision(5);
				}
				break;
			case 6:
				// Precision and scale both take the minimum. Size is max plus one for the sign,
				// plus one more for a decimal point when min is above 0. For example, min 2 and
				// max 10 give size 12, and min 0 and max 10 give size 11.
				attrObj.setPrecision(attrObj.getMin());
				attrObj.setScale(attrObj.getMin());
				int max = attrObj.getMax();
				if (attrObj.getMin() > 0)
					max++; //+1 for decimal point
				max++; //+1 for sign
				attrObj.setSize(max);
				break;
			// Types 7, 8 and 9 have fixed widths of 10, 8 and 26 that do not depend on min or max.
			case 7 :
				attrObj.setSize(10);
				attrObj.setPrecision(10);
				break;
			case 8 :
				attrObj.setSize(8);
				attrObj.setPrecision(8);
				break;
			case 9 :
				attrObj.setSize(26);
				attrObj.setPrecision(26);
				break;
			default :
				// For any other type, size and precision are both the maximum. For example, max
				// 253 gives size 253.
				attrObj.setSize(attrObj.getMax());
				attrObj.setPrecision(attrObj.getMax());
				break;
		}
	}

	/**
	 * Type 0 is none of 1, 2 or 3, so listAttrs throws until a valid type is set.
	 */
	private short _entityType = 0;
	/**
	 * Defaults to an empty string, so getName returns "" rather than null until setName is called.
	 */
	private String _name = "";
	private DKSequentialCollection _attrList = null;

}
