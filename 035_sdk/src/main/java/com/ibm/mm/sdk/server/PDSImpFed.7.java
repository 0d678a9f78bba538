package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageFed;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKSearchCriteria;
import com.ibm.mm.sdk.common.DKSearchTemplateFed;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PDSImpExtFed;
import com.ibm.mm.sdk.internal.PSysAdminUtilFed;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Maintains the criteria of federated search templates in the fa* tables. Name lists may be served
 * from per-template caches when the datastore is cached, and every change clears those caches.
 */
public class PDSImpFed implements PDSImpExtFed, DKConstantFed, DKMessageIdFed {

  private DKDatastoreFed _ds = null;
  private dkDatastore _dsJDBC = null;
  private PreparedStatement _pstmtParmCrt;
  private PreparedStatement _pstmtDisplayName;
  private PreparedStatement _pstmtSearchCrt;

  // template caches
  private Hashtable cacheSearchTemplateName = new Hashtable();
  private Hashtable templateCachList = new Hashtable();
  private Hashtable cacheTempID = new Hashtable();

  public Vector listParmCriteriaNames(int iSTempId) throws DKException,
      Exception {

    // A template id of 0 is rejected with usage error 303. The other list methods do the same.
    if (iSTempId == 0) {
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    }

    Vector parmts = null;
    StringBuffer stmt;

    // check cache is available or not
    String templName = null;
    TemplateCache tempCachObj = null;
    if (_ds.isCached()) {

      templName = (String) cacheTempID.get(String.valueOf(iSTempId));

      if (templName == null) {
        this.retrieveTemplate(templName);

      }

      if (templateCachList != null) {

        tempCachObj = (TemplateCache) templateCachList.get(templName);
        if (tempCachObj != null)
          parmts = tempCachObj.getParmCritNames();
        else
          tempCachObj = new TemplateCache();

      }

    }

    if (parmts == null) {
      try {
        String langCode = getLanguageCode();
        java.sql.Connection cnx = (java.sql.Connection) _dsJDBC.connection()
            .handle();
        ResultSet rs = null;
        int col = 1;

        if (_pstmtParmCrt == null) {
          stmt = new StringBuffer();
          stmt.append("select name from FANLSWORD, faparametricfield ");
          stmt.append("where (languagecode=?) and (templateid=?) and ");
          stmt.append("(nlsid=namenlsid) ");
          _pstmtParmCrt = cnx.prepareStatement(stmt.toString());
        }

        if (_pstmtParmCrt != null) {
          _pstmtParmCrt.setString(col++, langCode);
          _pstmtParmCrt.setInt(col++, iSTempId);

          boolean hasResultSet = _pstmtParmCrt.execute();
          // If execute reports no result set, rs stays null. The method then returns null, or the
          // cached list if there was one.
          if (hasResultSet) {
            rs = _pstmtParmCrt.getResultSet();
          }
          if (rs != null) {
            parmts = new Vector();
            while (rs.next()) {
              parmts.addElement(rs.getString(1));
            }
            rs.close();
            // set paramList to tempCach object and put it back
            // to templateCachList
            if (_ds.isCached() && (tempCachObj != null)) {
              tempCachObj.setParmCritNames(parmts);
              templateCachList.put(templName, tempCachObj);
            }
            return parmts;
          }
        }
      } catch (Exception ex) {
        throw new DKDatastoreAccessError("Error" + ex.getMessage());
      }
    }

    return parmts;

  }

  public Vector listQBICCriteriaNames(int iSTempId) throws DKException,
      Exception {
    if (iSTempId == 0) {
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    }

    // After the id check, this always returns an empty vector.
    Vector qbic = new Vector();
    return qbic;
  }

