package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAnnotation;
import com.ibm.mm.sdk.common.DKBlobV4;
import com.ibm.mm.sdk.common.DKConstantV4;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDate;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFolder;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdV4;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKPidXDOV4;
import com.ibm.mm.sdk.common.DKQExpr;
import com.ibm.mm.sdk.common.DKQSubExpr;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKTime;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAttrMapping;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.internal.PClassAttrStructV4;
import com.ibm.mm.sdk.internal.PClassInfoStructV4;
import com.ibm.mm.sdk.internal.PCollection;
import com.ibm.mm.sdk.internal.PCriteriaV4;

/**
 * This class is a utility class to keep the list of criteria.
 */
public class PCriteriaListV4 implements DKConstantV4, DKMessageIdV4 {
    // the last result
    private int _rc;

    // the last external result
    private int _extrc;

    // the session
    private int _session;

    // the query type
    private String _strTypeQry;

    // the filter type
    private String _strTypeFilter;

    // the result
    private int _result;

    // the number of items returned
    private int _nItems;

    // the set of criteria
    private PCollection _colCriteria;

    // the current criteria
    private PCriteriaV4 _criteria;

    // the position
    private int _position;

    // with content
    private int _content;

    // with consent
    private int _consent;

    // attribute only
    private int _attrOnly;

    // the ddo section
    // DDO list
    private DKDDO _ddo;

    // DDO list work area
    private DKDDO _ddo2;

    // the datastore
    private DKDatastoreV4 _ds;

    // the collection list
    private DKSequentialCollection _col;

    // the collection work area
    private DKSequentialCollection _col2;

    // the schema of index classes
    private PIndexClassSchemaV4 _schema;

    // function used to get or set value
    private int _func;

    // the info storage
    // the attribute info pointer
    private int _attrInfo;

    // the class info pointer
    private int _clsInfo;

    // whether this call is a combined query
    private boolean _combinedQry;

    // WIP status
    private int _iWIPStatus;

    // user suspension
    private int _iSuspend;

    // MemberListReq
    private int _memListReq;

    // query expression
    private DKQExpr _qe;

    // the base index class name
    private String _indexClassName;

    // item IDs
    private String[] _itemIDs;

    // ranks
    private int[] _ranks;

    /**
     * Create an PCriteriaList.
     * 
     * @param session the session of this query.
     * @param strTypeQry the index class or item type.
     * @param strTypeFilter the type of filter.
     * @param content whether to return template or content.
     * @param consent whether to return partial objects.
     * @param attrOnly whether to return attributes only.
     * @param combinedQry whether this call is a combined query.
     * @param iWIPStatus Work in progress status.
     * @param iSuspend User suspension
     * @param qe Query expression to be applied on this cursor
     * @param ds The datastore
     * @param schema The schema
     */
    public PCriteriaListV4(int session, String strTypeQry, String strTypeFilter, boolean content, boolean consent,
            boolean attrOnly, boolean combinedQry, int iWIPStatus, int iSuspend, DKQExpr qe, DKDatastoreV4 ds,
            PIndexClassSchemaV4 schema) {
        _rc = 0;
        _extrc = 0;
        _session = session;
        _combinedQry = combinedQry;
        _colCriteria = new PCollection();
        _strTypeQry = strTypeQry;
        _strTypeFilter = strTypeFilter;
        // _indexClassName stays empty until setDDO fills it in, and addData and isIncludedItem
        // compare against it.
        _indexClassName = "";
        _criteria = null;
        _position = 0;
        _ddo = null;
        _ddo2 = null;
        _ds = ds;
        _content = 0;
        _consent = 0;
        _attrOnly = 0;
        _schema = schema;
        _attrInfo = 0;
        _clsInfo = 0;
        _result = 0;
        _iWIPStatus = iWIPStatus;
        _iSuspend = iSuspend;
        _memListReq = 0;

        _qe = qe;
        _itemIDs = null;
        _ranks = null;
        _nItems = 0;

        // The three flags are kept as 0 or 1 ints, and the getters return them in that form.
        if (content) {
            _content = 1;
        }

        if (consent) {
            _consent = 1;
        }

        if (attrOnly) {
            _attrOnly = 1;
        }

        _func = 0;

    }

    /** Get the rc */
    public int getRC() {
        return _rc;
    }

    /** Set the rc */
    public void setRC(int RC) {
        _rc = RC;
    }

    /** Get the external rc. It is used to process system function calls. */
    public int getExtRC() {
        return _extrc;
    }

    /** Set the external rc. It is used to process system function calls. */
    public void setExtRC(int extrc) {
        _extrc = extrc;
    }

    /**
     * Returns the function.
     */
    public int getFunc() {
        return _func;
    }

    /**
     * Sets the function.
     */
    public void setFunc(int func) {
        _func = func;
    }

    /** Returns the attribute information pointer */
    public int attrInfo() {
        return _attrInfo;
    }

    /** Returns the class information */
    public int classInfo() {
        return _clsInfo;
    }

    /**
     * Returns the view that will be used for the specified index class.
     * 
     * @param nativeClassId The System id.
     * @return The view that will be used for the specified index class.
     */
    public int currentViewId(int nativeClassId) {
        // find the index class from the schema and get the current view id
        int rv = 0;
        // The id is cast to short, so ids above 32767 wrap. For example, 40000 becomes -25536
        // before the schema lookup.
        PIndexClassDefV4 classDef = null;

        // Gets the PIngexClassDefV4 for the specified system class id
        classDef = _schema.classDef((short) nativeClassId);
        rv = classDef.getCurrentViewID();

        return rv;
    }// DKPCriteriaListV4::currentViewId

    /**
     * Returns the base Index Class id for the specified Index Class
     * 
     * @param nativeClassId The System id for the Index Class
     * @return The base Index Class id for the specified Index Class
     */
    public int baseIndexClassId(int nativeClassId) {
        int bv = 0;
        PIndexClassDefV4 classDef = null; // the classdef

        // Gets the PIndexClassDefV4 for the specified system class id
        classDef = _schema.classDef((short) nativeClassId);

        // a class of type 1 is its own base class; otherwise
        // the base class id is looked up from the class definition
        if (classDef.type() == 1) {
            // base id same as current id
            bv = nativeClassId;
        } else {
            bv = classDef.baseIndexClassID();
        }

        return bv;
    }// DKPCriteriaListV4::baseIndexClassId

    /**
     * Sets the current view that is to be used for the specified index class.
     * 
     * @param nativeClassId The System id.
     * @param nCurrentView The view that is to be used for the specified index class.
     */
    public void setCurrentViewId(int nativeClassId, int nCurrentView) {
        // find the index class from the schema and set the current view id
        PIndexClassDefV4 classDef = null;
        classDef = _schema.classDef((short) nativeClassId);
        // The view id is also cast to short, with the same wrap-around for values above 32767.
        classDef.setCurrentViewID((short) nCurrentView);

    }// DKPCriteriaListV4::setCurrentViewId

