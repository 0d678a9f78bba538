/*
 * Runs system-administration import (ingest), export (extract), validation and listing against a
 * datastore. It works on the library server, or on a resource manager when one was named at
 * construction. Each public ingest or extract resets the progress reporter and result summary,
 * dispatches to the LS or RM worker, then reports an end status and rethrows any DKException. Each
 * worker builds a fresh common-util helper with its lookup maps loaded and hands off to an import
 * or export helper. Export first fills the export list (all names, dependencies, definition
 * splits, sorting) and then writes each object type, in ascending type order, into one output
 * bucket. The dependency finder lives in _dFinder across calls, and _cycleExisted carries the
 * cycle flag from the export worker to the end-status report.
 */
package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.server.DKDatastoreICM;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

import org.w3c.dom.Document;

public class PXMLSysAdminServiceICM implements PXMLSysAdminService
{
    /**
     * Every helper is built on this datastore; the RM paths cast it to dkDatastoreIntICM and
     * DKDatastoreICM, so RM mode requires it to implement both.
     */
    private dkDatastore _ds = null;
    /**
     * Fixed at construction: null routes every ingest and extract to the library-server workers, a
     * non-null name routes them to the resource-manager workers.
     */
    private String      _rmName = null;
    /**
     * Set only by extractRM, when it creates the RM dependency finder.
     */
    private DKDatastoreICM _dsICM = null;
    /**
     * Created lazily and never reset, so later types and later extract calls reuse the finder
     * built with the first call's common-util helper.
     */
    private PXMLDependencyFinder _dFinder = null;
    private PXMLExportICM exportImp;
    private static dkLog logger = DKLogAccessor.getInstance(PXMLSysAdminServiceICM.class.getName());
    /**
     * Optional; while null no progress callbacks are made. Replaced by setProgressHandler.
     */
    private DKXMLProgressHandler _progressReporter = null;
    /**
     * Created by both constructors and passed to the import and export helpers. It is reset at the
     * start of each ingest or extract, completed by reportEndStatus, and returned by
     * getSummaryOfLastOperation.
     */
    private DKXMLOperationResultSummary _resultSummary = null;
    /**
     * True when the last extract found a dependency cycle; it turns an ok end status into warning
     * 2. Only the extract workers set it, so an ingest ends with status 0 or 1.
     */
    private boolean _cycleExisted = false;

    // for ICM 
    public PXMLSysAdminServiceICM(dkDatastore ds) throws DKXMLException
    {
        _ds = ds;
        // Leaving the resource-manager name null selects the library-server paths for every
        // operation.
        _rmName = null;
        _resultSummary = new DKXMLOperationResultSummary();
    }

    // for RM
    public PXMLSysAdminServiceICM( dkDatastore ds, String rmName ) throws DKXMLException
    {
        _ds = ds;
        // RM mode must always carry a name, so a null name is rejected with 812 instead of
        // silently falling back to library-server mode.
        if( rmName == null )
        {
            throw new DKXMLException(DKMessage.getMessage(812), 
                    812);
        }
        _rmName = rmName;
        _resultSummary = new DKXMLOperationResultSummary();
    }

    public void ingest( DKXMLObjectDefs objectDefinitions, int ingestFlags )
       throws DKXMLException, DKException
    {
        // Checked before initStatusReport, so a null argument leaves the previous summary
        // untouched and no end status is reported.
        if( objectDefinitions == null )
        {
            throw new DKXMLException(DKMessage.getMessage(303), 
                    303);
        }

        // A DKXMLException or DKException is recorded as status 1 and then rethrown unchanged;
        // exceptions of other types pass through without any end status being reported.
        try
        {
            // operation type 0: import
            initStatusReport((short) 0);
            if( _rmName != null )
            {
                ingestRM( objectDefinitions, ingestFlags );
            }
            else
            {
                ingestLS( objectDefinitions, ingestFlags );
            }
            reportEndStatus(null);
        }
        catch( DKXMLException xmle )
        {
            reportEndStatus(xmle);
            throw xmle; 
        }
        catch( DKException dke )
        {
            reportEndStatus(dke);
            throw dke; 
        }
    } 

