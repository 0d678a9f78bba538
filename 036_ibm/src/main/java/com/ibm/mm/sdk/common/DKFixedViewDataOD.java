/*
 * Holds a mutable, serializable set of settings: print, paper, record layout, code page, page
 * header and header validation, plus a count and a growable collection of PLDFieldStructOD
 * entries. The constructor fills every scalar setting at once and sets the extension name. Each
 * setting then has a getter and setter that store or return the value with no checks. Field
 * entries are added one at a time through addLDField and read back as the live collection from
 * getLDFields. Every method writes a trace line through PUtilOD, but only when PUtilOD.traceOn is
 * set.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PLDFieldStructOD;
import com.ibm.mm.sdk.internal.PUtilOD;

import java.io.Serializable;

/**
 * Instances can only be built through the full constructor, so every scalar setting needs a value
 * at creation. The field-entry collection always starts empty.
 */
public class DKFixedViewDataOD implements dkExtension, DKConstantOD, DKMessageId, Serializable
{
	//---------------------------------------------------------------------------
	// public methods
	//---------------------------------------------------------------------------

/**
 * Creates the fixed view data with the given print, record, header and
 * logical-view settings. The extension name is set to "DKFixedViewDataOD".
 */
	public DKFixedViewDataOD(char     rotation,
					 		char     prMode,
					 		String   printOptions,
							float    paperWidth,
							float    paperLength,
							char     recordFormat,
							int      recordLen,
							String   recordDelimiter,
							char     carriageControl,
							boolean  trcPresent,
							int      codepage,
							int      pageBreakLinecount,
							int      afpToLineCharsPerInch,
							int      afpToLineLinesPerInch,
							int      defPagesToPrint,
							int      numPageHeaderRows,
							int      numFieldHeaderRows,
							int      headerValidationRow,
							int      headerValidationCol,
							String   headerValidationValue,
							int      numLDFields)
	{
		// Each trace call is guarded by PUtilOD.traceOn, so the string concatenation for its
		// message is skipped entirely when tracing is off.
		if (PUtilOD.traceOn)
			PUtilOD.traceEntry("**constructor for common.DKFixedViewDataOD()..");

    	// Every argument is traced before any field is assigned, so the trace shows the raw input
    	// values. A null String argument prints as "null", because string concatenation converts
    	// it.
    	if (PUtilOD.traceOn) PUtilOD.traceln(" rotation="+ rotation);
    	if (PUtilOD.traceOn) PUtilOD.traceln(" prmode="+ prMode);
    	if (PUtilOD.traceOn) PUtilOD.traceln(" printoptions="+ printOptions);
    	if (PUtilOD.traceOn) PUtilOD.traceln(" paperwidth="+ paperWidth);
    	if (PUtilOD.traceOn) PUtilOD.traceln(" paperlength="+ paperLength);
    	if (PUtilOD.traceOn) PUtilOD.traceln(" recordformat="+ recordFormat);
    	if (PUtilOD.traceOn) PUtilOD.traceln(" recordlen="+ recordLen);
    	if (PUtilOD.traceOn) PUtilOD.traceln(" recorddelimiter="+ recordDelimiter);
    	if (PUtilOD.traceOn) PUtilOD.traceln(" carriagecontrol="+ carriageControl);
    	if (PUtilOD.traceOn) PUtilOD.traceln(" trcpresent="+ trcPresent);
    	if (PUtilOD.traceOn) PUtilOD.traceln(" codepage="+ codepage);
    	if (PUtilOD.traceOn) PUtilOD.traceln(" pagebreaklinecount="+ pageBreakLinecount);
    	if (PUtilOD.traceOn) PUtilOD.traceln(" afptolinecharsperinch="+ afpToLineCharsPerInch);
    	if (PUtilOD.traceOn) PUtilOD.traceln(" afptolinelinesperinch="+ afpToLineLinesPerInch);
    	if (PUtilOD.traceOn) PUtilOD.traceln(" defpagestoprint="+ defPagesToPrint);
    	if (PUtilOD.traceOn) PUtilOD.traceln(" numpageheaderrows="+ numPageHeaderRows);
    	if (PUtilOD.traceOn) PUtilOD.traceln(" numfieldheaderrows="+ numFieldHeaderRows);
    	if (PUtilOD.traceOn) PUtilOD.traceln(" headervalidationrow="+ headerValidationRow);
    	if (PUtilOD.traceOn) PUtilOD.traceln(" headervalidationcol="+ headerValidationCol);
    	if (PUtilOD.traceOn) PUtilOD.traceln(" headervalidationvalue="+ headerValidationValue);
    	if (PUtilOD.traceOn) PUtilOD.traceln(" numldfields="+ numLDFields);

		// The extension name starts as the class's simple name. setName may later replace it with
		// any string, including null.
		_extName = "DKFixedViewDataOD";

		// Arguments are stored exactly as given, with no range or null checks. For example, a
		// recordLen of 0 or a negative codepage is kept and later returned unchanged by the
		// matching getter.
		_cRotation = rotation;
		_cPrMode = prMode;
		_PrintOptions = printOptions;
		_fPaperWidth = paperWidth;
		_fPaperLength = paperLength;
		_cRecordFormat = recordFormat;
		_usRecordLen = recordLen;
		_RecordDelimiter = recordDelimiter;
		_cCarriageControl = carriageControl;
		_isTrcPresent = trcPresent;
		_usCodepage = codepage;
		_usPageBreakLinecount = pageBreakLinecount;
		_usAfpToLineCharsPerInch = afpToLineCharsPerInch;
		_usAfpToLineLinesPerInch = afpToLineLinesPerInch;
		_usDefPagesToPrint = defPagesToPrint;
		_usNumPageHeaderRows = numPageHeaderRows;
		_usNumFieldHeaderRows = numFieldHeaderRows;
		_usHeaderValidationRow = headerValidationRow;
		_usHeaderValidationCol = headerValidationCol;
		_HeaderValidationValue = headerValidationValue;
		// numLDFields is stored only as a number; _colLDFields is neither sized nor filled from
		// it. A count of 3 therefore still leaves getLDFields returning an empty collection until
		// entries are added with addLDField.
		_usNumLDFields = numLDFields;

		if (PUtilOD.traceOn) PUtilOD.traceExit("**constructor for common.DKFixedViewDataOD()..");
	}

/**
 * Get the extension name.
 * @return extension name of object
 */
	public String getName ( ) throws Exception
   {
      // Returns whatever the constructor or the latest setName call stored. The body throws
      // nothing itself, despite the throws clause.
      if (PUtilOD.traceOn) PUtilOD.traceln("common.DKFixedViewDataOD.getName().._extName="+_extName);
      return _extName;
   }

/**
* Set the extension name.
*
* @param extName the new extension name
*/
	public void setName ( String extName )
	{
		if (PUtilOD.traceOn) PUtilOD.traceln("common.DKFixedViewDataOD.setName(extName="+extName+")..");
		// The new name is not checked, so a null or empty name is stored and later returned by
		// getName.
		_extName = extName;
	}

