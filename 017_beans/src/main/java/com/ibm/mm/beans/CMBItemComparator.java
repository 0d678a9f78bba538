package com.ibm.mm.beans;

import java.text.Collator;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Locale;

/**
 * The CMBItemComparator Bean is a utility class used to sort items by an attribute.
 * @see CMBItem
 */
public class CMBItemComparator implements Comparator {
	String _server;

	String _entity;

	String _attribute;	// attribute name or hierarchical path used for sorting
	
	/**
	 * Index of the sort attribute in the first item of the current comparison. It is -1 if that
	 * item lacks the attribute.
	 */
	int _attrIndex;

	boolean _ascending;

	/**
	 * Collator for the default locale, so strings sort by locale rules rather than by character
	 * code.
	 */
	Collator _nlsCollator = Collator.getInstance();
	CMBTraceSupport _logSupport = null;
	boolean _traceEnabled = false;
	CMBConnection _connBean = null;

public CMBItemComparator(String attributeToSort,boolean ascending,CMBConnection con)
{
	_server = null;
	_entity = null;
	_attribute = attributeToSort;
	_attrIndex = -1;
	_ascending = ascending;
	_logSupport = new CMBTraceSupport(this);
	_connBean = con;
	// Tracing is on only when forced tracing is enabled at construction; no other code here sets
	// the flag.
	if (CMBTraceSupport.isForceTraceEnabled()) {
		_traceEnabled = true;
	}
}

public CMBItemComparator(String attributeToSort,boolean ascending) {
	this(attributeToSort,ascending,null);
}

/**
 * @param ascending boolean true for ascending order, false for descending order...
 */
public CMBItemComparator(boolean ascending)
{
	// An empty sort attribute makes compare fall back to _compareFirstValues.
	this("",ascending,null);
}

public CMBItemComparator(String server,String entity,String attributeToSort,boolean ascending,CMBConnection con)
{
	_server = server;
	_entity = entity;
	_attribute = attributeToSort;
	_attrIndex = -1;
	_ascending = ascending;
	_logSupport = new CMBTraceSupport(this);
	_connBean = con;

	if (CMBTraceSupport.isForceTraceEnabled()) {
		_traceEnabled = true;
	}
}

public CMBItemComparator(String server,String entity,String attributeToSort,boolean ascending) {
	this(server,entity,attributeToSort,ascending,null);
}

public void setAscending(boolean value)
{
	_ascending = value;
}

public boolean getAscending()
{
	return _ascending;
}

public void setSortAttribute(String value)
{
	_attribute = value;
}

public String getSortAttribute()
{
	return _attribute;
}

/**
 * Sets the context attribute of this comparator.
 * @param contextAttribute The attribute of the item used for context.
 */
public void setContextAttribute(String contextAttribute) { _contextAttribute = contextAttribute; };
public String getContextAttribute() { return _contextAttribute; };
String _contextAttribute = "";


/**
 * Sets the context item of this comparator.
 * @param item the item to be used for context
 */

public void setContextItem(CMBItem item) { _contextItem = item; };

/**
 * Returns the context item of this comparator.
 */
public CMBItem getContextItem() { return _contextItem; };
CMBItem _contextItem = null;

public void setEntity(String value)
{
    _entity = value;
}
public String getEntity()
{
    return _entity;
}

/**
 * compare method from java.util.Comparator.
 * Two CMBItem objects are compared by the sort attribute, other objects by their values.
 * Returns EQUAL, LESS_THAN, or GREATER_THAN
 * @param obj1 first object
 * @param obj2 second object
 * @return int
 */
public int compare(Object obj1,Object obj2)
{
	CMBItem item1 = null;
	CMBItem item2 = null;

	// objects other than CMBItems are compared by their values
	if (!(obj1 instanceof CMBItem) || !(obj2 instanceof CMBItem))
	{
		// Non-item values go straight to compareValues, which applies the sort direction itself.
		return compareValues(obj1, obj2);
	}

	if (!(obj1 instanceof CMBItem))
	{
		// a non-item object sorts first
		return _ascendingTransform(LESS_THAN);
	}
	if (!(obj2 instanceof CMBItem))
	{
		// a non-item object sorts first
		return _ascendingTransform(GREATER_THAN);
	}
	try {

		item1 = (CMBItem) obj1;
		item2 = (CMBItem) obj2;

		// With an entity set, a pair where neither item is from the server, or neither has the
		// entity, compares equal. If only one item has the entity, the other item sorts first in
		// ascending order.
		if(_entity != null)
		{
			if( item1.getServerName().equals(_server) == false && item2.getServerName().equals(_server) == false)
			{
				return EQUAL;		// none of them are from the server , so dont know ....sort do nothing
			}

			if( item1.getEntityName().equals(_entity) == false && item2.getEntityName().equals(_entity) == false)
			{
				return EQUAL;
			}
			else
			{
				if( item1.getEntityName().equals(_entity))
				{
					if (!item2.getEntityName().equals(_entity))
					{
						// an item of another entity sorts first
						return _ascendingTransform(GREATER_THAN);
					}
				}
				else
				{
					// an item of another entity sorts first
					return _ascendingTransform(LESS_THAN);
				}
			}
		}

		String l_attrib = _attribute;

		String l_cnctype = "";
		if (item1.getDDO() != null && item1.getDDO().getPidObject() != null) {
		    l_cnctype = item1.getDDO().getPidObject().getDatastoreType();
		}
		
		// For unmapped items of datastore type ICM, a path attribute is made relative to the
		// item's parent path. Example: attribute "/A/B/C" with parent path "/A" leaves "/B/C",
		// then "B/C", and finally "B".
		if (_attribute.indexOf('/') > -1 &&
				item1.isMapped() == false &&
				"ICM".equals(l_cnctype)
		) {
			// a hierarchical attribute must lie below the parent path
			// of the item; only its next element is used
			String l_part = item1.getParentPath();
			if (_attribute.startsWith(l_part)) {
				l_attrib = _attribute.substring(l_part.length());
				if (l_attrib.startsWith("/"))
					l_attrib = l_attrib.substring(1);
				
				// if there is now another / (more elements afterwards)
				// cut the string after the first element
				if (l_attrib.indexOf('/') > -1) {
					l_attrib = l_attrib.substring(0, l_attrib.indexOf('/'));
				}
			}
			else {
				// and compare all to equal because of other hierarchy
				return EQUAL;
			}
		}
		
		// An attribute that is empty after narrowing means no single attribute to sort by.
		if (l_attrib.length() == 0) {
			// -- no attribute to sort, compare the first values ...
			return _compareFirstValues(item1,item2);
		}

		// get attr_index of attribute name in both items ...
		_attrIndex = -1;
		if (_attrIndex < 0) {
			// The index is looked up again for each comparison.
			String[] attrName = item1.getAttrName();
			for (int i=0;_attrIndex == -1 && i<attrName.length;i++)
			{
				if (attrName[i].equals(l_attrib))
					_attrIndex = i;
			}
		}

		int attrIndex2 = -1;
		String[] attrName = item2.getAttrName();
		for (int i=0;attrIndex2 == -1 && i<attrName.length;i++)
		{
			if (attrName[i].equals(l_attrib))
				attrIndex2 = i;
		}
		// In ascending order, an item lacking the attribute sorts before one that has it. If
		// neither has it, they are equal.
		if (_attrIndex < 0 && attrIndex2 < 0)
		{
			return EQUAL;
		}
		else if (_attrIndex < 0 && attrIndex2 >= 0)
		{
			return _ascendingTransform(LESS_THAN);
		}
		else if (_attrIndex >= 0 && attrIndex2 < 0)
		{
			return _ascendingTransform(GREATER_THAN);
		}

		// The values are not CMBItems, so this call ends in compareValues.
		return compare(_getAttrValue(item1,l_attrib), _getAttrValue(item2,l_attrib));
	}
	catch (CMBException e) {
		if (_traceEnabled)
			_logSupport.fireCMBTrace(e);
		return EQUAL;
	}
}
/**
 * equals method from java.util.Comparator.
 * Returns true if two CMBItemComparator objects have the same values for:
 * Ascending, Attribute, Entity, and Server;
 * and are of the same class
 * @param o1 Object to compare to
 * @return boolean
 */
public boolean equals(Object o1)
{
	if (o1 == null)
		return false;

	// Class names must match exactly, so a subclass instance never equals this one.
	if (o1.getClass().getName().equals(this.getClass().getName()))
	{
		CMBItemComparator comp1 = (CMBItemComparator)o1;

		if (_ascending == comp1.getAscending() &&
			_attribute == comp1.getSortAttribute() &&
			_entity == comp1.getEntity() &&
			_server == comp1._server)
			return true;
		else
			return false;
	}

	return false;
}
/*
 * Note: this function take a comparison value for an ascending search
 * and transforms it for a descending (HI->LO) search
 */
private int _ascendingTransform(int i)
{
	// Flips the sign for descending order. Example: LESS_THAN (-1) becomes 1.
	return _ascending ? i : -i;
}
 
/*
 * Compares the attribute values of both items in order until one differs.
 * Child-item attributes are compared through their first child item.
 */
private int _compareFirstValues(CMBItem item1, CMBItem item2)
{
	// Attributes are paired by position, so both items are expected to list them in the same
	// order. The loop stops at the first pair that differs.
	int c = EQUAL;
	
	try {

		if (item1 == null && item2 == null)
		{
			return EQUAL;
		}
		else if (item1 == null && item2 != null)
		{
			return _ascendingTransform(LESS_THAN);
		}
		else if (item1 != null && item2 == null)
		{
			return _ascendingTransform(GREATER_THAN);
		}

		String[] a1_attrNames = item1.getAttrNames();
		String[] a1_attrValues = item1.getAttrValues();
		short[] a1_attrType = item1.getAttrTypes();

		String[] a2_attrNames = item2.getAttrNames();
		String[] a2_attrValues = item2.getAttrValues();
		short[] a2_attrType = item2.getAttrTypes();

		for (int i=0;i<a1_attrValues.length && i<a2_attrValues.length && c == EQUAL;i++)
		{
			// attribute types holding child items
			if (a1_attrType[i] == 1072 || a1_attrType[i] == 48)
			{
				CMBItem[] itemA1 = item1.getAttrItems(a1_attrNames[i]);
				CMBItem bigItem1 = null;
				if (itemA1 != null && itemA1.length > 0)
					bigItem1 = itemA1[0];
				else
					c = EQUAL;

				CMBItem[] itemA2 = item2.getAttrItems(a2_attrNames[i]);
				CMBItem bigItem2 = null;
				if (itemA2 != null && itemA2.length > 0)
					bigItem2 = itemA2[0];
				else
					c = EQUAL;

				// A missing child item is passed as null, and a null item sorts first in ascending
				// order.
				c = _compareFirstValues(bigItem1,bigItem2);
			}
  			else
  			{
				Object obj1 = _getAttrValue(item1,a1_attrNames[i]);
				Object obj2 = _getAttrValue(item2,a2_attrNames[i]);
				c = compareValues(obj1,obj2);
			}
		}
	
	}
	catch (CMBException e) 
	{
		if (_traceEnabled)
			_logSupport.fireCMBTrace(e);
	}

	// After a failure, the result is whatever the last compared pair gave.
	return c;
}

// Date that prints itself with the given format
class DisplayableDate extends java.util.Date {
	DateFormat dateFormat;
	public DisplayableDate(long d, DateFormat df) {
		super(d);
		dateFormat = df;
	}

