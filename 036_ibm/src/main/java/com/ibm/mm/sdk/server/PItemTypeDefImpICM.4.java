package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKXDOClassificationDefICM;
import com.ibm.mm.sdk.common.TextIndexCursorHandlerICM;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkTextIndexICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.PSysAdminUtilICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import java.sql.ResultSet;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

public class PItemTypeDefImpICM
{
  private DKDatastoreICM _ds = null;
  private PDatastoreDefCacheICM _defCache = null;
  private Hashtable _hCompAttrGroup = new Hashtable();

  private boolean isLS_8_3 = true;
  private boolean isLSVersionRetrieved = false;

  /**
   * Runs the item type stored procedure and turns any nonzero return code into a DKUsageError.
   * Codes 7120 and 7917 get their own messages, and every other nonzero code falls through to the
   * generic message.
   */
  private void executeGetItemTypeSP(PSpParmICM sp_parm_) throws DKException, Exception
  {
    int rc;
    this._ds.callSP(sp_parm_);

    rc = sp_parm_.returnCode();

    if (rc != 0)
    {
      try
      {
        // The statement is closed before throwing so a failed call does not leave it open. A
        // failure to close is only logged, so the usage error below is still the one raised.
        sp_parm_.statement().close();
      }
      catch (Exception ex)
      {
        this.logger.info(PDKLogUtil.format_msg_exception(ex));
      }
      String field1 = sp_parm_.getState();

      switch (rc)
      {
      case 7120:
        throw new DKUsageError(
          DKMessageICM.getMessage(3654, rc), 3654, field1, rc);
      case 7917:
        throw new DKUsageError(
          DKMessageICM.getMessage(3721, rc), 3721, field1, rc);
      }

      throw new DKUsageError(
        DKMessageICM.getMessage(3742, rc), 3742, field1, rc);
    }
  }

  /**
   * Element order follows the Hashtable's iteration order, which is unspecified, so callers must
   * not rely on it.
   */
  private dkCollection genItemTypeCollection(Hashtable items)
    throws DKException, Exception
  {
    dkCollection diter = new DKSequentialCollection();

    for (DKItemTypeDefICM item : (Collection<DKItemTypeDefICM>) items.values()) {
      diter.addElement(item);
    }

    return diter;
  }

  /**
   * Context slots used here are 0 (items by id), 2 (items by name) and 4 (collection). A null
   * result set returns without touching them.
   */
  private void getItemTypeInfo(Object[] context, ResultSet rst)
    throws DKException, Exception
  {
    DKItemTypeDefICM item = null;

    if (this.logger.isEnabled_debug()) this.logger.debug("+ PItemTypeDefImpICM::getItemTypeInfo");

    if (rst == null)
    {
      return;
    }

    Hashtable ids = (Hashtable)context[0];
    Hashtable names = (Hashtable)context[2];
    dkCollection diter = (dkCollection)context[4];

    while (rst.next()) {
      int id = rst.getInt(3);
      item = getItemTypeData(rst);
      ids.put(new Integer(id), item);
      // If two rows share a name, the later row replaces the earlier one in this map, while the
      // collection keeps both.
      names.put(item.getName(), item);
      diter.addElement(item);
    }
    if (this.logger.isEnabled_debug()) this.logger.debug("- PItemTypeDefImpICM::getItemTypeInfo");
  }

