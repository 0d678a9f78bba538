package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantIP;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefIP;
import com.ibm.mm.sdk.common.DKEntityDefIP;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdIP;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKParametricQuery;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKQExpr;
import com.ibm.mm.sdk.common.DKQSubExpr;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkDatastoreIntIP;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.internal.PKeyStringCollection;
import com.ibm.mm.sdk.internal.PResultRecordIP;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Datastore that runs queries, adds, deletes, retrieves and updates folder and document objects,
 * and keeps registries of schema mappings and extensions. The per-call fields _natObjectType and
 * _mapping are overwritten by every object operation, so those operations share state on one
 * instance.
 */
public class DKDatastoreIP extends dkAbstractDatastore implements dkDatastoreIntIP, DKConstantIP, DKMessageIdIP {

    private Hashtable _smap = new Hashtable<>();
    private boolean _connected;
    private String _datastore_name = null;
    private String _datastore_type = null;
    private DKHandle _handle = null;
    private String _user_name = null;
    private DKDatastoreDefIP _dsDef;
    private PKeyStringCollection _extensionList;

    private String _natObjectType;
    private dkCollection _mapping;

    /**
     * Runs a prepared query and returns its cursor. Only query language type 3 is accepted, and
     * the query always runs with null parameters.
     */
    public dkResultSetCursor execute(dkQuery query)
        throws DKException, Exception {
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ DKDatastoreIP::execute(dkQuery query) " + this);
        DKNVPair parms[] = null;
        // A null query is reported with message 303, and the message ends in "[null]".
        if (query == null) {
            String msg = "";
            msg = DKMessage.getMessage(303);
            msg += " [";
            msg += query;
            msg += "]";
            throw new DKUsageError(msg,303);
        }

        if (query.qlType() != 3) {
            String msg = "";
            msg = DKMessage.getMessage(303);
            msg += " [";
            msg += query.qlType();
            msg += "]";
            throw new DKUsageError(msg,303);
        }
        query.execute(parms);
        dkResultSetCursor rsc = query.resultSetCursor();
        // A query that produced no cursor still gives the caller a non-null cursor bound to this
        // datastore.
        if (rsc == null) {
            rsc = new DKResultSetCursorIP(this);
        }
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- DKDatastoreIP::execute(dkQuery query) " + this);
        return (rsc);
    }

    /**
     * Runs a compound query expression. It returns null, not a cursor, when translation yields no
     * expression.
     */
    public dkResultSetCursor execute(DKCQExpr cqe) throws DKException, Exception {
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ DKDatastoreIP::execute(DKCQExpr cqe) " + this);
        if (cqe == null) {
            String msg = "";
            msg = DKMessage.getMessage(303);
            msg += " [";
            msg += cqe;
            msg += "]";
            throw new DKUsageError(msg,303);
        }
        DKCQExpr cqe_1 = null;
        DKQExpr qe = null;
        DKQExpr qe_left = null;
        DKQExpr qe_right;
        short qty;

        if (cqe.isTranslation() == true) {
            cqe_1 = translate(cqe);
        } else {
            cqe_1 = cqe;
        }
        // Translation may produce nothing. The caller then gets null instead of an exception.
        if (cqe_1 == null) {
            return null;
        }

        qe = cqe_1.getQueryExpr();
        qe_left = qe.left();
        qe_right = qe.right();
        // Only a single expression is supported. Any left or right operand makes this a combined
        // query, which is rejected with 341.
        if ((qe_left != null)|| (qe_right != null)) {
            String msg = "";
            msg = DKMessage.getMessage(341);
            msg += (getClass()).getName();
            msg += ".execute(combined query) ";
            throw new DKUsageError(msg, 341);
        }
        qty = qe.getQLType();
        switch ( qty ) {
        case 3:
            boolean qryrequested = false;
            DKQSubExpr sbqry = null;
            int numqrys = qe.subQueryCount();
            int i;

            // a query is needed when a subquery has no mapping or carries a query term
            for (i = 0; i < numqrys; i++) {
                sbqry = qe.getSubQuery(i);
                // getMappingName must not return null here, since equals is called on it directly.
                String mapname = sbqry.getMappingName();
                if (!mapname.equals("")) {
                    if ((sbqry.getQueryTerm()) != null) {
                        qryrequested = true;
                    }
                } else {
                    qryrequested = true;
                }
            }
            DKResultSetCursorIP cus_1 = null;
            // With no query needed, every subquery is mapped and carries no term, so the cursor is
            // built without the expression.
            if (qryrequested == true) {
                cus_1 = new DKResultSetCursorIP(this, qe);
            } else {
                cus_1 = new DKResultSetCursorIP(this);
            }

            if (cus_1 == null) {
                cus_1 = new DKResultSetCursorIP(this);
            }
            if (logger.isEnabled_trace_entry_exit())
                logger.trace_entry_exit("- DKDatastoreIP::execute(DKCQExpr cqe) " + this);
            return cus_1;
        default:
            String msg;
            msg = DKMessage.getMessage(303);
            msg += " [";
            msg += qty;
            msg += "]";
            throw new DKUsageError(msg,303);
        }
    }

