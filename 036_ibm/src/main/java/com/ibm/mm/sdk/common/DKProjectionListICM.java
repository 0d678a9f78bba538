/*
 * Collects attribute projections per component type view, checks each one against the connected
 * datastore's definition, and turns them into name/value pairs for a retrieve. Instances come only
 * from createInstance, which needs a connected datastore; init caches that datastore's definition
 * and creates the sorted map that every other method reads or changes. addProjection validates and
 * stores names, and removeProjection drops a whole view. getProjectionsMap(selectedDDOs,
 * retrieveOptions) works on a copy of the map and spreads any "*" entry over the views of the
 * given DDOs and, if asked, their child views. getProjectionsDKNVPair then groups the result by
 * root view and prefixes each attribute with its path below that root.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * The only shared state is the projection map, and the constructor is private, so callers must
 * build instances through createInstance.
 */
public class DKProjectionListICM
{
  /**
   * Used to validate view and attribute names and to walk view hierarchies; its getDatastore() is
   * compared by identity with each DDO's datastore.
   */
  private DKDatastoreDefICM _dsDefICM;
  /**
   * Used only to log a datastore mismatch in getProjectionsMap before the usage error is thrown.
   */
  private dkLog _logger;
  /**
   * Maps a trimmed view name, or "*", to a TreeSet of trimmed attribute names; a set holding
   * DK_ICM_ALL_ATTRS holds nothing else. Because it is a TreeMap, views are iterated in sorted
   * name order, and that order carries through to the pairs and to toString.
   */
  private TreeMap _projectionMaps_CTNameKey_AttrNamesTreeSetValue;

  /**
   * Null and disconnected datastores are both rejected with code 303 before construction, so init
   * can always ask the datastore for its definition.
   */
  public static DKProjectionListICM createInstance(dkDatastoreIntICM datastore)
    throws DKUsageError, Exception
  {
    DKProjectionListICM projectionList = null;
    if (datastore == null) {
      throw new DKUsageError(DKMessage.getMessage(303) + " :: " + DKMessage.getMessage(385), 303);
    }

    if (!datastore.isConnected()) {
      throw new DKUsageError(DKMessage.getMessage(303) + " :: " + DKMessage.getMessage(310), 303);
    }

    projectionList = new DKProjectionListICM(datastore);
    return projectionList;
  }

  private DKProjectionListICM(dkDatastoreIntICM datastore)
    throws DKUsageError, Exception
  {
    init(datastore);
  }

  private void init(dkDatastoreIntICM datastore)
    throws DKUsageError, Exception
  {
    this._logger = new PLogAccessorICM(datastore, DKProjectionListICM.class.getName()).getLogger();
    // The cast assumes the datastore returns an ICM definition; a null definition is rejected
    // below, since every later validation depends on it.
    this._dsDefICM = ((DKDatastoreDefICM)datastore.datastoreDef());
    if (this._dsDefICM == null) {
      throw new DKUsageError(DKMessage.getMessage(303) + " :: " + DKMessageICM.getMessage(3854) + " :: " + DKMessage.getMessage(385), 303);
    }

    this._projectionMaps_CTNameKey_AttrNamesTreeSetValue = new TreeMap();
  }

