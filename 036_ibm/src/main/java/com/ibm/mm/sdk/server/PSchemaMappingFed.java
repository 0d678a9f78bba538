/*
 * Keeps the metadata that links federated entities and attributes to native entities and
 * attributes on named servers, plus the text-search links, in the FANLSWORD, FAFEDENTITY,
 * FAFEDATTRIBUTE, FAFEDATTRMAP, FANATIVEENTITYATTR, FATEXTNATIVEENT and FATEXTMAP tables. A caller
 * first calls setDatastore, fills names and values through the setters, then calls a no-argument
 * method; that method turns names into numeric ids (0 means not found), stores them in fields, and
 * passes them to an overload that takes ids. Names live as rows in FANLSWORD, so entity and
 * attribute rows hold word ids instead of text. New ids come from checkMaxId as the column maximum
 * plus one, and inserts or deletes of non-word rows clear the datastore's entity cache. Most
 * statements are built as strings and run through getIntResult, updateData or an inline query,
 * each taking a connection from the datastore and handing it back through PUtilFed.closeAll.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageFed;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PSysAdminUtilFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

/**
 * One instance carries the current names, attribute values and resolved ids from call to call, so
 * the no-argument methods depend on which fields earlier calls have filled or overwritten.
 */
public class PSchemaMappingFed implements DKMessageIdFed, DKConstantFed
{

  /**
   * Starts with no datastore, so setDatastore must run before any method that touches the
   * database, since every query casts _dsFed and most filter on lang. _mappedEntityType starts at
   * 1, the type that addFedEntity writes unless setMappedEntityType changes it. Both id buffers
   * start as empty Vectors, so getBuffer and getBuffer2 return non-null values before any list
   * call.
   */
  public PSchemaMappingFed()
  {
    // initialize fields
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
    _mapControl = 0;
    _scale = 0;

    _nAttrName = null;
    _nQualAttrName = null;
    _lowerlimit = 0;
    _upperlimit = 0;

    _fromFcn = null;
    _fromPath = null;
    _toFcn = null;
    _toPath = null;

    _sm = null;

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
    _buffer = new Vector();
    _buffer2 = new Vector();
  }

  /**
   * Gives the same starting state as the no-argument constructor, except that _sm keeps the given
   * object.
   */
  public PSchemaMappingFed(PSchemaMappingExtImpFed sm)
  {
    // initialize fields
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
    _buffer = new Vector();
    _buffer2 = new Vector();
  }

  /**
   * Schema Mapping Management: API Extension Code
   */
  // Table names
  static final String SM_TBL_FANLSWORD = "FANLSWORD";
  /**
   * Table names spliced into the SQL text; checkMaxId takes a table together with its id column
   * from the column constants below.
   */
  static final String SM_TBL_FAFEDENTITY = "FAFEDENTITY";
  static final String SM_TBL_FAFEDATTRIBUTE = "FAFEDATTRIBUTE";
  static final String SM_TBL_FAFEDATTRMAP = "FAFEDATTRMAP";
  static final String SM_TBL_FANATIVEENTITYATTR = "FANATIVEENTITYATTR";
  static final String SM_TBL_FATEXTNATIVEENT = "FATEXTNATIVEENT";

  // Column names
  static final String SM_CLM_NLSID = "NLSID";
  /**
   * Id columns paired with tables for checkMaxId: NLSID in FANLSWORD, FENTITYID in FAFEDENTITY,
   * FATTRID in FAFEDATTRIBUTE, ENTITYATTRID in FANATIVEENTITYATTR and TXTNATENTID in
   * FATEXTNATIVEENT.
   */
  static final String SM_CLM_FENTITYID = "FENTITYID";
  static final String SM_CLM_FATTRID = "FATTRID";
  static final String SM_CLM_ENTITYATTRID = "ENTITYATTRID";
  static final String SM_CLM_TXTNATENTID = "TXTNATENTID";

  // LanguageCode
  static final String SM_NLS_ENU = "ENU";

  // Lock Mode
  static final short SM_LOCK_SHAREMODE = 1;
  /**
   * The lock methods compare the mode only with SM_LOCK_SHAREMODE, so any value other than 1, not
   * just 2, gives an exclusive lock.
   */
  static final short SM_LOCK_EXCLUSIVEMODE = 2;

  /*
   * Navigation Code
   */
  public boolean checkSchemaMapping() throws DKException, Exception
  {
    // The three names are checked in this order, so with several unset the mapped entity name
    // error comes first. _serverid, _fentitynlsid, _fentityid and _nentitynlsid are overwritten as
    // the lookups run, even when the method ends with false, and later calls on this instance see
    // those values.
    if (_mappedEntityName == null)
    {
      DKUsageError ue = new DKUsageError(
          DKMessageFed.getMessage(2411), 2411);
      throw ue;
    }

    if (_serverName == null)
    {
      DKUsageError ue = new DKUsageError(
          DKMessageFed.getMessage(2406),
          2406);
      throw ue;
    }

    if (_entityName == null)
    {
      DKUsageError ue = new DKUsageError(
          DKMessageFed.getMessage(2412),
          2412);
      throw ue;

    }

    // determine _serverid
    if ((_serverid = checkServers(_serverName)) == 0)
    {
      DKUsageError ue = new DKUsageError(
          DKMessageFed.getMessage(2406),
          2406);
      throw ue;
    }

    // determine _fentitynlsid
    if ((_fentitynlsid = checkNLSWord(1, _mappedEntityName, lang)) == 0)
    {
      // An unknown server is a usage error, but a mapped or native entity name that has no word or
      // entity row yet just means no mapping can exist, so false is returned instead of throwing.
      return false;
    }

    // determine _fentityid
    if ((_fentityid = checkFedEntity(_fentitynlsid)) == 0)
    {
      return false;
    }

    // determine _nentitynlsid
    if ((_nentitynlsid = checkNLSWord(3, _entityName, lang)) == 0)
    {
      return false;
    }

    // check schema mapping
    return checkSchemaMapping(_fentityid, _serverid, _nentitynlsid);
  }

  public boolean lockTables() throws DKException, Exception
  {
    // Issues exclusive LOCK TABLE statements on the word, entity, attribute and native attribute
    // tables in that order; each lock runs through updateData on a connection of its own, and the
    // method returns true unless a lock throws.
    int lockMode = SM_LOCK_EXCLUSIVEMODE;
    lockNLSWord((short) lockMode);
    lockFedEntity((short) lockMode);
    lockFedAttribute((short) lockMode);
    lockNativeEntityAttr((short) lockMode);
    return true;
  }

  public void retrieveFedEntity() throws DKException, Exception
  {
    // Unlike checkSchemaMapping, ids already held in _fentitynlsid, _fentityid and _serverid are
    // reused and looked up only while they are 0, so a non-zero id left by an earlier call wins
    // over a changed name.
    if (_mappedEntityName == null)
    {
      DKUsageError ue = new DKUsageError(
          DKMessageFed.getMessage(2411), 2411);
      throw ue;
    }

    // nlsid wasn't retrieved yet
    if (_fentitynlsid == 0)
    {
      if ((_fentitynlsid = checkNLSWord(1, _mappedEntityName, lang)) == 0)
      {
        DKUsageError ue = new DKUsageError(
            DKMessageFed.getMessage(2411), 2411);
        throw ue;
      }
    }

    // _fentityid wasn't retrieved yet
    if (_fentityid == 0)
    {
      if ((_fentityid = checkFedEntity(_fentitynlsid)) == 0)
      {
        DKUsageError ue = new DKUsageError(
            DKMessageFed.getMessage(2411), 2411);
        throw ue;
      }
    }

    // Reloads _fentitynlsid and _mappedEntityType from the entity row and throws usage error 2408
    // when the id has no row.
    retrieveFedEntity(_fentityid);

    // The server name is checked only after the entity fields were refreshed, so a missing server
    // name fails with those fields already changed.
    if (_serverName == null)
    {
      DKUsageError ue = new DKUsageError(
          DKMessageFed.getMessage(2406),
          2406);
      throw ue;
    }

    if (_serverid == 0)
    {
      if ((_serverid = checkServers(_serverName)) == 0)
      {
        DKUsageError ue = new DKUsageError(
            DKMessageFed.getMessage(2406),
            2406);
        throw ue;
      }

    }

    // The type name comes from one nested query; it is null when the server's type has no type-8
    // word in lang.
    _serverType = retrieveServerTypeName(_serverid);
  }

  public void addFedEntity() throws DKException, Exception
  {
    // Repeat calls with the same name add nothing: an existing word and entity are reused and only
    // missing rows are inserted. Example: when the word exists with id 7 but no FAFEDENTITY row
    // points at 7, only an entity row is added, with id MAX(FENTITYID)+1.
    if (_mappedEntityName == null)
    {
      DKUsageError ue = new DKUsageError(
          DKMessageFed.getMessage(2411), 2411);
      throw ue;
    }

    Connection connection = null;
    // The connection taken here is held across the lookups and inserts. It goes back through
    // returnConnection with true after all steps, or with false when an exception escapes.
    connection = ((DKDatastoreFed) _dsFed).getConnection();

    try
    {
      // determine _fentitynlsid from data source name
      if ((_fentitynlsid = checkNLSWord(1, _mappedEntityName, lang)) == 0)
      {
        // The new word id is read as MAX(NLSID)+1 before the insert, and the word keeps
        // _mappedEntityDesc as its description.
        _fentitynlsid = checkMaxId(SM_TBL_FANLSWORD, SM_CLM_NLSID);
        addNLSWord(_fentitynlsid, 1, _mappedEntityName, _mappedEntityDesc, lang);
      }

      // determine _fentityid
      if ((_fentityid = checkFedEntity(_fentitynlsid)) == 0)
      {
        _fentityid = checkMaxId(SM_TBL_FAFEDENTITY, SM_CLM_FENTITYID);
        // _fentitynlsid is passed as both name and description ids; addFedEntity(int, int, int,
        // short) writes only the name id and the type.
        addFedEntity(_fentityid, _fentitynlsid, _fentitynlsid, _mappedEntityType);
      }

      ((DKDatastoreFed) _dsFed).returnConnection(true);
    }
    catch (Exception e)
    {
      ((DKDatastoreFed) _dsFed).returnConnection(false);
      throw e;
    }
  }

  public void deleteFedEntity() throws DKException, Exception
  {
    // confirmFedEntity is true while the entity still has an attribute row, so the entity row is
    // deleted only when it has none; otherwise nothing happens and no error is raised. The id used
    // is whatever _fentityid holds from earlier calls.
    if (!confirmFedEntity(_fentityid))
    {
      deleteFedEntity(_fentityid);
    }
  }

  public void listFedAttribute() throws DKException, Exception
  {
    // The attribute ids of _fentityid end up in _buffer, read back through getBuffer.
    listFedAttribute(_fentityid);
  }

  public void retrieveFedAttribute() throws DKException, Exception
  {
    // _fattrid must come from setFattrid or an earlier add. The row load refreshes _fattrnlsid,
    // and the name and description are then read from that type-2 word.
    if (_fattrid == 0)
    {
      DKUsageError ue = new DKUsageError(
          DKMessageFed.getMessage(2413),
          2413);
      throw ue;
    }

    retrieveFedAttribute(_fattrid);

    String desc[] = retrieveNLSWord(_fattrnlsid, 2, lang);

    _attrName = desc[0];
    _attrDesc = desc[1];

  }