	public void setRotation(char rotation)
	{
		if (PUtilOD.traceOn) PUtilOD.traceln("common.DKFixedViewDataOD.setRotation(rotation="+rotation+")..");
		// Rotation, print mode, record format and carriage control are single chars kept as given.
		// Nothing here limits them to particular codes.
		_cRotation = rotation;
	}

	public char getRotation()
	{
		if (PUtilOD.traceOn) PUtilOD.traceln("common.DKFixedViewDataOD.getRotation()..._cRotation="+_cRotation);
		return _cRotation;
	}

	public void setPrMode(char prMode)
	{
		if (PUtilOD.traceOn) PUtilOD.traceln("common.DKFixedViewDataOD.setPrMode(prmode="+prMode+")..");
		_cPrMode = prMode;
	}

	public char getPrMode()
	{
		if (PUtilOD.traceOn) PUtilOD.traceln("common.DKFixedViewDataOD.getPrMode().._cPrMode="+_cPrMode);
		return _cPrMode;
	}

	public void setPrintOptions(String printOptions)
	{
		if (PUtilOD.traceOn) PUtilOD.traceln("common.DKFixedViewDataOD.setPrintOptions(options="+printOptions+")..");
		// The reference is stored directly. Java Strings are immutable, so the caller cannot
		// change the stored options afterwards except by calling this setter again.
		_PrintOptions =	printOptions;
	}

	public String getPrintOptions()
	{
		if (PUtilOD.traceOn) PUtilOD.traceln("common.DKFixedViewDataOD.getPrintOptions().._PrintOptions="+_PrintOptions);
		return _PrintOptions;
	}