    /**
     * Same flow as the other ingest, for definitions already parsed, such as the result of
     * validate.
     */
    public void ingest( PXMLParsedObjectDefs objectDefinitions, int ingestFlags )
	       throws DKXMLException, DKException
	    {
	        if( objectDefinitions == null )
	        {
	            throw new DKXMLException(DKMessage.getMessage(303), 
	                    303);
	        }
	
	        try
	        {
	            // operation type 0: import
	            initStatusReport((short) 0);
	            if( _rmName != null )
	            {
	                ingestRM( objectDefinitions, ingestFlags );
	            }
	            else
	            {
	                ingestLS( objectDefinitions, ingestFlags );
	            }
	            reportEndStatus(null);
	        }
	        catch( DKXMLException xmle )
	        {
	            reportEndStatus(xmle);
	            throw xmle; 
	        }
	        catch( DKException dke )
	        {
	            reportEndStatus(dke);
	            throw dke; 
	        }
	    } 

    /**
     * The result is returned only after the end status has been reported; on failure status 1 is
     * recorded, the exception is rethrown and nothing is returned.
     */
    public DKXMLObjectDefs extract( DKXMLExportList extractList, int extractFlags)
       throws DKXMLException, DKException
    {
        try
        {
            DKXMLObjectDefs extractedObjects = null;
            // operation type 1: export
            initStatusReport((short) 1);
            if( _rmName != null )
            {
                extractedObjects = extractRM(extractList, extractFlags);
            }
            else
            {
                extractedObjects = extractLS(extractList, extractFlags);
            }
            reportEndStatus(null);
            return extractedObjects;
        }
        catch( DKXMLException xmle )
        {
            reportEndStatus(xmle);
            throw xmle; 
        }
        catch( DKException dke )
        {
            reportEndStatus(dke);
            throw dke; 
        }
    } 

    public PXMLParsedObjectDefs validate( DKXMLObjectDefs objectDefinitions )
       throws DKXMLException, DKException
    {
        if( objectDefinitions == null )
        {
            throw new DKXMLException(DKMessage.getMessage(303), 
                    303);
        }

    	PXMLParsedObjectDefs parsedObjectDefs;

        // The helper is built without loading lookup maps, and the importer gets null for the
        // reporter and summary, so validation never changes the last-operation summary or sends
        // progress callbacks.
        PXMLSysAdminCommonUtilICM commonUtilImp = new PXMLSysAdminCommonUtilICM( _ds );

        PXMLImportICM importImp = new PXMLImportICM( _ds, commonUtilImp, null, null );

        parsedObjectDefs = importImp.validate(objectDefinitions);

        return parsedObjectDefs;
    } 

    public Document list(ArrayList objectTypesToList) throws DKXMLException, DKException
    {
        if( objectTypesToList == null )
        {
            throw new DKXMLException(DKMessage.getMessage(303), 
                    303);
        }

        // A fresh helper on each call, so listing keeps no state between calls; the result is a
        // DOM Document produced by the list helper.
        PXMLSysAdminCommonUtilICM commonUtilImp = new PXMLSysAdminCommonUtilICM( _ds );

        PXMLListICM listImp = new PXMLListICM( commonUtilImp );

        Document xmlList = listImp.list(objectTypesToList);

        return xmlList;
    } 

    public DKXMLOperationResultSummary getSummaryOfLastOperation()
    {
        // Always the same object; its contents are overwritten by the next ingest or extract.
        return _resultSummary;
    }

    public void setProgressHandler(DKXMLProgressHandler progressReporter)
    {
        // Takes effect from the next operation, whose initStatusReport resets it; passing null
        // turns reporting off.
        _progressReporter = progressReporter;
    }

    // Private ingest for LS
    private void ingestLS(DKXMLObjectDefs objectDefinitions, int ingestFlags)
       throws DKXMLException, DKException
    {
        if( objectDefinitions == null )
        {
            throw new DKXMLException(DKMessage.getMessage(811), 
                    811);
        }

        PXMLLogUtility.debugLog(logger, "DKXMLSysAdminService -- begin ingest " );

        // create empty bucket to keep track of ingests
        PXMLResultBucket resultBucket = new PXMLResultBucket();

        // Load the lookup hashmaps
        // These hashmaps are different between LS and RM
        PXMLSysAdminCommonUtilICM commonUtilImp = new PXMLSysAdminCommonUtilICM( _ds ); // for LS
        // The library-server lookup maps are loaded according to ingestFlags into a helper created
        // per call, so no map state carries over between ingests.
        commonUtilImp.loadHashMapsForSA(ingestFlags);

        PXMLImportICM importImp = new PXMLImportICM( _ds, commonUtilImp, _progressReporter, _resultSummary);

        // The result bucket is local and dropped after the import, so the caller learns the
        // outcome only through the summary and reporter passed to the importer.
        importImp.importToCM(objectDefinitions, ingestFlags, resultBucket);
    } 

