package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKForeignKeyDefICM;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKTextIndexDefICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Compares component type definitions held in memory with those read through getItemTypeDS, and
 * sends new attributes and attribute group members to the ICMMODIFYCOMPATTR stored procedure.
 */
public class PItemTypeDefImpICM {

    private DKDatastoreICM _ds = null;
    private PDatastoreDefCacheICM _defCache = null;
    private PConnectHandleICM _icmHandle = null;
    private Connection _con = null;

    /**
     * Gets new attributes in the component type compTypeDef
     *
     * @param  compTypeDef updated ComponentTypeDef object
     * @return newAttrs    new attributes
     * @exception  DKException miscellaneous DK exceptions
     * @exception  Exception   miscellaneous exceptions
     */
    private dkCollection getNewAttrsInComponent(
        DKComponentTypeDefICM compTypeDef
    ) throws DKException, Exception, DKUsageError {

        // The stored copy is looked up by component type id. Null means there is nothing to
        // compare against.
        DKComponentTypeDefICM dsCompTypeDef =
            getCompTypeFromItemType(
                getItemTypeDS(),
                compTypeDef.getComponentTypeId()
            );
        dkCollection newAttrs = null;
        if (dsCompTypeDef == null)
            return null;

        dkCollection dsAttrsCol =
            convertVectorToCollection(dsCompTypeDef.getAttrs(92));
        dkIterator iter = null;
        Vector attrs = compTypeDef.getAttrs(92);
        boolean isFound = false;
        if (attrs == null)
            return newAttrs;
        else if (dsAttrsCol == null) {
            //attributes exist but no attribute defs previously
            newAttrs = new DKSequentialCollection();
            for (int i = 0; i < attrs.size(); i++) {
                newAttrs.addElement((DKAttrDefICM) attrs.elementAt(i));
            }
            return newAttrs;
        }
        else if (dsAttrsCol.cardinality() == attrs.size()) {
            return newAttrs;
        }
        else {
            // Each incoming attribute is compared by getIntId against every stored one. For
            // example, stored {1001, 1002} and incoming {1001, 1002, 1003} yield {1003}.
            iter = dsAttrsCol.createIterator();
            newAttrs = new DKSequentialCollection();
            for (int j = 0; j < attrs.size(); j++) {
                DKAttrDefICM currentAttr =
                    ((DKAttrDefICM) attrs.elementAt(j));
                while (iter.more()) {
                    DKAttrDefICM dsAttr = ((DKAttrDefICM) iter.next());
                    if (currentAttr.getIntId()
                        == dsAttr.getIntId()) {
                        isFound = true;
                        break;
                    }
                }

                if (!isFound) {
                    newAttrs.addElement(currentAttr); //new attribute
                }
                // Both the flag and the iterator must be cleared for each incoming attribute.
                // Without the reset, the inner loop would see no more elements and every later
                // attribute would be reported as new.
                isFound = false;
                iter.reset();
            }
            return newAttrs;
        }
    }