  public Vector listDisplayNames(int iSTempId) throws DKException, Exception {
    if (iSTempId == 0) {
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    }

    Vector dNames = null;
    String templName = null;
    TemplateCache tempCachObj = null;
    StringBuffer stmt;

    // check cache is available or not
    if (_ds.isCached()) {
      templName = (String) cacheTempID.get(String.valueOf(iSTempId));

      if (templName == null) {
        this.retrieveTemplate(templName);
      }

      if (templateCachList != null) {
        tempCachObj = (TemplateCache) templateCachList.get(templName);
        if (tempCachObj != null) {
          //get Vector asString from TemplCach object
          dNames = (Vector) tempCachObj.getDisplayNames();
          // Clone this vector before return
          if (dNames != null) {
            // The cached list is copied so that the caller's changes do not reach the cache.
            dNames = (Vector) dNames.clone();
          }
        } else {
          tempCachObj = new TemplateCache();
        }
      }
    }

    if (dNames == null) {
      try {
        String langCode = getLanguageCode();
        java.sql.Connection cnx = (java.sql.Connection) _dsJDBC.connection()
            .handle();
        ResultSet rs = null;
        int col = 1;

        // The statement is prepared once and reused on later calls. Its parameters are template id
        // first, then language code, which is the reverse of the other two lookups; the binds
        // below follow this order.
        if (_pstmtDisplayName == null) {
          stmt = new StringBuffer();
          stmt.append("select name from fanlsword, faparametricfield ");
          stmt.append("where templateid=? and languagecode=? ");
          stmt.append("and coltitlenlsid= nlsid ");
          stmt.append("and colpos > 0  order by colpos ");
          _pstmtDisplayName = cnx.prepareStatement(stmt.toString());
        }

        if (_pstmtDisplayName != null) {
          _pstmtDisplayName.setInt(col++, iSTempId);
          _pstmtDisplayName.setString(col++, langCode);

          boolean hasResultSet = _pstmtDisplayName.execute();
          if (hasResultSet) {
            rs = _pstmtDisplayName.getResultSet();
          }
          if (rs != null) {
            dNames = new Vector();
            while (rs.next()) {
              dNames.addElement(rs.getString(1));
            }
            rs.close();

            // set paramList to tempCach object and put it back
            // to templateCachList
            if (_ds.isCached() && (tempCachObj != null)) {
              tempCachObj.setDisplayNames(dNames);
              templateCachList.put(templName, tempCachObj);
            }
            return dNames;

          }
        }
      } catch (Exception ex) {
        throw new DKDatastoreAccessError("Error" + ex.getMessage());
      }
    }
    return dNames;
  }

  public Vector listSearchableParmCriteriaNames(int iSTempId)
      throws DKException, Exception {
    if (iSTempId == 0) {
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    }
    Vector tParms = null;
    StringBuffer stmt;
    String templName = null;

    // check cache is available or not
    TemplateCache tempCachObj = null;
    Vector tSearcheparmNames = null;
    if (_ds.isCached()) {
      templName = (String) cacheTempID.get(String.valueOf(iSTempId));
      if (templName == null) {
        this.retrieveTemplate(templName);
      }
      if (templateCachList != null) {
        tempCachObj = (TemplateCache) templateCachList.get(templName);
        if (tempCachObj != null) {
          //get Vector asString from TemplCach object
          tSearcheparmNames = (Vector) tempCachObj.getSearchparmNames();
          if (tSearcheparmNames != null) {
            tParms = (Vector) tSearcheparmNames.clone();
          }
        } else {
          tempCachObj = new TemplateCache();
        }
      }
    }

    if (tParms == null) { // not found in the cache
      String langCode = getLanguageCode();
      try {
        java.sql.Connection connection = (java.sql.Connection) _dsJDBC
            .connection().handle();
        int col = 1;
        ResultSet rs = null;

        if (_pstmtSearchCrt == null) {
          stmt = new StringBuffer();
          stmt.append("select name from fanlsword, faparametricfield ");
          stmt.append("where languagecode =? and templateid =? and ");
          // control 3: queryable and displayable, 2: queryable only
          stmt.append("(control = " + 3
              + " or control = " + 2);
          stmt.append(") and nlsid = namenlsid order by displayorder");
          _pstmtSearchCrt = connection.prepareStatement(stmt.toString());
        }

        if (_pstmtSearchCrt != null) {
          _pstmtSearchCrt.setString(col++, langCode);
          _pstmtSearchCrt.setInt(col++, iSTempId);

          boolean hasResultSet = _pstmtSearchCrt.execute();
          if (hasResultSet) {
            rs = _pstmtSearchCrt.getResultSet();
          }
          if (rs != null) {
            tParms = new Vector();
            while (rs.next()) {
              tParms.addElement(rs.getString(1));
            }
            rs.close();
            // set paramList to tempCach object and put it back
            // to templateCachList
            if (_ds.isCached() && (tempCachObj != null)) {
              tempCachObj.setSearchParmNames(tParms);
              templateCachList.put(templName, tempCachObj);
            }
            return tParms;
          }
        }
      } catch (Exception ex) {
        throw new DKDatastoreAccessError("Error" + ex.getMessage());
      }
    }
    return tParms;
  }