    /**
     * Returns the DDO.
     * 
     * @param increase Whether to return a copy of the current DDO.
     * @return A copy of the DDO object of the current search item, or null.
     */
    public DKDDO ddo(boolean increase) throws DKException, Exception {
        // the return value
        DKDDO rv = null;
        // A null is returned when no DDO exists yet, and also whenever increase is false.
        if (_ddo != null) {
            // Callers get a deep copy, so the DDO under construction can keep being filled after a
            // result is handed out.
            if (increase) {
                rv = copyDDO(_ddo);
            }
        }
        return rv;
    }

    /**
     * Makes a deep copy of the specified DDO.  This method will copy the DDO's
     * pid, properties, data and data properties.
     * 
     * @param ddo the DDO to be copied
     */
    public DKDDO copyDDO(DKDDO ddo) throws DKException, Exception {
        DKDDO rv = null;
        DKBlobV4 blb = null;
        DKSequentialCollection collection = null;
        DKPid pid = null;
        DKPidXDOV4 partPid = null;
        short i = 0;
        short nproperties = 0;
        short ndata = 0;
        short ndataproperties = 0;
        Object value = null;
        Object data = null;
        String name = null;
        String dataName = null;
        String propertyName = null;

        // A null input gives a null result. The copy is built field by field so that changes to
        // the returned DDO or its collections do not show up in _ddo.
        if (ddo != null) {
            // create deep copy of DDO object
            rv = new DKDDO(_ds, "");
            // The copy reuses the source pid object instead of building a new one.
            pid = ddo.getPid();
            rv.setPid(pid);
            name = ddo.getObjectType();
            rv.setObjectType(name);

            nproperties = ddo.propertyCount();
            // Property and data indices are 1-based. The loop runs from 1 to the count inclusive,
            // so a count of 3 visits 1, 2 and 3.
            for (i = 1; i <= nproperties; i++) {
                name = ddo.getPropertyName(i);
                value = ddo.getProperty(i);
                rv.addProperty(name, value);
            }

            ndata = ddo.dataCount();
            // Data names are added to the copy in source order, so data index i in the copy lines
            // up with data index i in the source for the setData call below.
            for (i = 1; i <= ndata; i++) {
                ndataproperties = ddo.dataPropertyCount(i);
                dataName = ddo.getDataName(i);
                rv.addData(dataName);

                for (short j = 1; j <= ndataproperties; j++) {
                    propertyName = ddo.getDataPropertyName(i, j);
                    value = ddo.getDataProperty(i, j);
                    rv.addDataProperty(i, propertyName, value);
                }

                data = ddo.getData(i);
                // Collections are rebuilt element by element. Only the data names "DKFolder" and
                // "DKParts" create a new collection here.
                if (data instanceof dkCollection) {
                    // need to clone the collection; tracking is off while filling it
                    boolean isParts = false;
                    // Tracking stays off while the copy is being filled and is switched back on
                    // after the last element is added.
                    if (dataName.equals("DKFolder")) {
                        collection = new DKFolder();
                        ((DKFolder) collection).setTracking(false);
                    } else if (dataName.equals("DKParts")) {
                        isParts = true;
                        collection = new DKParts();
                        ((DKParts) collection).setTracking(false);
                    }
                    dkIterator iter = ((dkCollection) data).createIterator();
                    while (iter.more()) {
                        dkDataObjectBase element = (dkDataObjectBase) iter.next();
                        int obproto = element.protocol();
                        // Protocol 5 elements are copied recursively as DDOs. Protocol 12 elements
                        // are rebuilt as new blobs.
                        if (obproto == DK_CM_PDDO) {
                            // a DDO element
                            value = copyDDO((DKDDO) element);
                        } else if (obproto == DK_CM_XDO) {
                            // take out xdo
                            blb = (DKBlobV4) element;
                            // The new blob pid takes its datastore type and name from this
                            // object's datastore, not from the source pid. Primary id and part id
                            // are copied across.
                            partPid = (DKPidXDOV4) blb.getPid();
                            DKBlobV4 newAttr = new DKBlobV4(_ds);
                            DKPidXDOV4 newPid2 = new DKPidXDOV4();
                            newPid2.setDatastoreType(_ds.datastoreType());
                            newPid2.setDatastoreName(_ds.datastoreName());
                            newPid2.setObjectType(blb.getObjectType());
                            newPid2.setPrimaryId(partPid.getPrimaryId());
                            newPid2.setPartId(partPid.getPartId());
                            newAttr.setPid(newPid2);
                            newAttr.setRepType(blb.getRepType());
                            newAttr.setContentClass(blb.getContentClass());
                            newAttr.setAffiliatedType(blb.getAffiliatedType());
                            newAttr.setSize(blb.getSize());
                            newAttr.setCreatedTimestamp(blb.getCreatedTimestamp());
                            newAttr.setUpdatedTimestamp(blb.getUpdatedTimestamp());

                            // Affiliated data is carried over only for affiliated type 8, which
                            // mirrors setXDO, where only type 8 gets a DKAnnotation.
                            if (blb.getAffiliatedType() == 8) {
                                newAttr.setAffiliatedData(blb.getAffiliatedData());
                            }

                            // indicate that this blob has dummy tocs
                            newAttr.setAffTocFlag(true);
                            value = newAttr;
                        }
                        // Each element goes into the copy in iteration order, so element order is
                        // kept.
                        collection.addElement(value);
                    }
                    // Tracking is switched back on for whichever collection type was created
                    // above.
                    if (isParts) {
                        ((DKParts) collection).setTracking(true);
                    } else {
                        ((DKFolder) collection).setTracking(true);
                    }
                    value = collection;
                } else if (data instanceof dkDataObjectBase) {
                    // A non-collection data object is treated as a nested DDO and deep-copied the
                    // same way.
                    DKDDO childDDO = (DKDDO) (dkDataObjectBase) data;
                    childDDO = copyDDO(childDDO);
                    value = childDDO;
                } else if (data instanceof DKTime) {
                    // Time, date and timestamp values are copied by formatting to a string and
                    // parsing it back, which gives a separate object with the same value.
                    DKTime tvar = (DKTime) data;
                    String tmp = tvar.toString();
                    value = (DKTime) DKTime.valueOf(tmp);
                } else if (data instanceof DKDate) {
                    DKDate tvar = (DKDate) data;
                    String tmp = tvar.toString();
                    value = (DKDate) DKDate.valueOf(tmp);
                } else if (data instanceof DKTimestamp) {
                    DKTimestamp tvar = (DKTimestamp) data;
                    String tmp = tvar.toString();
                    value = (DKTimestamp) DKTimestamp.valueOf(tmp);
                } else {
                    // All other values, such as strings and boxed numbers, are shared with the
                    // source, not duplicated.
                    value = data;
                }
                // setData uses the same index i that addData assigned above, which holds only
                // because data is added in source order.
                rv.setData(i, value);
            }
        }

        return rv;
    }

