/*
 * Plain holder for one field description: whether it maps to a criterion, the criterion number,
 * the start and end columns, and a text description. All are public fields that callers read and
 * write directly.
 */
package com.ibm.mm.sdk.internal;

public class PLDFieldStructOD
{



    public boolean _isMapsToCrit;

    public int _usCritNum;

    public int _usStartCol;

    public int _usEndCol;

    public String _szDesc;

    public PLDFieldStructOD( boolean isMapsToCrit,int usCritNum, int usStartCol,
			     int usEndCol, String szDesc )
    {
	// The trace flag is checked per line, so with PUtilOD.traceOn false the constructor only
	// assigns the fields.
	if(PUtilOD.traceOn) PUtilOD.traceEntry("**constructor for internal.PLDFieldStructOD(isMapsToCrit,usCritNum,usStartCol,usEndCol,szDesc)...");
	if(PUtilOD.traceOn) PUtilOD.traceln("  isMapsToCrit="+isMapsToCrit+", usCritNum="+usCritNum);
	if(PUtilOD.traceOn) PUtilOD.traceln("  usStartCol="+usStartCol+", usEndCol="+usEndCol+", szDesc=>"+szDesc+"<=");


	_isMapsToCrit = isMapsToCrit;


	_usCritNum = usCritNum;


	_usStartCol = usStartCol;


	_usEndCol = usEndCol;


	_szDesc = szDesc;

	if(PUtilOD.traceOn) PUtilOD.traceExit("**constructor for internal.PLDFieldStructOD(isMapsToCrit,usCritNum,usStartCol,usEndCol,szDesc)...");
    }



    /**
     * Leaves every field at its Java default: false, 0 and null.
     */
    public PLDFieldStructOD()
    {
	if(PUtilOD.traceOn) PUtilOD.traceEntry("**constructor #2 for internal.PLDFieldStructOD()...");
	if(PUtilOD.traceOn) PUtilOD.traceExit("**constructor #2 for internal.PLDFieldStructOD()...");
    }
}