  /**
   * Exchange Entity Names with Entity IDs. This method is called when new
   * criteria are added to the search template
   *
   * @param searchTemp -
   *          DKSearchTemplateFed object
   * @param crit -
   *          DKSearchCriteria object
   */
  public void addCriteria(DKSearchTemplateFed searchTemp, DKSearchCriteria crit)
      throws DKException, Exception {

    int iSTempId = searchTemp.getIntId();
    if (iSTempId == 0 || crit == null) {
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    }

    String queryString = null;

    String lLanguageCode = getLanguageCode();

    String entityFedName = crit.getEntityName();
    String entityNameTmp = "";

    // for DKDDO entity (type 1)
    if (entityFedName.equals("") && crit.getType() == 1) {
      entityFedName = searchTemp.getEntityName();
      if (entityFedName.equals("")) {
        throw new DKUsageError(DKMessageFed.getMessage(2421), 2421);
      }
    }

    if (!entityFedName.equals("")) {
      entityNameTmp = PSysAdminUtilFed.mq(entityFedName);
    }

    Object[] row = null;
    int intItemId = 0;

    if (!entityNameTmp.equals("")) {
      // find entity id from fafedentity
      queryString = "select fentityid, type from fafedentity where namenlsid in (select nlsid from fanlsword where name = '"
          + entityNameTmp + "') ";
      row = _retrieveRow(queryString);

      if (row == null) {
        throw new DKUsageError(DKMessageFed.getMessage(2419), 2419);
      }

      intItemId = ((Integer) row[0]).intValue();
      short entityFedType = ((Short) row[1]).shortValue();

      crit.setEntityIntId(intItemId);
    }

    if (crit.getType() == 1) {

      // A template holds parametric criteria of one entity only. A different entity is rejected,
      // and the first criterion sets the template's entity.
      if (!searchTemp.getEntityName().equals("")
          && !searchTemp.getEntityName().equals(entityFedName)) {
        throw new DKUsageError(DKMessage.getMessage(303), 303);
      }
      searchTemp.setEntityName(entityFedName);

      String attrFedName = crit.getAttrName();
      if (attrFedName.equals("")) {
        throw new DKUsageError(DKMessageFed.getMessage(2422), 2422);
      }
      String attrNameTmp = PSysAdminUtilFed.mq(attrFedName);

      // NLS word type 2: attribute name
      queryString = "select fattrid from fafedattribute where fentityid = "
          + intItemId + " and namenlsid in (select nlsid from fanlsword where type = "
          + 2 + " and name = '"
          + attrNameTmp + "') ";
      row = _retrieveRow(queryString);

      if (row == null) {
        throw new DKUsageError(DKMessageFed.getMessage(2420), 2420);
      }

      crit.setAttrIntId(((Integer) row[0]).intValue());

      addParametricCriteria(iSTempId, crit);
    }

    else if (crit.getType() == 2) {
      addTextCriteria(iSTempId, crit);
    }

    // Clear cache ojbects
    if (_ds.isCached()) { //use cache objects
      templateCachList.clear();
      cacheSearchTemplateName.clear();
    }

  }

