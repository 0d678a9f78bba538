package com.ibm.mm.sdk.common;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;

/*
		Follows are instance variables for XML utility processing.
		Each of them has an initial value to guarantee correctness 
		when it is accessed without any explicit assignment.
*/
class DKXMLUtilInstanceInfo {

	public DKXMLUtilInstanceInfo() {}

	/**
	 * Object fields start as null, but string fields start as "". Code reading the strings before
	 * assignment gets an empty value, not a NullPointerException.
	 */
	protected DKNVPair pair = null;
	protected short dataID = 0;
	protected boolean bMultiValue = false;
	protected boolean bEmbeded = false;
	protected boolean bBase64 = false;
	protected DKSequentialCollection sqc = null;
	protected String xmlString = "";
	protected String path = "";
	protected long options = 0;
	protected String xdoFileName = "";
	protected Document doc = null;
	protected DocumentType dt = null;
	protected String xdoDSType = "";

}
