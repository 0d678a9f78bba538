// Stands in for the AFP-to-PDF transform's exception.
package com.ibm.afp2pdf;

public class AFP2PdfException extends Exception {
	public AFP2PdfException(String msg) {
		super(msg);
	}
}