  /*
   * addParametricCriteria() -- adds a parametric criterion to the template;
   * a criterion with the same name must not exist yet
   */
  public void addParametricCriteria(int aSTempId, DKSearchCriteria aCrit)
      throws DKException, Exception {
    // NLS word type 6: criterion name
    short nlsType = 6;
    String lLanguageCode = getLanguageCode();

    String lName = aCrit.getName();
    if (lName.equals("")) {
      throw new DKUsageError(DKMessageFed.getMessage(2423), 2423);
    }

    // Section to add the required NLS word and 'get' its NLSID
    int tmpDefNLSId = _checkParmCritName(aSTempId, lName);
    int lControl = tmpDefNLSId;
    if (lControl != 0) {
      throw new DKUsageError(DKMessageFed.getMessage(2418), 2418);
    }
    lControl = 0;

    int iNameNLSID = 0;
    iNameNLSID = _addNLSWord(nlsType, lName, "", lLanguageCode);

    // check the options of DK_CM_PARMCONTROL and the set lControl
    // appropriately
    boolean fQueryable = aCrit.isQueryable();
    // Control codes match the search SQL below: 3 means queryable and displayable, 1 display only,
    // 2 queryable only. The displayable check runs last, so when both flags are false the control
    // ends up 2.
    lControl = 3; // both queryable and displayable

    // switch off queryable
    if (!fQueryable) { // Let this only for display!
      lControl = 1;
    }

    // switch off displayable
    boolean fDisplayable = aCrit.isDisplayable();
    if (!fDisplayable) {
      lControl = 2;
    }

    int lEnabled = 1; //true

    // find dataType
    String[] queryString = new String[1];
    Object[] row = null;

    short dataType = 0;
    queryString[0] = "select datatype from fafedattribute where fattrid = " + aCrit.getAttrIntId();
    row = _retrieveRow(queryString[0]);
    // The criterion's data type is always taken from the federated attribute, whatever the caller
    // set.
    dataType = ((Short) row[0]).shortValue();
    aCrit.setDataType(dataType);

    // add the coltitle (NLS word type 12) to the NLSWORDS table using the same technique
    nlsType = 12;
    String lDisplayName = aCrit.getDisplayName();
    int iDTitNLSID = _addNLSWord(nlsType, lDisplayName, lDisplayName,
        lLanguageCode);

    int lFieldID = 0;
    // Default criteria type to search for
    int lCriteriaType = aCrit.getDefaultOperator();
    int lCriteriaPosition = aCrit.getCriteriaPosition();
    // Default display position
    int lDispPos = aCrit.getDisplayPosition();
    // Default Width for the parametric field
    int lWidth = aCrit.getDisplayWidth();

    // The new field id is one more than the largest fieldid in the whole table, not just in this
    // template. Values are positional, so their order must follow the table's columns: template,
    // field, attribute, name NLS id, default operator, criteria position, column title NLS id,
    // column position, width, control, data type, enabled.
    queryString[0] = "insert into faparametricfield values ( " + aSTempId + ", 1+(select max(fieldid) from faparametricfield), "
        + aCrit.getAttrIntId() + ", " + iNameNLSID + ", " + lCriteriaType + ", "
        + lCriteriaPosition + ", " + iDTitNLSID + ", " + lDispPos + ", "
        + lWidth + ", " + lControl + ", " + dataType + ", " + lEnabled + ")";

    _updateDB(queryString[0]);
    // Reads the id back as the table maximum after the insert. For example, if the largest fieldid
    // was 41, the new row and the criterion both get 42.
    lFieldID = _getMaxTableId("fieldid", "faparametricfield");
    aCrit.setIntId(lFieldID);

    // NLS word type 11: parametric default value
    nlsType = 11;
    // Default values
    String[] defaultValues = aCrit.getDefaultValues();
    int iDefValNLSID = 0;

    if (defaultValues != null && defaultValues.length > 0) {
      // Default values and valid operators hang off lFieldID, so they can only be inserted after
      // the field row exists and its id has been read back.
      for (String s : defaultValues) {

        iDefValNLSID = _addNLSWord(nlsType, s, lLanguageCode);

        queryString[0] = "insert into fadefaultvalues values ( " + aSTempId + ", " + lFieldID + ", "
            + iDefValNLSID + ")";

        _updateDB(queryString[0]);
      }
    }

    short[] validOperators = aCrit.getValidOperators();
    if (validOperators != null && validOperators.length > 0) {
      int numOps = validOperators.length;
      for (int ops = 0; ops < numOps; ops++) {
        queryString[0] = "insert into favalidops values ( " + aSTempId + ", " + lFieldID
            + ", " + validOperators[ops] + ") ";
        _updateDB(queryString[0]);
      }
    }

    _addPredefinedValues(aSTempId, aCrit);

    if (_ds.isCached()) { //use cache objects
      templateCachList.clear();
      cacheSearchTemplateName.clear();
    }

  }

