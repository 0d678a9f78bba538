package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKTextIndexDefICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import java.util.Vector;

/**
 * Compares in-memory component type definitions with those from getItemTypeDS to find children and
 * attributes that were added, deleted or changed.
 */
public class PItemTypeDefImpICM
{
  private PDatastoreDefCacheICM _defCache = null;
  /**
   * Defaults to true until getLSVer has been called.
   */
  private boolean isLS_8_3 = true;
  private boolean isLSVersionRetrieved = false;

  private boolean areTextIndexEqual(DKTextIndexDefICM textIndex1, DKTextIndexDefICM textIndex2)
    throws DKException
  {
    int ccsid2 = textIndex2.getIndexCCSID();
    int ccsid1 = textIndex1.getIndexCCSID();

    // A CCSID of -1 on either side does not count as a change. Any other CCSID difference throws
    // instead of returning false, and this check runs before every other field.
    if ((ccsid2 != ccsid1) && (ccsid2 != -1) && (ccsid1 != -1)) {
      throw new DKException(new StringBuffer().append(DKMessageICM.getMessage(5110)).append(" CCSID not updatable").toString(), 5110);
    }

    // Checks run in this order. A difference in model CCSID, min changes or commit count returns
    // false before the language code check can throw.
    if (textIndex2.getModelCCSID() != textIndex1.getModelCCSID()) {
      return false;
    }
    if (textIndex2.getMinChanges() != textIndex1.getMinChanges()) {
      return false;
    }
    if (textIndex2.getCommitCount() != textIndex1.getCommitCount()) {
      return false;
    }
    if (!checkStringDataEqual(textIndex2.getIndexLangCode(), textIndex1.getIndexLangCode())) {
      throw new DKException(new StringBuffer().append(DKMessageICM.getMessage(5110)).append(", LangCode not updatable").toString(), 5110);
    }

    if (textIndex2.getFormat() != textIndex1.getFormat()) {
      return false;
    }
    if (!checkStringDataEqual(textIndex2.getUpdateFrequency(), textIndex1.getUpdateFrequency())) {
      return false;
    }
    if (!checkStringDataEqual(textIndex2.getIndexDir(), textIndex1.getIndexDir()))
      return false;
    if (!checkStringDataEqual(textIndex2.getWorkingDir(), textIndex1.getWorkingDir())) {
      return false;
    }
    if (!checkStringDataEqual(textIndex2.getModelName(), textIndex1.getModelName())) {
      return false;
    }
    if (!checkStringDataEqual(textIndex2.getModelFile(), textIndex1.getModelFile()))
      return false;
    if (!checkStringDataEqual(textIndex2.getUDFName(), textIndex1.getUDFName()))
      return false;
    if (!checkStringDataEqual(textIndex2.getUDFSchema(), textIndex1.getUDFSchema())) {
      return false;
    }
    return true;
  }

  // A null string and an empty string count as equal.
  private boolean checkStringDataEqual(String string1, String string2)
  {
    if ((string1 == null) && (string2 == null))
      return true;
    if (((string1 == null) && (string2 != null) && (string2.length() != 0)) || ((string1 != null) && (string1.length() != 0) && (string2 == null)))
    {
      return false;
    }if ((string1 != null) && (string2 != null) && (!string1.equals(string2)))
    {
      return false;
    }

    return true;
  }

  private boolean areAttrGrpsEqual(DKAttrGroupDefICM attrGroup1, DKAttrGroupDefICM attrGroup2)
    throws DKException, Exception, DKUsageError
  {
    Vector attrs1 = attrGroup1.getAttrs(92);
    Vector attrs2 = attrGroup2.getAttrs(92);

    boolean found = false;
    if ((attrs1 == null) && (attrs2 == null))
      return true;
    if (((attrs1 == null) && (attrs2 != null)) || ((attrs1 != null) && (attrs2 == null)))
    {
      return false;
    }if (!(this.isLSVersionRetrieved))
      getLSVer();
    // The reference settings are compared only when both groups are reference groups and isLS_8_3
    // holds.
    if ((this.isLS_8_3) && (attrGroup1.isReferenceAttributeGroup()) && (attrGroup2.isReferenceAttributeGroup()))
    {
      if (attrGroup1.getReferenceSequenceNumber() != attrGroup2.getReferenceSequenceNumber())
        return false;
      if (attrGroup1.isRefFlagSet() != attrGroup2.isRefFlagSet())
        return false;
      if (attrGroup1.getRefDeleteRule() != attrGroup2.getRefDeleteRule())
      {
        return false;
      }

    }

    // The sizes are already equal, so if every member of the first group finds a partner with the
    // same group member ID, the sets match. When member IDs repeat, the first partner found is
    // used.
    if (attrs1.size() != attrs2.size())
    {
      return false;
    }

    for (int i = 0; i < attrs1.size(); ++i) {
      DKAttrDefICM attr1 = (DKAttrDefICM)attrs1.elementAt(i);
      for (int j = 0; j < attrs2.size(); ++j) {
        DKAttrDefICM attr2 = (DKAttrDefICM)attrs2.elementAt(j);
        if (attr2.getGroupMemberId() == attr1.getGroupMemberId()) {
          if (!(areAttrsEqual(attr1, attr2))) {
            return false;
          }
          found = true;
          break;
        }

      }

      if (!(found))
      {
        return false;
      }found = false;
    }
    return true;
  }

