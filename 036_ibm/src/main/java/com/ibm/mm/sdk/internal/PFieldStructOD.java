/*
 * Holds the description of one field as public values that callers read directly. The full
 * constructor copies its thirteen arguments straight into the fields of the same names. The
 * no-argument constructor leaves every field at its default. setAgFields fills _agFields and
 * _numAGs, which neither constructor touches. Tracing happens only while PUtilOD.traceOn is set.
 */
package com.ibm.mm.sdk.internal;

public class PFieldStructOD {

	public short usType;

	public short usOriginalType;

	public short usQual;

	public int lMin;

	public int lMax;

	public short usStringCase;

	public short usStringType;

	public short usId;

	public String szName;

	public String defaultFormat;

	public String defaultFmtQual;

	public String displayFormat;

	public String displayFmtQual;

	/**
	 * Only setAgFields writes _agFields and _numAGs, and it keeps _numAGs equal to
	 * _agFields.length. After either constructor they stay null and 0.
	 */
	public String[] _agFields;

	public int _numAGs;

	public PFieldStructOD(short usType, short usOriginalType, short usQual, int lMin, int lMax,
			short usStringCase, short usStringType, short usId, String szName, String defaultFormat,
			String defaultFmtQual, String displayFormat, String displayFmtQual) {

		// Each trace call has its own traceOn check, so with tracing off the constructor only
		// assigns fields and builds none of the trace strings.
		if (PUtilOD.traceOn) {
			PUtilOD.traceEntry("**constructor for internal.PFieldStructOD(usAttrType,usAttrOriginalType,usAttrQual"
					+ ",ilMin,ilMax,usStrCase,usStrType,iAttrId,szAttrName,szDefaultFormat,szDefaultFmtQual"
					+ ",szDisplayFormat,szDisplayFmtQual)...");
		}

		if (PUtilOD.traceOn) {
			PUtilOD.traceln("  usAttrType=" + usType + ", usAttrOriginalType=" + usOriginalType + ", usAttrQual="
					+ usQual + ", ilMin=" + lMin + ", ilMax=" + lMax);
		}
		if (PUtilOD.traceOn) {
			PUtilOD.traceln("  usStrCase=" + usStringCase + ", usStrType=" + usStringType + ", iAttrId=" + usId
					+ ", szAttrName=>" + szName + "<=");
		}
		if (PUtilOD.traceOn) {
			PUtilOD.traceln("  szDefaultFormat=>" + defaultFormat + "<=" + ", szDefaultFmtQual=>" + defaultFmtQual
					+ "<=" + ", szDisplayFormat=>" + displayFormat + "<=" + ", szDisplayFmtQual=>" + displayFmtQual
					+ "<=");
		}

		// Values are stored exactly as passed, with no checks: lMin may exceed lMax and any string
		// may be null.
		this.usType = usType;
		this.usOriginalType = usOriginalType;
		this.usQual = usQual;
		this.lMin = lMin;
		this.lMax = lMax;
		this.usStringCase = usStringCase;
		this.usStringType = usStringType;
		this.usId = usId;
		this.szName = szName;
		this.defaultFormat = defaultFormat;
		this.defaultFmtQual = defaultFmtQual;
		this.displayFormat = displayFormat;
		this.displayFmtQual = displayFmtQual;

		if (PUtilOD.traceOn) {
			PUtilOD.traceExit("**constructor for internal.PFieldStructOD(usAttrType,usAttrOriginalType,usAttrQual"
					+ ",ilMin,ilMax,usStrCase,usStrType,iAttrId,szAttrName,szDefaultFormat,szDefaultFmtQual"
					+ ",szDisplayFormat,szDisplayFmtQual)...");
		}

	}

	/**
	 * Numeric fields stay 0 and the strings and _agFields stay null, so any values must come from
	 * callers setting the public fields.
	 */
	public PFieldStructOD() {

		if (PUtilOD.traceOn) {
			PUtilOD.traceEntry("**constructor #2 for internal.PFieldStructOD()...");
		}

		if (PUtilOD.traceOn) {
			PUtilOD.traceExit("**constructor #2 for internal.PFieldStructOD()...");
		}
	}

	public void setAgFields(String[] newValues) {

		if (PUtilOD.traceOn) {
			PUtilOD.traceEntry("internal.PFieldStructOD.setAgFields(newValues)...");
		}

		// A null or empty array is ignored, so it cannot clear names set earlier. For example,
		// setAgFields(new String[0]) after a two-element call leaves _numAGs at 2.
		if (!(newValues == null) && !(newValues.length == 0)) {
			_numAGs = newValues.length;
			// Copying into a new array keeps later changes to the caller's array out of _agFields.
			// The String elements themselves are shared, not copied.
			_agFields = new String[_numAGs];
			System.arraycopy(newValues, 0, _agFields, 0, _numAGs);
		}

		if (PUtilOD.traceOn) {
			PUtilOD.traceExit("internal.PFieldStructOD.setAgFields(newValues)...");
		}
	}

	private static final String copyright = "\n\n" + "Licensed Materials - Property of Example Vendor\n"
			+ "Example Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
			+ "(C) Copyright Example Vendor 1998, 2004. All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

}
