package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkIterator;

import java.util.Hashtable;

/**
 * Temporary Attribute Def cache, indexed by attribute name and by
 * attribute id.
 */
class PTempAttrDefCacheICM
{
  private Hashtable _tNameMap = new Hashtable(20);
  private Hashtable _tIDMap = new Hashtable(20);

  /**
   * Creates a new temporary cache object from all attribute definitions
   * listed by the Datastore cache.
   * @param cache the Datastore cache.
   * @exception  DKException A base exception depending on the target datastore.
   * @exception  Exception  If a DB level error occurs.
   */
  PTempAttrDefCacheICM(PDatastoreDefCacheICM cache) throws DKException, Exception
  {
    // The attribute list is read once. Attributes added to the datastore cache later are not
    // picked up.
    dkIterator it = cache.listAttrs().createIterator();
    DKAttrDefICM ad = null;

    while (it.more())
    {
      ad = (DKAttrDefICM) it.next();
      // Hashtable rejects null keys, so an attribute with a null name throws here. A duplicate
      // name or id replaces the earlier entry in that map only, so the two maps can disagree.
      _tNameMap.put(ad.getName(), ad);
      _tIDMap.put(new Integer(ad.getIntId()), ad);
    }
  }

  /**
   * Gets an attribute definition by name
   * @return the attribute definition.
   */
  DKAttrDefICM getAttr(String name)
  {
    // Returns null for an unknown name. A null name throws NullPointerException.
    return (DKAttrDefICM) _tNameMap.get(name);
  }

  /**
   * Gets an attribute definition by id
   * @return the attribute definition.
   */
  DKAttrDefICM getAttr(int id)
  {
    // Returns null for an unknown id.
    return (DKAttrDefICM) _tIDMap.get(new Integer(id));

  }
}
