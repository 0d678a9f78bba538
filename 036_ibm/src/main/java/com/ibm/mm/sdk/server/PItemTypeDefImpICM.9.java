package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKForeignKeyDefICM;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.TextIndexParmWriterICM;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.sql.PConnectionICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Holds the datastore, definition cache, connection handle and JDBC connection used to send
 * component attribute changes. It also compares local foreign key definitions with the ones
 * already in the datastore.
 */
public class PItemTypeDefImpICM {
  private DKDatastoreICM _ds = null;
  /**
   * data store definition cache
   */
  private PDatastoreDefCacheICM _defCache = null;
  /**
   * connection information
   */
  private PConnectHandleICM _icmHandle = null;
  /**
   * Connection to database
   */
  private Connection _con = null;
  /**
   * version of CM: true for LS 8.3, false otherwise
   */
  private boolean isLS_8_3 = true;
  /**
   * Guards getLSVer so the version is looked up once, before isLS_8_3 is first read. Until then
   * isLS_8_3 keeps its default of true.
   */
  private boolean isLSVersionRetrieved = false;

  /**
   * Modify component attributes.
   *
   * @param componentType
   * @exception com.ibm.mm.sdk.common.DKException
   * @return 0 - if successful
   * @exception java.lang.Exception
   */
  private int modifyCompAttrs(DKComponentTypeDefICM componentType)
      throws DKException, Exception, DKUsageError {
    // Sends all new plain attributes and attribute group members of the component as rows of one
    // ICMMODIFYCOMPATTR call inside an implicit transaction. It commits only when the return code
    // is 0. On any failure it closes the statement and rolls back.
    int rc = 0;
    int attrId = 0;
    short attrFlag = 0;
    String attrGroupMemberName = null;
    String attrGroupName = null;

    if (logger.isEnabled_debug())
      logger.debug("+ PItemTypeDefImpICM::modifyCompAttrs");

    int compTypeID = componentType.getComponentTypeId();

    if (componentType.getParentId() == 0) {
      compTypeID = componentType.getComponentTypeId();
    }

    String compTypeName = componentType.getName();
    dkCollection attrs = getNewAttrsInComponent(componentType);
    dkCollection attrGrps = getNewAttrGrpInComponent(componentType);

    dkIterator iterAttrs = null;
    dkIterator iterAttrGrps = null;

    int attrsCnt = 0;
    int attrGroupCnt = 0;
    int attrGroupMemberId = 0;
    // position value sent for plain attributes; stays 0
    int ctr = 0;

    if (attrs != null) {
      iterAttrs = attrs.createIterator();
      attrsCnt = attrs.cardinality();
    }
    if (attrGrps != null) {
      iterAttrGrps = attrGrps.createIterator();
    }

    CallableStatement modifyAttr = null;

    // A negative component type ID is resolved by name from the cache. A result that is still
    // negative throws DKNotExistException 3898.
    if (compTypeID < 0) {
      compTypeID = _defCache.retrieveID((short) 0x0005, compTypeName);
      if (compTypeID < 0) {
        throw new DKNotExistException (
            DKMessageICM.getMessage(3898),
                                    3898);
      }
    }

    // IDs below 1000 are accepted only from 200 to 304 inclusive, so 150 or 305 throws 3896. IDs
    // of 1000 and above pass without this check.
    if (compTypeID < 1000) {

      if (compTypeID < 200 || compTypeID > 304) {
        throw new DKException (
                                DKMessageICM.getMessage(3896),
                                3896);
      }
    }

    // The transaction starts before the statement is prepared, so any failure from here on reaches
    // the catch block and is rolled back.
    try {
      // start transaction
      startImplicitTransaction();

      prepareConnection();

      modifyAttr = ((PConnectionICM) _con).prepareCallByName("ICMMODIFYCOMPATTR",
                                                             PDBCallSpecICM.callSpec);

      // spParm collects one row of values per attribute, and propWriter adds the text index
      // properties for that same row.
      PSpParmICM spParm = new PSpParmICM(modifyAttr, _icmHandle, true);

      TextIndexParmWriterICM propWriter = new TextIndexParmWriterICM(spParm,
                                                                     _ds.getDBType());

      // add all the normal attributes to the current component
      while ( (attrs != null) && (iterAttrs.more())) {
        DKAttrDefICM attr = (DKAttrDefICM) iterAttrs.next();

        attrGroupMemberId = attr.getGroupMemberId(); //ID
        attrGroupMemberName = attr.getAttrGroupMemberName();

        // A negative member ID is resolved by name, and only -1 counts as not found. The statement
        // is closed and nulled before the throw, so the catch block does not close it a second
        // time.
        if (attrGroupMemberId < 0) {
          attrGroupMemberId = _defCache.retrieveID((short) 1,
              attrGroupMemberName);
          if (attrGroupMemberId == -1) {
            //close the connection
            modifyAttr.close();
            modifyAttr = null;
            throw new DKNotExistException (
                DKMessageICM.getMessage(3729),
                3729);
          }
        }

        // Attributes with IDs below 1000 are skipped and send no row.
        if (attrGroupMemberId < 1000) {
          continue;
        }

        // Plain attributes send 0 in slot 36. Group members send their group ID there instead.
        spParm.store((short) 16, attrGroupMemberId);
        spParm.store((short) 36, 0);

        // Member ID 20 with text search uses flag 23 instead of the attribute's own flag. Both
        // branches reject an attribute that is unique and nullable with 3973.
        if ( (attr.getGroupMemberId() == 20) &&
            (attr.isTextSearchable())) {

          if (attr.isUnique() && attr.isNullable()) {
            //close the connection
            modifyAttr.close();
            modifyAttr = null;
            //throw exception
            throw new DKUsageError (
                DKMessageICM.getMessage(3973),
                3973);
          }
          attrFlag = (short) 23;
        } else {
          if (attr.isUnique() && attr.isNullable()) {
            //close the connection
            modifyAttr.close();
            modifyAttr = null;
            //throw exception
            throw new DKUsageError (
                DKMessageICM.getMessage(3973),
                3973);
          }
          attrFlag = attr.getAttrFlag();
        }

        spParm.store((short) 17, attrFlag);
        // The default type is forced to 6 before it is read, so slot 30 and changeToISOFormat both
        // see 6.
        attr.setDefaultType((short) 6);
        spParm.store((short) 30, attr.getDefaultType());
        spParm.store((short) 34, attr.getMin());
        spParm.store((short) 35, attr.getMax());

        String defValue = attr.getDefaultValue();
        // A null default value is sent as an empty string.
        if (defValue != null) {
            defValue = changeToISOFormat(defValue, attr.getDefaultType());
          spParm.store((short) 31, defValue);
        } else {
          spParm.store((short) 31, "");
        }
        if (attr.isRepresentative()) {
          spParm.store((short) 17, (short) 1);
        }
        else {
          spParm.store((short) 17, (short) 0);
        }

        propWriter.newIndex(attr, attrFlag);

        // ctr stays 0 here. For group members this slot carries the reference delete rule instead.
        spParm.store((short) 131, (short) ctr);
      }
      // add all the attribute group members to the current component
      attrGroupCnt = 0;
      while ( (attrGrps != null) && (iterAttrGrps.more())) {
        DKAttrGroupDefICM attrGroup =
            (DKAttrGroupDefICM) iterAttrGrps.next();

        attrId = attrGroup.getID();

        // Groups with IDs below 1000 are skipped with all their members.
        if (attrId < 1000) {
          continue;
        }

        attrGroupName = attrGroup.getName();
        if (attrId < 0) {
          attrId = _defCache.retrieveID((short) 0x0006, attrGroupName);
          if (attrId == -1) {
            //close the connection
            modifyAttr.close();
            modifyAttr = null;
            throw new DKNotExistException (
                DKMessageICM.getMessage(3798),
                3798);
          }
        }

        Vector members = attrGroup.getAttrs(90);
        int memberIdCnt = 0;
        int i = 0;

        // A group whose member list is null contributes no rows.
        if (members != null) {
          memberIdCnt = members.size();
        }

        for (i = 0; i < memberIdCnt; i++) {
          DKAttrDefICM member1 = (DKAttrDefICM) members.elementAt(i);
          attrGroupMemberId = member1.getGroupMemberId();
          short refDeleteRule = 0;
          attrGroupMemberName = member1.getAttrGroupMemberName();

          if (attrGroupMemberId < 0) {
            attrGroupMemberId = _defCache.retrieveID((short) 1,
                attrGroupMemberName);
            if (attrGroupMemberId == -1) {
              //close the connection
              modifyAttr.close();
              modifyAttr = null;
              throw new DKNotExistException (
                  DKMessageICM.getMessage(3729),
                  3729);
            }
          }

          spParm.store((short) 16, attrGroupMemberId);
          spParm.store((short) 36, attrId);
          if ( (attrGroupMemberId == 20) &&
              (member1.isTextSearchable())) {
            attrFlag = (short) 23;
          } else
            attrFlag = member1.getAttrFlag();

          spParm.store((short) 17, attrFlag);
          member1.setDefaultType((short) 6);
          spParm.store((short) 30, member1.getDefaultType());
          spParm.store((short) 34, member1.getMin());
          spParm.store((short) 35, member1.getMax());

          String defValue = member1.getDefaultValue();
          if (defValue != null) {
              defValue = changeToISOFormat(defValue, member1.getDefaultType());
            spParm.store((short) 31, defValue);
          } else {
            spParm.store((short) 31, "");
          }
          if (member1.isRepresentative())
            spParm.store((short) 17, (short) 1);
          else
            spParm.store((short) 17, (short) 0);

          propWriter.newIndex(member1, attrFlag);

          // Only reference attribute groups send their delete rule; all others send 0.
          if (attrGroup.isReferenceAttributeGroup()) {
            refDeleteRule =  attrGroup.getRefDeleteRule();
          }
          spParm.store((short) 131, refDeleteRule);

          attrGroupCnt++;
        }
      }

      // The total row count is cast to short.
      short attrsParam = (short) (attrGroupCnt + attrsCnt);

      // Parameters 10 to 12 are set directly on the statement: language code, component type ID
      // and row count. The LOB parameters start at 13.
      modifyAttr.setString(10,_icmHandle.languageCode());
      modifyAttr.setInt(11,compTypeID);
      modifyAttr.setShort(12,attrsParam);

      spParm.setLobParameters(13);

      _ds.callSP(spParm);

      // A nonzero return code raises DKUsageError 3894 carrying the SQL state and the code, and
      // the catch block then rolls back.
      rc = spParm.returnCode();
      if (spParm.returnCode() !=  0)
      {
          String sqlState = spParm.getState();

          throw new DKUsageError (
              DKMessageICM.getMessage(3894,
                                rc),
              3894, sqlState, rc);
      }

      // Close prepared statements on success only

      try {
        // now close statements
        if (modifyAttr != null) {
          modifyAttr.close();
          modifyAttr = null;
        }
      }
      // If close fails, we don't care.
      catch (Exception e3) {}

      //commit implicit transaction on success of all operations
      commitImplicitTransaction();

    } catch (Exception e) {

      try {
        // now close statements that were prepared
        if (modifyAttr != null) {
          modifyAttr.close();
          modifyAttr = null;
        }
      }
      // If close fails, we don't care.
      catch (Exception e2) {}

      // UNDO Code for failed operation

      //rollback the implicit transaction
      //any error during insert, update, delete operations
      rollbackImplicitTransaction();

      // DKException instances are rethrown unchanged. Anything else is logged and replaced by a
      // DKException that carries only its message.
      if (e instanceof com.ibm.mm.sdk.common.DKException) {
        throw e;
      } else {
        logger.error(PDKLogUtil.format_msg_exception (e));

        throw (new DKException (e.getMessage()));
      }
    } // end catch

    if (logger.isEnabled_debug())
      logger.debug("- PItemTypeDefImpICM::modifyCompAttrs");

    return rc;
  }