    /**
     * Gets new attribute group members in the component type compTypeDef
     *
     * @param compTypeDef updated ComponentTypeDef object
     * @return newAttrGrp new attribute groups
     * @exception DKException miscellaneous DK exceptions
     * @exception Exception   miscellaneous exceptions
     */
    private dkCollection getNewAttrGrpInComponent(
        DKComponentTypeDefICM compTypeDef
    ) throws DKException, Exception, DKUsageError {
        DKComponentTypeDefICM dsCompTypeDef =
            getCompTypeFromItemType(
                getItemTypeDS(),
                compTypeDef.getComponentTypeId()
            );
            if (dsCompTypeDef == null)
                return null;
        Vector attrGrps = compTypeDef.getAttrGroups();
        dkCollection dsAttrsCol = null;
            if (dsCompTypeDef != null)
                dsAttrsCol =
                    convertVectorToCollection(dsCompTypeDef.getAttrGroups());
        dkIterator iter = null;
        boolean isFound = false;
        dkCollection newAttrGrp = null;

        if (attrGrps == null)
            return newAttrGrp; // no attr groups at all
        else if (dsAttrsCol == null) { // found attr groups
            newAttrGrp = new DKSequentialCollection();
            for (int i = 0; i < attrGrps.size(); i++) {
                newAttrGrp.addElement(
                    (DKAttrGroupDefICM) attrGrps.elementAt(i));
            }
            return newAttrGrp;
        }
        else if (dsAttrsCol.cardinality() == attrGrps.size())
            return newAttrGrp;
        else {
            // Groups are matched by getID, in the same way as attributes in
            // getNewAttrsInComponent.
            iter = dsAttrsCol.createIterator();
            newAttrGrp = new DKSequentialCollection();
            for (int j = 0; j < attrGrps.size(); j++) {
                DKAttrGroupDefICM currentAttrGrp =
                    ((DKAttrGroupDefICM) attrGrps.elementAt(j));
                while (iter.more()) {
                    DKAttrGroupDefICM dsAttrGrp =
                        (DKAttrGroupDefICM) iter.next();
                    if (currentAttrGrp.getID()
                        == dsAttrGrp.getID()) {
                        isFound = true;
                        break;
                    }
                }
                if (!isFound) {
                    newAttrGrp.addElement(currentAttrGrp);
                }
                isFound = false;
                iter.reset();
            }
            return newAttrGrp;
        }
    }

    /**
     * Pairs stored and incoming attributes by getGroupMemberId and collects the incoming copy when
     * areAttrsEqual reports a difference. It never returns null; the Vector is empty when either
     * side has no attributes.
     */
    private Vector getModifiedAttrs(DKComponentTypeDefICM compTypeDef) throws DKException, Exception, DKUsageError {
        DKComponentTypeDefICM dsCompTypeDef =
            getCompTypeFromItemType(
                getItemTypeDS(),
                compTypeDef.getComponentTypeId());
        Vector modifyAttrs = new Vector();
        dkCollection dsAttrsCol = null;
        if (dsCompTypeDef != null)
            dsAttrsCol = convertVectorToCollection(dsCompTypeDef.getAttrs(92));
        Vector newAttrs = compTypeDef.getAttrs(92);
        if (newAttrs == null)
            return modifyAttrs;
        else if (dsAttrsCol == null)
            return modifyAttrs;
        else {
            dkIterator iter = dsAttrsCol.createIterator();
            while (iter.more()) {
                DKAttrDefICM dsAttr = (DKAttrDefICM)iter.next();
                for (int j = 0; j < newAttrs.size(); j++) {
                    DKAttrDefICM currentAttr =
                       (DKAttrDefICM)newAttrs.elementAt(j);
                    if (dsAttr.getGroupMemberId() == currentAttr.getGroupMemberId()) {
                        if (!areAttrsEqual(dsAttr, currentAttr))
                        {
                            modifyAttrs.addElement(currentAttr);
                            continue;
                        }
                    }
                }
            }
            return modifyAttrs;
        }
    }

    /**
     * Pairs groups by getID and collects the incoming copy when areAttrGrpsEqual reports a
     * difference. It never returns null.
     */
    private Vector getModifiedAttrGroups(DKComponentTypeDefICM compTypeDef) throws DKException, Exception, DKUsageError {
        DKComponentTypeDefICM dsCompTypeDef =
            getCompTypeFromItemType(
                getItemTypeDS(),
                compTypeDef.getComponentTypeId());
        Vector modifyAttrGrps = new Vector();
        dkCollection dsAttrsCol = null;
        if (dsCompTypeDef != null)
            dsAttrsCol = convertVectorToCollection(dsCompTypeDef.getAttrGroups());
        Vector newAttrsGrps = compTypeDef.getAttrGroups();
        if (newAttrsGrps == null)
            return modifyAttrGrps;
        else if (dsAttrsCol == null)
            return modifyAttrGrps;
        else {
            dkIterator iter = dsAttrsCol.createIterator();
            while (iter.more()) {
                DKAttrGroupDefICM dsAttrGrp = (DKAttrGroupDefICM)iter.next();
                for (int j = 0; j < newAttrsGrps.size(); j++) {
                    DKAttrGroupDefICM currentAttrGrp =
                       (DKAttrGroupDefICM)newAttrsGrps.elementAt(j);
                    if (dsAttrGrp.getID() == currentAttrGrp.getID()) {
                        if (!areAttrGrpsEqual(dsAttrGrp, currentAttrGrp))
                        {
                            modifyAttrGrps.addElement(currentAttrGrp);
                            continue;
                        }
                    }
                }
            }
            return modifyAttrGrps;
        }
    }

