/*
 * Keeps a federated schema-mapping catalog in relational tables: NLS name words, federated
 * entities and attributes, native attributes per server, the maps between them, and text-index
 * entities with their maps. An instance acts as a working record: callers set names and values,
 * call a no-argument operation, and read results back through the getters. Resolved ids stay in
 * fields and steer later calls, where 0 means not yet resolved. Adds follow find-or-create and
 * allocate new ids as the column maximum plus one. setDatastoreJDBC must come first, setDatastore
 * supplies the language and the cache cleared after writes, and commit or rollback ends the work
 * on that datastore.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageFed;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.internal.PSysAdminUtilFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.Hashtable;
import java.util.Vector;

/**
 * An instance holds both its inputs and the ids it resolves, so reusing it for another entity
 * needs those id fields reset, since several operations only look an id up while its field is 0.
 */
public class PSchemaMappingFed implements DKMessageIdFed, DKConstantFed {

    // lock mode
    static final short SM_LOCK_SHAREMODE = 1;
    /**
     * The lock methods give SHARE MODE only for SM_LOCK_SHAREMODE; any other value, this one
     * included, produces EXCLUSIVE MODE, which lockTables and lockTextTables request.
     */
    static final short SM_LOCK_EXCLUSIVEMODE = 2;

    /**
     * Table names spliced into SQL text; checkMaxId pairs each table with its key column below, as
     * in FANLSWORD with NLSID.
     */
    static final String SM_TBL_FANLSWORD = "FANLSWORD";
    static final String SM_TBL_FAFEDENTITY = "FAFEDENTITY";
    static final String SM_TBL_FAFEDATTRIBUTE = "FAFEDATTRIBUTE";
    static final String SM_TBL_FAFEDATTRMAP = "FAFEDATTRMAP";
    static final String SM_TBL_FANATIVEENTITYATTR = "FANATIVEENTITYATTR";
    static final String SM_TBL_FATEXTNATIVEENT = "FATEXTNATIVEENT";

    /**
     * Key columns whose maximum plus one checkMaxId returns as the next id for the matching table.
     */
    static final String SM_CLM_NLSID = "NLSID";
    static final String SM_CLM_FENTITYID = "FENTITYID";
    static final String SM_CLM_FATTRID = "FATTRID";
    static final String SM_CLM_ENTITYATTRID = "ENTITYATTRID";
    static final String SM_CLM_TXTNATENTID = "TXTNATENTID";

    // NLS language
    static final String SM_NLS_ENU = "ENU";

    /**
     * Query texts; retrieveFedAttrMap prepares SM_RETRIEVE_MAP and reads its five columns by
     * position, the four text columns first and CONTROL last.
     */
    static final String SM_RETRIEVE_ATTR = "Select * from FAFEDATTRIBUTE where fentityid = ?";
    static final String SM_RETRIEVE_NLS = "Select name from FANLSWORD where type = ? and nlsid = ? and languagecode = ?";
    static final String SM_LIST_ATTR = "Select fattrid from FAFEDATTRIBUTE where fentityid = ?";
    static final String SM_RETRIEVE_MAP = "Select JAVATONATIVE, JAVAFROMNATIVE, JTONCPATH, JFROMNCPATH, CONTROL from FAFEDATTRMAP where fattrid =? and entityattrid =?";
    static final String SM_NATIVE_ATTR = "Select * from FANATIVEENTITYATTR where entityattrid=? ";
    static final String SM_RETRIEVE_ENT = "Select namenlsid, type from FAFEDENTITY where fentityid = ?";

    private String _name;
    // name of the data server
    private String _serverName;
    // type of the data server, retrieved from the database
    private String _serverType;
    // name of the native entity
    private String _entityName;
    // name of the federated entity
    private String _mappedEntityName;
    /**
     * Description text stored with a newly created federated entity NLS word by addFedEntity and
     * addTextFedEntity.
     */
    private String _mappedEntityDesc;
    /**
     * Starts at 1 in both constructors, is written into FAFEDENTITY by the entity add methods, and
     * is overwritten from the stored row by retrieveFedEntity.
     */
    private short _mappedEntityType;
    private String _assocMappedEntityName;
    // name of the native associated entity
    private String _assocEntityName;
    // name of the server of the native associated entity
    private String _assocServerName;

    private String _attrName;
    // retrieved from the database
    private String _attrDesc;
    /**
     * Datatype code. retrieveFedAttribute splits a stored 1xx or 2xx code into 1 or 2 here plus
     * the remainder in _stringtype; retrieveNativeEntityAttr folds codes from 100 up into 1 or 2
     * and keeps the full code in _stringtype.
     */
    private short _datatype;
    /**
     * When addNativeEntityAttr finds a value of 100 or more here, it stores this value in place of
     * _datatype.
     */
    private short _stringtype;
    private short _length;
    private short _precision;
    private int _min;
    private int _max;
    /**
     * Control value of a federated or native attribute row; the value stored on an attribute map
     * row is kept apart in _mapControl.
     */
    private short _control;
    // it is from FAFEDATTRMAP table
    private short _mapControl;
    private short _scale;

    // name of the native attribute
    private String _nAttrName;

    // qualified name of the native attribute
    private String _nQualAttrName;

    /**
     * Limits stored only with native attributes; federated attributes use _min and _max instead.
     */
    private int _lowerlimit;
    private int _upperlimit;
    /**
     * Functions and paths of one FAFEDATTRMAP row; null means absent, which addFedAttrMap stores
     * as an empty string and retrieveFedAttrMap turns back into null.
     */
    private String _fromFcn;
    private String _fromPath;
    private String _toFcn;
    private String _toPath;
    // used for JDBC related operation
    private transient dkDatastore _dsjdbc = null;
    private PSchemaMappingExtImpFed _sm;
    /**
     * Resolved row ids. Several public operations look an id up only while its field is 0, so a
     * value left from an earlier call is reused; ids allocated by checkMaxId start at 1.
     */
    private int _serverid;
    private int _servertypenlsid;
    private int _fentityid;
    private int _fentitynlsid;
    private int _fentitydescid;
    private int _fassocentityid;
    private int _fassocentitynlsid;
    private int _fattrid;
    private int _fattrnlsid;
    private int _fattrdescid;
    private int _nentitynlsid;
    private int _nassocentitynlsid;
    private int _nattrid;
    private int _nattrnlsid;
    private int _nqualattrnlsid;
    /**
     * Id of the FATEXTNATIVEENT row for the current server and text entity name, resolved by
     * addTextEntity, retrieveTextEntity or deleteTextMap.
     */
    private int _textentityid;
    /**
     * Integer fattrids filled by listFedAttribute; each call replaces the vector, so a reference
     * taken earlier from getBuffer keeps the old list.
     */
    private java.util.Vector _buffer;
    /**
     * Integer entityattrids filled by listFedAttrMap and read through getBuffer2; each call
     * replaces the vector.
     */
    private Vector _buffer2;
    /**
     * Language code bound into every NLS lookup and insert; only setDatastore assigns it, so
     * before that call it is null in those queries.
     */
    private String lang;

    private Hashtable _cachAttrTable;

    /**
     * Both constructors set the same starting state; every id starts at 0 so the first operations
     * resolve them from the database.
     */
    public PSchemaMappingFed() {
        _name = null;
        _serverName = null;
        _serverType = null;
        _entityName = null;
        _mappedEntityName = null;
        _mappedEntityDesc = null;
        _mappedEntityType = 1;
        _assocMappedEntityName = null;
        _assocEntityName = null;
        _assocServerName = null;
        _attrName = null;
        _attrDesc = null;
        _datatype = 0;
        _stringtype = 0;
        _length = 0;
        _precision = 0;
        _min = 0;
        _max = 0;
        _control = 0;
        _mapControl =0;
        _scale = 0;
        _nAttrName = null;
        _nQualAttrName = null;
        _lowerlimit = 0;
        _upperlimit = 0;
        _fromFcn = null;
        _fromPath = null;
        _toFcn = null;
        _toPath = null;
        _dsjdbc = null;
        _sm = null;
        _serverid =0;
        _servertypenlsid =0;
        _fentityid =0;
        _fentitynlsid =0;
        _fentitydescid =0;
        _fassocentityid =0;
        _fassocentitynlsid =0;
        _fattrid =0;
        _fattrnlsid =0;
        _fattrdescid =0;
        _nentitynlsid =0;
        _nassocentitynlsid =0;
        _nattrid =0;
        _nattrnlsid =0;
        _nqualattrnlsid =0;
        _textentityid =0;
        _buffer = new java.util.Vector();
        _buffer2 = new Vector();
    }

    /**
     * Same starting state as the no-argument constructor, with the given PSchemaMappingExtImpFed
     * kept in _sm.
     */
    public PSchemaMappingFed(PSchemaMappingExtImpFed sm) {
        _name = null;
        _serverName = null;
        _serverType = null;
        _entityName = null;
        _mappedEntityName = null;
        _mappedEntityDesc = null;
        _mappedEntityType = 1;
        _assocMappedEntityName = null;
        _assocEntityName = null;
        _assocServerName = null;
        _attrName = null;
        _attrDesc = null;
        _datatype = 0;
        _stringtype = 0;
        _length = 0;
        _precision = 0;
        _min = 0;
        _max = 0;
        _control = 0;
        _scale = 0;
        _nAttrName = null;
        _nQualAttrName = null;
        _lowerlimit = 0;
        _upperlimit = 0;
        _fromFcn = null;
        _fromPath = null;
        _toFcn = null;
        _toPath = null;
        _dsjdbc = null;
        _sm = sm;
        _serverid = 0;
        _servertypenlsid = 0;
        _fentityid = 0;
        _fentitynlsid = 0;
        _fentitydescid = 0;
        _fassocentityid = 0;
        _fassocentitynlsid = 0;
        _fattrid = 0;
        _fattrnlsid = 0;
        _fattrdescid = 0;
        _nentitynlsid = 0;
        _nassocentitynlsid = 0;
        _nattrid = 0;
        _nattrnlsid = 0;
        _nqualattrnlsid = 0;
        _textentityid = 0;
        _buffer = new java.util.Vector();
        _buffer2 = new Vector();
    }

    // returns true if a schema mapping already exists for the entity on the server
    public boolean checkSchemaMapping() throws DKException {
        if (_mappedEntityName == null) {
            DKException e = new DKUsageError(DKMessageFed.getMessage(2411), 2411);
            throw e;
        }
        if (_serverName == null) {
            DKException e = new DKUsageError(DKMessageFed.getMessage(2406), 2406);
            throw e;
        }
        if (_entityName == null) {
            DKException e = new DKUsageError(DKMessageFed.getMessage(2412), 2412);
            throw e;
        }
        // The assignment inside the test re-resolves the server on every call, overwriting any
        // earlier _serverid.
        if ((_serverid = checkServers(_serverName)) == 0) {
            DKException e = new DKUsageError(DKMessageFed.getMessage(2406), 2406);
            throw e;
        }
        // A mapped name with no type 1 word in lang, or a word with no entity row, means no
        // mapping exists yet, so it is reported as false rather than thrown.
        if ((_fentitynlsid = checkNLSWord(1, _mappedEntityName, lang)) == 0) {
            return false;
        }
        if ((_fentityid = checkFedEntity(_fentitynlsid)) == 0) {
            return false;
        }
        // The native entity is looked up by its type 3 NLS word; the mapping check below matches
        // native attributes by that word id.
        if ((_nentitynlsid = checkNLSWord(3, _entityName, lang)) == 0) {
            return false;
        }
        return checkSchemaMapping(_fentityid, _serverid, _nentitynlsid);
    }

    /**
     * Takes exclusive locks on the four tables written by the non-text add methods. Each lock
     * method logs its own failure and returns true, so the result is true even when no lock was
     * taken.
     */
    public boolean lockTables() {
        short _locktype = SM_LOCK_EXCLUSIVEMODE;
        lockNLSWord(_locktype);
        lockFedEntity(_locktype);
        lockFedAttribute(_locktype);
        lockNativeEntityAttr(_locktype);
        return true;
    }