  /**
   * Adds the names of the view's child component type views to the given set; with the all-levels
   * flag set it recurses into each child, so the whole subtree is added. At least one flag must be
   * true. Names already in the set are simply kept once.
   */
  private void addChildrenToComponentTypeSet(TreeSet componentTypeViewNames, DKComponentTypeViewDefICM componentTypeViewDef, boolean expandChildrenOneLevel, boolean expandChildrenAllLevels)
    throws DKUsageError, Exception
  {
    if ((!expandChildrenOneLevel) && (!expandChildrenAllLevels)) {
      throw new DKUsageError(DKMessage.getMessage(562) + " :: [expandChildrenOneLevel='false',expandChildrenAllLevels='false']", 562);
    }

    if (componentTypeViewNames == null) {
      throw new DKUsageError(DKMessage.getMessage(562) + " :: [componentTypeViewNamesSet='null']", 562);
    }

    if (componentTypeViewDef == null) {
      throw new DKUsageError(DKMessage.getMessage(562) + " :: [componentTypeViewDef='null']", 562);
    }

    dkCollection children = componentTypeViewDef.listSubEntities(112);
    dkIterator childIterator = children.createIterator();
    while (childIterator.more()) {
      // Each element of the returned collection is cast to a view definition, so an element of any
      // other type would throw ClassCastException.
      DKComponentTypeViewDefICM childDef = (DKComponentTypeViewDefICM)childIterator.next();
      componentTypeViewNames.add(childDef.getName());

      // The same flags are passed down, so only the all-levels flag goes deeper. Example: root A
      // with child B, and B with child C: one level adds B, and all levels adds B and C.
      if (expandChildrenAllLevels)
        addChildrenToComponentTypeSet(componentTypeViewNames, childDef, expandChildrenOneLevel, expandChildrenAllLevels);
    }
  }

  /**
   * Checks the view name once, then hands each element to the single-attribute overload, which
   * trims and validates again. The first invalid element throws and leaves the earlier ones
   * stored; an empty array stores nothing and creates no entry.
   */
  public void addProjection(String componentTypeViewName, String[] attributeNames)
    throws DKUsageError, Exception
  {
    if (componentTypeViewName == null) {
      throw new DKUsageError(DKMessage.getMessage(303) + " :: " + DKMessage.getMessage(385) + " :: " + DKMessageICM.getMessage(5234) + " :: " + DKMessageICM.getMessage(7134) + " :: [componentTypeViewName='null']", 303);
    }

    if (attributeNames == null)
    {
      throw new DKUsageError(DKMessage.getMessage(303) + " :: " + DKMessage.getMessage(385) + " :: " + DKMessageICM.getMessage(3729) + " :: [attributeName='null']", 303);
    }

    String viewName = componentTypeViewName.trim();
    if (viewName.length() == 0) {
      throw new DKUsageError(DKMessage.getMessage(303) + " :: " + DKMessageICM.getMessage(5234) + " :: " + DKMessageICM.getMessage(7134) + " :: [componentTypeViewName='" + viewName + "']", 303);
    }

    for (int i = 0; i < attributeNames.length; i++)
      addProjection(viewName, attributeNames[i]);
  }

