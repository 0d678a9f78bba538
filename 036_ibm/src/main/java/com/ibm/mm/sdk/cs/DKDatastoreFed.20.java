package com.ibm.mm.sdk.cs;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageFed;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKQExpr;
import com.ibm.mm.sdk.common.DKQSubExpr;
import com.ibm.mm.sdk.common.DKQTerm;
import com.ibm.mm.sdk.common.DKSchemaMappingFed;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkFederation;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkServerDef;
import java.util.StringTokenizer;
import java.util.Vector;

public class DKDatastoreFed extends dkAbstractDatastore
  implements DKConstantFed, DKMessageIdFed, dkFederation {
  private DKDatastoreDefFed _dsDefFed;
  private PSchemaMappingCacheFed _schemaCach = null;
  DKDatastoreAdminFed dsAdmin = null;

  /**
   * Builds one query per usable schema mapping for each data source of the single parametric
   * entity. A query pairs the parametric part with the text part through op, or is parametric only
   * when no search server matches. Returns an empty array, never null, when nothing applies.
   */
  private DKCQExpr[] _generateBECombinedQueries(DKQExpr pDLQuery, short op, DKQExpr pTextQuery) throws DKException, Exception {
    boolean bingo = false;

    String[] entityNames = pDLQuery.getEntityNames();
    if (entityNames.length != 1) {
      throw new DKUsageError(DKMessage.getMessage(468), 468);
    }

    String entityName = entityNames[0];
    DKEntityDefFed dlEntDef = (DKEntityDefFed)this._dsDefFed.getEntity(entityName);
    if (dlEntDef == null) {
      throw new DKUsageError(DKMessage.getMessage(470) + entityName, 470);
    }

    String[] associatedEntityNames = pTextQuery.getEntityNames();
    String associatedEntityName = pTextQuery.getAssociatedEntityName();
    // The text query is rejected with 468 in two cases: it names neither entities nor an
    // associated entity, or it has no associated entity name and does not name exactly one entity.
    // With an associated entity name, any number of entity names is accepted.
    if ((associatedEntityNames == null) && (associatedEntityName.equals(""))){
      bingo = true;
    }

    if ((!bingo) && (associatedEntityName.equals("")) && (associatedEntityNames != null) && (associatedEntityNames.length != 1)) {
      bingo = true;
    }

    if (bingo) {
      throw new DKUsageError(DKMessage.getMessage(468), 468);
    }

    String associatedEntityName1 = "";
    String[] assocEntDS = null;
    DKEntityDefFed assEntDef = null;
    DKEntityDefFed assEntDef2 = null;

    int assocEntDSCount = 0;

    // Only the first entity name of the text query is used. Its data sources are the candidates
    // matched against the search servers.
    if ((associatedEntityNames != null) && (associatedEntityNames.length > 0)) {
      associatedEntityName1 = associatedEntityNames[0];
      assEntDef = (DKEntityDefFed)this._dsDefFed.getEntity(associatedEntityName1);
      if (assEntDef == null) {
        throw new DKUsageError(DKMessage.getMessage(470) + associatedEntityName1, 470);
      }

      assocEntDS = assEntDef.listDataSourceNames();
      assocEntDSCount = assocEntDS.length;
    }

    if (!associatedEntityName.equals("")) {
      assEntDef2 = (DKEntityDefFed)this._dsDefFed.getEntity(associatedEntityName);
      if (assEntDef2 == null) {
        throw new DKUsageError(DKMessage.getMessage(470) + associatedEntityName1, 470);
      }

      String[] assocEntDS2 = assEntDef2.listDataSourceNames();
      int assocEntDSCount2 = assocEntDS2.length;
    }

    String[] entDS = dlEntDef.listDataSourceNames();
    int entDSCount = entDS.length;

    String servName = null;

    String[] schemMapNames = null;
    Vector combinedQueries = new Vector();
    String dlServerType = "";
    String serverType = "";
    DKQExpr dkq = null;
    DKQExpr result = null;

    // Fetched on first use and kept in the field for later calls.
    if (this.dsAdmin == null) {
      this.dsAdmin = ((DKDatastoreAdminFed)this._dsDefFed.datastoreAdmin());
    }
    DKCQExpr dkCQExpr = null;

    for (int i = 0; i < entDSCount; i++) {
      schemMapNames = dlEntDef.listSchemaMappingNamesByServer(entDS[i]);
      int smCnt = schemMapNames.length;

      // Lists the text search servers associated with this data source. Matching stops at the
      // first data source of the associated entity found among them, and servName keeps that name.
      dkIterator it = this.dsAdmin.listAssocSearchServers(entDS[i]).createIterator();
      boolean found = false;
      // look for a data source of the associated entity among the text search servers of this server
      for (int t = 0; (t < assocEntDSCount) && 
        (!found); t++)
      {
        while (it.more()) {
          dkServerDef servDef = (dkServerDef)it.next();
          String servString = servDef.getName();
          if (assocEntDS[t].equals(servString)) {
            found = true;
            servName = assocEntDS[t];
            break;
          }
        }
      }

      // When the text query's associated entity is the parametric entity itself, the data source
      // counts as matched even though no search server was found.
      if ((!found) && (entityName.equals(associatedEntityName))) {
        found = true;
      }

      // An unmatched data source gets parametric-only queries, one per schema mapping. When op is
      // 6, nothing at all is generated for it.
      if (!found) {
        if (op != 6)
        {
          for (int j = 0; j < smCnt; j++) {
            dlServerType = _lookUpServerType(entDS[i]);
            if ((dlServerType == null) || (dlServerType.equals(""))) {
              throw new DKUsageError(DKMessageFed.getMessage(2434) + entDS[i], 2434);
            }
            pDLQuery.setDatastoreType(dlServerType);
            pDLQuery.setDatastoreName(entDS[i]);
            result = _generatePQExpr(pDLQuery, schemMapNames[j]);
            // Mappings for which no expression is produced are skipped.
            if (result == null) continue;
            dkCQExpr = new DKCQExpr(result);
            dkCQExpr.setDatastoreName(entDS[i]);
            dkCQExpr.setDatastoreType(dlServerType);
            // Type 3 marks a parametric-only query, the same type _generatePQExpr sets. Type 6
            // marks a combined one and type 1 a text one.
            dkCQExpr.setQLType((short)3);
            combinedQueries.addElement(dkCQExpr);
          }
        }
      }
      else {
        if (assEntDef != null) {
          String[] schemMapNames2 = assEntDef.listSchemaMappingNamesByServer(servName);
          int smNamCnt2 = schemMapNames2.length;
          for (int j = 0; j < smNamCnt2; j++) {
            String mappingNameParts = schemMapNames2[j].trim();

            // mapping names have the form mappedEntity;server;entity
            StringTokenizer _stKS = new StringTokenizer(mappingNameParts, String.valueOf(';'));
            String mappedEntityName2 = "";
            if (_stKS.hasMoreTokens()) mappedEntityName2 = _stKS.nextToken();
            String serverName2 = "";
            if (_stKS.hasMoreTokens()) serverName2 = _stKS.nextToken();
            String entityName2 = "";
            if (_stKS.hasMoreTokens()) entityName2 = _stKS.nextToken();
            if ((mappedEntityName2.equals("")) || (serverName2.equals("")) || (entityName2.equals(""))) {
              throw new DKUsageError(DKMessage.getMessage(467) + mappingNameParts, 467);
            }

            dkSchemaMapping mapper = new DKSchemaMappingFed(this);

            mapper.setMappedEntityName(mappedEntityName2);
            mapper.setServerName(serverName2);
            mapper.setEntityName(entityName2);
            // Here the text entity's mapping is read with mapped entity type 2. The parametric
            // entity's mappings below use type 1.
            mapper.setMappedEntityType((short)2);
            mapper.retrieve();

            String assocEntMappedEntName = mapper.getAssocMappedEntityName();
            String assocEntServerName = mapper.getAssocServerName();
            String assocEntEntityName = mapper.getAssocEntityName();
            // Only the parametric mapping whose three parts equal the associated mapping read from
            // the text entity's mapping is paired. Every other parametric mapping is skipped for
            // this text mapping.
            for (int t = 0; t < smCnt; t++) {
              String mapNameParts = schemMapNames[t].trim();
              _stKS = new StringTokenizer(mapNameParts, String.valueOf(';'));
              String mappedEntityName = "";
              if (_stKS.hasMoreTokens()) mappedEntityName = _stKS.nextToken();
              String serverName = "";
              if (_stKS.hasMoreTokens()) serverName = _stKS.nextToken();
              String entityName1 = "";
              if (_stKS.hasMoreTokens()) entityName1 = _stKS.nextToken();
              if ((mappedEntityName.equals("")) || (serverName.equals("")) || (entityName1.equals(""))) {
                throw new DKUsageError(DKMessage.getMessage(467) + schemMapNames[t], 467);
              }
              if ((!mappedEntityName.equals(assocEntMappedEntName)) || (!serverName.equals(assocEntServerName)) || (!entityName1.equals(assocEntEntityName))) {
                continue;
              }

              dlServerType = _lookUpServerType(assocEntServerName);
              if ((dlServerType == null) || (dlServerType.equals(""))) {
                throw new DKUsageError(DKMessageFed.getMessage(2434) + entDS[i], 2434);
              }
              pDLQuery.setDatastoreType(dlServerType);
              pDLQuery.setDatastoreName(assocEntServerName);
              // The parametric part targets the associated server named by the mapping, while the
              // text part targets servName.
              dkq = _generatePQExpr(pDLQuery, mapNameParts);

              serverType = _lookUpServerType(servName);
              if ((dlServerType == null) || (dlServerType.equals(""))) {
                throw new DKUsageError(DKMessageFed.getMessage(2434) + servName, 2434);
              }

              pTextQuery.setDatastoreType(serverType);
              pTextQuery.setDatastoreName(servName);
              result = _generateTQExpr(pTextQuery, mappingNameParts);

              // Joins the parametric and the text part with op into one combined expression of
              // type 6. It is still addressed to the current data source.
              DKQExpr finalExpr = new DKQExpr(dkq, op, result);
              dkCQExpr = new DKCQExpr(finalExpr);
              dkCQExpr.setDatastoreName(entDS[i]);
              dkCQExpr.setDatastoreType(dlServerType);
              dkCQExpr.setQLType((short)6);
              combinedQueries.addElement(dkCQExpr);
            }

          }

        }

        // Each parametric mapping whose associated entity is text searchable yields a combined
        // query. Both halves run on the same data source, and the pair is added only when both
        // parts were built.
        if (assEntDef2 != null) {
          for (int j = 0; j < smCnt; j++) {
            String mapNamePart = schemMapNames[j].trim();
            StringTokenizer _stKS = new StringTokenizer(mapNamePart, String.valueOf(';'));
            String mappedEntityName = "";
            if (_stKS.hasMoreTokens()) mappedEntityName = _stKS.nextToken();
            String serverName = "";
            if (_stKS.hasMoreTokens()) serverName = _stKS.nextToken();
            String entityName1 = "";
            if (_stKS.hasMoreTokens()) entityName1 = _stKS.nextToken();
            if ((mappedEntityName.equals("")) || (serverName.equals("")) || (entityName1.equals(""))) {
              throw new DKUsageError(DKMessage.getMessage(467) + schemMapNames[j], 467);
            }

            dkSchemaMapping mapper = new DKSchemaMappingFed(this);

            mapper.setMappedEntityName(mappedEntityName);
            mapper.setServerName(serverName);
            mapper.setEntityName(entityName1);
            mapper.setMappedEntityType((short)1);
            mapper.retrieve();

            if (mapper.isAssocEntityTextSearchable()) {
              dlServerType = _lookUpServerType(entDS[i]);
              if ((dlServerType == null) || (dlServerType.equals(""))) {
                throw new DKUsageError(DKMessageFed.getMessage(2434) + entDS[i], 2434);
              }

              pDLQuery.setDatastoreType(dlServerType);
              pDLQuery.setDatastoreName(entDS[i]);
              dkq = _generatePQExpr(pDLQuery, mapNamePart);

              pTextQuery.setDatastoreType(dlServerType);
              pTextQuery.setDatastoreName(entDS[i]);
              result = _generateTQExpr(pTextQuery, mapNamePart);

              if ((dkq != null) && (result != null)) {
                DKQExpr finalExpr = new DKQExpr(dkq, op, result);
                dkCQExpr = new DKCQExpr(finalExpr);
                dkCQExpr.setDatastoreName(entDS[i]);
                dkCQExpr.setDatastoreType(dlServerType);
                dkCQExpr.setQLType((short)6);
                combinedQueries.addElement(dkCQExpr);
              }
            }

          }

        }

      }

    }

    // copyInto is skipped when empty, and the zero-length array is returned as is.
    int combinedQSize = combinedQueries.size();
    DKCQExpr[] dkcqsearch = new DKCQExpr[combinedQSize];
    if (combinedQSize > 0) combinedQueries.copyInto(dkcqsearch);

    return dkcqsearch;
  }

  /**
   * Copies the query, targeting each subquery at mapping pName with mapping type 1, and marks the
   * copy as type 3. Query terms are cloned per subquery, so the caller's terms are not shared with
   * the copy.
   */
  private DKQExpr _generatePQExpr(DKQExpr pUniQuery, String pName) throws DKException, Exception
  {
    DKQExpr lXPathDKQExpr = new DKQExpr();
    lXPathDKQExpr.setQLType((short)3);
    lXPathDKQExpr.setOptionList(pUniQuery.getOptionList());
    lXPathDKQExpr.setParameterList(pUniQuery.getParameterList());
    lXPathDKQExpr.setDatastoreName(pUniQuery.getDatastoreName());
    lXPathDKQExpr.setDatastoreType(pUniQuery.getDatastoreType());
    int subQCount = 0;
    DKQSubExpr subExpr = null; DKQSubExpr newSubExpr = null;

    subQCount = pUniQuery.subQueryCount();
    for (int i = 0; i < subQCount; i++) {
      subExpr = pUniQuery.getSubQuery(i);
      newSubExpr = new DKQSubExpr();
      newSubExpr.setEntityName(subExpr.getEntityName());
      newSubExpr.setMappingName(pName);
      newSubExpr.setMappingType(1);
      DKQTerm lQTerm = (DKQTerm)subExpr.getQueryTerm().clone();
      newSubExpr.setQueryTerm(lQTerm);
      newSubExpr.setOptionList(subExpr.getOptionList());
      newSubExpr.setParameterList(subExpr.getParameterList());
      newSubExpr.setTranslation(subExpr.isTranslation());
      newSubExpr.setDisplayList(subExpr.getDisplayList());

      lXPathDKQExpr.addSubQuery(newSubExpr);
    }
    return lXPathDKQExpr;
  }

  /**
   * Same as _generatePQExpr, but marks the copy as type 1, uses mapping type 2, and keeps each
   * subquery's associated entity name.
   */
  private DKQExpr _generateTQExpr(DKQExpr pUniQuery, String pName) throws DKException, Exception
  {
    DKQExpr lXPathTQExpr = new DKQExpr();
    lXPathTQExpr.setQLType((short)1);
    lXPathTQExpr.setOptionList(pUniQuery.getOptionList());
    lXPathTQExpr.setParameterList(pUniQuery.getParameterList());
    lXPathTQExpr.setDatastoreName(pUniQuery.getDatastoreName());
    lXPathTQExpr.setDatastoreType(pUniQuery.getDatastoreType());

    DKQSubExpr subExpr = null; DKQSubExpr newSubExpr = null;
    int subQCount = pUniQuery.subQueryCount();
    for (int i = 0; i < subQCount; i++) {
      subExpr = pUniQuery.getSubQuery(i);
      newSubExpr = new DKQSubExpr();
      newSubExpr.setEntityName(subExpr.getEntityName());
      newSubExpr.setAssociatedEntityName(subExpr.getAssociatedEntityName());
      newSubExpr.setMappingName(pName);
      newSubExpr.setMappingType(2);
      DKQTerm lQTerm = (DKQTerm)subExpr.getQueryTerm().clone();
      newSubExpr.setQueryTerm(lQTerm);
      newSubExpr.setOptionList(subExpr.getOptionList());
      newSubExpr.setParameterList(subExpr.getParameterList());
      newSubExpr.setTranslation(subExpr.isTranslation());
      newSubExpr.setDisplayList(subExpr.getDisplayList());
      lXPathTQExpr.addSubQuery(newSubExpr);
    }
    return lXPathTQExpr;
  }

  /**
   * Builds the text queries for a text-only expression in two passes. The first covers the
   * entity's mappings that map to a name other than the associated entity, each routed to its
   * associated server. The second covers the associated entity's mappings whose associated entity
   * is text searchable.
   */
  private DKCQExpr[] _generateBETextQueries(DKCQExpr pCQExpr)
    throws DKException, Exception
  {
    DKQExpr pQExpr = pCQExpr.getQueryExpr();

    boolean bingo = false;

    String[] entityNames = pQExpr.getEntityNames();
    String associatedEntityName = pQExpr.getAssociatedEntityName();

    if ((entityNames == null) && (associatedEntityName.equals(""))) {
      bingo = true;
    }
    if ((!bingo) && (associatedEntityName.equals("")) && (entityNames != null) && (entityNames.length != 1)) {
      bingo = true;
    }
    if (bingo) {
      throw new DKUsageError(DKMessage.getMessage(468), 468);
    }
    String entityName = "";
    String[] schemMapNames = null;
    String mappedEntityName = null;
    String serverName = null;
    DKQExpr dkqExpr = null;
    int smCnt = 0;
    String mappingNameParts = null;
    String associatedKey = null;
    DKEntityDefFed dlEntDef = null;
    dkSchemaMapping mapper = null;
    String assocEntMappedEntName = null;
    String assocEntServerName = null;
    String assocEntEntityName = null;
    Vector combinedQueries = null;
    String dlServerType = "";
    String dlEntDSServerType = "";
    DKCQExpr dkCQExpr = null;
    if ((entityNames != null) && (entityNames.length > 0)) {
      entityName = entityNames[0];
      dlEntDef = (DKEntityDefFed)this._dsDefFed.getEntity(entityName);
      if (dlEntDef == null) {
        throw new DKUsageError(DKMessage.getMessage(470) + entityName, 470);
      }
      String[] entDS = dlEntDef.listDataSourceNames();
      int entDSCount = entDS.length;
      combinedQueries = new Vector();
      for (int i = 0; i < entDSCount; i++) {
        schemMapNames = dlEntDef.listSchemaMappingNamesByServer(entDS[i]);
        smCnt = schemMapNames.length;
        for (int j = 0; j < smCnt; j++) {
          mappingNameParts = schemMapNames[j].trim();
          StringTokenizer _stKS = new StringTokenizer(mappingNameParts, String.valueOf(';'));
          mappedEntityName = "";
          if (_stKS.hasMoreTokens()) mappedEntityName = _stKS.nextToken();
          serverName = "";
          if (_stKS.hasMoreTokens()) serverName = _stKS.nextToken();
          String entityName1 = "";
          if (_stKS.hasMoreTokens()) entityName1 = _stKS.nextToken();
          if ((mappedEntityName.equals("")) || (serverName.equals("")) || (entityName1.equals(""))) {
            throw new DKUsageError(DKMessage.getMessage(467) + schemMapNames[j], 467);
          }

          // Mappings whose mapped entity name equals the associated entity name produce no query
          // in this pass.
          if (!associatedEntityName.equals(mappedEntityName)) {
            // With the cache on, the mapping comes from the cache; otherwise it is retrieved each
            // time.
            if (isCached())
              mapper = this._schemaCach.createSchemaMapping(serverName, mappedEntityName, entityName1);
            else {
              mapper = new DKSchemaMappingFed(this);

              mapper.setMappedEntityName(mappedEntityName);
              mapper.setServerName(serverName);
              mapper.setEntityName(entityName1);
              mapper.setMappedEntityType((short)2);
              mapper.retrieve();
            }

            assocEntMappedEntName = mapper.getAssocMappedEntityName();
            assocEntServerName = mapper.getAssocServerName();
            assocEntEntityName = mapper.getAssocEntityName();
            // The key is built before the check so that the error text shows the faulty parts. A
            // missing server, for example, reads as "Doc;null;DOCS".
            associatedKey = assocEntMappedEntName + String.valueOf(';') + assocEntServerName + String.valueOf(';') + assocEntEntityName;
            if ((assocEntMappedEntName == null) || (assocEntMappedEntName.equals("")) || 
              (assocEntServerName == null) || (assocEntServerName.equals("")) || 
              (assocEntEntityName == null) || (assocEntEntityName.equals(""))) {
              throw new DKUsageError(DKMessageFed.getMessage(2436) + associatedKey, 2436);
            }

            dkqExpr = _generateTQExpr(pQExpr, mappingNameParts);
            dkqExpr.setDatastoreName(serverName);
            dlEntDSServerType = _lookUpServerType(serverName);
            if ((dlEntDSServerType == null) || (dlEntDSServerType.equals(""))) {
              throw new DKUsageError(DKMessageFed.getMessage(2434) + serverName, 2434);
            }

            dkqExpr.setDatastoreType(dlEntDSServerType);
            dkqExpr.setAssociatedMapping(associatedKey);
            // The inner expression is typed for the mapping's own server. The wrapper is sent to
            // the associated entity's server instead.
            dkCQExpr = new DKCQExpr(dkqExpr);
            dkCQExpr.setDatastoreName(assocEntServerName);
            dlServerType = _lookUpServerType(assocEntServerName);
            if ((dlServerType == null) || (dlServerType.equals(""))) {
              throw new DKUsageError(DKMessageFed.getMessage(2434) + assocEntServerName, 2434);
            }

            dkCQExpr.setDatastoreType(dlServerType);
            dkCQExpr.setQLType((short)1);
            combinedQueries.addElement(dkCQExpr);
          }
        }
      }
    }

    if (!associatedEntityName.equals("")) {
      dlEntDef = (DKEntityDefFed)this._dsDefFed.getEntity(associatedEntityName);
      if (dlEntDef == null) {
        throw new DKUsageError(DKMessage.getMessage(470) + entityName, 470);
      }
      String[] entDS = dlEntDef.listDataSourceNames();
      int entDSCount = entDS.length;
      // The checks at the top make sure one of the two branches runs: with no associated entity
      // name, exactly one entity name is required. So the vector is never null by the time it is
      // sized below.
      if (combinedQueries == null) {
        combinedQueries = new Vector();
      }
      for (int i = 0; i < entDSCount; i++) {
        schemMapNames = dlEntDef.listSchemaMappingNamesByServer(entDS[i]);
        smCnt = schemMapNames.length;
        for (int j = 0; j < smCnt; j++) {
          mappingNameParts = schemMapNames[j].trim();
          StringTokenizer _st = new StringTokenizer(mappingNameParts, String.valueOf(';'));
          mappedEntityName = "";
          if (_st.hasMoreTokens()) mappedEntityName = _st.nextToken();
          serverName = "";
          if (_st.hasMoreTokens()) serverName = _st.nextToken();
          String entityName2 = "";
          if (_st.hasMoreTokens()) entityName2 = _st.nextToken();
          if ((mappedEntityName.equals("")) || (serverName.equals("")) || (entityName2.equals(""))) {
            throw new DKUsageError(DKMessage.getMessage(467) + schemMapNames[j], 467);
          }

          if (isCached())
            mapper = this._schemaCach.createSchemaMapping(serverName, mappedEntityName, entityName2);
          else {
            mapper = new DKSchemaMappingFed(this);

            mapper.setMappedEntityName(mappedEntityName);
            mapper.setServerName(serverName);
            mapper.setEntityName(entityName2);
            mapper.setMappedEntityType((short)1);
            mapper.retrieve();
          }

          if (mapper.isAssocEntityTextSearchable()) {
            dkqExpr = _generateTQExpr(pQExpr, mappingNameParts);
            dkqExpr.setDatastoreName(serverName);
            dlEntDSServerType = _lookUpServerType(serverName);
            if ((dlEntDSServerType == null) || (dlEntDSServerType.equals(""))) {
              throw new DKUsageError(DKMessageFed.getMessage(2434) + serverName, 2434);
            }

            dkqExpr.setDatastoreType(dlEntDSServerType);
            dkCQExpr = new DKCQExpr(dkqExpr);
            dkCQExpr.setDatastoreName(serverName);
            dkCQExpr.setDatastoreType(dlEntDSServerType);
            dkCQExpr.setQLType((short)1);
            combinedQueries.addElement(dkCQExpr);
          }

        }

      }

    }

    int combinedQSize = combinedQueries.size();
    DKCQExpr[] dkcqtext = new DKCQExpr[combinedQSize];
    if (combinedQSize > 0) combinedQueries.copyInto(dkcqtext);

    return dkcqtext;
  }
}
