package com.ibm.mm.beans;

import com.ibm.mm.sdk.common.DKFixedViewDataOD;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkXDO;

import java.io.Serializable;
import java.util.Vector;

/**
 * Wraps a native fixed-view data object and its XDO content.
 * 
 */
public class CMBFixedViewData implements Serializable {
	/**
	 * Instantiates a new CMBFixedViewData object.
	 */
	CMBFixedViewData() {
		// With this constructor the native object is null, so getName returns null and every other
		// native-backed accessor throws NullPointerException.
		_fixedVData = null;
		_xdoObj = null;
	}

	/**
	 * Creates a new CMBFixedViewData object with the specified native DOD
	 * object.
	 * 
	 * @param fvd native DKFixedViewDataOD object
	 */
	CMBFixedViewData(DKFixedViewDataOD fvd) {
		// The XDO stays null until setXDO is called, so getByteArrayData returns only cached bytes
		// and toXML fails until then.
		_fixedVData = fvd;
	}

	/**
	 * Returns resource name.
	 * 
	 * @return String resource name, or null if it cannot be read
	 */
	public String getName() {
		String oName = null;

		// Any failure, including a null native object, is swallowed here and reported as a null
		// name; the other getters let exceptions reach the caller.
		try {
			oName = _fixedVData.getName();
		} catch (Exception e) {
		}

		return oName;
	}

	/**
	 * Sets resource name.
	 * 
	 * @param fName String resource name
	 */
	public void setName(String fName) {
		_fixedVData.setName(fName);
	}

	/**
	 * Sets page rotation.
	 * 
	 * @param pgRot char
	 */
	public void setRotation(char pgRot) {
		_fixedVData.setRotation(pgRot);
	}

	/**
	 * Returns current page rotation.
	 * 
	 * @return char current page rotation
	 */
	public char getRotation() {
		return _fixedVData.getRotation();
	}

	/**
	 * Sets printer mode.
	 * 
	 * @param prMode char printer mode
	 */
	public void setPrMode(char prMode) {
		_fixedVData.setPrMode(prMode);
	}

	/**
	 * Returns printer mode.
	 * 
	 * @return char printer mode
	 */
	public char getPrMode() {
		return _fixedVData.getPrMode();
	}

	/**
	 * Sets printer options.
	 * 
	 * @param options character string of printer options
	 */
	public void setPrintOptions(String options) {
		_fixedVData.setPrintOptions(options);
	}

	/**
	 * Gets a character string of printer options.
	 * 
	 * @return character string of printer options
	 */
	public String getPrintOptions() {
		return _fixedVData.getPrintOptions();
	}

	/**
	 * Sets page width.
	 * 
	 * @param width float page width
	 */
	public void setPaperWidth(float width) {
		_fixedVData.setPaperWidth(width);
	}

	/**
	 * Returns page width.
	 * 
	 * @return float page width
	 */
	public float getPaperWidth() {
		return _fixedVData.getPaperWidth();
	}

	/**
	 * Sets paper length.
	 * 
	 * @param pLength float paper length
	 */
	public void setPaperLength(float pLength) {
		_fixedVData.setPaperLength(pLength);
	}

	/**
	 * Returns paper length.
	 * 
	 * @return float paper length
	 */
	public float getPaperLength() {
		return _fixedVData.getPaperLength();
	}

	/**
	 * Sets record format.
	 * 
	 * @param recFmt char
	 */
	public void setRecordFormat(char recFmt) {
		_fixedVData.setRecordFormat(recFmt);
	}

	/**
	 * Returns current record format.
	 * 
	 * @return char record format
	 */
	public char getRecordFormat() {
		return _fixedVData.getRecordFormat();
	}

	/**
	 * Sets record length.
	 * 
	 * @param rSize record length
	 */
	public void setRecordLen(int rSize) {
		_fixedVData.setRecordLen(rSize);
	}

	/**
	 * Returns record length.
	 * 
	 * @return int record length
	 */
	public int getRecordLen() {
		return _fixedVData.getRecordLen();
	}

	/**
	 * Sets the record delimiter string.
	 * 
	 * @param rdel record delimiter string
	 */
	public void setRecordDelimiter(String rdel) {
		_fixedVData.setRecordDelimiter(rdel);
	}

	/**
	 * Returns the record delimiter string.
	 * 
	 * @return String record delimiter string
	 */
	public String getRecordDelimiter() {
		return _fixedVData.getRecordDelimiter();
	}

	/**
	 * Sets carriage control.
	 * 
	 * @param car char
	 */
	public void setCarriageControl(char car) {
		_fixedVData.setCarriageControl(car);
	}

	/**
	 * Returns current carriage control.
	 * 
	 * @return char carriage control
	 */
	public char getCarriageControl() {
		return _fixedVData.getCarriageControl();
	}

	/**
	 * Sets TRC-present value.
	 * 
	 * @param trcPres boolean
	 */
	public void setTrcPresent(boolean trcPres) {
		_fixedVData.setTrcPresent(trcPres);
	}