  /**
   * Both names are trimmed before any check, so " NAME " and "NAME" count as the same attribute.
   * Nothing is stored until every check below has passed.
   */
  public void addProjection(String componentTypeViewName, String attributeName)
    throws DKUsageError, Exception
  {
    if (componentTypeViewName == null) {
      throw new DKUsageError(DKMessage.getMessage(303) + " :: " + DKMessage.getMessage(385) + " :: " + DKMessageICM.getMessage(5234) + " :: " + DKMessageICM.getMessage(7134) + " :: [componentTypeViewName='null']", 303);
    }

    if (attributeName == null) {
      throw new DKUsageError(DKMessage.getMessage(303) + " :: " + DKMessage.getMessage(385) + " :: " + DKMessageICM.getMessage(3729) + " :: [attributeName='null']", 303);
    }

    String viewName = componentTypeViewName.trim();
    String attrName = attributeName.trim();
    if (viewName.length() == 0)
    {
      throw new DKUsageError(DKMessage.getMessage(303) + " :: " + DKMessageICM.getMessage(5234) + " :: " + DKMessageICM.getMessage(7134) + " :: [componentTypeViewName='" + viewName + "']", 303);
    }

    if (attrName.length() == 0)
    {
      throw new DKUsageError(DKMessage.getMessage(303) + " :: " + DKMessageICM.getMessage(3729) + " :: [attributeName='" + attrName + "']", 303);
    }

    // Names with these qualified system prefixes are refused; the message points the caller to
    // DK_ICM_SYSTEM_ATTRS instead.
    if (attrName.startsWith("SYSROOTATTRS."))
    {
      throw new DKUsageError(DKMessage.getMessage(303) + " :: [attributeName='" + attrName + "' != DKConstantICM.DK_ICM_SYSTEM_ATTRS;  \"SYSROOTATTRS...\" ==> DKConstantICM.DK_ICM_SYSTEM_ATTRS]", 303);
    }

    if (attrName.startsWith("RESOURCEBLOB."))
    {
      throw new DKUsageError(DKMessage.getMessage(303) + " :: [attributeName='" + attrName + "' != DKConstantICM.DK_ICM_SYSTEM_ATTRS;  \"RESOURCEBLOB...\" ==> DKConstantICM.DK_ICM_SYSTEM_ATTRS]", 303);
    }

    // "*" is the wildcard view, so there is no view to check against; an ordinary attribute must
    // exist among the definition's attributes, and the two special names are always accepted.
    if (viewName.compareTo("*") == 0) {
      if ((attrName.compareTo("DK_ICM_ALL_ATTRS") != 0) && 
        (attrName.compareTo("DK_ICM_SYSTEM_ATTRS") != 0) && 
        (this._dsDefICM.retrieveAttr(attrName) == null))
      {
        DKLogMessageInserts inserts = new DKLogMessageInserts();
        inserts.insert(attrName);
        throw new DKUsageError(DKMessage.getMessage(303) + " :: " + DKMessageICM.getMessage(3729) + " :: [attributeName='" + attrName + "']", 3729, inserts);
      }
    }
    else
    {
      // A named view must exist, and an ordinary attribute must be defined on that view and not
      // merely somewhere in the datastore.
      DKComponentTypeViewDefICM viewDef = (DKComponentTypeViewDefICM)this._dsDefICM.retrieveComponentTypeView(viewName);
      if (viewDef == null)
      {
        DKLogMessageInserts inserts = new DKLogMessageInserts();
        inserts.insert(viewName);
        throw new DKUsageError(DKMessage.getMessage(303) + " :: " + DKMessageICM.getMessage(3962) + " :: " + DKMessageICM.getMessage(7134) + " :: [componentTypeViewName='" + viewName + "']", 7134, inserts);
      }

      if ((attrName.compareTo("DK_ICM_ALL_ATTRS") != 0) && 
        (attrName.compareTo("DK_ICM_SYSTEM_ATTRS") != 0) && (viewDef.retrieveAttr(attrName) == null))
      {
        DKLogMessageInserts inserts = new DKLogMessageInserts();
        inserts.insert(attrName);
        inserts.insert(viewName);
        throw new DKUsageError(DKMessage.getMessage(303) + " :: " + DKMessageICM.getMessage(5131) + " :: [attributeName='" + attrName + "']", 5131, inserts);
      }
    }

    // The set is created lazily, so a view only appears in the map after at least one attribute
    // has passed validation.
    TreeSet attrNames = (TreeSet)this._projectionMaps_CTNameKey_AttrNamesTreeSetValue.get(viewName);
    if (attrNames == null) {
      attrNames = new TreeSet();
      this._projectionMaps_CTNameKey_AttrNamesTreeSetValue.put(viewName, attrNames);
    }

    // DK_ICM_ALL_ATTRS replaces any other attribute of the view and absorbs later ones
    if (!attrNames.contains("DK_ICM_ALL_ATTRS"))
    {
      // Example: after adding "A" and "B", adding DK_ICM_ALL_ATTRS leaves {DK_ICM_ALL_ATTRS}, and
      // a later "C" leaves it unchanged.
      if (attrName.compareTo("DK_ICM_ALL_ATTRS") == 0) {
        attrNames.clear();
        attrNames.add(attrName);
      }
      else
      {
        attrNames.add(attrName);
      }
    }
  }