    /**
    * Modify a component's attributes by adding the new attributes
    * and attribute group members
    * Call ICMMODIFYCOMPATTR SP
    */
   private int modifyCompAttrs(
       DKComponentTypeDefICM compTypeDef) throws DKException, Exception, DKUsageError
   {
       if (logger.isEnabled_debug()) {
           logger.debug(
               "+ PItemTypeDefImpICM::modifyCompAttrs");
       }
       // A normal return always yields 0, since any non-zero stored procedure code is thrown as
       // 3894. The value -1 is only seen if an exception escapes.
       int ret = -1;
       int componentTypeId = compTypeDef.getComponentTypeId();

       if (compTypeDef.getParentId() == 0) {
           componentTypeId = compTypeDef.getComponentTypeId();
       }

       String compTypeName = compTypeDef.getName();
       dkCollection newAttrs = getNewAttrsInComponent(compTypeDef);
       dkCollection newAttrGrps = getNewAttrGrpInComponent(compTypeDef);
       dkIterator iterAttr = null;
       dkIterator iterGrp = null;
       short maxEntries = 0;
       short deleteRule = 0;
       if (newAttrs != null) {
           iterAttr = newAttrs.createIterator();
           maxEntries = (short) newAttrs.cardinality();
       }
       if (newAttrGrps != null) {
           iterGrp = newAttrGrps.createIterator();
       }
       DKAttrDefICM currentAttr = null;
       int currentAttrId = 0;
       CallableStatement cs = null;

       // A negative id has not been assigned yet, so it is resolved by name through the definition
       // cache. A negative result means the name is unknown.
       if (componentTypeId < 0) {
           // retrieve id from the component type cache
           componentTypeId = _defCache.retrieveID((short) 5, compTypeName);
           if (componentTypeId < 0) {
               // should be a correct id in the cache
               //  verify that you are connected to the correct database
               throw new DKNotExistException(DKMessageICM.getMessage(3898), 3898);
           }
       }
       // Only ids of 1000 and above, or from 200 through 304 inclusive, pass this check. For
       // example, 150 and 500 are rejected with 3896, while 250 and 1200 go on.
       if ((componentTypeId < 1000)
           && (componentTypeId < 200
               || componentTypeId > 304)) {
           throw new DKException(DKMessageICM.getMessage(3896), 3896);
       }

       // Positions 10, 11 and 12 are set directly near the end; position 13 is handed to
       // setLobParameters. Every other value goes through parm.
       String sql = "Call ICMMODIFYCOMPATTR(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

       int ilen = 0;
       try {
           // Any exception inside this block rolls the implicit transaction back. The commit is
           // reached only after a zero return code.
           startImplicitTransaction();
           prepareConnection();
           cs = _con.prepareCall(sql);
           PSpParmICM parm = new PSpParmICM(cs, _icmHandle, true);

           if (iterAttr != null) {
               while (iterAttr.more()) {
                   currentAttr = (DKAttrDefICM) iterAttr.next();
                   currentAttrId = currentAttr.getGroupMemberId();
                   String currentAttrName = currentAttr.getAttrGroupMemberName();

                   // A negative member id is resolved by name. A result of -1 means the attribute
                   // is unknown and aborts the whole call with 3729.
                   if (currentAttrId < 0) {
                       currentAttrId = _defCache.retrieveID((short) 1, currentAttrName);
                       if (currentAttrId == -1) {
                           cs.close();
                           throw new DKNotExistException(DKMessageICM.getMessage(3729), 3729);
                       }
                   }

                   // Attributes with ids below 1000 are not sent.
                   if (currentAttrId < 1000) {
                       continue; //should be user-defined attribute
                   }

                   parm.store((short) 16, currentAttrId);
                   //Primary/Foreign key
                   parm.store((short) 36, 0);

                   if (currentAttr.getGroupMemberId()
                        == 20
                      && currentAttr.isTextSearchable()) {
                       // Text content
                       if (currentAttr.isUnique() && currentAttr.isNullable()) {
                           cs.close();
                           throw new DKUsageError(DKMessageICM.getMessage(3973), 3973);
                       }
                       else {
                           parm.store(
                               (short) 17,
                               (short) 23);
                       }
                   }
                   else {
                       if (currentAttr.isUnique() && currentAttr.isNullable()) {
                           cs.close();
                           throw new DKUsageError(DKMessageICM.getMessage(3973), 3973);
                       }
                       else {
                           parm.store(
                               (short) 17,
                               currentAttr.getAttrFlag());
                       }
                   }
                   // the default type is always reset to 6
                   currentAttr.setDefaultType((short) 6);
                   parm.store((short) 30,currentAttr.getDefaultType());
                   parm.store((short) 34, currentAttr.getMin());
                   parm.store((short) 35, currentAttr.getMax());
                   String defValue = currentAttr.getDefaultValue();
                   // A null default value is sent as an empty string.
                   if (defValue != null) parm.store((short) 31, defValue);
                   else parm.store((short) 31, "");
                   // Index Control - REPRESENTATIVE
                   if (currentAttr.isRepresentative())
                       parm.store((short) 17, (short) 1);
                   else
                       parm.store((short) 17, (short) 0);

                   // Text Search
                   DKTextIndexDefICM currentTextIndex = currentAttr.getTextIndexDef();
                   // A missing text index definition is replaced by a fresh default one, so every
                   // text search parameter still receives a value.
                   if(currentTextIndex == null)
                      currentTextIndex = new DKTextIndexDefICM();
                   parm.store((short) 21, currentTextIndex.getIndexCCSID());
                   parm.store((short) 65, currentTextIndex.getModelCCSID());
                   parm.store((short) 64, currentTextIndex.getMinChanges());
                   parm.store((short) 29, currentTextIndex.getCommitCount());
                   parm.store((short) 57, currentTextIndex.getIndexLangCode());
                   parm.store((short) 46,currentTextIndex.getFormat());
                   parm.store((short) 103,currentTextIndex.getUpdateFrequency());
                   parm.store((short) 48,currentTextIndex.getIndexDir());
                   parm.store((short) 108,currentTextIndex.getWorkingDir());
                   parm.store((short) 67, currentTextIndex.getModelName());
                   parm.store((short) 66 ,currentTextIndex.getModelFile());
                   parm.store((short) 101, currentTextIndex.getUDFName());
                   parm.store((short) 102, currentTextIndex.getUDFSchema());
                   // All attributes are handled before any group, so deleteRule is still 0 at this
                   // point.
                   parm.store((short) 131, (short) deleteRule );
               } //end while
           }

           // Attribute Groups
           DKAttrGroupDefICM currentAttrGrp = null;
           Vector currentAttrGrpMembers = null;
           String currentAttrGrpName = null;
           if (iterGrp != null) {
               while (iterGrp.more()) {
                   currentAttrGrp = (DKAttrGroupDefICM) iterGrp.next();
                   currentAttrId = currentAttrGrp.getID();
                   // Groups with ids below 1000 are not sent.
                   if (currentAttrId < 1000) {
                       //should be user-defined attr group
                       continue;
                   }
                   currentAttrGrpName = currentAttrGrp.getName();
                   if (currentAttrId < 0) {
                       currentAttrId = _defCache.retrieveID((short) 6, currentAttrGrpName);
                       if (currentAttrId == -1) {
                           cs.close();
                           throw new DKNotExistException(DKMessageICM.getMessage(3798), 3798);
                       }
                   }
                   int currentGrpLen = 0;
                   // A null member list counts as zero members, so the group contributes nothing.
                   currentAttrGrpMembers = currentAttrGrp.getAttrs(90);
                   if(currentAttrGrpMembers != null)
                       currentGrpLen = currentAttrGrpMembers.size();
                   for (int i = 0; i < currentGrpLen; i++) {
                       DKAttrDefICM childAttr = (DKAttrDefICM) currentAttrGrpMembers.elementAt(i);
                       int childAttrId = childAttr.getGroupMemberId();
                       // Reset for each member so that one reference group's delete rule is not
                       // carried over to the next member.
                       deleteRule = 0;
                       String childAttrName = childAttr.getAttrGroupMemberName();
                       if (childAttrId < 0) {
                          childAttrId = _defCache.retrieveID((short) 1, childAttrName);
                          if (childAttrId == -1) {
                              cs.close();
                              throw new DKNotExistException(DKMessageICM.getMessage(3729), 3729);
                          }
                       }
                       parm.store((short) 16, childAttrId);
                       // Members carry their group's id in this slot; plain attributes send 0.
                       parm.store((short) 36, currentAttrId); // Primary/Foreign key
                       if (childAttrId == 20
                          && childAttr.isTextSearchable()) {
                           // Text content
                               parm.store(
                                   (short) 17,
                                   (short) 23);
                       }
                       else {
                           parm.store(
                               (short) 17,
                                   childAttr.getAttrFlag());
                       }

                       // the default type is always reset to 6
                       childAttr.setDefaultType((short) 6);
                       parm.store((short) 30, childAttr.getDefaultType());
                       parm.store((short) 34, childAttr.getMin());
                       parm.store((short) 35, childAttr.getMax());
                       String defValue = childAttr.getDefaultValue();
                       if (defValue != null) parm.store((short) 31, defValue);
                       else parm.store((short) 31, "");
                       // Index Control - REPRESENTATIVE
                       if (childAttr.isRepresentative())
                           parm.store((short) 17, (short) 1);
                       else
                          parm.store((short) 17, (short) 0);

                          // Text Search
                       DKTextIndexDefICM textIndexDef2 = childAttr.getTextIndexDef();
                       if(textIndexDef2 == null)
                         textIndexDef2 = new DKTextIndexDefICM();
                       parm.store((short) 21,textIndexDef2.getIndexCCSID());
                       parm.store((short) 65,textIndexDef2.getModelCCSID());
                       parm.store((short) 64,textIndexDef2.getMinChanges());
                       parm.store((short) 29,textIndexDef2.getCommitCount());
                       parm.store((short) 57,textIndexDef2.getIndexLangCode());
                       parm.store((short) 46,textIndexDef2.getFormat());
                       parm.store((short) 103,textIndexDef2.getUpdateFrequency());
                       parm.store((short) 48,textIndexDef2.getIndexDir());
                       parm.store((short) 108,textIndexDef2.getWorkingDir());
                       parm.store((short) 67, textIndexDef2.getModelName());
                       parm.store((short) 66, textIndexDef2.getModelFile());
                       parm.store((short) 101, textIndexDef2.getUDFName());
                       parm.store((short) 102, textIndexDef2.getUDFSchema());
                       // Only reference attribute groups supply a delete rule; all other members
                       // send 0.
                       if(currentAttrGrp.isReferenceAttributeGroup()) deleteRule = currentAttrGrp.getRefDeleteRule();
                       parm.store((short) 131, deleteRule);
                       ilen++;
                   } //end for
               } //end while
           }
           // The count sent to the stored procedure is the number of new attributes plus every
           // group member stored in the loop above. For example, 3 new attributes and groups of 2
           // and 4 members give 3 + 6 = 9. It is sent as a short, so the total must stay within
           // 32767.
           maxEntries = (short)( maxEntries + ilen);
           cs.setString(10, _icmHandle.languageCode());
           cs.setInt(11 ,componentTypeId );
           cs.setShort(12, maxEntries);
           parm.setLobParameters(13);
           _ds.callSP(parm);
           ret = parm.returnCode();
           // The exception carries the SQL state and return code. The catch below rolls back
           // before it propagates.
           if (parm.returnCode() != 0) {
               String sqlState = parm.getState();
               throw new DKUsageError(DKMessageICM.getMessage(3894, ret), 3894, sqlState, ret);
           }
           commitImplicitTransaction();
       }
       catch (Exception e) {
           rollbackImplicitTransaction();
           // DKException instances are rethrown unchanged. Any other exception is logged and
           // replaced by a new DKException that carries only its message.
           if (e instanceof DKException) {
               throw e;
           }

           logger.error(PDKLogUtil.format_msg_exception(e));
           throw new DKException(e.getMessage());
       }
       finally {
           // Errors on close are ignored so they do not replace the outcome of the call.
           try {
               if(cs != null)
                   cs.close();
           }
           catch(Exception e) { }
       }

       if (logger.isEnabled_debug()) {
           logger.debug(
               "- PItemTypeDefImpICM::modifyCompAttrs");
       }
       return ret;
    }