    /**
     * The query runs on the calling thread, so its exceptions reach the caller before any thread
     * starts. Only delivery to the callback runs in the background.
     */
    public void executeWithCallback(dkQuery query, dkCallback cb)
        throws DKException, Exception {
        dkResultSetCursor rsc = null;
        PCallbackThreadIP cb_thread = null;
        rsc = execute(query);
        cb_thread = new PCallbackThreadIP(this, rsc, cb);
        // A daemon thread does not keep the JVM alive, so pending callbacks can be lost at exit.
        cb_thread.setDaemon(true);
        cb_thread.start();
    }

    public void executeWithCallback(String queryCommand, short qltype, DKNVPair parms[], dkCallback cb)
        throws DKException, Exception {
        dkResultSetCursor rsc = null;
        PCallbackThreadIP cb_thread = null;
        rsc = execute(queryCommand, qltype, parms);
        cb_thread = new PCallbackThreadIP(this, rsc, cb);
        cb_thread.setDaemon(true);
        cb_thread.start();
    }

    public void executeWithCallback(DKCQExpr cqExpr, dkCallback cb)
        throws DKException, Exception {
        dkResultSetCursor rsc = null;
        PCallbackThreadIP cb_thread = null;
        rsc = execute(cqExpr);
        cb_thread = new PCallbackThreadIP(this, rsc, cb);
        cb_thread.setDaemon(true);
        cb_thread.start();
    }

    /**
     * Only the command text is checked and used. The qltype and parms arguments do not affect the
     * query created here.
     */
    public dkQuery createQuery(String queryCommand, short qltype, DKNVPair parms[])
        throws DKException, Exception {
        dkQuery qry = null;
        if (queryCommand == null) {
            String msg = "";
            msg = DKMessage.getMessage(303);
            msg += " [";
            msg += queryCommand;
            msg += "]";
            throw new DKUsageError(msg,303);
        }
        qry = new DKParametricQuery(this, queryCommand);
        return (qry);
    }

    public dkQuery createQuery(DKCQExpr cqExpr)
        throws DKException, Exception {
        dkQuery qry = null;
        if (cqExpr == null) {
            String msg = "";
            msg = DKMessage.getMessage(303);
            msg += " [";
            msg += cqExpr;
            msg += "]";
            throw new DKUsageError(msg,303);
        }
        qry = new DKParametricQuery(this, cqExpr);
        return (qry);
    }

    /**
     * Stores a new folder or document and copies the resulting pid back onto the caller's object.
     */
    public void addObject(dkDataObject obj)
        throws DKException, Exception {
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ DKDatastoreIP::addObject(dkDataObject ddo) " + this);
        _verifyObject(obj);
        DKDDO ddo = (DKDDO) obj;
        DKPid pid =  ddo.getPidObject();
        boolean setPid = true;

        // A pid with zero id strings, or with only empty ones, counts as new. One non-empty id
        // string is enough to reject the object with 398.
        for ( int i1 = 0; i1 < pid.getIdStringCount(); i1++ ) {
            if ( pid.getIdString(i1).equals("") == false ) {
                setPid = false;
                break;
            }
        }
        // a new object must not carry any id strings yet
        if ( setPid == false ){
            throw new DKUsageError(DKMessage.getMessage(398),398);
        }

        String nativeObjectType = ddo.getObjectType();
        _natObjectType = nativeObjectType;
        // Cleared so that a mapping left by an earlier call is not carried into this one.
        _mapping = null;
        _getMappingInfo(ddo);
        translateDDO(ddo, _natObjectType, _mapping);
        int rc = 0;
        PResultRecordIP rr = new PResultRecordIP();
        DKEntityDefIP edef = (DKEntityDefIP) datastoreDef().getEntity(_natObjectType);
        // Folder types and the document type are the only ones that can be added. Any other type
        // is restored and then rejected with 399.
        if ((_natObjectType.equals(DK_IP_FOLD)) || (_natObjectType.equals(DK_IP_FOLDS))) {
            rc = addFolder(ddo, edef, rr);
        } else {
            if (_natObjectType.equals(DK_IP_DOC)) {
                rc = addDoc(ddo, edef, rr);
            } else {
                untranslateDDO(ddo, nativeObjectType, _mapping);
                throw new DKUsageError(DKMessage.getMessage(399),399);
            }
        }
        // The object is restored to its mapped form before the return code is checked, so it is
        // already restored if ProcessFafRc throws.
        untranslateDDO(ddo, nativeObjectType, _mapping);
        if (rc != 0) {
            // A return code of 1500 is treated like success and raises no error.
            if (rc != 1500) {
                ProcessFafRc(rc, rr, 394);
            }
        }
        ((DKDDO) obj).setPidObject(ddo.getPidObject());
        if (logger.isEnabled_debug()) {
            logger.debug(" DKDatastoreIP::addObject(dkDataObject ddo) " + "pidString: " + ((DKDDO) obj).getPidObject().pidString() + " " + this);
        }
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- DKDatastoreIP::addObject(dkDataObject ddo) " + this);
    }