  /**
   * Drops every attribute of the trimmed view at once, the "*" entry included; returns true only
   * if an entry existed.
   */
  public boolean removeProjection(String componentTypeViewName)
    throws DKUsageError
  {
    if (componentTypeViewName == null) {
      throw new DKUsageError(DKMessage.getMessage(303) + " :: " + DKMessage.getMessage(385) + " :: " + DKMessageICM.getMessage(5234) + " :: " + DKMessageICM.getMessage(7134) + " :: [componentTypeViewName='null']", 303);
    }

    String viewName = componentTypeViewName.trim();
    if (viewName.length() == 0) {
      throw new DKUsageError(DKMessage.getMessage(303) + " :: " + DKMessageICM.getMessage(5234) + " :: " + DKMessageICM.getMessage(7134) + " :: [componentTypeViewName='" + viewName + "']", 303);
    }

    Object removed = this._projectionMaps_CTNameKey_AttrNamesTreeSetValue.remove(viewName);
    boolean wasRemoved = false;
    if (removed != null) {
      wasRemoved = true;
    }
    return wasRemoved;
  }

  /**
   * Builds a new TreeMap holding a clone of each set, so callers and the expansion below can
   * change the returned sets without touching the stored projections.
   */
  public TreeMap getProjectionsMap()
  {
    TreeMap projections = new TreeMap();
    Set viewNames = this._projectionMaps_CTNameKey_AttrNamesTreeSetValue.keySet();
    Iterator viewIterator = viewNames.iterator();
    while (viewIterator.hasNext()) {
      String viewName = (String)viewIterator.next();
      TreeSet attrNames = (TreeSet)this._projectionMaps_CTNameKey_AttrNamesTreeSetValue.get(viewName);
      projections.put(viewName, (TreeSet)attrNames.clone());
    }
    return projections;
  }