    /**
     * Creates a new DDO for the current search item.
     */
    public void newDDO() throws DKException, Exception {
        // create the DDO
        _ddo = new DKDDO(_ds, "");
    }

    /**
     * This methods adds a DATA element to a DDO object.
     * 
     * @param name the name of the data
     * @return the id of the data in the DDO
     */
    public short addData(String name) throws DKException, Exception {
        // the return value
        short rv = 0;
        dkSchemaMapping schemaMapping = null;
        dkAttrMapping attrMapping = null;
        String dataName = name;
        DKQSubExpr qsubexpr = null;
        String entName = "";
        int cnt = 0, i = 0;
        String[] arr = null;
        String sMapping = "";
        int nflag = 1; // indicator indicating whether to add this data
        int bmatched = 0;
        boolean bmapped = false;

        // we will add all data from parts and folder
        // if a query expression is specified,
        // only those items specified in the query displaylist will be returned
        if (_qe != null && !name.equals("DKParts") && !name.equals("DKFolder")) {
            // A query expression narrows what gets added, but DKParts and DKFolder data always
            // bypass this block and are added unconditionally. From here the data is dropped
            // (return 0) unless a sub-query for the current base class is found and lets the name
            // through.
            nflag = 0;
            cnt = _qe.subQueryCount();
            entName = _indexClassName;
            // The loop stops at the first sub-query whose entity name equals _indexClassName,
            // because nflag becomes 1. _indexClassName is only filled in by setDDO, so setDDO must
            // run before this method; until then it is "" and no sub-query is likely to match.
            for (i = 0; i < cnt && (nflag == 0 && bmatched == 0); i++) {
                qsubexpr = _qe.getSubQuery(i);
                if (qsubexpr.getEntityName().equals(entName)) {
                    // matched
                    nflag = 1;
                    arr = qsubexpr.getDisplayList();
                    // determine if attribute is included in the display list
                    if (arr != null) {
                        int nlen = arr.length;
                        for (int k = 0; k < nlen && bmatched == 0; k++) {
                            // The comparison is exact and case-sensitive. With display list {"A",
                            // "B"} and name "C", bmatched stays 0 and the method returns 0 without
                            // touching the DDO.
                            if ((arr[k]).equals(name)) {
                                bmatched = 1;
                            }
                        }
                    } else {
                        // no display list passed in means
                        // all attributes of the class will be returned
                        bmatched = 1;
                    }
                    // resolve the mapped attribute name
                    if (bmatched == 1) {
                        sMapping = qsubexpr.getMappingName();
                        // An empty mapping name keeps the caller's name as is. A non-empty one
                        // means the name is a mapped-to name that must be translated to the mapped
                        // attribute name.
                        if (!sMapping.equals("")) {
                            // find the mapping for the ddo attribute
                            schemaMapping = _ds.getMapping(sMapping);
                            attrMapping = schemaMapping == null ? null : schemaMapping.getAttrMappingByMapToName(name);
                            if (attrMapping != null) {
                                dataName = attrMapping.getMappedAttrName();
                                bmapped = true;
                            } else {
                                // A mapping that does not know this name drops the data, even
                                // though the display list allowed it.
                                bmatched = 0;
                            }
                        } else {
                            dataName = name;
                        }
                    }
                }
            }

            if (bmatched == 0) {
                nflag = 0;
            }
        }

        // A return value of 0 tells the caller the data was not added to the DDO.
        if (nflag == 1) {
            // only add those items that are specified
            // in the query expression
            if (bmapped == true) {
                // mapped data was already added by setDDO
                rv = _ddo.dataId(dataName);
            } else {
                // Only unmapped names are added here. Mapped names resolve to the slot that setDDO
                // already created, so they are not added twice.
                rv = _ddo.addData(dataName);
            }
        }
        return rv;
    }

    /**
     * This methods adds an item type property to a DDO object.
     * 
     * @param itemtype the item type of the item
     */
    public void setItemType(short itemtype) throws DKException, Exception {
        String propname = "item-type";
        // The "item-type" property is looked up by name, and setDDO adds it. This method writes a
        // new value through that id instead of adding another property.
        short rv = _ddo.propertyId(propname);
        Short its = new Short(itemtype);
        _ddo.setProperty(rv, its);
    }

    /**
     * This methods adds a data property with integer values to a DDO object.
     * 
     * @param dataId the id of the data item
     * @param propertyName the name of the property
     * @param propertyValue the value of the property
     */
    public void addDataPropInt(short dataId, String propertyName, int propertyValue) throws DKException, Exception {
        // the value of property
        Object value = null;
        value = new Integer(propertyValue);
        _ddo.addDataProperty(dataId, propertyName, value);
    }

    /**
     * This methods adds a data property with short values to a DDO object.
     * 
     * @param dataId the id of the data item
     * @param propertyName the name of the property
     * @param propertyValue the value of the property
     */
    public void addDataPropShort(short dataId, String propertyName, short propertyValue) throws DKException, Exception {
        // the value of property
        Object value = null;
        value = new Short(propertyValue);
        _ddo.addDataProperty(dataId, propertyName, value);
    }

    /**
     * This methods adds a data property with boolean values to a DDO object.
     * 
     * @param dataId the id of the data item
     * @param propertyName the name of the property
     * @param propertyValue the value of the property
     */
    public void addDataPropBoolean(short dataId, String propertyName, int propertyValue) throws DKException, Exception {
        // the value arrives as an int; 1 means true
        // the value of property
        Object value = null;
        boolean bv = false;

        // Any value other than exactly 1, including negative values, gives false.
        if (propertyValue == 1) {
            bv = true;
        }

        value = new Boolean(bv);

        _ddo.addDataProperty(dataId, propertyName, value);
    }