  public void addFedAttribute() throws DKException, Exception
  {
    // The attribute goes under _fentityid, which an earlier entity call such as retrieveFedEntity,
    // addFedEntity or checkSchemaMapping must have set.
    if (_attrName == null)
    {
      DKUsageError ue = new DKUsageError(
          DKMessageFed.getMessage(2413),
          2413);
      throw ue;
    }

    Connection connection = null;
    connection = ((DKDatastoreFed) _dsFed).getConnection();

    try
    {
      // determine _fattrnlsid from the attribute name
      // check in the next level down -- within entity instead at by system
      if ((_fattrnlsid = checkNLSWordWithFedEntity(2, _attrName, lang, _fentityid)) == 0)
      {
        // A new word is made only when no attribute of this entity already uses the name, so the
        // same attribute name under two entities ends up with two word ids.
        _fattrnlsid = checkMaxId(SM_TBL_FANLSWORD, SM_CLM_NLSID);
        addNLSWord(_fattrnlsid, 2, _attrName, _attrDesc, lang);
      }

      // determine _fattrid from _fattrnlsid within the same entity
      if ((_fattrid = checkFedAttribute(_fattrnlsid, _fentityid)) == 0)
      {
        _fattrid = checkMaxId(SM_TBL_FAFEDATTRIBUTE, SM_CLM_FATTRID);
        // _datatype is written as set; unlike addNativeEntityAttr, _stringtype is not folded into
        // it here.
        addFedAttribute(_fattrid, _fattrnlsid, _fattrnlsid, _fentityid, _datatype, _length,
                        _precision, _min, _max, _control, _scale);
      }

      ((DKDatastoreFed) _dsFed).returnConnection(true);
    }
    catch (Exception e)
    {
      ((DKDatastoreFed) _dsFed).returnConnection(false);
      throw e;
    }
  }

  public void deleteFedAttribute() throws DKException, Exception
  {
    // confirmFedAttribute is true while a FAFEDATTRMAP row maps this attribute, so the delete runs
    // only for an unmapped attribute; a mapped one is left without error.
    if (!confirmFedAttribute(_fattrid))
    {
      deleteFedAttribute(_fattrid);
    }
  }

  public boolean usageFedAttribute() throws DKException, Exception
  {
    // All four ids come from fields, so the entity, server and native entity must already be
    // resolved, for example by checkSchemaMapping.
    return usageFedAttribute(_fattrid, _fentityid, _serverid, _nentitynlsid);
  }

  public void retrieveNativeEntityAttr() throws DKException, Exception
  {
    // The row load replaces _nentitynlsid, _nattrnlsid, _nqualattrnlsid and _serverid. The names
    // are then read back: attribute and qualified names as type-4 words, the entity name as a
    // type-3 word.
    if (_nattrid == 0)
    {
      DKUsageError ue = new DKUsageError(
          DKMessageFed.getMessage(2413),
          2413);
      throw ue;
    }

    retrieveNativeEntityAttr(_nattrid);

    _nAttrName = retrieveNLSWord(_nattrnlsid, 4, lang)[0];
    _entityName = retrieveNLSWord(_nentitynlsid, 3, lang)[0];

    // a qualified name id of 0 means there is no qualified name
    if (_nqualattrnlsid != 0)
    {
      _nQualAttrName = retrieveNLSWord(_nqualattrnlsid, 4, lang)[0];
    }
    else
    {
      _nQualAttrName = null;
    }
  }

  public void addNativeEntityAttr() throws DKException, Exception
  {
    // Non-zero _serverid and _nentitynlsid left by earlier calls are reused without looking at
    // _serverName or _entityName again; only a zero id triggers the lookup.
    if (_serverName == null)
    {
      DKUsageError ue = new DKUsageError(
          DKMessageFed.getMessage(2406),
          2406);
      throw ue;
    }

    if (_serverid == 0)
    {
      _serverid = checkServers(_serverName);
    }

    if (_serverid == 0)
    {
      DKUsageError ue = new DKUsageError(
          DKMessageFed.getMessage(2406),
          2406);
      throw ue;
    }

    if (_entityName == null)
    {
      DKUsageError ue = new DKUsageError(
          DKMessageFed.getMessage(2412),
          2412);
      throw ue;
    }

    Connection connection = null;
    connection = ((DKDatastoreFed) _dsFed).getConnection();

    try
    {
      // A missing native entity word is created with the entity name as both name and description.
      if (_nentitynlsid == 0)
      {
        // determine _nentitynlsid from _entityName
        if ((_nentitynlsid = checkNLSWord(3, _entityName, lang)) == 0)
        {
          _nentitynlsid = checkMaxId(SM_TBL_FANLSWORD, SM_CLM_NLSID);
          addNLSWord(_nentitynlsid, 3, _entityName, _entityName, lang);
        }
      }

      // _nAttrName is checked after the entity word may already have been inserted; the usage
      // error passes through the catch, which hands the connection back with false.
      if (_nAttrName == null)
      {
        DKUsageError ue = new DKUsageError(
            DKMessageFed.getMessage(2413),
            2413);
        throw ue;
      }

      // An attribute already stored under this entity, server and name keeps its word id, so the
      // check below finds its row; only a new attribute gets a fresh word id. The qualified name
      // gets a fresh word id on every call.
      java.sql.PreparedStatement ps = connection.prepareStatement("Select nlsid from "
          + SM_TBL_FANLSWORD + ", " + SM_TBL_FANATIVEENTITYATTR + " where attrnlsid = nlsid"
          + " and entitynlsid = ? and serverid = ? and type = 4 and name = ? and languagecode = ?");
      ps.setInt(1, _nentitynlsid);
      ps.setInt(2, _serverid);
      ps.setString(3, _nAttrName);
      ps.setString(4, lang);
      ResultSet rs = ps.executeQuery();
      _nattrnlsid = rs.next() ? rs.getInt(1) : 0;
      ps.close();
      if (_nattrnlsid == 0)
      {
        _nattrnlsid = checkMaxId(SM_TBL_FANLSWORD, SM_CLM_NLSID);
        addNLSWord(_nattrnlsid, 4, _nAttrName, _nAttrName, lang);
      }

      // Null and empty both mean no qualified name and are stored as id 0, which
      // retrieveNativeEntityAttr reads back as a null qualified name.
      if (_nQualAttrName != null && !_nQualAttrName.equals(""))
      {
        _nqualattrnlsid = checkMaxId(SM_TBL_FANLSWORD, SM_CLM_NLSID);
        addNLSWord(_nqualattrnlsid, 4, _nQualAttrName, _nQualAttrName,
                   lang);
      }
      else
      {
        _nqualattrnlsid = 0;
      }

      // determine _nattrid from _nattrnlsid
      if ((_nattrid = checkNativeEntityAttr(_nentitynlsid, _nattrnlsid, _serverid)) == 0)
      {
        _nattrid = checkMaxId(SM_TBL_FANATIVEENTITYATTR, SM_CLM_ENTITYATTRID);
        // String types are stored as their full code in the datatype column. Example: datatype 1
        // with stringtype 105 writes 105, and retrieveNativeEntityAttr then yields datatype 1 and
        // stringtype 105 again.
        if (_stringtype >= 100)
        {
          _datatype = _stringtype;
        }

        // Inserted only for a new (entity word, attribute word, server) key; when a row already
        // exists its stored values stay unchanged and _nattrid simply points at it.
        addNativeEntityAttr(_nattrid, _nentitynlsid, _nattrnlsid, _serverid, _datatype, _length,
                            _scale, _precision, _lowerlimit, _upperlimit, _control, _nqualattrnlsid);
      }

      ((DKDatastoreFed) _dsFed).returnConnection(true);
    }
    catch (Exception e)
    {
      ((DKDatastoreFed) _dsFed).returnConnection(false);
      throw e;
    }
  }

  public void deleteNativeEntityAttr() throws DKException, Exception
  {
    // The delete runs only when no FAFEDATTRMAP row refers to this native attribute;
    // deleteNativeEntityAttr(int) also removes the attribute's words.
    if (_nattrid == 0)
    {
      DKUsageError ue = new DKUsageError(
          DKMessageFed.getMessage(2413),
          2413);
      throw ue;
    }

    if (!confirmNativeEntityAttr(_nattrid))
    {
      deleteNativeEntityAttr(_nattrid);
    }
  }

  public void listFedAttrMap() throws DKException, Exception
  {
    // _fattrid and _serverid are used as they stand; only _nentitynlsid is resolved, and only
    // while it is 0. An unknown entity name is an error here instead of an empty list.
    if (_entityName == null)
    {
      DKUsageError ue = new DKUsageError(
          DKMessageFed.getMessage(2412),
          2412);
      throw ue;
    }

    if (_nentitynlsid == 0)
    {
      // determine _nentitynlsid from _entityName
      if ((_nentitynlsid = checkNLSWord(3, _entityName, lang)) == 0)
      {
        DKUsageError ue = new DKUsageError(
            DKMessageFed.getMessage(2412),
            2412);
        throw ue;
      }
    }

    listFedAttrMap(_fattrid, _serverid, _nentitynlsid);
  }

  public void retrieveFedAttrMap() throws DKException, Exception
  {
    // Both ids come from setFattrid, setNattrid or earlier calls; the mapping's functions, paths
    // and control land in the fields.
    retrieveFedAttrMap(_fattrid, _nattrid);
  }

  public void addFedAttrMap() throws DKException, Exception
  {
    // Insert the mapping only if it doesn't exist yet

    if (!checkFedAttrMap(_fattrid, _nattrid))
    {
      // The check makes a repeat call do nothing, so the functions, paths and control of an
      // existing mapping are not updated.
      addFedAttrMap(_fattrid, _nattrid, _toFcn, _toPath, _fromFcn, _fromPath, _mapControl);
    }
  }

  public void deleteFedAttrMap() throws DKException, Exception
  {
    // An absent mapping is skipped without error.
    if (checkFedAttrMap(_fattrid, _nattrid))
    {
      deleteFedAttrMap(_fattrid, _nattrid);
    }
  }

  //Utility
  // get the next free id (max + 1) of the given column in the given table
  public int checkMaxId(String table, String column) throws DKException, Exception
  {
    int maxid = 0;

    // Example: a largest NLSID of 41 gives 42. On an empty table MAX is SQL NULL, NULL+1 stays
    // NULL and getInt reads it as 0, which is raised to 1, so ids start at 1 and 0 stays free to
    // mean not found. The id is read separately from the insert that later uses it.
    String query = "Select MAX(" + column + ")+1 from " + table;
    maxid = getIntResult(query);

    if (maxid == 0)
    {
      maxid = 1;
    }

    return maxid;
  }

  // Place lock on table FANLSWORD
  public boolean lockNLSWord(short mode) throws DKException, Exception
  {
    String lockString;
    // Builds for example "Lock table FANLSWORD in  EXCLUSIVE MODE" and runs it through updateData;
    // a failure surfaces as an exception, so the true return carries no information.
    String str = "Lock table " + SM_TBL_FANLSWORD + " in ";

    if (mode == SM_LOCK_SHAREMODE)
    {
      lockString = str + " SHARE MODE";
    }
    else
    {
      lockString = str + " EXCLUSIVE MODE";
    }

    updateData(lockString);

    return true;
  }

