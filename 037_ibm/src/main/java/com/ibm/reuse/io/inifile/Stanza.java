package com.ibm.reuse.io.inifile;

import java.util.Arrays;
import java.util.Vector;

/** This class represent a stanza in the initialization file
 *  It contains a vector of Lines and the name of the stanza
 */
public class Stanza
{
	protected String _name;
	protected Vector lineVector = new Vector();

    private static final String sccsid = "com/ibm/reuse/io/inifile/Stanza.java, ikf_analysis, ikf3, IkfR3Fp1-7 1.4 02/01/23 10:04:27 @(#)";
	private static final String copyright = "Licensed Materials - Property of IBM\nIBM Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with IBM Corporation\n";
	
	public Stanza(String stanzaName)
	{
		_name = stanzaName;
		lineVector = new Vector();
	}

	/**
	 * If the key is already present as either kind of line, this call does nothing and the first
	 * occurrence wins.
	 */
	public Stanza addLine(KeyLine keyline)
	{
		if(!hasKey(keyline.getKey()))		
			lineVector.addElement(keyline);
		return this;
	}
	/** Adds a value to an existing key. If there is no match then it creates a new
	 *  entry
	 */
	public Stanza addLine(KeyValueLine line)
	{
		KeyValueLine kvl = findKeyValueLine(line.getKey()); //Find a Key that match
		if(kvl != null)
			kvl.addValues(line.getValues());
		else
			lineVector.addElement(line);
		return this;
	}
	/** Find the first line that matches the key and is a KeyValueLine
	 *  If it exists then it return it otherwise it returns null
	 */
	private KeyValueLine findKeyValueLine(String key)
	{
		for(int i=0; i<lineVector.size(); i++)
			if(((KeyLine) lineVector.elementAt(i)).getKey().equals(key)
				&& lineVector.elementAt(i) instanceof KeyValueLine)
				return (KeyValueLine) lineVector.elementAt(i);
		return null;
	}

	public IniLine[] getLines()
	{
		IniLine[] iniLineArray = new IniLine[lineVector.size()];
		lineVector.copyInto(iniLineArray);
		return iniLineArray;
	}
	public String getName()
	{
		return _name;
	}

	public boolean hasKey(String keyName)
	{
		for(int i=0; i<lineVector.size(); i++)
			if(((KeyLine) lineVector.elementAt(i)).getKey().equals(keyName))
				return true;		
		return false;
	}

	public String toString()
	{
		String str = "Stanza :" + _name + "\n";
		for(int i=0; i<lineVector.size(); i++)
		{
			if(lineVector.elementAt(i) instanceof KeyValueLine)
			{	
				KeyValueLine kvl = (KeyValueLine) lineVector.elementAt(i);
				str += "  Key : " + kvl.getKey() + "\t\tValue : " + Arrays.asList(kvl.getValues()) + "\n";
			}
			else if(lineVector.elementAt(i) instanceof KeyLine)
			{
				KeyLine kl = (KeyLine) lineVector.elementAt(i);
				str += "  Key : " + kl.getKey() + "\n";
			}
		}
		return str;
	}

	/** Returns values for the Key with the given name. If the key is not found
	 *  then it returns null.
	 */
	public String[] valueOf(String name)
	{
		// The first KeyValueLine with this key wins, and a bare key also gives null. The array
		// returned is the line's own field.
		for(int i=0; i<lineVector.size(); i++)
		{
			if(lineVector.elementAt(i) instanceof KeyValueLine)
			{	
				KeyValueLine kvl = (KeyValueLine) lineVector.elementAt(i);
				if(kvl.getKey().equals(name))
					return kvl.getValues();
			}
		}
		return null;
	}
}