  /**
   * Checks if there is any change in the fk in local fks;
   * if there is any motified fks, add fk deleted to "removedForeignKeys"
   * and new added fks to "addedForeignKeys"
   */
  private boolean isForeignKeyModified (DKComponentTypeDefICM componentType, Vector removedForeignKeys, Vector addedForeignKeys)
  throws DKException, Exception {
    //First get the component type definition from the datastore cache
    DKComponentTypeDefICM dsCompType = getCompTypeFromItemType(getItemTypeDS(), componentType.getComponentTypeId());
    // Foreign keys are matched by constraint name. A key that isFK_RefAttr reports as a reference
    // attribute is never counted or listed. Either output vector may be null, in which case only
    // the boolean result is produced.
    boolean isModified = false;

    Vector locFKs = componentType.getForeignKeys();
    dkCollection dsFKs = null;
    if (dsCompType != null)
        dsFKs = (dkCollection)convertVectorToCollection((Vector)dsCompType.getForeignKeys());

    DKForeignKeyDefICM fk;
    DKForeignKeyDefICM otherFk;
    int i = 0;

    //if there are no fks defined in either then there are no modified foreign keys
    //local fks and no ds fks ==> all fks are new
    if (locFKs != null && dsFKs == null) {
      for (i = 0; i < locFKs.size(); i++) {
        fk = (DKForeignKeyDefICM)locFKs.elementAt(i);
    if (!isFK_RefAttr (fk))
    {
      isModified = true;
      if (addedForeignKeys != null)
    addedForeignKeys.addElement(fk);
    }
      }
    } else if (locFKs == null && dsFKs !=  null) {
      //locFKs are null which means all local fks are deleted
      dkIterator iter = dsFKs.createIterator();
      while (iter.more()) {
        fk = (DKForeignKeyDefICM)iter.next();
    if (!isFK_RefAttr (fk))
    {
      isModified = true;
      if (removedForeignKeys != null)
    removedForeignKeys.addElement(fk);
    }
      }
    } else if (locFKs != null && dsFKs !=  null) {
      //check if any existing fk are modofied
      dkIterator iter;
      iter = dsFKs.createIterator();
      while (iter.more()) {
        fk = (DKForeignKeyDefICM)iter.next();
        boolean isDeleted = true;
        for (i = 0; i < locFKs.size(); i++) {
          otherFk = (DKForeignKeyDefICM)locFKs.elementAt(i);
          if (fk.getConstraintName().equals(otherFk.getConstraintName())) {
          isDeleted = false;
          break;
        }
        }
        if (isDeleted == true) {
          if (!isFK_RefAttr (fk))
        {
      if (removedForeignKeys != null)
          removedForeignKeys.addElement(fk);
      isModified = true;
    }
        }
      }

      for (i = 0; i < locFKs.size(); i++) {
        fk = (DKForeignKeyDefICM)locFKs.elementAt(i);
        boolean isAdded = true;
        // The same iterator is reset and rescanned for each local key.
        iter.reset();
        while (iter.more()) {
          otherFk = (DKForeignKeyDefICM)iter.next();
          if (otherFk.getConstraintName().equals(fk.getConstraintName())) {
          isAdded = false;
          break;
        }
        }

        if (isAdded == true)
        {
          if (!isFK_RefAttr (fk))
        {
          if (addedForeignKeys != null)
        addedForeignKeys.addElement(fk);
          isModified = true;
        }
    }

      }

      //modify fk
      iter.reset();
      // This pass matches names after trimming, while the first two passes match names exactly.
      while (iter.more()) {
        fk = (DKForeignKeyDefICM)iter.next();
        for (i = 0; i < locFKs.size(); i++) {
          otherFk = (DKForeignKeyDefICM)locFKs.elementAt(i);
          if (fk.getConstraintName().trim().equals(otherFk.getConstraintName().trim())) {
            if (!areEquals(otherFk, fk))
            {
              if (!isFK_RefAttr (fk))
            {
                if (removedForeignKeys != null)
              removedForeignKeys.addElement(fk);
            // A changed key is always listed as removed in its datastore form. Its local form is
            // added back only when it has at least one source/target pair.
            if(otherFk.getSrcAndTgtAttrNames().size() > 0 && addedForeignKeys != null)
                addedForeignKeys.addElement(otherFk);
                isModified = true;
                break;
            }
                        }
          }
        }
      }

    }
    return isModified;
  }