  private DKItemTypeDefICM getItemTypeData(ResultSet rst)
    throws DKException, Exception
  {
    // getLSVer is called while this flag is false. isLS_8_3 stays true until then, and it decides
    // how column 5 is decoded below.
    if (!this.isLSVersionRetrieved){
      getLSVer();
    }

    DKItemTypeDefICM item = new DKItemTypeDefICM(this._ds);

    String itemTypeName = rst.getString(1);

    int itemTypeId = rst.getInt(3);

    int classification = rst.getShort(4);

    int XDOClassID = rst.getInt(12);

    itemTypeName = PSysAdminUtilICM.mq(itemTypeName);

    item.setName(itemTypeName);
    item.setItemTypeName(itemTypeName);
    item.setDescription(rst.getString(2));
    item.setItemTypeId(itemTypeId);
    item.setClassification((short)classification);

    if (this.isLS_8_3){
      // upper bits hold the default ACL choice, the lowest bit the item level ACL flag
      int acl_int = rst.getShort(5);
    	// For example, a stored value of 5 gives default ACL choice 2 and item level ACL flag 1.
    	item.setDefaultACLChoice((short) (acl_int >> 1));
    	item.setItemLevelACLFlag((short) (acl_int & 1));
    }else{
      item.setItemLevelACLFlag(rst.getShort(5));
    }
    item.setItemTypeACLCode(rst.getInt(6));
    item.setDefaultRMCode(rst.getShort(7));
    item.setDefaultCollCode(rst.getShort(8));
    item.setDefaultPrefchCollCode(rst.getShort(9));
    item.setDefaultRetentionUnit(rst.getShort(10));
    item.setDefaultItemRetention(rst.getInt(11));

    int varl_autolink = rst.getShort(13);
    // Only a value of exactly 1 turns auto link on; any other value leaves the item's default.
    if (varl_autolink == 1) {
      item.setAutoLinkEnable(true);
    }
    item.setAutoLinkSMS(rst.getShort(14));
    item.setVersionControl(rst.getShort(19));

    item.setVersionMax(rst.getShort(20));

    item.setItemEventFlag(rst.getShort(21));

    item.setProcessName(rst.getString(24));

    item.setDefaultPriority(rst.getInt(25));

    // With no classification or no XDO class id, the names are blank and the raw id is kept. A
    // cache miss below ends the same way.
    if ((classification == 0) || (XDOClassID == 0)) {
      item.setXDOClassName("");
      item.setJavaXDOClassName("");
      item.setXDOClassID(XDOClassID);
    }
    else
    {
      DKXDOClassificationDefICM xdoclsDef = this._defCache.getXDOClass(XDOClassID);

      if (xdoclsDef != null) {
        item.setXDOClassName(xdoclsDef.getName());
        item.setJavaXDOClassName(xdoclsDef.getJavaXdoClassName());
        item.setXDOClassID(xdoclsDef.getId());
      } else {
        item.setXDOClassName("");
        item.setJavaXDOClassName("");
        item.setXDOClassID(XDOClassID);
      }
    }

    return item;
  }

  /**
   * Context slots used here are 1 (views by id), 3 (views by name) and 5 (collection). Rows for
   * which no view can be built are skipped.
   */
  private void setComponentViewInfo(Object[] context, Hashtable cache, ResultSet rst)
    throws DKException, Exception
  {
    DKComponentTypeViewDefICM compView = null;
    if (this.logger.isEnabled_debug()) this.logger.debug("+ PItemTypeDefImpICM::setComponentViewInfo");

    Hashtable ctViewIds = (Hashtable)context[1];
    Hashtable cvNames = (Hashtable)context[3];
    dkCollection diter = (dkCollection)context[5];

    while (rst.next()) {
      compView = getComponentViewInfo(cache, rst);

      if (compView != null) {
        ctViewIds.put(new Integer(compView.getComponentViewId()), compView);

        cvNames.put(compView.getName(), compView);
        diter.addElement(compView);
      }
    }
    if (this.logger.isEnabled_debug()) this.logger.debug("- PItemTypeDefImpICM::setComponentViewInfo");
  }

