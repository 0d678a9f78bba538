/*
 * Builds the SELECT list that returns one component's identity columns: item id, component id,
 * version id, component type id and item type id. toString picks the source columns by whether the
 * component type is a system one, by its type id and by the alias's reference status. As a side
 * effect it caches the alias text and may overwrite the item id, item type id and version id
 * column fields. Those fields therefore hold their defaults until toString has run.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;

class SqlComponentResult extends SqlResult {
  
  ComponentTableAlias componentTableAlias;
  String componentTableAliasString;
  String itemIdColumn;
  String itemTypeIdColumn;
  String versionIdColumn;
  
  /**
   * The column fields start as the plain "ITEMID", "ITEMTYPEID" and "VERSIONID" names, and some
   * toString branches replace them.
   */
  SqlComponentResult(ComponentTableAlias componentTableAlias) {
    this.componentTableAlias = componentTableAlias;
    this.componentTableAliasString = null;
    this.itemIdColumn = "ITEMID";
    this.itemTypeIdColumn = "ITEMTYPEID";
    this.versionIdColumn = "VERSIONID";
  }
  
  /**
   * A component result has no arithmetic expression, so this returns null.
   */
  SqlArithmeticExpression getSqlArithmeticExpression() {
    return null;
  }
  
  String getComponentName(PQueryEngineICM queryEngine) throws DKQueryException, Exception {
    return componentTableAlias.getComponentName(queryEngine);
  }
  
  String toString(PQueryEngineICM queryEngine) throws DKQueryException, Exception {
    // This caches the alias text in componentTableAliasString, the field the later branches use.
    componentTableAliasString = componentTableAlias.toString(queryEngine);
    int referenceStatus = componentTableAlias.getReferenceStatus();
    if (!queryEngine.isSysComp(componentTableAlias.componentTypeId)) {
      if (referenceStatus == 0) {
        // With reference status 0, the identity columns are read straight from the alias. The
        // component type id is written as a literal, and the item type id is looked up through the
        // engine.
        return "SELECT DISTINCT " + componentTableAliasString + ".ITEMID, "
          + componentTableAliasString + ".COMPONENTID, " + componentTableAliasString
          + ".VERSIONID, " + componentTableAlias.componentTypeId + " AS COMPONENTTYPEID, "
          + queryEngine.getItemTypeID(componentTableAlias.componentTypeId) + " AS ITEMTYPEID";
      }
      else if (referenceStatus == 2) {
        // select the target of the reference attribute group
        int referenceAttrID = componentTableAlias.getReferenceAttrID();
        // Each target column name is built from the reference attribute id together with the id of
        // the named system attribute. The item id, version id and item type id names are also
        // stored in the fields for later readers.
        itemIdColumn =
          queryEngine.createColumnName(new Integer(referenceAttrID),
            queryEngine.getAttrID("RTARGETITEMID", false, 0, 0));
        String componentIdColumn =
          queryEngine.createColumnName(new Integer(referenceAttrID),
            queryEngine.getAttrID("RTARGETCOMPID", false, 0, 0));
        versionIdColumn =
          queryEngine.createColumnName(new Integer(referenceAttrID),
            queryEngine.getAttrID("RTARGETVERSIONID", false, 0, 0));
        String componentTypeIdColumn =
          queryEngine.createColumnName(new Integer(referenceAttrID),
            queryEngine.getAttrID("RTARGETCOMPTYPEID", false, 0, 0));
        itemTypeIdColumn =
          queryEngine.createColumnName(new Integer(referenceAttrID),
            queryEngine.getAttrID("RTARGETITEMTYPEID", false, 0, 0));
        String answer = "SELECT DISTINCT " + componentTableAliasString + "." + itemIdColumn
          + " AS ITEMID, " + componentTableAliasString + "." + componentIdColumn
          + " AS COMPONENTID, " + componentTableAliasString + "." + versionIdColumn
          + " AS VERSIONID, " + componentTableAliasString + "." + componentTypeIdColumn
          + " AS COMPONENTTYPEID, " + componentTableAliasString + "." + itemTypeIdColumn
          + " AS ITEMTYPEID";
        return answer;
      }
      else if (referenceStatus == 3) {
        // Reference status 3 is not accepted for a non-system component. Code 5270 is passed to
        // PQExceptionHelperICM and an empty string is returned.
        new PQExceptionHelperICM(5270);
        return "";
      }
      else {
        // Any other reference status passes code 7124 to PQExceptionHelperICM, with the alias text
        // as the message insert, and returns an empty string.
        DKLogMessageInserts logmsgIns = new DKLogMessageInserts();
        logmsgIns.insert(componentTableAliasString);
        new PQExceptionHelperICM(7124, logmsgIns);
        return "";
      }
    }
    else {
      // System component types -210 and -211 already have all five identity columns, so they are
      // selected by their own names without renaming.
      if ((componentTableAlias.componentTypeId == -210) || 
        (componentTableAlias.componentTypeId == -211)) {
        String answer = "SELECT DISTINCT " + componentTableAlias.toString(queryEngine)
          + ".ITEMID, " + componentTableAlias.toString(queryEngine) + ".COMPONENTID, "
          + componentTableAlias.toString(queryEngine) + ".VERSIONID, "
          + componentTableAlias.toString(queryEngine) + ".COMPONENTTYPEID, "
          + componentTableAlias.toString(queryEngine) + ".ITEMTYPEID";
        return answer;      
      }
      else if ((componentTableAlias.componentTypeId == -299)) {
        // Type -299 yields one constant row, with empty strings for the ids and zeros for the
        // numbers, so it matches the five-column shape.
        return "SELECT DISTINCT '' AS ITEMID, '' AS COMPONENTID, 0 AS VERSIONID, 0 AS COMPONENTTYPEID, 0 AS ITEMTYPEID";
      }
      else if ((componentTableAlias.componentTypeId == -215)) {

        // For type -215, only reference status 3 is handled. It selects the SOURCE columns under
        // the standard names and records them in the column fields.
        if (referenceStatus == 3) {
          // select the source of the link
          itemIdColumn = "SOURCEITEMID";
          itemTypeIdColumn = "SOURCEITEMTYPEID";
          versionIdColumn = "SOURCEVERSIONID";
          String answer = "SELECT DISTINCT " + componentTableAliasString + ".SOURCEITEMID AS ITEMID, "
            + componentTableAliasString + ".SOURCECOMPID AS COMPONENTID, "
            + componentTableAliasString + ".SOURCEVERSIONID AS VERSIONID, "
            + componentTableAliasString + ".SOURCECOMPTYPEID AS COMPONENTTYPEID, "
            + componentTableAliasString + ".SOURCEITEMTYPEID AS ITEMTYPEID";
          return answer;      

        }
        else {
          // Type -215 with any other reference status passes code 5001 to PQExceptionHelperICM and
          // returns an empty string.
          new PQExceptionHelperICM(5001);
          return "";
        }
      }
      else if ((componentTableAlias.componentTypeId == -202) ||
        (componentTableAlias.componentTypeId == -203)) {
          // Types -202 and -203 select every column rather than the five identity columns.
          return "SELECT * ";
      }
      else {
        // Any other system type passes code 5002 with 6 to PQExceptionHelperICM and returns an
        // empty string.
        new PQExceptionHelperICM(5002, 6);
        return "";
      }
    }
  }
  
  /**
   * Only the alias is deep-copied, so the copy has default column names and no cached alias text
   * until its own toString runs.
   */
  Object deepCopy() throws DKQueryException {
    return new SqlComponentResult((ComponentTableAlias)componentTableAlias.deepCopy());
  }
  
}