  private boolean checkComponentModified(DKComponentTypeDefICM compTypeDef)
    throws DKException, Exception, DKUsageError
  {
    DKItemTypeDefICM itemTypeDef = getItemTypeDS();
    DKComponentTypeDefICM storedCompTypeDef = getCompTypeFromItemType(itemTypeDef, compTypeDef.getComponentTypeId());
    // Returns false when there is no stored counterpart, so a new component is never reported as
    // modified.
    if ((storedCompTypeDef == null) || (compTypeDef == null))
    {
      return false;
    }if (!(storedCompTypeDef.getDescription().equals(compTypeDef.getDescription())))
    {
      return true;
    }if (storedCompTypeDef.getCardinalityMax() != compTypeDef.getCardinalityMax())
    {
      return true;
    }if (storedCompTypeDef.getCardinalityMin() != compTypeDef.getCardinalityMin())
    {
      return true;
    }if (storedCompTypeDef.getDeleteRule() != compTypeDef.getDeleteRule())
    {
      // The incoming definition's delete rule is reset to the stored value before throwing, so the
      // caller's object no longer holds the rejected change.
      compTypeDef.setDeleteRule(storedCompTypeDef.getDeleteRule());
      throw new DKException(new StringBuffer().append(DKMessageICM.getMessage(5110)).append("( Delete Rule Updation )").toString(), 5110);
    }

    // For classification 2, a root that becomes text searchable passes the flag down to its
    // class-2 children. A root that drops text search while the item type keeps it is rejected.
    if (itemTypeDef.getClassification() == 2) {
      if ((compTypeDef.isRoot()) && (compTypeDef.isTextSearchable()) && (itemTypeDef.isTextSearchable() == false))
      {
        Vector subEntities = compTypeDef.getSubEntitiesFromMemory();
        if (subEntities != null)
        {
          for (int i = 0; i < subEntities.size(); ++i)
          {
            DKComponentTypeDefICM subEntity = (DKComponentTypeDefICM)subEntities.elementAt(i);
            if (subEntity.getComponentTypeClass() == 2)
            {
              subEntity.setTextSearchable(true);
            }
          }
        }
      } else if ((compTypeDef.isRoot()) && (!(compTypeDef.isTextSearchable())) && (itemTypeDef.isTextSearchable()))
      {
        throw new DKException(DKMessageICM.getMessage(5110), 5110);
      }if ((!(compTypeDef.isRoot())) && (compTypeDef.isTextSearchable()) && (!(storedCompTypeDef.isTextSearchable())))
      {
        return true;
      }
    }

    // For any other classification, any change to the text-search flag is rejected.
    if ((itemTypeDef.getClassification() != 2) && (compTypeDef.isTextSearchable() != storedCompTypeDef.isTextSearchable()))
    {
      throw new DKException(DKMessageICM.getMessage(5110), 5110);
    }if ((itemTypeDef.isTextSearchable()) && (compTypeDef.isRoot()) && (itemTypeDef.getClassification() != 2))
    {
      // A root component here is the item type definition itself, so it is cast to reach its text
      // index.
      if (areTextIndexesEquiv(itemTypeDef.getTextIndex(), ((DKItemTypeDefICM)compTypeDef).getTextIndex()) == false)
      {
        return true;
      }
    } else {
      if ((itemTypeDef.isTextSearchable()) && (itemTypeDef.getClassification() == 2) && (compTypeDef.getComponentTypeClass() == 2))
      {
        // A class-2 component is checked against its parent's text index.
        DKItemTypeDefICM parent = (DKItemTypeDefICM)compTypeDef.getParent();

        if (areTextIndexesEquiv(itemTypeDef.getTextIndex(), parent.getTextIndex()) == false)
        {
          return true;
        }
      }
    }
    return false;
  }