    /**
     * Sets data for operations with dates.
     * @param dataId Data index.
     * @param value Date value as a string.
     * @param iYear year value.
     * @param iMonth month value.
     * @param iDay day value.
     * @throws DKException datastore error. 
     * @throws Exception  "catch-all" exception
     * 
     */
    public void setDateData(short dataId, String value, int iYear, int iMonth, int iDay) throws DKException, Exception {
        // the value of property
        Object value1 = null;
        DKDate dateVar = null;
        short proper = 1;
        int opt = 0;
        Short standardtype = null;

        // the datastore type
        opt = ((Integer) _ds.getOption(58)).intValue();

        // A null value returns at once and sets neither the type property nor the data. An empty
        // string is stored as null data, with only the type property set.
        if (value != null) {
            // When the option is neither 0 nor 1, an empty value still sets the data to null but
            // adds no type property.
            if (value.equals("")) {
                if (opt == 0) {
                    proper = 1;
                    Short dttype = new Short(proper);
                    _ddo.addDataProperty(dataId, "type", dttype);
                } else if (opt == 1) {
                    proper = 7;
                    Short dttype = new Short(proper);
                    _ddo.addDataProperty(dataId, "type", dttype);
                }
                _ddo.setData(dataId, value1);
            } else {
                // With option 0 the date string is stored as given, and the year, month and day
                // arguments are ignored. With option 1 the string only decides the empty case, and
                // the value is built from the three numbers.
                if (opt == 0) {
                    proper = 1;
                    standardtype = new Short(proper);
                    _ddo.addDataProperty(dataId, "type", standardtype);
                    _ddo.setData(dataId, value);
                } else if (opt == 1) {
                    proper = 7;
                    standardtype = new Short(proper);
                    _ddo.addDataProperty(dataId, "type", standardtype);
                    // For option values other than 0 or 1, a non-empty value sets nothing at all.
                    dateVar = new DKDate(iYear, iMonth, iDay);
                    _ddo.setData(dataId, dateVar);
                }
            }
        }
    }

    /**
     * Sets data for operations with time values.
     * @param dataId Data index.
     * @param value Time value as a string.
     * @param iHour hour value.
     * @param iMinute minute value.
     * @param iSecond second value.
     * @throws DKException datastore error.
     * @throws Exception "catch-all" exception
     */
    public void setTimeData(short dataId, String value, int iHour, int iMinute, int iSecond) throws DKException, Exception {
        // the value of property
        Object value1 = null;
        short proper = 1;
        int opt = 0; // the datastore type
        DKTime timeVar = null;
        Short standardtype = null;

        // The option value is cast straight to Integer, so the datastore must hold an Integer
        // under option 58.
        opt = ((Integer) _ds.getOption(58)).intValue();

        // Rules as in setDateData: null sets nothing, an empty string sets null data plus a type
        // property, and a non-empty value is stored as a string for option 0 or as a DKTime for
        // option 1.
        if (value != null) {
            if (value.equals("")) {
                if (opt == 0) {
                    proper = 1;
                    standardtype = new Short(proper);
                    _ddo.addDataProperty(dataId, "type", standardtype);
                } else if (opt == 1) {
                    proper = 8;
                    standardtype = new Short(proper);
                    _ddo.addDataProperty(dataId, "type", standardtype);
                }
                // value1 is never assigned, so this always stores null data.
                _ddo.setData(dataId, value1);
            } else {
                if (opt == 0) {
                    proper = 1;
                    standardtype = new Short(proper);
                    _ddo.addDataProperty(dataId, "type", standardtype);
                    _ddo.setData(dataId, value);
                } else if (opt == 1) {
                    proper = 8;
                    standardtype = new Short(proper);
                    _ddo.addDataProperty(dataId, "type", standardtype);
                    // Hour, minute and second are used only for option 1. The string itself is
                    // ignored in that case.
                    timeVar = new DKTime(iHour, iMinute, iSecond);
                    _ddo.setData(dataId, timeVar);
                }
            }
        }
    }

    /**
     * Sets data for operations with string and long values.
     * @param dataId Data index.
     * @param value String representation of the value to be set.
     * @param propertyValue Type of the data.
     * @throws DKException datastore error.
     * @throws Exception "catch-all" exception
     * 
     */
    public void setStringData(short dataId, String value, short propertyValue) throws DKException, Exception {
        // the value of property
        Object value1 = null;
        int opt = 0;
        // used to store the short value
        // of the property since
        // it can be one of many types
        short proper = 0;
        Short dttype = null;
        Integer intvalue = null;
        Short standardtype = null;

        // the datastore type
        opt = ((Integer) _ds.getOption(58)).intValue();

        // A null value sets nothing. Note that the propertyValue range is checked only when the
        // option is 1.
        if (value != null) {
            if (value.equals("")) {
                // if null value
                if (opt == 0) {
                    proper = 1;
                    dttype = new Short(proper);
                    _ddo.addDataProperty(dataId, "type", dttype);
                } else if (opt == 1) {
                    // With option 1, a propertyValue of 0 or anything above 6 raises DKUsageError
                    // before any property is added. With option 0, every propertyValue is
                    // accepted.
                    switch(propertyValue) {
                        case 0:
                            // should not happen
                            // a BAD state
                            throw new DKUsageError(DKMessage.getMessage(396), propertyValue);

                        case 1:
                            proper = 1;
                            dttype = new Short(proper);
                            _ddo.addDataProperty(dataId, "type", dttype);
                            break;

                        case 2:
                            proper = 1;
                            dttype = new Short(proper);
                            _ddo.addDataProperty(dataId, "type", dttype);
                            break;

                        case 3:
                            proper = 3;
                            dttype = new Short(proper);
                            _ddo.addDataProperty(dataId, "type", dttype);
                            break;

                        case 4:
                            proper = 4;
                            dttype = new Short(proper);
                            _ddo.addDataProperty(dataId, "type", dttype);
                            break;

                        case 5:
                            proper = 1;
                            dttype = new Short(proper);
                            _ddo.addDataProperty(dataId, "type", dttype);
                            break;

                        case 6:
                            proper = 1;
                            dttype = new Short(proper);
                            _ddo.addDataProperty(dataId, "type", dttype);
                            break;

                        default:
                            throw new DKUsageError(DKMessage.getMessage(396), propertyValue);

                    }// switch
                }// end if else
                // The null data is stored only after the type property has been added, and is
                // skipped if the switch above throws.
                _ddo.setData(dataId, value1);
            } else {
                // if the string is not null
                if (opt == 0) {
                    proper = 1;
                    standardtype = new Short(proper);
                    _ddo.addDataProperty(dataId, "type", standardtype);
                    _ddo.setData(dataId, value);
                } else if (opt == 1) {
                    // Types 1, 2, 5 and 6 keep the string. Type 3 parses it into a Short and type
                    // 4 into an Integer.
                    switch(propertyValue) {
                        case 0:
                            // should not happen
                            // a BAD state
                            throw new DKUsageError(DKMessage.getMessage(396), propertyValue);

                        case 1:
                            proper = 1;
                            standardtype = new Short(proper);
                            _ddo.addDataProperty(dataId, "type", standardtype);
                            _ddo.setData(dataId, value);
                            break;

                        case 2:
                            proper = 1;
                            standardtype = new Short(proper);
                            _ddo.addDataProperty(dataId, "type", standardtype);
                            _ddo.setData(dataId, value);
                            break;

                        case 3:
                            proper = 3;
                            standardtype = new Short(proper);
                            _ddo.addDataProperty(dataId, "type", standardtype);
                            // A non-numeric string, or one outside -32768 to 32767 such as
                            // "40000", throws NumberFormatException after the type property has
                            // already been added.
                            standardtype = new Short(value);
                            _ddo.setData(dataId, standardtype);
                            break;

                        case 4:
                            proper = 4;
                            standardtype = new Short(proper);
                            _ddo.addDataProperty(dataId, "type", standardtype);
                            // Parsing follows Integer rules, so "12" becomes 12 and "1.5" throws
                            // NumberFormatException.
                            intvalue = new Integer(value);
                            _ddo.setData(dataId, intvalue);
                            break;

                        case 5:
                            proper = 1;
                            standardtype = new Short(proper);
                            _ddo.addDataProperty(dataId, "type", standardtype);
                            _ddo.setData(dataId, value);
                            break;

                        case 6:
                            proper = 1;
                            standardtype = new Short(proper);
                            _ddo.addDataProperty(dataId, "type", standardtype);
                            _ddo.setData(dataId, value);
                            break;

                        default:
                            throw new DKUsageError(DKMessage.getMessage(396), propertyValue);

                    }// switch
                }// end if else
            }// not equals ""
        }
    }