  /**
   * Each row attaches one attribute to a component view already loaded into context slot 1. Rows
   * for an unknown view are logged and skipped, and rows with attribute id 0 are ignored.
   */
  private void setComponentViewAttrInfo(Object[] context_, PTempAttrDefCacheICM itemTypeDefAttrCache, PTempAttrGroupDefCacheICM attrGroupCache, ResultSet rst)
    throws DKException, Exception
  {
    if (this.logger.isEnabled_debug()) this.logger.debug("+ PItemTypeDefImpICM::setComponentViewAttrInfo");

    Hashtable ctViewIds = (Hashtable)context_[1];

    DKComponentTypeViewDefICM compView = null;
    DKComponentTypeAttrGroupDefICM compAttrGroup = null;

    if (rst != null)
    {
      while (rst.next())
      {
        int attrGroupId = rst.getInt(4);
        int attrId = rst.getInt(3);
        int compViewId = rst.getInt(2);

        compView = (DKComponentTypeViewDefICM)ctViewIds.get(new Integer(compViewId));

        if (compView == null)
        {
          if (this.logger.isEnabled_info()) {
            this.logger.info("*************");
            this.logger.info("Could not locate compTypeView in cache for : AttrID : " + attrId + " GroupID : " + 
              attrGroupId + "CompTypeViewID : " + 
              compViewId);
          }

        }
        else if (attrId != 0)
        {
          int compareId = 0;

          // key: component type id in the upper 16 bits, attribute group id in the lower ones
          compareId = compView.getComponentTypeId();

          // For example, component type 3 and group 5 give 3 << 16 | 5 = 196613. Keys stay
          // distinct only while the group id is below 65536.
          compareId <<= 16;
          compareId |= attrGroupId;

          Integer compId = new Integer(compareId);

          compAttrGroup = (DKComponentTypeAttrGroupDefICM)this._hCompAttrGroup.get(compId);
          boolean add = true;

          if (compAttrGroup != null)
          {
            // A cached group is added only if the view has no group with the same name yet.
            add = isUniqueAttrGroup(compView, compAttrGroup);
            if (add)
            {
              compView.addAttrGroup(compAttrGroup);
              compView.setEntityAttrGroupRetrieved(true);
            }

          }
          else
          {
            DKAttrGroupDefICM genAttrGroup = null;
            DKAttrDefICM attr = null;

            attr = getComponentViewAttrInfo(rst, itemTypeDefAttrCache);

            // Group id 0 means the attribute belongs to the view itself rather than to a group.
            if (attrGroupId == 0)
            {
              compView.addAttr(attr);
            }
            else
            {
              Vector compViewAttrGroups = compView.getAttrGroups(95);

              boolean found_attrgrp_in_cl = false;
              int listSize = 0;

              if (compViewAttrGroups != null)
              {
                listSize = compViewAttrGroups.size();
              }

              // Reuse the view's existing group with this id, so later rows of the same group add
              // to one object.
              for (int z = 0; (!found_attrgrp_in_cl) && (z < listSize); z++)
              {
                compAttrGroup = (DKComponentTypeAttrGroupDefICM)compViewAttrGroups.elementAt(z);

                if (attrGroupId == compAttrGroup.getID())
                {
                  found_attrgrp_in_cl = true;
                }
              }

              if (!found_attrgrp_in_cl)
              {
                // Without a temporary group cache, the definition comes from the datastore
                // definition cache.
                if (attrGroupCache == null)
                {
                  genAttrGroup = this._defCache.getAttrGroup(attrGroupId);
                }
                else {
                  genAttrGroup = attrGroupCache.getAttrGroup(attrGroupId);
                }

                compAttrGroup = new DKComponentTypeAttrGroupDefICM(this._ds);

                getGenericAttrGroupInfo(compAttrGroup, genAttrGroup, false);

                compAttrGroup.setComponentTypeId(compView.getComponentViewId());
                compAttrGroup.setComponentTypeName(compView.getName());
                compAttrGroup.setRetrieved(true);
                compAttrGroup.setIsView(true);
                compView.addAttrGroup(compAttrGroup);
                // A fresh list is set here so the addAttr call below starts from an empty group.
                compAttrGroup.setAttrs(new Vector());
              }

              compAttrGroup.addAttr(attr);

            }

            String compValue = attr.getViewCompareValue();

            short compOperator = attr.getViewOperator();

            // The view's filter attribute is the last row that has both a compare value and a
            // nonzero operator.
            if ((compValue != null) && 
              (compValue.length() != 0) && (compOperator != 0))
            {
              compView.setFilterAttrName(attr.getName());

              if (this.logger.isEnabled_debug()) {
                this.logger.debug("PItemTypeDefImpICM::setComponentViewAttrInfoInfo() - set Filter Attr : " + attr.getName());

                this.logger.debug("compare Value : " + compValue);
                this.logger.debug("compare Operator : " + compOperator);
              }

            }

            compView.setEntityAttrRetrieved(true);
            compView.setEntityAttrGroupRetrieved(true);
            compView.setComponentModified(false);
          }
        }
      }
    }
    if (this.logger.isEnabled_debug()) this.logger.debug("- PItemTypeDefImpICM::setComponentViewAttrInfo");
  }