  private boolean checkNewChildCompAddedToThisComponent(DKComponentTypeDefICM compTypeDef)
    throws DKException, Exception, DKUsageError
  {
    Vector subEntities = compTypeDef.getSubEntitiesFromMemory();
    if (subEntities != null) {
      for (int i = 0; i < subEntities.size(); ++i) {
        DKComponentTypeDefICM subEntity = (DKComponentTypeDefICM)subEntities.elementAt(i);
        // An ID of 0 or less marks a child that has not been stored yet.
        if (subEntity.getComponentTypeId() <= 0)
        {
          return true;
        }
      }
    }return false;
  }

  private boolean checkChildCompDeletedFromThisComponent(DKComponentTypeDefICM compTypeDef)
    throws DKException, Exception, DKUsageError
  {
    // Always returns true, whatever the argument.
    return true;
  }

  private int retrieveNewChildCompAndAdd(DKComponentTypeDefICM compTypeDef)
    throws DKException, Exception, DKUsageError
  {
    int result = 0;
    int j = 0;

    DKItemTypeDefICM itemTypeDef = getItemTypeDS();
    DKComponentTypeDefICM childDef;

    Vector subEntities = compTypeDef.getSubEntitiesFromMemory();
    if (subEntities != null) {
      for (j = 0; j < subEntities.size(); ++j) {
        childDef = (DKComponentTypeDefICM)subEntities.elementAt(j);
        if (childDef.getComponentTypeId() <= 0)
        {
          int existingId = this._defCache.retrieveID((short)5, childDef.getName());

          // A name that is already registered with an ID from 1 to 999 is a conflict. An ID of
          // 1000 or more is accepted only if that component belongs to this item type and, where
          // both parent IDs are known (0 or more), has the same parent.
          if ((existingId > 0) && (existingId < 1000))
          {
            throw new DKAlreadyExistException(DKMessageICM.getMessage(4011), 4011);
          }if (existingId >= 1000) {
            DKComponentTypeDefICM storedCompTypeDef = getCompTypeFromItemType(itemTypeDef, existingId);
            if (storedCompTypeDef == null)
            {
              throw new DKAlreadyExistException(new StringBuffer().append(DKMessageICM.getMessage(4011)).append(" Component Type Name = ").append(childDef.getName()).toString(), 4011);
            }
            int parentId = childDef.getParentId();
            int storedParentId = storedCompTypeDef.getParentId();
            if ((parentId >= 0) && (storedParentId >= 0) && (parentId != storedParentId))
            {
              throw new DKAlreadyExistException(new StringBuffer().append(DKMessageICM.getMessage(4011)).append(" Component Type Name = ").append(childDef.getName()).toString(), 4011);
            }

          }

          // Only a name the cache does not know (-1) is added. A name already found with a
          // matching parent is skipped without being added again.
          if (existingId == -1) {
            // A child with no parent ID takes the ID the cache holds for this component's name.
            if (childDef.getParentId() <= 0) {
              childDef.setParentId(this._defCache.retrieveID((short)5, compTypeDef.getName()));
            }

            childDef.setItemTypeId(compTypeDef.getItemTypeId());
            result = addCompType(childDef, false);
          }
        }
      }
    }if (compTypeDef.isRoot())
    {
      checkAutoLinks((DKItemTypeDefICM)compTypeDef);
    }
    // Only the result of the last addCompType call is returned, or 0 if nothing was added.
    return result;
  }

