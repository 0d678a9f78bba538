package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.ArrayList;

import org.w3c.dom.Document;

/**
 * The DKXMLSysAdminService class provides the means to import, export, and to validate 
 * data that describes the CMAdministration XML DTDs to and from a datastore 
 * 
 * <h3>XML administration definition information</h3>
 * The administration configuration information to be imported in to or exported from CM database
 */

public class DKXMLSysAdminService
{

    /**
     * Constructor
     * @param    ds - the Datastore Object
     * @exception com.ibm.mm.sdk.common.DKXMLException
     *                Possible causes of exception are:
     *                <BR>1. 482: the datastore type is not supported
     */
    public DKXMLSysAdminService(dkDatastore ds) throws DKXMLException
    {

        // The implementation is loaded by reflection and must have a public constructor taking
        // exactly one dkDatastore.
        Class[] paramTypes = { dkDatastore.class };
        Object[] params = { ds };

        try
        {
            String className = ds.getClass().getName();

            // The datastore class name suffix picks the implementation: "ICM" or "Fed". Any other
            // datastore fails with 482. A null ds fails inside the try and is rethrown as a
            // wrapped DKXMLException.
            if (className.endsWith("ICM")) // ICM
            {
                _sysAdminService = (PXMLSysAdminService)
                    (Class.forName(DK_SYSADMINSERVICE_CLASSNAME_ICM).getConstructor(paramTypes)).newInstance(params);
            }
            else if (className.endsWith("Fed")) // FED
            { 
                _sysAdminService = (PXMLSysAdminService)
                (Class.forName(DK_SYSADMINSERVICE_CLASSNAME_FED).getConstructor(paramTypes)).newInstance(params);
            } 
	     else
            {
                throw new DKXMLException(DKMessage.getMessage(482),482);
            }
            
        }
        catch (DKXMLException dke)
        {
        	// Rethrown unchanged, so the 482 code is not lost in a second wrap.
        	throw dke;
        }
        catch (Exception ex)
        {
        	// Reflection errors are wrapped with the original as the cause. This includes
        	// exceptions thrown by the implementation's constructor.
        	throw (DKXMLException)new DKXMLException(ex.getMessage()).initCause(ex);
        }
    }
    
     /*
     * Constructor that also passes requiredVrmf to the ICM system administration service.
     * Only ICM datastores are supported.
     */
    public DKXMLSysAdminService(dkDatastore ds, String requiredVrmf) throws DKXMLException
    {
        // The ICM implementation must also offer a constructor taking (dkDatastore, String).
        // requiredVrmf is passed through unchecked, null included.
        Class[] paramTypes = { dkDatastore.class, String.class };
        Object[] params = { ds, requiredVrmf };

        try
        {
            String className = ds.getClass().getName();

            // Unlike the one-argument constructor, this one rejects a "Fed" datastore with 482.
            if (className.endsWith("ICM")) {
                _sysAdminService = (PXMLSysAdminService)
                    (Class.forName(DK_SYSADMINSERVICE_CLASSNAME_ICM).getConstructor(paramTypes)).newInstance(params);
            } 
            else
            {
                throw new DKXMLException(DKMessage.getMessage(482),482);
            }
        }
        catch (DKXMLException dke)
        {
            throw dke;
        }
        catch (Exception ex)
        {
            throw (DKXMLException)new DKXMLException(ex.getMessage()).initCause(ex);
        }
    }


    /**
     * Ingest the information specified in the arguments into the datastore.
     * @param defs The DKXMLObjectDefs object containing the information needed 
     * for ingest.
     * @param ingestOption option controlling the ingest behaviour.
     * @exception DKException
     * @exception com.ibm.mm.sdk.common.DKXMLException
     */
    public void ingest(DKXMLObjectDefs defs, int ingestOption) throws DKXMLException,DKException
    {
        PXMLLogUtility.traceEntryExitLog(logger, " entering ingest()");
        // The exit trace is written only when the delegate returns normally, so an exception skips
        // it. The same holds for every delegating method below.
        _sysAdminService.ingest(defs, ingestOption);
        PXMLLogUtility.traceEntryExitLog(logger, " exiting ingest()");
    }
    