    /**
     * Returns true when any foreign key was added, removed or changed, matching keys by constraint
     * name. Despite its name, areEqual holds true when a difference was found. removedFks and
     * addedFks are filled as a side effect, and either may be null to skip collecting. If both the
     * incoming and stored lists are null, it returns false.
     */
    private boolean isForeignKeyModified(
        DKComponentTypeDefICM compTypeDef,
        Vector removedFks,
        Vector addedFks
        )throws DKException, Exception
    {
        DKComponentTypeDefICM dsCompTypeDef=
           getCompTypeFromItemType(getItemTypeDS(),compTypeDef.getComponentTypeId());

        DKForeignKeyDefICM firstDef;
        DKForeignKeyDefICM firstDefDS;
        boolean found;
        boolean areEqual = false;
        Vector fksSet= compTypeDef.getForeignKeys();

        dkCollection fksRetSet = null;
        if(dsCompTypeDef != null)
            fksRetSet = convertVectorToCollection(dsCompTypeDef.getForeignKeys());
        dkIterator iter;

        //No FKs in the data store yet, all FKs are added
        if(fksSet !=null && fksRetSet==null){
           areEqual = true;
           for (int i=0; i< fksSet.size(); i++){
                    firstDef =(DKForeignKeyDefICM)fksSet.elementAt(i);
               if(addedFks !=null){
                  addedFks.addElement(firstDef);
                    }
           }
           return areEqual;
           }
        //All FKs are deleted
        if(fksSet ==null && fksRetSet!=null){
          areEqual = true;
              iter = fksRetSet.createIterator();
              while(iter.more()) {
                      firstDefDS =(DKForeignKeyDefICM)iter.next();
                      if(removedFks !=null){
                          removedFks.addElement(firstDefDS);
                      }
            }
            return areEqual;
            }
        //There are a few cases here:
        //A FK is deleted, some FKs are added,
        //A FK is modified,
        if(fksSet !=null && fksRetSet!=null){
            //Get the FKs that are deleted
            iter=fksRetSet.createIterator();
            while(iter.more()){//iterate throught the FKs from data store
                             found=false;
                firstDefDS =(DKForeignKeyDefICM)iter.next();
                for(int i=0; i<  fksSet.size(); i++){
                    firstDef =(DKForeignKeyDefICM)fksSet.elementAt(i);
                    if (firstDefDS.getConstraintName().equals(firstDef.getConstraintName())){
                                  found=true;break;
                             }
                 }
                if(!found){
                    if(removedFks !=null){
                             removedFks.addElement(firstDefDS);
                         }
                         areEqual=true;
                 }

          }//while
          //Get the FK that are added
          for(int i=0; i<fksSet.size();i++){
              firstDef =(DKForeignKeyDefICM)fksSet.elementAt(i);
              // The same iterator is shared by all three passes, so it must be reset before each
              // scan of the stored keys. Without the reset, every later key would look new.
              iter.reset();
              found=false;
              while(iter.more()) //iterate throught the FKs from data store
              {
                   firstDefDS =(DKForeignKeyDefICM)iter.next();
                   if (firstDefDS.getConstraintName().equals(firstDef.getConstraintName())){
                              found=true;break;
                          }
                   }
                   if(!found){
                               if(addedFks !=null){
                                   addedFks.addElement(firstDef);
                               }
                               areEqual=true;
                          }
          }
          iter.reset();
          while(iter.more())  {
             firstDefDS =(DKForeignKeyDefICM)iter.next();
             for (int i=0; i< fksSet.size(); i++) {
                firstDef =(DKForeignKeyDefICM)fksSet.elementAt(i);
                        // Names are trimmed only in this pass. A stored and an incoming key with
                        // the same name but differing details yields the stored copy in removedFks
                        // and the incoming one in addedFks, so a change is carried out as a
                        // removal plus an addition.
                        if (firstDefDS.getConstraintName().trim().equals(firstDef.getConstraintName().trim())
                            && !areEquals(firstDef, firstDefDS))
                            {
                       //here means FK are the same, but there are different values for some attributes
                            if(removedFks !=null){
                                 removedFks.addElement(firstDefDS);
                            }
                            if(addedFks !=null){
                                 addedFks.addElement(firstDef);
                            }
                            areEqual=true;
                            break;
                   }
                }
           }
       }

       return areEqual;
    }