    /**
     * Sets data for operations with timestamp values.
     * @param dataId Data index.
     * @param value String representation of timestamp value.
     * @param propertyValue The data type.
     * @throws DKException datastore error.
     * @throws Exception "catch-all" exception
     * 
     */
    public void setTimestampData(short dataId, String value, short propertyValue) throws DKException, Exception {
        // the value of property
        Object value1 = null;
        short proper = 1;
        int opt = 0; // the datastore type
        DKTimestamp timestampVar = null;
        Short timestamptype = null;

        // get the datastore type
        opt = ((Integer) _ds.getOption(58)).intValue();

        // Same null and empty-string rules as setDateData. The non-empty string is stored as it is
        // for option 0 and parsed into a DKTimestamp for option 1.
        if (value != null) {
            if (value.equals("")) {
                // treat as null data
                if (opt == 0) {
                    proper = 1;
                    timestamptype = new Short(proper);
                    _ddo.addDataProperty(dataId, "type", timestamptype);
                } else if (opt == 1) {
                    proper = 9;
                    timestamptype = new Short(proper);
                    _ddo.addDataProperty(dataId, "type", timestamptype);
                }
                _ddo.setData(dataId, value1);
            } else {
                if (opt == 0) {
                    proper = 1;
                    timestamptype = new Short(proper);
                    _ddo.addDataProperty(dataId, "type", timestamptype);
                    _ddo.setData(dataId, value);
                } else if (opt == 1) {
                    proper = 9;
                    timestamptype = new Short(proper);
                    _ddo.addDataProperty(dataId, "type", timestamptype);
                    // The string must be in the form DKTimestamp.valueOf accepts, or the parse
                    // fails after the type property has been added.
                    timestampVar = (DKTimestamp) DKTimestamp.valueOf(value);
                    _ddo.setData(dataId, timestampVar);
                }
            }
        }
    }

    /**
     * Sets data for operations with integer values.
     * @param dataId Data index.
     * @param intData Integer value.
     * @throws DKException datastore error.
     * @throws Exception "catch-all" exception
     * 
     */
    public void setIntData(short dataId, int intData) throws DKException, Exception {
        // the value of property
        Object value = null;
        short proper = 1;
        int opt = 0;
        Integer intvalue = null;
        String strvalue = null;
        Short standardtype = null;

        // the datastore type
        opt = ((Integer) _ds.getOption(58)).intValue();

        // parse the data
        intvalue = new Integer(intData);
        // convert the intvalue to string
        strvalue = intvalue.toString();

        // With option 0 the number is stored as its decimal string, for example -42 becomes "-42".
        // With option 1 it is stored as an Integer.
        if (opt == 0) {
            proper = 1;
            standardtype = new Short(proper);
            _ddo.addDataProperty(dataId, "type", standardtype);
            value = strvalue;
        } else if (opt == 1) {
            proper = 4;
            standardtype = new Short(proper);
            _ddo.addDataProperty(dataId, "type", standardtype);
            value = intvalue;
        }
        // For option values other than 0 or 1, value stays null, so null data is stored with no
        // type property.
        _ddo.setData(dataId, value);
    }

    /**
     * Sets data for operations with double values.
     * @param dataId Data index.
     * @param doubleData The double value.
     * @throws DKException datastore error.
     * @throws Exception "catch-all" exception
     * 
     */
    public void setDoubleData(short dataId, double doubleData) throws DKException, Exception {
        // the value of property
        Object value = null;
        short proper = 1;
        int opt = 0;
        String strvalue = null;
        Short standardtype = null;
        Double doubleObj = null;

        // get the datastore type
        opt = ((Integer) _ds.getOption(58)).intValue();

        // if the data is string
        if (opt == 0) {
            // Double.toString decides the text, for example 0.5 gives "0.5" and 1e10 gives
            // "1.0E10".
            doubleObj = new Double(doubleData);
            // convert the double to string
            strvalue = doubleObj.toString();
            proper = 1;
            standardtype = new Short(proper);
            _ddo.addDataProperty(dataId, "type", standardtype);
            value = strvalue;
            _ddo.setData(dataId, value);
        } else if (opt == 1) {
            // For option values other than 0 or 1, this method adds neither a type property nor
            // data.
            proper = 10;
            standardtype = new Short(proper);
            _ddo.addDataProperty(dataId, "type", standardtype);
            doubleObj = new Double(doubleData);
            _ddo.setData(dataId, doubleObj);
        }

    }

    /**
     * Sets data for operations with empty parts.
     * @param dataId the data index
     */
    public void setDKParts(short dataId) throws DKException, Exception {
        // create a DKParts
        _col = new DKParts();
        // set the tracking log
        ((DKParts) _col).setTracking(false);
        // The same collection object is kept in _col, so setXDO can append to it and partsComp can
        // turn tracking back on once filling is done.
        _ddo.setData(dataId, _col);
    }

    /**
     * Sets data for operations with empty folders.
     * @param dataId the data index
     */
    public void setDKFolder(short dataId) throws DKException, Exception {
        // create a DKFolder
        _col2 = new DKFolder();
        // set the tracking log
        ((DKFolder) _col2).setTracking(false);
        // The same collection object is kept in _col2, so setItem can append to it and folderComp
        // can turn tracking back on once filling is done.
        _ddo.setData(dataId, _col2);
    }

    /** Sets data for NULL operations with the specified data ID. */
    public void setNull(short dataId) throws DKException, Exception {
        // set the value to NULL
        _ddo.setNull(dataId);
    }