	public void setPaperWidth(float paperWidth)
	{
		if (PUtilOD.traceOn) PUtilOD.traceln("common.DKFixedViewDataOD.setPaperWidth(width="+paperWidth+")..");
		// Paper width and length are floats with no unit conversion or bounds check. A width of
		// -1.5f is stored and returned as -1.5f.
		_fPaperWidth = paperWidth;
	}

	public float getPaperWidth()
	{
		if (PUtilOD.traceOn) PUtilOD.traceln("common.DKFixedViewDataOD.getPaperWidth(_fPaperWidth="+_fPaperWidth+")..");
		return _fPaperWidth;
	}

	public void setPaperLength(float paperLength)
	{
		if (PUtilOD.traceOn) PUtilOD.traceln("common.DKFixedViewDataOD.setPaperLength(length="+paperLength+")..");
		_fPaperLength = paperLength;
	}

	public float getPaperLength()
	{
		if (PUtilOD.traceOn) PUtilOD.traceln("common.DKFixedViewDataOD.getPaperLength().._fPaperLength="+_fPaperLength);
		return _fPaperLength;
	}

	public void setRecordFormat(char recordFormat)
	{
		if (PUtilOD.traceOn) PUtilOD.traceln("common.DKFixedViewDataOD.setRecordFormat(recfmt="+recordFormat+")..");
		_cRecordFormat = recordFormat;
	}

	public char getRecordFormat()
	{
		if (PUtilOD.traceOn) PUtilOD.traceln("common.DKFixedViewDataOD.getRecordFormat().._cRecordFormat="+_cRecordFormat);
		return _cRecordFormat;
	}

	public void setRecordLen(int recordLen)
	{
		if (PUtilOD.traceOn) PUtilOD.traceln("common.DKFixedViewDataOD.setRecordLen(reclen="+recordLen+")..");
		// Record length and record delimiter are separate fields, so setting one leaves the other
		// unchanged.
		_usRecordLen = recordLen;
	}

	public int getRecordLen()
	{
		if (PUtilOD.traceOn) PUtilOD.traceln("common.DKFixedViewDataOD.getRecordLen().._usRecordLen="+_usRecordLen);
		return _usRecordLen;
	}

	public void setRecordDelimiter(String recordDelimiter)
	{
		if (PUtilOD.traceOn) PUtilOD.traceln("common.DKFixedViewDataOD.setRecordDelimiter(delim="+recordDelimiter+")..");
		_RecordDelimiter = recordDelimiter;
	}

	public String getRecordDelimiter()
	{
		if (PUtilOD.traceOn) PUtilOD.traceln("common.DKFixedViewDataOD.getRecordDelimiter().._RecordDelimiter="+_RecordDelimiter);
		return _RecordDelimiter;
	}

	public void setCarriageControl(char carriageControl)
	{
		if (PUtilOD.traceOn) PUtilOD.traceln("common.DKFixedViewDataOD.setCarriageControl(cc="+carriageControl+")..");
		_cCarriageControl = carriageControl;
	}

	public char getCarriageControl()
	{
		if (PUtilOD.traceOn) PUtilOD.traceln("common.DKFixedViewDataOD.getCarriageControl().._cCarriageControl="+_cCarriageControl);
		return _cCarriageControl;
	}

	public void setTrcPresent(boolean trcPresent)
	{
		if (PUtilOD.traceOn) PUtilOD.traceln("common.DKFixedViewDataOD.setTrcPresent(trc="+trcPresent+")..");
		// The flag is read back through isTrcPresent, not a get-prefixed method.
		_isTrcPresent = trcPresent;
	}

	public boolean isTrcPresent()
	{
		if (PUtilOD.traceOn) PUtilOD.traceln("common.DKFixedViewDataOD.isTrcPresent().._isTrcPresent="+_isTrcPresent);
		return _isTrcPresent;
	}

	public void setCodepage(int codepage)
	{
		if (PUtilOD.traceOn) PUtilOD.traceln("common.DKFixedViewDataOD.setCodepage(cp="+codepage+")..");
		// The int is kept as given. No mapping to a Java character set or encoding happens in this
		// class.
		_usCodepage = codepage;
	}

	public int getCodepage()
	{
		if (PUtilOD.traceOn) PUtilOD.traceln("common.DKFixedViewDataOD.getCodepage().._usCodepage="+_usCodepage);
		return _usCodepage;
	}

	public void setPageBreakLinecount(int pageBreakLinecount)
	{
		if (PUtilOD.traceOn) PUtilOD.traceln("common.DKFixedViewDataOD.setPageBreakLinecount(i="+pageBreakLinecount+")..");
		// The page-break line count is stored independently of the paper length. Changing one does
		// not recompute the other.
		_usPageBreakLinecount = pageBreakLinecount;
	}

