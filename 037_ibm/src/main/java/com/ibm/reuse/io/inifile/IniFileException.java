/*
 * Checked exception that IniFile throws when parsing fails, for example a stanza header without
 * its closing character, an empty header, or a blank stanza name.
 */
package com.ibm.reuse.io.inifile;

/**Thrown by IniFile
 */
public class IniFileException extends Exception
{
    private static final String sccsid = "com/ibm/reuse/io/inifile/IniFileException.java, ikf_analysis, ikf3, IkfR3Fp1-7 1.4 02/01/23 10:04:22 @(#)";
	private static final String copyright = "Licensed Materials - Property of IBM\nIBM Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with IBM Corporation\n";

	public IniFileException()
	{
		super();
	}
	/**
	 * The message goes to Exception, so getMessage returns it.
	 */
	public IniFileException(String msg)
	{
		super(msg);
	}
}