  /*
   * addTextCriteria() -- adds a text criterion to the template; a criterion
   * with the same name must not exist yet
   */
  public void addTextCriteria(int aSTempId, DKSearchCriteria aCrit)
      throws DKException, Exception {
    // NLS word type 6: criterion name
    short nlsType = 6;
    String lLanguageCode = getLanguageCode();

    String lName = aCrit.getName();
    if (lName.equals("")) {
      throw new DKUsageError(DKMessageFed.getMessage(2423), 2423);
    }

    // check the Duplication of names
    int tmpDefNLSId = _checkTextCritName(aSTempId, lName);
    int iNameNLSID = tmpDefNLSId;
    if (iNameNLSID != 0) {
      throw new DKUsageError(DKMessageFed.getMessage(2418), 2418);
    }

    // didn't get the NLSID so we will need to add it
    iNameNLSID = _addNLSWord(nlsType, lName, lName, lLanguageCode);

    String[] queryString = new String[1];

    String lSearchText = PSysAdminUtilFed.mq(aCrit.getValue());

    int iEntityId = aCrit.getEntityId();
    // Text criteria are always stored with display order 1 and level 1.
    int lDisplayOrder = 1;
    int lLevel = 1;

    queryString[0] = "insert into fatextfield values ( " + aSTempId + ", 1+(select max(fieldid) from fatextfield), "
        + iNameNLSID + ", '" + lSearchText + "', " + iEntityId + ", " + lDisplayOrder
        + ", " + lLevel + ")";

    _updateDB(queryString[0]);

    aCrit.setIntId(_getMaxTableId("fieldid", "fatextfield"));

    if (_ds.isCached()) { //use cache objects
      templateCachList.clear();
      cacheSearchTemplateName.clear();
    }
  }

  /*
   * removeCriteria(int iSTempId, String critName) -- removes the named
   * criterion of the template from the parametric and the text field tables
   */
  public void removeCriteria(int iSTempId, String critName)
      throws DKException, Exception {
    String[] queryString = new String[1];

    String aName = "";
    int lFieldID = 0;

    // Check whether this criteria is Parametric or Text
    int ifND = _checkParmCritName(iSTempId, critName);
    if (ifND != 0) {
      lFieldID = ifND;
      queryString[0] = "delete from faparametricfield where templateid = " + iSTempId
          + " and fieldid = " + lFieldID;
      _updateDB(queryString[0]);
    }

    ifND = _checkTextCritName(iSTempId, critName);
    if (ifND != 0) { // found in Text criteria table
      lFieldID = ifND;

      queryString[0] = "delete from fatextfield where templateid = " + iSTempId
          + " and fieldid = " + lFieldID;
      _updateDB(queryString[0]);
    }

    if (_ds.isCached()) { //use cache objects
      templateCachList.clear();
      cacheSearchTemplateName.clear();
    }

  }