  /**
   * Checks if two foreign keys definition are the same or not.
   * Both have to have the same constraint name to check
   * different properties
   */
  private boolean areEquals (DKForeignKeyDefICM fk, DKForeignKeyDefICM otherFk) {
    if (!otherFk.getConstraintName().equals(fk.getConstraintName()))
      return false;
    if (!otherFk.getSourceCompTypeName().equals(fk.getSourceCompTypeName()))
      return false;
    if (!otherFk.getTargetCompTypeName().equals(fk.getTargetCompTypeName()))
      return false;
    if (!otherFk.getTargetTableName().equals(fk.getTargetTableName()))
      return false;
    if (!otherFk.getTargetSchemaName().equals(fk.getTargetSchemaName()))
      return false;
    if (otherFk.getDeleteRule() != fk.getDeleteRule())
      return false;
    if (otherFk.getUpdateRule() != fk.getUpdateRule())
      return false;
    Hashtable otherLocFK = otherFk.getSrcAndTgtAttrNames();
    Hashtable myLocFK = fk.getSrcAndTgtAttrNames();
    // The attribute maps must be the same size, and each key's arrays must match element by
    // element in order. For example, ["X","1"] and ["X","2"] are unequal.
    if (otherLocFK.size() != myLocFK.size())
      return false;
    Enumeration otherKeys = myLocFK.keys();

    while (otherKeys.hasMoreElements()) {
      String key = (String)otherKeys.nextElement();
      String[] locNames = null;
      String[] dsNames = null;

      if (otherLocFK.get(key) == null)
        return false;

      locNames = (String[])myLocFK.get(key);
      dsNames = (String[])otherLocFK.get(key);

      for (int k = 0; k < locNames.length; k++) {
        if (!locNames[k].equals(dsNames[k]))
          return false;
      }
    }

    return true;
  }


