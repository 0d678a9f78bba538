package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKXMLException;

import java.io.OutputStream;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;

/**
 * <p>
 * The definition information for the basic CMAdministration Objects and the data model to be imported or export or validated are to be provided by an object of DKXMLDOMObjectDefs class.
 * This class is used when information is to be provided in form of Document Object model (DOM)
 * 
 * <h3>XML file format</h3>
 * Used in case of XML information in Xml document form.
 */
public class DKXMLDOMObjectDefs extends DKXMLObjectDefs {

	// format code of DOM based definitions
	private int xmlFileFormat = 2;

	/**
	 * Both definitions stay null until set. The setters reject null, so once a field is set it can
	 * be replaced but never cleared.
	 */
	private Document  sysAdminDefs;
	private Document dataModelDefs;	
	
	/**
	* Constructor to create a DKXMLDOMObjectDefs object.
	*/
	public DKXMLDOMObjectDefs() {

	}

	/**
	* Constructor to create a DKXMLDOMObjectDefs object by passing the administration and data model definitions information inform of Document Object.
	* Null arguments are skipped.
	* @param defs refers to the administration configuration definition Document.
	* @param dataModelDefs refers to the schema defining the XML documents for which this componenet provide XML storage and retrieval services.
	* @exception com.ibm.mm.sdk.common.DKXMLException
 	*/
	public DKXMLDOMObjectDefs(Document defs,
								Document dataModelDefs) throws DKXMLException {
		// Null arguments are skipped rather than rejected, so either definition may be left unset.
		// The stream variant's constructor requires both.
		if (defs != null)
			setSysAdminDefs(defs);
		if (dataModelDefs != null)
			setDataModelDefs(dataModelDefs);
	}

	/**
	* Returns the administration information in form of Document. 
   	* @return Document of Administration Object definitions.
	 */
	public Document getSysAdminDefs() {
		return sysAdminDefs;
	}

	/**
	* Returns the data model information in form of Document. 
         * @return Document of data model definitions.
	 */
	public Document getDataModelDefs() {
		return dataModelDefs;	
	}

	/**
	Returns the constant value signifiying the type for example: XML file format for the object.
        * @return XML file format type.
	*/
	public int getObjectType() {
		// Returns 2 for DOM definitions, while the stream variant returns 8, so callers can tell
		// the two forms apart.
		return xmlFileFormat;
	}

	/**
	* Sets the definition of the administration objects in form of Document.
         * @param defs sets the definition of the administration configuration 
         * @exception com.ibm.mm.sdk.common.DKXMLException
         *                Possible causes of exception are:
	 *                <BR>1. 596: Administration definition information is empty
	*/
	public void setSysAdminDefs(Document defs) throws DKXMLException {
		if (defs == null)
			throw new DKXMLException(DKMessage.getMessage(596),596);
		this.sysAdminDefs = defs; 			
	}

	/**
	* Sets the definition of the data model objects in form of Document.
         * @param dataModelDefs sets the definition of the data model configuration. 
         * @exception com.ibm.mm.sdk.common.DKXMLException
         *                Possible causes of exception are:
	 *                <BR>1. 597: Data model definition information is empty
	*/
	public void setDataModelDefs(Document dataModelDefs) throws DKXMLException {

		if (dataModelDefs == null)
			throw new DKXMLException(DKMessage.getMessage(597),597);
		this.dataModelDefs = dataModelDefs;	
	}

	
		/*
		* Serializes a DOM Tree to an OutputStream.
		*/

	public static void convertToStream(Document document, OutputStream stream) throws DKXMLException {
	
		// The document is checked first, so when both arguments are null the error is 603.
		if (document == null) {
			throw new DKXMLException(DKMessage.getMessage(603),603);
		} else if (stream == null) {
			throw new DKXMLException(DKMessage.getMessage(604),604);
		}

		// Output is indented by four spaces and the original whitespace is not preserved, so the
		// layout need not match the source document.
		OutputFormat of = new OutputFormat(document);
		of.setIndenting(true);
		of.setIndent(4);
		of.setPreserveSpace(false);
		XMLSerializer serializer = new XMLSerializer(stream, of);
		// The stream is not closed here, so the caller keeps ownership of it. Any serializer
		// failure is rethrown as a DKXMLException with the original as its cause.
		try {
			serializer.serialize(document);
		} catch (Exception e) {
			throw (DKXMLException)new DKXMLException(e.getMessage()).initCause(e);
		}
	}

	
}