    /**
       * Compares two FKs
       *
       */
    private boolean areEquals(
        DKForeignKeyDefICM Fk1,
        DKForeignKeyDefICM Fk2
        ){

    // Two keys are equal only when the constraint name, source and target component type names,
    // target table and schema, delete and update rules, and attribute name pairs all match. The
    // String fields of Fk2 must be non-null.
    Hashtable srcTgt=null;
    String[] sarray1, sarray2;
    Hashtable srcTgt1=null;
        Hashtable p1=null;
        Hashtable p2=null;
    /** First check the names
    *
    */
    if(!Fk2.getConstraintName().equals(Fk1.getConstraintName()))
           return false;
    /** Then check the component type names
    *
    */
    if(!Fk2.getSourceCompTypeName().equals(Fk1.getSourceCompTypeName()))
        return false;

    if(!Fk2.getTargetCompTypeName().equals(Fk1.getTargetCompTypeName()))
        return false;

    if(!Fk2.getTargetTableName().equals(Fk1.getTargetTableName()))
                    return false;

    if(!Fk2.getTargetSchemaName().equals(Fk1.getTargetSchemaName()))
           return false;

    /** Check the RULES area
    *
    */
     if(Fk2.getDeleteRule()!=Fk1.getDeleteRule())
         return false;

     if( Fk2.getUpdateRule()!=Fk1.getUpdateRule())
         return false;

    /** Check the ATTRIBUTE names
    *
    */
     srcTgt=Fk2.getSrcAndTgtAttrNames();
         srcTgt1=Fk1.getSrcAndTgtAttrNames();
         // Each key of Fk1's map must exist in Fk2's map, with equal elements 0 and 1. Both arrays
         // need at least two elements, and elements past index 1 are not compared.
         if(srcTgt.size()!=srcTgt1.size())
            return false;
        p1=srcTgt1;p2=srcTgt;
        Enumeration enu=p1.keys();
        while(enu.hasMoreElements()){
              String key=(String)enu.nextElement();
                Object obj2=p2.get(key);
                if(obj2 == null) {return false;}
                sarray1=(String[])p1.get(key);
                sarray2=(String[])p2.get(key);
                if(!sarray1[0].equals(sarray2[0]))
                 return false;
                  if(!sarray1[1].equals(sarray2[1]))
                  return false;
          }//while
        return true;
    }

}