    // Private ingest for LS
    private void ingestLS(PXMLParsedObjectDefs objectDefinitions, int ingestFlags)
	       throws DKXMLException, DKException
	    {
	        if( objectDefinitions == null )
	        {
	            throw new DKXMLException(DKMessage.getMessage(811), 
	                    811);
	        }

	        PXMLLogUtility.debugLog(logger, "DKXMLSysAdminService -- begin ingest " );

	        // create empty bucket to keep track of ingests
	        PXMLResultBucket resultBucket = new PXMLResultBucket();

	        // Load the lookup hashmaps
	        // These hashmaps are different between LS and RM
	        PXMLSysAdminCommonUtilICM commonUtilImp = new PXMLSysAdminCommonUtilICM( _ds ); // for LS
	        // Same setup as the unparsed variant: maps loaded per call from ingestFlags.
	        commonUtilImp.loadHashMapsForSA(ingestFlags);

	        PXMLImportICM importImp = new PXMLImportICM( _ds, commonUtilImp, _progressReporter, _resultSummary);

	        // As in the other variant, the bucket is discarded; only the summary and reporter
	        // carry results out.
	        importImp.importToCM(objectDefinitions, ingestFlags, resultBucket);
	    } 

    // Private ingest for RM
    private void ingestRM( DKXMLObjectDefs objectDefs, int ingestFlags )
       throws DKXMLException, DKException
    {
        if( objectDefs == null )
        {
            throw new DKXMLException(DKMessage.getMessage(811), 
                    811);
        }

        PXMLLogUtility.debugLog(logger, "DKXMLSysAdminService -- begin ingest " );

        PXMLResultBucket resultBucket = new PXMLResultBucket();
        // RM mode needs _ds to implement dkDatastoreIntICM; otherwise this cast throws
        // ClassCastException.
        PXMLRMCommonUtilICM commonUtilImp = new PXMLRMCommonUtilICM( (dkDatastoreIntICM)_ds, _rmName ); // for RM
        commonUtilImp.loadHashMapsForRM( ingestFlags );

        // Passing _rmName gives the importer the resource-manager name.
        PXMLImportICM importImp = new PXMLImportICM( _ds, commonUtilImp,  _rmName, _progressReporter, _resultSummary );

        importImp.importToCM( objectDefs, ingestFlags, resultBucket );
    } 

    // Private ingest for RM
    private void ingestRM( PXMLParsedObjectDefs objectDefs, int ingestFlags )
	       throws DKXMLException, DKException
	    {
	        if( objectDefs == null )
	        {
	            throw new DKXMLException(DKMessage.getMessage(811), 
	                    811);
	        }

	        PXMLLogUtility.debugLog(logger, "DKXMLSysAdminService -- begin ingest " );

	        PXMLResultBucket resultBucket = new PXMLResultBucket();
	        // Same cast requirement as the unparsed RM ingest.
	        PXMLRMCommonUtilICM commonUtilImp = new PXMLRMCommonUtilICM( (dkDatastoreIntICM)_ds, _rmName ); // for RM
	        commonUtilImp.loadHashMapsForRM( ingestFlags );

	        PXMLImportICM importImp = new PXMLImportICM( _ds, commonUtilImp,  _rmName, _progressReporter, _resultSummary );

	        importImp.importToCM( objectDefs, ingestFlags, resultBucket );
	    } 