  // retrieves name and description of a word
  public String[] retrieveNLSWord(int nlsid, int type, String lang) throws DKException, Exception
  {
    // Returns a two-element array of name and description from the first matching row, or null
    // when nothing matches, so callers that index [0] need the word to exist.
    java.sql.Statement stmt = null;
    ResultSet resultSet = null;
    Connection connection = null;
    String query;
    String[] rc = null;
    boolean done = false;

    connection = ((DKDatastoreFed) _dsFed).getConnection();

    query = "Select name, description from  FANLSWORD where type = " + type + " and nlsid = "
            + nlsid + " and languagecode = '" + lang + "'";

    try
    {
      stmt = connection.createStatement();
      resultSet = stmt.executeQuery(query);

      if (resultSet.next())
      {
        rc = new String[2];
        rc[0] = resultSet.getString(1);
        rc[1] = resultSet.getString(2);
      }
    }
    catch (Exception e)
    {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw (e);
    }
    finally
    {
      PUtilFed.closeAll(_dsFed, connection, resultSet, stmt, done);
    }

    return rc;
  }

  // add a word to FANLSWORD
  public void addNLSWord(int nlsid, int type, String name, String description, String lang)
      throws DKException, Exception
  {
    String query;

    // Values are written in column order type, nlsid, name, description, languagecode; name and
    // description pass through mq first, while lang is inserted as given.
    name = PSysAdminUtilFed.mq(name);
    description = PSysAdminUtilFed.mq(description);

    query = "Insert into  " + SM_TBL_FANLSWORD + " Values ( " + Integer.toString(type) + ", "
            + Integer.toString(nlsid) + ", " + "'" + name + "'" + ", " + "'" + description + "'"
            + ", " + "'" + lang + "')";

    updateData(query);
  }

  // delete a word from FANLSWORD
  public void deleteNLSWord(int nlsid, int type, String lang) throws DKException, Exception
  {
    String query;

    // The match is on type, id and language; a match of no rows deletes nothing and raises no
    // error, so deleteNativeEntityAttr can pass 0 for an attribute without a qualified name.
    query = "Delete from " + SM_TBL_FANLSWORD + " Where type = " + String.valueOf(type)
            + " and nlsid = " + String.valueOf(nlsid) + " and languagecode = " + "'" + lang + "'";

    updateData(query);
  }

  // get the id of the given word
  public int checkNLSWord(int type, String word, String lang) throws DKException, Exception
  {
    String query;
    int rc = 0;

    // replace ' with '' in string val
    word = PSysAdminUtilFed.mq(word);

    // Returns the nlsid of the first row matching type, exact name and language, or 0; the same
    // text under another type or language is a different word.
    query = "Select nlsid from " + SM_TBL_FANLSWORD + " where type = " + String.valueOf(type)
            + " and name= '" + word + "' and languagecode=" + "'" + lang + "'";

    rc = getIntResult(query);

    return rc;
  }

  // get the id of the given word
  public int checkNLSWordWithFedEntity(int type, String word, String lang, int fentityid)
      throws DKException, Exception
  {
    // does 2nd part of check by checking on fentityid, attr name, language,
    // and type of word requested

    String query;
    // The join on namenlsid means a word used only by attributes of another entity returns 0 here,
    // which is why addFedAttribute creates a separate word for each entity.
    int rc = 0;

    // replace ' with '' in string val
    word = PSysAdminUtilFed.mq(word);

    // do join with fed attributes
    query = "Select nlsid from " + SM_TBL_FANLSWORD + ", " + SM_TBL_FAFEDATTRIBUTE
            + " where " + SM_TBL_FANLSWORD + ".nlsid = " + SM_TBL_FAFEDATTRIBUTE + ".namenlsid"
            + " and " + SM_TBL_FAFEDATTRIBUTE + ".fentityid = " + String.valueOf(fentityid)
            + " and type = " + String.valueOf(type) + " and name = " + "'" + word + "'"
            + " and languagecode = " + "'" + lang + "'";

    rc = getIntResult(query);

    return rc;
  }

  // get the id of the given word
  public int checkNLSWordWithFedEntityDesc(int type, String word, String lang, int fentityid)
      throws DKException, Exception
  {
    // does 2nd part of check by checking on fentityid, attr description, language,
    // and type of word requested

    String query;
    // Same as checkNLSWordWithFedEntity, but joined through descnlsid and compared with the word's
    // description column instead of its name.
    int rc = 0;

    // replace ' with '' in string val
    word = PSysAdminUtilFed.mq(word);

    // do join with fed attributes
    query = "Select nlsid from " + SM_TBL_FANLSWORD + ", " + SM_TBL_FAFEDATTRIBUTE
            + " where " + SM_TBL_FANLSWORD + ".nlsid = " + SM_TBL_FAFEDATTRIBUTE + ".descnlsid"
            + " and " + SM_TBL_FAFEDATTRIBUTE + ".fentityid = " + String.valueOf(fentityid)
            + " and type = " + String.valueOf(type) + " and description = " + "'" + word + "'"
            + " and languagecode = " + "'" + lang + "'";

    rc = getIntResult(query);

    return rc;
  }

  // check if the given schema mapping exists
  public boolean checkSchemaMapping(int fentityid, int serverid, int entitynlsid)
      throws DKException, Exception
  {
    // True when at least one mapping row links an attribute of fentityid to a native attribute of
    // entitynlsid on serverid; the selected fattrid itself is not used.
    Connection connection = null;
    Statement stmt = null;
    ResultSet resultSet = null;
    String query;
    boolean rc = false;
    boolean done = false;

    connection = ((DKDatastoreFed) _dsFed).getConnection();

    try
    {
      // do join with nativeserverattrs, fedattributes, fedattrmap
      query = "Select " + SM_TBL_FAFEDATTRMAP + ".fattrid" + " from " + SM_TBL_FAFEDATTRMAP + ", "
              + SM_TBL_FAFEDATTRIBUTE + ", " + SM_TBL_FANATIVEENTITYATTR + " where "
              + " FAFEDATTRIBUTE.fentityid= " + fentityid + " and FANATIVEENTITYATTR.serverid ="
              + serverid + " and FANATIVEENTITYATTR.entitynlsid= " + entitynlsid + " and "
              + SM_TBL_FAFEDATTRMAP + ".fattrid = " + SM_TBL_FAFEDATTRIBUTE + ".fattrid and "
              + SM_TBL_FAFEDATTRMAP + ".entityattrid = " + SM_TBL_FANATIVEENTITYATTR
              + ".entityattrid";

      stmt = connection.createStatement();
      resultSet = stmt.executeQuery(query);

      if (resultSet.next())
      {
        rc = true;
      }

      done = true;
    }
    catch (Exception e)
    {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw (e);
    }
    finally
    {
      PUtilFed.closeAll(_dsFed, connection, resultSet, stmt, done);
    }

    return rc;
  }

  public int checkServers(String name) throws DKException, Exception
  {
    // Exact match on server name; returns the server id, or 0 when no server has that name.
    int serverid = 0;
    String query;

    // replace ' with '' in string val
    name = PSysAdminUtilFed.mq(name);

    query = "Select serverid from FASERVERS where servername='"
            + name + "'";
    serverid = getIntResult(query);
    return serverid;
  }

  public int retrieveServerType(int serverid) throws DKException, Exception
  {
    // Returns the description word id of the server's type, found by joining FASERVERS.type to
    // FASERVERTYPES.servertype, or 0 when the server or its type is missing.
    int sdescnlsid = 0;
    String query;

    // do join with fedservertypes; want sdescnlsid
    query = "Select sdescnlsid from FASERVERS, FASERVERTYPES where "
            + " FASERVERS.type = FASERVERTYPES.servertype and serverid = " + serverid;

    sdescnlsid = getIntResult(query);

    return sdescnlsid;
  }

  private String retrieveServerTypeName(int serverid) throws DKException, Exception
  {
    // The same join runs as a subquery, then the type-8 word in lang supplies the name; only the
    // first row is read, and null comes back when any step finds nothing.
    String sdescname = null;
    Connection connection = null;
    Statement stmt = null;
    ResultSet resultSet = null;
    String query;
    boolean done = false;

    connection = ((DKDatastoreFed) _dsFed).getConnection();

    try
    {
      // do join with fedservertypes; want the name of sdescnlsid
      query = "Select name from " + SM_TBL_FANLSWORD + " where type = " + 8
              + " and languagecode = '" + lang + "' and nlsid in (Select sdescnlsid from "
              + "FASERVERS, FASERVERTYPES where "
              + " FASERVERS.type = FASERVERTYPES.servertype" + " and serverid = "
              + serverid + ")";

      stmt = connection.createStatement();
      resultSet = stmt.executeQuery(query);

      if (resultSet.next())
      {
        sdescname = resultSet.getString(1);
      }

      done = true;
    }
    catch (Exception e)
    {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw (e);
    }
    finally
    {
      PUtilFed.closeAll(_dsFed, connection, resultSet, stmt, done);
    }

    return sdescname;
  }

  // FedEntities routines
  public boolean lockFedEntity(short mode) throws DKException, Exception
  {
    String lockString;
    String str = "Lock table " + SM_TBL_FAFEDENTITY + " in ";

    if (mode == SM_LOCK_SHAREMODE)
    {
      lockString = str + " SHARE MODE";
    }
    else
    {
      lockString = str + " EXCLUSIVE MODE";
    }

    updateData(lockString);

    return true;
  }

  public void retrieveFedEntity(int fentityid) throws DKException, Exception
  {
    Connection connection = null;

    Statement stmt = null;
    ResultSet resultSet = null;

    String query;
    boolean done = false;

    // The fields are cleared before the query so they read 0 when no row exists; _fentitydescid is
    // not read from the table and stays 0.
    _fentitynlsid = 0;
    _fentitydescid = 0;
    _mappedEntityType = 0;

    connection = ((DKDatastoreFed) _dsFed).getConnection();

    try
    {
      // get fields for fentityid
      query = "Select namenlsid, type from " + SM_TBL_FAFEDENTITY + " where fentityid = "
              + fentityid;

      stmt = connection.createStatement();
      resultSet = stmt.executeQuery(query);

      if (resultSet.next())
      {
        _fentitynlsid = resultSet.getInt(1);
        // The type column is read as a short into _mappedEntityType, replacing any value set
        // through setMappedEntityType.
        _mappedEntityType = resultSet.getShort(2);
      }
      else
      {
        DKUsageError ue = new DKUsageError(
            DKMessageFed.getMessage(2408),
            2408);
        throw ue;
      }

      done = true;
    }
    catch (DKException e)
    {
      // A missing row raises a usage error that is rethrown as is. Any other failure is logged
      // and rethrown.
      throw e;
    }
    catch (Exception e)
    {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw e;
    }
    finally
    {
      PUtilFed.closeAll(_dsFed, connection, resultSet, stmt, done);
    }
  }