    /*
     * Ingests parsed object definitions into the datastore.
     */
    public void ingest(
        PXMLParsedObjectDefs defs,
        int ingestOption)
        throws DKXMLException,DKException
    {
        PXMLLogUtility.traceEntryExitLog(logger, " entering ingest()");

        // Accepts the parsed form that validate returns.
        _sysAdminService.ingest(defs, ingestOption);
        PXMLLogUtility.traceEntryExitLog(logger, " exiting ingest()");
    }

    /**
     * This method extracts information specified in the arguments from the datastore.
     * @param exportList The DKXMLExportList object containing the information 
     * on the objects need to be exported.
     * @param exportOption An integer value the behaviour of export operation. 
     * @exception DKException
     * @exception com.ibm.mm.sdk.common.DKXMLException
     * @return the DKXMLObjectDefs object containing the information extracted
     */
    public DKXMLObjectDefs extract(DKXMLExportList exportList, int exportOption) throws DKXMLException,DKException
    {
        PXMLLogUtility.traceEntryExitLog(logger, " entering extract()");

        DKXMLObjectDefs tmpDefs = _sysAdminService.extract(exportList, exportOption);

        PXMLLogUtility.traceEntryExitLog(logger, " exiting extract()");

        return tmpDefs;
    }

    /**
     * This method validates the XML defs.
     * @param defs the DKXMLObjectDefs object containing the information to be validated.
     * @return the parsed object definitions
     * @exception DKException
     * @exception com.ibm.mm.sdk.common.DKXMLException
     */
    public PXMLParsedObjectDefs validate(DKXMLObjectDefs defs)throws DKXMLException,DKException
    {
        PXMLLogUtility.traceEntryExitLog(logger, " entering validate()");

        PXMLParsedObjectDefs ppObjDefs= _sysAdminService.validate(defs);

        PXMLLogUtility.traceEntryExitLog(logger, " exiting validate()");

        return ppObjDefs;
    }

    /**
     * This method lists all the objects matching the criteria specified in the arguments from the datastore.
     * @param arrayList Array of string containing the condition to list the object.
     * @return The XML documnent containing the object information
     */
    public Document list(ArrayList arrayList) throws DKXMLException,DKException
    {
        PXMLLogUtility.traceEntryExitLog(logger, " entering list()");

        Document documentTmp = _sysAdminService.list(arrayList);

        PXMLLogUtility.traceEntryExitLog(logger, " exiting list()");

        return documentTmp;
    }

    /**
     * Returns the summary (DKXMLOperationResultSummary object) of the ingest/extract operation
     * up to the point the method is called.
     * This can be used for keeping track of progress of large operations - import or export.
     * <BR>Related topic : DKXMLProgressHandler
     * @return operation summary of operation done up to point when the method is called.
     */
    public DKXMLOperationResultSummary getSummaryOfLastOperation()
    {
        PXMLLogUtility.traceEntryExitLog(logger, " entering DKXMLOperationResultSummary()");

        DKXMLOperationResultSummary tmpSummary = _sysAdminService.getSummaryOfLastOperation();

        PXMLLogUtility.traceEntryExitLog(logger, " exiting DKXMLOperationResultSummary()");

        return tmpSummary;

    }

    /**
     * Sets the progress handler. See DKXMLProgressHandler class for details
     * @param progressHandler The DKXMLProgressHandler object to be used
     * <BR>Related topic : DKXMLProgressHandler
     */
    public void setProgressHandler(DKXMLProgressHandler progressHandler)
    {
        PXMLLogUtility.traceEntryExitLog(logger, " entering setProgressHandler()");

        // The handler is handed to the implementation, and this class keeps no reference of its
        // own.
        _sysAdminService.setProgressHandler(progressHandler);

        PXMLLogUtility.traceEntryExitLog(logger, " exiting setProgressHandler()");

    }

    // Instance Variables
    private static final String DK_SYSADMINSERVICE_CLASSNAME_ICM = "com.ibm.mm.sdk.xml.PXMLSysAdminServiceICM";
    private static final String DK_SYSADMINSERVICE_CLASSNAME_FED = "com.ibm.mm.sdk.xml.PXMLSysAdminServiceFed";
    
    /**
     * Set once by a constructor, which throws rather than leave it null. The delegating methods
     * therefore do not check it.
     */
    private PXMLSysAdminService _sysAdminService = null;

    // logging variables
    private static dkLog logger = DKLogAccessor.getInstance(DKXMLSysAdminService.class.getName());


} // end of class DKXMLSysAdminService
