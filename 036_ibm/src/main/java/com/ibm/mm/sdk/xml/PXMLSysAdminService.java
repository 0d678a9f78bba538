package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKXMLException;

import java.util.ArrayList;

import org.w3c.dom.Document;

/**
 * This interface defines a standard set of methods any class must 
 * implement in order to be considered a system administration service.
 */
public interface PXMLSysAdminService
{

    /**
     * Is used to ingest the given objects to the system.
     * <p>
     * @param dkObject		IN	
     * @param replaceDom	IN	
     * @exception	DKXMLException if there is an error in XML structure
	 * @exception	DKException if there is an error with the DB
     */
	public void ingest(DKXMLObjectDefs dkObject, int replaceDom)
		throws DKXMLException, DKException;

    /**
     * Is used to ingest the given parsed objects to the system.
     * <p>
     * @param dkObject		IN	
     * @param replaceDom	IN	
     * @exception	DKXMLException if there is an error in XML structure
	 * @exception	DKException if there is an error with the DB
     */
	public void ingest(PXMLParsedObjectDefs dkObject, int replaceDom)
		throws DKXMLException, DKException;
		
	/**
	 * This method lists the objects in the System specified in the given list.
	 * <p>
	 * @param objectNamesToList		IN	The objects that are to be listed
	 * @return		Document The listed objects
	 * @exception	DKXMLException if there is an error in XML structure
	 * @exception	DKException if there is an error with the DB
	 */
	public Document list(ArrayList objectNamesToList)
		throws DKXMLException, DKException;


	/**
	 * This method extracts the specified objects from the System.
	 * and add them to the DKXMLObjectDef.
	 * <p>
	 * @param toExtract				IN	The DKXMLExportList which holds the objects that are to be extracted and how much information to extract
	 * @param extractChildren		IN	Whether or not to extract Children or not
	 * @return		DKXMLObjectDefs The DKXMlObjectDefs objects specified in the DKXMLExportList
	 * @exception	DKXMLException if there is an error in XML structure
	 * @exception	DKException if there is an error with the DB
	 */
	public DKXMLObjectDefs extract(DKXMLExportList toExtract, int extractChildren)
			throws DKXMLException, DKException;
	/**
	 * This method validates the objects specified in the DKXMLOBjectDefs.
	 * <p>
	 * @param toValidate			IN	The DKXMLObjectDefs which holds the objects that are to be validated
	 * @return		PXMLParsedObjectDefs The PXMLParsedObjectDefs object contains the results of the validation
	 * @exception	DKXMLException if there is an error in XML structure
	 * @exception	DKException if there is an error with the DB
	 */
	public PXMLParsedObjectDefs validate(DKXMLObjectDefs toValidate)
		throws DKXMLException, DKException;
		
	/**
	* This method returns the Summary of the Last executed XML operation
	*/
	public DKXMLOperationResultSummary getSummaryOfLastOperation();


	/**
	* This method sets the DKXMLProgressHandler used by the current operation
	*/
	
	public void setProgressHandler(DKXMLProgressHandler progressHandler);


}