    /**
     * Unlike checkSchemaMapping, keeps any nonzero id already in _fentitynlsid, _fentityid or
     * _serverid and looks up only the missing ones; an unknown name throws DKUsageError.
     * Afterwards _mappedEntityType and _serverType hold the stored values.
     */
    public void retrieveFedEntity() throws DKException {
        if (_mappedEntityName == null) {
            DKException e = new DKUsageError(DKMessageFed.getMessage(2411), 2411);
            throw e;
        }
        if (_fentitynlsid == 0) {
            _fentitynlsid = checkNLSWord( 1, _mappedEntityName, lang);
            if (_fentitynlsid == 0) {
                DKException e = new DKUsageError(DKMessageFed.getMessage(2411), 2411);
                throw e;
            }
        }
        if (_fentityid == 0) {
            _fentityid = checkFedEntity( _fentitynlsid );
            if (_fentityid == 0) {
                DKException e = new DKUsageError(DKMessageFed.getMessage(2411), 2411);
                throw e;
            }
        }
        // Zeroes and then reloads _fentitynlsid and _mappedEntityType from the entity row; a
        // missing row throws, so the server checks below are skipped.
        retrieveFedEntity( _fentityid );
        if (_serverName == null) {
            DKException e = new DKUsageError(DKMessageFed.getMessage(2406), 2406);
            throw e;
        }
        if (_serverid == 0) {
            _serverid = checkServers( _serverName );
            if (_serverid == 0) {
                DKException e = new DKUsageError(DKMessageFed.getMessage(2406), 2406);
                throw e;
            }
        }
        // The server type name is the type 8 NLS word reached through FASERVERTYPES, or null when
        // none matches.
        _serverType = retrieveServerTypeName( _serverid );
    }

    /**
     * Find-or-create in two steps: reuse the type 1 NLS word for the name in lang, else allocate
     * NLSID as the current maximum plus one and insert it; then reuse the entity row with that
     * name id, else insert one with FENTITYID allocated the same way. With NLSID values up to 41,
     * the new word gets 42.
     */
    public void addFedEntity() throws DKException {
        if (_mappedEntityName == null) {
            DKException e = new DKUsageError(DKMessageFed.getMessage(2411), 2411);
            throw e;
        }
        if ((_fentitynlsid = checkNLSWord( 1, _mappedEntityName, lang)) == 0) {
            _fentitynlsid = checkMaxId( SM_TBL_FANLSWORD, SM_CLM_NLSID );
            addNLSWord(_fentitynlsid, 1, _mappedEntityName, _mappedEntityDesc, lang);
        }
        if ((_fentityid = checkFedEntity( _fentitynlsid )) == 0) {
            _fentityid = checkMaxId(SM_TBL_FAFEDENTITY, SM_CLM_FENTITYID );
            // The name NLS id is passed as the description id too.
            addFedEntity( _fentityid, _fentitynlsid, _fentitynlsid, _mappedEntityType );
        }
    }

    /**
     * Deletes the entity row only when confirmFedEntity finds no FAFEDATTRIBUTE row for it;
     * _fentityid is used as it stands, so it must be resolved first.
     */
    public void deleteFedEntity() throws DKException {
        if (!confirmFedEntity( _fentityid )) {
            deleteFedEntity( _fentityid );
        }
    }

    /**
     * Uses the current _fentityid; the attribute ids are then read through getBuffer.
     */
    public void listFedAttribute() {
        listFedAttribute( _fentityid );
    }

    /**
     * Requires _fattrid, which setFattrid, addFedAttribute or a value from getBuffer can supply.
     * Loads the attribute row first, since the NLS id used below comes from it.
     */
    public void retrieveFedAttribute() throws DKException {
        if (_fattrid == 0) {
            DKException e = new DKUsageError(DKMessageFed.getMessage(2413), 2413);
            throw e;
        }
        retrieveFedAttribute(_fattrid);
        // retrieveNLSWord returns the name then the description of the type 2 word, or null when
        // no word matches.
        String[] re = retrieveNLSWord(_fattrnlsid, 2, lang);
        _attrName = re[0];
        _attrDesc = re[1];
    }

    /**
     * Needs _fentityid resolved first, because both the NLS word lookup and the attribute lookup
     * are scoped to that entity: the same attribute name under two entities gets two words and two
     * rows. New ids come from checkMaxId.
     */
    public void addFedAttribute() throws DKException {
        if (_attrName == null) {
            DKException e = new DKUsageError(DKMessageFed.getMessage(2413), 2413);
            throw e;
        }
        if ((_fattrnlsid = checkNLSWordWithFedEntity(2, _attrName, lang, _fentityid)) == 0) {
            _fattrnlsid = checkMaxId(SM_TBL_FANLSWORD, SM_CLM_NLSID);
            addNLSWord( _fattrnlsid, 2, _attrName, _attrDesc, lang);
        }
        if ((_fattrid = checkFedAttribute(_fattrnlsid, _fentityid)) == 0) {
            _fattrid = checkMaxId(SM_TBL_FAFEDATTRIBUTE, SM_CLM_FATTRID);
            addFedAttribute( _fattrid, _fattrnlsid, _fattrnlsid, _fentityid, _datatype,
                             _length, _precision, _min, _max, _control, _scale);
        }
    }

    /**
     * Skips the delete when any FAFEDATTRMAP row still references _fattrid.
     */
    public void deleteFedAttribute() {
        if (!confirmFedAttribute( _fattrid)) {
            deleteFedAttribute( _fattrid);
        }
    }

    /**
     * True when _fattrid is mapped to a native attribute of the current server and native entity;
     * all four ids must be resolved beforehand.
     */
    public boolean usageFedAttribute() throws DKException {
        return usageFedAttribute(_fattrid, _fentityid, _serverid, _nentitynlsid);
    }

    /**
     * Requires _nattrid. The row load also overwrites _serverid and _nentitynlsid; then the
     * attribute name (type 4) and entity name (type 3) are looked up in lang.
     */
    public void retrieveNativeEntityAttr() throws DKException {
        if (_nattrid == 0) {
            DKException e = new DKUsageError(DKMessageFed.getMessage(2413), 2413);
            throw e;
        }
        retrieveNativeEntityAttr( _nattrid );
        _nAttrName = retrieveNLSWord( _nattrnlsid, 4, lang)[0];
        _entityName = retrieveNLSWord( _nentitynlsid, 3, lang)[0];
        // A stored qualified-name id of 0 means none was given, matching what addNativeEntityAttr
        // writes when the name is null or empty.
        _nQualAttrName = _nqualattrnlsid == 0 ? null : retrieveNLSWord( _nqualattrnlsid, 4, lang)[0];
    }

    /**
     * Order matters: the server id, then the native entity word (type 3, created with the entity
     * name as its own description if missing), then the attribute word, and only then the
     * FANATIVEENTITYATTR row keyed by those three ids.
     */
    public void addNativeEntityAttr() throws DKException  {
        if (_serverName == null) {
            DKException e = new DKUsageError(DKMessageFed.getMessage(2406), 2406);
            throw e;
        }
        if (_serverid == 0) {
            _serverid = checkServers(_serverName);
        }
        if (_serverid == 0) {
            DKException e = new DKUsageError(DKMessageFed.getMessage(2406), 2406);
            throw e;
        }
        if (_entityName == null) {
            DKException e = new DKUsageError(DKMessageFed.getMessage(2412), 2412);
            throw e;
        }
        if (_nentitynlsid == 0) {
            _nentitynlsid = checkNLSWord( 3, _entityName, lang);
            if ( _nentitynlsid == 0) {
                _nentitynlsid = checkMaxId(SM_TBL_FANLSWORD, SM_CLM_NLSID);
                addNLSWord( _nentitynlsid, 3, _entityName, _entityName, lang);
            }
        }
        if (_nAttrName == null) {
            DKException e = new DKUsageError(DKMessageFed.getMessage(2413), 2413);
            throw e;
        }

        // An existing type 4 NLS word for the attribute name is reused, and a new one is added
        // only when none matches.
        if ((_nattrnlsid = checkNLSWord( 4, _nAttrName, lang)) == 0) {
            _nattrnlsid = checkMaxId(SM_TBL_FANLSWORD, SM_CLM_NLSID);
            addNLSWord( _nattrnlsid, 4, _nAttrName, _nAttrName, lang);
        }

        // Only null and the empty string count as no qualified name; any other value gets a
        // freshly allocated NLS id each time, with no lookup for an existing word.
        if (_nQualAttrName == null || _nQualAttrName.equals("")) {
            _nqualattrnlsid = 0;
        } else {
            _nqualattrnlsid = checkMaxId(SM_TBL_FANLSWORD, SM_CLM_NLSID);
            addNLSWord( _nqualattrnlsid, 4, _nQualAttrName, _nQualAttrName, lang);
        }

        // The native attribute row is inserted only when no row has the same entity word,
        // attribute word and server.
        if ((_nattrid = checkNativeEntityAttr(_nentitynlsid, _nattrnlsid, _serverid)) == 0) {
            _nattrid = checkMaxId(SM_TBL_FANATIVEENTITYATTR, SM_CLM_ENTITYATTRID);
            // A string subtype of 100 or more replaces the datatype in the stored row and in
            // _datatype itself; _stringtype 230 stores 230, which retrieveNativeEntityAttr reads
            // back as _datatype 2 with _stringtype 230.
            if (_stringtype >= 100) {
                _datatype = _stringtype;
            }
            addNativeEntityAttr( _nattrid, _nentitynlsid, _nattrnlsid, _serverid, _datatype, _length,
                                 _scale, _precision, _lowerlimit, _upperlimit, _control, _nqualattrnlsid);
        }
    }

    /**
     * Deletes only when no FAFEDATTRMAP row references the native attribute.
     */
    public void deleteNativeEntityAttr() throws DKException {
        if (_nattrid == 0) {
            DKException e = new DKUsageError(DKMessageFed.getMessage(2413), 2413);
            throw e;
        }
        if (!confirmNativeEntityAttr( _nattrid)) {
            deleteNativeEntityAttr( _nattrid);
        }
    }

    /**
     * Resolves the native entity word when needed but throws instead of creating it; _fattrid and
     * _serverid are used as they stand. Results are read through getBuffer2.
     */
    public void listFedAttrMap() throws DKException {
        if (_entityName == null) {
            DKException e = new DKUsageError(DKMessageFed.getMessage(2412), 2412);
            throw e;
        }
        if (_nentitynlsid == 0) {
            _nentitynlsid = checkNLSWord( 3, _entityName, lang);
            if ( _nentitynlsid == 0) {
                DKException e = new DKUsageError(DKMessageFed.getMessage(2412), 2412);
                throw e;
            }
        }
        listFedAttrMap( _fattrid, _serverid, _nentitynlsid);
    }

    /**
     * Loads the map for the current _fattrid and _nattrid pair into the function, path and
     * map-control fields.
     */
    public void retrieveFedAttrMap() {
        retrieveFedAttrMap( _fattrid, _nattrid);
    }

    /**
     * Inserts a map from the current function and path fields and _mapControl only when no row
     * exists for the pair, so a repeated call does nothing.
     */
    public void addFedAttrMap() {
        if (!checkFedAttrMap( _fattrid, _nattrid)) {
            addFedAttrMap( _fattrid, _nattrid, _toFcn, _toPath, _fromFcn, _fromPath, _mapControl);
        }
    }

    /**
     * Deletes only when a row exists for the current _fattrid and _nattrid pair.
     */
    public void deleteFedAttrMap() {
        if (checkFedAttrMap( _fattrid, _nattrid)) {
            deleteFedAttrMap( _fattrid, _nattrid);
        }
    }

