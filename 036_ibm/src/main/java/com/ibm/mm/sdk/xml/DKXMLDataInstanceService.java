package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkDatastore;

/**
 * The DKXMLDataInstanceService class provides the means to ingest and extract XML documents with managed ITEM or DDO objects.
 * 
 * <h3>XML data definition information</h3>
 * The instance level information to be imported in to or exported from CM database
 */
public class DKXMLDataInstanceService {

    /**
     * Constructor for DKXMLDataInstanceService.
     * 
     * @param ds
     *        dkDatastore object to be used for ingesting data
     * @exception com.ibm.mm.sdk.common.DKXMLException
     *            <BR>1. 482: the datastore type is not supported
     */
    public DKXMLDataInstanceService(dkDatastore ds) throws DKXMLException {

        // The implementation is created by reflection, so it only has to be present at run time.
        // Its constructor must declare exactly one parameter, of type dkDatastore.
        Class[] paramTypes = { dkDatastore.class };
        Object[] params = { ds };
        try {
            // Only datastore classes whose name ends in "ICM" are accepted, and any other fails
            // with 482. A null ds fails inside the try and comes back as a wrapped DKXMLException.
            if (ds.getClass().getName().endsWith("ICM")) // ICM
            {
                _dataInstService = (PXMLDataInstanceService) (Class.forName(DK_DATAINSTANCESERVICE_CLASSNAME_ICM).getConstructor(paramTypes)).newInstance(params);
            } else {

                throw new DKXMLException(DKMessage.getMessage(482), 482);
            }
        } catch (DKXMLException dkXmlEx) {
            // Rethrown as is, so the 482 error keeps its code instead of being wrapped again.
            throw dkXmlEx;
        } catch (Exception ex) {
            // Reflection failures are wrapped with the original kept as the cause. This includes
            // exceptions thrown by the implementation's constructor.
            throw (DKXMLException) new DKXMLException(ex.getMessage()).initCause(ex);
        }
    }

    /**
	* Method to ingest data from a virtual xml document into the datastore, without a DDO to start from.
	* 
         * @param xmlItem
         *        the DKXMLItem containing the xml information and stamp attribute information
         * @param ingestionType
         *        the type of behaviour to be followed for update the DDO in datastore.
         * @return Returns a reference to the data object in a datastore 
         * @exception DKException
         * @exception com.ibm.mm.sdk.common.DKXMLException
	 */
	 public dkDataObjectBase ingest(DKXMLItem xmlItem, int ingestionType) throws DKException, DKXMLException {
	        // Delegates with a null DDO, so no existing data object is supplied to the
	        // implementation.
	        return _dataInstService.ingest(null, xmlItem, ingestionType);
	    }

	    /**
         * Method to ingest data from a virtual xml document into the datastore, without a DDO to start from.
         * Same as above, just specify the namespace.
         * @param xmlItem
         *        DKXMLItem object containing xml information
         * @param ingestionType
         *        the type of behaviour to be followed for update the DDO in datastore.
         * @param nameSpace
         *        the namespace used for this XML document
         * @return Returns a reference to the data object in a datastore
         * @exception DKException
         * @exception com.ibm.mm.sdk.common.DKXMLException
	 */
	 public dkDataObjectBase ingest(DKXMLItem xmlItem, int ingestionType, String nameSpace) throws DKException, DKXMLException {
	        // Same as the three-argument form, with the namespace forwarded as well.
	        return _dataInstService.ingest(null, xmlItem, ingestionType, nameSpace);
	    }

    /**
	* Method to ingest data from a virtual xml document into the datastore.
	* 
         * @param mgrDDO
         *        the DDO in which the xml information is to be added
         * @param xmlItem
         *        the DKXMLItem containing the xml information and stamp attribute information
         * @param ingestionType
         *        the type of behaviour to be followed for update the DDO in datastore.
         * @return Returns a reference to the DDO in a datastore 
         * @exception DKException
         * @exception com.ibm.mm.sdk.common.DKXMLException
	 */
	 public DKDDO ingest(DKDDOBase mgrDDO, DKXMLItem xmlItem, int ingestionType) throws DKException, DKXMLException {
	        return _dataInstService.ingest(mgrDDO, xmlItem, ingestionType);
	    }

	    /**
         * Method to ingest data from a virtual xml document into the datastore.
         * Same as above, just specify the namespace.
         * @param mgrDDO
         *        the DDO in which the xml information is to be added
         * @param xmlItem
         *        DKXMLItem object containing xml information
         * @param ingestionType
         *        the type of behaviour to be followed for update the DDO in datastore.
         * @param nameSpace
         *        the namespace used for this XML document
         * @return Returns a reference to the DDO in a datastore
         * @exception DKException
         * @exception com.ibm.mm.sdk.common.DKXMLException
	 */
	 public DKDDO ingest(DKDDOBase mgrDDO, DKXMLItem xmlItem, int ingestionType, String nameSpace) throws DKException, DKXMLException {
	        return _dataInstService.ingest(mgrDDO, xmlItem, ingestionType, nameSpace);
	    }

	/**
	* Method to extract the data along with its resources from a datastore into a virtual XML document.
	*
	* @param reqdItemDDO
        *        The Item DDO for which the XML representation is needed
        * @param extractionType
        *        Value specifying the behaviour to be followed for the extraction.
	* @return the DKXMLItem of the DDO in the datastore.
	* @exception DKException
	* @exception com.ibm.mm.sdk.common.DKXMLException
	 */
	 public synchronized DKXMLItem extract(DKDDOBase reqdItemDDO, int extractionType) throws DKException, DKXMLException {
	        // Only extract is synchronized. Ingest calls on the same service can run alongside
	        // each other and alongside an extract.
	        return _dataInstService.extract(reqdItemDDO, extractionType);
	    }

	// Instance Variables
	private static final String DK_DATAINSTANCESERVICE_CLASSNAME_ICM = "com.ibm.mm.sdk.xml.PXMLDataInstanceServiceICM";
	/**
	 * Set once by the constructor, which throws rather than leave it null. The delegating methods
	 * therefore do not check it.
	 */
	private PXMLDataInstanceService _dataInstService = null;
} // end of class DKXMLDataInstanceService