  /**
   * Checks if an fk is a reference attr or not.
   * If it is then return true, otherwise false
   */
  private boolean isFK_RefAttr (DKForeignKeyDefICM fk)
                throws DKException,Exception {
    boolean isRef = false;

    if (!isLSVersionRetrieved)
        getLSVer();

    // Only on 8.3 does a key with a target attribute named RRIID (matched case-insensitively)
    // count as a reference attribute. Otherwise the result is always false.
    if (isLS_8_3) {
    String[] targetAttrNames = fk.listTargetAttrNames();
    for (int k = 0; k < targetAttrNames.length; k++) {
        if (targetAttrNames[k].equalsIgnoreCase("RRIID")) {
            isRef = true;
        }
    }
    }

    return isRef;

  }


  /**
   * Stores the foreign key's constraint name, rules and target
   * to the stored procedure parameter
   *
   * @param fk        foreign key object
   * @param spParm    stored procedure parameter
   *
   * @exception com.ibm.mm.sdk.common.DKException
   * @exception java.lang.Exception
   */
  private void storeFKtoSpParm(DKForeignKeyDefICM fk, PSpParmICM spParm)
      throws DKException, Exception {
    String targetCompTypeName = fk.getTargetCompTypeName();
    int targetCompId;
    long id = 0;
    // An unresolved target component type (-1) is sent as 0 in slot 129 rather than raising an
    // error.
    id = _defCache.retrieveID((short) 0x0005, targetCompTypeName);


    spParm.store((short) 130, fk.getConstraintName());
    spParm.store((short) 131, fk.getDeleteRule());
    spParm.store((short) 132, fk.getUpdateRule());
    if (id != -1) {
      targetCompId = ((int)id);
      spParm.store((short) 129, targetCompId);
    } else {
      targetCompId = 0;
      spParm.store((short) 129, targetCompId);
    }


    spParm.store((short) 98, fk.getTargetTableName());
    spParm.store((short) 89, fk.getTargetSchemaName());
  }

