package com.ibm.mm.beans;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.xml.DKXMLDOMItem;
import com.ibm.mm.sdk.xml.DKXMLItem;
import com.ibm.mm.sdk.xml.DKXMLStreamItem;
import com.ibm.mm.sdk.xml.DKXMLStringItem;

import java.io.InputStream;

import org.w3c.dom.Document;

/**
  * This class wraps a DKXMLItem and provides
  * XML-based interfaces to it.
  */



public class PXMLItem {

	private static final String copyright =	
		"Acme Confidential\n"+	
		"OCO Source Materials\n"+	
		"\n"+	
		"Acme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
		"(c ) Copyright Acme Corp. 1998,2004.\n"+	
		"\n"+	
		"The source code for this program is not published or otherwise divested of its trade secrets, \n"+	
		"irrespective of what has been deposited with the U.S. Copyright Office.\n";	



	/**
	  * initializes PXMLItem
	  * @preconditions
	  * @postconditions PXMLItem is initilaized
	  * @exception none
	  */
	public PXMLItem() {
		logSupport = new CMBTraceSupport(this);
		errSupport = new CMBExceptionSupport(this);
	}


	/**
	  * initializes a new PXMLItem bean object from a DKXMLItem.
	  *
	  * @param  DKXMLItem xmlItem  -  instance of DKXMLItem
	  * @exception none
	  */
	public PXMLItem(DKXMLItem xmlItem) {
		_xmlItem = xmlItem;
	}


	/**
	  * initializes PXMLItem
	  * @preconditions	xmlText -	XML containing the attributes
	  * @postconditions PXMLItem is initilaized
	  * @exception CMBException
	  */
	public PXMLItem(String xmlText) throws CMBException {
		try {
			_xmlItem = new DKXMLStringItem(xmlText);
		} catch (DKException e) {
			// The DKException's localized message and error id are carried over, and the original
			// is kept as the cause.
			throw new CMBException (e.getLocalizedMessage(),e.getErrorId(), e);
		}
	}

	/**
	  * initializes a new PXMLItem bean object from a org.w3c.dom.Document
	  * .
	  * @param  document -  document is org.w3c.dom.Document
	  * @exception CMBException
	  */
	public PXMLItem(Document document) throws CMBException {
		try {
			_xmlItem = new DKXMLDOMItem(document);
		} catch (DKException e) {
			throw new CMBException(e.getLocalizedMessage(),e.getErrorId(), e);
		}
	}

	/**
	  * initializes a new PXMLItem bean object from an InputStream.
	  *
	  * @param  inputStream -  InputStream that contains an XML document
	  * @exception CMBException
	  */
	public PXMLItem(InputStream inputStream) throws CMBException {
		try {
			_xmlItem = new DKXMLStreamItem(inputStream);
		} catch (DKException e) {
			throw new CMBException(e.getLocalizedMessage(),e.getErrorId(), e);
		}
	}

	/**
	  * This method return DKXMLItem identifier.
	  * @return DKXMLItem  instance of DKXMLItem
	  */
	public DKXMLItem getXMLItem() {
		return _xmlItem;
	}

	/**
	  * return java org.xw3c.dom.elements or a String representation of the document.
	  * @return Object
	  * @exception CMBException
	  */
	public Object getXMLDocument() throws CMBException {
		// The result type follows the wrapped item's class. Null means either no item or a class
		// not listed here.
		try{
			if(_xmlItem == null){ 
				return null;
			}
			else if(_xmlItem instanceof DKXMLDOMItem){
				return ((DKXMLDOMItem)_xmlItem).getXMLItem();
			}
			else if(_xmlItem instanceof DKXMLStreamItem){
				return ((DKXMLStreamItem)_xmlItem).getXMLItem();
			}
			else if(_xmlItem instanceof DKXMLStringItem){
				return ((DKXMLStringItem)_xmlItem).getXMLItem();
			}
			else{
				return null;
			}
		}
		catch (DKException e){
			// Exception listeners and tracing are notified before the wrapped exception is thrown.
			errSupport.fireCMBException(e);
			logSupport.fireCMBTrace(e);
			throw new CMBException(e.getLocalizedMessage(), e.getErrorId(), e);
		}
	}