  /**
   * Names are compared ignoring case. Groups with a null or empty name never count as duplicates,
   * and a view with no group list always yields true.
   */
  private boolean isUniqueAttrGroup(DKComponentTypeViewDefICM compView, DKComponentTypeAttrGroupDefICM compAttrGroup)
    throws DKException, Exception
  {
    Vector compViewAttrGroups = compView.getAttrGroups(95);

    DKComponentTypeAttrGroupDefICM compAttrGroup3 = null;
    int listSize = 0;
    boolean unique = true;
    String attrGroupName = null;

    if (compViewAttrGroups != null)
    {
      listSize = compViewAttrGroups.size();
    }

    for (int z = 0; unique && (z < listSize); z++) {
      compAttrGroup3 = (DKComponentTypeAttrGroupDefICM)compViewAttrGroups.elementAt(z);

      attrGroupName = compAttrGroup3.getName();

      if ((attrGroupName != null) && 
        (attrGroupName.length() != 0) && 
        (attrGroupName.equalsIgnoreCase(compAttrGroup.getName())))
      {
        unique = false;
      }

    }

    return unique;
  }

  /**
   * Context slots used here are 0 (item type views by id), 1 (component views by id), 2 (views by
   * name), 4 (collection) and 5 (child views). The cache maps item type id to item type.
   */
  private void setItemTypeViewInfo(Object[] context, Hashtable cache, ResultSet rst)
    throws DKException, Exception
  {
    if (this.logger.isEnabled_debug()) this.logger.debug("+ PItemTypeDefImpICM::setItemTypeViewInfo");

    Hashtable ctViews = (Hashtable)context[1];
    Hashtable itViews = (Hashtable)context[0];
    Hashtable itvNames = (Hashtable)context[2];
    dkCollection diter = (dkCollection)context[4];
    dkCollection childViewCollection = (dkCollection)context[5];

    while (rst.next()) {
      DKComponentTypeViewDefICM compView = null;
      DKItemTypeViewDefICM itemTypeView = null;
      DKItemTypeDefICM itemType = null;

      int compViewId = rst.getInt(3);

      compView = (DKComponentTypeViewDefICM)ctViews.get(new Integer(compViewId));

      if (compView == null) {
        continue;
      }
      getItemTypeViewInfo(compView, rst);

      int itemTypeId = compView.getItemTypeId();

      itemType = (DKItemTypeDefICM)cache.get(new Integer(itemTypeId));

      // Root views are registered even when their item type is missing from the cache.
      if (compView.isRoot()) {
        itViews.put(new Integer(compView.getItemTypeViewId()), compView);

        itvNames.put(compView.getName(), compView);
        diter.addElement(compView);
      }
      if (itemType == null)
      {
        continue;
      }
      compView.setItemTypeName(itemType.getName());
      compView.setItemTypeId(itemTypeId);

      // Only a view with parent id 0 is treated as an item type view; it takes its settings from
      // the item type.
      if (compView.getParentId() == 0) {
        itemTypeView = (DKItemTypeViewDefICM)compView;

        itemTypeView.setClassification(itemType.getClassification());

        itemTypeView.setDefaultCollCode(itemType.getDefaultCollCode());

        itemTypeView.setDefaultRMCode(itemType.getDefaultRMCode());

        itemTypeView.setXDOClassName(itemType.getXDOClassName());
        itemTypeView.setJavaXDOClassName(itemType.getJavaXDOClassName());
        itemTypeView.setXDOClassID(itemType.getXDOClassID());

        itemTypeView.setParentId(0);

        itemTypeView.setVersionControl(itemType.getVersionControl());
        itemTypeView.setVersionMax(itemType.getVersionMax());
        itemTypeView.setVersioningType(itemType.getVersioningType());
        itemTypeView.setProcessName(itemType.getProcessName());
        itemTypeView.setDefaultPriority(itemType.getDefaultPriority());

        setChildViews(itemTypeView, childViewCollection);

        Vector itemTypeV = itemType.getItemTypeViewFromMemory();

        // This check runs before addItemTypeView, so the first view loaded for an item type
        // becomes its active view.
        if ((itemTypeV == null) || (itemTypeV.size() == 0)) {
          this._defCache.setActiveItemTypeViewInternal(itemType, itemTypeView);
        }

        itemType.addItemTypeView(itemTypeView);
      }
    }

    if (this.logger.isEnabled_debug()) this.logger.debug("- PItemTypeDefImpICM::setItemTypeViewInfo");
  }

