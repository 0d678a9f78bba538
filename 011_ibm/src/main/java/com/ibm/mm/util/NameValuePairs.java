package com.ibm.mm.util;

import java.util.Iterator;

/**
 * Multiple name/value pair support.</p>
 * Implements properties if name/single value pair with extended naming sub space support.
 */
public abstract class NameValuePairs
{
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., 5724-E76 and 5655-R17, " //$NON-NLS-1$
		+ "(C) Copyright Example Corp. 2001, 2006 - All Rights reserved. " //$NON-NLS-1$
		+ "US Government Users Restricted Rights - Use, duplication or disclosure " //$NON-NLS-1$
		+ "restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	
	/**
	 * Returns the number of name/value pairs contained in this object.
	 * 
	 * @return number of name/value pairs contained in this object
	 */
	abstract public int size();
	
	/**
	 * Returns the value for a name, or <tt>null</tt> if there is not a value.
	 * 
	 * @param name name of the value to lookup
	 * @return the value for a name, or <tt>null</tt>
	 */
	public String getString(String name)
	{
		// Only the first value counts when a name has several; getStrings returns them all.
		return getValue(name);
	}

	/**
	 * Returns the value for a name. If there is not a value for <tt>name</tt>, the default value is returned.
	 * 
	 * @param name name of the value to lookup
	 * @param defaultValue default value associated with name
	 * @return the value of the name parameter
	 */
	public String getString(String name, String defaultValue)
	{
		String value = getValue(name);
		if (value == null)
			value = defaultValue;
		return value;
	}

	/**
	 * Returns all values associated to <tt>name</tt>, as provided by {@link #getValues(String) getValues}.
	 * 
	 * @param name The name to return all the values for
	 * @return All values associated with name
	 */
	public String[] getStrings(String name)
	{
		return getValues(name);
	}

	/**
	 * Returns the <tt>Integer</tt> value for <tt>name</tt> or <tt>null</tt> if there is not a value for name.
	 * 
	 * @param name Name of the value to lookup
	 * @return The value of the name parameter
	 */
	public Integer getInteger(String name)
	{
		return getInteger(name, (Integer) null);
	}

	/**
	 * Returns the <tt>Integer</tt> value for name. If there is not a value for name, the default value is returned. 
	 * 
	 * @param name name of the value to lookup
	 * @param defaultValue The default value associated with name
	 * @return The value associated with the name parameter or the defaultValue if there is not a value for name
	 */
	public Integer getInteger(String name, Integer defaultValue)
	{
		// The default is used only when the name is absent. A present value that is not numeric
		// throws NumberFormatException instead.
		Integer value = defaultValue;
		String str = getValue(name);
		if (str != null)
		{
			value = Integer.valueOf(str);
		}
		return value;
	}
	
	/**
	 * Returns the <tt>int</tt> value for name. If there is not a value for name, the default value is returned.
	 * 
	 * @param name name of the value to lookup
	 * @param defaultValue The default value associated with name
	 * @return The value associated with the name parameter or the defaultValue if there is not a value for name
	 */
	public int getInteger(String name, int defaultValue)
	{
		int value = defaultValue;
		String str = getValue(name);
		if (str != null)
		{
			// As with the Integer variant, a value that cannot be parsed throws
			// NumberFormatException rather than returning defaultValue.
			value = Integer.parseInt(str);
		}
		return value;
	}
	
	/**
	 * Returns the <tt>Boolean</tt> value for name, or <tt>null</tt> if there is not a value for name.
	 * 
	 * @param name name of the value to lookup
	 * @return The value associated with the name parameter. <tt>null</tt> if there is no value or the value can not be used for creating a <tt>Boolean</tt>
	 */
	public Boolean getBoolean(String name)
	{
		return getBoolean(name, (Boolean) null);
	}
	
	/**
	 * Returns the <tt>Boolean</tt> value for name. If there is not a value for name, the default value is returned.
	 * 
	 * @param name name of the value to lookup
	 * @param defaultValue The default value associated with name
	 * @return The value of the name parameter or the defaultValue if there is not a value for name
	 */
	public Boolean getBoolean(String name, Boolean defaultValue)
	{
		// The default applies only when the name has no value; a present value is always handed to
		// StringUtils.booleanOf.
		Boolean value = defaultValue;
		String str = getValue(name);
		if (str != null)
		{
			value = StringUtils.booleanOf(str);
		}
		return value;
	}
	
	/**
	 * Returns the <tt>boolean</tt> value for name. If there is not a value for name, the default value is returned.
	 * 
	 * @param name name of the value to lookup
	 * @param defaultValue The default value associated with name
	 * @return The value of the name parameter or the defaultValue if there is not a value for name
	 */
	public boolean getBoolean(String name, boolean defaultValue)
	{
		// The boxed default means a missing name still yields a non-null Boolean to unbox.
		return getBoolean(name, (defaultValue) ? Boolean.TRUE : Boolean.FALSE).booleanValue();
	}
	
	/**
	 * Returns an iteration over a name/value list.
	 * 
	 * @return Names of all parameters
	 */
	public abstract Iterator names();

	/**
	 * Assigns parent to the name value pairs object. Default implementation does nothing.
	 * 
	 * @param parent
	 */
	public void setParent(NameValuePairs parent)
	{
		// dummy
	}

	/**
	 * Protected, so only subclasses create instances.
	 */
	protected NameValuePairs()
	{
	}

	/**
	 * Returns all values stored for the given name.
	 */
	protected abstract String[] getValues(String name);
	
	/**
	 * Shared by all the typed getters. A null or empty values array counts as no value and gives
	 * null.
	 */
	private String getValue(String name)
	{
		String value = null;
		String values[] = this.getValues(name);
		if (values != null && values.length > 0) 
		{
			value = values[0];
		}
		return value;
	}
}