  /**
   * Stores the foreign key's target attr to the stored parameter for
   * the specified connector (source name, target name).
   *
   * @param fk                     foreign key object
   * @param sourceTargetConnector  key of the source/target attribute pair
   * @param spParm                 stored procedure parameter
   *
   * @exception com.ibm.mm.sdk.common.DKException
   * @exception java.lang.Exception
   */
  private boolean _storeFKtoSpParm(DKForeignKeyDefICM fk, String sourceTargetConnector, PSpParmICM spParm)
      throws DKException, Exception {
    long id;
    int int_id;

    // Returns false and stores nothing when the key has no pair for this connector. info[1] and,
    // on 8.3, info[2] are parsed with Short.parseShort, which throws NumberFormatException on
    // non-numeric text.
    String[] info = (String[])fk.getSrcAndTgtAttrNames().get(sourceTargetConnector);
    if (info == null) {
      return false;
    }

    spParm.store((short) 133, (short)1);
    spParm.store((short) 130, fk.getConstraintName());
    spParm.store((short) 135, Short.parseShort(info[1]));

    if (!isLSVersionRetrieved)
        getLSVer();
    if (isLS_8_3) {
        spParm.store((short) 213, Short.parseShort(info[2]));
    }

    String targetCompTypeName = fk.getTargetCompTypeName();
    String userTableName = info[0];

    // With a target component type, info[0] is an attribute name or "group.attribute". For
    // example, "Addr.City" resolves group "Addr" and attribute "City". Without one, info[0] is
    // sent as a user table name in slot 28.
    if (targetCompTypeName != null && targetCompTypeName.length() != 0) {
        // Only the first dot splits the group name from the attribute name.
        int index = userTableName.indexOf(".");
        if (index == -1){
            id = _defCache.retrieveID ((short) 0x0001, info[0]);
            if (id == -1)
            {
            throw new DKNotExistException (
                DKMessageICM.getMessage(3729),
                3729);
            }else {
                int_id = (int)id;
                spParm.store((short) 16, int_id);
                spParm.store((short) 36, 0);
            }
        } else {
            String attrGrpName = userTableName.substring (0, index);
            String attrName = userTableName.substring (index + 1, userTableName.length());
            id = _defCache.retrieveID ((short) 0x0001, attrName);
            if (id == -1)
            {
            throw new DKNotExistException (
                DKMessageICM.getMessage(3729),
                3729);
            }
            long id2 = _defCache.retrieveID ((short) 0x0006, attrGrpName);
            if (id2 == -1)
            {
            throw new DKNotExistException (
                DKMessageICM.getMessage(3798),
                3798);
            }else {
                int_id = (int)id;
                spParm.store((short) 16, int_id);
                int_id = (int)id2;
                spParm.store((short) 36, int_id);
            }
        }

      spParm.store((short) 28, "");
    }else {
        spParm.store((short) 16, 0); //0 indicates user table name expected
        spParm.store((short) 36, 0); //0 indicates user table name expected
        spParm.store ((short) 28, userTableName);
    }


    return true;
  }