    /**
     * Commits the work on _dsjdbc, including any table locks taken; a failure is logged and not
     * rethrown.
     */
    public void commit() {
        try {
            _dsjdbc.commit();
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
    }

    /**
     * Rolls back the work on _dsjdbc; a failure is logged and not rethrown.
     */
    public void rollback() {
        try {
            _dsjdbc.rollback();
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
    }

    /**
     * Allocates the next id as MAX(column)+1 over the whole table. An empty table makes MAX null
     * and gives 1; a null cursor, no row or a logged error also give 1. NLSID values 1, 7 and 41
     * give 42.
     */
    public int checkMaxId(String table, String column) {
        try {
            StringBuffer sbuf = new StringBuffer(120);
            String sstmt = sbuf.append("Select MAX(").append(column).
                append(")+1 from ").append(table).toString();
            dkResultSetCursor cursor = _dsjdbc.execute(sstmt, (short) 4, null);
            if ( null == cursor ) {
                return 1;
            }
            if (cursor.isValid()) {
                DKDDOBase node = (DKDDOBase)cursor.fetchNext();
                if ( null == node ) {
                    cursor.destroy();
                    return 1;
                }
                if (node.dataCount() > 0) {
                    cursor.destroy();
                    // The single column is read as an Integer; null here is the empty-table case.
                    if ( (Integer)node.getData( (short)1) == null ) {
                        return 1;
                    } else {
                        return ((Integer)node.getData((short)1)).intValue();
                    }
                }
            }
            cursor.destroy();
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
        return 1;
    }

    /**
     * Issues LOCK TABLE on FANLSWORD in the mode chosen from lockType; such a lock is held until
     * the transaction on _dsjdbc ends. Returns true whether or not the statement succeeded.
     */
    public boolean lockNLSWord(short lockType) {
        try {
            String lockStat = "Lock table " + SM_TBL_FANLSWORD + " in ";
            if (lockType == SM_LOCK_SHAREMODE) {
                lockStat = lockStat + " SHARE MODE";
            } else {
                lockStat = lockStat + " EXCLUSIVE MODE";
            }
            _dsjdbc.execute(lockStat, (short) 4, null);
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
        return true;
    }

    /**
     * Returns a two-element array of name and description from the first matching row, or null
     * when none matches or an error is logged. The statement is prepared per call, and the finally
     * blocks close the result set and statement even on the early return.
     */
    public String[] retrieveNLSWord(int nlsid, int type, String languagecode) {
        try {
            PreparedStatement ps = prepare(
                "Select name, description from  FANLSWORD where type = ? and nlsid = ? and languagecode = ?",
                new Object[] {new Integer(type), new Integer(nlsid), languagecode});
            try {
                ResultSet rs = ps.executeQuery();
                try {
                    if (rs.next()) {
                        String[] re = new String[2];
                        re[0] = rs.getString(1);
                        re[1] = rs.getString(2);
                        return re;
                    }
                } finally {
                    rs.close();
                }
            } finally {
                ps.close();
            }
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
        return null;
    }

    /**
     * Binds type before nlsid, the reverse of the parameter order; a null description is bound as
     * a VARCHAR null by prepare. Errors are logged only.
     */
    public void addNLSWord(int nlsid, int type, String name, String desc, String language) {
        try {
            executeUpdate("Insert into  FANLSWORD Values ( ?, ?, ?, ?, ?)",
                new Object[] {new Integer(type), new Integer(nlsid), name, desc, language});
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
    }

    /**
     * Removes the word for one type, id and language; rows with the same id in other languages
     * stay.
     */
    public void deleteNLSWord(int nlsid, int type, String language) {
        try {
            String sstmt = "Delete from " + SM_TBL_FANLSWORD +
                " Where type = ? and nlsid = ? and languagecode = ?";
            executeUpdate(sstmt, new Object[] {new Integer(type), new Integer(nlsid), language});
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
    }

    /**
     * Returns the NLS id of an exact name match for the type and language, or 0 when none matches
     * or an error is logged. The word passes through PSysAdminUtilFed.mq before binding. The
     * statement is prepared once on the current connection and reused, and only the first matching
     * row is read.
     */
    public int checkNLSWord(int type, String word, String language) {
        int nlsid = 0;
        try {
            word = PSysAdminUtilFed.mq( word);
            Connection conn = (Connection)_dsjdbc.connection().handle();
            ResultSet rs = null;
            if ( _pstmtNLSWord == null) {
               _pstmtNLSWord = conn.prepareStatement(
                    "Select nlsid from " + SM_TBL_FANLSWORD + " where type =? " +
                    "and name=? and languagecode=?");
            }
            if ( _pstmtNLSWord != null) {
                _pstmtNLSWord.setInt(1, type);
                _pstmtNLSWord.setString(2, word);
                _pstmtNLSWord.setString(3, language);
                if ( _pstmtNLSWord.execute()) {
                    rs = _pstmtNLSWord.getResultSet();
                    if ( rs != null) {
                        if (rs.next()) {
                            nlsid = rs.getInt(1);
                            rs.close();
                        }
                        rs.close();
                    }
                }
            }
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
        return nlsid;
    }

    /**
     * Matches a word only if it is the name word of an attribute under fentityid, so an equal name
     * under another entity is not found; 0 means none or an error.
     */
    public int checkNLSWordWithFedEntity(int type, String word, String language, int fentityid) {
       try {
           String sstmt = "Select nlsid from FANLSWORD, FAFEDATTRIBUTE where FANLSWORD.nlsid = FAFEDATTRIBUTE.namenlsid" +
               " and FAFEDATTRIBUTE.fentityid = ? and type = ? and name = ? and languagecode = ?";
           return queryInt(sstmt,
               new Object[] {new Integer(fentityid), new Integer(type), word, language});
       } catch (Exception e) {
           DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
       }
       return 0;
   }

   /**
    * Same as the name lookup but matches the description text against words used as an attribute's
    * descnlsid.
    */
   public int checkNLSWordWithFedEntityDesc(int type, String description, String language, int fentityid) {
       try {
           String sstmt = "Select nlsid from FANLSWORD, FAFEDATTRIBUTE where FANLSWORD.nlsid = FAFEDATTRIBUTE.descnlsid" +
               " and FAFEDATTRIBUTE.fentityid = ? and type = ? and description = ? and languagecode = ?";
           return queryInt(sstmt,
               new Object[] {new Integer(fentityid), new Integer(type), description, language});
       } catch (Exception e) {
           DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
       }
       return 0;
   }

    /**
     * True when at least one FAFEDATTRMAP row links an attribute of the federated entity to a
     * native attribute of that server and native entity word; an error is logged and gives false.
     * The join is prepared once and reused.
     */
    public boolean checkSchemaMapping(int fentityid, int serverid, int nentitynlsid) {
        try {
            Connection conn = (Connection)_dsjdbc.connection().handle();
            ResultSet rs = null;
            if ( _pstmtCheckMapping == null) {
                StringBuffer sbuf = new StringBuffer(330);
                String sstmt = sbuf.
                    append("Select FAFEDATTRMAP.fattrid from FAFEDATTRMAP, FAFEDATTRIBUTE, FANATIVEENTITYATTR where ").
                    append(" FAFEDATTRIBUTE.fentityid=? and FANATIVEENTITYATTR.serverid =?").
                    append(" and FANATIVEENTITYATTR.entitynlsid=? and FAFEDATTRMAP.fattrid = FAFEDATTRIBUTE.fattrid").
                    append(" and FAFEDATTRMAP.entityattrid = FANATIVEENTITYATTR.entityattrid").toString();
                _pstmtCheckMapping = conn.prepareStatement(sstmt);
            }
            if ( _pstmtCheckMapping != null) {
                _pstmtCheckMapping.setInt(1, fentityid);
                _pstmtCheckMapping.setInt(2, serverid);
                _pstmtCheckMapping.setInt(3, nentitynlsid);
                if ( _pstmtCheckMapping.execute()) {
                    rs = _pstmtCheckMapping.getResultSet();
                    if (rs != null && rs.next()) {
                        rs.close();
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
        return false;
    }

    /**
     * Server id for the name after PSysAdminUtilFed.mq, or 0 when not found or on error; callers
     * treat 0 as an unknown server.
     */
    public int checkServers(String name) {
        int serverid = 0;
        name = PSysAdminUtilFed.mq(name);
        try {
            Connection conn = (Connection)_dsjdbc.connection().handle();
            ResultSet rs = null;
            if ( _pstmtCheckServer == null) {
               _pstmtCheckServer = conn.prepareStatement(
                        "Select serverid from FASERVERS" +
                        " where servername=?");
            }
            if ( _pstmtCheckServer != null) {
                _pstmtCheckServer.setString(1, name);
                if ( _pstmtCheckServer.execute()) {
                    rs = _pstmtCheckServer.getResultSet();
                    if ( rs != null) {
                        if (rs.next()) {
                            serverid = rs.getInt(1);
                        }
                        rs.close();
                    }
                }
            }
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
        return serverid;
    }

    /**
     * Returns the server type's description NLS id by joining FASERVERS to FASERVERTYPES, or 0;
     * retrieveTextFedEntity then reads that id as a type 8 word. The server id is written into the
     * SQL text.
     */
    public int retrieveServerType(int serverid) {
        try {
            StringBuffer buffer = new StringBuffer(140);
            String sstmt = buffer.append("Select sdescnlsid from FASERVERS, FASERVERTYPES where ").
                append(" FASERVERS.type = FASERVERTYPES.servertype and serverid = ").
                append(serverid).toString();
            dkResultSetCursor cursor = _dsjdbc.execute(sstmt, (short) 4, null);
            if ( null == cursor ) {
                return 0;
            }
            if (cursor.isValid()) {
                DKDDOBase node = (DKDDOBase)cursor.fetchNext();
                if ( null == node ) {
                    cursor.destroy();
                    return 0;
                }
                if (node.dataCount() > 0) {
                    cursor.destroy();
                    return ((Integer)node.getData( (short)1)).intValue();
                }
            }
            cursor.destroy();
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
        return 0;
    }

    /**
     * Does in one prepared query what retrieveServerType and retrieveNLSWord do in two: finds the
     * type 8 word in lang whose id is the server type's description id. If several rows match, the
     * loop keeps the last; null when none match or on error.
     */
    private String retrieveServerTypeName(int serverid) {
        String re = null;
        try {
            Connection conn = (Connection)_dsjdbc.connection().handle();
            ResultSet rs = null;
            if ( _pstmtServer == null) {
                StringBuffer buffer = new StringBuffer(230);
                String sstmt = buffer.
                    append("Select name from FANLSWORD where type = ").
                    append(8).
                    append(" and languagecode = ?").
                    append(" and nlsid in (Select sdescnlsid from FASERVERS, FASERVERTYPES where ").
                    append(" FASERVERS.type = FASERVERTYPES.servertype and serverid = ?)").toString();
                _pstmtServer = conn.prepareStatement(sstmt);
            }
            if ( _pstmtServer != null) {
                _pstmtServer.setString(1, lang);
                _pstmtServer.setInt(2, serverid);
                if ( _pstmtServer.execute()) {
                    rs = _pstmtServer.getResultSet();
                    if ( rs != null) {
                        while (rs.next()) {
                            re = rs.getString(1);
                        }
                        rs.close();
                    }
                    return re;
                }
            }
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
        return re;
    }

    /**
     * Same lock pattern as lockNLSWord, for FAFEDENTITY; always returns true.
     */
    public boolean lockFedEntity(short lockType) {
        try {
            String lockStat = "Lock table " + SM_TBL_FAFEDENTITY + " in ";
            if (lockType == SM_LOCK_SHAREMODE) {
                lockStat = lockStat + " SHARE MODE";
            } else {
                lockStat = lockStat + " EXCLUSIVE MODE";
            }
            _dsjdbc.execute(lockStat, (short) 4, null);

        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
        return true;
    }

    /**
     * The three fields are zeroed first, so any failure leaves them 0. A missing row throws
     * DKUsageError. Other errors are logged and thrown as DKException.
     */
    public void retrieveFedEntity(int fentityid) throws DKException {
        _fentitynlsid = 0;
        _fentitydescid = 0;
        _mappedEntityType = 0;
        try {
            Connection conn = (Connection)_dsjdbc.connection().handle();
            ResultSet rs = null;
            if ( _pstmtEntity == null) {
               _pstmtEntity = conn.prepareStatement(
                    "Select namenlsid, type from FAFEDENTITY where fentityid = ?");
            }
            if ( _pstmtEntity != null) {
                _pstmtEntity.setInt(1, fentityid);
                if ( _pstmtEntity.execute()) {
                    rs = _pstmtEntity.getResultSet();
                    if ( rs != null) {
                        if (rs.next()) {
                            _fentitynlsid = rs.getInt(1);
                            _mappedEntityType = rs.getShort(2);
                        } else {
                            DKException e = new DKUsageError(DKMessageFed.getMessage(2408), 2408);
                            throw e;
                        }
                        rs.close();
                    }
                }
            }
        } catch (DKException e) {
            throw e;
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
        }
    }

    /**
     * Writes id, name NLS id and type in that order, then clears the federated datastore's entity
     * cache; any failure, the cache step included, is logged and rethrown as DKException.
     */
    public void addFedEntity(int fentityid, int namenlsid, int descnlsid, short type) throws DKException {
        try {
            String sstmt = "Insert into " + SM_TBL_FAFEDENTITY + " Values ( " +
                           String.valueOf(fentityid) + ", " + String.valueOf(namenlsid) +
                           ", " + String.valueOf(type) + ")";
            _dsjdbc.execute(sstmt, (short) 4, null);
            clearEntityCache();
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
        }
    }

    /**
     * Removes the entity row only; the no-argument form first checks that no attribute rows
     * remain. Failures are rethrown as DKException.
     */
    public void deleteFedEntity(int fentityid) throws DKException {
        try {
            String sstmt = "Delete from " + SM_TBL_FAFEDENTITY +
                           " where fentityid = " +
                           String.valueOf(fentityid);
            _dsjdbc.execute(sstmt, (short) 4, null);
            clearEntityCache();
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
        }
    }

    /**
     * Entity id for a name NLS id from the first matching row, or 0 when none matches or on error.
     */
    public int checkFedEntity(int namenlsid) {
        int fentityid = 0;
        try {
            Connection conn = (Connection)_dsjdbc.connection().handle();
            ResultSet rs = null;
            if ( _pstmtFedEntity == null) {
               _pstmtFedEntity = conn.prepareStatement(
                        "Select fentityid from " + SM_TBL_FAFEDENTITY +
                        " where namenlsid=? " );
            }
            if ( _pstmtFedEntity != null) {
                _pstmtFedEntity.setInt(1, namenlsid);
                if ( _pstmtFedEntity.execute()) {
                    rs = _pstmtFedEntity.getResultSet();
                    if ( rs != null) {
                        if (rs.next()) {
                            fentityid = rs.getInt(1);
                            rs.close();
                        }
                        rs.close();
                    }
                }
            }
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
        return fentityid;
    }

    /**
     * True when any attribute row references the entity. No row, a null cursor or a logged error
     * all give false, which deleteFedEntity() takes as leave to delete.
     */
    public boolean confirmFedEntity(int fentityid) {
        try {
            String sstmt = "Select fattrid from " + SM_TBL_FAFEDATTRIBUTE +
                           " where fentityid = " + String.valueOf(fentityid);
            dkResultSetCursor cursor = _dsjdbc.execute(sstmt, (short) 4, null);
            if (null == cursor) {
                return false;
            }
            if (cursor.isValid()) {
                DKDDOBase node = (DKDDOBase)cursor.fetchNext();
                if (null == node) {
                    cursor.destroy();
                    return false;
                }
                if (node.dataCount() > 0) {
                    cursor.destroy();
                    return true;
                }

            }
            cursor.destroy();
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
        return false;
    }

    /**
     * Same lock pattern as lockNLSWord, for FAFEDATTRIBUTE; always returns true.
     */
    public boolean lockFedAttribute(short lockType) {
        try {
            String lockStat = "Lock table " + SM_TBL_FAFEDATTRIBUTE + " in ";
            if (lockType == SM_LOCK_SHAREMODE) {
                lockStat = lockStat + " SHARE MODE";
            } else {
                lockStat = lockStat + " EXCLUSIVE MODE";
            }
            _dsjdbc.execute(lockStat, (short) 4, null);

        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
        return true;
    }

    /**
     * Replaces _buffer with a fresh vector before querying, so with no rows or on error getBuffer
     * returns an empty list rather than the previous one.
     */
    public void listFedAttribute(int fentityid) {
        _buffer = new java.util.Vector();
        try {
            Connection conn = (Connection)_dsjdbc.connection().handle();
            ResultSet rs = null;
            if ( _pstmtEntAttr == null) {
               _pstmtEntAttr = conn.prepareStatement(
                        "Select fattrid from " + SM_TBL_FAFEDATTRIBUTE +
                        " where fentityid = ?");
            }
            if ( _pstmtEntAttr != null) {
                _pstmtEntAttr.setInt(1, fentityid);
                if ( _pstmtEntAttr.execute()) {
                    rs = _pstmtEntAttr.getResultSet();
                    if ( rs != null) {
                        while (rs.next()) {
                            _buffer.addElement(new Integer(rs.getInt(1)));
                        }
                        rs.close();
                        return;
                    }
                }
            }
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
    }

    /**
     * Loads the attribute row into fields by column positions 1 to 10, the order addFedAttribute
     * inserts. Each no-row branch zeroes the fields; an exception is only logged and leaves
     * whatever was set so far. The id is written into the SQL text.
     */
    public void retrieveFedAttribute(int fattrid) {
        try {
            StringBuffer buffer = new StringBuffer(80);
            String sstmt =  buffer.
                append("Select * from ").
                append(SM_TBL_FAFEDATTRIBUTE).
                append(" where fattrid = ").
                append(new Integer(fattrid).toString()).toString();
            dkResultSetCursor cursor = _dsjdbc.execute(sstmt, (short) 4, null);
            if (null == cursor) {
                _fattrid = 0;
                _fattrnlsid = 0;
                _fattrdescid = 0;
                _fentityid = 0;
                _datatype = 0;
                _length = 0;
                _precision = 0;
                _min = 0;
                _max = 0;
                _control = 0;
                _scale = 0;
                return;
            }
            if (cursor.isValid()) {
                DKDDOBase node = (DKDDOBase)cursor.fetchNext();
                if (null == node) {
                    _fattrid = 0;
                    _fattrnlsid = 0;
                    _fattrdescid = 0;
                    _fentityid = 0;
                    _datatype = 0;
                    _length = 0;
                    _precision = 0;
                    _min = 0;
                    _max = 0;
                    _control = 0;
                    _scale = 0;
                    cursor.destroy();
                    return;
                }
                if (node.dataCount() > 0) {
                    _fattrid = ((Integer)node.getData( (short)1)).intValue();
                    _fattrnlsid = ((Integer)node.getData( (short)2)).intValue();

                    _fentityid = ((Integer)node.getData( (short)3)).intValue();
                    _datatype = ((Short)node.getData( (short)4)).shortValue();
                    // stored codes 1xx and 2xx carry the subtype in the last two digits
                    if (_datatype >= 100 && _datatype <= 199) {
                        // Stored 105 gives _stringtype 5 and _datatype 1; 230 gives 30 and 2.
                        // Codes below 100 pass through and leave _stringtype as it was.
                        _stringtype = (short)(_datatype % 100);
                        _datatype = 1;
                    } else if (_datatype >= 200 && _datatype <= 299) {
                        _stringtype = (short)(_datatype % 100);
                        _datatype = 2;
                    }
                    // A null length column reads as 0.
                    _length = 0;
                    if ( !node.isNull( (short)5)) {
                        _length = ((Short)node.getData( (short)5)).shortValue();
                    }
                    _precision = ((Short)node.getData( (short)6)).shortValue();
                    _min = ((Integer)node.getData( (short)7)).intValue();
                    _max = ((Integer)node.getData( (short)8)).intValue();
                    _control = ((Short)node.getData( (short)9)).shortValue();
                    _scale = ((Short)node.getData( (short)10)).shortValue();
                } else {
                    _fattrid = 0;
                    _fattrnlsid = 0;
                    _fattrdescid = 0;
                    _fentityid = 0;
                    _datatype = 0;
                    _length = 0;
                    _precision = 0;
                    _min = 0;
                    _max = 0;
                    _control = 0;
                    _scale = 0;
                }
            } else {
                _fattrid = 0;
                _fattrnlsid = 0;
                _fattrdescid = 0;
                _fentityid = 0;
                _datatype = 0;
                _length = 0;
                _precision = 0;
                _min = 0;
                _max = 0;
                _control = 0;
                _scale = 0;
            }
            cursor.destroy();
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
    }

    /**
     * Writes ten values in the order retrieveFedAttribute reads them back: id, name NLS id, entity
     * id, datatype, length, precision, min, max, control, scale. Failures, the cache clear
     * included, are rethrown as DKException.
     */
    public void addFedAttribute(int fattrid, int namenlsid, int descnlsid, int fentityid, int datatype,
                        int length, int precision, int min, int max, int control, int scale) throws DKException {
        try {
            StringBuffer buffer = new StringBuffer(160);
            String sstmt = buffer.append("Insert into ").
                append(SM_TBL_FAFEDATTRIBUTE).
                append(" Values ( ").
                append(String.valueOf(fattrid)).
                append(", ").
                append(String.valueOf(namenlsid)).
                append(", ").
                append(String.valueOf(fentityid)).
                append(", ").
                append(String.valueOf(datatype)).
                append(", ").
                append(String.valueOf(length)).
                append(", ").
                append(String.valueOf(precision)).
                append(", ").
                append(String.valueOf(min)).
                append(", ").
                append(String.valueOf(max)).
                append(", ").
                append(String.valueOf(control)).
                append(", ").
                append(String.valueOf(scale)).
                append(")").toString();
            _dsjdbc.execute(sstmt, (short) 4, null);
            clearEntityCache();
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
        }
    }

    /**
     * Deletes by id and clears the entity cache; errors are logged only.
     */
    public void deleteFedAttribute(int fattrid) {
        try {
            String sstmt = "Delete from " + SM_TBL_FAFEDATTRIBUTE +
                           " where fattrid = " +
                           String.valueOf(fattrid);
            _dsjdbc.execute(sstmt, (short) 4, null);
            clearEntityCache();
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
    }

    /**
     * Attribute id for a name NLS id within one entity, or 0 when none matches or on error.
     */
    public int checkFedAttribute(int namenlsid, int fentityid) {
        try {
            String sstmt =
                "Select fattrid from " + SM_TBL_FAFEDATTRIBUTE +
                " where namenlsid = " + String.valueOf(namenlsid) +
                " and fentityid = " +
                String.valueOf(fentityid);
            dkResultSetCursor cursor = _dsjdbc.execute(sstmt, (short) 4, null);
            if (null == cursor) {
                return 0;
            }
            if (cursor.isValid()) {
                DKDDOBase node = (DKDDOBase)cursor.fetchNext();
                if (null == node) {
                    cursor.destroy();
                    return 0;
                }
                if (node.dataCount() > 0) {
                    cursor.destroy();
                    return ((Integer)node.getData( (short)1)).intValue();
                }
            }
            cursor.destroy();
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
        return 0;
    }

    /**
     * True when any map row references the attribute; no row, a null cursor or an error give
     * false.
     */
    public boolean confirmFedAttribute(int fattrid) {
        try {
            String sstmt = "Select entityattrid from " + SM_TBL_FAFEDATTRMAP +
                           " where fattrid = " +
                           String.valueOf(fattrid);
            dkResultSetCursor cursor = _dsjdbc.execute(sstmt, (short) 4, null);
            if (null == cursor) {
                return false;
            }
            if (cursor.isValid()) {
                DKDDOBase node = (DKDDOBase)cursor.fetchNext();
                if (null == node) {
                    cursor.destroy();
                    return false;
                }
                if (node.dataCount() > 0) {
                    cursor.destroy();
                    return true;
                }

            }
            cursor.destroy();
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
        return false;
    }

    /**
     * Same join as checkSchemaMapping narrowed to one fattrid. The SQL string is built on each
     * call but prepared only on the first.
     */
    public boolean usageFedAttribute(int fattrid, int fentityid,
                                     int serverid, int namenlsid) {
        String sstmt = "Select FAFEDATTRMAP.fattrid from FAFEDATTRMAP, FAFEDATTRIBUTE, FANATIVEENTITYATTR where" +
                       " FAFEDATTRIBUTE.fentityid = ? " +
                       " and FANATIVEENTITYATTR.serverid = ? " +
                       " and FANATIVEENTITYATTR.entitynlsid = ? " +
                       " and FAFEDATTRMAP.fattrid = FAFEDATTRIBUTE.fattrid" +
                       " and FAFEDATTRMAP.entityattrid = FANATIVEENTITYATTR.entityattrid" +
                       " and FAFEDATTRMAP.fattrid = ?";
        try {
            Connection conn = (Connection)_dsjdbc.connection().handle();
            ResultSet rs = null;
            if ( _pstmtUsage == null) {
               _pstmtUsage = conn.prepareStatement(sstmt);
            }
            if ( _pstmtUsage != null) {
                _pstmtUsage.setInt(1, fentityid);
                _pstmtUsage.setInt(2, serverid);
                _pstmtUsage.setInt(3, namenlsid);
                _pstmtUsage.setInt(4, fattrid);
                if ( _pstmtUsage.execute()) {
                    rs = _pstmtUsage.getResultSet();
                    if (rs != null && rs.next()) {
                        rs.close();
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
        return false;
    }

    /**
     * Same lock pattern as lockNLSWord, for FANATIVEENTITYATTR; always returns true.
     */
    public boolean lockNativeEntityAttr(short lockType) {
        try {
            String lockStat = "Lock table " + SM_TBL_FANATIVEENTITYATTR + " in ";
            if (lockType == SM_LOCK_SHAREMODE) {
                lockStat = lockStat + " SHARE MODE";
            } else {
                lockStat = lockStat + " EXCLUSIVE MODE";
            }
            _dsjdbc.execute(lockStat, (short) 4, null);

        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
        return true;
    }

    /**
     * Zeroes every native-attribute field first, so no matching row leaves them all 0. Columns 1
     * to 12 are read in the order addNativeEntityAttr writes them.
     */
    public void retrieveNativeEntityAttr(int nattrid2) {
        _nattrid = 0;
        _nentitynlsid = 0;
        _nattrnlsid = 0;
        _nqualattrnlsid = 0;
        _serverid = 0;
        _datatype = 0;
        _stringtype =0;
        _length = 0;
        _scale = 0;
        _precision = 0;
        _lowerlimit = 0;
        _upperlimit = 0;
        _control = 0;
        try {
            Connection conn = (Connection)_dsjdbc.connection().handle();
            ResultSet rs = null;
            if ( _pstmtNativeAttr == null) {
               _pstmtNativeAttr = conn.prepareStatement(
                        "Select * from " + SM_TBL_FANATIVEENTITYATTR +
                        " where entityattrid=? ");
            }
            if ( _pstmtNativeAttr != null) {
                _pstmtNativeAttr.setInt(1, nattrid2);
                if ( _pstmtNativeAttr.execute()) {
                    rs = _pstmtNativeAttr.getResultSet();
                    if ( rs != null) {
                        if (rs.next()) {
                            _nattrid = rs.getInt(1);
                            _nentitynlsid = rs.getInt(2);
                            _nattrnlsid = rs.getInt(3);
                            _serverid = rs.getInt(4);
                            _datatype = rs.getShort(5);
                            // Codes from 200 set _datatype 2 and codes 100 to 199 set 1, with the
                            // full code kept in _stringtype; 105 gives _datatype 1 and _stringtype
                            // 105. Unlike retrieveFedAttribute, the subtype is not reduced modulo
                            // 100.
                            if (_datatype >= 200) {
                                _stringtype = _datatype;
                                _datatype = 2;
                            } else if (_datatype >= 100) {
                                _stringtype = _datatype;
                                _datatype = 1;
                            } else {
                                _stringtype = 0;
                            }
                            _length = rs.getShort(6);
                            _scale = rs.getShort(7);
                            _precision = rs.getShort(8);
                            _lowerlimit = rs.getInt(9);
                            _upperlimit = rs.getInt(10);
                            _control = rs.getShort(11);
                            _nqualattrnlsid = rs.getInt(12);
                        }
                        rs.close();
                    }
                }
            }
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
    }

    /**
     * Inserts the twelve values positionally, then clears the entity cache; errors, the cache step
     * included, are logged only.
     */
    public void addNativeEntityAttr(int nativeattrid, int nentitynlsid, int nattrnlsid, int serverid,
                            int datatype, int length, int scale, int precision,
                            int lowerlimit, int upperlimit, int control, int qualattrnlsid) {
        try {
            StringBuffer buffer = new StringBuffer(180);
            String sstmt = buffer.
                append("Insert into ").
                append(SM_TBL_FANATIVEENTITYATTR).
                append(" Values ( ").
                append(String.valueOf(nativeattrid)).
                append(", ").
                append(String.valueOf(nentitynlsid)).
                append(", ").
                append(String.valueOf(nattrnlsid)).
                append(", ").
                append(String.valueOf(serverid)).
                append(", ").
                append(String.valueOf(datatype)).
                append(", ").
                append(String.valueOf(length)).
                append(", ").
                append(String.valueOf(scale)).
                append(", ").
                append(String.valueOf(precision)).
                append(", ").
                append(String.valueOf(lowerlimit)).
                append(", ").
                append(String.valueOf(upperlimit)).
                append(", ").
                append(String.valueOf(control)).
                append(", ").
                append(String.valueOf(qualattrnlsid)).
                append(")").toString();
            _dsjdbc.execute(sstmt, (short) 4, null);
            clearEntityCache();
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
    }

    /**
     * Deletes by id and clears the entity cache; errors are logged only.
     */
    public void deleteNativeEntityAttr(int nativeattrid) {
        try {
            String sstmt = "Delete from " + SM_TBL_FANATIVEENTITYATTR +
                           " where entityattrid = " +
                           String.valueOf(nativeattrid);
            _dsjdbc.execute(sstmt, (short) 4, null);
            clearEntityCache();
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
    }

    /**
     * Native attribute id for an entity word, attribute word and server, or 0 when none matches or
     * on error.
     */
    public int checkNativeEntityAttr(int nentitynlsid, int nattrnlsid, int serverid) {
        int nativeattrid = 0;
        try {
            String sstmt =
                "Select entityattrid from " + SM_TBL_FANATIVEENTITYATTR +
                " where entitynlsid = " + String.valueOf(nentitynlsid) +
                " and attrnlsid = " + String.valueOf(nattrnlsid) +
                " and serverid = " +
                String.valueOf(serverid);
            dkResultSetCursor cursor = _dsjdbc.execute(sstmt, (short) 4, null);
            if (null == cursor) {
                return 0;
            }
            if (cursor.isValid()) {
                DKDDOBase node = (DKDDOBase)cursor.fetchNext();
                if (null == node) {
                    cursor.destroy();
                    return 0;
                }
                if (node.dataCount() > 0) {
                    cursor.destroy();
                    return ((Integer)node.getData( (short)1)).intValue();
                }
            }
            cursor.destroy();
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
        return nativeattrid;
    }

    /**
     * True when any map row references the native attribute; false on no row or error.
     */
    public boolean confirmNativeEntityAttr(int nativeattrid) {
        try {
            String sstmt = "Select fattrid from " + SM_TBL_FAFEDATTRMAP +
                           " where entityattrid = " +
                           String.valueOf(nativeattrid);
            dkResultSetCursor cursor = _dsjdbc.execute(sstmt, (short) 4, null);
            if (null == cursor) {
                return false;
            }
            if (cursor.isValid()) {
                DKDDOBase node = (DKDDOBase)cursor.fetchNext();
                if (null == node) {
                    cursor.destroy();
                    return false;
                }
                if (node.dataCount() > 0) {
                    cursor.destroy();
                    return true;
                }
            }
            cursor.destroy();
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
        return false;
    }

    /**
     * True only when a FANATIVEENTITYATTR row has this id; false on no row, a null cursor or an
     * error.
     */
    public boolean isNativeEntityAttr(int nativeattrid) {
        boolean re = true;
        try {
            String sstmt = "Select entityattrid from " + SM_TBL_FANATIVEENTITYATTR +
                           " where entityattrid = " +
                           String.valueOf(nativeattrid);
            dkResultSetCursor cursor = _dsjdbc.execute(sstmt, (short) 4, null);
            if (null == cursor) {
                return false;
            }
            if (cursor.isValid()) {
                DKDDOBase node = (DKDDOBase)cursor.fetchNext();
                if (null == node) {
                    cursor.destroy();
                    return false;
                }
                if (node.dataCount() > 0) {
                    cursor.destroy();
                    return true;
                }

            }
            cursor.destroy();
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
        return false;
    }

    /**
     * Fills a new _buffer2 with the entityattrids of map rows for the attribute whose native
     * attribute belongs to that server and entity word; empty on error.
     */
    public void listFedAttrMap(int fattrid, int serverid, int nentitynlsid) {
        _buffer2 = null;
        _buffer2 = new Vector();
        try {
            Connection conn = (Connection)_dsjdbc.connection().handle();
            ResultSet rs = null;
            if ( _pstmtAttrMap == null) {
                StringBuffer buffer = new StringBuffer(220);
                String sstmt = buffer.
                    append("Select FAFEDATTRMAP.entityattrid from FAFEDATTRMAP, FANATIVEENTITYATTR where ").
                    append(" FAFEDATTRMAP.entityattrid = FANATIVEENTITYATTR.entityattrid and fattrid = ?").
                    append(" and serverid =?  and entitynlsid = ?").toString();
               _pstmtAttrMap = conn.prepareStatement(sstmt);
            }
            if ( _pstmtAttrMap != null) {
                _pstmtAttrMap.setInt(1, fattrid);
                _pstmtAttrMap.setInt(2, serverid);
                _pstmtAttrMap.setInt(3, nentitynlsid);
                if ( _pstmtAttrMap.execute()) {
                    rs = _pstmtAttrMap.getResultSet();
                    if ( rs != null) {
                        while (rs.next()) {
                            _buffer2.addElement(new Integer(rs.getInt(1)));
                        }
                        rs.close();
                        return;
                    }
                }
            }
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
    }

    /**
     * Clears the four function and path fields first, so a missing row leaves them null and
     * _mapControl unchanged. Empty strings read back become null, undoing the conversion
     * addFedAttrMap applies.
     */
    public void retrieveFedAttrMap(int fattrid, int entityattrid) {
        try {
            _toFcn = null;
            _toPath = null;
            _fromFcn = null;
            _fromPath = null;
            Connection conn = (Connection)_dsjdbc.connection().handle();
            ResultSet rs = null;
            if ( _pstmtRetrMap == null) {
               _pstmtRetrMap = conn.prepareStatement(SM_RETRIEVE_MAP);
            }
            if ( _pstmtRetrMap != null) {
                _pstmtRetrMap.setInt(1, fattrid);
                _pstmtRetrMap.setInt(2, entityattrid);
                if ( _pstmtRetrMap.execute()) {
                    rs = _pstmtRetrMap.getResultSet();
                    if ( rs != null) {
                        if (rs.next()) {
                            _toFcn = rs.getString(1);
                            if (_toFcn.equalsIgnoreCase("")) {
                                _toFcn = null;
                            }
                            _fromFcn = rs.getString(2);
                            if (_fromFcn.equalsIgnoreCase("")) {
                                _fromFcn = null;
                            }
                            _toPath = rs.getString(3);
                            if (_toPath.equalsIgnoreCase("")) {
                                _toPath = null;
                            }
                            _fromPath = rs.getString(4);
                            if (_fromPath.equalsIgnoreCase("")) {
                                _fromPath = null;
                            }
                            // The control column is read as an int and narrowed to short.
                            _mapControl = (short)rs.getInt(5);
                        }
                        rs.close();
                    }
                }
            }
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
    }

    /**
     * Builds a fifteen-column insert: the pair of ids, four bound text values, eight empty-string
     * literals and the bound control. The bind order is to-function, from-function, to-path,
     * from-path, the order retrieveFedAttrMap reads columns 1 to 4. Nulls become empty strings,
     * which retrieval turns back into null.
     */
    public void addFedAttrMap(int fattrid, int entityattrid, String toFcn, String toPath,
                              String fromFcn, String fromPath, short mapControl) {
       try {
            StringBuffer buffer = new StringBuffer(500);
            buffer.append("Insert into ").append(SM_TBL_FAFEDATTRMAP)
                .append(" Values ( ?, ?, ?, ?, ?, ?");
            buffer.append(", ''");
            buffer.append(", ''");
            buffer.append(", ''");
            buffer.append(", ''");
            buffer.append(", ''");
            buffer.append(", ''");
            buffer.append(", ''");
            buffer.append(", ''");
            buffer.append(", ?");
            buffer.append(")");
            String sstmt = buffer.toString();
            executeUpdate(sstmt, new Object[] {
                new Integer(fattrid), new Integer(entityattrid),
                toFcn == null ? "" : toFcn,
                fromFcn == null ? "" : fromFcn,
                toPath == null ? "" : toPath,
                fromPath == null ? "" : fromPath,
                new Short(mapControl)});
            clearEntityCache();
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
    }

    /**
     * Deletes the one map row for the pair and clears the entity cache; errors are logged only.
     */
    public void deleteFedAttrMap(int fattrid, int entityattrid) {
        try {
            String sstmt = "Delete from " + SM_TBL_FAFEDATTRMAP +
                           " where fattrid = " +
                           String.valueOf(fattrid) +
                           " and entityattrid = " + String.valueOf(entityattrid);
            _dsjdbc.execute(sstmt, (short) 4, null);
            clearEntityCache();
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
    }

    /**
     * True when a map row exists for the exact pair; addFedAttrMap and deleteFedAttrMap rely on it
     * to skip a duplicate insert or an absent delete.
     */
    public boolean checkFedAttrMap(int fattrid, int entityattrid) {
        try {
            String sstmt =
                "Select fattrid from " + SM_TBL_FAFEDATTRMAP +
                " where fattrid = " + String.valueOf(fattrid) +
                " and entityattrid = " +
                String.valueOf(entityattrid);
            dkResultSetCursor cursor = _dsjdbc.execute(sstmt, (short) 4, null);
            if (null == cursor) {
                return false;
            }
            if (cursor.isValid()) {
                DKDDOBase node = (DKDDOBase)cursor.fetchNext();
                if (null == node) {
                    cursor.destroy();
                    return false;
                }
                if (node.dataCount() > 0) {
                    cursor.destroy();
                    return true;
                }
            }
            cursor.destroy();
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
        return false;
    }

    /**
     * Text counterpart of checkSchemaMapping: the federated entity name is looked up as a type 14
     * NLS word, and the native side is matched by the text index name itself rather than an NLS
     * id. Missing names and an unknown server throw; missing catalog data returns false.
     */
    public boolean checkTextSchemaMapping() throws DKException {
        if (_mappedEntityName == null) {
            DKException e = new DKUsageError(DKMessageFed.getMessage(2411), 2411);
            throw e;
        }
        if (_serverName == null) {
            DKException e = new DKUsageError(DKMessageFed.getMessage(2406), 2406);
            throw e;
        }
        if (_entityName == null) {
            DKException e = new DKUsageError(DKMessageFed.getMessage(2412), 2412);
            throw e;
        }
        if ((_serverid = checkServers(_serverName)) == 0) {
            DKException e = new DKUsageError(DKMessageFed.getMessage(2406), 2406);
            throw e;
        }
        if ((_fentitynlsid = checkNLSWord(14, _mappedEntityName, lang)) == 0) {
            return false;
        }
        if ((_fentityid = checkFedEntity(_fentitynlsid)) == 0) {
            return false;
        }
        return checkTextSchemaMapping(_fentityid, _serverid, _entityName);
    }

    /**
     * Exclusive locks on the tables the text add methods write: FANLSWORD, FAFEDENTITY,
     * FATEXTNATIVEENT and FATEXTMAP. Always returns true.
     */
    public boolean lockTextTables() {
        short _locktype = SM_LOCK_EXCLUSIVEMODE;
        lockNLSWord(_locktype);
        lockFedEntity(_locktype);
        lockTextEntity(_locktype);
        lockTextMap(_locktype);
        return true;
    }

    /**
     * Unlike retrieveFedEntity, re-resolves every id on each call. The server type name is found
     * in two steps, the description NLS id and then its type 8 word, and is null when no word
     * exists.
     */
    public void retrieveTextFedEntity() throws DKException {
        if (_mappedEntityName == null) {
            DKException e = new DKUsageError(DKMessageFed.getMessage(2411), 2411);
            throw e;
        }
        if ((_fentitynlsid = checkNLSWord(14, _mappedEntityName, lang)) == 0) {
            DKException e = new DKUsageError(DKMessageFed.getMessage(2411), 2411);
            throw e;
        }
        if ((_fentityid = checkFedEntity(_fentitynlsid)) == 0) {
            DKException e = new DKUsageError(DKMessageFed.getMessage(2411), 2411);
            throw e;
        }
        retrieveFedEntity(_fentityid);

        if (_serverName == null) {
            DKException e = new DKUsageError(DKMessageFed.getMessage(2406), 2406);
            throw e;
        }
        if ((_serverid = checkServers(_serverName)) == 0) {
            DKException e = new DKUsageError(DKMessageFed.getMessage(2406), 2406);
            throw e;
        }
        _servertypenlsid = retrieveServerType(_serverid);
        String[] re = retrieveNLSWord(_servertypenlsid, 8, lang);
        _serverType = re == null ? null : re[0];
    }

    /**
     * Same find-or-create as addFedEntity but under NLS type 14, so a text entity and a regular
     * entity with the same name get separate words and separate entity rows.
     */
    public void addTextFedEntity() throws DKException {
        if (_mappedEntityName == null) {
            DKException e = new DKUsageError(DKMessageFed.getMessage(2411), 2411);
            throw e;
        }
        if ((_fentitynlsid = checkNLSWord(14, _mappedEntityName, lang)) == 0) {
            _fentitynlsid = checkMaxId(SM_TBL_FANLSWORD, SM_CLM_NLSID);
            addNLSWord( _fentitynlsid, 14, _mappedEntityName, _mappedEntityDesc, lang);
        }
        if ((_fentityid = checkFedEntity(_fentitynlsid)) == 0) {
            _fentityid = checkMaxId(SM_TBL_FAFEDENTITY, SM_CLM_FENTITYID);
            addFedEntity( _fentityid, _fentitynlsid, _fentitynlsid, _mappedEntityType);
        }
    }

    /**
     * Re-resolves the server, then loads _textentityid for the server and _entityName; when
     * nothing matches, _textentityid keeps its earlier value.
     */
    public void retrieveTextEntity() throws DKException {
        if (_serverName == null) {
            DKException e = new DKUsageError(DKMessageFed.getMessage(2406), 2406);
            throw e;
        }
        if ((_serverid = checkServers(_serverName)) == 0) {
            DKException e = new DKUsageError(DKMessageFed.getMessage(2406), 2406);
            throw e;
        }
        retrieveTextEntity(_serverid, _entityName);
    }

    /**
     * Needs _fentityid, _textentityid and _serverid resolved. An associated entity id of 0, or one
     * equal to the entity's own, which addTextMap stores when no association is given, means no
     * association and clears the three associated names.
     */
    public void retrieveTextMap() {
        retrieveTextMap(_fentityid, _textentityid);
        if (_fassocentityid != 0 && _fentityid != _fassocentityid) {
            // For a real association, the mapped name comes from the associated entity's NLS word
            // and the server and entity names from the associated-server join.
            _assocMappedEntityName = retrieveAssocMappedEntityName(_fassocentityid);
            retrieveAssocServerEntityName(_serverid, _nassocentitynlsid);
        }
        else {
            _assocMappedEntityName = null;
            _assocServerName = null;
            _assocEntityName = null;
        }
    }

    /**
     * Find-or-create of the FATEXTNATIVEENT row keyed by server and entity name, the name stored
     * directly as the text index; a new id is the maximum TXTNATENTID plus one.
     */
    public void addTextEntity() throws DKException {
        if (_serverName == null) {
            DKException e = new DKUsageError(DKMessageFed.getMessage(2406), 2406);
            throw e;
        }
        if (_serverid == 0) {
            _serverid = checkServers( _serverName);
        }
        if (_serverid == 0) {
            DKException e = new DKUsageError(DKMessageFed.getMessage(2406), 2406);
            throw e;
        }
        if (_entityName == null) {
            DKException e = new DKUsageError(DKMessageFed.getMessage(2412), 2412);
            throw e;
        }
        if ((_textentityid = checkTextEntity( _serverid, _entityName)) == 0) {
            _textentityid = checkMaxId(SM_TBL_FATEXTNATIVEENT, SM_CLM_TXTNATENTID);
            addTextEntity( _textentityid, _serverid, _entityName);
        }
    }

    /**
     * Resolves the associated federated entity by its type 1 word and entity row, throwing 2432 if
     * either is missing; with no associated name the entity is associated with itself. An
     * associated mapped name also needs an associated entity name, else 2433.
     */
    public void addTextMap() throws DKException {
        if (_assocMappedEntityName != null) {
            if ((_fassocentitynlsid = checkNLSWord( 1, _assocMappedEntityName, lang)) == 0) {
                DKException e = new DKUsageError(DKMessageFed.getMessage(2432), 2432);
                throw e;
            }
            if ((_fassocentityid = checkFedEntity(_fassocentitynlsid)) == 0) {
                DKException e = new DKUsageError(DKMessageFed.getMessage(2432), 2432);
                throw e;
            }
        }
        else {
            _fassocentityid = _fentityid;
            _nassocentitynlsid = 0;
        }

        if (_assocMappedEntityName != null && _assocEntityName != null ) {
            // The type 3 lookup only gates this step: the id kept in _nassocentitynlsid is a newly
            // allocated type 15 word holding the associated entity name.
            if ((_nassocentitynlsid = checkNLSWord( 3, _assocEntityName, lang)) == 0) {
                DKException e = new DKUsageError(DKMessageFed.getMessage(2433), 2433);
                throw e;
            }
            _nassocentitynlsid = checkMaxId(SM_TBL_FANLSWORD, SM_CLM_NLSID);
            addNLSWord( _nassocentitynlsid, 15, _assocEntityName, _assocEntityName, lang);
        }
        else if (_assocMappedEntityName != null && _assocEntityName == null) {
            DKException e = new DKUsageError(DKMessageFed.getMessage(2433), 2433);
            throw e;
        }

        // The map row is added only if none exists for the entity and text entity pair.
        if (!checkTextMap( _fentityid, _textentityid)) {
            addTextMap( _fentityid, _textentityid, _fassocentityid, _nassocentitynlsid);
        }
    }

    /**
     * Deletes the text entity row only when confirmTextEntity finds it by the current
     * _textentityid.
     */
    public void deleteTextEntity() throws DKException {
        if (confirmTextEntity( _textentityid)) {
            deleteTextEntity( _textentityid);
        }
    }

    /**
     * Re-resolves _textentityid from _serverid and _entityName, so _serverid must already be set;
     * an unknown text entity throws 2412.
     */
    public void deleteTextMap() throws DKException {
        if (_entityName == null) {
            DKException e = new DKUsageError(DKMessageFed.getMessage(2412), 2412);
            throw e;
        }
        if ((_textentityid = checkTextEntity( _serverid, _entityName)) == 0) {
            DKException e = new DKUsageError(DKMessageFed.getMessage(2412), 2412);
            throw e;
        }
        if ( checkTextMap( _fentityid, _textentityid)) {
            deleteTextMap( _fentityid, _textentityid);
        }
    }

    /**
     * True when a FATEXTMAP row for the federated entity points to a text entity of the server
     * whose text index equals name.
     */
    public boolean checkTextSchemaMapping(int fentityid, int serverid, String name) {
        try {
            StringBuffer buffer = new StringBuffer(400);
            String sstmt = buffer.
                append("Select FATEXTMAP.txtfedentid from FATEXTMAP, FATEXTNATIVEENT where FATEXTMAP.txtfedentid = ?").
                append(" and FATEXTNATIVEENT.serverid = ?").
                append(" and FATEXTNATIVEENT.textindex = ?").
                append(" and FATEXTMAP.txtnatentid = FATEXTNATIVEENT.txtnatentid").toString();
            return queryExists(sstmt, new Object[] {new Integer(fentityid), new Integer(serverid), name});
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
        return false;
    }

    /**
     * Same lock pattern as lockNLSWord, for FATEXTNATIVEENT; always returns true.
     */
    public boolean lockTextEntity(short lockType) {
       try {
           String lockStat = "Lock table " + SM_TBL_FATEXTNATIVEENT + " in ";
           if (lockType == SM_LOCK_SHAREMODE) {
               lockStat = lockStat + " SHARE MODE";
           } else {
               lockStat = lockStat + " EXCLUSIVE MODE";
           }
           _dsjdbc.execute(lockStat, (short) 4, null);
       } catch (Exception e) {
           DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
       }
       return true;
   }

   /**
    * Same lock pattern as lockNLSWord, for FATEXTMAP; always returns true.
    */
   public boolean lockTextMap(short lockType) {
       try {
           String lockStat = "Lock table FATEXTMAP in ";
           if (lockType == SM_LOCK_SHAREMODE) {
               lockStat = lockStat + " SHARE MODE";
           } else {
               lockStat = lockStat + " EXCLUSIVE MODE";
           }
           _dsjdbc.execute(lockStat, (short) 4, null);

       } catch (Exception e) {
           DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
       }
       return true;
   }

   /**
    * Sets _textentityid from the first row for the server and the text index after
    * PSysAdminUtilFed.mq; nothing changes when no row matches.
    */
   public void retrieveTextEntity(int serverid, String name) {
        name = PSysAdminUtilFed.mq( name);
        ResultSet rs = null;
        PreparedStatement pstmtRetText = null;
        try {
            Connection conn = (Connection)_dsjdbc.connection().handle();
            if ( _pstmtRetText == null) {
               _pstmtRetText = conn.prepareStatement(
                    "Select * from " + SM_TBL_FATEXTNATIVEENT +
                    " where serverid =? and textindex =?");
            }
            if ( _pstmtRetText != null) {
                _pstmtRetText.setInt(1, serverid);
                _pstmtRetText.setString(2, name);
                if ( _pstmtRetText.execute()) {
                    rs = _pstmtRetText.getResultSet();
                    if (rs != null) {
                        if (rs.next()) {
                            _textentityid = rs.getInt(1);
                        }
                        rs.close();
                    }
                }
            }
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
    }

    /**
     * Inserts id, server id and index as bound values, then clears the entity cache; errors are
     * logged only.
     */
    public void addTextEntity(int txtnatentid, int serverid, String index) {
        try {
            StringBuffer buffer = new StringBuffer(260);
            String sstmt = buffer.append("Insert into ").
                append(SM_TBL_FATEXTNATIVEENT).
                append(" Values ( ?, ?, ?)").toString();
            executeUpdate(sstmt, new Object[] {new Integer(txtnatentid), new Integer(serverid), index});
            clearEntityCache();
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
    }

    /**
     * Casts _dsFed to DKDatastoreFed, so setDatastore must have supplied one; the entity entries
     * are cleared only when caching is on. Every write method calls this after its statement,
     * inside its own catch.
     */
    public void clearEntityCache() throws DKException, Exception {
        if ( ((DKDatastoreFed)_dsFed).isCached()) {
            ((DKDatastoreFed)_dsFed).getCache().clearEntityInfo();
        }
    }

   /**
    * Text entity id for the server and text index, or 0 when none matches or on error.
    */
   public int checkTextEntity(int serverid, String name ) {
        try {
            String sstmt =
                "Select txtnatentid from " + SM_TBL_FATEXTNATIVEENT +
                " where serverid = ? and textindex = ?";
            return queryInt(sstmt, new Object[] {new Integer(serverid), name});
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
        return 0;
    }

    /**
     * True when a FATEXTNATIVEENT row has this id; false on no row or error.
     */
    public boolean confirmTextEntity(int txtnatentid) {
        try {
            String sstmt =
                "Select txtnatentid from " + SM_TBL_FATEXTNATIVEENT +
                " where txtnatentid = " + String.valueOf(txtnatentid);
            dkResultSetCursor cursor = _dsjdbc.execute(sstmt, (short) 4, null);
            if (null == cursor) {
                return false;
            }
            if (cursor.isValid()) {
                DKDDOBase node = (DKDDOBase)cursor.fetchNext();
                if (null == node) {
                    cursor.destroy();
                    return false;
                }
                if (node.dataCount() > 0) {
                    cursor.destroy();
                    return true;
                }
            }
            cursor.destroy();
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
        return false;
    }

    /**
     * Zeroes the two association fields first, so no row leaves both 0. Column 1 is the associated
     * federated entity id and column 2 the associated native entity NLS id, in the positions
     * addTextMap writes them.
     */
    public void retrieveTextMap(int txtfedentid, int txtnatentid) {
        ResultSet rs = null;
        PreparedStatement pstmtRetMap = null;
        _fassocentityid = 0;
        _nassocentitynlsid = 0;
        try {
            Connection conn = (Connection)_dsjdbc.connection().handle();
            if ( _pstmtRetMap == null) {
               _pstmtRetMap = conn.prepareStatement(
                    "Select FENTITYID, NATENTNLSID" +
                    " from FATEXTMAP" +
                    " where txtfedentid=? and txtnatentid =?");
            }
            if ( _pstmtRetMap != null) {
                _pstmtRetMap.setInt(1, txtfedentid);
                _pstmtRetMap.setInt(2, txtnatentid);
                if ( _pstmtRetMap.execute()) {
                    rs = _pstmtRetMap.getResultSet();
                    if (rs != null) {
                        if (rs.next()) {
                            _fassocentityid = rs.getInt(1);
                            _nassocentitynlsid = rs.getInt(2);
                        }
                        rs.close();
                    }
                }
            }
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
    }

    /**
     * Inserts the text entity pair and then the association ids positionally, then clears the
     * entity cache; errors are logged only.
     */
    public void addTextMap(int txtfedentid, int txtnatentid, int fentityid, int natentnlsid) {
        try {
            String sstmt = "Insert into FATEXTMAP Values ( " +
                    String.valueOf(txtfedentid) + ", " +
                    String.valueOf(txtnatentid) + ", " +
                    String.valueOf(fentityid) + ", " +
                    String.valueOf(natentnlsid) + ")";
            _dsjdbc.execute(sstmt, (short) 4, null);
            clearEntityCache();
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
    }

    public void deleteTextEntity(int txtnatentid) {
        try {
            String sstmt = "Delete from " + SM_TBL_FATEXTNATIVEENT +
                           " where txtnatentid = " +
                           String.valueOf(txtnatentid);
            _dsjdbc.execute(sstmt, (short) 4, null);
            clearEntityCache();
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
    }

    /**
     * Deletes the map row for the pair and clears the entity cache; errors are logged only.
     */
    public void deleteTextMap(int txtfedentid, int txtnatentid) {
        try {
            String sstmt = "Delete from FATEXTMAP" +
                           " where txtfedentid = " +
                           String.valueOf(txtfedentid) +
                           " and txtnatentid = " +
                           String.valueOf(txtnatentid);
            _dsjdbc.execute(sstmt, (short) 4, null);
            clearEntityCache();
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
    }

    /**
     * True when a FATEXTMAP row exists for the pair; false on no row or error.
     */
    public boolean checkTextMap(int txtfedentid, int txtnatentid) {
        try {
            String sstmt =
                "Select fentityid from FATEXTMAP" +
                " where txtfedentid = " + String.valueOf(txtfedentid) +
                " and txtnatentid = " + String.valueOf(txtnatentid);
            dkResultSetCursor cursor = _dsjdbc.execute(sstmt, (short) 4, null);
            if (null == cursor) {
                return false;
            }
            if (cursor.isValid()) {
                DKDDOBase node = (DKDDOBase)cursor.fetchNext();
                if (null == node) {
                    cursor.destroy();
                    return false;
                }
                if (node.dataCount() > 0) {
                    cursor.destroy();
                    return true;
                }
            }
            cursor.destroy();
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
       }
       return false;
   }

   /**
    * Name of the entity's NLS word from the first joined row, with type and language not
    * restricted; null means none or an error.
    */
   public String retrieveAssocMappedEntityName(int fentityid) {
      try {
          StringBuffer buffer = new StringBuffer(200);
          String sstmt = buffer.append("Select FANLSWORD.name from FAFEDENTITY, FANLSWORD where ").
              append(" FAFEDENTITY.fentityid = ").
              append(String.valueOf(fentityid)).
              append(" and FAFEDENTITY.namenlsid = FANLSWORD.nlsid").toString();

          dkResultSetCursor cursor = _dsjdbc.execute(sstmt, (short) 4, null);
          if ( null == cursor ) {
              return null;
          }
          if (cursor.isValid()) {
              DKDDOBase node = (DKDDOBase)cursor.fetchNext();
              if ( null == node ) {
                  cursor.destroy();
                  return null;
              }
              if (node.dataCount() > 0) {
                  cursor.destroy();
                  return (String)node.getData( (short)1);
              }
          }
          cursor.destroy();
      } catch (Exception e) {
          DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      }
      return null;
  }

  /**
   * Fills _assocServerName from the associated server of serverid and _assocEntityName from the
   * NLS word nlsid, taking the first row of the joined query. When nothing matches, both fields
   * keep their earlier values.
   */
  private void retrieveAssocServerEntityName(int serverid, int nlsid) {
      ResultSet rs = null;
      PreparedStatement pstmtAssSevEnt = null;
      try {
          Connection conn = (Connection)_dsjdbc.connection().handle();
          if ( _pstmtAssSevEnt == null) {
              StringBuffer buffer = new StringBuffer(170);
              String sstmt = buffer.
                  append("Select servername, name from FASERVERS, FAASSOCSERV, fanlsword where fanlsword.nlsid=? and").
                  append(" FASERVERS.serverid = FAASSOCSERV.assocsrvid and FAASSOCSERV.serverid = ?").toString();
              _pstmtAssSevEnt = conn.prepareStatement(sstmt);
          }
          if ( _pstmtAssSevEnt != null) {
              _pstmtAssSevEnt.setInt(1, nlsid);
              _pstmtAssSevEnt.setInt(2, serverid);
              if ( _pstmtAssSevEnt.execute()) {
                  rs = _pstmtAssSevEnt.getResultSet();
                  if (rs != null) {
                      if (rs.next()) {
                          _assocServerName = rs.getString(1);
                          _assocEntityName = rs.getString(2);
                      }
                      rs.close();
                  }
              }
          }
      } catch (Exception e) {
          DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      }
  }

  /**
   * First associated server name for the server, or null when none or on error.
   */
  public String retrieveAssocServerName(int serverid) {
      try {
          StringBuffer buffer = new StringBuffer(280);
          String sstmt = buffer.append("Select FASERVERS.servername from FASERVERS, FAASSOCSERV where ").
              append(" FASERVERS.serverid = FAASSOCSERV.assocsrvid and FAASSOCSERV.serverid = ").
              append(String.valueOf(serverid)).toString();

          dkResultSetCursor cursor = _dsjdbc.execute(sstmt, (short) 4, null);
          if ( null == cursor ) {
              return null;
          }
          if (cursor.isValid()) {
              DKDDOBase node = (DKDDOBase)cursor.fetchNext();
              if ( null == node ) {
                  cursor.destroy();
                  return null;
              }
              if (node.dataCount() > 0) {
                  cursor.destroy();
                  return (String)node.getData( (short)1);
              }
          }
          cursor.destroy();
      } catch (Exception e) {
          DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      }
      return null;
  }

  /**
   * Name of the first FANLSWORD row with this id, of any type or language, or null.
   */
  public String retrieveAssocEntityName(int nlsid) {
      try {
        String sstmt = "Select " + SM_TBL_FANLSWORD + ".name" +
                       " from " + SM_TBL_FANLSWORD +
                       " where " + SM_TBL_FANLSWORD + ".nlsid" +
                       " = " + String.valueOf(nlsid);

          dkResultSetCursor cursor = _dsjdbc.execute(sstmt, (short) 4, null);
          if ( null == cursor ) {
              return null;
          }
          if (cursor.isValid()) {
              DKDDOBase node = (DKDDOBase)cursor.fetchNext();
              if ( null == node ) {
                  cursor.destroy();
                  return null;
              }
              if (node.dataCount() > 0) {
                  cursor.destroy();
                  return (String)node.getData( (short)1);
              }
          }
          cursor.destroy();
      } catch (Exception e) {
          DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      }
      return null;
  }

  /**
   * Closes each cached statement that was prepared. A close that throws ends the method and
   * propagates, leaving the later statements open; the fields keep their references.
   */
  public void cleanUpHandler() throws Exception {
          if (_pstmtEntity != null)
              _pstmtEntity.close();

          if (_pstmtServer != null)
              _pstmtServer.close();

          if (_pstmtCheckServer != null)
              _pstmtCheckServer.close();

          if (_pstmtEntAttr != null)
              _pstmtEntAttr.close();

          if (_pstmtUsage != null)
              _pstmtUsage.close();

          if (_pstmtAttr != null)
              _pstmtAttr.close();

          if (_pstmtNLS != null)
              _pstmtNLS.close();

          if (_pstmtAttrMap != null)
              _pstmtAttrMap.close();

          if (_pstmtRetrMap != null)
              _pstmtRetrMap.close();

          if (_pstmtNativeAttr != null)
              _pstmtNativeAttr.close();

          if ( _pstmtNLSWord != null)
              _pstmtNLSWord.close();

          if ( _pstmtFedEntity != null)
              _pstmtFedEntity.close();

          if ( _pstmtCheckMapping != null)
              _pstmtCheckMapping.close();

          if ( _pstmtRetText != null)
              _pstmtRetText.close();

          if ( _pstmtRetMap != null)
              _pstmtRetMap.close();

          if ( _pstmtAssSevEnt != null)
              _pstmtAssSevEnt.close();
  }

    public void setName(String name) {
        this._name = name;
    }

    public void setServerName(String serverName) {
        this._serverName = serverName;
    }

    public void setServerType(String serverType) {
        this._serverType = serverType;
    }

    public void setEntityName(String ent) {
        this._entityName = ent;
    }

    public void setMappedEntityName(String mappedEntityName) {
        this._mappedEntityName = mappedEntityName;
    }

    public void setMappedEntityDesc(String mappedEntityDesc) {
        this._mappedEntityDesc = mappedEntityDesc;
    }

    public void setMappedEntityType(short mappedEntityType) {
        this._mappedEntityType = mappedEntityType;
    }

    public void setAssocMappedEntityName(String assocMappedEntityName) {
        this._assocMappedEntityName = assocMappedEntityName;
    }

    public void setAssocEntityName(String assocEntityName) {
        this._assocEntityName = assocEntityName;
    }

    public void setAssocServerName(String assocServerName) {
        this._assocServerName = assocServerName;
    }

    public void setAttrName(String attrName) {
        this._attrName = attrName;
    }

    public void setAttrDesc(String attrDesc) {
        this._attrDesc = attrDesc;
    }

    /**
     * Stored as given by addFedAttribute; addNativeEntityAttr may replace it with the string type.
     */
    public void setDatatype(short type) {
        this._datatype = type;
    }

    /**
     * A value of 100 or more is written as the datatype of a new native attribute.
     */
    public void setStringtype(short stringtype) {
        this._stringtype = stringtype;
    }

    public void setLength(short len) {
        this._length = len;
    }

    public void setPrecision(short precision) {
        this._precision = precision;
    }

    public void setMin(int min) {
        this._min = min;
    }

    public void setMax(int max) {
        this._max = max;
    }

    public void setControl(short control) {
        this._control = control;
    }

    /**
     * Control value written by addFedAttrMap and reloaded by retrieveFedAttrMap.
     */
    public void setMapControl(short mapControl) {
        this._mapControl = mapControl;
    }

    public void setScale(short scale) {
        this._scale = scale;
    }

    public void setNativeAttrName(String nAttrName) {
        this._nAttrName = nAttrName;
    }

    /** Sets the qualified name of the native attribute.
        @param nQualAttrName
                            qualified name of the native attribute */
    public void setNativeAttrQualifiedName(String nQualAttrName) {
        this._nQualAttrName = nQualAttrName;
    }

    public void setLowerlimit(int lowerlimit) {
        this._lowerlimit = lowerlimit;
    }

    public void setUpperlimit(int upperlimit) {
        this._upperlimit = upperlimit;
    }

    public void setFromFunction(String fromFcn) {
        this._fromFcn = fromFcn;
    }

    public void setFromPath(String fromPath) {
        this._fromPath = fromPath;
    }

    public void setToFunction(String toFcn) {
        this._toFcn = toFcn;
    }

    public void setToPath(String toPath) {
        this._toPath = toPath;
    }

    /**
     * Must come before any other operation; cached prepared statements are bound to the connection
     * current at their first use, so a later swap leaves them on the old connection.
     */
    public void setDatastoreJDBC(dkDatastore ds) {
        this._dsjdbc = ds;
    }

    /**
     * Keeps the federated datastore for clearEntityCache and sets lang to the fixed code ENU;
     * until this runs, lang is null in every NLS query.
     */
    public void setDatastore(dkDatastore ds) {
        try {
            this._dsFed = ds;
            lang = "ENU";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

   /**
    * Lets a caller pick an attribute, such as one from getBuffer, before retrieveFedAttribute or
    * the map methods.
    */
   public void setFattrid(int fattrid) {
       this._fattrid = fattrid;
   }

   /**
    * Lets a caller pick a native attribute, such as one from getBuffer2, before
    * retrieveNativeEntityAttr or the map methods.
    */
   public void setNattrid(int nattrid) {
       this._nattrid = nattrid;
   }

    public String getName() {
        return this._name;
    }

    public String getServerName() {
        return this._serverName;
    }

    public String getServerType() {
        return this._serverType;
    }

    public String getEntityName() {
        return this._entityName;
    }

    public String getMappedEntityName() {
        return this._mappedEntityName;
    }

    public String getMappedEntityDesc() {
        return this._mappedEntityDesc;
    }

    public short getMappedEntityType() {
        return this._mappedEntityType;
    }

    public String getAssocMappedEntityName() {
        return this._assocMappedEntityName;
    }

    public String getAssocEntityName() {
        return this._assocEntityName;
    }

    public String getAssocServerName() {
        return this._assocServerName;
    }

    public String getAttrName() {
        return this._attrName;
    }

    public String getAttrDesc() {
        return this._attrDesc;
    }

    public short getDatatype() {
        return this._datatype;
    }

    public short getStringtype() {
        return this._stringtype;
    }

    public short getLength() {
        return this._length;
    }

    public short getPrecision() {
        return this._precision;
    }

    public int getMin() {
        return this._min;
    }

    public int getMax() {
        return this._max;
    }

    public short getControl() {
        return this._control;
    }

    public short getMapControl() {
        return this._mapControl;
    }

    public short getScale() {
        return this._scale;
    }

    /**
     * @return The name of the native attribute
     */
    public String getNativeAttrName() {
        return this._nAttrName;
    }


    /** qualified name of the native attribute
        @return qualified name of the native attribute */
    public String getNativeAttrQualifiedName() {
        return this._nQualAttrName;
    }

    public int getLowerlimit() {
        return this._lowerlimit;
    }

    public int getUpperlimit() {
        return this._upperlimit;
    }

    public String getFromFunction() {
        return this._fromFcn;
    }

    public String getFromPath() {
        return this._fromPath;
    }

    public String getToFunction() {
        return this._toFcn;
    }

    public String getToPath() {
        return this._toPath;
    }

    public dkDatastore getDatastoreJDBC() {
        return this._dsjdbc;
    }

    /**
     * Returns the live vector of Integer fattrids from the last listFedAttribute call.
     */
    public java.util.Vector getBuffer() {
        return this._buffer;
    }

    /**
     * Returns the live vector of Integer entityattrids from the last listFedAttrMap call.
     */
    public java.util.Vector getBuffer2() {
        return this._buffer2;
    }

    /**
     * Prepares sql on the current connection and binds params by position from 1; a null element
     * is bound with setNull as VARCHAR. The caller owns the statement and must close it.
     */
    private PreparedStatement prepare(String sql, Object[] params) throws Exception {
        Connection conn = (Connection)_dsjdbc.connection().handle();
        PreparedStatement ps = conn.prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            if (params[i] == null) {
                ps.setNull(i + 1, Types.VARCHAR);
            } else {
                ps.setObject(i + 1, params[i]);
            }
        }
        return ps;
    }

    /**
     * Runs one prepared update and closes the statement even when it throws; errors propagate to
     * the caller.
     */
    private void executeUpdate(String sql, Object[] params) throws Exception {
        PreparedStatement ps = prepare(sql, params);
        try {
            ps.executeUpdate();
        } finally {
            ps.close();
        }
    }

    /**
     * First column of the first row as an int, or 0 when there is no row; the statement and result
     * set are closed on every path.
     */
    private int queryInt(String sql, Object[] params) throws Exception {
        PreparedStatement ps = prepare(sql, params);
        try {
            ResultSet rs = ps.executeQuery();
            try {
                return rs.next() ? rs.getInt(1) : 0;
            } finally {
                rs.close();
            }
        } finally {
            ps.close();
        }
    }

    /**
     * True when at least one row matches; the statement and result set are closed on every path.
     */
    private boolean queryExists(String sql, Object[] params) throws Exception {
        PreparedStatement ps = prepare(sql, params);
        try {
            ResultSet rs = ps.executeQuery();
            try {
                return rs.next();
            } finally {
                rs.close();
            }
        } finally {
            ps.close();
        }
    }

    /**
     * Federated datastore used only by clearEntityCache; set by setDatastore.
     */
    private transient dkDatastore _dsFed = null;

    // prepared SQL statements

    private PreparedStatement _pstmtEntity = null;
    /**
     * Statement cache: each field is prepared by its method on first use and reused by later calls
     * with new bindings; cleanUpHandler closes them.
     */
    private PreparedStatement _pstmtServer = null;
    private PreparedStatement _pstmtCheckServer = null;
    private PreparedStatement _pstmtEntAttr = null;
    private PreparedStatement _pstmtUsage = null;
    private PreparedStatement _pstmtAttr = null;
    private PreparedStatement _pstmtNLS = null;
    private PreparedStatement _pstmtAttrMap = null;
    private PreparedStatement _pstmtRetrMap = null;
    private PreparedStatement _pstmtNativeAttr = null;
    private PreparedStatement _pstmtNLSWord = null;
    private PreparedStatement _pstmtFedEntity = null;
    private PreparedStatement _pstmtCheckMapping = null;
    private PreparedStatement _pstmtRetText = null;
    private PreparedStatement _pstmtRetMap = null;
    private PreparedStatement _pstmtAssSevEnt = null;
}