	/**
	  * return type of XML document
	  * @return int  - type of XML document (2 for DOM, 8 for stream,
	  *                32 for string items, -1 otherwise)
	  */
	public int getXMLDocumentType(){
		// These codes follow the same branches as getXMLDocument; -1 covers both no item and an
		// unlisted class.
		if(_xmlItem != null){
			if(_xmlItem instanceof DKXMLDOMItem){
				return 2;
			}
			else if(_xmlItem instanceof DKXMLStreamItem){
				return 8;

			}
			else if(_xmlItem instanceof DKXMLStringItem){
				return 32;
			}
		}

		return -1;
	}

	/**
	  * assign a sub stream string for the PXMLItem bean object.
	  * @param streamLabel a label to identify this sub stream of the
	  * PXMLItem bean object
	  * @param contentInputStream the body part of the string
	  * @return void
	  */
	public void addContent(String streamLabel, InputStream contentInputStream) throws CMBException {
		try{
			// With no wrapped item, the call does nothing.
			if(_xmlItem != null){
				_xmlItem.setContentAsStream(streamLabel, contentInputStream);
			}
		}
		catch(Exception e){
			errSupport.fireCMBException(e);
			logSupport.fireCMBTrace(e);
			// Runtime exceptions and CMBException pass through unchanged; any other exception is
			// wrapped with error id 0.
			if (e instanceof RuntimeException)
				throw (RuntimeException)e;
			else if (e instanceof CMBException)
				throw (CMBException)e;
			else 
				throw new CMBException( e.getMessage(), 0, e); 
		}
	}

	/**
	  * Get the sub string associated with the specified stream label.
	  * @param label input label that specifies the stream we need
	  * @return InputStream to read the stream
	  */
	public InputStream getContent(String label) {
		try{
			if(_xmlItem != null){
				return _xmlItem.getContentAsStream(label);
			}
		}
		catch(Exception ex){
			// Checked exceptions are dropped, so a failure returns null just like a missing item.
			if (ex instanceof RuntimeException)
				throw (RuntimeException)ex;
		}
		return (InputStream)null;
	}


	/**
	  * Get all the content lables.
	  * @return String[]
	  */
	public String[] getContentLabels() {
		// Returns an empty array, never null, when there is no item. Each label is converted with
		// toString().
		String[] stringArray = new String[0] ;
		if(_xmlItem != null){
			Object[] objectArray = _xmlItem.getContentLabels().toArray();
			stringArray = new String[objectArray.length] ;

			for(int i=0;i<objectArray.length;i++){
				stringArray[i] = objectArray[i].toString();
			}
		}
		return stringArray;
	}


	/**
	  * assign a sub stream string for the PXMLItem bean object.
	  * @param streamLabel a label to identify this sub stream of the
	  * PXMLItem bean object
	  * @param contentInputStream the body part of the string
	  * @param contentLength input streams length
	  * @return void
	  */
	protected void addContent(String streamLabel, InputStream contentInputStream, long contentLength) throws CMBException {
		try{
			if(_xmlItem != null){
				// Same handling as the two-argument form; the XML item keeps the stream only.
				_xmlItem.setContentAsStream(streamLabel, contentInputStream);
			}
		}
		catch(Exception e){
			errSupport.fireCMBException(e);
			logSupport.fireCMBTrace(e);
			if (e instanceof RuntimeException)
				throw (RuntimeException)e;
			else if (e instanceof CMBException)
				throw (CMBException)e;
			else 
				throw new CMBException( e.getMessage(), 0, e); 
		}
	}

	/** Instance of DKXMLItem **/
	DKXMLItem _xmlItem = null;

	CMBTraceSupport logSupport = new CMBTraceSupport(this);
	CMBExceptionSupport errSupport = new CMBExceptionSupport(this);
}
