/*
 * Defines, lists, looks up, updates and deletes attribute definitions for a connected datastore by
 * calling two stored procedures. Reads go through listAttrsByCaller, which runs ICMGETATTRTYPE and
 * turns each result row into a DKAttrDefICM, choosing between a full list, a match by name, a
 * lookup by ID or names only. Writes go through defineAttribute, which checks the name, maps the
 * attribute's type to the procedure's type code with a length and decimal value from getLength and
 * getScale, then runs ICMDEFINEATTRIBUTE. Each procedure call runs inside an implicit transaction
 * that is committed on success and rolled back on any exception. conConstantICMToCM must stay the
 * inverse of the type mapping in defineAttribute.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageLS;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.sql.PConnectionICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;

/**
 * The connection handle and definition cache are fixed at construction, while the SQL connection
 * is fetched again on each procedure call.
 */
public class PAttrDefImpICM
{
  /**
   * Reserved names that isValidAttribute rejects, compared without regard to case, so an attribute
   * cannot be defined as itemid or ItemId either.
   */
  private String[] sysAttrsArray = { 
    "ITEMID", "COMPONENTID", "VERSIONID", "TIEREF", 
    "INBOUNDLINK", "LINKITEMREF", "TARGETITEMREF", "SOURCEITEMREF", 
    "LINKTYPE", "REFERENCER", "ITEMTYPEID", "COMPONENTTYPEID", 
    "ICMCHKOUTUSER", "ICMCHKOUTTS" };

  private DKDatastoreICM _ds = null;
  private PConnectHandleICM _icmHandle = null;
  /**
   * Overwritten with the current connection at the start of each procedure call, so it holds the
   * handle of the latest call.
   */
  private Connection _con = null;
  /**
   * Supplies the connection check, name validation, keyword lookup and name-to-ID resolution used
   * below.
   */
  private PDatastoreDefCacheICM _defCache = null;
  /**
   * Built while _ds is still null; the constructor replaces it once the datastore is known.
   */
  private dkLog logger = 
    new PLogAccessorICM(this._ds, 
    ((class$com$ibm$mm$sdk$server$PAttrDefImpICM != null) ? class$com$ibm$mm$sdk$server$PAttrDefImpICM : (class$com$ibm$mm$sdk$server$PAttrDefImpICM = com.ibm.mm.sdk.server.PAttrDefImpICM.class$("com.ibm.mm.sdk.server.PAttrDefImpICM")))
    .getName())
    .getLogger();

  private static final int DK_ICM_RC_DELRESTRICT_VIOLATION = -532;

  private static final int DK_ICM_RC_UNIQUE_INDEX_VIOLATION = -803;

  /**
   * Matches the literal 5 that getLength and defineAttribute use as the floor for precision of
   * type 6.
   */
  private static final int DK_ICM_MINIMUM_PRECISION = 5;

  private static final String copyright = "\n\nLicensed Materials - Property of Examplesoft\nExamplesoft DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Examplesoft Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.\n\n";
  /**
   * Caches the Class object resolved through class$ the first time a logger is built.
   */
  static Class class$com$ibm$mm$sdk$server$PAttrDefImpICM;