    public void deleteObject(dkDataObject obj)
        throws DKException, Exception {
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ DKDatastoreIP::deleteObject(dkDataObject ddo) " + this);

        int rc = 0;
        PResultRecordIP rr = new PResultRecordIP();
        _verifyObject(obj);
        DKDDO ddo = (DKDDO) obj;

        DKPid pid = ddo.getPidObject();
        if (logger.isEnabled_debug()) {
            logger.debug(" DKDatastoreIP::deleteObject(dkDataObject ddo) " + "pidString: " + pid.pidString() + " " + this);
        }
        String nativeObjectType = ddo.getObjectType();
        _natObjectType = nativeObjectType;
        _mapping = null;
        _getMappingInfo(ddo);
        translateDDO(ddo, _natObjectType, _mapping);
        if ((_natObjectType.equals(DK_IP_FOLD)) || (_natObjectType.equals(DK_IP_FOLDS))) {
            // A folder pid must have exactly 3 id strings, and the first must be non-empty.
            if (pid.getIdStringCount() != 3 ||
                pid.getIdString(0).length() == 0) {
                untranslateDDO(ddo, nativeObjectType, _mapping);
                throw new DKUsageError(DKMessage.getMessage(390), 390);
            }
            rc = deleteFolder(ddo, rr);
        } else {
            if (_natObjectType.equals(DK_IP_DOC)) {
                // A document pid needs 8 id strings, a non-empty first one, and id 2 or id 7
                // non-empty. Id 3 may be empty only when id 0 is exactly 6 characters long. For
                // example, id 0 "ABCDEF" with an empty id 3 passes, but "ABCDE" fails with 390.
                if (pid.getIdStringCount() != 8 ||
                    pid.getIdString(0).length() == 0 ||
                    (pid.getIdString(2).length() == 0 &&
                     pid.getIdString(7).length() == 0) ||
                    (pid.getIdString(3).length() == 0 &&
                     pid.getIdString(0).length() != 6)) {
                    untranslateDDO(ddo, nativeObjectType, _mapping);
                    throw new DKUsageError(DKMessage.getMessage(390), 390);
                }
                rc = deleteDoc(ddo, rr);
            } else {
                throw new DKUsageError(DKMessage.getMessage(399),399);
            }
        }
        untranslateDDO(ddo, nativeObjectType, _mapping);
        if (rc != 0) {
            if (rc != 1500) {
                ProcessFafRc(rc, rr, 394);
            }
        }
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- DKDatastoreIP::deleteObject(dkDataObject ddo) " + this);
    }

    public void retrieveObject(dkDataObject obj)
        throws DKException, Exception {
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ DKDatastoreIP::retrieveObject(dkDataObject ddo) " + this);
        int rc = 0;
        PResultRecordIP rr = new PResultRecordIP();
        _verifyObject(obj);
        DKDDO ddo = (DKDDO) obj;
        DKPid pid =  ddo.getPidObject();
        if (logger.isEnabled_debug()) {
            logger.debug(" DKDatastoreIP::retrieveObject(dkDataObject ddo) " + "pidString: " + pid.pidString() + " " + this);
        }
        // The native type comes from the pid here, while the other operations read it from the
        // object.
        String nativeObjectType = pid.getObjectType();
        _natObjectType = nativeObjectType;
        _mapping = null;
        _getMappingInfo(ddo);
        translateDDO(ddo, _natObjectType, _mapping);
        DKEntityDefIP edef = (DKEntityDefIP) datastoreDef().getEntity(_natObjectType);
        // Attributes from the entity definition and mapping are added before the contents are
        // fetched.
        addAttrs(ddo, edef, _mapping, null, false);
        if ((_natObjectType.equals(DK_IP_FOLD)) || (_natObjectType.equals(DK_IP_FOLDS))) {
            if (pid.getIdStringCount() != 3 ||
                pid.getIdString(0).length() == 0) {
                untranslateDDO(ddo, nativeObjectType, _mapping);
                throw new DKUsageError(DKMessage.getMessage(390), 390);
            }
            rc = getFolderContents(ddo, nativeObjectType, edef, rr);
        } else {
            if (_natObjectType.equals(DK_IP_DOC)) {
                rc = getDocContents(ddo, edef, rr);
            } else {
                throw new DKUsageError(DKMessage.getMessage(399),399);
            }
        }
        if (rc != 0) {
            if (rc != 1500) {
                ProcessFafRc(rc, rr, 394);
            }
        }
        untranslateDDO(ddo, nativeObjectType, _mapping);
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- DKDatastoreIP::retrieveObject(dkDataObject ddo) " + this);
    }