  /*
   * updateCriteria() This method will update the criteria associated to it.
   * Types 1 and 5 update the parametric tables, type 2 updates the text
   * tables; all attributes are overwritten
   */
  public void updateCriteria(int aSTempId, DKSearchCriteria aCrit)
      throws DKException, Exception {
    // The criterion must already be stored (nonzero int id) and carry a name and a type. Types 1
    // and 5 go to the parametric tables, type 2 to the text tables, and other types change
    // nothing.
    if (aSTempId == 0 || aCrit.getName().equals("")
        || aCrit.getIntId() == 0 || aCrit.getType() == 0) {
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    }

    if (aCrit.getType() == 1 || aCrit.getType() == 5) {
      updateParmCriteria(aSTempId, aCrit);
    } else if (aCrit.getType() == 2) {
      updateTextCriteria(aSTempId, aCrit);
    }

    if (_ds.isCached()) { //use cache objects
      templateCachList.clear();
      cacheSearchTemplateName.clear();
    }

  }

  public void updateParmCriteria(int aSTempId, DKSearchCriteria aCrit)
      throws DKException, Exception {
    String queryString = "";

    Object[] row = null;
    int iFieldID = 0;
    int iFEDAttrID = 0;

    // look up the federated entity and attribute ids by their names

    String lEntityName = aCrit.getEntityName();
    String lAttrName = aCrit.getAttrName();
    if (lEntityName.equals("")) { // Check whether Entity name has been
      // provided
      throw new DKUsageError(DKMessageFed.getMessage(2421), 2421);
    } else if (lAttrName.equals("")) {
      throw new DKUsageError(DKMessageFed.getMessage(2422), 2422);
    } else { // passed all the entity and attribute name checks -- so
      // continue

      lEntityName = PSysAdminUtilFed.mq(lEntityName);

      // Check whether the entity Name is valid and return its type and id
      queryString = "select fentityid, type from fafedentity where namenlsid in (select nlsid from fanlsword where name = '"
          + lEntityName + "') ";
      row = _retrieveRow(queryString);

      if (row == null) {
        throw new DKUsageError(DKMessageFed.getMessage(2419), 2419);
      }

      int iEntId = ((Integer) row[0]).intValue();
      short iType = ((Short) row[1]).shortValue();

      // Only entities of type 1 or 5 can back a parametric criterion. The criterion's type is then
      // overwritten with the entity's type.
      if ((iType != 1) && (iType != 5)) {
        throw new DKUsageError(DKMessage.getMessage(400), 400);
      }

      aCrit.setEntityIntId(iEntId);
      aCrit.setType(iType);

      // check attribute id now
      lAttrName = PSysAdminUtilFed.mq(lAttrName);

      // NLS word type 2: attribute name
      queryString = "select fattrid from fafedattribute where fentityid = " + iEntId
          + " and namenlsid in (select nlsid from fanlsword where type = "
          + 2 + " and name = '" + lAttrName
          + "') ";

      row = _retrieveRow(queryString);

      if (row == null) {
        throw new DKUsageError(DKMessageFed.getMessage(2420), 2420);
      }

      iFEDAttrID = ((Integer) row[0]).intValue();

      aCrit.setAttrIntId(iFEDAttrID);
    }

    String[] queryStrings = new String[2];

    iFieldID = aCrit.getIntId();

    // find dataType
    short dataType = 0;
    queryStrings[0] = "select datatype from fafedattribute where fattrid = " + iFEDAttrID;
    row = _retrieveRow(queryStrings[0]);
    dataType = ((Short) row[0]).shortValue();
    aCrit.setDataType(dataType);

    // check the options of DK_CM_PARMCONTROL and the set lControl
    // appropriately
    int lControl = 3; // both queryable and displayable
    if (!aCrit.isQueryable()) { // switch lControl off for queryable
      lControl = 1;
    }

    if (!aCrit.isDisplayable()) {
      // Let this only for display!
      lControl = 2;
    }

    // update the parametric field row
    queryString = "update faparametricfield set (fedattrid, defaultop, displayorder, colpos, colwidth, control, datatype)"
        + " = (" + iFEDAttrID + ", " + aCrit.getDefaultOperator() + ", " + aCrit.getCriteriaPosition()
        + ", " + aCrit.getDisplayPosition() + ", " + aCrit.getDisplayWidth() + ", " + lControl
        + ", " + dataType + ")" + " where templateid = " + aSTempId + " and fieldid = " + iFieldID;
    _updateDB(queryString);

    // update the fanlsword table for the coltitlenlsid corresponding to the
    // aSTempId and the iFieldID of the parametricfield table
    queryString = "update fanlsword set name = '" + PSysAdminUtilFed.mq(aCrit.getDisplayName())
        + "' where nlsid in (select coltitlenlsid from faparametricfield where "
        + "templateid = " + aSTempId + " and fieldid = " + iFieldID + ")";
    _updateDB(queryString);

    // Default values and valid operators are replaced by delete-then-insert. A null or empty array
    // therefore leaves the field with none.
    queryString = "delete from fadefaultvalues where templateid = " + aSTempId
        + " and fieldid = " + iFieldID;
    _updateDB(queryString);

    String[] defaultValues = aCrit.getDefaultValues();
    if (defaultValues != null && defaultValues.length > 0) {
      // NLS word type 11: parametric default value
      short nlsType = 11;
      String lLanguageCode = getLanguageCode();
      int iDefValNLSID = 0;

      for (String def : defaultValues) {
        iDefValNLSID = _addNLSWord(nlsType, def, "", lLanguageCode);

        queryString = "insert into fadefaultvalues values ( " + aSTempId + ", "
            + iFieldID + ", " + iDefValNLSID + ")";

        _updateDB(queryString);
      }
    }

    // Replace the valid operators of this field

    queryString = "delete from favalidops where templateid = " + aSTempId
        + " and fieldid = " + iFieldID;
    _updateDB(queryString);

    short[] validOps = aCrit.getValidOperators();
    if (validOps != null && validOps.length > 0) {
      int numOps = validOps.length;

      for (int i = 0; i < numOps; i++) {
        queryString = "insert into favalidops values ( " + aSTempId + ", " + iFieldID + ", "
            + validOps[i] + ") ";
        _updateDB(queryString);
      }
    }

    // Added for predefined values
    _updatePredefinedValues(aSTempId, aCrit);

    if (_ds.isCached()) { //use cache objects
      templateCachList.clear();
      cacheSearchTemplateName.clear();
    }
  }

