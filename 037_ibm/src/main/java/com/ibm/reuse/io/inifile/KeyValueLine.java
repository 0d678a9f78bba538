/*
 * Stores one key and an ordered list of values split from comma-separated text. Each value is
 * trimmed and empty pieces are dropped. After every addition the vector is copied into the array,
 * so getValues and getNumValues show the latest state. Stanza merges a repeated key by calling
 * addValues on the first matching line.
 */
package com.ibm.reuse.io.inifile;

import java.util.Vector;

/** This object represents Lines in a stanza which are a Key coupled with a value(s).
 */
public class KeyValueLine
extends KeyLine
{
	protected Vector valueVector = new Vector();
	protected String[] _values;
	protected static final char VALUE_SEPARATOR_CHAR = ',';

    private static final String sccsid = "com/ibm/reuse/io/inifile/KeyValueLine.java, ikf_analysis, ikf3, IkfR3Fp1-7 1.4 02/01/23 10:04:26 @(#)";
	private static final String copyright = "Licensed Materials - Property of IBM\nIBM Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with IBM Corporation\n";	
	
	protected KeyValueLine(String key, String values)
	{
		super(key);
		int iSeperator;
		// Example: "a, ,b" adds a, then an empty piece that is dropped, then b, leaving two
		// values.
		do
		{
			iSeperator = values.indexOf(VALUE_SEPARATOR_CHAR);
			if(iSeperator != -1)
			{
				addValue(values.substring(0, iSeperator));
				values = values.substring(iSeperator + 1);
			}
			else
				addValue(values);
		}while(iSeperator != -1);
	}

	public KeyValueLine addValue(String value)
	{
		value = value.trim();
		if(!value.equals(""))
			valueVector.addElement(value);
		// The array is rebuilt even when nothing was added, so a line whose text was empty still
		// has a zero-length array.
		_values = new String[valueVector.size()];
		valueVector.copyInto(_values);
		return this;
	}
			
	public KeyValueLine addValues(String[] values)
	{
		for(int i=0; i<values.length; i++)
			addValue(values[i]);
		return this;
	}
public KeyValueLine addValues(String values)
{
	int iSeperator;
	do
	{
		iSeperator = values.indexOf(VALUE_SEPARATOR_CHAR);
		if(iSeperator != -1)
		{
			addValue(values.substring(0, iSeperator));
			values = values.substring(iSeperator + 1);
		}
		else
			addValue(values);
	}while(iSeperator != -1);
	return this;
}

	public int getNumValues()
	{
		return _values.length;
	}

	public String[] getValues()
	{
		return _values;
	}
}
