/*
 * Holds one field description as public fields: whether it maps to a criterion, the criterion
 * number, a start and end column, and a text description. Callers read and set these fields
 * directly, with no accessors or checks.
 */
package com.ibm.mm.sdk.internal;

/**
*  Field description: criterion mapping, column range and description.
*/
public class PLDFieldStructOD
{
	public boolean _isMapsToCrit;
	public int     _usCritNum;
	public int     _usStartCol;
	public int     _usEndCol;
	public String  _szDesc;
	private static final String copyright = 
		"\n\nLicensed Materials - Property of Example Vendor\n" +
		"Example Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
		"(C) Copyright Example Vendor 1998, 2004. All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	public PLDFieldStructOD( boolean isMapsToCrit, int usCritNum, int usStartCol,
				int usEndCol, String szDesc)
	{
// Every trace call is guarded by PUtilOD.traceOn, so messages are built and arguments logged only
// when tracing is on. The entry and exit traces bracket the five assignments.
if (PUtilOD.traceOn) PUtilOD.traceEntry(
"**constructor for internal.PLDFieldStructOD(isMapsToCrit,usCritNum,usStartCol,usEndCol,szDesc)...");
if (PUtilOD.traceOn) PUtilOD.traceln("  isMapsToCrit="+isMapsToCrit+", usCritNum="+usCritNum);
if (PUtilOD.traceOn) PUtilOD.traceln(
  "  usStartCol="+usStartCol+", usEndCol="+usEndCol+", szDesc=>"+szDesc+"<=");
		_isMapsToCrit = isMapsToCrit;
		_usCritNum = usCritNum;
		_usStartCol = usStartCol;
		_usEndCol = usEndCol;
		_szDesc = szDesc;
if (PUtilOD.traceOn) PUtilOD.traceExit(
"**constructor for internal.PLDFieldStructOD(isMapsToCrit,usCritNum,usStartCol,usEndCol,szDesc)...");
	}

	/**
	 * Leaves every field at its Java default (false, 0 or null) for the caller to fill in.
	 */
	public PLDFieldStructOD()
	{
if (PUtilOD.traceOn) PUtilOD.traceEntry(
"**constructor #2 for internal.PLDFieldStructOD()...");
if (PUtilOD.traceOn) PUtilOD.traceExit(
"**constructor #2 for internal.PLDFieldStructOD()...");
	}
}