    // for ICM
    private DKXMLObjectDefs extractLS(DKXMLExportList list, int flags) 
       throws DKXMLException, DKException
    {
        DKXMLObjectDefs objDefs = null;
        // Collects the XML for every exported type; it is turned into the result once, at the end.
        PXMLOutputBucket outbucket = new PXMLOutputBucket();

        // Initialize CommonUtil
        PXMLSysAdminCommonUtilICM         cutil = new PXMLSysAdminCommonUtilICM( _ds );
        cutil.loadHashMapsForSA(flags);

        // Prepare Do Not Export Object list
        cutil.loadDoNotExportListICM();

        // Build export list, read each object type.
        boolean cyclePresent = false;
        // Runs before the type set is taken, so the split types 510 and 508 that it adds are
        // visited by the loop below.
        resolveDefinitionSplits(list);

        // TreeSet orders the Integer types ascending. The set is a snapshot: types the dependency
        // finder adds during the loop are not visited here, but the second snapshot below picks
        // them up.
        TreeSet set = new TreeSet();
        Integer objectTypeAsInt = null;
        int objectType = 0;
        set.addAll(list.getObjectTypes());
        for(Iterator iter = set.iterator(); iter.hasNext();)
        {  
            objectTypeAsInt = (Integer)iter.next();
            PXMLLogUtility.debugLog(logger," PXMLSysAdminService --" +
                                    " extractLS objType is "+ objectTypeAsInt.intValue());
            objectType = objectTypeAsInt.intValue();

            ArrayList names = null;
            names = list.getObjectNames(objectType);
            // Every listed type must have a names list, possibly empty; null is rejected with 812.
            if( names == null )
            {
                throw new DKXMLException(DKMessage.getMessage(812), 
                                            812);
            }

            // For example, with an empty list and listObjectNames returning three names, one of
            // them in hmDoNotExportObject, the other two are added to the export list for this
            // type.
            if(names.size() == 0) // no names given: export all objects of this type
            {
                names = null;
                String[] nameStrs = null;
                nameStrs = cutil.listObjectNames(objectType);
                // When listObjectNames returns null, the type stays in the list with no names.
                if( nameStrs != null )
                {
                    names = new ArrayList(Arrays.asList(nameStrs));
                    PXMLUtil.removeSysDefinedObjects( objectType, names, 
                                                      cutil.hmDoNotExportObject);
                    list.addAllObjects(objectType, names);
                }
            }

            // get dependencies
            if( (flags & 0x0780) != 0 )
            {
                // Reached only when flags has any bit of mask 0x0780 set. The finder is created
                // once and reused for the following types.
                if( _dFinder == null )
                {
                    _dFinder = new PXMLLSDependencyFinderICM( _ds, cutil );
                }
                // getDependencies may add objects to list. Its result is ORed in, so a cycle under
                // any single type makes the whole extract end with warning status 2.
                cyclePresent |= _dFinder.getDependencies(objectType, list, flags);
            }

            // Do sorting
            cyclePresent |= sortExportObject( objectType, list, flags, cutil);
        }
        // Stored only after every type was processed; reportEndStatus reads it to choose status 2.
        _cycleExisted = cyclePresent;

        // at this point exportList should be completely filled out
        PXMLLogUtility.debugLog(logger, "Export List : "+list.toString());

        // Write each object type of the export list to the output bucket
        PXMLExportICM exportImp = new PXMLExportICM( _ds, cutil, _progressReporter, _resultSummary );
        if( _progressReporter != null)
        {
            // The total is the size of the fully expanded list, after the added names,
            // dependencies and splits.
            _progressReporter.reportTotalNumberOfObjects(list.size(), (short) 1);
        }

        // The types are taken again because the first pass may have added new ones through
        // dependencies; the export then walks them in ascending order.
        set.clear();
        set.addAll(list.getObjectTypes());
        objectTypeAsInt = null;
        objectType = 0;
        for(Iterator iter = set.iterator(); iter.hasNext();)
        {
            objectTypeAsInt = (Integer)iter.next();
            PXMLLogUtility.debugLog(logger,"Export LS object -- " +
                                    " objType is "+ objectTypeAsInt.intValue());
            objectType = objectTypeAsInt.intValue();
            exportImp.exportToXML(objectType, list.getObjectInfo(objectType), flags, outbucket);
        }

        // All types are written before a single materialization, so a failure in any type means
        // nothing is returned.
        objDefs = outbucket.materialize(flags);

        return objDefs;
    } 

