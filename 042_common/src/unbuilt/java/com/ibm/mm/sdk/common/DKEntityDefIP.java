/*
 * Describes the fixed attribute schema of one datastore entity. The schema is chosen by a numeric
 * entity type: type 1 yields document attributes, and types 2 and 3 share one folder attribute set
 * whose query and null flags differ. The attribute list is built lazily by listAttrs the first
 * time it, getAttr or listAttrNames is called, and is then cached, so the type must be set before
 * any of those calls. Each definition passes through defaultProperties, which derives its size and
 * precision before it is stored. Adding or deleting the entity or its attributes is rejected with
 * a usage error.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public class DKEntityDefIP extends dkAbstractEntityDef
    implements DKConstantIP, DKMessageIdIP, Serializable
{
	private static final String copyright = "Examplesoft Enterprise Information Portal for Multiplatforms V8.1 (program number 5724-B43)\n(C) Copyright Examplesoft Corp. 1998, 2002.\n\nLicensed Materials - Property of Examplesoft\nAll Rights Reserved\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Examplesoft Corporation";
	
	/**
	 * Zero matches no case in listAttrs, so setType must be called with 1, 2 or 3 before any
	 * attribute lookup, or listAttrs throws a usage error.
	 */
	private short _entityType = 0;
	private String _name = "";
	/**
	 * Null means not yet built; listAttrs fills it once and later calls reuse it, so changing the
	 * type afterwards does not rebuild it.
	 */
	private DKSequentialCollection _attrList = null;
	
	public DKEntityDefIP() {}
	
	/**
	 * The datastore goes to the superclass and is later passed on as _ds to every attribute
	 * definition this object creates.
	 */
	public DKEntityDefIP(dkDatastore ds)
	{
		super(ds);
	}
	/**
	 *  Retrieves the name of the entity.
	 *
	 *  @return  Name of the entity.
	 */
	public java.lang.String getName()
	{
		return _name;
	} /* getName(). */

	/**
	 *  Assigns the name of the entity.
	 *
	 *  @param aValue   Name of the entity.
	 */
	public void setName(String aValue)
	{
		_name = aValue;
	} /* setName. */

	/**
	 *  Obtains the entity type.
	 *
	 *  @return  Entity type.
	 */
	public short getType()
	{
		return _entityType;
	} /* getType. */

	/**
	 *  Sets the entity type.
	 *
	 *  @param aValue The entity type.
	 *  @see dkEntityDef
	 */
	public void setType(short aValue)
	{
		// Takes effect on the attribute list only if called before the list is first built.
		_entityType = aValue;
	} /* setType. */

	/**
	 *  Creates an empty definition corresponding to the class or type
	 *  of the attribute definition.
	 *
	 *  @return  dkAttrDef subclass
	 *
     *  @throws DKException
     *  @throws Exception
	 */
	public dkAttrDef createAttr() throws com.ibm.mm.sdk.common.DKException, Exception
	{
		// Returns a new, empty definition bound to the same datastore; it is not added to this
		// entity's attribute list.
		return (dkAttrDef) new DKAttrDefIP(_ds);
	} /* createAttr(). */

	/**
	 *  Retrieves the definition of the named attribute.
	 *
	 *  @param  aName   Name of the attribute whose definition is being retrieved.
	 *
	 *  @return  Definition of the named attribute; else null if no match found.
	 *
	 *  @throws DKException
     *  @throws Exception
	 */
	public dkAttrDef getAttr(String aName) throws com.ibm.mm.sdk.common.DKException, Exception
	{
		DKAttrDefIP attr = null;

		// Building the list first lets getAttr be the first call made on a fresh object; a type
		// outside 1 to 3 makes listAttrs throw here.
		if (_attrList == null)
		{
			listAttrs();
		}
		dkIterator iter = _attrList.createIterator();
		// Linear scan in insertion order: the first definition whose name equals aName exactly
		// (case-sensitive) is returned, and no match yields null.
		while (iter.more())
		{
			// The cast holds because listAttrs adds only DKAttrDefIP instances.
			attr = (DKAttrDefIP) iter.next();
			if (attr.getName().equals(aName))
			{
				return (dkAttrDef) attr;
			}
		}
		return null;

	} /* getAttr(). */

	/**
	 *  Retrieves the set of attribute definitions for this entity.
	 *
	 *  @return  List of attribute definitions (dkAttrDef) for this entity.
	 *
	 *  @throws DKException
     *  @throws Exception
	 */
	public dkCollection listAttrs() throws com.ibm.mm.sdk.common.DKException, Exception
	{
		// The list is built only once, and each case appends definitions in a fixed order, which
		// is also the order getAttr searches and listAttrNames reports.
		if (_attrList == null)
		{
			_attrList = new DKSequentialCollection();

			DKAttrDefIP prop;

			// Type 1 appends 24 document definitions; types 2 and 3 append 12 folder definitions;
			// any other type throws.
			switch (_entityType) {
				case 1: /* documents */
					prop = new DKAttrDefIP(DK_IP_ATTR_DOC_FLDID, (short) 19, this, _ds, (short) 1, 0, 0, 40);
					prop.setUpdatable(false);
					prop.setNullable(true);
					prop.setQueryable(true);
					// defaultProperties runs after the flags are set and before the definition is
					// stored, so size and precision are derived from what the definition reports
					// for getType, getMin and getMax.
					defaultProperties(prop);
					_attrList.addElement(prop); 
		
					prop = new DKAttrDefIP(DK_IP_ATTR_DOC_FLDTKN, (short) 20, this, _ds, (short) 9, 0, 0, 0);
					prop.setUpdatable(false);
					prop.setNullable(true);
					prop.setQueryable(true);
					defaultProperties(prop);
					_attrList.addElement(prop); 
		
					prop = new DKAttrDefIP(DK_IP_ATTR_DOC_ID, (short) 21, this, _ds, (short) 1, 0, 0, 30);
					prop.setUpdatable(false);
					prop.setNullable(true);
					prop.setQueryable(false);
					defaultProperties(prop);
					_attrList.addElement(prop); 
		
					prop = new DKAttrDefIP(DK_IP_ATTR_DOC_RCVDATE, (short) 22, this, _ds, (short) 7, 0, 0, 0);
					prop.setUpdatable(true);
					prop.setNullable(true);
					prop.setQueryable(true);
					defaultProperties(prop);
					_attrList.addElement(prop); 
		
					prop = new DKAttrDefIP(DK_IP_ATTR_DOC_FILETAB, (short) 23, this, _ds, (short) 4, 0, 0, 32767);
					prop.setUpdatable(true);
					prop.setNullable(true);
					prop.setQueryable(true);
					defaultProperties(prop);
					_attrList.addElement(prop); 
		
					prop = new DKAttrDefIP(DK_IP_ATTR_DOC_STATUS, (short) 24, this, _ds, (short) 1, 0, 0, 1);
					prop.setUpdatable(true);
					prop.setNullable(true);
					prop.setQueryable(true);
					defaultProperties(prop);
					_attrList.addElement(prop); 
		
					prop = new DKAttrDefIP(DK_IP_ATTR_DOC_NAME, (short) 25, this, _ds, (short) 1, 0, 0, 253);
					prop.setUpdatable(false);
					prop.setNullable(true);
					prop.setQueryable(false);
					defaultProperties(prop);
					_attrList.addElement(prop); 
		
					prop = new DKAttrDefIP(DK_IP_ATTR_DOC_VERSION, (short) 26, this, _ds, (short) 4, 0, 0, 65535);
					prop.setUpdatable(false);
					prop.setNullable(true);
					prop.setQueryable(false);
					defaultProperties(prop);
					_attrList.addElement(prop); 
		
					prop = new DKAttrDefIP(DK_IP_ATTR_DOC_COLNAME, (short) 27, this, _ds, (short) 1, 0, 0, 44);
					prop.setUpdatable(false);
					prop.setNullable(true);
					prop.setQueryable(false);
					defaultProperties(prop);
					_attrList.addElement(prop); 
		
					prop = new DKAttrDefIP(DK_IP_ATTR_DOC_CLASS, (short) 28, this, _ds, (short) 4, 0, 0, 65535);
					prop.setUpdatable(false);
					prop.setNullable(true);
					prop.setQueryable(false);
					defaultProperties(prop);
					_attrList.addElement(prop); 
		
					prop = new DKAttrDefIP(DK_IP_ATTR_DOC_CODEPG, (short) 29, this, _ds, (short) 4, 0, 0, 32767);
					prop.setUpdatable(true);
					prop.setNullable(true);
					prop.setQueryable(false);
					defaultProperties(prop);
					_attrList.addElement(prop); 
		
					prop = new DKAttrDefIP(DK_IP_ATTR_DOC_ORIGKP, (short) 30, this, _ds, (short) 3, 0, 0, 1);
					prop.setUpdatable(true);
					prop.setNullable(true);
					prop.setQueryable(false);
					defaultProperties(prop);
					_attrList.addElement(prop); 
		
					prop = new DKAttrDefIP(DK_IP_ATTR_DOC_MODSTAT, (short) 31, this, _ds, (short) 3, 0, 0, 1);
					prop.setUpdatable(false);
					prop.setNullable(true);
					prop.setQueryable(false);
					defaultProperties(prop);
					_attrList.addElement(prop); 
		
					prop = new DKAttrDefIP(DK_IP_ATTR_DOC_USRDATE, (short) 33, this, _ds, (short) 7, 0, 0, 0);
					prop.setUpdatable(true);
					prop.setNullable(true);
					prop.setQueryable(false);
					defaultProperties(prop);
					_attrList.addElement(prop);
		
					prop = new DKAttrDefIP(DK_IP_ATTR_DOC_FILDATE, (short) 34, this, _ds, (short) 7, 0, 0, 0);
					prop.setUpdatable(true);
					prop.setNullable(true);
					prop.setQueryable(false);
					defaultProperties(prop);
					_attrList.addElement(prop); 
		
					prop = new DKAttrDefIP(DK_IP_ATTR_DOC_NUMPAGE, (short) 35, this, _ds, (short) 4, 0, 0, 65535);
					prop.setUpdatable(false);
					prop.setNullable(true);
					prop.setQueryable(false);
					defaultProperties(prop);
					_attrList.addElement(prop); 
		
					prop = new DKAttrDefIP(DK_IP_ATTR_DOC_DESC, (short) 36, this, _ds, (short) 1, 0, 0, 253);
					prop.setUpdatable(true);
					prop.setNullable(true);
					prop.setQueryable(false);
					defaultProperties(prop);
					_attrList.addElement(prop); 
		
					prop = new DKAttrDefIP(DK_IP_ATTR_DOC_NUMVERS, (short) 37, this, _ds, (short) 4, 0, 0, 65535);
					prop.setUpdatable(false);
					prop.setNullable(true);
					prop.setQueryable(false);
					defaultProperties(prop);
					_attrList.addElement(prop); 
		
					prop = new DKAttrDefIP(DK_IP_ATTR_DOC_FORMCD, (short) 38, this, _ds, (short) 4, 0, 0, 32767);
					prop.setUpdatable(true);
					prop.setNullable(true);
					prop.setQueryable(false);
					defaultProperties(prop);
					_attrList.addElement(prop); 
		
					prop = new DKAttrDefIP(DK_IP_ATTR_DOC_FORMNUM, (short) 39, this, _ds, (short) 1, 0, 0, 16);
					prop.setUpdatable(true);
					prop.setNullable(true);
					prop.setQueryable(false);
					defaultProperties(prop);
					_attrList.addElement(prop); 
		
					prop = new DKAttrDefIP(DK_IP_ATTR_DOC_USRDATA, (short) 40, this, _ds, (short) 1, 0, 0, 253);
					prop.setUpdatable(true);
					prop.setNullable(true);
					prop.setQueryable(false);
					defaultProperties(prop);
					_attrList.addElement(prop); 
		
					prop = new DKAttrDefIP(DK_IP_ATTR_DOC_STRSITE, (short) 41, this, _ds, (short) 1, 0, 0, 4);
					prop.setUpdatable(false);
					prop.setNullable(true);
					prop.setQueryable(false);
					defaultProperties(prop);
					_attrList.addElement(prop); 
		
					prop = new DKAttrDefIP(DK_IP_ATTR_DOC_SECLASS, (short) 42, this, _ds, (short) 1, 0, 0, 2);
					prop.setUpdatable(true);
					prop.setNullable(true);
					prop.setQueryable(false);
					defaultProperties(prop);
					_attrList.addElement(prop); 
		
					prop = new DKAttrDefIP(DK_IP_ATTR_DOC_TIMECHG, (short) 43, this, _ds, (short) 9, 0, 0, 0);
					prop.setUpdatable(false);
					prop.setNullable(true);
					prop.setQueryable(false);
					defaultProperties(prop);
					_attrList.addElement(prop); 
					break;
		
				case 2: /* folders */
				// Both folder types build the same twelve definitions in the same order; only the
				// queryable and nullable flags of the first seven branch on type 3.
				case 3:
					prop = new DKAttrDefIP(DK_IP_ATTR_FOLD_ID, (short) 6, this, _ds, (short) 1, 0, 0, 40);
					prop.setUpdatable(true);
					prop.setNullable(true);
					if (_entityType == 3)
						prop.setQueryable(false);
					else
						prop.setQueryable(true);
					defaultProperties(prop);
					_attrList.addElement(prop); 
					
					prop = new DKAttrDefIP(DK_IP_ATTR_FOLD_TKN, (short) 7, this, _ds, (short) 9, 0, 0, 0);
					prop.setUpdatable(false);
					prop.setNullable(true);
					if (_entityType == 3)
						prop.setQueryable(false);
					else
						prop.setQueryable(true);
					defaultProperties(prop);
					_attrList.addElement(prop); 
		
					prop = new DKAttrDefIP(DK_IP_ATTR_FOLD_IDXID, (short) 9, this, _ds, (short) 4, 0, 0, 99999);
					prop.setUpdatable(false);
					prop.setQueryable(true);
					// For type 3 the index id and index value are both required (not nullable) and
					// queryable, while for type 2 the index value is nullable and not queryable.
					if (_entityType == 3)
						prop.setNullable(false);
					else
						prop.setNullable(true);
					defaultProperties(prop);
					_attrList.addElement(prop); 
		
					prop = new DKAttrDefIP(DK_IP_ATTR_FOLD_IDXVAL, (short) 10, this, _ds, (short) 1, 0, 0, 40);
					prop.setUpdatable(false);
					if (_entityType == 3)
					{
						prop.setNullable(false);
						prop.setQueryable(true);
					}
					else
					{
						prop.setNullable(true);
						prop.setQueryable(false);
					}
					defaultProperties(prop);
					_attrList.addElement(prop); 
		
					prop = new DKAttrDefIP(DK_IP_ATTR_FOLD_TYPE, (short) 11, this, _ds, (short) 4, 0, 0, 32767);
					prop.setUpdatable(true);
					prop.setNullable(true);
					if (_entityType == 3)
						prop.setQueryable(true);
					else
						prop.setQueryable(false);
					defaultProperties(prop);
					_attrList.addElement(prop); 
		
					prop = new DKAttrDefIP(DK_IP_ATTR_FOLD_DATE, (short) 12, this, _ds, (short) 7, 0, 0, 0);
					prop.setUpdatable(true);
					prop.setNullable(true);
					if (_entityType == 3)
						prop.setQueryable(true);
					else
						prop.setQueryable(false);
					defaultProperties(prop);
					_attrList.addElement(prop); 
		
					prop = new DKAttrDefIP(DK_IP_ATTR_FOLD_CODEPG, (short) 13, this, _ds, (short) 4, 0, 0, 32767);
					prop.setUpdatable(true);
					prop.setNullable(true);
					if (_entityType == 3)
						prop.setQueryable(true);
					else
						prop.setQueryable(false);
					defaultProperties(prop);
					_attrList.addElement(prop); 
		
					prop = new DKAttrDefIP(DK_IP_ATTR_FOLD_EMPTY, (short) 14, this, _ds, (short) 3, 0, 0, 1);
					prop.setUpdatable(true);
					prop.setNullable(true);
					prop.setQueryable(false);
					defaultProperties(prop);
					_attrList.addElement(prop); 
		
					prop = new DKAttrDefIP(DK_IP_ATTR_FOLD_SECODE, (short) 15, this, _ds, (short) 1, 0, 0, 2);
					prop.setUpdatable(true);
					prop.setNullable(true);
					prop.setQueryable(false);
					defaultProperties(prop);
					_attrList.addElement(prop); 
		
					prop = new DKAttrDefIP(DK_IP_ATTR_FOLD_TIMECH, (short) 16, this, _ds, (short) 9, 0, 0, 0);
					prop.setUpdatable(false);
					prop.setNullable(true);
					prop.setQueryable(false);
					defaultProperties(prop);
					_attrList.addElement(prop); 
		
					prop = new DKAttrDefIP(DK_IP_ATTR_FOLD_DESC, (short) 17, this, _ds, (short) 1, 0, 0, 253);
					prop.setUpdatable(true);
					prop.setNullable(true);
					prop.setQueryable(false);
					defaultProperties(prop);
					_attrList.addElement(prop); 
		
					prop = new DKAttrDefIP(DK_IP_ATTR_FOLD_USER, (short) 18, this, _ds, (short) 1, 0, 0, 253);
					prop.setUpdatable(true);
					prop.setNullable(true);
					prop.setQueryable(false);
					defaultProperties(prop);
					_attrList.addElement(prop);
					break;
		
				default:
					// Resetting to null discards the empty collection created above, so a later
					// call retries the build instead of returning an empty list.
					_attrList = null;
					throw new DKUsageError(DKMessage.getMessage(303), 303);
		
			} /* switch */
		}

		// For types 1 to 3 the same cached collection is returned on every call, so a caller that
		// modifies it changes what later lookups see.
		return (dkCollection) _attrList;

	} /* listAttrs(). */

	/**
	 *  Retrieves the names of all the attributes for this entity.
	 *
	 *  @return  Names of all the attributes.
	 *
	 *  @throws DKException
     *  @throws Exception
	 */
	public String[] listAttrNames() throws com.ibm.mm.sdk.common.DKException, Exception
	{
		DKAttrDefIP attr = null;

		if (_attrList == null)
		{
			listAttrs();
		}

		// The array is sized from the list's cardinality and filled in iteration order, so
		// names[i] matches the i-th definition that getAttr would scan.
		String names[] = new String[_attrList.cardinality()];

		dkIterator iter = _attrList.createIterator();

		for (int i = 0; iter.more(); i++)
		{
			attr = (DKAttrDefIP) iter.next();
			names[i] = attr.getName();
		}
		return names;

	} /* listAttrNames(). */

	/**
	 *  NOT SUPPORTED.
	 */
	public void add() throws com.ibm.mm.sdk.common.DKException, Exception
	{
		// Each unsupported operation builds its message from message 341 followed by the class
		// name and the method, for example the class name plus ".add", and the error carries code
		// 341.
		throw (new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".add", 341));
	} /* add(). */

	/**
	 *  NOT SUPPORTED.
	 */
	public void del() throws com.ibm.mm.sdk.common.DKException, Exception
	{
		throw (new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".del", 341));
	} /* del(). */

	/**
	 *  NOT SUPPORTED.
	 */
	public void add(dkAttrDef attrDef) throws com.ibm.mm.sdk.common.DKException, Exception
	{
		// The overload appends its parameter type to the method name, so the two add variants
		// produce distinct messages.
		throw (new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".add(dkAttrDef)", 341));
	} /* add(dkAttrDef). */

	/**
	 *  NOT SUPPORTED.
	 */
	public void del(dkAttrDef attrDef) throws com.ibm.mm.sdk.common.DKException, Exception
	{
		throw (new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".del(dkAttrDef)", 341));
	} /* del(dkAttrDef). */
	
	/**
 	 * Protected method which is automatically called 
 	 * when the garbage collector detects that an object is no longer reachable. 
 	 * Clears the datastore reference.
 	 */
	protected void finalize() 
	{
		// Only the datastore reference is cleared; the cached attribute list is left as it is.
		_ds = null;		
	}
	
	/**
	 *  Sets or resets some properties of this attribute 
	 * 	definition depending on the attribute type
	 *	and the attribute range.
	 *
	 *	@param		attr		the attribute definition.
	 */
	private void defaultProperties(DKAttrDefIP attr)
	{
		// Each branch sets the size, and most also set the precision, from the definition's type
		// alone or from its range; the result overwrites whatever those values held before.
		switch (attr.getType())
		{
			case 3: 
			case 4:	
			{
				// Size is the printed width of the wider bound, counting a minus sign: max 65535
				// and min 0 give lengths 5 and 1, so the size is 5, while a min of -100000 would
				// give 7.
				int maxValue = Integer.toString(attr.getMax()).length();
				int minValue = Integer.toString(attr.getMin()).length();
				
				int length = maxValue;
				if (minValue > maxValue) 
					length = minValue;
				
				attr.setSize(length );
				// Type 4 gets precision 10 and type 3 gets precision 5, regardless of the range.
				if (attr.getType() == 4)
					attr.setPrecision(10);
				else
					attr.setPrecision(5);
				
				break;
			}
			case 6: 
			{			
				// Precision and scale are both taken from getMin, and the size adds one position
				// when getMin is positive plus one more in every case: max 10 with min 2 gives
				// size 12, and min 0 gives 11.
				attr.setPrecision(attr.getMin());
				attr.setScale(attr.getMin());
				
				int length = attr.getMax();
				if (attr.getMin() > 0) length++;
				length++;
				attr.setSize(length);
				
				break;
			}	
			// Types 7, 8 and 9 use fixed sizes of 10, 8 and 26, with precision equal to size and
			// the range ignored.
			case 7:		
			{
				attr.setSize(10);
				attr.setPrecision(10);
				break;
			}
			case 8:		
			{
				attr.setSize(8);
				attr.setPrecision(8);
				break;
			}
			case 9: 
			{	
				attr.setSize(26);
				attr.setPrecision(26);
				break;
			}
			default: 
			{
				// Any other type takes size and precision straight from getMax, so a definition
				// reporting a maximum of 40 gets size 40 and precision 40.
				attr.setSize(attr.getMax());
				attr.setPrecision(attr.getMax());
				break;
			}	
		}
	}
	
}
