package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKConstantOD;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreDefOD;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdOD;
import com.ibm.mm.sdk.common.DKMessageOD;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKViewDataOD;
import com.ibm.mm.sdk.common.dkAttrMapping;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkDatastoreIntOD;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkServerDef;
import com.ibm.mm.sdk.internal.PFieldStructOD;
import com.ibm.mm.sdk.internal.PUtilOD;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Datastore whose retrieve runs through a native session held in _handle. Update and transaction
 * calls always throw message 341; several list and handle lookups return null.
 */
public class DKDatastoreOD
        extends dkAbstractDatastore
        implements dkDatastoreIntOD, DKConstantOD, DKMessageIdOD {

    private boolean _callbackDone = true;
    private boolean _connected;
    private DKHandle _handle;
    private String _datastore_name;
    private String _datastore_type;
    private String _user_name;
    private PAppGrpSchemaOD _agSchema;
    private PFolderSchemaOD _fldSchema;
    private PObjectFactoryOD _objectFactory = new PObjectFactoryOD();
    private dkDatastoreDef _dsDef;
    private Hashtable _smap = new Hashtable();
    private int _entityType = 0;
    private int _rc, _extrc;

    public void retrieveObject(dkDataObject ddo) throws DKException, Exception {

        if (PUtilOD.traceOn) {
            PUtilOD.traceEntry("***server.DKDatastoreOD.retrieveObject(ddo)***" +
                    "ddo=" + ddo + "...this=" + this);
        }

        // Polls every 500 ms until _callbackDone is true. The field starts true, so there is no
        // wait unless something has cleared it. If it is never set back, this loop never ends, and
        // an interrupt during sleep propagates as an exception.
        while (_callbackDone == false) {
            long ls = (long) (500L);
            if (PUtilOD.traceOn) {
                PUtilOD.traceln("  waiting " + ls + "ms for the callbackDone flag");
            }
            Thread.sleep(ls);
        }
        DKDDOBase ddo0 = (DKDDOBase) ddo;
        DKPid oPid = ddo0.getPidObject();

        String itemId = oPid.getPrimaryId();
        String objType = oPid.getObjectType();
        String nativeEntityName = objType;

        if (PUtilOD.traceOn) {
            PUtilOD.traceln(" ObjectType=>" + objType + "<=");
        }
        // Mapping is attempted only when at least one mapping has been registered through
        // registerMapping.
        int runMapping = _smap.size() == 0 ? 0 : 1;
        dkSchemaMapping schemaMap = null;
        PAppGrpDefOD appGroupDef = null;
        PFolderOD folderDef = null;

        // prepare parameters for c
        String[] faList = new String[0];
        int[] naIdList = new int[0];
        long entityId = 0;

        if (PUtilOD.traceOn) {
            PUtilOD.traceln(" **** mapping is = " + runMapping);
        }
        if (runMapping == 1) {
            String nativeEntityType;
            // This both assigns "" to nativeEntityType and compares with it. An empty object type
            // turns mapping off for this call.
            if (!objType.equals(nativeEntityType = "")) {
                if (PUtilOD.traceOn) {
                    PUtilOD.traceln(" before get mapping: native entity name = " + nativeEntityName + ", object type = " + objType);
                }
                // A type without ';' is taken as a native entity name as it stands. Only a type
                // containing ';' is looked up as a registered mapping, using the whole string as
                // the key.
                if (objType.indexOf((char) ';') < 0) {
                    runMapping = 0;
                } else {
                    nativeEntityType = objType;
                    schemaMap = getMapping(nativeEntityType);
                    if (schemaMap == null) {
                        int iRC = 0;
                        if (PUtilOD.traceOn) {
                            PUtilOD.traceln(" schema mapping not found : objType=" + nativeEntityType);
                        }
                        // Mappings are registered, but none matches this type, so the retrieve
                        // fails with 476 rather than falling back to the raw name.
                        throw new DKUsageError(DKMessage.getMessage(476) + objType, 476);
                    } else {
                        nativeEntityName = schemaMap.getEntityName();
                        if (PUtilOD.traceOn) {
                            PUtilOD.traceln("  native entity name = " + nativeEntityName + ", object type = " + objType);
                        }
                    }
                }
            } else {
                runMapping = 0;
            }
        }

        if (PUtilOD.traceOn) {
            PUtilOD.traceln(" **** now mapping is = " + runMapping);
        }
        // With an empty entity name, entityId stays 0 and both lists stay empty. The native call
        // then gets no entity and no mapping lists.
        if (nativeEntityName.length() != 0) {

            // Get the entityId if there's an entity name or a mapping
            if (_entityType == 1) {
                entityId = _fldSchema.fldID(nativeEntityName);
            } else {
                entityId = _agSchema.agID(nativeEntityName);
            }
            // An ID of 0 means the name was not found.
            if (entityId == 0) {
                throw new DKUsageError(DKMessage.getMessage(478) + nativeEntityName, 478);
            }

            // we need to get the result attribute names/values for mapping the retrieved
            // attribute values
            if (runMapping == 1) {
                // get the entity definition
                if (_entityType == 1) {
                    folderDef = _fldSchema.fldDef(nativeEntityName);
                } else {
                    appGroupDef = _agSchema.agDef(nativeEntityName);
                }

                // This also rejects an _entityType other than 0 or 1, because neither branch
                // matches and 478 is thrown.
                if ((_entityType == 1 && folderDef != null)
                        || (_entityType == 0 && appGroupDef != null)) {
                    PFieldStructOD[] fs = null;
                    int usNbrAttrs = 0;
                    int numFields = 0;
                    // For folders the count is the field array length; for application groups it
                    // is getNumFields(). fs must hold at least that many entries or the loop
                    // indexes past its end.
                    if (_entityType == 1) {
                        fs = folderDef.getFieldInfo();
                        usNbrAttrs = fs.length;
                    } else {
                        fs = appGroupDef.getFieldInfo();
                        numFields = appGroupDef.getNumFields();
                        usNbrAttrs = numFields;
                    }
                    String szAttrName;
                    int iRC;
                    Vector faList2 = new Vector();
                    Vector naIdList2 = new Vector();
                    iRC = 0;
                    dkAttrMapping am;
                    int naId;
                    if (PUtilOD.traceOn) {
                        PUtilOD.traceln(" usNbrAttrs=" + usNbrAttrs);
                    }
                    // Builds two parallel lists: faList[k] is a mapped attribute name and
                    // naIdList[k] is the native field index it came from. For example, fields
                    // A,B,C with mappings only for B and C give faList={mapB,mapC} and
                    // naIdList={1,2}. Fields without a mapping are skipped.
                    for (int i = 0; i < usNbrAttrs; i++) {
                        szAttrName = fs[i].szName;
                        if (PUtilOD.traceOn) {
                            PUtilOD.traceln(" i=" + i + ", naName=" + szAttrName);
                        }
                        // schemaMap is non-null here, since runMapping is still 1 only when a
                        // mapping was found.
                        am = schemaMap.getAttrMappingByMapToName(szAttrName);
                        if (am != null) {
                            // Any mapped attribute that needs a conversion aborts the whole
                            // retrieve with 341. Only conversion code 0 is accepted.
                            switch (am.checkConversion()) {
                                case 0:
                                    faList2.addElement((String) am.getMappedAttrName());
                                    naIdList2.addElement(new Integer(i));
                                    break;
                                default:
                                    throw new DKUsageError(DKMessage.getMessage(341) +
                                            (String) this.getClass().getName() + ".retrieveObject(with conversion) ", 341);
                            }
                        }
                    } // end for

                    if (PUtilOD.traceOn) {
                        PUtilOD.traceln(" faList array size = " + faList2.size());
                    }

                    // We can now get the array of string
                    faList = new String[faList2.size()];
                    faList2.copyInto(faList);

                    for (int i = 0; i < faList2.size(); i++) {
                        if (PUtilOD.traceOn) {
                            PUtilOD.traceln(" faList[" + i + "] = " + faList[i]);
                        }
                    }

                    // Also get the array of integers
                    naIdList = new int[naIdList2.size()];
                    int i = naIdList2.size();
                    // Filled from the end, but each slot uses the same index, so the order matches
                    // faList.
                    while (--i >= 0) {
                        naIdList[i] = ((Integer) naIdList2.elementAt(i)).intValue();
                        if (PUtilOD.traceOn) {
                            PUtilOD.traceln(" naIdList[" + i + "] = " + naIdList[i]);
                        }
                    }

                } else {
                    throw new DKUsageError(DKMessage.getMessage(478) + nativeEntityName, 478);
                }
            }
        }
        _verifyObject(ddo);

        // An empty item ID is rejected only after entity resolution and _verifyObject, so entity
        // errors are reported first.
        if (itemId.equals("")) {
            throw new DKUsageError(DKMessage.getMessage(390), 390);
        }

        // A data ID of 0 means the DDO has no such attribute. Existing parts and view data are
        // emptied so content from an earlier retrieve does not stay beside what the native call
        // returns.
        short dataId = ddo0.dataId("DKParts");
        if (dataId != 0) {
            DKParts parts = (DKParts) ddo0.getData(dataId);
            if (parts != null) {
                // Tracking is switched off only around removeAllElements and turned back on before
                // deleteItemList.
                parts.setTracking(false);
                parts.removeAllElements();
                parts.setTracking(true);

                parts.deleteItemList();
            }
        }
        if (PUtilOD.traceOn) {
            PUtilOD.traceln(" DKParts (data_id=" + dataId + ") removed from bddo=" + ddo0);
        }

        dataId = ddo0.dataId("DKViewDataOD");
        if (dataId != 0) {
            DKViewDataOD vd = (DKViewDataOD) ddo0.getData(dataId);
            if (vd != null) {
                vd.removeAllElements();
            }
        }
        if (PUtilOD.traceOn) {
            PUtilOD.traceln(" DKViewDataOD (data_id=" + dataId + ") removed from bddo=" + ddo0);
        }

        boolean noData = true;
        if (PUtilOD.traceOn) {
            PUtilOD.traceln("^^^waiting for _handle...");
        }
        // This timer measures how long the thread waits for the _handle lock; it is restarted
        // below to time the native call alone.
        long lsNT = PUtilOD.startTimer();

        int iNRC;
        // Native calls on one session are serialized by locking _handle. _handle must be non-null
        // here, or a NullPointerException is thrown.
        synchronized (_handle) {

            if (PUtilOD.tracePerf) {
                // performance tracing
                long ls = PUtilOD.getElapsedTime(lsNT);
                if (ls > 0) {
                    PUtilOD.perf_traceln(" waited " + ls + "ms for _handle");
                }
            }

            // _rc and _extrc are cleared before each native call. HandleJNIErrors appends them to
            // its message, so values from an earlier call must not carry over.
            _rc = 0;

            _extrc = 0;

            if (PUtilOD.traceOn) {
                PUtilOD.traceln("calling cNativeRetrieveObject");
            }
            // The handle must wrap an Integer session number, or this cast fails.
            int session = ((Integer) _handle.handle()).intValue();
            if (PUtilOD.traceOn) {
                PUtilOD.traceln("   hSession=" + session + ", itemId=>" + itemId + "<=");
            }
            // performance tracing
            lsNT = PUtilOD.startTimer();

            iNRC = cNativeRetrieveObject(session, itemId, entityId, (DKDDOBase) ddo, runMapping, faList, naIdList, _objectFactory, _entityType);

            if (PUtilOD.tracePerf) {
                // performance tracing
                long ls = PUtilOD.getElapsedTime(lsNT);
                if (ls > 0) {
                    PUtilOD.perf_traceln("cNativeRetrieveObject: " + ls + "ms");
                }
            }

            if (PUtilOD.traceOn) {
                PUtilOD.traceln("cNativeRetrieveObject RC=" + iNRC);
            }

        } // end synchronized

        // A nonzero native code becomes a DKDatastoreAccessError; 368 supplies the message for
        // codes without their own text.
        HandleJNIErrors(iNRC, 368);

        if (PUtilOD.traceOn) {
            PUtilOD.traceExit("***server.DKDatastoreOD.retrieveObject(ddo)***");
        }
    } // end retrieveObject(ddo)

    private void setRC(int rc) {
        _rc = rc;
    }

    private void setExtRC(int rc) {
        _extrc = rc;
    }

    /**
     * Returns silently for rc 0. Codes -1 to -10 map to messages 2018 to 2027, with a symbolic
     * fallback when the catalog text is null or empty; for example, rc -6 gives message 2023 or
     * ":DK_OD_RC_OPEN_DOC". Codes -14 and -15 have no fallback, and every other code uses msgCode.
     * The thrown error carries rc both as text and as an int.
     */
    private void HandleJNIErrors(int rc, int msgCode) throws DKException {
        if (rc != 0) { // error
            String rcMsg = "";
            switch (rc) {
                case -1:
                    rcMsg = DKMessageOD.getMessage(2018);
                    if (rcMsg == null || rcMsg.length() == 0) {
                        rcMsg = ":DK_OD_RC_RETRIEVE_NOTES";
                    }
                    break;

                case -2:
                    rcMsg = DKMessageOD.getMessage(2019);
                    if (rcMsg == null || rcMsg.length() == 0) {
                        rcMsg = ":DK_OD_RC_ADD_NOTE";
                    }
                    break;

                case -3:
                    rcMsg = DKMessageOD.getMessage(2020);
                    if (rcMsg == null || rcMsg.length() == 0) {
                        rcMsg = ":DK_OD_RC_DELETE_NOTE";
                    }
                    break;

                case -4:
                    rcMsg = DKMessageOD.getMessage(2021);
                    if (rcMsg == null || rcMsg.length() == 0) {
                        rcMsg = ":DK_OD_RC_UPDATE_NOTE";
                    }
                    break;

                case -5:
                    rcMsg = DKMessageOD.getMessage(2022);
                    if (rcMsg == null || rcMsg.length() == 0) {
                        rcMsg = ":DK_OD_RC_MODIFY_VIEW";
                    }
                    break;

                case -6:
                    rcMsg = DKMessageOD.getMessage(2023);
                    if (rcMsg == null || rcMsg.length() == 0) {
                        rcMsg = ":DK_OD_RC_OPEN_DOC";
                    }
                    break;

                case -7:
                    rcMsg = DKMessageOD.getMessage(2024);
                    if (rcMsg == null || rcMsg.length() == 0) {
                        rcMsg = ":DK_OD_RC_RESTORE_HIT";
                    }
                    break;

                case -8:
                    rcMsg = DKMessageOD.getMessage(2025);
                    if (rcMsg == null || rcMsg.length() == 0) {
                        rcMsg = ":DK_OD_RC_OPEN_FOLDER";
                    }
                    break;

                case -9:
                    rcMsg = DKMessageOD.getMessage(2026);
                    if (rcMsg == null || rcMsg.length() == 0) {
                        rcMsg = ":DK_OD_RC_APPLGRP_NOTFOUND";
                    }
                    break;

                case -10:
                    rcMsg = DKMessageOD.getMessage(2027);
                    if (rcMsg == null || rcMsg.length() == 0) {
                        rcMsg = ":DK_OD_RC_INVALID_ID";
                    }
                    break;

                case -14:
                    rcMsg = DKMessage.getMessage(427);
                    break;

                case -15:
                    rcMsg = DKMessageOD.getMessage(2017);
                    break;

                default:
                    rcMsg = DKMessage.getMessage(msgCode);
            }
            String extendedErrorMsg = rcMsg + " [RC=" + _rc + "(" + PUtilOD.RC2Str(_rc) + ")";
            extendedErrorMsg += ", ExtRC=" + _extrc + "(" + PUtilOD.MsgID2Str(_extrc) + ")]";
            DKDatastoreAccessError ddae = new DKDatastoreAccessError(extendedErrorMsg, msgCode, Integer.toString(rc), (int) rc);
            if (PUtilOD.traceOn) {
                PUtilOD.traceException(ddae);
            }
            throw ddae;
        }
    } // end HandleJNIErrors

    public void updateObject(dkDataObject object) throws DKException, Exception {
        throw new DKDatastoreError(DKMessage.getMessage(341), 341);
    }

    public void startTransaction() throws DKException, Exception {
        throw new DKDatastoreError(DKMessage.getMessage(341), 341);
    }

    public void commit() throws DKException, Exception {
        throw new DKDatastoreError(DKMessage.getMessage(341), 341);
    }

    public void rollback() throws DKException, Exception {
        throw new DKDatastoreError(DKMessage.getMessage(341), 341);
    }

    public boolean isConnected() throws Exception {
        return _connected;
    }

    public String datastoreName() throws Exception {
        return _datastore_name;
    }

    public String datastoreType() throws Exception {
        return _datastore_type;
    }

    public DKHandle connection() throws Exception {
        return _handle;
    }

    /**
     * Always null; named handles are not kept by this class.
     */
    public DKHandle handle(String handle_name) throws Exception
    {
        return null;
    }

    public String userName() throws Exception {
        return _user_name;
    }

    public dkCollection listDataSources() throws DKException, Exception // list all available data sources
    {
        if (PUtilOD.traceOn) {
            PUtilOD.traceEntry("***server.DKDatastoreOD.listDataSources()***");
        }
        int rc = 0;
        DKSequentialCollection _col = null;
        _col = new DKSequentialCollection();
        PServerListOD osi = new PServerListOD(_col);
        rc = 0;
        osi.setDatastore(this);
        // The direct return value is overwritten; the status is read from osi.
        rc = listServersNativeOD(osi);
        rc = osi.getRC();
        if (rc != 0) {
            String rcMsg = DKMessage.getMessage(394);
            String extendedErrorMsg = rcMsg + ":DKDatastoreOD.listDataSources [RC=";
            extendedErrorMsg += rc + " (" + PUtilOD.RC2Str(rc) + ")";
            extendedErrorMsg += ",ExtRC=";
            int extRC = osi.getExtRC();
            String extRCStr = Integer.toString(extRC);

            // The extended code is decoded to text only when it is nonzero.
            if (extRC == 0) {
                extendedErrorMsg += extRCStr;
            } else {
                extendedErrorMsg += extRCStr + "(" + PUtilOD.MsgID2Str(extRC) + ")";
            }
            extendedErrorMsg += "]";
            DKDatastoreAccessError ddae = new DKDatastoreAccessError(extendedErrorMsg, 394, extRCStr, (int) rc);
            throw ddae;
        }
        if (PUtilOD.traceOn) {
            PUtilOD.traceExit("***server.DKDatastoreOD.listDataSources()***_col=" + _col);
        }
        return _col;
    }

    public String[] listDataSourceNames() throws DKException, Exception // list the names of all available data sources
    {
        if (PUtilOD.traceOn) {
            PUtilOD.traceEntry("***server.DKDatastoreOD.listDataSourceNames()***");
        }
        String ret[] = null;
        dkServerDef serverDef = null;
        DKSequentialCollection _col = null;
        dkIterator it = null;
        int ndx = 0;
        ret = new String[0];
        _col = (DKSequentialCollection) listDataSources();
        // The array is sized from the collection, and each element must be a dkServerDef.
        ret = new String[_col.cardinality()];
        it = _col.createIterator();
        while (it.more()) {
            serverDef = (dkServerDef) it.next();
            ret[ndx] = serverDef.getName();
            ndx++;
        }
        if (PUtilOD.traceOn) {
            PUtilOD.traceExit("***server.DKDatastoreOD.listDataSourceNames()***ret=" + ret);
        }
        return ret;
    }

    public Object listServers() throws DKException, Exception
    {
        return null;
    } // end listServers()

    public Object listSchema() throws DKUsageError
    {
        return null;
    } // end listSchema()

    public Object listSchemaAttributes(String rootName) throws DKUsageError,
            DKDatastoreAccessError {
        return null;
    } // end listSchemaAttributes(String)

    public dkCollection listEntities() throws DKException, Exception {
        if (PUtilOD.traceOn) {
            PUtilOD.traceEntry("***server.DKDatastoreOD.listEntities()***");
        }
        dkCollection ret = null;
        // The definition is created lazily, once, and then reused by all list calls.
        if (_dsDef == null) {
            datastoreDef();
        }
        ret = _dsDef.listEntities();
        if (PUtilOD.traceOn) {
            PUtilOD.traceExit("***server.DKDatastoreOD.listEntities()***coll=" + ret);
        }
        return ret;
    } // end listEntities()

    public String[] listEntityNames() throws DKException, Exception {
        if (PUtilOD.traceOn) {
            PUtilOD.traceEntry("***server.DKDatastoreOD.listEntityNames()***");
        }
        String ret[] = null;
        if (_dsDef == null) {
            datastoreDef();
        }
        ret = _dsDef.listEntityNames();
        if (PUtilOD.traceOn) {
            PUtilOD.traceExit("***server.DKDatastoreOD.listEntityNames()***ret=" + ret);
        }
        return ret;
    } // end listEntitieNames()

    public dkCollection listSearchTemplates() throws DKException, Exception
    {
        if (PUtilOD.traceOn) {
            PUtilOD.traceEntry("***server.DKDatastoreOD.listSearchTemplates()***");
        }
        dkCollection ret = null;
        if (_dsDef == null) {
            datastoreDef();
        }
        ret = _dsDef.listSearchTemplates();
        if (PUtilOD.traceOn) {
            PUtilOD.traceExit("***server.DKDatastoreOD.listSearchTemplates()***coll=" + ret);
        }
        return ret;
    } // end listSearchTemplates()

    public String[] listSearchTemplateNames() throws DKException, Exception {
        if (PUtilOD.traceOn) {
            PUtilOD.traceEntry("***server.DKDatastoreOD.listSearchTemplateNames()***");
        }
        String ret[] = null;
        if (_dsDef == null) {
            datastoreDef();
        }
        ret = _dsDef.listSearchTemplateNames();
        if (PUtilOD.traceOn) {
            PUtilOD.traceExit("***server.DKDatastoreOD.listSearchTemplateNames()***folderNames=" + ret);
        }
        return ret;
    } // end listSearchTemplatesNames()

    public dkCollection listSearchableEntities(int abc) throws DKException, Exception
    {
        if (PUtilOD.traceOn) {
            PUtilOD.traceEntry("***server.DKDatastoreOD.listSearchableEntities()***");
        }
        dkCollection ret = null;
        if (_dsDef == null) {
            datastoreDef();
        }
        ret = _dsDef.listSearchableEntities(abc);
        if (PUtilOD.traceOn) {
            PUtilOD.traceExit("***server.DKDatastoreOD.listSearchableEntities()***coll=" + ret);
        }
        return ret;
    } // end listSearchableEntities()


	public dkCollection listEntityAttrs(String entityName ) throws DKException, Exception
    {
    	if (PUtilOD.traceOn)
    	{
			PUtilOD.traceEntry("***server.DKDatastoreOD.listEntityAttrs(entityName)***entityName="+entityName);
    	}
		dkCollection ret = null;
		if (_dsDef==null)
		{
			datastoreDef();
		}
		ret = _dsDef.listEntityAttrs(entityName);
		if (PUtilOD.traceOn)
		{
			PUtilOD.traceExit("***server.DKDatastoreOD.listEntityAttrs(entityName)***coll="+ret);
		}
		return ret;
	}

	public String[] listEntityAttrNames(String entityName ) throws DKException,Exception

    {
    	if (PUtilOD.traceOn)
    	{
			PUtilOD.traceEntry("***server.DKDatastoreOD.listEntityAttrNames(entityName)***entityName="+entityName);
    	}
		String ret[] = null;
		if (_dsDef==null)
		{
			datastoreDef();
		}
		ret = _dsDef.listEntityAttrNames(entityName);
		if (PUtilOD.traceOn)
		{
			PUtilOD.traceExit("***server.DKDatastoreOD.listEntityAttrNames(entityName)***ret="+ret);
		}
		return ret;
	}

	/**
	 * Creates the definition on first use only; later calls return the same object.
	 */
	public dkDatastoreDef datastoreDef() // get datastore definition associated with this datastore
    {
        if (_dsDef == null) {
            _dsDef = new DKDatastoreDefOD(this);
        }
        return _dsDef;
    } // end datastoreDef()

	public String registerMapping(DKNVPair pair) throws DKException,Exception
    {
		String name = pair.getName();
		// Only the name "SCHEMA" is accepted, in any case, and the value must be a
		// dkSchemaMapping. Registering a second mapping under the same name replaces the first.
		// Because Hashtable rejects null keys, a mapping with a null name throws.
		if (name.equalsIgnoreCase("SCHEMA"))
		{
			dkSchemaMapping smm = (dkSchemaMapping)pair.getValue();
			String key = smm.getName();
			_smap.put(key,smm);
	  		return key;
  		}
  		else
  		{
			throw new IllegalArgumentException(name+" != SCHEMA");
  		}
  	}

	public void unRegisterMapping(String name ) throws DKException,Exception
    {
  		// Removing a name that is not registered does nothing.
  		_smap.remove(name);
  	}

	public String[] listMappingNames() throws DKException,Exception
    {
  		int nelem = _smap.size();
  		// Returns null, not an empty array, when no mapping is registered.
  		if (nelem==0)
  		{
  			return null;
  		}
  		String keys[] = new String[nelem];
  		Enumeration enumeration = _smap.keys();
  		// Filled from the last slot backwards; the order follows Hashtable enumeration, which is
  		// unspecified.
  		while (enumeration.hasMoreElements())
  		{
  			nelem--;
  			keys[nelem] = (String)enumeration.nextElement();
  		}
  		enumeration = null;
  		return keys;
  	}
} // end class DKDatastoreOD
/////////////////////////////////////////////////////////////////////