  /**
   * Collects the component attributes named as source attributes of the removed keys, then the
   * added keys, with duplicates removed by member name. Returns null when the component has no
   * attributes. Both key vectors must be non-null.
   */
  private Vector getAttrAssociatedWithModifiedForeignKeys (Vector removedFK, Vector addedFK, DKComponentTypeDefICM componentType) throws DKException, Exception
  {
    Vector list = componentType.getAttrs(90);
    if (list == null || list.size() == 0)
      return null;
    Vector attrList = new Vector();
    for (int i = 0; i < removedFK.size(); i++)
    {
        DKForeignKeyDefICM fk = (DKForeignKeyDefICM)removedFK.elementAt(i);
        String[] locSrcAttrs = fk.listSourceAttrNames();
        for (int j = 0; j < locSrcAttrs.length; j++)
        {
            DKAttrDefICM attr = getAttr(locSrcAttrs[j], list);
            if (attr != null)
                addToVector(attr, attrList);
        }
    }

    for (int i = 0; i < addedFK.size(); i++)
    {
        DKForeignKeyDefICM fk = (DKForeignKeyDefICM)addedFK.elementAt(i);
        String[] locSrcAttrs = fk.listSourceAttrNames();
        for (int j = 0; j < locSrcAttrs.length; j++)
        {
            DKAttrDefICM attr = getAttr(locSrcAttrs[j], list);
            if (attr != null)
                addToVector(attr, attrList);
        }
    }

    return attrList;

  }