  public void addFedEntity(int fentityid, int entityname, int entitydesc, short type)
      throws DKException, Exception
  {
    // Exceptions are logged and rethrown, so the caller sees a failed insert. The
    // entity type is written as the third column.
    try
    {
      String query = "Insert into " + SM_TBL_FAFEDENTITY + " Values ( "
                     + String.valueOf(fentityid) + ", " + String.valueOf(entityname) + ", "
                     + String.valueOf(type) + ")";
      updateData(query);

      clearEntityCache();
    }
    catch (Exception e)
    {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw e;
    }
  }

  public void deleteFedEntity(int fentityid) throws DKException, Exception
  {
    String query;

    try
    {
      // Removes only the FAFEDENTITY row; the entity's word is left in place, and
      // deleteFedEntity() calls this only when no attribute row remains.
      query = "Delete from " + SM_TBL_FAFEDENTITY + " where fentityid = "
              + String.valueOf(fentityid);
      updateData(query);

      clearEntityCache();
    }
    catch (Exception e)
    {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw e;
    }
  }

  public int checkFedEntity(int entityname) throws DKException, Exception
  {
    String query;
    int rc = 0;

    // Looks the entity up by its name word id and returns the first fentityid, or 0.
    query = "Select fentityid from " + SM_TBL_FAFEDENTITY + " where namenlsid= " + entityname;

    rc = getIntResult(query);

    return rc;
  }

  // check whether the entity has attributes
  public boolean confirmFedEntity(int fentityid) throws DKException, Exception
  {
    boolean confirmed = false;
    String query;

    // Only the first attribute id is read; it is positive whenever a row exists, since ids from
    // checkMaxId start at 1, so true means the entity has at least one attribute.
    query = "Select fattrid from " + SM_TBL_FAFEDATTRIBUTE + " where fentityid = "
            + String.valueOf(fentityid);

    if (getIntResult(query) > 0)
    {
      confirmed = true;
    }

    return confirmed;
  }

  // FedAttribute table routines
  public boolean lockFedAttribute(short mode) throws DKException, Exception
  {
    String lockString;
    String str = "Lock table " + SM_TBL_FAFEDATTRIBUTE + " in ";

    if (mode == SM_LOCK_SHAREMODE)
    {
      lockString = str + " SHARE MODE";
    }
    else
    {
      lockString = str + " EXCLUSIVE MODE";
    }

    updateData(lockString);

    return true;
  }

  public void listFedAttribute(int fentityid) throws DKException, Exception
  {
    Connection connection = null;
    Statement stmt = null;
    ResultSet resultSet = null;

    String query;
    boolean done = false;

    // A new Vector replaces _buffer on each call, so a Vector got earlier from getBuffer keeps the
    // old ids. Each id is boxed as an Integer, and no rows give an empty Vector.
    _buffer = new Vector();

    connection = ((DKDatastoreFed) _dsFed).getConnection();

    try
    {
      query = "Select fattrid from " + SM_TBL_FAFEDATTRIBUTE + " where fentityid = "
              + String.valueOf(fentityid);

      stmt = connection.createStatement();
      resultSet = stmt.executeQuery(query);

      while (resultSet.next())
      {
        Integer intobj = new Integer(resultSet.getInt(1));
        _buffer.addElement(intobj);
      }

      done = true;
    }
    catch (Exception e)
    {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw (e);
    }
    finally
    {
      PUtilFed.closeAll(_dsFed, connection, resultSet, stmt, done);
    }
  }