	/**
	 * Gets TRC-present value.
	 * 
	 * @return boolean TRC-present value
	 */
	public boolean isTrcPresent() {
		return _fixedVData.isTrcPresent();
	}

	/**
	 * Sets the code page identifier.
	 * 
	 * @param codepage code page identifier
	 */
	public void setCodepage(int codepage) {
		_fixedVData.setCodepage(codepage);
	}

	/**
	 * Gets the code page identifier.
	 * 
	 * @return codepage code page identifier
	 */
	public int getCodepage() {
		return _fixedVData.getCodepage();
	}

	/**
	 * Sets page break line count.
	 * 
	 * @param linecount page break line count
	 */
	public void setPageBreakLinecount(int linecount) {
		_fixedVData.setPageBreakLinecount(linecount);
	}

	/**
	 * Gets page break line count.
	 * 
	 * @return int page break line count
	 */
	public int getPageBreakLinecount() {
		return _fixedVData.getPageBreakLinecount();
	}

	/**
	 * Sets AFP to line mode characters per inch.
	 * 
	 * @param charsPerInch characters per inch
	 */
	public void setAfpToLineCharsPerInch(int charsPerInch) {
		_fixedVData.setAfpToLineCharsPerInch(charsPerInch);
	}

	/**
	 * Returns AFP to line mode characters per inch.
	 * 
	 * @return int characters per inch
	 */
	public int getAfpToLineCharsPerInch() {
		return _fixedVData.getAfpToLineCharsPerInch();
	}

	/**
	 * Sets AFP to line mode lines per inch.
	 * 
	 * @param linesPerInch lines per inch
	 */
	public void setAfpToLineLinesPerInch(int linesPerInch) {
		_fixedVData.setAfpToLineLinesPerInch(linesPerInch);
	}

	/**
	 * Returns AFP to line mode lines per inch.
	 * 
	 * @return int lines per inch
	 */
	public int getAfpToLineLinesPerInch() {
		return _fixedVData.getAfpToLineLinesPerInch();
	}

	/**
	 * Sets the default number of pages to print.
	 * 
	 * @param defaultPagesToPrint default page count
	 */
	public void setDefPagesToPrint(int defaultPagesToPrint) {
		_fixedVData.setDefPagesToPrint(defaultPagesToPrint);
	}

	/**
	 * Retrieves the default number of pages to print.
	 * 
	 * @return int default page count
	 */
	public int getDefPagesToPrint() {
		return _fixedVData.getDefPagesToPrint();
	}

	/**
	 * Sets the number of page header rows.
	 * 
	 * @param headerPageRecords number of page header rows
	 */
	public void setNumPageHeaderRows(int headerPageRecords) {
		_fixedVData.setNumPageHeaderRows(headerPageRecords);
	}

	/**
	 * Returns the number of page header rows.
	 * 
	 * @return int number of page header rows
	 */
	public int getNumPageHeaderRows() {
		return _fixedVData.getNumPageHeaderRows();
	}

	/**
	 * Sets the number of field header rows.
	 * 
	 * @param fieldHeaderRecords number of field header rows
	 */
	public void setNumFieldHeaderRows(int fieldHeaderRecords) {
		_fixedVData.setNumFieldHeaderRows(fieldHeaderRecords);
	}

	/**
	 * Returns the number of field header rows.
	 * 
	 * @return int number of field header rows
	 */
	public int getNumFieldHeaderRows() {
		return _fixedVData.getNumFieldHeaderRows();
	}

	/**
	 * Sets the row in which the header validation value is located.
	 * 
	 * @param recordValidation row position
	 */
	public void setHeaderValidationRow(int recordValidation) {
		_fixedVData.setHeaderValidationRow(recordValidation);
	}

	/**
	 * Returns the row in which the header validation value is located.
	 * 
	 * @return int row position
	 */
	public int getHeaderValidationRow() {
		return _fixedVData.getHeaderValidationRow();
	}

	/**
	 * Sets the column in which the header validation value is located.
	 * 
	 * @param columnValidation column position
	 */
	public void setHeaderValidationCol(int columnValidation) {
		_fixedVData.setHeaderValidationCol(columnValidation);
	}

	/**
	 * Returns the column in which the header validation value is located.
	 * 
	 * @return int column position
	 */
	public int getHeaderValidationCol() {
		return _fixedVData.getHeaderValidationCol();
	}

	/**
	 * Sets the header validation value.
	 * 
	 * @param valData header validation value
	 */
	public void setHeaderValidationValue(String valData) {
		_fixedVData.setHeaderValidationValue(valData);
	}

	/**
	 * Returns the header validation value.
	 * 
	 * @return String header validation value
	 */
	public String getHeaderValidationValue() {
		return _fixedVData.getHeaderValidationValue();
	}

	/**
	 * Sets the number of logical data fields.
	 * 
	 * @param numFields number of logical data fields
	 */
	public void setNumLDFields(int numFields) {
		_fixedVData.setNumLDFields(numFields);
	}