    /** Prepares parts for use. */
    public void partsComp() throws DKException, Exception {
        // turn tracking back on
        ((DKParts) _col).setTracking(true);
    }

    /** Prepares a folder for use. */
    public void folderComp() throws DKException, Exception {
        // turn tracking back on
        ((DKFolder) _col2).setTracking(true);
    }

    /**
     * Sets the information for the default item included in a search result.
     * 
     * @param strItemId The item ID.
     * @param nativeClassId The System id of index class.
     * @param itemType The item type.
     * @param fUpdatable 1 if the item is updatable.
     */
    public void setDDO(String strItemId, short nativeClassId, short itemType, int fUpdatable) throws DKException,
            Exception {
        // set the DDO with the item id and the class
        String entName = "";
        String displayName = "";
        String sMappedName = "";
        String[] arr = null;
        String sMapping = "";
        DKPid pid = null;
        int i = 0, cnt = 0;
        PIndexClassDefV4 classDef = null;
        DKQSubExpr qsubexpr = null;
        String className = null;
        PClassInfoStructV4 pDKClassInfo = null;
        PClassAttrStructV4[] aDKClassAttrInfo = null;
        dkSchemaMapping schemaMapping = null;
        dkAttrMapping attrMapping = null;

        // indicate data is nullable and transient
        boolean transientB = true;
        boolean nullableB = true;
        boolean updatableB;
        // get the pid
        pid = _ddo.getPid();

        // The option is read before the pid is touched. Only 0 and 1 add a type property to the
        // rank data below.
        int dstype = ((Integer) _ds.getOption(58)).intValue();

        // Only exactly 1 means updatable, and every other value gives false.
        if (fUpdatable == 1) {
            updatableB = true;
        } else
            updatableB = false;

        // set pid
        pid.setDatastoreType(_ds.datastoreType());
        pid.setDatastoreName(_ds.datastoreName());

        // set the class into pid
        classDef = _schema.classDef(nativeClassId);
        // The class name becomes the pid object type and also the base class name that addData,
        // isIncludedItem and setItem compare against.
        className = classDef.name();
        pid.setObjectType(className);

        // set the base class name
        _indexClassName = className;

        // The pid is taken from _ddo, changed in place and set back, so newDDO must have been
        // called first.
        pid.setId(strItemId);
        _ddo.setPid(pid);

        // set class name in DDO
        _ddo.setObjectType(className);

        // add the item type and index class
        // must add to properties list
        // since the set action will put the values
        // in the properties' area
        Short its = new Short(itemType);
        _ddo.addProperty("item-type", its);

        Short ics = new Short(nativeClassId);
        _ddo.addProperty("index class", ics);

        Boolean bu = new Boolean(updatableB);
        _ddo.addProperty("updatable", bu);

        // get the attr info
        classDef.getAttrInfo();
        // setup class attribute info
        // struct
        pDKClassInfo = classDef.getClassInfo();
        // get Class info array start address
        aDKClassAttrInfo = pDKClassInfo.pClassAttrStruct;
        // get pointer to class attribute
        // struct
        _clsInfo = pDKClassInfo.cNativeClassInfoStruct;
        // get pointer to
        // cClassAttrStruct array
        _attrInfo = pDKClassInfo.cNativeAttrInfoStruct;

        // if this call is for combined query
        // we need to add the DKRank item
        if (_combinedQry) {
            // The rank data is added before any display attributes, so it comes first among the
            // data of a combined-query DDO.
            short rank = _ddo.addData("DKRank");
            // the rank is typed as a string for datastore type 0
            // and as an integer for datastore type 1
            if (dstype == 0) {
                Short dttype = new Short((short) 1);
                _ddo.addDataProperty(rank, "type", dttype);
            } else if (dstype == 1) {
                Short dttype = new Short((short) 4);
                _ddo.addDataProperty(rank, "type", dttype);
            }

            // set as transient and nullable
            Boolean transientBool = new Boolean(transientB);
            _ddo.addDataProperty(rank, "transient", transientBool);
            Boolean nullableBool = new Boolean(nullableB);
            _ddo.addDataProperty(rank, "nullable", nullableBool);
        }

        // here we also need to add every attribute
        // if content or has attribute flag on
        // unless if the query expression is specified.
        if (_qe != null) {
            // Only the first sub-query whose entity name equals the class name set above is used.
            // The loop ends as soon as namefound becomes 1.
            int namefound = 0;
            cnt = _qe.subQueryCount();
            entName = _ddo.getObjectType();

            for (i = 0; i < cnt && namefound == 0; i++) {
                qsubexpr = _qe.getSubQuery(i);
                if (qsubexpr.getEntityName().equals(entName)) {
                    namefound = 1;
                    sMapping = qsubexpr.getMappingName();
                    arr = qsubexpr.getDisplayList();

                    // if specific a list of attributes for display
                    if (arr != null && !sMapping.equals("")) {
                        // set the object type to the name
                        // of the mapping object
                        _ddo.setObjectType(sMapping);
                        // When a display list and a mapping are both given, the DDO object type
                        // becomes the mapping name. This happens even when neither content nor
                        // attribute-only is requested, and isIncludedItem and setItem later look
                        // the mapping up by that object type.
                        if ((_content != 0) || (_attrOnly != 0)) {
                            // find the mapped name of each display list
                            // entry and add the data with such mapped name
                            // to the DDO we return
                            schemaMapping = _ds.getMapping(sMapping);
                            // check the mapping exists
                            // this will imply this is a
                            // mapped class
                            if (schemaMapping != null) {
                                // _fMapped is only ever set to true in this class, so once one
                                // item has a mapping, isIncludedItem treats the query as mapped
                                // for the rest of this object's life.
                                _fMapped = true;
                            }

                            // The mapped attribute slots are added here, one per mapped
                            // display-list entry, so that addData can later find them with dataId
                            // instead of adding them.
                            for (int k = 0, len = arr.length; schemaMapping != null && k < len; k++) {
                                // get item mapping from mapping object
                                attrMapping = schemaMapping.getAttrMappingByMapToName(arr[k]);
                                if (attrMapping != null) {
                                    sMappedName = attrMapping.getMappedAttrName();
                                    // display name now contains the mapped
                                    // name of the attr
                                    displayName = sMappedName;
                                    // add the attribute to the DDO
                                    _ddo.addData(displayName);
                                }
                            }
                        }
                    }
                    // the case of no display list and multiple attributes
                    else if (arr == null && !sMapping.equals("")) {
                        // set the object type to the name
                        // of the mapping object
                        _ddo.setObjectType(sMapping);
                        // the case for this is that
                        // all the attributes of
                        // this class should be returned
                        if ((_content != 0) || (_attrOnly != 0)) {
                            // With a mapping but no display list, every attribute mapping adds one
                            // data slot, in the order listAttrMappings returns them.
                            schemaMapping = _ds.getMapping(sMapping);
                            DKSequentialCollection col = schemaMapping == null ? null
                                    : (DKSequentialCollection) schemaMapping.listAttrMappings();
                            if (col != null) {
                                dkIterator iter = col.createIterator();
                                while (iter.more()) {
                                    dkAttrMapping attrMap = (dkAttrMapping) iter.next();
                                    displayName = attrMap.getMappedAttrName();
                                    // add the attr one by one
                                    _ddo.addData(displayName);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Determines whether the item should be included in the result set for the current query and
     * filter type.
     * 
     * @param nClass The System id of the index class to which the item to be checked belongs.
     * @return 1 if the item should be included in the result, otherwise 0.
     */
    public int isIncludedItem(short nClass) throws DKException, Exception {
        // the return value
        int rv = 0;
        String entName = "";
        dkSchemaMapping schemaMapping = null;

        _ddo.getPidObject();
        // get the index class name
        entName = _schema.classDef(nClass).name();

        // The mapping is only looked up when the item belongs to the base class. For any other
        // class, schemaMapping stays null.
        if (_indexClassName.equals(entName)) {
            entName = _ddo.getObjectType();
            schemaMapping = _ds.getMapping(entName);
        }

        // An item is left out only when the query is mapped, partial objects are off, and no
        // mapping was found. For example, with _fMapped true and _consent 0, an item from a
        // non-base class returns 0.
        if (_fMapped == false || _consent != 0 || schemaMapping != null) {
            rv = 1;
        } else {
            rv = 0;
        }

        return rv;
    }

    /**
     * Sets the information for the item selected from a DDO object.
     * 
     * @param strItemId The item ID.
     * @param nativeClassId The System id of index class.
     * @param itemType The item type.
     * @param fUpdatable 1 if the item is updatable.
     */
    public void setItem(String strItemId, short nativeClassId, short itemType, int fUpdatable) throws DKException,
            Exception {
        // create a DDO for this item
        _ddo2 = new DKDDO(_ds, "");
        // get its pid
        DKPid pid = _ddo2.getPid();
        // A new _ddo2 is made for every call and appended to _col2, so setDKFolder must have
        // created _col2 first. setDDO must also have set _ddo and _indexClassName.
        String entName = "";
        boolean updatableB = false;
        String className = null;
        // indicate data is transient
        boolean transientB = true;
        int dstype = ((Integer) _ds.getOption(58)).intValue();
        // set updatable flag

        if (fUpdatable == 1) {
            updatableB = true;
        }

        // set pid
        pid.setDatastoreType(_ds.datastoreType());
        pid.setDatastoreName(_ds.datastoreName());

        // set class to be the main Index Class
        // set the class into pid
        className = _schema.classDef(nativeClassId).name();

        // For an item of the base class, the class name is replaced by the mapping name when the
        // current DDO object type names an existing mapping. Items of other classes keep their
        // index class name.
        if (_indexClassName.equals(className)) {
            entName = _ddo.getObjectType();
            if (null != _ds.getMapping(entName)) {
                className = entName;
            }
        }
        // The pid and the object type get the same possibly-mapped name.
        pid.setObjectType(className);
        pid.setId(strItemId);
        // set into DDO
        _ddo2.setPid(pid);
        // set object type into DDO
        _ddo2.setObjectType(className);
        // add the item type and index class
        // must add to properties list
        // since the set action will put the values
        // in the properties' area
        Short its = new Short(itemType);
        _ddo2.addProperty("item-type", its);
        Short ics = new Short(nativeClassId);
        _ddo2.addProperty("index class", ics);
        Boolean bu = new Boolean(updatableB);
        _ddo2.addProperty("updatable", bu);

        // if this call is for combined query
        // we need to add the DKRank item
        if (_combinedQry) {
            short rank = _ddo2.addData("DKRank");
            // the rank is typed as a string for datastore type 0
            // and as an integer for datastore type 1
            if (dstype == 0) {
                Short dttype = new Short((short) 1);
                _ddo2.addDataProperty(rank, "type", dttype);
            } else if (dstype == 1) {
                Short dttype = new Short((short) 4);
                _ddo2.addDataProperty(rank, "type", dttype);
            }

            // set as transient
            Boolean transientBool = new Boolean(transientB);
            _ddo2.addDataProperty(rank, "transient", transientBool);
        }

        // add the item to the folder collection
        _col2.addElement(_ddo2);
    }

    /**
     * Sets the information for an individually selected XDO that is affiliated with the item
     * returned in a search result.
     * 
     * @param pid Unused.
     * @param strPrimaryId The primary id of the XDO.
     * @param nPartId The part id of the XDO.
     * @param strRepType The representation type.
     * @param fContentClass Class that indicates the content class.
     * @param nAffType Value indicating the type of affiliation between this part
     *        and some other table of contents.
     * @param nTotalSize Length of the data in bytes.
     * @param nPageNumber Page number of the affiliated annotation.
     * @param nPart Part number of the affiliated annotation.
     * @param x X position of the affiliated annotation.
     * @param y Y position of the affiliated annotation.
     * @param createTS Time stamp that identifies when the object was created.
     * @param updateTS Time stamp that identifies when the object was last updated.
     */
    public void setXDO(String pid, String strPrimaryId, int nPartId, String strRepType, int fContentClass,
                       int nAffType, int nTotalSize, int nPageNumber, int nPart, short x, short y, String createTS,
                       String updateTS) throws DKException, Exception {
        // the blob
        DKBlobV4 blob = new DKBlobV4(_ds);
        // pid for blob
        DKPidXDOV4 dpid = new DKPidXDOV4();

        // set the datastore type
        dpid.setDatastoreType(_ds.datastoreType());
        // The blob is appended to _col, so setDKParts must have created _col before any call to
        // this method.
        dpid.setDatastoreName(_ds.datastoreName());

        // set the class
        dpid.setObjectType(blob.getObjectType());

        // set the id
        dpid.setPrimaryId(strPrimaryId);
        // Primary id and part id together identify the part. The pid string argument is not used
        // to build them.
        dpid.setPartId(nPartId);

        // set the pid into the blob
        blob.setPid(dpid);

        // set the representation type
        blob.setRepType(strRepType);

        // set the content class
        blob.setContentClass(fContentClass);

        // set the affiliated type
        blob.setAffiliatedType(nAffType);

        // set the size
        blob.setSize(nTotalSize);

        // set the creation time stamp
        blob.setCreatedTimestamp(createTS);

        // set the update time stamp
        blob.setUpdatedTimestamp(updateTS);

        // for affiliated type 8
        // we add the DKAnnotation object
        if (nAffType == 8) {
            // create a dummy DKAnnotation
            DKAnnotation ann = new DKAnnotation();
            // set the pageNumber
            (ann).setPageNumber(nPageNumber);
            // set the partnumber
            (ann).setPart(nPart);
            // set x
            (ann).setX(x);
            // set y
            (ann).setY(y);
            // set it to the blob
            blob.setAffiliatedData(ann);
        }

        // indicate that this blob has dummy tocs
        blob.setAffTocFlag(true);

        // add it to the collection
        _col.addElement(blob);
    }

    /** Returns the position in the list of criteria the search needs to process. */
    public int getPosition() {
        return _position;
    }

    /**
     * Sets the position in the list of criteria the search needs to process.
     * 
     * @param position the position in the list of criteria the search needs to process
     */
    public void setPosition(int position) {
        _position = position;
    }

    /**
     * Returns whether a template or content should be returned.
     * 
     * @return whether content should be returned.
     */
    public int getContent() {
        return _content;
    }

    /**
     * Returns whether to return partial or full result set.
     * 
     * @return whether partial objects should be returned.
     */
    public int getConsent() {
        return _consent;
    }

    /**
     * Returns whether to return attribute only.
     * 
     * @return whether only attributes should be returned.
     */
    public int getAttrOnly() {
        return _attrOnly;
    }

    /**
     * Returns the query type (the index class or the item type).
     * 
     * @return the query type (the index class or the item type).
     */
    public String typeQuery() {
        return _strTypeQry;
    }

    /**
     * Returns the filter type.
     * 
     * @return the filter type.
     */
    public String typeFilter() {
        return _strTypeFilter;
    }

    /**
     * Returns the session.
     * 
     * @return the session.
     */
    public int session() {
        return _session;
    }

    /**
     * Returns the transaction session.
     * 
     * @return the transaction session, or 0 if there is no transaction connection.
     */
    public int transactionSession() throws DKException, Exception {
        int rv = 0;
        DKHandle h = _ds.transactionConnection();
        // Without a transaction connection the result is 0. Otherwise the handle must be an
        // Integer.
        if (h != null) {
            rv = ((Integer) h.handle()).intValue();
        }
        return rv;
    }

    /**
     * Returns the result.
     * 
     * @return the result.
     */
    public int getResult() {
        return _result;
    }

    /**
     * Sets the result.
     * 
     * @param result the result
     */
    public void setResult(int result) {
        _result = result;
    }

    /**
     * Returns the number of result items.
     * 
     * @return the number of result items.
     */
    public int getNItems() {
        return _nItems;
    }

    /**
     * Sets the number of result items.
     * 
     * @param nItems the number of result items.
     */
    public void setNItems(int nItems) {
        _nItems = nItems;
    }

    /**
     * Returns the Work In Progress status for the search.
     * 
     * @return _iWIPStatus the Work In Progress status for the search.
     */
    public int getWIPStatus() {
        return _iWIPStatus;
    }

    /**
     * Returns whether a suspended item should be returned in the search result.
     * 
     * @return the user suspension setting.
     */
    public int getSuspend() {
        return _iSuspend;
    }

    /**
     * Returns the number of criteria.
     * 
     * @return the number of criteria.
     */
    public int numberOfCriteria() {
        // This counts the criteria added through addCriteria. findCriteria selects one of them by
        // index.
        return _colCriteria.numberOfElements();
    }

    /**
     * Adds a criteria.
     * 
     * @param nativeClassId The IndexClass System id.
     * @param nMax Maximum number of items to include in the result set.
     * @param strQuery Query string.
     */
    public void addCriteria(int nativeClassId, int nMax, String strQuery) {
        // create the criteria
        PCriteriaV4 cri = new PCriteriaV4(nativeClassId, nMax, strQuery);
        // add the criteria
        _colCriteria.add(cri);
    }

    /**
     * Selects the criteria at the given index as the current one.
     * 
     * @param index the index in the list.
     */
    public void findCriteria(int index) {
        // get the criteria at the given index
        _criteria = (PCriteriaV4) _colCriteria.elementAt(index);
    }

    /** Returns the current IndexClass System id. */
    public int currentIndexClass() {
        // These current-criteria getters need findCriteria to have been called first, because
        // _criteria is null until then.
        return _criteria.indexClass();
    }

    /** Returns the current maximum number of items. */
    public int currentMaxResults() {
        return _criteria.maxResults();
    }

    /** Returns the current query string. */
    public String currentQuery() {
        return _criteria.query();
    }

    /** Returns MemberListReq property. */
    public int getMemListReq() {
        return _memListReq;
    }

    /** Sets MemberListReq property. */
    public void setMemListReq(int memListReq) {
        _memListReq = memListReq;
    }

    /**
     * Returns the item ID for a search result item.
     * 
     * @param nIndex index to the search-result item.
     * @return the item ID for a search result item.
     */
    public String getItemID(int nIndex) {
        String iid = "";
        // With no array set, the result is "". An index outside the array throws
        // ArrayIndexOutOfBoundsException.
        if (_itemIDs != null) {
            iid = _itemIDs[nIndex];
        }
        return iid;
    }

    /**
     * Sets the array of item IDs for the search result.
     * 
     * @param a the array of item IDs for the search result.
     */
    public void setItemIDs(String[] a) {
        _itemIDs = a;
    }

    /**
     * Returns the rank associated with a search-result item.
     * 
     * @param nIndex index to the search-result item.
     * @return the rank associated with a search-result item.
     */
    public int getRank(int nIndex) {
        int rank = 0;
        // With no array set, the rank is 0. An index outside the array throws
        // ArrayIndexOutOfBoundsException.
        if (_ranks != null) {
            rank = _ranks[nIndex];
        }
        return rank;
    }

    /**
     * Sets the array of ranks for the search result.
     * 
     * @param a the array of ranks for the search result.
     */
    public void setRanks(int[] a) {
        _ranks = a;
    }

    /** Destroys the object. */
    public void destroy() {
        // After destroy, any method that uses these fields throws NullPointerException. The int
        // and flag fields keep their values.
        _ds = null;
        _colCriteria = null;
        _criteria = null;
        _ddo = null;
        _ddo2 = null;
        _col = null;
        _col2 = null;
        _schema = null;
        _qe = null;
        _itemIDs = null;
        _ranks = null;
    }

    // the boolean variable for getting whether the class is a mapped class
    private boolean _fMapped = false;

    private final static String copyright = "\n\n" + "Licensed Materials - Property of Example Corp\n"
                                            + "Example Content Server Enterprise Edition V8  (program number 0000-X00)\n"
                                            + "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
                                            + "US Government Users Restricted Rights - Use, duplication or\n"
                                            + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

}