    // for RM
    private DKXMLObjectDefs extractRM(DKXMLExportList list, int flags)
       throws DKXMLException, DKException
    {
        DKXMLObjectDefs objDefs = null;
        PXMLOutputBucket outbucket = new PXMLOutputBucket();

        PXMLRMCommonUtilICM cutil = new PXMLRMCommonUtilICM((dkDatastoreIntICM)_ds, _rmName);
        cutil.loadHashMapsForRM(flags);
        cutil.loadDoNotExportListRM();

        boolean cyclePresent = false;

        // If volumes (type 606) are selected, expand them into the
        // individual system volume types
        ArrayList names = new ArrayList();
        // Type 606 acts as a request for volumes. An empty name list adds every volume of types
        // 604, 603, 601, 602 and 600; given names are each placed under their own system volume
        // type.
        names = list.getObjectNames(606);
        if (names != null)
        {
            if(names.size() == 0) // no names given
            {
                setupVolumeExportObjs(list, cutil);
            }
            else
            {
                for(int i = 0; i < names.size(); i++)
                {
                    // look up the system volume object type
                    int objType = cutil.getSystemVolumeType((String)names.get(i));
                    // For example, a requested name is looked up with getSystemVolumeType and
                    // added under the type that call returns, not under 606.
                    list.addObject(objType, (String)names.get(i));
                }
            }
            // the generic volume type has been expanded, remove it from the export list
            list.removeAll(606);
        }

        // collect names and dependencies for each object type
        int objectType = 0;
        TreeSet set = new TreeSet();
        set.addAll(list.getObjectTypes());
        Integer objectTypeAsInt = null;
        for(Iterator iter = set.iterator(); iter.hasNext();)
        {
            objectTypeAsInt = (Integer)iter.next();
            PXMLLogUtility.debugLog(logger,"Export RM object -- for all the object, objType is "+ objectTypeAsInt.intValue());
            objectType = objectTypeAsInt.intValue();

            ArrayList objNames = null;
            objNames = list.getObjectNames(objectType);
            // The same null rule as on the library-server path: a listed type needs a names list,
            // otherwise 812.
            if( objNames == null )
            {
                throw new DKXMLException(DKMessage.getMessage(812), 
                                            812);
            }

            if(objNames.size() == 0) // no objNames given
            {
                objNames = null;
                String[] nameStrs = null;
                nameStrs = cutil.listObjectNames(objectType);
                if( nameStrs != null )
                {
                    objNames = new ArrayList(Arrays.asList(nameStrs));
                    PXMLUtil.removeSysDefinedObjects(objectType, objNames, cutil.hmDoNotExportObject);
                    list.addAllObjects(objectType, objNames);
                }
            }

            // get dependencies
            if( (flags & 0x0780) != 0 )
            {
                if( _dFinder == null )
                {
                    // The RM finder needs the DKDatastoreICM view of the datastore, kept in
                    // _dsICM.
                    _dsICM = (DKDatastoreICM)_ds;
                    _dFinder = new PXMLRMDependencyFinderICM( _dsICM, cutil );
                }
                cyclePresent |= _dFinder.getDependencies(objectType, list, flags);
            }
        }

        // resolve the Definition Splits
        resolveRMDefinitionSplits(list);

        // at this point exportList should be completely filled out
        _cycleExisted = cyclePresent;
        // Passing _rmName gives the exporter the resource-manager name.
        PXMLExportICM exportImp = new PXMLExportICM( _ds, cutil, _rmName, _progressReporter, _resultSummary );
        if( _progressReporter != null)
        {
            _progressReporter.reportTotalNumberOfObjects(list.size(), (short) 1);
        }

        set.clear();
        // Taken after the split resolution, so the 605 entries are exported too.
        set.addAll(list.getObjectTypes());
        objectTypeAsInt = null;
        objectType = 0;
        for(Iterator iter = set.iterator(); iter.hasNext();)
        {
            objectTypeAsInt = (Integer)iter.next();
            PXMLLogUtility.debugLog(logger,"Export RM object -- for the objType is "+ objectTypeAsInt.intValue());
            objectType = objectTypeAsInt.intValue();
            exportImp.exportToXML(objectType, list.getObjectInfo(objectType), flags, outbucket);
        }

        objDefs = outbucket.materialize(flags);

        return objDefs;
    } 