    public void updateObject(dkDataObject obj)
        throws DKException, Exception {
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ DKDatastoreIP::updateObject(dkDataObject ddo) " + this);
        _verifyObject(obj);

        DKDDO ddo = (DKDDO) obj;
        DKPid pid =  ddo.getPidObject();

        if (logger.isEnabled_debug()) {
            logger.debug(" DKDatastoreIP::updateObject(dkDataObject ddo) " + "pidString: " + pid.pidString() + " " + this);
        }
        int rc = 0;
        PResultRecordIP rr = new PResultRecordIP();
        String nativeObjectType = ddo.getObjectType();
        _natObjectType = nativeObjectType;
        _mapping = null;
        _getMappingInfo(ddo);
        translateDDO(ddo, _natObjectType, _mapping);
        DKEntityDefIP edef = (DKEntityDefIP) datastoreDef().getEntity(_natObjectType);
        if ((_natObjectType.equals(DK_IP_FOLD)) || (_natObjectType.equals(DK_IP_FOLDS))) {
            // Updating a folder also requires id 1, which delete and retrieve do not check.
            if (pid.getIdStringCount() != 3 ||
                pid.getIdString(0).length() == 0 ||
                pid.getIdString(1).length() == 0) {
                untranslateDDO(ddo, nativeObjectType, _mapping);
                throw new DKUsageError(DKMessage.getMessage(390), 390);
            }
            rc = updateFolder(ddo, edef, rr);
        } else {
            if (_natObjectType.equals(DK_IP_DOC)) {
                // For update, ids 3 and 6 must always be non-empty. The 6-character exception that
                // delete allows for id 3 does not apply here.
                if (pid.getIdStringCount() != 8 ||
                    pid.getIdString(0).length() == 0 ||
                    (pid.getIdString(2).length() == 0 &&
                     pid.getIdString(7).length() == 0) ||
                    pid.getIdString(3).length() == 0 ||
                    pid.getIdString(6).length() == 0) {
                    untranslateDDO(ddo, nativeObjectType, _mapping);
                    throw new DKUsageError(DKMessage.getMessage(390), 390);
                }
                rc = updateDoc(ddo, edef, rr);
            } else {
                untranslateDDO(ddo, nativeObjectType, _mapping);
                throw new DKUsageError(DKMessage.getMessage(399),399);
            }
        }
        untranslateDDO(ddo, nativeObjectType, _mapping);
        if (rc != 0) {
            if (rc != 1500) {
                ProcessFafRc(rc, rr, 394);
            }
        }
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- DKDatastoreIP::updateObject(dkDataObject ddo) " + this);
    }

    public boolean isConnected() throws Exception {
        return _connected;
    }

    public String datastoreName() throws  Exception {
        return _datastore_name;
    }

    public String datastoreType() throws  Exception {
        return _datastore_type;
    }

    public DKHandle connection() throws Exception {
        return _handle;
    }

    /**
     * Always returns null, whatever name is passed.
     */
    public DKHandle handle(String datastoreName) throws Exception {
        return null;
    }

    public String userName() throws Exception {
        return _user_name;
    }

    /**
     * Always an empty collection. listServers returns the same thing.
     */
    public dkCollection listDataSources() throws DKException, Exception {
        return new DKSequentialCollection();
    }

    public String[] listDataSourceNames() throws DKException, Exception {
        return new String[0];
    }

    public Object listServers()
        throws DKException, Exception {
        return listDataSources();
    }

    public dkCollection listEntities()
        throws DKException, Exception {
        return datastoreDef().listEntities();
    }