  private DKAttrDefICM getAttr (String attrName, Vector attrs)
  {
    for (int i = 0; i < attrs.size(); i++)
    {
        DKAttrDefICM attr = (DKAttrDefICM)attrs.elementAt(i);
        if (attr.getAttrGroupMemberName().equals(attrName))
            return attr;
    }
    return null;
  }

  /**
   * The first occurrence is kept, and later entries with the same member name are dropped.
   */
  private void addToVector (DKAttrDefICM attr, Vector attrList)
  {
    for (int i = 0; i < attrList.size(); i++)
    {
        if (((DKAttrDefICM)attrList.elementAt(i)).getAttrGroupMemberName().equals(attr.getAttrGroupMemberName()))
            return;
    }
    attrList.addElement(attr);
  }

  /**
   * Same as for attributes, but source names must match "group.member" exactly to select a group,
   * and duplicates are removed by group name. Returns null when the component has no attribute
   * groups.
   */
  private Vector getAttrGroupAssociatedWithModifiedForeignKeys (Vector removedFK, Vector addedFK, DKComponentTypeDefICM componentType) throws DKException, Exception
        {
    Vector list = componentType.getAttrGroups(95);
    if (list == null || list.size() == 0)
      return null;
    Vector attrGroupList = new Vector();
    for (int i = 0; i < removedFK.size(); i++)
    {
        DKForeignKeyDefICM fk = (DKForeignKeyDefICM)removedFK.elementAt(i);
        String[] locSrcAttrs = fk.listSourceAttrNames();
        for (int j = 0; j < locSrcAttrs.length; j++)
        {
            DKAttrGroupDefICM attrGroup = getAttrGroup(locSrcAttrs[j], list);
            if (attrGroup != null)
                addToVector(attrGroup, attrGroupList);
        }
    }

    for (int i = 0; i < addedFK.size(); i++)
    {
        DKForeignKeyDefICM fk = (DKForeignKeyDefICM)addedFK.elementAt(i);
        String[] locSrcAttrs = fk.listSourceAttrNames();
        for (int j = 0; j < locSrcAttrs.length; j++)
        {
            DKAttrGroupDefICM attrGroup = getAttrGroup(locSrcAttrs[j], list);
            if (attrGroup != null)
                addToVector(attrGroup, attrGroupList);
        }
    }

    return attrGroupList;
  }

  private DKAttrGroupDefICM getAttrGroup (String attrName, Vector attrGroups)
  {

      for (int i = 0; i < attrGroups.size(); i++)
      {
          DKAttrGroupDefICM attrGroup = (DKAttrGroupDefICM)attrGroups.elementAt(i);
          String name = attrGroup.getName();
          //return a list of attr not attr group
          Vector attrs = attrGroup.getAttrs(90);
          for (int j = 0; j < attrs.size(); j++)
          {
              String attrGroupMemberName = ((DKAttrDefICM)attrs.elementAt(j)).getAttrGroupMemberName();
              // For example, group "Addr" with member "City" matches only the source name
              // "Addr.City".
              if ((new StringBuffer().append(name).append(".").append(attrGroupMemberName)).toString().equals(attrName))
                  return attrGroup;
          }
      }
      return null;
  }

  private void addToVector (DKAttrGroupDefICM attrGroup, Vector attrGroupList)
  {
      for (int i = 0; i < attrGroupList.size(); i++)
      {
          if (((DKAttrGroupDefICM)attrGroupList.elementAt(i)).getName().equals(attrGroup.getName()))
              return;
      }
      attrGroupList.addElement(attrGroup);
  }


}
