package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PLDFieldStructOD;

import java.io.Serializable;

/**
 * Class for DKFixedViewDataOD extension.
 * */



public class DKFixedViewDataOD implements dkExtension, DKConstantOD,
													 DKMessageId, Serializable
{

	/**
	 * Every setting is held as given; neither the constructor nor the setters range-check or
	 * convert values.
	 */
	private char _cRotation;
	private char _cPrMode;
	private String _PrintOptions;
	private float _fPaperWidth;
	private float _fPaperLength;
	private char _cRecordFormat;
	private int _usRecordLen;
	private String _RecordDelimiter;
	private char _cCarriageControl;
	private boolean _isTrcPresent;
	private int _usCodepage;
	private int _usPageBreakLinecount;
	private int _usAfpToLineCharsPerInch;
	private int _usAfpToLineLinesPerInch;
	private int _usDefPagesToPrint;
	private int _usNumPageHeaderRows;
	private int _usNumFieldHeaderRows;
	/* Header validation info. */
	private int _usHeaderValidationRow;
	private int _usHeaderValidationCol;
	private String _HeaderValidationValue;
	private int _usNumLDFields;
	private DKSequentialCollection _colLDFields = new DKSequentialCollection(); // We will use Sequential Collection to store PLDFieldStructOD

	/**
	 * getName() returns this value until setName() replaces it.
	 */
	private String _extName = "DKFixedViewDataOD";

	/**
	 * The 21 arguments are positional and many share a type (char, int, float). A swapped pair
	 * still compiles, so callers must keep their order matched to this list.
	 */
	public DKFixedViewDataOD(	char Rotation,
								char PrMode,
								String PrintOptions,
								float PaperWidth,
								float PaperLength,
								char RecordFormat,
								int RecordLen,
								String RecordDelimiter,
								char CarriageControl,
								boolean isTrcPresent,
								int Codepage,
								int PageBreakLinecount,
								int AfpToLineCharsPerInch,
								int AfpToLineLinesPerInch,
								int DefPagesToPrint,
								int NumPageHeaderRows,
								int NumFieldHeaderRows,
								int HeaderValidationRow,
								int HeaderValidationCol,
								String HeaderValidationValue,
								int NumLDFields )
	{
		_cRotation = Rotation;
		_cPrMode = PrMode;
		_PrintOptions = PrintOptions;
		// Paper sizes are stored as floats exactly as passed; no unit is applied here.
		_fPaperWidth = PaperWidth;
		_fPaperLength = PaperLength;
		_cRecordFormat = RecordFormat;
		_usRecordLen = RecordLen;
		_RecordDelimiter = RecordDelimiter;
		_cCarriageControl = CarriageControl;
		_isTrcPresent = isTrcPresent;
		_usCodepage = Codepage;
		_usPageBreakLinecount = PageBreakLinecount;
		_usAfpToLineCharsPerInch = AfpToLineCharsPerInch;
		_usAfpToLineLinesPerInch = AfpToLineLinesPerInch;
		_usDefPagesToPrint = DefPagesToPrint;
		_usNumPageHeaderRows = NumPageHeaderRows;
		_usNumFieldHeaderRows = NumFieldHeaderRows;
		_usHeaderValidationRow = HeaderValidationRow;
		_usHeaderValidationCol = HeaderValidationCol;
		_HeaderValidationValue = HeaderValidationValue;
		// Only the count is stored. No LD field entries are created from it, and it is not tied to
		// the size of the LD field collection.
		_usNumLDFields = NumLDFields;
	}
	/**
	 * Gets the Name of this abstract extension.
	 * @return The Extension name.
	 */
	public String getName() throws Exception {
		// This is declared to throw Exception, though the body only returns the stored name.
		return( _extName );
	} // --getName

	/**
	 * Sets the Name of this abstract extension.
	 * @param The name for this extension.
	 */
	public void setName( String name ) {
		_extName = name;
	} // --setName



	/**
	 * Set the Rotation setting .
	 * @param value for this field.
	 */
	public void setRotation(char cRotation) {
		_cRotation = cRotation;
	}
	/**
	 * Get the Rotation setting.
	 * @return Rotation setting for this field.
	 */
	public char getRotation() {
		return(_cRotation);
	}
	/**
	 * Set the Print mode.
	 * @param Print mode.
	 */
	public void setPrMode(char cPrMode) {
		_cPrMode = cPrMode;
	}
	/**
	 * Get Print mode.
	 * @return The Print mode for this field.
	 */
	public char getPrMode() {
		return(_cPrMode);
	}
	/**
	 * Set the AFP print options.
	 * @param value of this field.
	 */
	public void setPrintOptions(String PrintOptions) {
		_PrintOptions = PrintOptions;
	}
	/**
	 * Get the AFPToLine print options.
	 * @return The value of this field.
	 */
	public String getPrintOptions() {
		return(_PrintOptions);
	}
	/**
	 * Set the AFP Paper Width.
	 * @param value of this field.
	 */
	public void setPaperWidth(float PaperWidth) {
		_fPaperWidth = PaperWidth;
	}
	/**
	 * Get the AFPToLine Paper Width.
	 * @return The value of this field.
	 */
	public float getPaperWidth() {
		return(_fPaperWidth);
	}
	/**
	 * Set the AFP Paper Length.
	 * @param value of this field.
	 */
	public void setPaperLength(float PaperLength) {
		_fPaperLength = PaperLength;
	}
	/**
	 * Get the AFPToLine Paper Length.
	 * @return The value of this field.
	 */
	public float getPaperLength() {
		return(_fPaperLength);
	}
	/**
	 * Set the record format.
	 * @param value of this field.
	 */
	public void setRecordFormat(char cRecordFormat) {
		_cRecordFormat = cRecordFormat;
	}
	/**
	 * Get the Record format.
	 * @return The value for this field.
	 */
	public char getRecordFormat() {
		return(_cRecordFormat);
	}
	/**
	 * Set the Record length.
	 * @param value for this field.
	 */
	public void setRecordLen(int RecordLen) {
		_usRecordLen = RecordLen;
	}
	/**
	 * Get the Record length.
	 * @return The value for this field.
	 */
	public int getRecordLen() {
		return(_usRecordLen);
	}
	/**
	 * Set the Record delimiter.
	 * @param The value for this field.
	 */
	public void setRecordDelimiter(String RecordDelimiter) {
		_RecordDelimiter = RecordDelimiter;
	}
	/**
	 * Get the Record delimiter.
	 * @return The value for this field.
	 */
	public String getRecordDelimiter() {
		return(_RecordDelimiter);
	}
	/**
	 * Set the Caarige control.
	 * @param The carriage control.
	 */
	public void setCarriageControl(char cCarriageControl) {
		_cCarriageControl = cCarriageControl;
	}
	/**
	 * Get the Carriage control.
	 * @return The value for this field.
	 */
	public char getCarriageControl() {
		return(_cCarriageControl);
	}
	/**
	 * Set if TRC is present or not.
	 * @param The value for Is TRC present.
	 */
	public void setTrcPresent(boolean isTrcPresent) {
		_isTrcPresent = isTrcPresent;
	}
	/**
	 * Is TRC present?
	 * @return The value for this field.
	 */
	public boolean isTrcPresent() {
		return(_isTrcPresent);
	}
	/**
	 * Set the Codepage.
	 * @param The value for this field.
	 */
	public void setCodepage(int Codepage) {
		_usCodepage = Codepage;
	}
	/**
	 * Get the Codepage.
	 * @return The value for this field.
	 */
	public int getCodepage() {
		return(_usCodepage);
	}
	/**
	 * Set the Page break line count.
	 * @param The value for this field.
	 */
	public void setPageBreakLinecount(int PageBreakLinecount) {
		_usPageBreakLinecount = PageBreakLinecount;
	}
	/**
	 * Get the Page break line count.
	 * @return The value for this field.
	 */
	public int getPageBreakLinecount() {
		return(_usPageBreakLinecount);
	}
	/**
	 * Set the AFPToLine characters per inch.
	 * @param The value for this field.
	 */
	public void setAfpToLineCharsPerInch(int AfpToLineCharsPerInch) {
		_usAfpToLineCharsPerInch = AfpToLineCharsPerInch;
	}
	/**
	 * Get the AFPToLine characters per inch.
	 * @return The value for this field.
	 */
	public int getAfpToLineCharsPerInch() {
		return(_usAfpToLineCharsPerInch);
	}
	/**
	 * Set the AFPToLine lines per inch.
	 * @param The value for this field..
	 */
	public void setAfpToLineLinesPerInch(int AfpToLineLinesPerInch) {
		_usAfpToLineLinesPerInch = AfpToLineLinesPerInch;
	}
	/**
	 * Get the AFPToLine lines per inch.
	 * @return The value for this field.
	 */
	public int getAfpToLineLinesPerInch() {
		return(_usAfpToLineLinesPerInch);
	}
	/**
	 * Set the Default pages to print.
	 * @param The value for this field.
	 */
	public void setDefPagesToPrint(int DefPagesToPrint) {
		_usDefPagesToPrint = DefPagesToPrint;
	}
	/**
	 * Get the Default pages to print.
	 * @return The value for this field.
	 */
	public int getDefPagesToPrint() {
		return(_usDefPagesToPrint);
	}
	/**
	 * Set the number of page header rows.
	 * @param The value for this field.
	 */
	public void setNumPageHeaderRows(int NumPageHeaderRows) {
		_usNumPageHeaderRows = NumPageHeaderRows;
	}
	/**
	 * Get the number of page header rows.
	 * @return The value for this field.
	 */
	public int getNumPageHeaderRows() {
		return(_usNumPageHeaderRows);
	}
	/**
	 * Set the number of field header rows.
	 * @param The value for this field.
	 */
	public void setNumFieldHeaderRows(int NumFieldHeaderRows) {
		_usNumFieldHeaderRows = NumFieldHeaderRows;
	}
	/**
	 * Get the number of field header rows.
	 * @return The value for this field.
	 */
	public int getNumFieldHeaderRows() {
		return(_usNumFieldHeaderRows);
	}
	/**
	 * Set the Header validation row.
	 * @param The value for this field.
	 */
	public void setHeaderValidationRow(int HeaderValidationRow) {
		_usHeaderValidationRow = HeaderValidationRow;
	}
	/**
	 * Get the Header validation row.
	 * @return The value for this field.
	 */
	public int getHeaderValidationRow() {
		return(_usHeaderValidationRow);
	}
	/**
	 * Set the Header validation col.
	 * @param The value for this field.
	 */
	public void setHeaderValidationCol(int HeaderValidationCol) {
		_usHeaderValidationCol = HeaderValidationCol;
	}
	/**
	 * Get the Header validation col.
	 * @return The value for this field.
	 */
	public int getHeaderValidationCol() {
		return(_usHeaderValidationCol);
	}
	/**
	 * Set the Header validation value.
	 * @param The value for this field.
	 */
	public void setHeaderValidationValue(String HeaderValidationValue) {
		_HeaderValidationValue = HeaderValidationValue;
	}
	/**
	 * Get the Header validation value.
	 * @return The value for this field.
	 */
	public String getHeaderValidationValue() {
		return(_HeaderValidationValue);
	}
	/**
	 * Set the number of LD Fields.
	 * @param The value for this field.
	 */
	public void setNumLDFields(int NumFields) {
		// This sets the count only; the collection returned by getLDFields() is left as it is.
		_usNumLDFields = NumFields;
	}
	/**
	 * Get the number of LD Fields.
	 * @return The value for this field.
	 */
	public int getNumLDFields() {
		return(_usNumLDFields);
	}

	/**
	 * Add LD Fields to the collection.
	 * @param The value for this field.
	 */
	public void addLDField(PLDFieldStructOD Field) throws Exception{
		// This does not change _usNumLDFields, since the count and the collection are kept
		// separately.
		_colLDFields.addElement(Field);
	}
	/**
	 * Get the LD Fields.
	 * @return The value for this field.
	 */
	public DKSequentialCollection getLDFields() {
		// This returns the held collection itself, so changes made through it are seen by this
		// object.
		return(_colLDFields);
	}

}
