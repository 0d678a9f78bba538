package com.ibm.mm.beans;

/** The content class 'CMBFixedViewData' */
/** fixed view data information */

public class CMBFixedViewData
    implements java.io.Serializable {
        //
        // Getter / Setter methods
        //
        /**
         * Get the view name
         * @return    the view name
         */
        public String getName() {
            // Any exception here, including the NullPointerException raised when no view data was
            // given, produces null instead.
            String ret = null;
            try {
                // Only this getter catches exceptions. Every other accessor lets them propagate
                // and needs a non-null wrapped view.
                ret = _fixedVData.getName();
            } catch(Exception anyex) {
                // no operation
            }
            return ret;
        }
        /**
         * Set the view name
         * @param name
         *              the view name
         */
        public void setName(String name) {
            // Unlike getName, this setter does not catch, so it throws when the wrapped view is
            // null.
            _fixedVData.setName(name);
        }
        /**
         * Set the rotation value
         * @param rot
         *              rotation value
         */
        public void setRotation(char rot) {
            // Values are passed straight through. Which rotation characters are accepted is
            // decided by the wrapped view object.
            _fixedVData.setRotation(rot);
        }
        /**
         * Get the rotation value
         * @return    the rotation value
         */
        public char getRotation() {
            // No local copy is kept, so each read reflects the current state of the wrapped view.
            return _fixedVData.getRotation();
        }
        /**
         * Set the physical rendition mode value
         * @param prm
         *              the physical rendition mode value
         */
        public void setPrMode(char prm) {
            _fixedVData.setPrMode(prm);
        }
        /**
         * Get the physical rendition mode value
         * @return    the physical rendition mode value
         */
        public char getPrMode() {
            return _fixedVData.getPrMode();
        }
        /**
         * Set the print options
         * @param printOptions
         *              the print options
         */
        public void setPrintOptions(String printOptions) {
            _fixedVData.setPrintOptions(printOptions);
        }
        /**
         * Get the print options
         * @return    the print options
         */
        public String getPrintOptions() {
            return _fixedVData.getPrintOptions();
        }
        /**
         * Set the paper width
         * @param paperW
         *              the width of the paper
         */
        public void setPaperWidth(float paperW) {
            // No unit or range check happens here. The float is handed over unchanged.
            _fixedVData.setPaperWidth(paperW);
        }
        /**
         * Get width of the paper
         * @return    the width of the paper
         */
        public float getPaperWidth() {
            return _fixedVData.getPaperWidth();
        }
        /**
         * Set paper length
         * @param paperL
         *              paper length value
         */
        public void setPaperLength(float paperL) {
            _fixedVData.setPaperLength(paperL);
        }
        /**
         * Get paper length
         * @return   paper length value
         */
        public float getPaperLength() {
            return _fixedVData.getPaperLength();
        }
        /**
         * Set record format value
         * @param recFormat
         *              the record format value
         */
        public void setRecordFormat(char recFormat) {
            _fixedVData.setRecordFormat(recFormat);
        }
        /**
         * Get record format value
         * @return      the record format
         */
        public char getRecordFormat() {
            return _fixedVData.getRecordFormat();
        }
        /**
         * Set record length
         * @param recLength
         *              the record length
         */
        public void setRecordLen(int recLength) {
            // Record length is passed through without validation; zero or negative values reach
            // the wrapped view as given.
            _fixedVData.setRecordLen(recLength);
        }
        /**
         * Get record length value
         * @return      the record length value
         */
        public int getRecordLen() {
            return _fixedVData.getRecordLen();
        }
        /**
         * Set record delimiter
         * @param recordDelimiter
         *              the record delimiter
         */
        public void setRecordDelimiter(String recordDelimiter) {
            // A null or empty delimiter is forwarded as is.
            _fixedVData.setRecordDelimiter(recordDelimiter);
        }
        /**
         * Get record delimiter
         * @return      the record delimiter
         */
        public String getRecordDelimiter() {
            return _fixedVData.getRecordDelimiter();
        }
        /**
         * Set carriage control
         * @param carriageControl
         *              carriage control
         */
        public void setCarriageControl(char carriageControl) {
            _fixedVData.setCarriageControl(carriageControl);
        }
        /**
         * Get carriage control
         * @return      the carriage control
         */
        public char getCarriageControl() {
            return _fixedVData.getCarriageControl();
        }
        /**
         * Set the TRC value
         * @param trcPresent
         *              trcPresent value
         */
        public void setTrcPresent(boolean trcPresent) {
            _fixedVData.setTrcPresent(trcPresent);
        }
        /**
         * Get the TRC value
         * @return      the TRC value
         */
        public boolean isTrcPresent() {
            return _fixedVData.isTrcPresent();
        }
        /**
         * Set the codepage value
         * @param codepage
         *              the codepage value
         */
        public void setCodepage(int codepage) {
            _fixedVData.setCodepage(codepage);
        }
        /**
         * Get the codepage value
         * @return      the codepage value
         */
        public int getCodepage() {
            return _fixedVData.getCodepage();
        }
        /**
         * Set the PageBreak Linecount
         * @param pageBreakLinecount
         *              value
         */
        public void setPageBreakLinecount(int pageBreakLinecount) {
            // The line count is forwarded unchanged. Its interpretation belongs to the wrapped
            // view.
            _fixedVData.setPageBreakLinecount(pageBreakLinecount);
        }
        /**
         * Get the PageBreak Linecount
         * @return      the PageBreak Linecount
         */
        public int getPageBreakLinecount() {
            return _fixedVData.getPageBreakLinecount();
        }
        /**
         * Set the AfpToLine Chars Per Inch
         * @param afpToLineCharsPerInch
         *              value
         */
        public void setAfpToLineCharsPerInch(int afpToLineCharsPerInch) {
            _fixedVData.setAfpToLineCharsPerInch(afpToLineCharsPerInch);
        }
        /**
         * Get the AfpToLine characters per inch
         * @return      value
         */
        public int getAfpToLineCharsPerInch() {
            return _fixedVData.getAfpToLineCharsPerInch();
        }

        /**
         * Set the AfpToLine Lines Per Inch
         * @param afpToLineLinesPerInch value
         */
        public void setAfpToLineLinesPerInch(int afpToLineLinesPerInch) {
            _fixedVData.setAfpToLineLinesPerInch(afpToLineLinesPerInch);
        }
        /**
         * Get the AfpToLine Lines Per Inch
         * @return      value
         */
        public int getAfpToLineLinesPerInch() {
            return _fixedVData.getAfpToLineLinesPerInch();
        }
        /**
         * Set the counts of pages to print by default
         * @param pagesToPrint
         *              the counts of pages to print by default
         */
        public void setDefPagesToPrint(int pagesToPrint) {
            // The default page count is forwarded without any bounds check.
            _fixedVData.setDefPagesToPrint(pagesToPrint);
        }
        /**
         * Get the counts of pages to print by default
         * @return      the counts of pages to print by default
         */
        public int getDefPagesToPrint() {
            return _fixedVData.getDefPagesToPrint();
        }
        /**
         * Set the number of page header rows
         * @param numRows
         *              the number of page header rows
         */
        public void setNumPageHeaderRows(int numRows) {
            _fixedVData.setNumPageHeaderRows(numRows);
        }
        /**
         * Get the number of page header rows
         * @return    the number of page header rows
         */
        public int getNumPageHeaderRows() {
            return _fixedVData.getNumPageHeaderRows();
        }
        /**
         * Set the number of field header rows
         * @param numRows
         *              rows to set
         */
        public void setNumFieldHeaderRows(int numRows) {
            _fixedVData.setNumFieldHeaderRows(numRows);
        }
        /**
         * Get the number of field header rows
         * @return    the number of field header rows
         */
        public int getNumFieldHeaderRows() {
            return _fixedVData.getNumFieldHeaderRows();
        }
        /**
         * Set the header validation row
         * @param valRow
         *              header validation row
         */
        public void setHeaderValidationRow(int valRow) {
            // Row and column of the header validation are independent setters, so both must be set
            // for a consistent pair.
            _fixedVData.setHeaderValidationRow(valRow);
        }
        /**
         * Get the header validation row
         * @return      header validation row
         */
        public int getHeaderValidationRow() {
            return _fixedVData.getHeaderValidationRow();
        }
        /**
         * Set the header validation column
         * @param valCol
         *              the header validation column 
         */
        public void setHeaderValidationCol(int valCol) {
            _fixedVData.setHeaderValidationCol(valCol);
        }
        /**
         * Get the header validation column
         * @return  value of the header validation column
         */
        public int getHeaderValidationCol() {
            return _fixedVData.getHeaderValidationCol();
        }
        /**
         * Set the value of the header validation
         * @param value
         *              the header validation value
         */
        public void setHeaderValidationValue(String value) {
            _fixedVData.setHeaderValidationValue(value);
        }
        /**
         * Get the header validation value
         * @return      header validation value
         */
        public String getHeaderValidationValue() {
            return _fixedVData.getHeaderValidationValue();
        }
        /**
         * Set the number of LDFields
         * @param numLDFs
         *              the number of LDFields
         */
        public void setNumLDFields(int numLDFs) {
            _fixedVData.setNumLDFields(numLDFs);
        }
        /**
         * Get the number of LDFields
         * @return    number of LDFields
         */
        public int getNumLDFields() {
            return _fixedVData.getNumLDFields();
        }
        /**
         * Get the LDFields information
         * @return    Vector object
         * @exception    Exception
         */
        public java.util.Vector getLDFields() throws Exception {
            // The wrapped collection is copied into a new Vector on every call. An empty
            // collection gives an empty Vector, and iterator failures propagate to the caller.
            com.ibm.mm.sdk.common.dkIterator iter = _fixedVData.getLDFields().createIterator();
            java.util.Vector ldFields = new java.util.Vector();

            while (iter.more()) {
                ldFields.addElement(iter.next());
            }

            return ldFields;
        }
        /**
         * Get the content as byte array, read from the XDO object if one is set
         * @return    the content, or null if reading the XDO content fails
         */

        public byte[] getByteArrayData() {
            // With an XDO set, the content is read again on every call and cached in _data.
            if (_xdoObj != null) {
                try {
                    this._data = _xdoObj.getContent();
                } catch (Exception e) {
                    // A failed read returns null but leaves the bytes from an earlier successful
                    // read in _data.
                    return null;
                }
            }
            // Without an XDO this returns the cached bytes. After deserialization the XDO is gone,
            // so the bytes from the last successful read are returned.
            return _data;
        }

        /**
         * Set the xdoObject
         * @param xdoObj
         */
        void setXDO(com.ibm.mm.sdk.common.dkXDO xdoObj) {
            // Passing null makes getByteArrayData fall back to the cached bytes.
            _xdoObj = xdoObj;
        }

        /**
         * Get the underlying CM XDO object
         * @return    the XDO object
         */
        com.ibm.mm.sdk.common.dkXDO getXDO() {
            return _xdoObj;
        }
        
        /**
         * Serializable object fields:
         * byte[] _data;
         */
        private byte[] _data = null;

        //
        // non-serializable object fields
        //
        private transient com.ibm.mm.sdk.common.dkXDO _xdoObj = null;
        /**
         * Both fields are transient and null after deserialization. Only _data survives, so after
         * a round trip only getName and getByteArrayData work without throwing.
         */
        private transient com.ibm.mm.sdk.common.DKFixedViewDataOD _fixedVData=null;

        private final static String copyright=
            "Example Confidential\nOCO Source Materials\n\n" +
                "Example DB2 Content Manager Enterprise Edition V8 " +
                " (program number 5724-B19)\n" +
                "(c ) Copyright Example Ltd. 1998,2004.\n\n" +
                "The source code for this program is not published or otherwise divested of its trade secrets, \n" +
                "irrespective of what has been deposited with the U.S. Copyright Office.\n";

        /**
         * constructor
         */
        CMBFixedViewData() {
            // With no wrapped view, only getName and getByteArrayData are usable.
            _fixedVData = null;
            _xdoObj = null;            
        }

        /**
	 * Constructor
	 * 
         * @param     fixedVData    The CM DKFixedViewDataOD object 
	 */
        CMBFixedViewData(com.ibm.mm.sdk.common.DKFixedViewDataOD fixedVData) {
            // The view is stored as given; null behaves like the no-arg constructor.
            _fixedVData = fixedVData;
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
}