	public int getPageBreakLinecount()
	{
		if (PUtilOD.traceOn) PUtilOD.traceln("common.DKFixedViewDataOD.getPageBreakLinecount(_usPageBreakLinecount="+_usPageBreakLinecount+")..");
		return _usPageBreakLinecount;
	}

	public void setAfpToLineCharsPerInch(int afpToLineCharsPerInch)
	{
		if (PUtilOD.traceOn) PUtilOD.traceln("common.DKFixedViewDataOD.setAfpToLineCharsPerInch(i="+afpToLineCharsPerInch+")..");
		// Characters per inch and lines per inch are separate ints, so changing one leaves the
		// other as it was.
		_usAfpToLineCharsPerInch = afpToLineCharsPerInch;
	}

	public int getAfpToLineCharsPerInch()
	{
		if (PUtilOD.traceOn) PUtilOD.traceln("common.DKFixedViewDataOD.getAfpToLineCharsPerInch().._usAfpToLineCharsPerInch="+_usAfpToLineCharsPerInch);
		return _usAfpToLineCharsPerInch;
	}

	public void setAfpToLineLinesPerInch(int afpToLineLinesPerInch)
	{
		if (PUtilOD.traceOn) PUtilOD.traceln("common.DKFixedViewDataOD.setAfpToLineLinesPerInch(i="+afpToLineLinesPerInch+")..");
		_usAfpToLineLinesPerInch = afpToLineLinesPerInch;
	}

	public int getAfpToLineLinesPerInch()
	{
		if (PUtilOD.traceOn) PUtilOD.traceln("common.DKFixedViewDataOD.getAfpToLineLinesPerInch().._usAfpToLineLinesPerInch="+_usAfpToLineLinesPerInch);
		return _usAfpToLineLinesPerInch;
	}

	public void setDefPagesToPrint(int defPagesToPrint)
	{
		if (PUtilOD.traceOn) PUtilOD.traceln("common.DKFixedViewDataOD.setDefPagesToPrint(numpages="+defPagesToPrint+")..");
		// The default page count is a plain int. Zero or negative values are accepted and returned
		// unchanged.
		_usDefPagesToPrint = defPagesToPrint;
	}

	public int getDefPagesToPrint()
	{
		if (PUtilOD.traceOn) PUtilOD.traceln("common.DKFixedViewDataOD.getDefPagesToPrint().._usDefPagesToPrint="+_usDefPagesToPrint);
		return _usDefPagesToPrint;
	}

	public void setNumPageHeaderRows(int numPageHeaderRows)
	{
		if (PUtilOD.traceOn) PUtilOD.traceln("common.DKFixedViewDataOD.NumPageHeaderRows(i="+numPageHeaderRows+")..");
		// Page header rows and field header rows are two independent counts. Nothing here relates
		// either one to the header validation row or column.
		_usNumPageHeaderRows = numPageHeaderRows;
	}

	public int getNumPageHeaderRows()
	{
		if (PUtilOD.traceOn) PUtilOD.traceln("common.DKFixedViewDataOD.getNumPageHeaderRows().._usNumPageHeaderRows="+_usNumPageHeaderRows);
		return _usNumPageHeaderRows;
	}

	public void setNumFieldHeaderRows(int numFieldHeaderRows)
	{
		if (PUtilOD.traceOn) PUtilOD.traceln("common.DKFixedViewDataOD.setNumFieldHeaderRows(i="+numFieldHeaderRows+")..");
		_usNumFieldHeaderRows = numFieldHeaderRows;
	}

	public int getNumFieldHeaderRows()
	{
		if (PUtilOD.traceOn) PUtilOD.traceln("common.DKFixedViewDataOD.getNumFieldHeaderRows().._usNumFieldHeaderRows="+_usNumFieldHeaderRows);
		return _usNumFieldHeaderRows;
	}

	public void setHeaderValidationRow(int headerValidationRow)
	{
		if (PUtilOD.traceOn) PUtilOD.traceln("common.DKFixedViewDataOD.setHeaderValidationRow(i="+headerValidationRow+")..");
		// Row, column and value for header validation live in three separate fields. Each setter
		// changes only its own field, so moving the validation position takes both
		// setHeaderValidationRow and setHeaderValidationCol.
		_usHeaderValidationRow = headerValidationRow;
	}