  /**
   * Without a "*" entry the DDOs are only null-checked, and the copied map is returned unchanged.
   */
  public TreeMap getProjectionsMap(dkCollection selectedDDOs, DKRetrieveOptionsICM retrieveOptions)
    throws DKUsageError, DKException, Exception
  {
    if (selectedDDOs == null) {
      throw new DKUsageError(DKMessage.getMessage(562) + " :: " + DKMessage.getMessage(303) + " :: " + DKMessage.getMessage(385) + " :: [selectedDDOsToRetrieveLater='null']", 303);
    }

    if (retrieveOptions == null) {
      throw new DKUsageError(DKMessage.getMessage(562) + " :: " + DKMessage.getMessage(303) + " :: " + DKMessage.getMessage(385) + " :: [dkRetrieveOptions='null']", 303);
    }

    TreeMap projections = getProjectionsMap();
    // Expand the "*" projection onto every component type view of the selected DDOs
    if (projections.containsKey("*"))
    {
      TreeSet viewNames = new TreeSet();
      String viewName = null;
      DKDDO ddo = null;
      DKPid pid = null;
      dkCollection ddoCollection = selectedDDOs;
      int i = 0;
      dkIterator ddoIterator = ddoCollection.createIterator();
      Object element = null;
      dkDatastore ddoDatastore = null;
      // Each element must be a DKDDO from this list's own datastore instance, with a PID and a
      // non-blank object type; i is the element's position and is used only in messages.
      while (ddoIterator.more())
      {
        element = ddoIterator.next();
        if (!(element instanceof DKDDO))
        {
          throw new DKUsageError(DKMessage.getMessage(303) + " :: " + DKMessage.getMessage(570) + " DKDDO  :: [selectedDDOsToRetrieve[" + i + "]=" + element.getClass().getName() + " != DKDDO]", 303);
        }

        ddo = (DKDDO)element;
        ddoDatastore = ddo.getDatastore();
        dkDatastore ownDatastore = this._dsDefICM.getDatastore();
        if (ddoDatastore == null) {
          throw new DKUsageError(DKMessage.getMessage(458) + " :: [selectedDDOsToRetrieve[" + i + "]::getDatastore()=null]", 458);
        }

        // This is an identity comparison, so a DDO from a different DKDatastoreICM instance is
        // rejected even when it belongs to the same user.
        if (ddoDatastore != ownDatastore) {
          this._logger.error("The dkCollection of DKDDOs submitted to retrieve must be obtained from the same DKDatastoreICM instance that was provided to the DKProjectionListICM instance when created.  One (or more) of the DKDDOs (currently evaluating position '" + i + "') has a different DKDatastoreICM instance (instance=" + ddoDatastore + ", user=" + ddoDatastore.userName() + ") than the instance used to create this ProjectionList (instance=" + ownDatastore + ", user=" + ownDatastore.userName() + ").  The same instance must be used for both because the DKProjectionListICM object provided validation and processing based on the original DKDatastoreICM provided.  Otherwise expansion, conversion, and validation might not match the actual user and connection used.  Create your DKProjectionListICM instances from the same DKDatastoreICM that you want to call retried (or query) on.");

          throw new DKUsageError(DKMessage.getMessage(303) + " :: [selectedDDOsToRetrieve[" + i + "]::getDatastore()!=DKProjectionListICM::getDatastore();" + "  {instance=" + ddoDatastore + ", user=" + ddoDatastore.userName() + "} != " + "{instance=" + ownDatastore + ", user=" + ownDatastore.userName() + "}]", 303);
        }

        pid = ddo.getPidObject();
        if (pid == null) {
          throw new DKUsageError(DKMessageICM.getMessage(3856) + " :: " + DKMessage.getMessage(385) + " :: [selectedDDOsToRetrieve[" + i + "]::DKPid=null]", 3856);
        }

        viewName = pid.getObjectType();
        if (viewName == null) {
          throw new DKUsageError(DKMessageICM.getMessage(5241) + " :: " + DKMessageICM.getMessage(3974) + " :: " + DKMessage.getMessage(385) + " :: [selectedDDOsToRetrieve[" + i + "]::DKPid.getObjectType=null]", 5241);
        }

        viewName = viewName.trim();
        if (viewName.length() == 0) {
          throw new DKUsageError(DKMessageICM.getMessage(5241) + " :: " + DKMessageICM.getMessage(3974) + " :: [selectedDDOsToRetrieve[" + i + "]::DKPid.getObjectType='" + viewName + "']", 5241);
        }

        viewNames.add(viewName);
        // When the retrieve options ask for child lists, the child views of the DDO's view are
        // collected as well, so the wildcard also applies to them.
        if ((retrieveOptions.childListOneLevel()) || (retrieveOptions.childListAllLevels())) {
          DKComponentTypeViewDefICM viewDef = (DKComponentTypeViewDefICM)this._dsDefICM.retrieveComponentTypeView(viewName);
          if (viewDef == null) {
            throw new DKUsageError(DKMessageICM.getMessage(3974) + " :: " + DKMessageICM.getMessage(5234) + " :: [selectedDDOsToRetrieve[" + i + "]::DKPid.getObjectType='" + viewName + "']", 3974);
          }

          addChildrenToComponentTypeSet(viewNames, viewDef, retrieveOptions.childListOneLevel(), retrieveOptions.childListAllLevels());
        }
        i++;
      }
      // This is not null, because the "*" key was found and every stored value is a set.
      TreeSet wildcardAttrNames = (TreeSet)projections.get("*");

      int j = 0;
      Iterator viewIterator = viewNames.iterator();
      while (viewIterator.hasNext()) {
        viewName = (String)viewIterator.next();
        // Null when the view has no explicit projection; a set is created below only if some
        // wildcard attribute applies. An existing set is a clone, so adding to it leaves the
        // stored map alone.
        TreeSet attrNames = (TreeSet)projections.get(viewName);

        DKComponentTypeViewDefICM viewDef = (DKComponentTypeViewDefICM)this._dsDefICM.retrieveComponentTypeView(viewName);

        if (viewDef == null) {
          throw new DKUsageError(DKMessageICM.getMessage(3974) + " :: " + DKMessageICM.getMessage(5234) + " :: [selectedDDOsToRetrieve[?]::DKPid.getObjectType='" + viewName + "' => componentTypeViewsSet[" + j + "]]", 3974);
        }

        // DK_ICM_ALL_ATTRS replaces the view's set, DK_ICM_SYSTEM_ATTRS is always added, and an
        // ordinary name is added only if the view defines it; names the view lacks are skipped.
        // Example: wildcard {NAME, DK_ICM_SYSTEM_ATTRS}, where view X defines NAME and Y does not,
        // gives X {NAME, DK_ICM_SYSTEM_ATTRS} and Y {DK_ICM_SYSTEM_ATTRS}.
        Iterator attrIterator = wildcardAttrNames.iterator();
        while (attrIterator.hasNext()) {
          String attrName = (String)attrIterator.next();
          // Once the view's set holds DK_ICM_ALL_ATTRS, the remaining wildcard names are ignored
          // for that view.
          if ((attrNames == null) || (!attrNames.contains("DK_ICM_ALL_ATTRS")))
          {
            if (attrName.compareTo("DK_ICM_ALL_ATTRS") == 0) {
              if (attrNames == null) {
                attrNames = new TreeSet();
                projections.put(viewName, attrNames);
              }

              attrNames.clear();
              attrNames.add(attrName);
            }
            else if (attrName.compareTo("DK_ICM_SYSTEM_ATTRS") == 0) {
              if (attrNames == null) {
                attrNames = new TreeSet();
                projections.put(viewName, attrNames);
              }

              attrNames.add(attrName);
            }
            else if (viewDef.retrieveAttr(attrName) != null) {
              if (attrNames == null) {
                attrNames = new TreeSet();
                projections.put(viewName, attrNames);
              }

              attrNames.add(attrName);
            }
          }
        }
        j++;
      }
      // Removing "*" leaves only real view names in the result; a null here could only mean the
      // map changed between the key check and this removal.
      TreeSet removed = (TreeSet)projections.remove("*");
      if (removed == null) {
        throw new DKException(DKMessageICM.getMessage(3854) + " :: [TreeSet.hasKey(\"*\")==true && TreeSet.remove(\"*\")==null]", 3854);
      }
    }

    return projections;
  }