  private void retrieveDeletedChildCompAndDel(DKComponentTypeDefICM compTypeDef)
    throws DKException, Exception, DKUsageError
  {
    if (compTypeDef == null) return;

    DKItemTypeDefICM itemTypeDef = getItemTypeDS();
    int storedId = compTypeDef.getComponentTypeId();

    DKComponentTypeDefICM storedCompTypeDef = getCompTypeFromItemType(itemTypeDef, storedId);

    // A stored component with no children has nothing to delete.
    if ((storedCompTypeDef != null) && (!(storedCompTypeDef.hasSubEntities())))
    {
      return;
    }

    int componentTypeId = compTypeDef.getComponentTypeId();
    boolean found = false;

    // The ID is resolved by name only after the stored lookup above has run with the unresolved
    // ID. The only effect is on the caller's object.
    if (componentTypeId <= 0)
      compTypeDef.setComponentTypeId(this._defCache.retrieveID((short)5, compTypeDef.getName()));

    Vector subEntities = compTypeDef.getSubEntitiesFromMemory();
    dkCollection storedSubEntities = null;
    if (storedCompTypeDef != null) {
      storedSubEntities = convertVectorToCollection(storedCompTypeDef.getSubEntitiesFromMemory());
    }
    dkIterator iterator;

    if ((storedSubEntities != null) && (storedSubEntities.cardinality() > 0))
      if ((subEntities == null) || (subEntities.size() == 0))
      {
        iterator = storedSubEntities.createIterator();
        while (iterator.more()) {
          DKComponentTypeDefICM storedChild = (DKComponentTypeDefICM)iterator.next();
          // The child is removed from the in-memory definition as well as deleted, so both stay in
          // step.
          if (compTypeDef.getSubEntity(storedChild.getName()) != null)
          {
            compTypeDef.removeSubEntity(storedChild.getName());
          }
          delCompType(storedChild);
        }
      } else {
        iterator = storedSubEntities.createIterator();
        while (iterator.more()) {
          DKComponentTypeDefICM storedChild = (DKComponentTypeDefICM)iterator.next();
          for (int m = 0; m < subEntities.size(); ++m) {
            DKComponentTypeDefICM child = (DKComponentTypeDefICM)subEntities.elementAt(m);

            if (child.getName().equals(storedChild.getName()))
            {
              found = true;
              break;
            }
          }
          if (found == false) {
            if (compTypeDef.getSubEntity(storedChild.getName()) != null)
            {
              compTypeDef.removeSubEntity(storedChild.getName());
            }
            delCompType(storedChild);
          }
          found = false;
        }
      }
  }

  private dkCollection getNewAttrsInComponent(DKComponentTypeDefICM compTypeDef)
    throws DKException, Exception, DKUsageError
  {
    DKItemTypeDefICM itemTypeDef = getItemTypeDS();
    int componentTypeId = compTypeDef.getComponentTypeId();

    DKComponentTypeDefICM storedCompTypeDef = getCompTypeFromItemType(itemTypeDef, componentTypeId);

    if (storedCompTypeDef == null) {
      return null;
    }
    dkCollection storedAttrs = convertVectorToCollection(storedCompTypeDef.getAttrs(92));

    Vector attrs = compTypeDef.getAttrs(92);

    dkCollection newAttrs = null;
    boolean found = false;

    if (attrs != null) {
      // A stored component with no attributes makes every in-memory attribute count as new.
      if (storedAttrs == null) {
        storedAttrs = new DKSequentialCollection();
        for (int k = 0; k < attrs.size(); ++k) {
          storedAttrs.addElement((DKAttrDefICM)attrs.elementAt(k));
        }

        return storedAttrs;
      }if (storedAttrs.cardinality() != attrs.size()) {
        dkIterator iterator = storedAttrs.createIterator();
        newAttrs = new DKSequentialCollection();

        for (int k = 0; k < attrs.size(); ++k) {
          DKAttrDefICM attr = (DKAttrDefICM)attrs.elementAt(k);
          while (iterator.more()) {
            DKAttrDefICM storedAttr = (DKAttrDefICM)iterator.next();
            // Attributes are matched by their int ID. The iterator is reset after each one so
            // every attribute is checked against the full stored set.
            if (attr.getIntId() == storedAttr.getIntId())
            {
              found = true;
              break;
            }
          }
          if (found == false) {
            newAttrs.addElement(attr);
          }found = false;
          iterator.reset();
        }
      }
    }return newAttrs;
  }

