package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKXMLException;

import java.io.InputStream;

/**
 * The definition information for the CMAdministration Objects and the data model to be imported or export or validated are to be provided by an object of DKXMLStreamObjectDefs class.
 * This class is used when information is to be provided in form of streams
 * 
 * <h3>XML file format</h3>
 * Used in case of XML information in stream form.
 */
public class DKXMLStreamObjectDefs extends DKXMLObjectDefs {

	// format code of stream based definitions
	private int xmlFileFormat = 8;

	/**
	 * Both streams are kept as given and are not read or copied here. Whatever reads them later
	 * consumes the caller's streams.
	 */
	private InputStream sysAdminDefs;
	private InputStream dataModelDefs;

	/**
	* Constructor to create an DKXMLStreamObjectDefs object.
	*/
	public DKXMLStreamObjectDefs(){
	}

	/**
	* Constructor to create a DKXMLStreamObjectDefs object.
         * @param sysAdminDefs refers to the InputStream of the xml document containing the CMadministration definitions
         * @param dataModelDefs refers to the schema defining the XML documents for which this component provide XML storage and retrieval services.
         * @exception com.ibm.mm.sdk.common.DKXMLException
         *                Possible causes of exception are:
	 *                <BR>1. 596: Administration definition information is empty
	 *                <BR>2. 597: Data model definition information is empty
	 */
	public DKXMLStreamObjectDefs(InputStream sysAdminDefs,InputStream dataModelDefs) throws DKXMLException {
		// Both streams are required. A null sysAdminDefs fails with 596 before dataModelDefs is
		// checked, and a null dataModelDefs then fails with 597.
		setSysAdminDefs(sysAdminDefs);
		setDataModelDefs(dataModelDefs);
	}

	/**
	 * Return the InputStream of the xml document containing the CMadministration definitions.
	 * @return Input streams of Administration Object definitions. 
	*/
	public InputStream getSysAdminDefs() {
		return sysAdminDefs;
	}

	/**
	* Returns InputStream of the data model definitions.
   		* @return Input stream of data model definitions.
	*/
	public InputStream getDataModelDefs() {
		return dataModelDefs;	
	}

	/**
         * Returns the constant value signifiying the format for example : XML file format for the object. 
   	 * @return Returns XML file format type.
    	 */
	public int getObjectType() {
		// Returns 8 for stream definitions, against 2 for the DOM variant.
		return xmlFileFormat;
	}

	/**
        * Sets the InputStream of the xml document containing the CMadministration definitions.
        * @param defs Sets the input stream of the definition of the administration objects. 
        * @exception com.ibm.mm.sdk.common.DKXMLException
        *                <BR>1. 596: Administration definition information is empty
	*/
	public void setSysAdminDefs(InputStream defs) throws DKXMLException {
		// Null is rejected, so once set the field can be replaced but never cleared.
		if (defs == null)
			throw new DKXMLException(DKMessage.getMessage(596),596);
		this.sysAdminDefs = defs; 			
	}

	/**
	* Sets the definition of the data model objects. 
	      * 
	      * @param dataModelDefs Sets the input stream of the definition of the data model objects.
	      * @exception com.ibm.mm.sdk.common.DKXMLException
	      *                Possible causes of exception are:
	 *                <BR>1. 597: Data model definition information is empty
	*/
	public void setDataModelDefs(InputStream dataModelDefs) throws DKXMLException {

		if (dataModelDefs == null)
			throw new DKXMLException(DKMessage.getMessage(597),597);
		this.dataModelDefs = dataModelDefs;	
	}

}