  /**
   * Every expanded view's attributes are merged under its root view name, each prefixed with the
   * view's path below the root. Example: under root item type view Book, with parent chain Book,
   * Section, Chapter, the attribute TITLE of Chapter becomes "Section/Chapter/TITLE". Special
   * names are prefixed too, and attributes of a root view get an empty prefix.
   */
  public DKNVPair[] getProjectionsDKNVPair(dkCollection selectedDDOs, DKRetrieveOptionsICM retrieveOptions)
    throws DKUsageError, DKException, Exception
  {
    TreeMap projections = getProjectionsMap(selectedDDOs, retrieveOptions);

    TreeMap rootProjections = new TreeMap();
    Set viewNames = projections.keySet();
    Iterator viewIterator = viewNames.iterator();
    String viewName = null;
    TreeSet attrNames = null;
    String rootName = null;
    String pathPrefix = null;
    while (viewIterator.hasNext()) {
      viewName = (String)viewIterator.next();
      attrNames = (TreeSet)projections.get(viewName);
      rootName = findRootComponentTypeViewName(viewName);
      pathPrefix = findPartialQualifiedCompTypeViewAttrPath(viewName);

      Iterator attrIterator = attrNames.iterator();
      String attrName = null;
      while (attrIterator.hasNext()) {
        attrName = (String)attrIterator.next();

        // Views that share a root add to one sorted set, so a path reached twice is kept once.
        TreeSet rootAttrNames = (TreeSet)rootProjections.get(rootName);
        if (rootAttrNames == null) {
          rootAttrNames = new TreeSet();
          rootProjections.put(rootName, rootAttrNames);
        }

        rootAttrNames.add(pathPrefix + attrName);
      }
    }

    // There is one pair per distinct root, filled in sorted root-name order, so i always ends
    // equal to the array length.
    DKNVPair[] pairs = new DKNVPair[rootProjections.size()];
    int i = 0;
    Set rootNames = rootProjections.keySet();
    Iterator rootIterator = rootNames.iterator();
    TreeSet rootAttrNames = null;
    while (rootIterator.hasNext()) {
      String name = (String)rootIterator.next();
      rootAttrNames = (TreeSet)rootProjections.get(name);

      // Each pair's value holds the path strings in the sorted order of the set.
      dkCollection attrCollection = new DKSequentialCollection();

      Iterator attrIterator = rootAttrNames.iterator();
      String attrPath = null;
      while (attrIterator.hasNext()) {
        attrPath = (String)attrIterator.next();
        attrCollection.addElement(attrPath);
      }

      pairs[i] = new DKNVPair(name, attrCollection);
      i++;
    }
    return pairs;
  }