  private dkCollection getNewAttrGrpInComponent(DKComponentTypeDefICM compTypeDef)
    throws DKException, Exception, DKUsageError
  {
    DKItemTypeDefICM itemTypeDef = getItemTypeDS();

    DKComponentTypeDefICM storedCompTypeDef = getCompTypeFromItemType(itemTypeDef, compTypeDef.getComponentTypeId());

    if (storedCompTypeDef == null) {
      return null;
    }
    Vector attrGroups = compTypeDef.getAttrGroups();

    dkCollection storedAttrGroups = null;

    if (storedCompTypeDef != null) {
      storedAttrGroups = convertVectorToCollection(storedCompTypeDef.getAttrGroups());
    }
    dkCollection newAttrGroups = null;
    boolean found = false;

    if (attrGroups != null) {
      if (storedAttrGroups == null) {
        storedAttrGroups = new DKSequentialCollection();
        for (int k = 0; k < attrGroups.size(); ++k) {
          storedAttrGroups.addElement((DKAttrGroupDefICM)attrGroups.elementAt(k));
        }

        return storedAttrGroups;
      }if (storedAttrGroups.cardinality() != attrGroups.size())
      {
        dkIterator iterator = storedAttrGroups.createIterator();
        newAttrGroups = new DKSequentialCollection();

        for (int k = 0; k < attrGroups.size(); ++k) {
          DKAttrGroupDefICM attrGroup = (DKAttrGroupDefICM)attrGroups.elementAt(k);
          while (iterator.more()) {
            DKAttrGroupDefICM storedAttrGroup = (DKAttrGroupDefICM)iterator.next();
            if (attrGroup.getID() == storedAttrGroup.getID())
            {
              found = true;
              break;
            }
          }
          if (found == false) {
            newAttrGroups.addElement(attrGroup);
          }found = false;
          iterator.reset();
        }
      }
    }return newAttrGroups;
  }

  private Vector getModifiedAttrs(DKComponentTypeDefICM compTypeDef)
    throws DKException, Exception, DKUsageError
  {
    DKItemTypeDefICM itemTypeDef = getItemTypeDS();
    int componentTypeId = compTypeDef.getComponentTypeId();

    DKComponentTypeDefICM storedCompTypeDef = getCompTypeFromItemType(itemTypeDef, componentTypeId);

    Vector modifiedAttrs = new Vector();
    dkCollection storedAttrs = null;
    if (storedCompTypeDef != null) {
      storedAttrs = convertVectorToCollection(storedCompTypeDef.getAttrs(92));

    }Vector attrs = compTypeDef.getAttrs(92);
    if (attrs != null)
    {
      // The result is never null. It is empty when there is no stored component or no in-memory
      // attributes.
      if (storedAttrs == null)
      {
        return modifiedAttrs;
      }dkIterator iterator = storedAttrs.createIterator();
      while (iterator.more()) {
        DKAttrDefICM storedAttr = (DKAttrDefICM)iterator.next();
        for (int j = 0; j < attrs.size(); ++j)
        {
          DKAttrDefICM attr = (DKAttrDefICM)attrs.elementAt(j);
          // Stored and in-memory attributes are paired by group member ID. Each differing
          // in-memory attribute is added once for every stored attribute that shares its ID.
          if ((storedAttr.getGroupMemberId() == attr.getGroupMemberId()) && (!(areAttrsEqual(storedAttr, attr))))
          {
            modifiedAttrs.addElement(attr);
          }
        }
      }
    }return modifiedAttrs;
  }

  private Vector getModifiedAttrGroups(DKComponentTypeDefICM compTypeDef)
    throws DKException, Exception, DKUsageError
  {
    DKItemTypeDefICM itemTypeDef = getItemTypeDS();
    int componentTypeId = compTypeDef.getComponentTypeId();

    DKComponentTypeDefICM storedCompTypeDef = getCompTypeFromItemType(itemTypeDef, componentTypeId);

    Vector modifiedAttrGroups = new Vector();
    dkCollection storedAttrGroups = null;
    if (storedCompTypeDef != null) {
      storedAttrGroups = convertVectorToCollection(storedCompTypeDef.getAttrGroups());

    }Vector attrGroups = compTypeDef.getAttrGroups();
    if (attrGroups != null)
    {
      if (storedAttrGroups == null)
      {
        return modifiedAttrGroups;
      }dkIterator iterator = storedAttrGroups.createIterator();
      while (iterator.more()) {
        DKAttrGroupDefICM storedAttrGroup = (DKAttrGroupDefICM)iterator.next();
        for (int j = 0; j < attrGroups.size(); ++j)
        {
          DKAttrGroupDefICM attrGroup = (DKAttrGroupDefICM)attrGroups.elementAt(j);
          // Groups are paired by ID. areAttrGrpsEqual may fetch the server version on first use.
          if ((storedAttrGroup.getID() == attrGroup.getID()) && (!(areAttrGrpsEqual(storedAttrGroup, attrGroup))))
          {
            modifiedAttrGroups.addElement(attrGroup);
          }
        }
      }
    }return modifiedAttrGroups;
  }
}