  /**
   * Context slots used here are 0 (item types by id) and 1 (component types by id). Entries for
   * component types not in the cache are skipped.
   */
  private void setTextIndexDefInfo(Object[] context_, Object[] context2_, ResultSet rs) throws DKException, Exception
  {
    if (this.logger.isEnabled_debug()) this.logger.debug("+ PItemTypeDefImpICM::setTextIndexDefInfo");

    Hashtable itemTypeCache = (Hashtable)context_[0];
    Hashtable componentTypeCache = (Hashtable)context_[1];
    TextIndexCursorHandlerICM textIndexHandler = new TextIndexCursorHandlerICM(this._ds.getDBType());

    textIndexHandler.cursor(rs);

    for (int i = 0; i < textIndexHandler.textIndexes(); i++)
    {
      dkTextIndexICM txtDef = textIndexHandler.textIndex(i);

      int compTypeId = textIndexHandler.componentTypeId(i);

      String colName = textIndexHandler.columnName(i);

      DKComponentTypeDefICM compTypeDef = (DKComponentTypeDefICM)componentTypeCache.get(new Integer(compTypeId));

      if (compTypeDef == null) {
        continue;
      }
      int itemTypeId = compTypeDef.getItemTypeId();

      int attrId = getAttrIdFromColumnName(colName);

      Object attrRef = null;

      // A TIEREF column maps to attribute 20, which is looked up in RESOURCETEXT first and then in
      // DOCCHILDATTRS.
      if (colName.equals("TIEREF"))
      {
        DKAttrGroupDefICM attrGrp = (DKAttrGroupDefICM)compTypeDef.getAttrGroup("RESOURCETEXT");

        DKAttrGroupDefICM attrGrp2 = (DKAttrGroupDefICM)compTypeDef.getAttrGroup("DOCCHILDATTRS");

        Vector vAttrs = null;
        Vector vAttrs2 = null;

        if (attrGrp != null)
        {
          vAttrs = attrGrp.getAttrs(90);
        }

        attrRef = getAttrFromGroup(vAttrs, attrId);

        if (attrRef == null)
        {
          if (attrGrp2 != null)
          {
            vAttrs2 = attrGrp2.getAttrs(90);
          }

          attrRef = getAttrFromGroup(vAttrs2, attrId);
        }
      }
      else {
        attrRef = compTypeDef.getAttr(attrId);
      }

      if (null != attrRef) {
        ((DKAttrDefICM)attrRef).setTextIndex(txtDef);
      }
      if (colName.equals("TIEREF"))
      {
        ((DKItemTypeDefICM)itemTypeCache.get(new Integer(itemTypeId))).setTextIndex(txtDef);
      }

      // Views are updated only when views were passed in and the attribute was found on the
      // component type.
      if ((attrRef != null) && (context2_ != null)) {
        processTextIndexViewDefInfo(context2_, txtDef, compTypeId, colName);
      }

    }

    if (this.logger.isEnabled_debug()) this.logger.debug("- PItemTypeDefImpICM::setTextIndexDefInfo");
  }

  /**
   * Returns the first attribute in the list with the given id. A null list or no match returns
   * null.
   */
  DKAttrDefICM getAttrFromGroup(Vector aList, int id)
  {
    int bound;
    if (aList == null) {
      return null;
    }

    bound = aList.size();

    for (int i = 0; i < bound; i++) {
      DKAttrDefICM attr = (DKAttrDefICM)aList.elementAt(i);
      if (attr.getId() == id)
        return attr;
    }
    return null;
  }

  private void setTextIndexDefInfoForView(Object[] context2_, ResultSet rs)
    throws DKException, Exception
  {
    if (this.logger.isEnabled_debug()) this.logger.debug("+ PItemTypeDefImpICM::setTextIndexDefInfoForView");
    TextIndexCursorHandlerICM textIndexHandler = new TextIndexCursorHandlerICM(this._ds.getDBType());

    textIndexHandler.cursor(rs);
    for (int i = 0; i < textIndexHandler.textIndexes(); i++)
    {
      processTextIndexViewDefInfo(context2_, textIndexHandler.textIndex(i), textIndexHandler.componentTypeId(i), textIndexHandler.columnName(i));
    }

    if (this.logger.isEnabled_debug()) this.logger.debug("- PItemTypeDefImpICM::setTextIndexDefInfoForView");
  }

