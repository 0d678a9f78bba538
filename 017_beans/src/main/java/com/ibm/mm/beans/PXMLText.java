package com.ibm.mm.beans;

class PXMLText extends PXMLElement {

	private static final String copyright =
	
	"Acme Confidential\n" +
	"OCO Source Materials\n" +
	"\n" +
	"Acme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
	"(c ) Copyright Acme Corp. 1998,2004.\n" +
	"\n" +
	"The source code for this program is not published or otherwise divested of its trade secrets, \n" +
	"irrespective of what has been deposited with the U.S. Copyright Office.\n";
	
	/**
	 * Set by printHeader so that repeated toText calls on one instance emit the declaration only
	 * once. Set it back to false to print the declaration again.
	 */
	private boolean headerPrinted = false;

	/**
	 * Sets the headerPrinted.
	 * @param headerPrinted The headerPrinted to set
	 */
	public void setHeaderPrinted(boolean headerPrinted) {
		this.headerPrinted = headerPrinted;
	}
	/**
	 * Returns the headerPrinted.
	 * @return boolean
	 */
	public boolean getHeaderPrinted() {
		return headerPrinted;
	}
	/**
	 * Returns the headerPrinted.
	 * @return boolean
	 */
	public boolean isHeaderPrinted() {
		return headerPrinted;
	}

	/**
	 * Defaults to a double quote.
	 */
	private char delim='\"';
	/**
	 * Used only as the label in the declaration; the returned String is not re-encoded.
	 */
	private String encoding = "UTF-8";
	private boolean omitHeader=false;
	private boolean omitRoot=false;
	private boolean saveMemory=false;
	private boolean escapeNonAscii = false;
	
	
	public PXMLText(boolean omitHeader) {
		this("xml",omitHeader);
	}
	
	public PXMLText(String tag) {
		this(tag,false);
	}

	public PXMLText() {
		this(null,false);
	}

	/**
	 * A null tag falls back to "xml". The instance registers itself as its own formatter.
	 */
	public PXMLText(String tag,boolean omitHeader) {
		super();
		if(tag==null)
			tag="xml";
		this.name=tag;
		this.setFormatter(this);
		this.omitHeader=omitHeader;
	}


	/**
	 * Set the  escapeNonAscii flag.
	 * 
	 * @param escapeNonAscii The escaping flag to set
	 */
	public void setEscapeNonAscii(boolean escapeNonAscii) {
		this.escapeNonAscii = escapeNonAscii;
	}

	/**
	 *  Returns the escapeNonAscii flag.
	 *  @return boolean
	 */
	@Override
	public boolean getEscapeNonAscii() {
		return escapeNonAscii;
	}
	
	/**
	 *  Returns the escapeNonAscii flag.
	 *  A convenience method, same as getEscapeNonAscii
	 * @return boolean
	 */
	@Override
	public boolean isEscapeNonAscii() {
		return escapeNonAscii;
	}

	/**
	 * Sets the delimiter.
	 * 
	 * @param delim The delimter to set
	 */
	public void setDelim(char delim) {
		this.delim = delim;
	}

	/**
	 * Returns the delim.
	 * @return char
	 */
	@Override
	public char getDelim() {
		return delim;
	}

	/**
	 * Sets the encoding of the xml
	 * @param encoding The encoding to set
	 */
	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	/**
	 * Returns the encoding.
	 * @return String
	 */
	public String getEncoding() {
		return encoding;
	}

	/**
	 * Sets the flag whether to omit the XML Header or not
	 * @param omitHeader The omitHeader to set
	 */
	public void setOmitHeader(boolean omitHeader) {
		this.omitHeader = omitHeader;
	}

	/**
	 * Returns the omitHeader.
	 * @return boolean
	 */
	public boolean getOmitHeader() {
		return omitHeader;
	}

	/**
	 * Convenience method for getOmitHeader
	 * 
	 */
	public boolean isOmitHeader() {
		return omitHeader;
	}

	/**
	 * Sets the option whether to omit the root tag or not.
	 * <br>
	 * This also turns on omitting the XML Header.
	 * 
	 * @param omitRoot The omitRoot to set
	 */
	public void setOmitRoot(boolean omitRoot) {
		// This also forces omitHeader on, and calling it again with false does not turn it back
		// off. To restore the header, call setOmitHeader(false) afterwards.
		this.omitRoot = omitRoot;
		this.omitHeader=true;
	}

	/**
	 * Returns the omitRoot.
	 * @return boolean
	 */
	public boolean getOmitRoot() {
		return omitRoot;
	}

	/**
	 * Returns the omitRoot.  A convenience method, same as getOmitRoot 
	 * @return boolean
	 */
	public boolean isOmitRoot() {
		return omitRoot;
	}

	/**
	 * Sets the saveMemory flag.
	 * 
	 * @param saveMemory The saveMemory to set
	 */
	public void setSaveMemory(boolean saveMemory) {
		this.saveMemory = saveMemory;
	}

	/**
	 * Returns the saveMemory.
	 * @return boolean
	 */
	public boolean getSaveMemory() {
		return saveMemory;
	}

	/**
	 * A convenience method, same as getSaveMemory.
	 * @return boolean
	 */
	@Override
	public boolean isSaveMemory() {
		return saveMemory;
	}
	
	
	/**
	 * Test function
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		 PXMLText t1 = new PXMLText("root1");
		 PXMLText t2 = new PXMLText("root2");
		 
		 PXMLElement l11 = null;
		 PXMLElement l21 = null;
		 PXMLElement l22 = null;
		 
		 l11= t1.addChild("elem1");
		 l11.addAttr("n1","v1");
		 l21 = l11.addChild("elem2");
		 l22 = t2.addChild("elem3");
		 l22.addAttr("n3","v3"); 
		 l22.addChild("elem4");
		 
		 // Places a copy or reference of elem3 from the root2 tree under elem2 in the root1 tree,
		 // then prints root1.
		 l21.importElement(l22);
		 
		 System.out.println(t1);
		
		
	}

	
	  /**
	   * Prints the header and sets the flag so that we dont reprint the header
	   * 
	   */
	public String printHeader(){
		String str="";
		
		// With the default encoding this yields <?xml version="1.0" encoding="UTF-8" ?> followed
		// by a blank line.
		if( !omitHeader &&  !headerPrinted){
			str="<?xml version=\""+"1.0"+"\" encoding=\""+encoding+"\" ?>\n\n";
			headerPrinted=true;
		}	
		return str;
	}

	/**
	 * To Text Function
	 * 
	 * Returns the xml text, preceded by the header if it is not yet printed.
	 * When the root is omitted, only the content below the root is printed.
	 * 
	 * @param format
	 */
	 @Override
	 public String toText(boolean format) {
		String str="";
		// The header is computed before the body so it comes first in the output; it is empty when
		// omitted or already printed.
		str = printHeader();
		if(omitRoot){
			StringBuffer strBuf = new StringBuffer();
			// The element tree is written into strBuf starting at depth 0, and the result is the
			// content below the root without the root tag.
			super.toText(strBuf,0,format);
			str+=strBuf.toString();
		}else
			str+=super.toText(format);
		return str;
	}


}
