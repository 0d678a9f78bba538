package com.ibm.mm.sdk.internal;

/**
 *	This class represents the metadata for a single field.
 */
public class PFieldStructOD
{

/**
 *	Field: Type
 */
public short 	usType;

/**
 *	Field: Qualifier
 */
public short 	usQual;

/**
 *	Field: Minimum
 */
public int 	lMin;

/**
 *	Field: Maximum
 */
public int 	lMax;

/**
 *	Field: String Case
 */
public short 	usStringCase;

/**
 *	Field: String Type
 */
public short 	usStringType;

/**
 *	Field: Id
 */
public short 	usId;

/**
 * Field: Name
 */
public String 	szName;

/**
 * Field: Default Format
 */
public String 	defaultFormat;

/**
 * Field: Default Format Qualifier
 */
public String	defaultFmtQual;

/**
 * Field: Display Format
 */
public String 	displayFormat;

/**
 * Field: Display Format Qualifier
 */
public String	displayFmtQual;

/**
 * Field: A group of entries each of which refers to a dbo field structure 
 */
public String[] 	_agFields;
/**
 * Field: Number of entries in _agFields. 
 */
public int 		_numAGs;


/**
 *	Constructor #1, sets all field attributes.
 */
public PFieldStructOD (short 	usType,
					     	short 	usQual,
					     	int		lMin,
					     	int 	lMax,
					     	short 	usStringCase,
					     	short		usStringType,
					     	short 	usId,
					     	String	szName,
					     	String  	defaultFormat,
					     	String	defaultFmtQual,
					     	String  	displayFormat,
					     	String	displayFmtQual)
{
		// Each trace call is guarded by traceOn, so the string concatenation in the arguments only
		// runs when tracing is on.
		if (PUtilOD.traceOn) PUtilOD.traceEntry("**constructor for internal.PFieldStructOD(usAttrType,usAttrQual,ilMin,ilMax,usStrCase,usStrType,iAttrId,szAttrName,szDefaultFormat,szDefaultFmtQual,szDisplayFormat,szDisplayFmtQual)...");
		if (PUtilOD.traceOn) PUtilOD.traceln("  usAttrType="+usType+", usAttrQual="+usQual+", ilMin="+lMin+", ilMax="+lMax);
		if (PUtilOD.traceOn) PUtilOD.traceln("  usStrCase="+usStringCase+", usStrType="+usStringType+", iAttrId="+usId+", szAttrName=>"+szName+"<=");
		if (PUtilOD.traceOn) PUtilOD.traceln("  szDefaultFormat=>"+defaultFormat+"<=, szDefaultFmtQual=>"+defaultFmtQual+"<=, szDisplayFormat=>"+displayFormat+"<=, szDisplayFmtQual=>"+displayFmtQual+"<=");

	        // _agFields and _numAGs are not set by this constructor; they stay null and 0 until
	        // setAgFields gets a non-empty array.
	        this.usType = usType;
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

		if (PUtilOD.traceOn) PUtilOD.traceExit("**constructor for internal.PFieldStructOD(usAttrType,usAttrQual,ilMin,ilMax,usStrCase,usStrType,iAttrId,szAttrName,szDefaultFormat,szDefaultFmtQual,szDisplayFormat,szDisplayFmtQual)...");
}

/**
 *	Constructor #2.
 *	Constructs an empty PFieldStructOD object
 */
public PFieldStructOD ()
{
		// Every field keeps its Java default here: numbers are 0, strings are null, _agFields is
		// null and _numAGs is 0.
		if (PUtilOD.traceOn) PUtilOD.traceEntry("**constructor #2 for internal.PFieldStructOD()...");

		if (PUtilOD.traceOn) PUtilOD.traceExit("**constructor #2 for internal.PFieldStructOD()...");
}

/**
 *	Sets the array of entries each of which refers to a dbo field
 *  structure. A null or empty array leaves the current values unchanged.
 *
 *  @param newValues	Field: A group of entries each of which refers to a
 *						dbo field structure 
 */
public void setAgFields(String[] newValues)
{
	if (PUtilOD.traceOn) PUtilOD.traceEntry("internal.PFieldStructOD.setAgFields(newValues)...");
	// A null or empty array returns early, so an earlier array and count survive; this method
	// cannot clear them.
	if ( (newValues==null) || (newValues.length==0)){
		if (PUtilOD.traceOn) PUtilOD.traceExit("internal.PFieldStructOD.setAgFields(newValues)...");
		return;
	}
	// After a successful call _numAGs always equals _agFields.length; for example, three entries
	// give _numAGs 3.
	_numAGs = newValues.length;
	// A fresh array is filled, so later changes to the caller's array do not reach this object.
	_agFields = new String[_numAGs];
	System.arraycopy(newValues, 0, _agFields, 0, _numAGs);
	if (PUtilOD.traceOn) PUtilOD.traceExit("internal.PFieldStructOD.setAgFields(newValues)...");
	return;
}


} // PFieldStructOD

//end of PFieldStructOD.java