  public void retrieveFedAttribute(int fattrid) throws DKException, Exception
  {
    Connection connection = null;
    Statement stmt = null;
    ResultSet resultSet = null;

    String query;
    boolean done = false;

    // Select * is read by position, columns 1 to 10 in the order addFedAttribute writes them.
    query = "Select * from " + SM_TBL_FAFEDATTRIBUTE + " where fattrid = "
            + Integer.toString(fattrid);

    connection = ((DKDatastoreFed) _dsFed).getConnection();

    try
    {
      stmt = connection.createStatement();
      resultSet = stmt.executeQuery(query);

      // return first value
      if (resultSet.next())
      {
        _fattrid = resultSet.getInt(1);
        _fattrnlsid = resultSet.getInt(2);
        _fentityid = resultSet.getInt(3);

        _datatype = resultSet.getShort(4);

        // Datatype codes 100-199 and 200-299 are split in two: 105 gives _stringtype 5 and
        // _datatype 1, and 230 gives _stringtype 30 and _datatype 2. Other codes stay as read and
        // leave _stringtype as it was.
        if (_datatype >= 100 && _datatype <= 199)
        {
          _stringtype = (short) (_datatype % 100);
          _datatype = 1;
        }
        else if (_datatype >= 200 && _datatype <= 299)
        {
          _stringtype = (short) (_datatype % 100);
          _datatype = 2;
        }

        _length = 0;

        _length = resultSet.getShort(5);

        _precision = resultSet.getShort(6);

        _min = resultSet.getInt(7);
        _max = resultSet.getInt(8);

        _control = resultSet.getShort(9);

        _scale = resultSet.getShort(10);
      }
      else
      {
        // With no row the ids and numeric fields go to 0, while _stringtype is left as it was.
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

      done = true;
    }
    catch (Exception e)
    {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw (e);
    }
    finally
    {
      PUtilFed.closeAll(_dsFed, connection, resultSet, stmt, done);
    }
  }

  /**
   * The insert is positional, so the value order must stay in step with the column reads in
   * retrieveFedAttribute. Failures are logged and rethrown.
   */
  public void addFedAttribute(int fattrid, int attrname, int attrdesc, int entityid, int datatype,
      int length, int precision, int min, int max, int control, int scale) throws DKException, Exception
  {
    try
    {
      String query = "Insert into " + SM_TBL_FAFEDATTRIBUTE + " Values ( "
                     + String.valueOf(fattrid) + ", " + String.valueOf(attrname) + ", "
                     + String.valueOf(entityid) + ", " + String.valueOf(datatype) + ", "
                     + String.valueOf(length) + ", " + String.valueOf(precision) + ", "
                     + String.valueOf(min) + ", " + String.valueOf(max) + ", "
                     + String.valueOf(control) + ", " + String.valueOf(scale) + ")";

      updateData(query);
      clearEntityCache();
    }
    catch (Exception e)
    {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw e;
    }
  }

  public void deleteFedAttribute(int fattrid) throws DKException, Exception
  {
    String query;

    // Removes only the attribute row; its word and any map rows are untouched, and
    // deleteFedAttribute() calls it only when no map row refers to the attribute.
    query = "Delete from " + SM_TBL_FAFEDATTRIBUTE + " where fattrid = "
            + String.valueOf(fattrid);
    updateData(query);

    clearEntityCache();
  }

  public int checkFedAttribute(int attrname, int entityid) throws DKException, Exception
  {
    int rc = 0;
    String query;

    // Key is the name word plus the owning entity; returns the first fattrid, or 0.
    query = "Select fattrid from " + SM_TBL_FAFEDATTRIBUTE + " where namenlsid = "
            + String.valueOf(attrname) + " and fentityid = " + String.valueOf(entityid);

    rc = getIntResult(query);
    return rc;
  }

  public boolean confirmFedAttribute(int fattrid) throws DKException, Exception
  {
    boolean confirmed = false;
    String query;

    // True when at least one mapping row with a positive native attribute id refers to this
    // federated attribute.
    query = "Select entityattrid from " + SM_TBL_FAFEDATTRMAP + " where fattrid = "
            + String.valueOf(fattrid);

    if (getIntResult(query) > 0)
    {
      confirmed = true;
    }

    return confirmed;
  }

  public boolean usageFedAttribute(int fattrid, int fentityid, int serverid, int entitynlsid)
      throws DKException, Exception
  {
    boolean usage = false;
    String query;

    // The same join as checkSchemaMapping(int, int, int), narrowed to one fattrid, so it tells
    // whether this attribute takes part in that particular mapping.
    query = "Select " + SM_TBL_FAFEDATTRMAP + ".fattrid" + " from " + SM_TBL_FAFEDATTRMAP + ", "
            + SM_TBL_FAFEDATTRIBUTE + ", " + SM_TBL_FANATIVEENTITYATTR + " where"
            + " FAFEDATTRIBUTE.fentityid = " + fentityid + " and FANATIVEENTITYATTR.serverid = "
            + serverid + " and FANATIVEENTITYATTR.entitynlsid = " + entitynlsid + " and "
            + SM_TBL_FAFEDATTRMAP + ".fattrid = " + SM_TBL_FAFEDATTRIBUTE + ".fattrid and "
            + SM_TBL_FAFEDATTRMAP + ".entityattrid = " + SM_TBL_FANATIVEENTITYATTR
            + ".entityattrid and " + SM_TBL_FAFEDATTRMAP + ".fattrid = " + fattrid;

    if (getIntResult(query) > 0)
    {
      usage = true;
    }

    return usage;
  }

  // NativeEntityAttrs Table routines
  public boolean lockNativeEntityAttr(short mode) throws DKException, Exception
  {
    String lockString;
    String str = "Lock table " + SM_TBL_FANATIVEENTITYATTR + " in ";

    try
    {
      if (mode == SM_LOCK_SHAREMODE)
      {
        lockString = str + " SHARE MODE";
      }
      else
      {
        lockString = str + " EXCLUSIVE MODE";
      }

      updateData(lockString);
    }
    catch (Exception e)
    {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw e;
    }

    return true;
  }

  public void retrieveNativeEntityAttr(int entityattrid) throws DKException, Exception
  {
    // All fields are zeroed first, so a missing row leaves zeros and raises no error, unlike
    // retrieveFedEntity(int). _serverid is among them, so a later addNativeEntityAttr or
    // addTextEntity looks the server up again.
    _nattrid = 0;
    _nentitynlsid = 0;
    _nattrnlsid = 0;
    _nqualattrnlsid = 0;
    _serverid = 0;
    _datatype = 0;
    _stringtype = 0;
    _length = 0;
    _scale = 0;
    _precision = 0;
    _lowerlimit = 0;
    _upperlimit = 0;
    _control = 0;

    Connection connection = null;

    Statement stmt = null;
    ResultSet resultSet = null;

    String query;
    boolean done = false;

    connection = ((DKDatastoreFed) _dsFed).getConnection();
    try
    {
      stmt = connection.createStatement();
      // Select * is read by position in the order addNativeEntityAttr writes; column 12 holds the
      // qualified name word id.
      query = "Select * from " + SM_TBL_FANATIVEENTITYATTR + " where entityattrid="
              + entityattrid;

      resultSet = stmt.executeQuery(query);
      if (resultSet.next())
      {
        _nattrid = resultSet.getInt(1);
        _nentitynlsid = resultSet.getInt(2);
        _nattrnlsid = resultSet.getInt(3);
        _serverid = resultSet.getInt(4);

        _datatype = resultSet.getShort(5);

        // Here the full code is kept: 230 gives _stringtype 230 and _datatype 2, 105 gives 105 and
        // 1, and anything below 100 sets _stringtype to 0. retrieveFedAttribute instead keeps only
        // the code modulo 100.
        if (_datatype >= 200)
        {
          _stringtype = _datatype;
          _datatype = 2;
        }
        else if (_datatype >= 100)
        {
          _stringtype = _datatype;
          _datatype = 1;
        }
        else
        {
          _stringtype = 0;
        }

        _length = resultSet.getInt(6);
        _scale = resultSet.getInt(7);
        _precision = resultSet.getInt(8);
        _lowerlimit = resultSet.getInt(9);
        _upperlimit = resultSet.getInt(10);

        _control = resultSet.getShort(11);

        _nqualattrnlsid = resultSet.getInt(12);
      }

      done = true;
    }
    catch (Exception e)
    {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw (e);
    }
    finally
    {
      PUtilFed.closeAll(_dsFed, connection, resultSet, stmt, done);
    }
  }

  public void addNativeEntityAttr(int entityattrid, int entityname, int attrname, int serverid,
      int datatype, int length, int scale, int precision, int lowerlimit, int upperlimit,
      int control, int qualnlsid) throws DKException, Exception
  {
    try
    {
      // Positional insert whose order must match the column reads in retrieveNativeEntityAttr;
      // scale comes before precision here, whereas FAFEDATTRIBUTE has precision first.
      String query = "Insert into " + SM_TBL_FANATIVEENTITYATTR + " Values ( "
                     + String.valueOf(entityattrid) + ", " + String.valueOf(entityname) + ", "
                     + String.valueOf(attrname) + ", " + String.valueOf(serverid) + ", "
                     + String.valueOf(datatype) + ", " + String.valueOf(length) + ", "
                     + String.valueOf(scale) + ", " + String.valueOf(precision) + ", "
                     + String.valueOf(lowerlimit) + ", " + String.valueOf(upperlimit) + ", "
                     + String.valueOf(control) + ", " + String.valueOf(qualnlsid) + ")";

      updateData(query);
      clearEntityCache();
    }
    catch (Exception e)
    {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw e;
    }
  }

  public void deleteNativeEntityAttr(int entityattrid) throws DKException, Exception
  {
    try
    {
      // returns attrnlsword id for entityattrid to delete
      _nattrnlsid = getIntResult("select nlsid from fanlsword, fanativeentityattr"
                                 + " where attrnlsid=nlsid"
                                 + " and entityattrid=" + entityattrid);
      // just delete - don't care if already deleted
      deleteNLSWord(_nattrnlsid, 4, lang);

      // qualnlsid is 0 for an attribute without a qualified name; deleteNLSWord with id 0 then
      // matches no word, since ids start at 1.
      _nqualattrnlsid = getIntResult("select qualnlsid from fanativeentityattr"
                                     + " where entityattrid=" + entityattrid);
      deleteNLSWord(_nqualattrnlsid, 4, lang);

      // Oracle only: remember the entity name id of the attribute
      int entitynlsid = 0;
      if( ((DKDatastoreFed)_dsFed).isOracle() )
        entitynlsid = getIntResult("SELECT ENTITYNLSID FROM " + SM_TBL_FANATIVEENTITYATTR +
                                   " WHERE entityattrid = " + entityattrid);

      // delete the native attribute
      String query = "Delete from " + SM_TBL_FANATIVEENTITYATTR + " where entityattrid = "
                     + String.valueOf(entityattrid);
      // The entity word id for the branch below was read before this point because the row is gone
      // after this delete.
      updateData(query);

      // This deletion is only for Oracle: drop the entity name once no attribute uses it.
      if( ((DKDatastoreFed)_dsFed).isOracle() ) {
        // The count subquery makes the delete do nothing while another native attribute still uses
        // the entity word; an entitynlsid of 0 matches no word.
        query = "DELETE FROM FANLSWORD WHERE NLSID = " + entitynlsid +
                " AND (0=(SELECT count(*) FROM " + SM_TBL_FANATIVEENTITYATTR +
                   " WHERE ENTITYNLSID="+entitynlsid+"))";
        updateData(query);
      }

      clearEntityCache();
    }
    catch (Exception e)
    {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw e;
    }
  }

  public int checkNativeEntityAttr(int entitynlsid, int attrnlsid, int serverid)
      throws DKException, Exception
  {
    int rc = 0;

    // Same key as the prepared query in addNativeEntityAttr: entity word, attribute word and
    // server; returns the first entityattrid, or 0.
    String query = "Select entityattrid from " + SM_TBL_FANATIVEENTITYATTR
                   + " where entitynlsid = " + String.valueOf(entitynlsid) + " and attrnlsid = "
                   + String.valueOf(attrnlsid) + " and serverid = " + String.valueOf(serverid);

    rc = getIntResult(query);

    return rc;
  }

  public boolean confirmNativeEntityAttr(int entityattrid) throws DKException, Exception
  {
    boolean confirmed = false;

    try
    {
      // True when a mapping row with a positive federated attribute id refers to this native
      // attribute.
      String query = "Select fattrid from " + SM_TBL_FAFEDATTRMAP + " where entityattrid = "
                     + String.valueOf(entityattrid);

      if (getIntResult(query) > 0)
      {
        confirmed = true;
      }
    }
    catch (Exception e)
    {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw e;
    }

    return confirmed;
  }

  public boolean isNativeEntityAttr(int entityattrid) throws DKException, Exception
  {
    boolean isentityattr = false;
    // Checks whether the entity attribute id exists
    String query = "Select entityattrid from " + SM_TBL_FANATIVEENTITYATTR
                   + " where entityattrid = " + String.valueOf(entityattrid);

    if (getIntResult(query) > 0)
    {
      isentityattr = true;
    }

    return isentityattr;
  }

  // FedAttrMaps Table routines
  public void listFedAttrMap(int fattrid, int serverid, int entitynlsid)
      throws DKException, Exception
  {
    Connection connection = null;

    Statement stmt = null;
    ResultSet resultSet = null;

    String query;
    boolean done = false;

    // A new Vector replaces _buffer2 on each call, so a Vector got earlier from getBuffer2 keeps
    // the old ids; no rows give an empty Vector.
    _buffer2 = null;

    _buffer2 = new Vector();

    connection = ((DKDatastoreFed) _dsFed).getConnection();

    try
    {
      // join attribute map with native entity attributes
      query = "Select " + SM_TBL_FAFEDATTRMAP + ".entityattrid from " + SM_TBL_FAFEDATTRMAP
              + ", " + SM_TBL_FANATIVEENTITYATTR + " where " + " FAFEDATTRMAP.entityattrid = "
              + SM_TBL_FANATIVEENTITYATTR + ".entityattrid and fattrid = " + fattrid
              + " and serverid =" + serverid + " and entitynlsid = " + entitynlsid;

      stmt = connection.createStatement();
      resultSet = stmt.executeQuery(query);

      // return each value
      while (resultSet.next())
      {
        Integer intobj = new Integer(resultSet.getInt(1));
        _buffer2.addElement(intobj);
      }

      done = true;
    }
    catch (Exception e)
    {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw (e);
    }
    finally
    {
      PUtilFed.closeAll(_dsFed, connection, resultSet, stmt, done);
    }
  }

  public void retrieveFedAttrMap(int fattrid, int entityattrid) throws DKException, Exception
  {
    Connection connection = null;
    Statement stmt = null;
    ResultSet resultSet = null;

    String query;
    boolean done = false;

    // The four strings are cleared first so a missing row leaves them null; _mapControl is not
    // cleared and then keeps its earlier value.
    _toFcn = null;
    _toPath = null;
    _fromFcn = null;
    _fromPath = null;

    connection = ((DKDatastoreFed) _dsFed).getConnection();

    try
    {
      query = "Select JAVATONATIVE, JAVAFROMNATIVE, JTONCPATH, JFROMNCPATH, CONTROL " + "from "
              + SM_TBL_FAFEDATTRMAP + " where fattrid = " + fattrid + " and entityattrid ="
              + entityattrid;

      stmt = connection.createStatement();
      resultSet = stmt.executeQuery(query);

      if (resultSet.next())
      {
        _toFcn = resultSet.getString(1);

        // Empty strings turn back into null, undoing addFedAttrMap, which writes '' for null: a
        // null to-function saved and read back is null again.
        if (_toFcn == null || _toFcn.equalsIgnoreCase(""))
        {
          _toFcn = null;
        }

        _fromFcn = resultSet.getString(2);
        if (_fromFcn == null || _fromFcn.equalsIgnoreCase(""))
        {
          _fromFcn = null;
        }

        _toPath = resultSet.getString(3);

        if (_toPath == null || _toPath.equalsIgnoreCase(""))
        {
          _toPath = null;
        }

        _fromPath = resultSet.getString(4);

        if (_fromPath == null || _fromPath.equalsIgnoreCase(""))
        {
          _fromPath = null;
        }

        // The control column is read as an int and narrowed to short.
        _mapControl = (short) resultSet.getInt(5);
      }

      done = true;
    }
    catch (Exception e)
    {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw (e);
    }
    finally
    {
      PUtilFed.closeAll(_dsFed, connection, resultSet, stmt, done);
    }
  }

  public void addFedAttrMap(int fattrid, int entityattrid, String toFcn, String toPath,
      String fromFcn, String fromPath, short control) throws DKException, Exception
  {
    String query;

    toFcn = PSysAdminUtilFed.mq(toFcn);
    toPath = PSysAdminUtilFed.mq(toPath);
    fromFcn = PSysAdminUtilFed.mq(fromFcn);
    fromPath = PSysAdminUtilFed.mq(fromPath);

    try
    {
      StringBuffer sb = new StringBuffer();
      // Insert order is fattrid, entityattrid, to-function, from-function, to-path, from-path,
      // matching the read order JAVATONATIVE, JAVAFROMNATIVE, JTONCPATH, JFROMNCPATH in
      // retrieveFedAttrMap; the parameter order (toFcn, toPath, fromFcn, fromPath) differs from
      // the column order.
      sb.append("Insert into " + SM_TBL_FAFEDATTRMAP + " Values ( ");
      sb.append(String.valueOf(fattrid) + ", " + String.valueOf(entityattrid));

      // store empty strings instead of null
      if (toFcn == null)
      {
        sb.append(", ''");
      }
      else
      {
        sb.append(", " + "'" + toFcn + "'");
      }

      if (fromFcn == null)
      {
        sb.append(", ''");
      }
      else
      {
        sb.append(", " + "'" + fromFcn + "'");
      }

      if (toPath == null)
      {
        sb.append(", ''");
      }
      else
      {
        sb.append(", " + "'" + toPath + "'");
      }

      if (fromPath == null)
      {
        sb.append(", ''");
      }
      else
      {
        sb.append(", " + "'" + fromPath + "'");
      }

      // The eight remaining text columns receive empty strings, and control follows as the last
      // value.
      sb.append(", " + "'', '', '', '', '', '', '', '', ");

      // Appended as a number without quotes.
      sb.append(control);
      sb.append(")");

      query = sb.toString();
      updateData(query);

      clearEntityCache();
    }
    catch (Exception e)
    {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw e;
    }
  }

  public void deleteFedAttrMap(int fattrid, int entityattrid) throws DKException, Exception
  {
    String query;

    try
    {
      query = "Delete from " + SM_TBL_FAFEDATTRMAP + " where " + "fattrid = "
              + String.valueOf(fattrid) + " and entityattrid = " + String.valueOf(entityattrid);

      updateData(query);

      clearEntityCache();
    }
    catch (Exception e)
    {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw e;
    }
  }

  public boolean checkFedAttrMap(int fattrid, int entityattrid) throws DKException, Exception
  {
    boolean found = false;
    String query;

    query = "Select fattrid from " + SM_TBL_FAFEDATTRMAP + " where fattrid = "
            + String.valueOf(fattrid) + " and entityattrid = " + String.valueOf(entityattrid);

    if (getIntResult(query) > 0)
    {
      found = true;
    }

    return found;
  }

  public boolean checkTextSchemaMapping() throws DKException, Exception
  {
    // Same flow as checkSchemaMapping, but the mapped entity name is a type-14 word and the native
    // side is matched by _entityName as a text index string instead of a word id.
    if (_mappedEntityName == null)
    {
      DKUsageError ue = new DKUsageError(
          DKMessageFed.getMessage(2411), 2411);
      throw ue;
    }

    if (_serverName == null)
    {
      DKUsageError ue = new DKUsageError(
          DKMessageFed.getMessage(2406),
          2406);
      throw ue;
    }

    if (_entityName == null)
    {
      DKUsageError ue = new DKUsageError(
          DKMessageFed.getMessage(2412),
          2412);
      throw ue;
    }

    // determine _serverid
    if ((_serverid = checkServers(_serverName)) == 0)
    {
      DKUsageError ue = new DKUsageError(
          DKMessageFed.getMessage(2406),
          2406);
      throw ue;
    }

    // determine _fentitynlsid
    if ((_fentitynlsid = checkNLSWord(14, _mappedEntityName, lang)) == 0)
    {
      return false;
    }

    // determine _fentityid
    if ((_fentityid = checkFedEntity(_fentitynlsid)) == 0)
    {
      return false;
    }

    // check text schema mapping
    return checkTextSchemaMapping(_fentityid, _serverid, _entityName);
  }

  // Place lock on tables used to track associated metadata for external objects
  public boolean lockTextTables() throws DKException, Exception
  {
    // Exclusive locks on the word, entity, text entity and text map tables, in that order, each on
    // its own connection through updateData.
    int lockMode = SM_LOCK_EXCLUSIVEMODE;
    lockNLSWord((short) lockMode);
    lockFedEntity((short) lockMode);
    lockTextEntity((short) lockMode);
    lockTextMap((short) lockMode);

    return true;
  }

  // retrieve associated mapped entity information
  public void retrieveTextFedEntity() throws DKException, Exception
  {
    // Unlike retrieveFedEntity, every id is looked up again from the names, and the server type
    // name is read in two steps: first the word id, then the word.
    if (_mappedEntityName == null)
    {
      DKUsageError ue = new DKUsageError(
          DKMessageFed.getMessage(2411), 2411);
      throw ue;
    }

    if ((_fentitynlsid =
        checkNLSWord(14, _mappedEntityName, lang)) == 0)
    {
      DKUsageError ue = new DKUsageError(
          DKMessageFed.getMessage(2411), 2411);
      throw ue;
    }

    if ((_fentityid = checkFedEntity(_fentitynlsid)) == 0)
    {
      DKUsageError ue = new DKUsageError(
          DKMessageFed.getMessage(2411), 2411);
      throw ue;
    }

    retrieveFedEntity(_fentityid);

    if (_serverName == null)
    {
      DKUsageError ue = new DKUsageError(
          DKMessageFed.getMessage(2406),
          2406);
      throw ue;
    }

    if ((_serverid = checkServers(_serverName)) == 0)
    {
      DKUsageError ue = new DKUsageError(
          DKMessageFed.getMessage(2406),
          2406);
      throw ue;
    }

    _servertypenlsid = retrieveServerType(_serverid);
    // retrieveNLSWord returns null when there is no match, and the server type is then null.
    String[] word = retrieveNLSWord(_servertypenlsid, 8, lang);
    _serverType = word == null ? null : word[0];
  }

  // add a text federated entity
  public void addTextFedEntity() throws DKException, Exception
  {
    // Same reuse-or-insert flow as addFedEntity, but the name is kept as a type-14 word, so a
    // type-1 name with the same text is a different word.
    if (_mappedEntityName == null)
    {
      DKUsageError ue = new DKUsageError(
          DKMessageFed.getMessage(2411), 2411);
      throw ue;
    }

    Connection connection = null;
    connection = ((DKDatastoreFed) _dsFed).getConnection();

    try
    {
      // determine _fentitynlsid from data source name
      if ((_fentitynlsid =
          checkNLSWord(14, _mappedEntityName, lang)) == 0)
      {
        _fentitynlsid = checkMaxId(SM_TBL_FANLSWORD, SM_CLM_NLSID);
        addNLSWord(_fentitynlsid, 14, _mappedEntityName, _mappedEntityDesc, lang);
      }

      // determine _fentityid
      if ((_fentityid = checkFedEntity(_fentitynlsid)) == 0)
      {
        _fentityid = checkMaxId(SM_TBL_FAFEDENTITY, SM_CLM_FENTITYID);
        addFedEntity(_fentityid, _fentitynlsid, _fentitynlsid, _mappedEntityType);
      }

      ((DKDatastoreFed) _dsFed).returnConnection(true);
    }
    catch (Exception e)
    {
      ((DKDatastoreFed) _dsFed).returnConnection(false);
      throw e;
    }
  }

  // retrieve associated native metadata information
  public void retrieveTextEntity() throws DKException, Exception
  {
    // _entityName is not checked here; retrieveTextEntity(int, String) sets _textentityid only
    // when a row matches, so on no match the earlier value stays.
    if (_serverName == null)
    {
      DKUsageError ue = new DKUsageError(
          DKMessageFed.getMessage(2406),
          2406);
      throw ue;
    }

    if ((_serverid = checkServers(_serverName)) == 0)
    {
      DKUsageError ue = new DKUsageError(
          DKMessageFed.getMessage(2406),
          2406);
      throw ue;
    }

    retrieveTextEntity(_serverid, _entityName);
  }

  // retrieve associated metadata for searching external objects
  public void retrieveTextMap() throws DKException, Exception
  {
    // _fentityid and _textentityid must come from earlier calls. addTextMap stores _fentityid
    // itself as the associated entity when there is none, so a row whose associated id equals the
    // entity, or is 0, reads back with all three association names null.
    retrieveTextMap(_fentityid, _textentityid);

    if (_fassocentityid != 0 && (_fentityid != _fassocentityid))
    {
      _assocMappedEntityName = retrieveAssocMappedEntityName(_fassocentityid);
      // retrieveAssocServerEntityName sets _assocServerName and _assocEntityName only when its
      // query returns a row; otherwise they keep their earlier values.
      retrieveAssocServerEntityName(_serverid, _nassocentitynlsid);
    }
    else
    {
      _assocMappedEntityName = null;
      _assocServerName = null;
      _assocEntityName = null;
    }
  }

  // add native metadata information to be associated with external objects
  public void addTextEntity() throws DKException, Exception
  {
    // A non-zero _serverid is reused. The text entity is keyed by server and _entityName; an
    // existing one is reused, otherwise a row with id MAX(TXTNATENTID)+1 is added.
    if (_serverName == null)
    {
      DKUsageError ue = new DKUsageError(
          DKMessageFed.getMessage(2406),
          2406);
      throw ue;
    }

    if (_serverid == 0)
    {
      _serverid = checkServers(_serverName);
    }

    if (_serverid == 0)
    {
      DKUsageError ue = new DKUsageError(
          DKMessageFed.getMessage(2406),
          2406);
      throw ue;
    }

    if (_entityName == null)
    {
      DKUsageError ue = new DKUsageError(
          DKMessageFed.getMessage(2412),
          2412);
      throw ue;
    }

    // check if exists
    if ((_textentityid = checkTextEntity(_serverid, _entityName)) == 0)
    {
      _textentityid = checkMaxId(SM_TBL_FATEXTNATIVEENT, SM_CLM_TXTNATENTID);
      addTextEntity(_textentityid, _serverid, _entityName);
    }
  }

  // add mapping information
  public void addTextMap() throws DKException, Exception
  {
    // An associated mapped entity must already exist as a type-1 word with an entity row, else
    // usage error 2432 is thrown; without one, the entity is recorded as associated with itself
    // and native entity word 0.
    if (_assocMappedEntityName != null)
    {
      if ((_fassocentitynlsid =
          checkNLSWord(1, _assocMappedEntityName, lang)) == 0)
      {
        DKUsageError ue = new DKUsageError(
            DKMessageFed.getMessage(2432),
            2432);
        throw ue;
      }

      if ((_fassocentityid = checkFedEntity(_fassocentitynlsid)) == 0)
      {
        DKUsageError ue = new DKUsageError(
            DKMessageFed.getMessage(2432),
            2432);
        throw ue;
      }
    }
    else
    {
      _fassocentityid = _fentityid;
      _nassocentitynlsid = 0;
    }

    Connection connection = null;
    connection = ((DKDatastoreFed) _dsFed).getConnection();

    try
    {
      // With an associated mapped entity, an associated native entity name is required (2433
      // otherwise) and must already exist as a type-3 word; a new type-15 word is then added, and
      // its id, not the looked-up one, is what the map row stores.
      if (_assocMappedEntityName != null && _assocEntityName != null)
      {
        if ((_nassocentitynlsid =
            checkNLSWord(3, _assocEntityName, lang)) == 0)
        {
          DKUsageError ue = new DKUsageError(
              DKMessageFed.getMessage(2433),
              2433);
          throw ue;
        }

        // add a new word for the associated native entity
        _nassocentitynlsid = checkMaxId(SM_TBL_FANLSWORD, SM_CLM_NLSID);
        addNLSWord(_nassocentitynlsid, 15, _assocEntityName,
                   _assocEntityName, lang);
      }
      else if (_assocMappedEntityName != null && _assocEntityName == null)
      {
        DKUsageError ue = new DKUsageError(
            DKMessageFed.getMessage(2433),
            2433);
        throw ue;
      }

      // A repeat call for the same entity and text entity leaves the existing row unchanged.
      if (!checkTextMap(_fentityid, _textentityid))
      {
        addTextMap(_fentityid, _textentityid, _fassocentityid, _nassocentitynlsid);
      }

      ((DKDatastoreFed) _dsFed).returnConnection(true);
    }

    catch (Exception e)
    {
      ((DKDatastoreFed) _dsFed).returnConnection(false);
      throw e;
    }
  }

  // deleted associated native metadata information
  public void deleteTextEntity() throws DKException, Exception
  {
    // confirmTextEntity is true when the row exists, so the delete runs only then; FATEXTMAP rows
    // that point at the text entity are not checked.
    if (confirmTextEntity(_textentityid))
    {
      deleteTextEntity(_textentityid);
    }
  }

  // delete mapping information
  public void deleteTextMap() throws DKException, Exception
  {
    // _textentityid is recomputed from _serverid and _entityName, so _serverid must be set by an
    // earlier call. An unknown text entity raises usage error 2412, while a missing map row is
    // skipped without error.
    if (_entityName == null)
    {
      DKUsageError ue = new DKUsageError(
          DKMessageFed.getMessage(2412),
          2412);
      throw ue;
    }

    // check if exists
    if ((_textentityid = checkTextEntity(_serverid, _entityName)) != 0)
    {
      if (checkTextMap(_fentityid, _textentityid))
      {
        deleteTextMap(_fentityid, _textentityid);
      }
    }
    else
    {
      DKUsageError ue = new DKUsageError(
          DKMessageFed.getMessage(2412),
          2412);
      throw ue;
    }
  }

  // FATextMap Table routines
  public boolean checkTextSchemaMapping(int attrid, int serverid, String nativeEntityName)
      throws DKException, Exception
  {
    boolean found = false;
    String query;

    // replace ' with '' in string val
    nativeEntityName = PSysAdminUtilFed.mq(nativeEntityName);

    // attrid receives the federated entity id from checkTextSchemaMapping() and is matched against
    // FATEXTMAP.txtfedentid; the result is true when the first matched id is positive.
    try
    {
      // do join with textnativeent
      query = "Select FATEXTMAP.txtfedentid from FATEXTMAP, "
              + SM_TBL_FATEXTNATIVEENT + " where FATEXTMAP.txtfedentid = " + attrid
              + " and " + SM_TBL_FATEXTNATIVEENT + ".serverid = " + serverid
              + " and " + SM_TBL_FATEXTNATIVEENT + ".textindex = " + "'" + nativeEntityName + "'"
              + " and FATEXTMAP.txtnatentid = " + SM_TBL_FATEXTNATIVEENT
              + ".txtnatentid";

      if (getIntResult(query) > 0)
      {
        found = true;
      }
    }
    catch (Exception e)
    {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw e;
    }

    return found;
  }

  // place lock on FATextNativeEnt table
  public boolean lockTextEntity(short mode) throws DKException, Exception
  {
    try
    {
      String lockString;
      String str = "Lock table " + SM_TBL_FATEXTNATIVEENT + " in ";

      if (mode == SM_LOCK_SHAREMODE)
      {
        lockString = str + " SHARE MODE";
      }
      else
      {
        lockString = str + " EXCLUSIVE MODE";
      }

      updateData(lockString);
    }
    catch (Exception e)
    {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw e;
    }

    return true;
  }

  // place lock on FATextMap table
  public boolean lockTextMap(short mode) throws DKException, Exception
  {
    try
    {
      String lockString;
      // FATEXTMAP has no table constant and is named inline here and in the other text map
      // methods.
      String str = "Lock table FATEXTMAP in ";

      if (mode == SM_LOCK_SHAREMODE)
      {
        lockString = str + " SHARE MODE";
      }
      else
      {
        lockString = str + " EXCLUSIVE MODE";
      }

      updateData(lockString);
    }
    catch (Exception e)
    {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw e;
    }

    return true;
  }

  // retrieve the text entity id
  public void retrieveTextEntity(int serverid, String textindex) throws DKException, Exception
  {
    // replace ' with '' in string val
    textindex = PSysAdminUtilFed.mq(textindex);

    java.sql.Connection connection = null;

    Statement stmt = null;
    ResultSet resultSet = null;

    String query;
    boolean done = false;

    connection = ((DKDatastoreFed) _dsFed).getConnection();

    try
    {
      stmt = connection.createStatement();
      // Only the first column of the first row is used; _textentityid is left untouched when
      // nothing matches.
      query = "Select * from " + SM_TBL_FATEXTNATIVEENT + " where serverid = "
              + serverid + " and textindex ='" + textindex + "'";

      resultSet = stmt.executeQuery(query);

      // return first value
      if (resultSet.next())
      {
        _textentityid = resultSet.getInt(1);
      }

      done = true;
    }
    catch (Exception e)
    {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw (e);
    }
    finally
    {
      PUtilFed.closeAll(_dsFed, connection, resultSet, stmt, done);
    }
  }

  // add text entity to table
  public void addTextEntity(int textentityid, int serverid, String name) throws DKException, Exception
  {
    // replace ' with '' in string val
    name = PSysAdminUtilFed.mq(name);

    try
    {
      // Values are id, server and name, with the name landing in the column that checkTextEntity
      // and retrieveTextEntity compare as textindex.
      String query = "Insert into " + SM_TBL_FATEXTNATIVEENT + " Values ( "
                     + String.valueOf(textentityid) + ", " + String.valueOf(serverid)
                     + ", " + "'" + name + "'" + ")";

      updateData(query);

      clearEntityCache();
    }
    catch (Exception e)
    {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw (e);
    }
  }

  // reset the entity cache and clear any entityInfo cached
  public void clearEntityCache() throws DKException, Exception
  {
    // Does anything only when the datastore reports a cache; the word-table writers addNLSWord and
    // deleteNLSWord do not call it.
    if( ((DKDatastoreFed)_dsFed).isCached() )
    {
      ((DKDatastoreFed)_dsFed).getCache().clearEntityInfo();
    }
  }

  public int checkTextEntity(int serverid, String name) throws DKException, Exception
  {
    int textentityid;
    String query;

    // replace ' with '' in string val
    name = PSysAdminUtilFed.mq(name);

    // Key is server plus text index name; returns the first txtnatentid, or 0.
    query = "Select txtnatentid from " + SM_TBL_FATEXTNATIVEENT + " where serverid = "
            + String.valueOf(serverid) + " and textindex = " + "'" + name + "'";

    textentityid = getIntResult(query);

    return textentityid;
  }

  public boolean confirmTextEntity(int textentityid) throws DKException, Exception
  {
    boolean confirmed = false;
    String query;

    try
    {
      // True when a row with this positive id exists.
      query = "Select txtnatentid from " + SM_TBL_FATEXTNATIVEENT + " where txtnatentid = "
              + String.valueOf(textentityid);

      if (getIntResult(query) > 0)
      {
        confirmed = true;
      }
    }
    catch (Exception e)
    {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw e;
    }

    return confirmed;
  }

  public void retrieveTextMap(int fentityid, int textentityid) throws DKException, Exception
  {
    // Both association ids are zeroed first so a missing row reads as no association in
    // retrieveTextMap().
    _fassocentityid = 0;
    _nassocentitynlsid = 0;

    java.sql.Connection connection = null;

    Statement stmt = null;
    ResultSet resultSet = null;

    String query;
    boolean done = false;

    connection = ((DKDatastoreFed) _dsFed).getConnection();

    try
    {
      stmt = connection.createStatement();
      query = "Select FENTITYID, NATENTNLSID from FATEXTMAP"
              + " where txtfedentid= " + fentityid + " and txtnatentid =" + textentityid;
      resultSet = stmt.executeQuery(query);

      // return first value
      if (resultSet.next())
      {
        _fassocentityid = resultSet.getInt(1);
        _nassocentitynlsid = resultSet.getInt(2);
      }

      done = true;
    }
    catch (Exception e)
    {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw (e);
    }
    finally
    {
      PUtilFed.closeAll(_dsFed, connection, resultSet, stmt, done);
    }
  }

  public void addTextMap(int fentityid, int textentityid, int fassocentitynlsid,
      int nassocentitynlsid) throws DKException, Exception
  {
    try
    {
      // Column order is txtfedentid, txtnatentid, FENTITYID, NATENTNLSID, matching the reads in
      // retrieveTextMap(int, int) and checkTextMap.
      String query = "Insert into FATEXTMAP Values ( " + String.valueOf(fentityid)
                     + ", " + String.valueOf(textentityid) + ", "
                     + String.valueOf(fassocentitynlsid) + ", "
                     + String.valueOf(nassocentitynlsid) + ")";

      updateData(query);

      clearEntityCache();
    }
    catch (Exception e)
    {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw (e);
    }
  }

  public void deleteTextEntity(int textentityid) throws DKException, Exception
  {
    try
    {
      String query = "Delete from " + SM_TBL_FATEXTNATIVEENT + " where txtnatentid = "
                     + String.valueOf(textentityid);

      updateData(query);
      clearEntityCache();
    }
    catch (Exception e)
    {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw (e);
    }
  }

  public void deleteTextMap(int fentityid, int textentityid) throws DKException, Exception
  {
    try
    {
      String query = "Delete from FATEXTMAP where txtfedentid = "
                     + String.valueOf(fentityid) + " and txtnatentid = "
                     + String.valueOf(textentityid);

      updateData(query);
      clearEntityCache();
    }
    catch (Exception e)
    {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw (e);
    }
  }

  public boolean checkTextMap(int fentityid, int textentityid) throws DKException, Exception
  {
    boolean check = false;
    String query;

    try
    {
      // The FENTITYID column is read, so a row counts as present only when that stored value is
      // positive.
      query = "Select fentityid from FATEXTMAP where txtfedentid = "
              + String.valueOf(fentityid) + " and txtnatentid = " + String.valueOf(textentityid);

      if (getIntResult(query) > 0)
      {
        check = true;
      }
    }
    catch (Exception e)
    {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw (e);
    }

    return check;
  }

  // Global routines
  public String retrieveAssocMappedEntityName(int fassocentityid) throws DKException, Exception
  {
    Connection connection = null;
    Statement stmt = null;
    ResultSet resultSet = null;

    String query;
    boolean done = false;

    String retVal = null;

    connection = ((DKDatastoreFed) _dsFed).getConnection();

    try
    {
      // do nlsword join
      query = "Select " + SM_TBL_FANLSWORD + ".name from " + SM_TBL_FAFEDENTITY + ", "
              + SM_TBL_FANLSWORD + " where " + " FAFEDENTITY.fentityid = "
              + String.valueOf(fassocentityid) + " and FAFEDENTITY.namenlsid = FANLSWORD.nlsid";

      stmt = connection.createStatement();
      resultSet = stmt.executeQuery(query);

      // return first value
      if (resultSet.next())
      {
        retVal = resultSet.getString(1);
      }

      done = true;
    }
    catch (Exception e)
    {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw (e);
    }
    finally
    {
      PUtilFed.closeAll(_dsFed, connection, resultSet, stmt, done);
    }

    return retVal;
  }

  private void retrieveAssocServerEntityName(int serverid, int assocentitynlsid)
      throws DKException, Exception
  {
    Connection connection = null;
    Statement stmt = null;
    ResultSet resultSet = null;

    String query;
    boolean done = false;

    connection = ((DKDatastoreFed) _dsFed).getConnection();

    try
    {
      // do join of fanlsword and faservers
      query = "Select servername, name from FASERVERS, FAASSOCSERV, fanlsword"
              + " where fanlsword.nlsid= "
              + assocentitynlsid + " and FASERVERS.serverid = FAASSOCSERV.assocsrvid and "
              + "FAASSOCSERV.serverid =" + serverid;

      stmt = connection.createStatement();
      resultSet = stmt.executeQuery(query);

      // return first value
      if (resultSet.next())
      {
        _assocServerName = resultSet.getString(1);
        _assocEntityName = resultSet.getString(2);
      }

      done = true;
    }
    catch (Exception e)
    {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw (e);
    }
    finally
    {
      PUtilFed.closeAll(_dsFed, connection, resultSet, stmt, done);
    }
  }

  public String retrieveAssocServerName(int fassocentityid) throws DKException, Exception
  {
    Connection connection = null;
    Statement stmt = null;
    ResultSet resultSet = null;

    String query;
    boolean done = false;

    String retVal = null;

    connection = ((DKDatastoreFed) _dsFed).getConnection();

    try
    {
      // join servers with their associated servers
      query = "Select FASERVERS.servername from FASERVERS, FAASSOCSERV where "
              + " FASERVERS.serverid = FAASSOCSERV.assocsrvid and "
              + "FAASSOCSERV.serverid = " + fassocentityid;

      stmt = connection.createStatement();
      resultSet = stmt.executeQuery(query);

      // return first value
      if (resultSet.next())
      {
        retVal = resultSet.getString(1);
      }

      done = true;
    }
    catch (Exception e)
    {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw (e);
    }
    finally
    {
      PUtilFed.closeAll(_dsFed, connection, resultSet, stmt, done);
    }

    return retVal;
  }

  public String retrieveAssocEntityName(int assocentityid) throws DKException, Exception
  {
    Connection connection = null;
    Statement stmt = null;
    ResultSet resultSet = null;

    String query;
    boolean done = false;

    String retVal = null;

    connection = ((DKDatastoreFed) _dsFed).getConnection();

    try
    {
      // Looks the word up by id alone, with no type or language filter, and returns the first
      // name, or null.
      query = "Select " + SM_TBL_FANLSWORD + ".name from " + SM_TBL_FANLSWORD +
              " where " + SM_TBL_FANLSWORD + ".nlsid = " + String.valueOf(assocentityid);

      stmt = connection.createStatement();
      resultSet = stmt.executeQuery(query);

      // return first value
      if (resultSet.next())
      {
        retVal = resultSet.getString(1);
      }

      done = true;
    }
    catch (Exception e)
    {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw (e);
    }
    finally
    {
      PUtilFed.closeAll(_dsFed, connection, resultSet, stmt, done);
    }

    return retVal;
  }

  // Internal routine - get an int result from sql command
  // returns result from sql command
  private int getIntResult(String sql) throws DKException, Exception
  {
    Connection connection = null;

    java.sql.Statement stmt = null;
    ResultSet resultSet = null;

    boolean done = false;
    // Returns the first column of the first row, or 0 when there are no rows or the value is SQL
    // NULL, which JDBC getInt reads as 0. Many callers treat 0 as not found, and checkMaxId relies
    // on the NULL case for an empty table. done turns true only after the read, so closeAll sees
    // false when the query throws.
    int retVal = 0;

    try
    {
      connection = ((DKDatastoreFed) _dsFed).getConnection();
      stmt = connection.createStatement();
      resultSet = stmt.executeQuery(sql);

      // return first value
      if (resultSet.next())
      {
        retVal = resultSet.getInt(1);
      }

      done = true;
    }
    catch (Exception e)
    {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw (e);
    }
    finally
    {
      PUtilFed.closeAll(_dsFed, connection, resultSet, stmt, done);
    }

    return retVal;
  }

  // Internal routine - updateData
  // insert or update data based on statement
  private void updateData(String sql) throws DKException, Exception
  {
    Connection connection = null;
    java.sql.Statement stmt = null;
    boolean done = false;

    // Each call takes its own connection; the update count is discarded, so a delete that matches
    // no row and a lock statement both end normally.
    connection = ((DKDatastoreFed) _dsFed).getConnection();

    try
    {
      stmt = connection.createStatement();
      stmt.executeUpdate(sql);

      done = true;
    }
    catch (Exception e)
    {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw (e);
    }
    finally
    {
      PUtilFed.closeAll(_dsFed, connection, null, stmt, done);
    }
  }

  /**
   * Transient, so it is not kept when the object is serialized; set only by setDatastore and cast
   * to DKDatastoreFed wherever it is used.
   */
  private transient dkDatastore _dsFed = null;
  /**
   * Set only by the second constructor.
   */
  private PSchemaMappingExtImpFed _sm;
  /**
   * 0 means not resolved; addNativeEntityAttr, addTextEntity and retrieveFedEntity reuse a
   * non-zero value, while checkSchemaMapping and the text retrieve methods always look it up
   * again.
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

  private int _textentityid;

  /**
   * _buffer holds federated attribute ids from listFedAttribute, and _buffer2 native attribute ids
   * from listFedAttrMap, both as Integer objects.
   */
  private java.util.Vector _buffer;
  private java.util.Vector _buffer2;
  private Hashtable _cachAttrTable;

  private static final String copyright = "\n\nLicensed Materials - Property of Example Corp\n" +
                                          "Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
                                          "(C) Copyright Example Corp 1998, 2004. All Rights Reserved.\n" +
                                          "US Government Users Restricted Rights - Use, duplication or\n" +
                                          "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
  public void setName(String name)
  {
    this._name = name;
  }

  public void setServerName(String serverName)
  {
    this._serverName = serverName;
  }

  public void setServerType(String serverType)
  {
    this._serverType = serverType;
  }

  public void setEntityName(String entityName)
  {
    this._entityName = entityName;
  }

  public void setMappedEntityName(String mappedEntityName)
  {
    this._mappedEntityName = mappedEntityName;
  }

  public void setMappedEntityDesc(String mappedEntityDesc)
  {
    this._mappedEntityDesc = mappedEntityDesc;
  }

  /**
   * addFedEntity and addTextFedEntity write this type; retrieveFedEntity(int) overwrites it with
   * the stored one.
   */
  public void setMappedEntityType(short mappedEntityType)
  {
    this._mappedEntityType = mappedEntityType;
  }

  public void setAssocMappedEntityName(String assocMappedEntityName)
  {
    this._assocMappedEntityName = assocMappedEntityName;
  }

  public void setAssocEntityName(String assocEntityName)
  {
    this._assocEntityName = assocEntityName;
  }

  public void setAssocServerName(String assocServerName)
  {
    this._assocServerName = assocServerName;
  }

  public void setAttrName(String attrName)
  {
    this._attrName = attrName;
  }

  public void setAttrDesc(String attrDesc)
  {
    this._attrDesc = attrDesc;
  }

  public void setDatatype(short datatype)
  {
    this._datatype = datatype;
  }

  /**
   * addNativeEntityAttr replaces _datatype with this value when it is 100 or more.
   */
  public void setStringtype(short stringtype)
  {
    this._stringtype = stringtype;
  }

  public void setLength(short length)
  {
    this._length = length;
  }

  public void setPrecision(short precision)
  {
    this._precision = precision;
  }

  public void setMin(int min)
  {
    this._min = min;
  }

  public void setMax(int max)
  {
    this._max = max;
  }

  public void setControl(short control)
  {
    this._control = control;
  }

  /**
   * Only addFedAttrMap writes this value; retrieveFedAttrMap refreshes it from a found row.
   */
  public void setMapControl(short mapControl)
  {
    this._mapControl = mapControl;
  }

  public void setScale(short scale)
  {
    this._scale = scale;
  }

  public void setNativeAttrName(String nativeAttrName)
  {
    this._nAttrName = nativeAttrName;
  }

  /**
   * Null or an empty string means no qualified name when addNativeEntityAttr runs.
   */
  public void setNativeAttrQualifiedName(String nativeAttrQualifiedName)
  {
    this._nQualAttrName = nativeAttrQualifiedName;
  }

  public void setLowerlimit(int lowerlimit)
  {
    this._lowerlimit = lowerlimit;
  }

  public void setUpperlimit(int upperlimit)
  {
    this._upperlimit = upperlimit;
  }

  public void setFromFunction(String fromFunction)
  {
    this._fromFcn = fromFunction;
  }

  public void setFromPath(String fromPath)
  {
    this._fromPath = fromPath;
  }

  public void setToFunction(String toFunction)
  {
    this._toFcn = toFunction;
  }

  public void setToPath(String toPath)
  {
    this._toPath = toPath;
  }

  public void setDatastore(dkDatastore datastore)
  {
    try
    {
      this._dsFed = datastore;
      // Also sets lang to "ENU"; the word lookups and inserts filter on lang, so this must run
      // before any of them.
      lang = SM_NLS_ENU;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

  }

  /**
   * Selects the attribute that retrieveFedAttribute, deleteFedAttribute, usageFedAttribute and the
   * map methods work on.
   */
  public void setFattrid(int fattrid)
  {
    this._fattrid = fattrid;
  }

  /**
   * Selects the native attribute for retrieveNativeEntityAttr, deleteNativeEntityAttr and the map
   * methods.
   */
  public void setNattrid(int nattrid)
  {
    this._nattrid = nattrid;
  }

  public String getName()
  {
    return this._name;
  }

  public String getServerName()
  {
    return this._serverName;
  }

  public String getServerType()
  {
    return this._serverType;
  }

  public String getEntityName()
  {
    return this._entityName;
  }

  public String getMappedEntityName()
  {
    return this._mappedEntityName;
  }

  public String getMappedEntityDesc()
  {
    return this._mappedEntityDesc;
  }

  public short getMappedEntityType()
  {
    return this._mappedEntityType;
  }

  public String getAssocMappedEntityName()
  {
    return this._assocMappedEntityName;
  }

  public String getAssocEntityName()
  {
    return this._assocEntityName;
  }

  public String getAssocServerName()
  {
    return this._assocServerName;
  }

  public String getAttrName()
  {
    return this._attrName;
  }

  public String getAttrDesc()
  {
    return this._attrDesc;
  }

  /**
   * After retrieveFedAttribute or retrieveNativeEntityAttr this is 1 or 2 for stored string codes,
   * with the rest in getStringtype.
   */
  public short getDatatype()
  {
    return this._datatype;
  }

  public short getStringtype()
  {
    return this._stringtype;
  }

  public int getLength()
  {
    return this._length;
  }

  public int getPrecision()
  {
    return this._precision;
  }

  public int getMin()
  {
    return this._min;
  }

  public int getMax()
  {
    return this._max;
  }

  public short getControl()
  {
    return this._control;
  }

  public short getMapControl()
  {
    return this._mapControl;
  }

  public int getScale()
  {
    return this._scale;
  }

  public String getNativeAttrName()
  {
    return this._nAttrName;
  }

  public String getNativeAttrQualifiedName()
  {
    return this._nQualAttrName;
  }

  public int getLowerlimit()
  {
    return this._lowerlimit;
  }

  public int getUpperlimit()
  {
    return this._upperlimit;
  }

  public String getFromFunction()
  {
    return this._fromFcn;
  }

  public String getFromPath()
  {
    return this._fromPath;
  }

  public String getToFunction()
  {
    return this._toFcn;
  }

  public String getToPath()
  {
    return this._toPath;
  }

  public java.util.Vector getBuffer()
  {
    // Returns the field itself, so the caller holds the Vector that the last listFedAttribute call
    // filled.
    return _buffer;
  }

  public java.util.Vector getBuffer2()
  {
    // Returns the field itself, as filled by the last listFedAttrMap call.
    return _buffer2;
  }

  private String _name;
  private String _serverName;
  private String _serverType;
  private String _entityName;
  private String _mappedEntityName;
  private String _mappedEntityDesc;
  private short _mappedEntityType;
  private String _assocMappedEntityName;
  private String _assocEntityName;
  private String _assocServerName;
  private String _attrName;
  private String _attrDesc;
  private short _datatype;
  private short _stringtype;
  private int _length;
  private int _precision;
  private int _min;
  private int _max;
  private short _control;
  private short _mapControl;
  private int _scale;
  private String _nAttrName;
  private String _nQualAttrName;
  private int _lowerlimit;
  private int _upperlimit;
  private String _fromFcn;
  private String _fromPath;
  private String _toFcn;
  private String _toPath;
  /**
   * Set only by setDatastore and used as the language code in the word queries and inserts.
   */
  private String lang;
}
