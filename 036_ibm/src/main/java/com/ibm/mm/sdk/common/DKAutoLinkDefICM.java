/*
 * Holds one auto-link definition: a source and target entity, link type, attribute, attribute
 * group and sequence number, each kept as a name, a numeric ID or both. Getters fill in a missing
 * value on demand, looking an ID up from its name or a name from its ID through the datastore
 * definition or its extension, which _init fetches whenever those handles are still null. Lookup
 * failures are swallowed, so a getter then returns the unresolved value (-1, 0 or null). add,
 * update and delete hand this whole object to the extension, which reads its fields through these
 * getters.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDatastoreDefExtICM;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.Serializable;

public class DKAutoLinkDefICM implements DKMessageIdICM, DKConstantICM ,Serializable{

   //---------------------------------------------------------------------
   // constructors
   //---------------------------------------------------------------------
   public DKAutoLinkDefICM() {
   }

   /**
    * The datastore handles start null, so _init always runs here; any failure is ignored and
    * lookups retry on the next getter call.
    */
   public DKAutoLinkDefICM(dkDatastore ds) {
      _ds = ds;
      try {
         if (_dsDef==null)
            _init();
      }
      catch (DKException ex) {
      }
      catch (Exception ex) {
      }
   }

   /**
    * Only names are stored; every ID stays at its unresolved default until a getter resolves it.
    */
   public DKAutoLinkDefICM(dkDatastore ds, String sourceEntityName, String linkType, String attrName) {
      _sourceEntityName = sourceEntityName;
      _linkType = linkType;
      _attrName = attrName;
      _ds = ds;
      try {
         if (_dsDef==null)
            _init();
      }
      catch (DKException ex) {
      }
      catch (Exception ex) {
      }
   }

   /**
    * Copies every field, including the transient handles and _action; the datastore and definition
    * objects are shared by reference with the original, not duplicated.
    */
   public DKAutoLinkDefICM(DKAutoLinkDefICM org) {
      _ds = org._ds;
      _dsDef = org._dsDef;
      _ext = org._ext;
      _srcItemTypeId = org._srcItemTypeId;
      _srcCompTypeId = org._srcCompTypeId;
      _tgtItemTypeId = org._tgtItemTypeId;
      _tgtCompTypeId = org._tgtCompTypeId;
      _linkTypeId = org._linkTypeId;
      _attrId = org._attrId;
      _attrGroupId = org._attrGroupId;
      _seqNum = org._seqNum;
      _action = org._action;
      _attrName = org._attrName;
      _attrGroupName = org._attrGroupName;
      _linkType = org._linkType;
      _targetEntityName = org._targetEntityName;
      _sourceEntityName = org._sourceEntityName;
   }

   /**
    * Same as the three-name constructor, plus the attribute group name that getAttrGroupId
    * resolves later.
    */
   public DKAutoLinkDefICM(dkDatastore ds, String sourceEntityName, String linkType, String attrName,
                           String attrGroupName) {
      _sourceEntityName = sourceEntityName;
      _linkType = linkType;
      _attrName = attrName;
      _attrGroupName = attrGroupName;
      _ds = ds;
      try {
         if (_dsDef==null)
            _init();
      }
      catch (DKException ex) {
      }
      catch (Exception ex) {
      }
   }

   /**
    * Sets the seven IDs at once and leaves names and the sequence number untouched.
    */
   private void setAll(int srcItemID, int srcCompID, int tgtItemID, int tgtCompID, int linkTypeID, int attrID, int attrgrpID) {
      _srcItemTypeId = srcItemID;
      _srcCompTypeId = srcCompID;
      _tgtItemTypeId = tgtItemID;
      _tgtCompTypeId = tgtCompID;
      _linkTypeId = linkTypeID;
      _attrId = attrID;
      _attrGroupId = attrgrpID;
   }

   /**
    * Initialize with a DB2 Information Integrator for Content data store.
    *
    * @param   ds - a dkDatastore containing an open connection to the DB2 Information Integrator for Content system.
    */
   public void setDatastore(dkDatastore ds) {
      // Unlike the constructors, this reloads the handles unconditionally, so switching datastores
      // refreshes them; errors are logged instead of thrown.
      _ds = ds;
      try {
         _init();
      }
      catch (Exception ex) {
        DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
      }
   }

   /**
    * Get the datastore containing an open connection to the DB2 Information Integrator for Content system.
    *
    * @return          a dkDatastore containing an open connection to the DB2 Information Integrator for Content
    *                  system.
    */
   public dkDatastore getDatastore() {
      return _ds;
   }

   public void add()
      throws DKException,Exception
   {
      // If _ds is null, _init leaves _ext null and the following call throws NullPointerException
      // to the caller.
      if (_ext == null)
         _init();
      _ext.addAutoLink(this);
   }
   public void update()
      throws DKException,Exception
   {
      if (_ext == null)
         _init();
      _ext.updateAutoLink(this);
   }

   public void delete()
      throws DKException,Exception
   {
      if (_ext == null)
         _init();
      _ext.deleteAutoLink(this);
   }

   public void setSourceEntityId(int source) {
      _srcItemTypeId = source;
   }

   /**
    * Both the item type ID and the component type ID are resolved from the same source name when
    * they are zero or below; only the item ID is returned, so getSourceCompTypeId shows a
    * looked-up value only after this call has run.
    */
   public int getSourceEntityId() {
      try {
         if (_dsDef == null)
            _init();
         if (_srcItemTypeId<=0)
            _srcItemTypeId = _ext.retrieveID((short) 2,_sourceEntityName);
         if (_srcCompTypeId<=0)
            _srcCompTypeId = _ext.retrieveID((short) 5,_sourceEntityName);
      }
      catch (DKException ex) {
      }
      catch (Exception ex) {
      }
      return _srcItemTypeId;
   }

   public void setTargetEntityId(int target) {
      _tgtItemTypeId = target;
   }

   /**
    * The other object's values are read through its getters, which may trigger its lookups, while
    * this object's fields are read directly and unresolved -1s stay -1. Because && evaluates left
    * to right, getSourceEntityId runs before getSourceCompTypeId and fills in the other's
    * component ID first; a mismatch on an earlier term skips all later lookups.
    */
   public boolean compare(DKAutoLinkDefICM autolinkdef) {

      if (  (_srcItemTypeId == autolinkdef.getSourceEntityId())  &&
            (_tgtItemTypeId == autolinkdef.getTargetEntityId())  &&
            (_srcCompTypeId == autolinkdef.getSourceCompTypeId()) &&
            (_tgtCompTypeId == autolinkdef.getTargetCompTypeId()) &&
            (_attrId == autolinkdef.getAttributeId())  &&
            (_attrGroupId == autolinkdef.getAttrGroupId())  &&
            (_linkTypeId == autolinkdef.getLinkTypeId()) &&
            (_seqNum == autolinkdef.getSequenceNo()) )
         return true;
      else
         return false;
   }

   /**
    * Mirrors getSourceEntityId for the target name, filling both target IDs and returning the item
    * type ID.
    */
   public int getTargetEntityId() {
      try {
         if (_dsDef == null)
            _init();
         if (_tgtItemTypeId <=0)
            _tgtItemTypeId = _ext.retrieveID((short) 2,_targetEntityName);
         if (_tgtCompTypeId <=0)
            _tgtCompTypeId = _ext.retrieveID((short) 5,_targetEntityName);
      }
      catch (DKException ex) {
      }
      catch (Exception ex) {
      }
      return _tgtItemTypeId;
   }

   public void  setTargetEntityName(String name) {
      _targetEntityName = name;
   }

   /**
    * Unlike getSourceEntityName, the name is resolved from the target component type ID, not the
    * item type ID, and a non-null cached name returns before _init runs.
    */
   public String getTargetEntityName() {
      if (_targetEntityName != null)
         return _targetEntityName; //it was already retrieved with this instance
      try {
         if (_dsDef == null)
            _init();
         if (_targetEntityName==null || _targetEntityName.length()==0)
            if (_tgtCompTypeId > 0) {
               _targetEntityName = _ext.retrieveName((short) 5,_tgtCompTypeId);
            }
      }
      catch (DKException ex) {
      }
      catch (Exception ex) {
      }
      return _targetEntityName;
   }

   public void  setSourceEntityName(String name) {
      _sourceEntityName = name;
   }

   /**
    * A name is looked up only when it is null or empty and the source item type ID is positive.
    */
   public String getSourceEntityName() {
      try {
         if (_dsDef == null)
            _init();
         if (_sourceEntityName==null || _sourceEntityName.length()==0) {
            if (_srcItemTypeId > 0)
               _sourceEntityName = _ext.retrieveName((short) 2,_srcItemTypeId);
         }
      }
      catch (DKException ex) {
      }
      catch (Exception ex) {
      }
      return _sourceEntityName;
   }

   public void setSourceCompTypeId(int sourceComp) {
      _srcCompTypeId = sourceComp;
   }
   public int getSourceCompTypeId() {
      return _srcCompTypeId;
   }

   public void setTargetCompTypeId(int targetComp) {
      _tgtCompTypeId = targetComp;
   }
   public int getTargetCompTypeId() {
      return _tgtCompTypeId;
   }

   public void setLinkTypeId(int linkId) {
      _linkTypeId = linkId;
   }
   /**
    * Only exactly -1 triggers the lookup; 0 or another negative value set through setLinkTypeId is
    * returned as is.
    */
   public int getLinkTypeId() {
      try {
         if (_dsDef == null)
            _init();
         if (_linkTypeId==-1 && _linkType != null && _linkType.length() > 0)
            _linkTypeId = _dsDef.retrieveLinkType(_linkType).getCode();
      }
      catch (DKException ex) {
      }
      catch (Exception ex) {
      }
      return _linkTypeId;
   }

   public void setLinkType(String linkType) {
      _linkType = linkType;
      _linkTypeId = -1;  //will retrieve upon getLinkTypeId() request
   }
   /**
    * The reverse lookup needs a positive ID; with neither name nor ID the result stays null.
    */
   public String getLinkType() {
      try {
         if (_dsDef == null)
            _init();
         if (_linkType == null || _linkType.length() == 0)
            if (_linkTypeId > 0)
                _linkType = _dsDef.getLinkTypeNameByID(_linkTypeId);
      }
      catch (DKException ex) {
      }
      catch (Exception ex) {
      }
      return _linkType;
   }

   public void setAttributeName(String attr) {
      _attrName = attr;
   }

   /**
    * Resolves the name from a positive attribute ID only when no name is stored.
    */
   public String getAttributeName() {
      try {
         if (_dsDef == null)
            _init();
         if (_attrName==null || _attrName.length()==0)
            if (_attrId > 0)
               _attrName = _dsDef.getAttrNameByID(_attrId);
      }
      catch(DKException ex) {
      }
      catch(Exception ex) {
      }
      return _attrName;
   }

   public void setAttributeId(int attrId) {
      _attrId = attrId;
   }
   /**
    * As with the link type, only the -1 default triggers resolving the name to an ID.
    */
   public int getAttributeId() {
      try {
         if (_dsDef == null)
            _init();
         if (_attrId==-1 && _attrName != null && _attrName.length() > 0)
            _attrId = _dsDef.getAttrIdByName(_attrName);
      }
      catch (DKException ex) {
      }
      catch (Exception ex) {
      }
      return _attrId;
   }

   public void setAttrGroupName(String attrgrp) {
      _attrGroupName = attrgrp;
   }

   public String getAttrGroupName() {
      try {
         if (_dsDef == null)
            _init();
         if (_attrGroupName==null || _attrGroupName.length()==0) {
            if (_attrGroupId > 0)
               _attrGroupName = _dsDef.getAttrGroupNameById(_attrGroupId);
         }
      }
      catch (DKException ex) {
      }
      catch (Exception ex) {
      }
      return _attrGroupName;
   }

   public void setAttrGroupId(int attrgrpId) {
      _attrGroupId = attrgrpId;
   }
   /**
    * Here any value of zero or below triggers the lookup, because this field's default is 0 rather
    * than -1.
    */
   public int getAttrGroupId() {
      try {
         if (_dsDef == null)
            _init();
         if (_attrGroupId<=0 && _attrGroupName != null && _attrGroupName.length() > 0)
            _attrGroupId = _ext.retrieveID((short) 6,_attrGroupName);
      }
      catch (DKException ex) {
      }
      catch (Exception ex) {
      }
      // A lookup that returns -1 is stored as 0, so the getter never returns -1.
      if (_attrGroupId==-1)
         _attrGroupId = 0;        // Zero indicates no attribute group.
      return _attrGroupId;
   }

   public int getSequenceNo() {
      return _seqNum;
   }

   /**
    * The short is widened to int by getSequenceNo; compare matches it against the other's value,
    * and it stays -1 unless set.
    */
   public void setSequenceNo(short seqNo) {
      _seqNum = seqNo;
   }


   /**
    * If _ds is null, both handles stay null and callers' later dereferences fail inside their own
    * catch blocks. A datastore whose definition or extension is of another type throws
    * ClassCastException here.
    */
   private void _init()
     throws DKException ,Exception  {
      if (_ds != null) {
         _dsDef = (DKDatastoreDefICM) _ds.datastoreDef();
         _ext = (PDatastoreDefExtICM) _ds.getExtension("PDatastoreDefImpICM");
      }
   }

   /**
    * Connection handles are transient, so a deserialized instance has none until setDatastore is
    * called; until then its lookups fail quietly.
    */
   private transient  dkDatastore  _ds=null;
   private transient DKDatastoreDefICM _dsDef = null;
   private transient PDatastoreDefExtICM    _ext    = null;
   /**
    * -1 marks an ID not yet resolved from its name.
    */
   private int _srcItemTypeId = -1;
   private int _srcCompTypeId = -1;
   private int _tgtItemTypeId = -1;
   private int _tgtCompTypeId = -1;
   private int _linkTypeId    = -1;
   private int _attrId        = -1;
   /**
    * 0 means no attribute group, unlike the -1 default of the other IDs.
    */
   private int _attrGroupId   = 0;
   private short _seqNum       = -1;
   private int _action = -1;
   private String _attrName=null;
   private String _attrGroupName=null;
   private String _linkType = null;
   private String _targetEntityName=null;
   private String _sourceEntityName=null;

   private final static String copyright =

   "\n\n"+
   "Licensed Materials - Property of IBM\n"+
   "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
   "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"+
   "US Government Users Restricted Rights - Use, duplication or\n"+
   "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

   private dkLog logger = 
      new PLogAccessorICM(getDatastore(),
                          DKAutoLinkDefICM.class.getName()).getLogger();
}