  /**
   * A root view is its own root; any other view is resolved through its item type view id to the
   * item type view's name, without walking the parent chain.
   */
  private String findRootComponentTypeViewName(String componentTypeViewName)
    throws DKUsageError, DKException, Exception
  {
    if (componentTypeViewName == null)
    {
      throw new DKUsageError(DKMessage.getMessage(562) + " :: [componentTypeViewName='null']", 562);
    }

    if (componentTypeViewName.length() == 0)
    {
      throw new DKUsageError(DKMessage.getMessage(562) + " :: [componentTypeViewName='" + componentTypeViewName + "']", 562);
    }

    Object unused = null;

    DKComponentTypeViewDefICM viewDef = (DKComponentTypeViewDefICM)this._dsDefICM.retrieveComponentTypeView(componentTypeViewName);
    if (viewDef == null) {
      throw new DKUsageError(DKMessage.getMessage(562) + " :: " + DKMessageICM.getMessage(5234) + " :: ['" + componentTypeViewName + "']", 562);
    }

    String rootName;
    if (viewDef.isRoot()) {
      rootName = componentTypeViewName;
    } else {
      int itemTypeViewId = viewDef.getItemTypeViewId();
      DKItemTypeViewDefICM itemTypeViewDef = this._dsDefICM.retrieveItemTypeView(itemTypeViewId);
      if (itemTypeViewDef == null) {
        DKLogMessageInserts inserts = new DKLogMessageInserts();
        inserts.insert(componentTypeViewName);
        throw new DKUsageError(DKMessage.getMessage(562) + " :: " + DKMessageICM.getMessage(7141) + " :: " + DKMessage.getMessage(385) + " :: " + DKMessageICM.getMessage(5234) + " :: [childComponentTypeViewName'" + componentTypeViewName + "',itemTypeViewId='" + itemTypeViewId + "',DKComponentTypeViewDefICM::isRoot()==false]", 562, inserts);
      }

      rootName = itemTypeViewDef.getName();
    }

    return rootName;
  }