    public String[] listEntityNames()
        throws DKException, Exception {
        return datastoreDef().listEntityNames();
    }

    public dkCollection listEntityAttrs(final String entityName)
        throws DKException, Exception {
        return datastoreDef().listEntityAttrs(entityName);
    }

    public String[] listEntityAttrNames(final String entityName)
        throws DKException, Exception {
        return datastoreDef().listEntityAttrNames(entityName);
    }

    public Object listSchema()
        throws DKException, Exception {
        return listEntities();
    }

    public Object listSchemaAttributes(final String schemaName)
        throws DKException, Exception {
        return listEntityAttrs(schemaName);
    }

    /**
     * The definition is created lazily on first use without locking, so concurrent first calls can
     * each create one.
     */
    public dkDatastoreDef datastoreDef() throws DKException, Exception {
        if (_dsDef == null) {
            _dsDef = new DKDatastoreDefIP (this);
        }
        return (_dsDef);
    }

    /**
     * Only a pair named "SCHEMA" whose value is a dkSchemaMapping is accepted. A mapping with the
     * same name replaces the earlier one. Hashtable rejects a null name with a
     * NullPointerException.
     */
    public String registerMapping(DKNVPair parms)
        throws DKException, Exception {
        String key, name, rc;
        key = parms.getName();

        if (key.equals("SCHEMA")) {
            dkSchemaMapping smap = (dkSchemaMapping)parms.getValue();
            name = rc = smap.getName();
            _smap.put(name, smap);
            return rc;
        } else {
            throw new IllegalArgumentException(key + " != SCHEMA");
        }
    }

    /**
     * Hashtable.remove throws NullPointerException for a null name. An unknown name is ignored.
     */
    public void unRegisterMapping(String name) throws DKException, Exception {
        _smap.remove(name);
    }

    public String[] listMappingNames()
        throws DKException, Exception {
        int numOfMappings = _smap.size();
        String[] rc = null;
        // With no mappings this returns null, not an empty array.
        if (numOfMappings == 0) {
            return rc;
        }
        rc = new String[numOfMappings];

        Enumeration keys = _smap.keys();

        // The array is filled from the last slot backwards in Hashtable enumeration order, so no
        // particular order is guaranteed.
        while (keys.hasMoreElements()) {
            int i = --numOfMappings;
            rc[i] = (String)keys.nextElement();
        }
        return rc;
    }

    public dkSchemaMapping getMapping(String name)
        throws DKException, Exception {
        dkSchemaMapping rc = null;
        // An empty registry returns null without looking up the name, so a null name causes no
        // error in that case.
        if (_smap != null && _smap.size() > 0) {
            rc = (dkSchemaMapping) _smap.get(name);
        }
        return rc;
    }

    public synchronized dkExtension getExtension(String extensionName)
        throws DKException, Exception {
        dkExtension ext = null;
        int index = 0;
        // An index of 0 is treated as "not found" throughout the extension methods.
        index = _extensionList.locateElementWithKey(extensionName);
        if (index != 0) {
            ext = (dkExtension) _extensionList.elementAt(index);
        } else { // create a known extension on first use
            if (extensionName.equals("PLobImpIP")) {
                ext = new PLobImpIP(this);
                // addExtension synchronizes on the same monitor, which this thread already holds,
                // so the nested call does not block. Concurrent callers get a single instance per
                // name.
                addExtension("PLobImpIP", ext);
            } else if (extensionName.equals("DATASTORE_EXTENSION")) {
                ext = new DKDatastoreExtIP(this);
                addExtension("DATASTORE_EXTENSION", ext);
            }
        }
        return ext;
    }

    public synchronized void addExtension(final String extensionName, final dkExtension ext)
        throws DKException, Exception {
        int index = 0;
        index = _extensionList.locateElementWithKey(extensionName);
        // An existing entry with the same name is replaced in place rather than duplicated.
        if (index == 0) {
            _extensionList.add(extensionName, ext);
        } else {
            _extensionList.updateAt(index, ext);
        }
    }

    public synchronized void removeExtension(final String extensionName)
        throws DKException, Exception {
        int index = 0;
        index = _extensionList.locateElementWithKey(extensionName);
        if (index != 0) {
            _extensionList.remove(index);
        }
    }
    /**
     * Keys are read from index 0 up to numberOfElements minus one.
     */
    public synchronized String[] listExtensionNames()
        throws DKException, Exception {
        String rc[] = null;
        int i = 0;
        rc = new String[_extensionList.numberOfElements()];
        for (i = 0; i < _extensionList.numberOfElements(); i++) {
            rc[i] = _extensionList.keyAt(i);
        }
        return rc;
    }
}