	public int getHeaderValidationRow()
	{
		if (PUtilOD.traceOn) PUtilOD.traceln("common.DKFixedViewDataOD.getHeaderValidationRow().._usHeaderValidationRow="+_usHeaderValidationRow);
		return _usHeaderValidationRow;
	}

	public void setHeaderValidationCol(int headerValidationCol)
	{
		if (PUtilOD.traceOn) PUtilOD.traceln("common.DKFixedViewDataOD.HeaderValidationCol(i="+headerValidationCol+")..");
		_usHeaderValidationCol = headerValidationCol;
	}

	public int getHeaderValidationCol()
	{
		if (PUtilOD.traceOn) PUtilOD.traceln("common.DKFixedViewDataOD.getHeaderValidationCol().._usHeaderValidationCol="+_usHeaderValidationCol);
		return _usHeaderValidationCol;
	}

	public void setHeaderValidationValue(String headerValidationValue)
	{
		if (PUtilOD.traceOn) PUtilOD.traceln("common.DKFixedViewDataOD.setHeaderValidationValue(value="+headerValidationValue+")..");
		// A null value is stored and returned as is; the only place it is converted to text is the
		// trace line.
		_HeaderValidationValue = headerValidationValue;
	}

	public String getHeaderValidationValue()
	{
		if (PUtilOD.traceOn) PUtilOD.traceln("common.DKFixedViewDataOD.getHeaderValidationValue().._HeaderValidationValue="+_HeaderValidationValue);
		return _HeaderValidationValue;
	}

	public void setNumLDFields(int numLDFields)
	{
		if (PUtilOD.traceOn) PUtilOD.traceln("common.DKFixedViewDataOD.setNumLDFields(i="+numLDFields+")..");
		// Changing this count does not add or remove any entry in the collection returned by
		// getLDFields.
		_usNumLDFields = numLDFields;
	}

	public int getNumLDFields()
	{
		if (PUtilOD.traceOn) PUtilOD.traceln("common.DKFixedViewDataOD.getNumLDFields().._usNumLDFields="+_usNumLDFields);
		return _usNumLDFields;
	}

	public void addLDField(PLDFieldStructOD field) throws Exception
	{
		if (PUtilOD.traceOn) PUtilOD.traceln("common.DKFixedViewDataOD.addLDField(field="+field+")..");
		// The entry is handed to _colLDFields.addElement as given, with no null check.
		// _usNumLDFields is left unchanged, so getNumLDFields does not reflect additions made
		// here.
		_colLDFields.addElement(field);
	}

	public DKSequentialCollection getLDFields()
	{
		if (PUtilOD.traceOn) PUtilOD.traceln("common.DKFixedViewDataOD.getLDFields().._colLDFields="+_colLDFields);
		// Returns this object's own collection reference, not a copy. Any change a caller makes
		// through the returned collection therefore changes this object's field entries.
		return _colLDFields;
	}


	//---------------------------------------------------------------------------
   // private data members
   //---------------------------------------------------------------------------

   private char                 _cRotation;
   private char                 _cPrMode;
   private String               _PrintOptions;
   private float                _fPaperWidth;
   private float                _fPaperLength;
   private char                 _cRecordFormat;
   private int                  _usRecordLen;
   private String               _RecordDelimiter;
   private char                 _cCarriageControl;
   private boolean              _isTrcPresent;
   private int                  _usCodepage;
   private int                  _usPageBreakLinecount;
   private int                  _usAfpToLineCharsPerInch;
   private int                  _usAfpToLineLinesPerInch;
   private int                  _usDefPagesToPrint;
   private int                  _usNumPageHeaderRows;
   private int                  _usNumFieldHeaderRows;
   private int                  _usHeaderValidationRow;
   private int                  _usHeaderValidationCol;
   private String               _HeaderValidationValue;
   private int                  _usNumLDFields;
   /**
    * Created once per instance during construction and never reassigned, so getLDFields returns
    * the same collection object for the lifetime of an instance.
    */
   private DKSequentialCollection _colLDFields = new DKSequentialCollection();

   // dkName (resource class) data member
   private String      _extName;  // set by constructor or setName

    /**
     * Being static, this string belongs to the class rather than to any instance, so Java
     * serialization does not write it with an object's state.
     */
    private final static String copyright = "\n\nLicensed Materials - Property of Example\n"+
        "Example DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
        "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"+
        "US Government Users Restricted Rights - Use, duplication or\n"+
        "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

}