  /**
   * Returns the slash-terminated chain of view names from just below the root down to the given
   * view, or an empty string for a root view.
   */
  private String findPartialQualifiedCompTypeViewAttrPath(String componentTypeViewName)
    throws DKUsageError, Exception
  {
    if (componentTypeViewName == null) {
      throw new DKUsageError(DKMessage.getMessage(562) + " :: [componentTypeViewName='null']", 562);
    }

    if (componentTypeViewName.length() == 0) {
      throw new DKUsageError(DKMessage.getMessage(562) + " :: [componentTypeViewName='" + componentTypeViewName + "']", 562);
    }

    StringBuffer path = new StringBuffer();

    DKComponentTypeViewDefICM viewDef = (DKComponentTypeViewDefICM)this._dsDefICM.retrieveComponentTypeView(componentTypeViewName);
    if (viewDef == null) {
      throw new DKUsageError(DKMessage.getMessage(562) + " :: " + DKMessageICM.getMessage(5234) + " :: ['" + componentTypeViewName + "']", 562);
    }

    // Build "parent/child/" from the view up to, but excluding, the root
    if (!viewDef.isRoot()) {
      // Example for Chapter with parents Section and Book, where Book is the root: the path starts
      // as "Chapter/", then becomes "Section/Chapter/", and the loop stops at Book without adding
      // it.
      path.insert(0, '/');
      path.insert(0, viewDef.getName());
      while (!viewDef.isRoot()) {
        viewDef = (DKComponentTypeViewDefICM)viewDef.getParent();
        // A non-root view with no parent cannot be traced back to a root, so this throws rather
        // than returning a partial path.
        if (viewDef == null) {
          DKLogMessageInserts inserts = new DKLogMessageInserts();
          inserts.insert(componentTypeViewName);
          throw new DKUsageError(DKMessage.getMessage(562) + " :: " + DKMessageICM.getMessage(7141) + " :: " + DKMessage.getMessage(385) + " :: " + " :: [childComponentTypeViewName'" + componentTypeViewName + "',DKComponentTypeViewDefICM::isRoot()==false,DKComponentTypeViewDefICM::getParent()==null]", 562, inserts);
        }

        if (!viewDef.isRoot()) {
          path.insert(0, '/');
          path.insert(0, viewDef.getName());
        }

      }

    }

    return path.toString();
  }

  /**
   * Reads the stored map directly, so "*" appears unexpanded. Example: "*" with {NAME} and Book
   * with {DK_ICM_ALL_ATTRS} prints "DKProjectionListICM('2' Projections => [0]*:<1>{NAME}
   * [1]Book:<1>{<all>})".
   */
  @Override
  public String toString()
  {
    StringBuffer buffer = new StringBuffer();
    Set viewNames = this._projectionMaps_CTNameKey_AttrNamesTreeSetValue.keySet();
    buffer.append("DKProjectionListICM('");
    buffer.append(viewNames.size());
    buffer.append("' Projections");
    if (viewNames.size() > 0) {
      buffer.append(" => ");
    }
    Iterator viewIterator = viewNames.iterator();
    int i = 0;
    while (viewIterator.hasNext()) {
      String viewName = (String)viewIterator.next();
      TreeSet attrNames = (TreeSet)this._projectionMaps_CTNameKey_AttrNamesTreeSetValue.get(viewName);
      buffer.append('[');
      buffer.append(i);
      buffer.append(']');
      buffer.append(viewName);
      buffer.append(":<");
      buffer.append(attrNames.size());
      buffer.append(">{");
      Iterator attrIterator = attrNames.iterator();
      while (attrIterator.hasNext()) {
        String attrName = (String)attrIterator.next();

        // Special names are shown as short markers; each count in angle brackets is the size of
        // that view's set.
        if (attrName.compareTo("DK_ICM_ALL_ATTRS") == 0) {
          buffer.append("<all>");
        }
        else if (attrName.compareTo("DK_ICM_SYSTEM_ATTRS") == 0) {
          buffer.append("<system>");
        }
        else {
          buffer.append(attrName);
        }
        if (attrIterator.hasNext()) {
          buffer.append(',');
        }
      }
      buffer.append('}');
      if (viewIterator.hasNext()) {
        buffer.append("  ");
      }
      i++;
    }

    buffer.append(')');
    return buffer.toString();
  }
}