    /**
     * Copies the objects of type 505 onto type 510 and those of type 507 onto type 508, so both
     * types of each pair get exported. Callers may not request 510 or 508 directly; either one is
     * rejected with 607. A missing 505 or 507 leaves its partner type absent.
     */
    private void resolveDefinitionSplits(DKXMLExportList list) 
		       throws DKXMLException
		    {
        ArrayList objects = null;

        // Will throw an exception if ACLData (type 510) is in export List
        if( list.getObjectInfo(510) != null )
        {
            PXMLLogUtility.debugLog(logger, "PXMLSysAdminServiceICM: resolveDefinitionSplits(): ObjectType DK_CM_XML_ACL_DATA is not valid ");
            throw new DKXMLException(DKMessage.getMessage(607), 
                                                          607);
        }

        // Must follow the 510 check: after this copy 510 is present on purpose, and checking later
        // would reject every such export.
        objects = list.getObjectInfo(505);
        if( objects != null )
        {
            // NOTE: This API call adds PXMLObjectInfo objects, not str names
            list.addAllObjects(510, objects);
        }

        // Will throw an exception if GroupData (type 508) is in export List
        if( list.getObjectInfo(508) != null )
        {
            PXMLLogUtility.debugLog(logger, "PXMLSysAdminServiceICM: resolveDefinitionSplits(): ObjectType DK_CM_XML_GROUP_DATA is not valid ");
            throw new DKXMLException(DKMessage.getMessage(607), 
                    607);
        }

        // Like 510 above, the 508 check has to come before this copy.
        objects = list.getObjectInfo(507);
        if( objects != null )
        {
            // NOTE: This API call adds PXMLObjectInfo objects, not str names
            list.addAllObjects(508, objects);
        }
    } 

    /**
     * Copies the objects of type 597 onto type 605, so both are exported. A request that already
     * holds 605, whether from the caller or added by the dependency finder, is rejected with 607.
     */
    private void resolveRMDefinitionSplits(DKXMLExportList list) 
		       throws DKXMLException
		    {
        ArrayList objects = null;

        // Will throw an exception if StorageGroupData (type 605) is in export List
        if( list.getObjectInfo(605) != null )
        {
            PXMLLogUtility.debugLog(logger, "PXMLSysAdminServiceICM: resolveRMDefinitionSplits(): ObjectType DK_CM_XML_RM_STORAGE_GROUP_DATA is not valid ");
            throw new DKXMLException(DKMessage.getMessage(607), 
                                        607);
        }

        objects = list.getObjectInfo(597);
        if( objects != null )
        {
            // NOTE: This API call adds PXMLObjectInfo objects, not str names
            list.addAllObjects(605, objects);
        }
    } 

    /**
     * Only type 534 is reordered, and only when flags lacks 0x80 and more than one name is listed;
     * every other case returns false and leaves the list unchanged. The finder rewrites the 534
     * list in its own order, and then only the originally requested names are kept. For example, a
     * request for [C, A] that the finder turns into [A, B, C] ends as [A, C].
     */
    private boolean sortExportObject(int objType, 
                                     DKXMLExportList list,  
                                     int flags, 
                                     PXMLSysAdminCommonUtilICM cutil)
       throws DKXMLException, DKException
    {
        ArrayList lookAtObjects = null;
        boolean cyclePresent = false;

        switch(objType)
        {
            case 534:
                // sort the export list unless flag 0x80 is set
                if( (flags & 0x80) == 0 )
                {
                    lookAtObjects = list.getObjectNames(objType);
                    if( lookAtObjects != null && lookAtObjects.size() > 1 )
                    {
                        // Only keep the intersection of export objs and objs
                        // in hierarchy to avoid unnecessary work.
                        HashMap hm = new HashMap();
                        // The map works as a set of the requested names, used to drop names the
                        // finder added.
                        for( int i = 0; i < lookAtObjects.size(); i++ )
                        {
                            hm.put(lookAtObjects.get(i), lookAtObjects.get(i));
                        }

                        if( _dFinder == null )
                        {
                            _dFinder = new PXMLLSDependencyFinderICM( _ds, cutil );
                        }

                        // Called with flags 128 and true regardless of the caller's flags. Its
                        // cycle result still feeds the warning status.
                        cyclePresent |= _dFinder.getDependencies(534, list, 128, true);

                        // Clear the list of objs and then re-add, in the
                        // resulting order, only those that were requested.
                        ArrayList oldList = new ArrayList(list.getObjectNames(objType));
                        list.resetList(objType);

                        for( int i = 0; i < oldList.size(); i++ )
                        {
                            if( hm.get(oldList.get(i)) != null )
                            {
                                list.addObject(objType, (String)oldList.get(i));
                            }
                        }
                    }
                } 
                break;
            default:
        }

        return cyclePresent;
    } 