  /**
   * ds must be a DKDatastoreICM or the cast throws ClassCastException. The logger is rebuilt here
   * so it is bound to the datastore, then the handle registered under DSICM is read; a DKException
   * from that lookup passes through unchanged, and any other exception is logged and wrapped in a
   * DKException.
   */
  PAttrDefImpICM(dkDatastore ds, PDatastoreDefCacheICM defCache)
    throws DKException, Exception
  {
    this._ds = ((DKDatastoreICM)ds);

    this.logger = new PLogAccessorICM(this._ds, 
      ((class$com$ibm$mm$sdk$server$PAttrDefImpICM != null) ? class$com$ibm$mm$sdk$server$PAttrDefImpICM : (class$com$ibm$mm$sdk$server$PAttrDefImpICM = com.ibm.mm.sdk.server.PAttrDefImpICM.class$("com.ibm.mm.sdk.server.PAttrDefImpICM")))
      .getName())
      .getLogger();

    this._defCache = defCache;
    try {
      this._icmHandle = ((PConnectHandleICM)this._ds.handle("DSICM").handle());
    }
    catch (DKException e) {
      throw e;
    }
    catch (Exception e) {
      this.logger.error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.getMessage());
    }
  }

  /**
   * Returns every attribute definition; the empty name and ID -1 play no part in filtering for
   * caller 1, which keeps all rows.
   */
  dkCollection listAttrs()
    throws DKException, Exception
  {
    this._defCache.checkConnected();
    return (DKSequentialCollection)listAttrsByCaller("", (short)1, -1);
  }

  /**
   * Names come back in the collection's iteration order, and an empty collection gives an empty
   * array. The connection is checked here and again inside listAttrs.
   */
  String[] listAttrNames()
    throws DKException, Exception
  {
    this._defCache.checkConnected();
    dkCollection col = listAttrs();
    String[] rdata = new String[col.cardinality()];
    int i = 0;
    dkIterator it = col.createIterator();
    DKAttrDefICM attr = null;
    while (it.more()) {
      attr = (DKAttrDefICM)it.next();
      rdata[(i++)] = attr.getName();
    }

    return rdata;
  }

  /**
   * Shared reader for all lookups: caller 1 returns a DKSequentialCollection of every definition,
   * 2 the definition whose name equals attrName or null, 3 the last row returned for attrId, and 4
   * a DKSequentialCollection of names only. When a result set comes back, any other caller raises
   * DKUsageError 303; when none comes back, the result is null.
   */
  private Object listAttrsByCaller(String attrName, short caller, int attrId)
    throws DKException, Exception
  {
    // Checked before a transaction is opened, so a disconnected datastore fails with error 310
    // without touching the transaction manager.
    if (!this._ds.isConnected()) {
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }

    DKAttrDefICM attr = null;

    dkCollection col = null;
    Object rdata = null;
    int rc = 0;
    int bbStart = 0;
    CallableStatement stmt = null;
    ResultSet rSet = null;

    this.logger.trace("+ PAttrDefImpICM::listAttrByCaller() caller: ");
    PTxManagerICM tx = this._ds.txManager();
    try {
      // On success this transaction is committed after the statement is closed; any Exception
      // closes the resources and rolls it back instead.
      tx.startImplicitTx();

      this._con = ((Connection)this._ds.handle("ICM").handle());

      stmt = ((PConnectionICM)this._con).prepareCallByName("ICMGETATTRTYPE", PDBCallSpecICM.callSpec);

      // The wrapper's returnCode and getState are read after callSP to decide whether the call
      // failed.
      PSpParmICM parms = new PSpParmICM(stmt, this._icmHandle, false);

      // Parameters from 10 on are the procedure's own inputs: the language code, the attribute ID
      // (-1 except for lookups by ID) and a start value of 0.
      stmt.setString(10, this._icmHandle.languageCode());

      stmt.setInt(11, attrId);

      stmt.setInt(12, bbStart);

      boolean ret = this._ds.callSP(parms);
      // A nonzero return code becomes DKUsageError 3827 carrying the code and the state as reason,
      // and rolls back through the catch below.
      rc = parms.returnCode();

      if (rc != 0) {
        String reason = parms.getState();
        throw new DKUsageError(DKMessageICM.getMessage(3827, rc), 3827, reason, rc);
      }

      if (ret) {
        rSet = stmt.getResultSet();
        col = new DKSequentialCollection();
        // Each row holds the ID in column 1, the type code in 2, two numbers in 3 and 4 whose
        // meaning depends on the converted type, the flag in 5, the name in 6 and the description
        // in 7.
        switch (caller) {
        case 1:
          while (rSet.next()) {
            attr = new DKAttrDefICM(this._ds);

            int epId = rSet.getInt(1);

            short type = rSet.getShort(2);

            attr.setGroupMemberId(epId);

            // Columns 3 and 4 use the pairing getLength and getScale use when writing: type 6
            // takes precision and scale, 3 and 4 take min and max, 1 takes max and min (also
            // copied to size and scale), others take size and scale. Code 448 with columns 100 and
            // 0 gives type 1, max and size 100, min and scale 0; an unknown code converts to 0 and
            // takes the last branch.
            short convType = conConstantICMToCM(type);
            attr.setType(convType);
            if (convType == 6)
            {
              attr.setPrecision(rSet.getInt(3));

              attr.setSize(rSet.getInt(3));

              attr.setScale(rSet.getInt(4));
            } else if ((convType == 3) || (convType == 3) || (convType == 4) || (convType == 4))
            {
              attr.setMin(rSet.getInt(3));

              attr.setMax(rSet.getInt(4));
            } else if (convType == 1) {
              attr.setMax(rSet.getInt(3));

              attr.setSize(rSet.getInt(3));

              attr.setMin(rSet.getInt(4));

              attr.setScale(rSet.getInt(4));
            }
            else {
              attr.setSize(rSet.getInt(3));

              attr.setScale(rSet.getInt(4));
            }

            int uf = rSet.getInt(5);
            attr.setStringType(uf);
            attr.setName(rSet.getString(6));

            attr.setDescription(rSet.getString(7));

            col.addElement(attr);
          }

          rdata = col;
          break;
        case 2:
          while (rSet.next()) {
            String attrNameFromDB = rSet.getString(6);
            // Exact, case-sensitive comparison; the break leaves the row loop at the first match,
            // so later rows with the same name are ignored, and attr stays null when nothing
            // matches.
            if (attrNameFromDB.equals(attrName))
            {
              attr = new DKAttrDefICM(this._ds);

              int epId = rSet.getInt(1);

              short type = rSet.getShort(2);

              attr.setGroupMemberId(epId);

              short convType = conConstantICMToCM(type);
              attr.setType(convType);
              if (convType == 6)
              {
                attr.setPrecision(rSet.getInt(3));

                attr.setSize(rSet.getInt(3));

                attr.setScale(rSet.getInt(4));
              } else if ((convType == 3) || (convType == 3) || (convType == 4) || (convType == 4))
              {
                attr.setMin(rSet.getInt(3));

                attr.setMax(rSet.getInt(4));
              } else if (convType == 1) {
                attr.setMax(rSet.getInt(3));

                attr.setSize(rSet.getInt(3));

                attr.setMin(rSet.getInt(4));

                attr.setScale(rSet.getInt(4));
              }
              else {
                attr.setSize(rSet.getInt(3));

                attr.setScale(rSet.getInt(4));
              }

              int uf = rSet.getInt(5);
              attr.setStringType(uf);
              attr.setName(rSet.getString(6));

              attr.setDescription(rSet.getString(7));

              break;
            }
          }

          rdata = attr;
          break;
        case 3:
          // Every row overwrites attr, so the result is the last row returned, or null when there
          // are none.
          while (rSet.next()) {
            attr = new DKAttrDefICM(this._ds);

            int epId = rSet.getInt(1);

            short type = rSet.getShort(2);

            attr.setGroupMemberId(epId);

            short convType = conConstantICMToCM(type);

            attr.setType(convType);
            if (convType == 6)
            {
              attr.setPrecision(rSet.getInt(3));

              attr.setSize(rSet.getInt(3));

              attr.setScale(rSet.getInt(4));
            } else if ((convType == 3) || (convType == 3) || (convType == 4) || (convType == 4))
            {
              attr.setMin(rSet.getInt(3));

              attr.setMax(rSet.getInt(4));
            } else if (convType == 1) {
              attr.setMax(rSet.getInt(3));

              attr.setSize(rSet.getInt(3));

              attr.setMin(rSet.getInt(4));

              attr.setScale(rSet.getInt(4));
            }
            else {
              attr.setSize(rSet.getInt(3));

              attr.setScale(rSet.getInt(4));
            }

            int uf = rSet.getInt(5);
            attr.setStringType(uf);
            attr.setName(rSet.getString(6));

            attr.setDescription(rSet.getString(7));
          }

          rdata = attr;
          break;
        case 4:
          dkCollection attributeNameCollection = 
            new DKSequentialCollection();

          while (rSet.next())
          {
            // Only column 6 is read, so no DKAttrDefICM objects are built.
            attributeNameCollection.addElement(rSet.getString(6));
          }

          rdata = attributeNameCollection;
          break;
        default:
          throw new DKUsageError(DKMessage.getMessage(303) + ": caller = " + caller, 303);
        }

      }

      try
      {
        // Close errors are swallowed here so that a failed close cannot send already completed
        // work into the rollback path.
        if (rSet != null) {
          rSet.close();
          rSet = null;
        }

        if (stmt != null) {
          stmt.close();
          stmt = null;
        }
      }
      catch (Exception e)
      {
      }

      tx.commitImplicitTx();
    } catch (Exception e) {
      try {
        if (rSet != null) {
          rSet.close();
          rSet = null;
        }

        if (stmt != null) {
          stmt.close();
          stmt = null;
        }
      }
      catch (Exception se)
      {
      }

      // Rollback comes before rethrowing; DKException subclasses such as DKUsageError keep their
      // codes, while other exceptions are logged and replaced by a DKException carrying only the
      // message.
      tx.rollbackImplicitTx();
      if ((e instanceof DKException)) {
        throw e;
      }
      this.logger.error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.getMessage());
    }

    this.logger.trace("- PAttrDefImpICM::listAttrsBycaller()");

    return rdata;
  }

  /**
   * Converts a type code returned by the procedure into the DKAttrDefICM type constant;
   * defineAttribute applies the reverse mapping, so both lists must change together. Unrecognised
   * codes give 0, e.g. 500 gives 3 but 999 gives 0.
   */
  private short conConstantICMToCM(short type)
  {
    if (type == 392)
      return 9;
    if (type == 448)
      return 1;
    if (type == 452)
      return 2;
    if (type == 484)
      return 6;
    if (type == 480)
      return 10;
    if (type == 496)
      return 4;
    if (type == 500)
      return 3;
    if (type == 388)
      return 8;
    if (type == 384)
      return 7;
    if (type == 404)
      return 18;
    if (type == 408)
      return 19;
    if (type == 412)
      return 25;
    if (type == 492) {
      return 14;
    }

    return 0;
  }

  /**
   * The ID sent is forced to 0, and on success the ID returned by the procedure is stored on attr.
   */
  void addAttr(dkAttrDef attr)
    throws DKException, Exception
  {
    defineAttribute(attr, (short)1);
  }

  /**
   * Deletes by ID, or by name when the ID is negative.
   */
  void delAttr(dkAttrDef attr)
    throws DKException, Exception
  {
    defineAttribute(attr, (short)3);
  }

  /**
   * Updates by ID, resolving the ID from the name when it is negative.
   */
  void updateAttr(dkAttrDef attr)
    throws DKException, Exception
  {
    defineAttribute(attr, (short)2);
  }

  /**
   * Action 1 adds, 2 updates and 3 deletes, and attr must be a DKAttrDefICM. All validation runs
   * before any database work: keyword check, the cache's name check, reserved system names, then
   * the type decides the procedure's type code, length and decimal value. After the procedure
   * succeeds, adds record the new ID, and adds and updates store the per-language descriptions
   * through PUtilICM.
   */
  private void defineAttribute(dkAttrDef attr, short action)
    throws DKException, Exception
  {
    this.logger.trace("+ PAttrDefImpICM::defineAttribute()");

    DKAttrDefICM attribute = (DKAttrDefICM)attr;

    short operation = action;

    int epId = attribute.getGroupMemberId();

    String epName = attribute.getAttrGroupMemberName();

    // Holds the session's language code; it is sent as parameter 12 and tested against ENU for
    // updates below.
    String displayName = this._icmHandle.languageCode();

    int epType = 0;

    int epLength2 = 0;

    int epDecimal = 0;

    int userflag = attribute.getUserFlag();

    short sizeCntType = attribute.getType();

    CallableStatement stmt = null;
    short dbType = this._ds.getDBType();
    // When the database type is 1, names the definition cache flags as keywords are rejected with
    // 4162.
    if ((dbType == 1) && (this._defCache.isOracleKeyword(epName))) {
      throw new DKUsageError(DKMessageICM.getMessage(4162) + "(" + epName + ") ", 4162);
    }

    // An empty or null description defaults to the name and is written back to the attribute, so
    // the caller sees the change even if the call later fails.
    String shortName = attribute.getDescription();
    if ((shortName == null) || (shortName.length() == 0)) {
      shortName = epName;
      attribute.setDescription(shortName);
    }
    int valid;
    // The cache returns a status: 1, 2 and 3 each map to a distinct usage error, and any other
    // value passes.
    if ((valid = this._defCache.isValidName(epName)) == 1)
      throw new DKUsageError(DKMessageICM.getMessage(4150), 4150);
    if (valid == 2)
      throw new DKUsageError(DKMessageICM.getMessage(3940), 3940);
    if (valid == 3) {
      throw new DKUsageError(DKMessageICM.getMessage(4153), 4153);
    }
    if (!isValidAttribute(epName)) {
      throw new DKUsageError(DKMessageICM.getMessage(3672) + "   " + epName, 3672);
    }

    // Each branch sets the procedure's type code and length, and for some types a decimal value;
    // this list is the inverse of conConstantICMToCM.
    if (sizeCntType == 9) {
      epType = 392;
      epLength2 = getLength(attribute);
    } else if ((sizeCntType == 1) || (sizeCntType == 1)) {
      epType = 448;
      epLength2 = getLength(attribute);
      // A zero length here means neither max nor size was set. When the database type is 1,
      // lengths above 4000 are rejected with the same error.
      if (epLength2 == 0) {
        this.logger.error("+ PAttrDefImpICM::defineAttribute()-->INVALID ATTR LENGTH 0");
        throw new DKException(DKMessageICM.getMessage(3971) + "(" + epName + ") ", 3971);
      }
      epDecimal = getScale(attribute);
      if ((dbType == 1) && (epLength2 > 4000)) {
        throw new DKException(DKMessageICM.getMessage(3971) + "(" + epName + ") ", 3971);
      }
    } else if ((sizeCntType == 2) || (sizeCntType == 2)) {
      epType = 452;
      epLength2 = getLength(attribute);
      // Type 2 allows a length of at most 254.
      if (epLength2 > 254) {
        throw new DKException(DKMessageICM.getMessage(3971), 3971);
      }
    }
    else if (sizeCntType == 6) {
      epType = 484;
      epLength2 = getLength(attribute);
      epDecimal = getScale(attribute);
      // getLength already raises precision to at least 5; precision must then be at least the
      // scale, e.g. precision 5 with scale 7 throws 4154.
      if (epLength2 < 5) {
        epLength2 = 5;
      }
      if (epLength2 < epDecimal)
        throw new DKException(DKMessageICM.getMessage(4154), 4154);
    } else if (sizeCntType == 10) {
      epType = 480;
      epLength2 = getLength(attribute);
    } else if (sizeCntType == 5) {
      // Type 5 has no type code and is rejected.
      throw new DKException(DKMessageICM.getMessage(5120), 5120);
    } else if (sizeCntType == 14) {
      epType = 492;
      epLength2 = getLength(attribute);
    } else if ((sizeCntType == 4) || (sizeCntType == 4)) {
      epType = 496;
      epLength2 = getLength(attribute);
      epDecimal = getScale(attribute);
      // For type 4 the length carries the minimum and the decimal the maximum. With database type
      // 1, a minimum of Integer.MIN_VALUE is raised by one and written back to the attribute; a
      // minimum above the maximum, e.g. min 10 and max 5, throws 3996.
      if ((dbType == 1) && (epLength2 == -2147483648)) {
        epLength2 = -2147483647;
        attribute.setMin(epLength2);
      }
      if (epLength2 < -2147483648)
        throw new DKUsageError(DKMessageICM.getMessage(3995), 3995);
      if (epDecimal > 2147483647)
        throw new DKUsageError(DKMessageICM.getMessage(3993), 3993);
      if (epLength2 > epDecimal)
        throw new DKUsageError(DKMessageICM.getMessage(3996), 3996);
    }
    else if ((sizeCntType == 3) || (sizeCntType == 3))
    {
      // Same rules as type 4 with the short bounds: min -5 and max 5 pass, min 6 and max 5 throw
      // 3996.
      epType = 500;
      epLength2 = getLength(attribute);
      epDecimal = getScale(attribute);
      if (epLength2 < -32768)
        throw new DKUsageError(DKMessageICM.getMessage(3994), 3994);
      if (epDecimal > 32767)
        throw new DKUsageError(DKMessageICM.getMessage(3992), 3992);
      if (epLength2 > epDecimal)
        throw new DKUsageError(DKMessageICM.getMessage(3996), 3996);
    }
    else if (sizeCntType == 8) {
      epType = 388;
      epLength2 = getLength(attribute);
    } else if (sizeCntType == 7) {
      epType = 384;
      epLength2 = getLength(attribute);
    } else if (sizeCntType == 18) {
      epType = 404;
      epLength2 = getLength(attribute);
    } else if (sizeCntType == 19) {
      epType = 408;
      epLength2 = getLength(attribute);
    } else if (sizeCntType == 25) {
      // Type 25 cannot be defined when the database type is 1.
      if (dbType == 1)
      {
        throw new DKException(
          DKMessageICM.getMessage(5121) + " (" + epName + ") ", 5121);
      }

      epType = 412;
      epLength2 = getLength(attribute);
    } else {
      throw new DKException(DKMessageICM.getMessage(5121) + ": " + sizeCntType, 
        5121);
    }
    // Adds send ID 0. Updates and deletes with a negative ID look the ID up by name, failing with
    // DKNotExistException 3884 when the cache returns -1.
    if (operation == 1) {
      epId = 0;
    } else if ((operation == 3) || (operation == 2)) {
      if (epId < 0) {
        epId = this._defCache.retrieveID((short)1, epName);
        if (epId == -1) {
          throw new DKNotExistException(DKMessageICM.getMessage(3884), 3884);
        }
      }

      // IDs below 1000 cannot be deleted, and updating one while the language code is ENU returns
      // early without calling the procedure or storing descriptions.
      if (epId < 1000)
      {
        if (operation == 3)
          throw new DKException(DKMessageICM.getMessage(3880), 3880);
        if ((operation == 2) && (displayName.equalsIgnoreCase("ENU"))) {
          return;
        }
      }
    }
    PTxManagerICM tx = this._ds.txManager();
    try {
      tx.startImplicitTx();

      this._con = ((Connection)this._ds.handle("ICM").handle());

      stmt = ((PConnectionICM)this._con).prepareCallByName("ICMDEFINEATTRIBUTE", PDBCallSpecICM.callSpec);

      PSpParmICM parms = new PSpParmICM(stmt, this._icmHandle, false);

      // Parameter 11 is both an input (the ID) and an integer output read back after the call.
      stmt.registerOutParameter(11, 4);

      stmt.setShort(10, operation);
      stmt.setInt(11, epId);
      stmt.setString(12, displayName);
      stmt.setString(13, epName);
      stmt.setString(14, shortName);

      stmt.setShort(15, (short)epType);
      stmt.setInt(16, epLength2);
      stmt.setInt(17, epDecimal);
      stmt.setInt(18, userflag);

      this._ds.callSP(parms);
      int rc = parms.returnCode();
      // For 7015 the extended code decides between an already-exists error (-803), a restriction
      // error whose message depends on whether the action is an update (-532), and a generic 303
      // error. Codes without a case are reported by action, with 7001 given its own message on
      // delete and update.
      if (rc != 0) {
        String reason = parms.getState();
        int rc2 = parms.extReturnCode();
        switch (rc) {
        case 7010:
        case 7027:
          throw new DKAlreadyExistException(DKMessageICM.getMessage(4010, rc), 4010, reason, rc);
        case 7015:
          if (rc2 == -803) {
            throw new DKAlreadyExistException(DKMessageICM.getMessage(4010, rc), 4010, reason, rc);
          }

          if (rc2 == -532)
          {
            if (action == 2)
              throw new DKUsageError(DKMessageICM.getMessage(3876, rc), 3876, reason, rc);
            throw new DKUsageError(DKMessageICM.getMessage(3972, rc), 3972, reason, rc);
          }
          throw new DKUsageError(DKMessage.getMessage(303) + ": " + epName + "; " + DKMessageLS.getMessage(rc), 303, reason, rc);
        case 7103:
          throw new DKUsageError(DKMessageICM.getMessage(3637, rc), 3637, reason, rc);
        case 7105:
          throw new DKUsageError(DKMessageICM.getMessage(3639, rc), 3639, reason, rc);
        case 7106:
          throw new DKUsageError(DKMessageICM.getMessage(3640, rc), 3640, reason, rc);
        case 7107:
          throw new DKUsageError(DKMessageICM.getMessage(3641, rc), 3641, reason, rc);
        case 7110:
          throw new DKUsageError(DKMessageICM.getMessage(3644, rc), 3644, reason, rc);
        case 7111:
          throw new DKUsageError(DKMessageICM.getMessage(3645, rc), 3645, reason, rc);
        case 7123:
          throw new DKUsageError(DKMessage.getMessage(303) + ": " + epName + "; " + DKMessageLS.getMessage(rc), 303, reason, rc);
        case 7131:
          throw new DKUsageError(DKMessageICM.getMessage(3665, rc), 3665, reason, rc);
        default:
          if (action == 1) {
            throw new DKException(DKMessageICM.getMessage(3874, rc) + ": " + epName, 3874, reason, rc);
          }

          if (action == 3) {
            if (rc == 7001) {
              throw new DKUsageError(DKMessageICM.getMessage(5193, rc) + ": " + epName, 5193, reason, rc);
            }

            throw new DKException(DKMessageICM.getMessage(3875, rc), 3875);
          }

          if (action == 2) {
            if (rc == 7001) {
              throw new DKUsageError(DKMessageICM.getMessage(5192, rc) + ": " + epName, 5192, reason, rc);
            }

            throw new DKException(DKMessageICM.getMessage(3876, rc) + ": " + epName, 3876, reason, rc);
          }
          break;
        }
      }

      // Read before the statement is closed; for an add this is the new ID stored on the attribute
      // below.
      epId = stmt.getInt(11);
      try
      {
        if (stmt != null) {
          stmt.close();
          stmt = null;
        }
      }
      catch (Exception e)
      {
      }

      tx.commitImplicitTx();
    } catch (Exception e) {
      try {
        if (stmt != null) {
          stmt.close();
          stmt = null;
        }
      }
      catch (Exception se)
      {
      }

      tx.rollbackImplicitTx();
      if ((e instanceof DKException)) {
        throw e;
      }

      this.logger.error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.getMessage());
    }

    if (this.logger.isEnabled_trace()) {
      this.logger.trace("  attribute name = " + epName);
    }

    if (action == 1) {
      attribute.setGroupMemberId(epId);
    }
    if ((action == 1) || (action == 2)) {
      // Runs after the commit above, so the descriptions are stored separately from the
      // procedure's transaction.
      PUtilICM.persistNLSKeyWords(this._ds, epId, attribute.descriptionsMapForAddUpdate());
    }

    this.logger.trace("- PAttrDefImpICM::defineAttribute()");
  }

  /**
   * Returns the value sent as the procedure's length and may update the attribute to match. Types
   * 9, 10, 14, 8 and 7 get fixed lengths 26, 8, 8, 8 and 10, also written to size. For type 1, max
   * is used unless zero, then size; if both are nonzero and differ, size wins and is copied into
   * max, e.g. max 40 and size 50 gives 50. Types 3 and 4 return min; unknown types give 0.
   */
  private int getLength(DKAttrDefICM attr)
  {
    short cmType = attr.getType();
    int epLength2 = 0;
    int savedLength;
    if (cmType == 9) {
      epLength2 = 26;
      attr.setSize(epLength2);
    } else if ((cmType == 1) || (cmType == 1)) {
      savedLength = 0;
      int savedSize = 0;
      epLength2 = attr.getMax();
      if (epLength2 == 0) {
        epLength2 = attr.getSize();
        savedLength = 1;
      }
      savedSize = attr.getSize();
      int savedMax = attr.getMax();

      if ((savedSize != 0) && (savedMax != 0) && (savedSize != savedMax)) {
        epLength2 = savedSize;

        savedLength = 1;
      }
      if (savedLength != 0)
        attr.setMax(epLength2);
    }
    else {
      if ((cmType == 2) || (cmType == 2)) {
        epLength2 = attr.getSize();
        attr.setMax(epLength2);
      }
      else if (cmType == 6) {
        // Precision falls back to size when zero and is raised to 5, e.g. precision 0 with size 3
        // gives 5, which is stored back as precision.
        savedLength = 0;
        epLength2 = attr.getPrecision();
        if (epLength2 == 0) {
          epLength2 = attr.getSize();
          savedLength = 1;
        }
        if (epLength2 < 5) {
          epLength2 = 5;
          savedLength = 1;
        }
        if (savedLength != 0)
          attr.setPrecision(epLength2);
      }
      else if (cmType == 10) {
        epLength2 = 8;
        attr.setSize(epLength2);
      }
      else if (cmType == 14) {
        epLength2 = 8;
        attr.setSize(epLength2);
      } else { if ((cmType == 4) || (cmType == 4) || (cmType == 3) || 
          (cmType == 3)) {
          epLength2 = attr.getMin();
        }
        else
        {
          if (cmType == 8) {
            epLength2 = 8;
            attr.setSize(epLength2);
          }
          else if (cmType == 7) {
            epLength2 = 10;
            attr.setSize(epLength2);
          }
          else if (cmType == 18) {
            epLength2 = attr.getSize();
          }
          else if (cmType == 19) {
            epLength2 = attr.getSize();
          }
          else if (cmType == 25)
            epLength2 = attr.getSize();
        }
      }
    }
    return epLength2;
  }

  /**
   * Returns the value sent as the procedure's decimal parameter. For type 1 it is min, or scale
   * when min is zero or when both are nonzero and differ, with the result copied into min. For
   * types 3 and 4 it is max, or scale when max is zero, copied into max, e.g. max 0 and scale 100
   * gives 100. Type 6 returns scale and every other type 0.
   */
  private int getScale(DKAttrDefICM attr) {
    short cmType = attr.getType();
    int epDecimal = 0;
    if ((cmType == 1) || (cmType == 1)) {
      boolean savedScale = false;
      int savedMin = 0;
      epDecimal = attr.getMin();
      if (epDecimal == 0) {
        epDecimal = attr.getScale();
        savedScale = true;
      }
      savedMin = attr.getMin();
      int savedScale3 = attr.getScale();

      if ((savedMin != 0) && (savedScale3 != 0) && (savedMin != savedScale3)) {
        epDecimal = savedScale3;

        savedScale = true;
      }
      if (savedScale)
        attr.setMin(epDecimal);
    }
    else if (cmType == 6) {
      epDecimal = attr.getScale();
    }
    else if ((cmType == 4) || (cmType == 4))
    {
      boolean savedMax = false;
      epDecimal = attr.getMax();
      if (epDecimal == 0) {
        epDecimal = attr.getScale();
        savedMax = true;
      }
      if (savedMax)
        attr.setMax(epDecimal);
    }
    else if ((cmType == 3) || (cmType == 3))
    {
      boolean savedMax = false;
      epDecimal = attr.getMax();
      if (epDecimal == 0) {
        epDecimal = attr.getScale();
        savedMax = true;
      }
      if (savedMax) {
        attr.setMax(epDecimal);
      }

    }

    return epDecimal;
  }

  /**
   * Returns null when no definition has this exact name.
   */
  DKAttrDefICM retrieveAttr(String attrName)
    throws DKNotExistException, DKException, Exception
  {
    return (DKAttrDefICM)listAttrsByCaller(attrName, (short)2, -1);
  }

  /**
   * Returns the last row the procedure yields for this ID, or null when it yields none.
   */
  DKAttrDefICM retrieveAttr(int attrId)
    throws DKNotExistException, DKException, Exception
  {
    return (DKAttrDefICM)listAttrsByCaller("", (short)3, attrId);
  }

  /**
   * Returns false for a case-insensitive match with any reserved system name; name must be
   * non-null or equalsIgnoreCase throws.
   */
  boolean isValidAttribute(String name)
    throws DKNotExistException, DKException, Exception
  {
    for (int i = 0; i < this.sysAttrsArray.length; ++i) {
      if (name.equalsIgnoreCase(this.sysAttrsArray[i])) {
        return false;
      }
    }
    return true;
  }

  /**
   * Resolves a class by name for the logger setup, turning ClassNotFoundException into
   * NoClassDefFoundError.
   */
  static Class class$(String className) { try { return Class.forName(className); } catch (ClassNotFoundException e) {
    throw new NoClassDefFoundError(e.getMessage()); } }
}