	/**
	 * Returns the number of logical data fields.
	 * 
	 * @return int number of logical data fields
	 */
	public int getNumLDFields() {
		return _fixedVData.getNumLDFields();
	}

	/**
	 * Retrieves all of the logical data fields.
	 * 
	 * @exception Exception if the fields cannot be read
	 * @return the logical data fields
	 */
	public Vector getLDFields() throws Exception {
		// Copies the native collection into a Vector in iterator order; an empty collection gives
		// an empty Vector.
		dkIterator iterator = _fixedVData.getLDFields().createIterator();
		Vector vector = new Vector();
		while (iterator.more()) {
			vector.addElement(iterator.next());
		}
		return vector;
	}

	/**
	 * Returns the resource data as a byte array.
	 * 
	 * @return byte[] resource data as a byte array, or null if it cannot be read
	 */
	public byte[] getByteArrayData() {
		// Each call with an XDO present re-reads the content and caches it in _data; without an
		// XDO the last cached bytes, possibly null, are returned.
		if (_xdoObj != null) {
			try {
				_data = _xdoObj.getContent();
			} catch (Exception e) {
				// A failed read returns null but leaves any earlier cached bytes in _data
				// untouched.
				return null;
			}
		}
		return _data;
	}

	/**
	 * Builds one self-closing element with every property as an attribute; both the XDO and the
	 * native object must be set, or this throws NullPointerException.
	 */
	String toXML() {
		CMBXMLStringBuffer xml = new CMBXMLStringBuffer();
		xml.addBeginTag("cmb:fixedViewData", true);
		xml.addAttribute("id", _xdoObj.getPidObject().getPrimaryId());
		xml.addAttribute("name", this.getName());
		// Char properties are written as one-character strings.
		xml.addAttribute("rotation", new Character(this.getRotation()).toString());
		xml.addAttribute("printerMode", new Character(this.getPrMode()).toString());
		xml.addAttribute("printOptions", this.getPrintOptions());
		xml.addAttribute("paperWidth", Float.toString(this.getPaperWidth()));
		xml.addAttribute("paperLength", Float.toString(this.getPaperLength()));
		xml.addAttribute("recordFormat", new Character(this.getRecordFormat()).toString());
		xml.addAttribute("recordLength", Integer.toString(this.getRecordLen()));
		xml.addAttribute("recordDelimiter", this.getRecordDelimiter());
		xml.addAttribute("carriageControl", new Character(this.getCarriageControl()).toString());
		// The flag is written as the literal text true or false.
		if (this.isTrcPresent())
			xml.addAttribute("trcPresent", "true");
		else
			xml.addAttribute("trcPresent", "false");
		xml.addAttribute("codePage", Integer.toString(this.getCodepage()));
		xml.addAttribute("pageBreakLinecount", Integer.toString(this.getPageBreakLinecount()));
		xml.addAttribute("afpToLineCharsPerInch", Integer.toString(this.getAfpToLineCharsPerInch()));
		xml.addAttribute("afpToLineLinesPerInch", Integer.toString(this.getAfpToLineLinesPerInch()));
		xml.addAttribute("defPagesToPrint", Integer.toString(this.getDefPagesToPrint()));
		xml.addAttribute("numPageHeaderRows", Integer.toString(this.getNumPageHeaderRows()));
		xml.addAttribute("numFieldHeaderRows", Integer.toString(this.getNumFieldHeaderRows()));
		xml.addAttribute("headerValidationRow", Integer.toString(this.getHeaderValidationRow()));
		xml.addAttribute("headerValidationColumn", Integer.toString(this.getHeaderValidationCol()));
		xml.addAttribute("headerValidationValue", this.getHeaderValidationValue());
		xml.addAttribute("numLDFields", Integer.toString(this.getNumLDFields()));

		// The content is read fresh here and may be null if it cannot be read.
		xml.addAttribute("data", CMBXMLServices.encodeByteData(this.getByteArrayData()));
		xml.closeTag();
		xml.addEndTag("cmb:fixedViewData");
		return xml.toString();
	}

	/**
	 * Sets the native XDO object associated with this CMBFixedViewData object.
	 * 
	 * @param xdo XDO object
	 */
	void setXDO(dkXDO xdo) {
		// This XDO supplies both the content for getByteArrayData and the id written by toXML.
		_xdoObj = xdo;
	}

	dkXDO getXDO() {
		return _xdoObj;
	}

	/**
	 * Only _data survives serialization; after deserialization the native references are null, so
	 * getName returns null and most accessors throw.
	 */
	private byte[] _data = null;
	private transient dkXDO _xdoObj = null;
	private transient DKFixedViewDataOD _fixedVData = null;
	private static final String copyright = 
			"Exampleco Confidential\n" +
					"OCO Source Materials\n\n" +
					"Exampleco Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
					"(c ) Copyright Exampleco Corp. 1998,2002.\n\n" +
					"The source code for this program is not published or otherwise divested of its trade secrets, \n" +
					"irrespective of what has been deposited with the U.S. Copyright Office.\n";
}