    /**
     * Adds every name the resource manager reports for each of types 604, 603, 601, 602 and 600,
     * in that order. A type whose name array is null or empty is not added at all. The same list
     * is returned and the caller ignores the return value.
     */
    private DKXMLExportList setupVolumeExportObjs(DKXMLExportList list, PXMLRMCommonUtilICM cutil)
		       throws DKXMLException, DKException
		    {
        // get the info for volume type 604
        ArrayList names = new ArrayList();
        String[] nameStrs;
        int objType = 604;
        nameStrs = cutil.listObjectNames(objType);
        if(nameStrs != null && nameStrs.length > 0)
        {
            for(int i = 0; i < nameStrs.length; i++)
            {
                names.add(nameStrs[i]);
            }
            list.addAllObjects(objType, names);
        }

        // get the info for volume type 603
        names = new ArrayList();
        objType = 603;
        nameStrs = cutil.listObjectNames(objType);
        if(nameStrs != null && nameStrs.length > 0)
        {
            for(int i = 0; i < nameStrs.length; i++)
            {
                names.add(nameStrs[i]);
            }
            list.addAllObjects(objType, names);
        }

        // get the info for volume type 601
        names = new ArrayList();
        objType = 601;
        nameStrs = cutil.listObjectNames(objType);
        if(nameStrs != null && nameStrs.length > 0)
        {
            for(int i = 0; i < nameStrs.length; i++)
            {
                names.add(nameStrs[i]);
            }
            list.addAllObjects(objType, names);
        }

        // get the info for volume type 602
        names = new ArrayList();
        objType = 602;
        nameStrs = cutil.listObjectNames(objType);
        if(nameStrs != null && nameStrs.length > 0)
        {
            for(int i = 0; i < nameStrs.length; i++)
            {
                names.add(nameStrs[i]);
            }
            list.addAllObjects(objType, names);
        }

        // get the info for volume type 600
        names = new ArrayList();
        objType = 600;
        nameStrs = cutil.listObjectNames(objType);
        if(nameStrs != null && nameStrs.length > 0)
        {
            for(int i = 0; i < nameStrs.length; i++)
            {
                names.add(nameStrs[i]);
            }
            list.addAllObjects(objType, names);
        }

        return list;
    } 

    private void initStatusReport(short operation)
    {
        // Runs at the start of every ingest and extract, so callbacks and the summary describe
        // only the current operation.
        if( _progressReporter != null )
        {
            _progressReporter.reset();
        }

        if( _resultSummary != null )
        {
            _resultSummary.reset();
            // Operation 0 marks an import and 1 an export.
            _resultSummary.setOperationType(operation);
        }
        _cycleExisted = false;
    } 

    // status codes: 0 = ok, 1 = error, 2 = warning (cycle found)
    private void reportEndStatus(DKException e)
    {
        // An exception takes precedence over a cycle: an extract that found a cycle and then
        // failed reports 1, not 2.
        if( _progressReporter != null )
        {
            if( e != null )
            {
                _progressReporter.reportEndOfOperation((short) 1, e);
            }
            else
            {
                if( _cycleExisted )
                {   
                    _progressReporter.reportEndOfOperation((short) 2, null);
                }
                else
                {
                    _progressReporter.reportEndOfOperation((short) 0, null);
                }
            }
        } 

        if( _resultSummary != null )
        {
            if( e != null )
            {
                _resultSummary.setResult((short) 1);
                _resultSummary.setException(e);
            }
            else if( _cycleExisted )
            {   
                _resultSummary.setResult((short) 2);
            }
            else 
            {
                _resultSummary.setResult((short) 0);
            }
        }

        // Cleared so the next operation cannot inherit this warning.
        _cycleExisted = false;

    } // reportEndStatus
} // PXMLSysAdminServiceICM