	public String toString() {
		return dateFormat.format(this);
	}
}

// Time that prints itself with the given format
class DisplayableTime extends java.util.Date {
	DateFormat timeFormat;
	public DisplayableTime(long t, DateFormat df) {
		super(t);
		timeFormat = df;
	}
	public String toString() {
		return timeFormat.format(this);
	}
}

/**
	* Returns the first value of the given attribute. For child-item
	* attributes the rest of the path is looked up in the first child item.
	*/
private Object _findLeastAttrValue(CMBItem dob, String attribName)
	{
		// Stays -1 if the attribute type lookup fails.
		short l_attrib_type = -1;

		String ret = attribName;

		// for a hierarchical attribute only the first element is used
		int t = -1;
		String l_cnctype = "";
		if (dob.getDDO() != null && dob.getDDO().getPidObject() != null) {
		    l_cnctype = dob.getDDO().getPidObject().getDatastoreType();
		}
		// Only unmapped ICM items split the name at '/'. Otherwise t is -1, and substring(t+1)
		// passes the whole name on.
		if (dob.isMapped() == false && "ICM".equals(l_cnctype)) {
			t = ret.indexOf('/');
		}
		if (t > -1)
		{
			ret = ret.substring(0, t);
		}

		Object val;
		try {
			l_attrib_type = dob.getAttrType(ret);
			val = dob.getAttrValue(ret);

			// can be null if the attribute is null and multi or vector
			if (val != null)
			{
				// nested case ...
				if (l_attrib_type == 1072 ||
					l_attrib_type == 48)
				{
					CMBItem[] nestedItems = dob.getAttrItems(ret);

					if(nestedItems != null &&
					   nestedItems.length > 0)
					{
						CMBItem nestedItem = nestedItems[0];
						// cut of part of autobuilt path ...
						String p1 = attribName.substring(t+1);

						// Recursive call
						val = _findLeastAttrValue(nestedItem,p1);

						// The child lookup already converted the value, so it is kept as is.
						l_attrib_type = -1;
					}
					else
					{
						// null nested item
						return null;
					}
				}
				else
				{
					if (dob.isMultiValuedAttr(ret))
					{
						// An empty multi-valued attribute yields null, which sorts first.
						if (dob.getAttrValues(ret).length > 0) {
							val = dob.getAttrValues(ret)[0];
						}
						else {
							val = null;
						}
					}
					else
					{
						val = dob.getAttrValue(ret);
					}
				}
			}
		}
		catch (CMBException e)
		{
			if (_traceEnabled) {
				_logSupport.fireCMBTrace(e);
			}
			val = null;
		}

		// get the value in correct type
		if (val instanceof String)
		{
			val = attributeValueAsObject((String) val, l_attrib_type);
		}
		return val;
	}


/**
 * Returns the value of the attribute as an object of the attribute's type.
 * @return java.lang.Object
 * @param dob com.ibm.mm.beans.CMBItem
 * @param name java.lang.String
 */

private Object _getAttrValue(CMBItem dob, String name)
	throws CMBException
{
	Object value = null;
	if (dob.isMultiValuedAttr(name) ||
		dob.getAttrType(name) == 1072 ||
		dob.getAttrType(name) == 48)
	{
		// A non-empty _attribute is expected to begin with the item's parent path; only the
		// remainder is resolved from this item. Without a sort attribute the name is used.
		value = _findLeastAttrValue(dob,_attribute.length() == 0 ? name : _attribute.substring(dob.getParentPath().length()));
	}
	else {
		value = attributeValueAsObject(dob.getAttrValue(name), dob.getAttrType(name));
	}

	return value;
}

// -- convert an attribute Value to an Object of the correct type
private Object attributeValueAsObject(String val, short attrType)
{
	
	
	// Types 1 and 2 compare as trimmed strings, so leading and trailing blanks do not affect
	// order.
	if (attrType == 2)
	{
		return val.trim();
	}
	else if (attrType == 1)
	{
		return val.trim();
	}
	else if (attrType == 7)
	{
		Object dateObj = val;

		java.sql.Date d = null;
		try
		{
			// An empty or null value maps to a fixed early date, so it sorts before parsed dates.
			if (null != val && !"".equals(val))
			{
				DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
				// The connection's date format replaces the default pattern when a connection was
				// given.
				if (_connBean != null)
					simpleDateFormat = _connBean.getDateFormat();
				d = PBaseUtil.getDKDateFromString(val, simpleDateFormat);
			}
			else
			{
				d = new java.sql.Date(0,0,1);
			}
		}
		catch (Exception e)
		{
			if (_traceEnabled) {
				_logSupport.fireCMBTrace(e);
			}
			// A non-empty value that fails to parse leaves d null, and the raw string is returned.
			// It then compares equal to any date.
			if (null == val || "".equals(val))
			{
				d = new java.sql.Date(0,0,1);
			}
		}

		if (d != null){
			DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
			dateObj = new DisplayableDate(d.getTime(), df);
		}

		return dateObj;
	}

	else if (attrType == 8)
	{
		try
		{
			// '.' is accepted as time separator
			java.sql.Time t = java.sql.Time.valueOf(val.replace('.', ':'));
			DateFormat df = DateFormat.getTimeInstance(DateFormat.MEDIUM, Locale.getDefault());
			return new DisplayableTime(t.getTime(), df);
		}
		catch (Exception e)
		{
			if (_traceEnabled) {
				_logSupport.fireCMBTrace(e);
			}

		}
	}
	else if (attrType == 3)
	{
		try
		{
			// Numeric types try a locale-aware parse first, then Java's own parser, and finally a
			// fixed fallback value.
			return formatForCurrentLocale(val);
		}
		catch (ParseException e)
		{
			if (_traceEnabled) {
				_logSupport.fireCMBTrace(e);
			}
			try {
				return Short.valueOf(val);
			}
			catch (NumberFormatException ne) {
				if (_traceEnabled) {
					_logSupport.fireCMBTrace(ne);
				}
				// Unparsable shorts become Short.MIN_VALUE and sort before every parsed short.
				Short s = new Short(Short.MIN_VALUE);
				return s;
			}
		}
	}

	else if (attrType == 4)
	{
		try
		{
			return formatForCurrentLocale(val);
		}
		catch (ParseException e)
		{
			if (_traceEnabled) {
				_logSupport.fireCMBTrace(e);
			}
			try {
				return Long.valueOf(val);
			}
			catch (NumberFormatException nfException) {
				if (_traceEnabled) {
					_logSupport.fireCMBTrace(nfException);
				}

				// Unparsable longs become Long.MIN_VALUE and sort before every parsed long.
				Long i = new Long(Long.MIN_VALUE);
				return i;
			}
		}
	}
	else if (attrType == 5)
	{
		try
		{
			return formatForCurrentLocale(val);
		}
		catch (ParseException e)
		{
			if (_traceEnabled) {
				_logSupport.fireCMBTrace(e);
			}
			try {
				Float f1 = Float.valueOf(val);
				return f1;
			}
			catch (NumberFormatException nfException) {
				if (_traceEnabled) {
					_logSupport.fireCMBTrace(nfException);
				}
				Float f = new Float(Float.NEGATIVE_INFINITY);
				return f;
			}
		}
	}

	else if (attrType == 10)
	{
		try
		{
			return formatForCurrentLocale(val);
		}
		catch (ParseException e)
		{
			if (_traceEnabled) {
				_logSupport.fireCMBTrace(e);
			}
			try {
				Double dbl = Double.valueOf(val);
				return dbl;
			}
			catch (NumberFormatException nfException) {
				if (_traceEnabled) {
					_logSupport.fireCMBTrace(nfException);
				}
				Double d = new Double(Double.NEGATIVE_INFINITY);
				return d;
			}
		}
	}

	else if (attrType == 6)
	{
		try
		{
			return formatForCurrentLocale(val);
		}
		catch (ParseException e)
		{
			if (_traceEnabled) {
				_logSupport.fireCMBTrace(e);
			}
			try {
				Double dbl = Double.valueOf(val);
				return dbl;
			}
			catch (NumberFormatException nfException) {
				if (_traceEnabled) {
					_logSupport.fireCMBTrace(nfException);
				}
				Double d = new Double(Double.NEGATIVE_INFINITY);
				return d;
			}
		}
	}

	// other types are returned unchanged
	return val;
}

/**
 * Helper for sorting: parses a number in the default locale.
 * If the whole string is not a number, ParseException is raised.
 * @param toParse String we wish to parse to a number
 * @return The Number we parsed
 * @throws java.text.ParseException If the string cannot be parsed
 */
Object formatForCurrentLocale(String toParse) throws ParseException {
	// Example: in a locale where ',' groups digits, "1,234" gives 1234. "12ab" stops at index 2 of
	// 4 and is rejected. An empty string yields null and is also rejected.
	NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
	ParsePosition pp = new ParsePosition(0);
	Number n = nf.parse(toParse, pp);
	// only accept the number if the whole string was parsed
	if (n != null && pp.getIndex() >= toParse.length()) {
		return n;
	}
	throw new ParseException(toParse, pp.getIndex());
}

/*
	* Compares the values of the given objects by their type.
	* Returns:
	* LESS_THAN
	* EQUAL
	* GREATER_THAN
	*
	* @param obj1,obj2 - the two objects to be compared
	* @return int compareValues
	*/
private int compareValues(Object obj1, Object obj2) {
	// Nulls sort first, and unlike types compare equal. The result is negated for descending
	// order.
	short c = EQUAL;
	if ((obj1 == null) && (obj2 == null))
		c = EQUAL;
	else if (obj1 == null)
		c = LESS_THAN;
	else if (obj2 == null)
		c = GREATER_THAN;
	else if (obj1 instanceof String && obj2 instanceof String) {
		String value1 = (String) obj1;
		String value2 = (String) obj2;
		int nlsCompare = _nlsCollator.compare(value1, value2);
		// The collator result is reduced to LESS_THAN, EQUAL or GREATER_THAN.
		if (nlsCompare < EQUAL) {
			c = LESS_THAN;
		}
		else {
			if (nlsCompare > EQUAL) {
				c = GREATER_THAN;
			}
			else {
				c = EQUAL;
			}
		}
	}
	else if ((obj1 instanceof Number && obj2 instanceof Number)) {
		// Mixed Number types, such as Long and Double, compare by their double values.
		double value1 = ((Number)obj1).doubleValue();
		double value2 = ((Number)obj2).doubleValue();
		if (value1 < value2) {
			c = LESS_THAN;
		}
		else {
			if (value1 > value2) {
				c = GREATER_THAN;
			}
			else {
				c = EQUAL;
			}
		}
	}
	else if (obj1 instanceof java.util.Date && obj2 instanceof java.util.Date) {
		long value1 = ((java.util.Date)obj1).getTime();
		long value2 = ((java.util.Date)obj2).getTime();
		if (value1 < value2) {
			c = LESS_THAN;
		}
		else {
			if (value1 > value2) {
				c = GREATER_THAN;
			}
			else {
				c = EQUAL;
			}
		}
	}
	else if (obj1 instanceof Boolean & obj2 instanceof Boolean) {
		boolean value1 = ((Boolean)obj1).booleanValue();
		boolean value2 = ((Boolean)obj2).booleanValue();
		if (value1 == value2) {
			c = EQUAL;
		}
		else {
			// false sorts before true.
			if (value1) {
				c = GREATER_THAN;
			}
			else {
				c = LESS_THAN;
			}
		}
	}
	else {
		c = EQUAL;              // unsupported types compare as equal
	}
	if (_ascending == false)
		c = (short)-c;

	return c;
}

/**
 * Values returned by the comparisons, before any descending negation.
 */
public static short LESS_THAN = -1;
public static short EQUAL = 0;
public static short GREATER_THAN = 1;

}
