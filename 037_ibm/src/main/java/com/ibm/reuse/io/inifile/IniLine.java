package com.ibm.reuse.io.inifile;

/** This is the base class for IniLine. For now it's an empty shell
 */
public abstract class IniLine
{
    /**
     * Stanza only accepts KeyLine and its subclasses, so every line stored there carries a key.
     */
    private static final String sccsid = "com/ibm/reuse/io/inifile/IniLine.java, ikf_analysis, ikf3, IkfR3Fp1-7 1.4 02/01/23 10:04:24 @(#)";
	private static final String copyright = "Licensed Materials - Property of IBM\nIBM Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with IBM Corporation\n";
}
