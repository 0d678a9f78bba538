/*
 * Reads and writes national-language keyword definitions (class, numeric code, language code, name
 * and description) through stored procedures. Each database method starts an implicit transaction
 * on the datastore's transaction manager, binds arguments from position 10 on, runs the call
 * through callSP, and turns a nonzero return code into a DKException. On failure it rolls back,
 * and on normal completion it commits. listNLSKeyword is the shared reader: retrieveName and
 * retrieveID pass it a caller code that picks the result shape, and defineNLSKeyword uses
 * retrieveID to resolve a code from a name. loadNLSKeywordHashTables reads a full listing into two
 * caller-supplied maps for lookups in both directions.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageLS;
import com.ibm.mm.sdk.common.DKNLSKeywordDefICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.sql.PConnectionICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Vector;

public class PNLSKeywordDefImpICM
{
  private DKDatastoreICM _ds = null;
  private PDatastoreDefCacheICM _defCache = null;
  /**
   * Built while _ds is still null; the constructor replaces this logger once the datastore is
   * known.
   */
  private dkLog logger = new PLogAccessorICM(this._ds, (pnlsKeywordDefClass == null ? (pnlsKeywordDefClass = classForName("com.ibm.mm.sdk.server.PNLSKeywordDefImpICM")) : pnlsKeywordDefClass).getName()).getLogger();
  /**
   * Set by the constructor; supplies the default language code and is passed to every PSpParmICM
   * built here.
   */
  private PConnectHandleICM _icmHandle = null;
  /**
   * Reassigned at the start of each database method, so it only ever holds the connection of the
   * latest call.
   */
  private Connection _con = null;
  private static final String copyright = "\n\nLicensed Materials - Property of Example Corp\nExample Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
  /**
   * Filled lazily through classForName by the conditional expressions that build the logger name.
   */
  static Class pnlsKeywordDefClass;

  /**
   * The datastore is cast to DKDatastoreICM outside the try, so a datastore of another type fails
   * with a ClassCastException rather than a DKException.
   */
  PNLSKeywordDefImpICM(dkDatastore datastore, PDatastoreDefCacheICM defCache)
    throws DKException, Exception
  {
    this._ds = ((DKDatastoreICM)datastore);

    this.logger = new PLogAccessorICM(this._ds, (pnlsKeywordDefClass == null ? (pnlsKeywordDefClass = classForName("com.ibm.mm.sdk.server.PNLSKeywordDefImpICM")) : pnlsKeywordDefClass).getName()).getLogger();

    this._defCache = defCache;
    try {
      this._icmHandle = ((PConnectHandleICM)datastore.handle("DSICM").handle());
    }
    catch (DKException e) {
      // A DKException is rethrown unchanged so its codes survive; any other failure is logged and
      // wrapped, keeping only its message.
      throw e;
    }
    catch (Exception e)
    {
      this.logger.error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.getMessage());
    }
  }

  /**
   * Lists by code with caller 6 and returns the name of the first row, "" when the result set is
   * empty, or null when the procedure returns no result set.
   */
  String retrieveName(short keywordClass, int keywordCode)
    throws DKException, Exception
  {
    if (this.logger.isEnabled_trace()) {
      this.logger.trace("+ NLSKeyword::retrieveName -> classId = " + keywordClass + ", id = " + keywordCode);
    }
    String name = null;

    // The keyword argument is unused on the by-code path, so an empty string is enough here.
    name = (String)listNLSKeyword(keywordClass, (short)6, keywordCode, "");

    this.logger.trace("- NLSKeyword::retrieveName");
    return name;
  }

  /**
   * Returns the code for a name within a class, or -1 when nothing matches, which defineNLSKeyword
   * relies on to detect a missing keyword.
   */
  int retrieveID(short keywordClass, String keywordName)
    throws DKException, Exception
  {
    if (this.logger.isEnabled_trace()) {
      this.logger.trace("+ NLSKeyword::retrieveID -> classId = " + keywordClass + ", name = " + keywordName);
    }

    Integer keywordCode = null;

    // For class 13 the name is sent to the by-name procedure; for any other class all keywords are
    // listed with code -1 and case 5 scans them for an exact, case-sensitive name match.
    if (keywordClass == 13) {
      if (this.logger.isEnabled_debug()) this.logger.debug("NLSKeyword::retrieveID retrieving single result");
      keywordCode = (Integer)listNLSKeyword(keywordClass, (short)5, -1, keywordName, null, true);
    }
    else {
      if (this.logger.isEnabled_debug()) this.logger.debug("NLSKeyword::retrieveID retrieving all results");
      keywordCode = (Integer)listNLSKeyword(keywordClass, (short)5, -1, keywordName, null, false);
    }

    this.logger.trace("- NLSKeyword::retrieveID");
    if (keywordCode == null) return -1;
    return keywordCode.intValue();
  }

  /**
   * Convenience overloads: a null language code falls back to the handle's language, and byName
   * false selects the by-code procedure.
   */
  Object listNLSKeyword(short keywordClass, short caller, int keywordCode, String keyword)
    throws DKException, Exception
  {
    return listNLSKeyword(keywordClass, caller, keywordCode, keyword, null, false);
  }

  Object listNLSKeyword(short keywordClass, short caller, int keywordCode, String keyword, String languageCode)
    throws DKException, Exception
  {
    return listNLSKeyword(keywordClass, caller, keywordCode, keyword, languageCode, false);
  }

  /**
   * The caller code selects the result: 10 gives one definition or null, 1 a Vector of
   * definitions, 4 a String array of names, 5 an Integer code or null, 6 a name or "". Any other
   * caller, or a call with no result set, ends with null.
   */
  Object listNLSKeyword(short keywordClass, short caller, int keywordCode, String keyword, String languageCode, boolean byName)
    throws DKException, Exception
  {
    CallableStatement statement = null;
    ResultSet resultSet = null;
    PSpParmICM spParm = null;

    if (this.logger.isEnabled_trace()) {
      this.logger.trace("+ NLSKeyword::listNLSKeyword -> sKeywordClass = " + keywordClass + ", caller = " + caller + ", lKeywordCode = " + keywordCode + ", keywrod = " + keyword + ", langcode = " + languageCode);
    }
    boolean txStarted = false;
    PTxManagerICM txManager = this._ds.txManager();
    try {
      txManager.startImplicitTx();
      if (!byName) {
        this._con = txManager.connection();
        statement = ((PConnectionICM)this._con).prepareCallByName("ICMLISTNLSKEYWRD", PDBCallSpecICM.callSpec);

        spParm = new PSpParmICM(statement, this._icmHandle, false);

        statement.setShort(10, keywordClass);
        statement.setInt(11, keywordCode);
        // A null or empty language code falls back to the connection handle's language.
        if ((languageCode == null) || (languageCode.length() == 0))
          statement.setString(12, this._icmHandle.languageCode());
        else
          statement.setString(12, languageCode);
      }
      else {
        this._con = txManager.connection();
        statement = ((PConnectionICM)this._con).prepareCallByName("ICMLISTNLSKWNAME", PDBCallSpecICM.callSpec);

        spParm = new PSpParmICM(statement, this._icmHandle, false);

        statement.setShort(10, keywordClass);
        statement.setString(11, keyword);
        if ((languageCode == null) || (languageCode.length() == 0))
          statement.setString(12, this._icmHandle.languageCode());
        else {
          statement.setString(12, languageCode);
        }

      }

      boolean hasResults = this._ds.callSP(spParm);

      int returnCode = spParm.returnCode();

      spParm.extReturnCode();

      // The error is thrown before txStarted is set, so the catch block rolls back and the finally
      // block does not commit.
      if (returnCode != 0) {
        String state = spParm.getState();
        throw new DKException(DKMessageICM.getMessage(3772, returnCode), 3772, state, returnCode);
      }

      Vector results = new Vector();
      // Set only after a zero return code, so the finally block commits only for calls the
      // procedure accepted.
      txStarted = true;
      if (hasResults) {
        resultSet = statement.getResultSet();
        // the caller code selects the shape of the returned result
        switch (caller) {
        // Only the first row is read, and a definition is built only if its code equals the
        // requested one; for example, asking for 1005 when the first row holds 1006 returns null.
        case 10:
          if (resultSet.next()) {
            DKNLSKeywordDefICM keywordDef = null;
            int code = resultSet.getInt(3);
            if (code == keywordCode) {
              keywordDef = new DKNLSKeywordDefICM(this._ds);
              keywordDef.setLanguageCode(resultSet.getString(1));
              keywordDef.setKeywordClass(resultSet.getShort(2));
              keywordDef.setCode(code);
              keywordDef.setName(resultSet.getString(4));

              keywordDef.setDescription(resultSet.getString(5));
            }

            return keywordDef;
          }

          return null;

        // Rows with code 0 are skipped; columns 1 to 5 hold language code, class, code, name and
        // description.
        case 1:
          while (resultSet.next())
          {
            if (resultSet.getInt(3) != 0) {
              DKNLSKeywordDefICM keywordDef = new DKNLSKeywordDefICM(this._ds);
              keywordDef.setLanguageCode(resultSet.getString(1));
              keywordDef.setKeywordClass(resultSet.getShort(2));
              keywordDef.setCode(resultSet.getInt(3));
              keywordDef.setName(resultSet.getString(4));

              keywordDef.setDescription(resultSet.getString(5));

              results.addElement(keywordDef);
            }
          }
          return results;

        // Names are gathered in the Vector first, then copied into an array sized to the final
        // count, so an empty listing gives a zero-length array.
        case 4:
          while (resultSet.next()) {
            if (resultSet.getInt(3) != 0)
            {
              results.addElement(resultSet.getString(4));
            }
          }

          String[] names = new String[results.size()];
          for (int index = 0; index < results.size(); index++) {
            names[index] = ((String)results.elementAt(index));
          }
          return names;

        // Returns at the first row whose name equals the keyword exactly; trailing spaces or a
        // different case do not match.
        case 5:
          while (resultSet.next())
          {
            if (resultSet.getString(4).equals(keyword))
            {
              return new Integer(resultSet.getInt(3));
            }
          }
          return null;

        // Only the first row's name is used; any further rows are ignored.
        case 6:
          if (resultSet.next()) {
            return resultSet.getString(4);
          }

          return "";
        }
      }
    }
    catch (Exception e) {
      // Resources are closed here and nulled, so the finally block skips closing them a second
      // time.
      try {
        if (resultSet != null) {
          resultSet.close();
          resultSet = null;
        }
        if (statement != null) {
          statement.close();
          statement = null;
        }
      }
      catch (Exception closeException)
      {
      }

      txManager.rollbackImplicitTx();

      if ((e instanceof DKException)) {
        throw e;
      }

      this.logger.error(PDKLogUtil.format_msg_exception(e));

      throw new DKException(e.getMessage());
    }
    finally
    {
      // Also runs after each return inside the switch, so those results reach the caller only
      // after the result set and statement are closed and the transaction is committed.
      try {
        if (resultSet != null) {
          resultSet.close();
        }
      }
      catch (Exception closeException)
      {
        this.logger.error(PDKLogUtil.format_msg_exception(closeException));
      }

      try
      {
        if (statement != null) {
          statement.close();
        }
      }
      catch (Exception closeException)
      {
        this.logger.error(PDKLogUtil.format_msg_exception(closeException));
      }

      if (txStarted)
        txManager.commitImplicitTx();
    }
    if (this.logger.isEnabled_trace()) this.logger.trace("- NLSKeyword::listNLSKeyword");
    return null;
  }

  /**
   * Action 1 defines a new keyword with code 0, while actions 2 and 3 take an existing code or
   * resolve it from the name. The method returns the code the procedure writes to out parameter
   * 12.
   */
  int defineNLSKeyword(DKNLSKeywordDefICM keywordDef, short action)
    throws DKException, Exception
  {
    short keywordClass = keywordDef.getKeywordClass();
    int code = keywordDef.getCode();
    String languageCode = keywordDef.getLanguageCode();
    String name = keywordDef.getName();
    String description = keywordDef.getDescription();
    // On database type 1 an empty description is replaced by the name, so a keyword "Invoice" with
    // no description is stored with description "Invoice".
    if ((this._ds.getDBType() == 1) && ((description == null) || (description.length() == 0))) {
      description = name;
    }
    CallableStatement statement = null;
    PSpParmICM spParm = null;
    int definedCode = 0;

    if ((languageCode == null) || (languageCode.length() == 0)) {
      languageCode = this._icmHandle.languageCode();
    }
    if (this.logger.isEnabled_trace()) {
      this.logger.trace("+ NLSKeyword::defineNLSKeyword -> sKeywordClass = " + keywordClass + ", lKeywordCode = " + code + ", keywrod = " + keywordDef + ", langcode = " + languageCode);
    }

    if (action == 1) {
      code = 0;

    }
    else if ((action == 3) || (action == 2)) {
      // A negative code means the keyword is identified by name; if retrieveID gives -1 the
      // keyword does not exist and nothing is sent to the database.
      if (code < 0) {
        code = retrieveID(keywordClass, name);
        if (code == -1) {
          throw new DKNotExistException(DKMessageICM.getMessage(3859), 3859);
        }
      }
      // Action 3 is refused for codes below 1000, so a resolved code of 500 raises message 3857;
      // action 2 accepts such codes.
      if ((code < 1000) && 
        (action == 3)) {
        throw new DKException(DKMessageICM.getMessage(3857), 3857);
      }

    }

    PTxManagerICM txManager = this._ds.txManager();
    try {
      txManager.startImplicitTx();
      // This method takes its connection from the datastore's "ICM" handle, not from the
      // transaction manager as the listing methods do.
      this._con = ((Connection)this._ds.handle("ICM").handle());

      statement = ((PConnectionICM)this._con).prepareCallByName("ICMDEFINENLSKEYWRD", PDBCallSpecICM.callSpec);

      spParm = new PSpParmICM(statement, this._icmHandle, false);

      // Types 4 and 5 are java.sql.Types INTEGER and SMALLINT; positions 12 and 11 are registered
      // as out parameters and also given input values below.
      statement.registerOutParameter(12, 4);
      statement.registerOutParameter(11, 5);

      statement.setShort(10, action);
      statement.setShort(11, keywordClass);
      statement.setInt(12, code);
      statement.setString(13, languageCode);
      statement.setString(14, name);
      statement.setString(15, description);

      this._ds.callSP(spParm);

      // Read before the return code is checked, so definedCode holds whatever the procedure wrote
      // even when the call failed.
      definedCode = statement.getInt(12);

      int returnCode = spParm.returnCode();

      if (this.logger.isEnabled_trace())
        this.logger.trace("  NLSKeyword::defineNLSKeyword -> keyword name = " + name + ", keyword desc = " + description + ", keyword code = " + definedCode);

      if (returnCode == 0) {
        try
        {
          statement.close();
          statement = null;
        }
        catch (Exception closeException)
        {
        }

        txManager.commitImplicitTx();
      }
      else {
        try {
          statement.close();
          statement = null;
        }
        catch (Exception closeException)
        {
        }

        String state = spParm.getState();

        // Uses the definition's own code, not the resolved one, so a lookup by name shows its
        // input code, for example "Invoice(-1)".
        String detail = ": " + keywordDef.getName() + "(" + keywordDef.getCode() + "); " + DKMessageLS.getMessage(returnCode);

        // Known procedure codes map to specific messages: 7010 and 7027 mean the keyword already
        // exists, and 7023, 7051 and 7052 map to 3861, 3857 and 3858. Any other code falls back to
        // a message chosen by action.
        if ((returnCode == 7010) || (returnCode == 7027)) {
          throw new DKAlreadyExistException(DKMessageICM.getMessage(3860) + detail, 3860, state, returnCode);
        }

        if (returnCode == 7023) {
          throw new DKException(DKMessageICM.getMessage(3861) + detail, 3861, state, returnCode);
        }

        if (returnCode == 7051) {
          throw new DKException(DKMessageICM.getMessage(3857) + detail, 3857, state, returnCode);
        }

        if (returnCode == 7052) {
          throw new DKException(DKMessageICM.getMessage(3858) + detail, 3858, state, returnCode);
        }

        if (action == 1) {
          throw new DKException(DKMessageICM.getMessage(3834) + detail, 3834, state, returnCode);
        }

        if (action == 2) {
          throw new DKException(DKMessageICM.getMessage(3835) + detail, 3835, state, returnCode);
        }

        if (action == 3)
          throw new DKException(DKMessageICM.getMessage(3836) + detail, 3836, state, returnCode);
      }
    }
    catch (Exception e)
    {
      try {
        if (statement != null) {
          statement.close();
          statement = null;
        }
      } catch (Exception closeException) {
      }
      txManager.rollbackImplicitTx();

      if ((e instanceof DKException)) {
        throw e;
      }

      this.logger.error(PDKLogUtil.format_msg_exception(e));

      throw new DKException(e.getMessage());
    }

    if (this.logger.isEnabled_trace()) this.logger.trace("- NLSKeyword::defineNLSKeyword");
    return definedCode;
  }

  /**
   * Both maps are filled in place and keep any earlier entries; a later row with an equal key
   * overwrites the previous value.
   */
  public void loadNLSKeywordHashTables(short keywordClass, Hashtable namesByCode, Hashtable codesByName)
    throws DKException, Exception
  {
    // If either map is null the method returns at once without touching the database.
    if ((namesByCode == null) || (codesByName == null)) return;

    String qualifiedName = "";
    short listClass = keywordClass;

    int keywordCode = -1;
    CallableStatement statement = null;
    ResultSet resultSet = null;
    PSpParmICM spParm = null;
    String[] classPrefixes;
    String procedureName = "ICMLISTNLSKEYWRD";

    if (this.logger.isEnabled_trace()) {
      this.logger.trace("+ NLSKeyword::loadNLSKeywordHashTables");
    }
    PTxManagerICM txManager = this._ds.txManager();
    try {
      txManager.startImplicitTx();

      this._con = txManager.connection();

      statement = ((PConnectionICM)this._con).prepareCallByName(procedureName, PDBCallSpecICM.callSpec);

      spParm = new PSpParmICM(statement, this._icmHandle, false);

      // Only the handle's language is used here, so both maps hold names in that language alone.
      statement.setShort(10, listClass);
      statement.setInt(11, keywordCode);
      statement.setString(12, this._icmHandle.languageCode());

      boolean hasResults = this._ds.callSP(spParm);

      int returnCode = spParm.returnCode();

      spParm.extReturnCode();
      if (returnCode != 0) {
        String state = spParm.getState();
        throw new DKException(DKMessageICM.getMessage(3772, returnCode), 3772, state, returnCode);
      }

      if (hasResults) {
        resultSet = statement.getResultSet();

        // Only positions 1, 2, 3 and 6 are read below, as prefixes for classes 2, 3, 5 and 18.
        classPrefixes = new String[] { "ATTRIBUTE", "ITEMTYPE", "COMPVIEW", "COMPTYPE", "ATTRGROUP", "ACL", "ITEMVIEW" };

        String keywordName = null;

        // names are keyed by the class-offset code, codes by the class-qualified name
        while (resultSet.next()) {
          // Rows with code 0 are skipped, as in the listing cases of listNLSKeyword.
          if (resultSet.getInt(3) == 0) {
            continue;
          }
          short rowClass = resultSet.getShort(2);

          int code = resultSet.getInt(3);

          String rowName = resultSet.getString(4);

          // Except for class 13, namesByCode keys add class times 100000 so codes from different
          // classes stay distinct, and codesByName keys carry a class prefix. For class 2, code
          // 1005 and name "Doc" this stores 201005 to "Doc" and "ITEMTYPE.Doc" to 1005. Rows of
          // other classes are ignored.
          switch (rowClass) {
          // Class 13 uses the trimmed name and the plain code as keys in both maps, with no offset
          // or prefix.
          case 13:
            qualifiedName = new String(rowName);
            qualifiedName = qualifiedName.trim();
            codesByName.put(qualifiedName, new Integer(code));
            namesByCode.put(new Integer(code), qualifiedName);
            break;
          // namesByCode stores the name untrimmed here; only the qualified key in codesByName is
          // trimmed.
          case 18:
            keywordName = new String(rowName);

            namesByCode.put(new Integer(1800000 + code), keywordName);

            qualifiedName = new String(classPrefixes[6] + "." + rowName);
            qualifiedName = qualifiedName.trim();
            codesByName.put(qualifiedName, new Integer(code));
            break;
          case 2:
            keywordName = new String(rowName);

            namesByCode.put(new Integer(200000 + code), keywordName);

            qualifiedName = new String(classPrefixes[1] + "." + rowName);
            qualifiedName = qualifiedName.trim();
            codesByName.put(qualifiedName, new Integer(code));
            break;
          case 3:
            keywordName = new String(rowName);

            namesByCode.put(new Integer(300000 + code), keywordName);

            qualifiedName = new String(classPrefixes[2] + "." + rowName);
            qualifiedName = qualifiedName.trim();
            codesByName.put(qualifiedName, new Integer(code));
            break;
          case 5:
            keywordName = new String(rowName);

            namesByCode.put(new Integer(500000 + code), keywordName);

            qualifiedName = new String(classPrefixes[3] + "." + rowName);
            qualifiedName = qualifiedName.trim();
            codesByName.put(qualifiedName, new Integer(code));
            break;
          }
        }
      }
      try {
        if (resultSet != null) {
          resultSet.close();
          resultSet = null;
        }
        if (statement != null) {
          statement.close();
          statement = null;
        }
      }
      catch (Exception closeException)
      {
      }

      // Commit happens only after the result set and statement are closed; close failures are
      // ignored so they cannot block the commit.
      txManager.commitImplicitTx();
    }
    catch (Exception e)
    {
      try {
        if (resultSet != null) {
          resultSet.close();
          resultSet = null;
        }
        if (statement != null) {
          statement.close();
          statement = null;
        }
      }
      catch (Exception closeException)
      {
      }

      txManager.rollbackImplicitTx();
      if ((e instanceof DKException)) {
        throw e;
      }

      // Unlike the other methods, the exception is not logged here; its formatted text becomes the
      // new DKException's message.
      throw new DKException(PDKLogUtil.format_msg_exception(e));
    }

    if (this.logger.isEnabled_trace())
      this.logger.trace("- PDatastoreDefImpICM::loadNLSKeywordHashTables()");
  }

  /**
   * Turns a ClassNotFoundException into a NoClassDefFoundError so callers need not handle a
   * checked exception.
   */
  static Class classForName(String className)
  {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