  /**
   * Every component type view whose component type id equals hashId gets the text index, not just
   * the first one.
   */
  private void processTextIndexViewDefInfo(Object[] context2_, dkTextIndexICM txtDef, int hashId, String colName)
    throws DKException, Exception
  {
    Hashtable itemTypeViewCache = (Hashtable)context2_[0];
    Hashtable componentTypeViewCache = (Hashtable)context2_[1];
    DKItemTypeViewDefICM itemTypeViewDef = null;
    int itemTypeViewId = -1;
    for (DKComponentTypeViewDefICM ctvDef : (Collection<DKComponentTypeViewDefICM>) componentTypeViewCache.values()) {

      int compTypeId = ctvDef.getComponentTypeId();

      if (compTypeId != hashId) {
        continue;
      }
      int attrId = getAttrIdFromColumnName(colName);

      Object attrRef = null;

      if (colName.equals("TIEREF"))
      {
        DKAttrGroupDefICM attrGrp = (DKAttrGroupDefICM)ctvDef.getAttrGroup("RESOURCETEXT");

        DKAttrGroupDefICM attrGrp2 = (DKAttrGroupDefICM)ctvDef.getAttrGroup("DOCCHILDATTRS");

        Vector vAttrs = null;
        Vector vAttrs2 = null;

        if (attrGrp != null)
        {
          vAttrs = attrGrp.getAttrs(90);
        }

        attrRef = getAttrFromGroup(vAttrs, attrId);

        if (attrRef == null)
        {
          if (attrGrp2 != null)
          {
            vAttrs2 = attrGrp2.getAttrs(90);
          }

          attrRef = getAttrFromGroup(vAttrs2, attrId);
        }
      }
      else
      {
        attrRef = ctvDef.getAttr(attrId);
      }

      if (null != attrRef) {
        ((DKAttrDefICM)attrRef).setTextIndex(txtDef);
      }
      if (colName.equals("TIEREF"))
      {
        itemTypeViewId = ctvDef.getItemTypeViewId();
        itemTypeViewDef = (DKItemTypeViewDefICM)itemTypeViewCache.get(new Integer(itemTypeViewId));

        itemTypeViewDef.setTextIndex(txtDef);
      }
      
    }
  }

  /**
   * A null attribute collection makes this a no-op. Only entries for compTypeId are applied, and
   * within them the first attribute with the matching int id.
   */
  private void setTextIndexDefInfo(dkCollection attrs, int compTypeId, ResultSet rs) throws DKException, Exception
  {
    if (attrs == null) {
      return;
    }

    TextIndexCursorHandlerICM textIndexHandler = new TextIndexCursorHandlerICM(this._ds.getDBType());

    textIndexHandler.cursor(rs);

    int cmpctId = -1;

    String colName = null;
    int attrId = -1;
    dkIterator diterator;
    for (int i = 0; i < textIndexHandler.textIndexes(); i++)
    {
      dkTextIndexICM txtDef = textIndexHandler.textIndex(i);

      cmpctId = textIndexHandler.componentTypeId(i);

      colName = textIndexHandler.columnName(i);

      if (cmpctId != compTypeId) {
        continue;
      }

      attrId = getAttrIdFromColumnName(colName);

      // only the attribute whose id matches the column gets the text index
      DKAttrDefICM attrRef = null;
      for (diterator = attrs.createIterator(); diterator.more(); ) {
        DKAttrDefICM candidate = (DKAttrDefICM)diterator.next();
        if (attrId == candidate.getIntId())
        {
          attrRef = candidate;
          break;
        }
      }

      if (null != attrRef)
        attrRef.setTextIndex(txtDef);
    }
  }

  /**
   * TIEREF maps to 20. Any other name must carry the numeric id after its first four characters,
   * so a name like ATTR1005 gives 1005. A non-numeric suffix throws NumberFormatException, and a
   * name shorter than four characters throws StringIndexOutOfBoundsException.
   */
  private int getAttrIdFromColumnName(String colName)
    throws DKException, Exception
  {
    int attrId = -1;
    if (colName.equals("TIEREF")) {
      attrId = 20;
    }
    else
    {
      attrId = Integer.parseInt(colName.substring(4));

    }

    return attrId;
  }
}
