/*
 * Holds the key of a stanza entry that has no assigned value. KeyValueLine extends it to carry
 * values, and Stanza finds entries by comparing this key.
 */
package com.ibm.reuse.io.inifile;

/** This class represents Lines in a stanza which are just keys.
 */
public class KeyLine
	extends IniLine
{
	protected String _key;

    private static final String sccsid = "com/ibm/reuse/io/inifile/KeyLine.java, ikf_analysis, ikf3, IkfR3Fp1-7 1.4 02/01/23 10:04:25 @(#)";
	private static final String copyright = "Licensed Materials - Property of IBM\nIBM Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with IBM Corporation\n";
	
	/**
	 * Only this package or subclasses can construct it. The key is stored as given, with no
	 * trimming or null check.
	 */
	protected KeyLine(String key)
	{
		_key = key;
	}

	public String getKey()
	{
		return _key;
	}
}