  public void updateTextCriteria(int aSTempId, DKSearchCriteria aCrit)
      throws DKException, Exception {
    String queryString = "";

    Object[] row = null;

    // This holds the criterion's int id, and the update below matches it against fieldid.
    int iNameNLSID = aCrit.getIntId();

    // look up the federated entity id by its name

    String lEntityName = aCrit.getEntityName();

    if (lEntityName.equals("")) { // Check whether Entity name has been
      // provided
      throw new DKUsageError(DKMessageFed.getMessage(2421), 2421);
    } else { // passed all the entity name check -- so continue

      lEntityName = PSysAdminUtilFed.mq(lEntityName);

      // Check whether the entity Name is valid and return its type and id
      queryString = "select fentityid, type from fafedentity where namenlsid in (select nlsid from fanlsword where name = '"
          + lEntityName + "') ";

      row = _retrieveRow(queryString);

      if (row == null) {
        throw new DKUsageError(DKMessageFed.getMessage(2419), 2419);
      }

      int iEntId = ((Integer) row[0]).intValue();
      short iType = ((Short) row[1]).shortValue();

      // A text criterion needs an entity of type 2.
      if (iType != 2) {
        throw new DKUsageError(DKMessage.getMessage(400), 400);
      }

      aCrit.setEntityIntId(iEntId);
      aCrit.setType(iType);
    }

    String lSearchText = aCrit.getValue();

    lSearchText = PSysAdminUtilFed.mq(lSearchText);

    // The stored text entity id comes from getEntityId(), while the id looked up above goes to
    // setEntityIntId.
    int iEntityId = aCrit.getEntityId();

    // Only the search text and the text entity change; the criterion's name is left as it is.
    queryString = "update fatextfield set (searchtext, textentityid) = ( '" + lSearchText
        + "', " + iEntityId + ") where templateid = " + aSTempId + " and fieldid = " + iNameNLSID;

    _updateDB(queryString);

    if (_ds.isCached()) { //use cache objects
      templateCachList.clear();
      cacheSearchTemplateName.clear();
    }
  }

}
