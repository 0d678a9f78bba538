package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Turns the projection lists from a query into per-item-type tables of component entries and
 * writes them into a PSpParmICM. All methods share the field state: the current item type, the
 * current compInfo and the log buffer.
 */
class PProjectionStructICM
{
  private Hashtable<String, Object> compInfo = new Hashtable<String, Object>();
  private Hashtable<String, Object> projList = new Hashtable<String, Object>();
  private int NOOFPROJS = 0;
  private DKDatastoreDefICM dsDefICM;
  private String itemTypeName;
  private boolean fixHoles = false;
  private boolean compProjected = false;
  private DKLogMessageInserts mi;

  private static dkLog logger = DKLogAccessor.getInstance(com.ibm.mm.sdk.server.PProjectionStructICM.class.getName());
  private StringBuffer buff = new StringBuffer();

  private static final String copyright =
    "\n\n" +
    "Licensed Materials - Property of IBM\n" +
    "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
    "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" + "\n";

  public PProjectionStructICM(DKDatastoreDefICM defICM)
  {
    if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit("PProjectionStructICM Constructor - Enter");

    // The projection structure is used to store the user-requested
    // projections in the format that it will eventually be sent to the server.
    //
    // The Hashtable compInfo is used to store all information about a component
    // with a key of the component view name
    //
    // The Hashtable projList is used to store all the requested components
    // specified by the user.  The key to this hash table is to the item type view.  It always
    // contains an item type view.  The element contains all the returned and verified data
    // from the compInfo hash table.
    //
    // Ex.  <ItemTypeViewName, compInfo>
    //

    dsDefICM = defICM;

    if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit("PProjectionStructICM Constructor - Exit");
  }

  /**
   * One entry per owner component of projected attributes, kept in compInfo under the owner's
   * name.
   */
  private class PRetrieveProjectionInfoICM
  {
    // validPath lets the code know if the path qualification has already
    // been added to the projection list. Once a component has this flag set, it
    // does not need to add a path back to the item type
    public boolean validPath = false;

    // attrVect keeps track of the name of each attribute (or composite name)
    // in the projection list
    public Vector attrVect = null;

    // compPath keeps track of full path from the item type view to the projected
    // component so that we can rebuild the entire path even if the user
    // only qualified to the owner of the attribute
    public String[] compPath = null;

    // parentComp is the name of the parent of this component.  This is kept so
    // that during verification we can quickly verify that the relationships
    // are correct
    public String parentComp = null;
  }

  public Hashtable getCompInfoHashTable()
  {
    // Returns the live table, not a copy.
    return compInfo;
  }

  ///////////////////////////////////////////////////////////////////////////////////////////
  //
  // getNumofProjs() returns the number of projections found in a projection list for an
  // item type view id entered.
  //

  public int getNumOfProjs(int p_iTypeId) throws Exception
  {
    if (logger.isEnabled_trace_entry_exit())
    {
      buff.append("PProjectionStructICM::getNumofProjs(int itemTypeId = " + p_iTypeId + ") - Enter");
      logger.trace_entry_exit(buff.toString());
      buff.setLength(0);
    }

    String itemTypeViewName = dsDefICM.retrieveItemTypeView(p_iTypeId).getName();
    Hashtable stored = (Hashtable)projList.get(itemTypeViewName);

    if (logger.isEnabled_trace_entry_exit())
    {
      buff.append("PProjectionStructICM::getNumofProjs(int itemTypeId = " + p_iTypeId + ") - Exit");
      logger.trace_entry_exit(buff.toString());
      buff.setLength(0);
    }

    // This counts component entries, not attributes.
    return (stored == null) ? 0 : stored.size();
  }

  ///////////////////////////////////////////////////////////////////////////////////////////
  //
  // getAttrVector() returns the attribute vector (AttrVect) of the Component View name
  // entered.
  //

  public Vector getAttrVector(String p_compName)
  {
    if (logger.isEnabled_trace_entry_exit())
    {
      buff.append("PProjectionStructICM::getAttrVector(String compName = " + p_compName + ") - Enter");
      logger.trace_entry_exit(buff.toString());
      buff.setLength(0);
    }

    if (logger.isEnabled_trace_entry_exit())
    {
      buff.append("PProjectionStructICM::getAttrVector(String compName = " + p_compName + ") - Exit");
      logger.trace_entry_exit(buff.toString());
      buff.setLength(0);
    }

    // This reads the current compInfo, not projList. The vector returned is the stored one, so
    // changing it changes the projection.
    return (((PRetrieveProjectionInfoICM)compInfo.get(p_compName)).attrVect);
  }

  ///////////////////////////////////////////////////////////////////////////////////////////
  //
  // processProjectionList() processes the DKNVPair array entered with an indication of
  // whether this query was processed from a federated DDO or not.
  //

  public void processProjectionList(DKNVPair[] itemTypes, boolean fedDDO) throws DKUsageError,
    DKException,
    Exception
  {
    if (logger.isEnabled_trace_entry_exit())
    {
      buff.append("PProjectionStructICM::processProjectionList(DKNVPair[] itemTypes = " + itemTypes + ", boolean fedDDO = " + fedDDO + ") - Enter");
      logger.trace_entry_exit(buff.toString());
      buff.setLength(0);
    }

    String itemTypeName = null;
    DKSequentialCollection itemTypeColl = null;
    int numOfItemTypes = 0;

    if (itemTypes != null)
      numOfItemTypes = itemTypes.length;

    // Missing parent components are generated only for a federated DDO. Otherwise a gap in a
    // projection path is a usage error.
    fixHoles = fedDDO;

    // Get the element in the itemtypes array for the list of projections
    // with the item type name. The array element item type name contains
    // the List of qualified projection names below its item type level.
    // The projections of each item type are collected in compInfo, which is
    // then stored in projList under the item type name.

    //build projection map

    int i = 0; //loop counter
    for (i = 0; i < numOfItemTypes; i++)
    {
      // Null pairs are skipped. A null or empty array leaves projList unchanged.
      if (itemTypes[i] != null)
      {
        itemTypeName = itemTypes[i].getName();
        // The field must be set before the loop below. getAttrInfo, storeDataCollected and the
        // verification steps all read this.itemTypeName as the current item type view.
        this.itemTypeName = itemTypeName;
        // For item type views only
        //
        // This checks to make sure the item type view is real and not used
        // as a component view for validation purposes

        // If the itemTypeName is null, then there is no query required, throw usageError
        // If the itemTypeName is not found, then throw usageError
        if (itemTypeName == null || dsDefICM.retrieveItemTypeView(itemTypeName) == null)
        {
          mi = new DKLogMessageInserts();
          if (itemTypeName == null)
          {
            mi.insert("[blank]");
          }
          else
          {
            mi.insert(itemTypeName);
          }

          throw new DKUsageError(DKMessageICM.getMessage(7134), 7134, mi);
        }

        // Check to see if the pair value is empty. It is used to indicate that
        // the user wants no projections.
        if (itemTypes[i].getValue() == null)
        {
          // user wants no projections, return an error since we don't allow no projections
          throw new DKUsageError(DKMessageICM.getMessage(7139), 7139);

        }

        // A value that is not a DKSequentialCollection becomes a usage error naming the item type.
        try
        {
          itemTypeColl = (DKSequentialCollection)itemTypes[i].getValue();
        }
        catch (ClassCastException ce)
        {
          mi = new DKLogMessageInserts();
          mi.insert(itemTypeName);
          // the pair value is not a sequential collection
          throw new DKUsageError(DKMessageICM.getMessage(7137),
            7137, mi);
        }
        // An empty collection passes and stores an empty table for this item type.
        dkIterator iter = itemTypeColl.createIterator();
        String projName = "";

        if (logger.isEnabled_debug())
        {
          buff.append("\tprojection list for itemtype " + itemTypeName);
          logger.debug(buff.toString());
          buff.setLength(0);
        }

        while (iter.more())
        {
          // Each element must be a String; any other type makes this cast throw, and it is not
          // caught here.
          projName = (String)iter.next();

          if (logger.isEnabled_debug())
          {
            buff.append("\t\tQualified name = " + projName);
            logger.debug(buff.toString());
            buff.setLength(0);
          }

          //parse projection name

          getAttrInfo(projName);
        } // end of while (iter.more())

        // The table is put into projList before it is verified. Verification may add generated
        // parent entries to compInfo, and projList holds this same table object, so those entries
        // are stored too. If verification throws, the entry for this item type stays in projList.
        projList.put(itemTypes[i].getName(), compInfo);
        verifyChildParentRelationship();
        // Each item type starts from a fresh table so its components never mix with the next
        // one's. getCompInfoHashTable and getAttrVector read this new table, not the one just
        // stored.
        compInfo = new Hashtable<String, Object>();
      }
    }
    if (logger.isEnabled_trace_entry_exit())
    {
      buff.append("PProjectionStructICM::processProjectionList(DKNVPair[] itemTypes = " + itemTypes + ", boolean fedDDO = " + fedDDO + ") - Exit");
      logger.trace_entry_exit(buff.toString());
      buff.setLength(0);
    }
  }

  ///////////////////////////////////////////////////////////////////////////////////////////
  //
  // storeDataCollected() stores the data collected during processProjectionList stage one
  // of verification.  This stage verifies that components look valid syntactically.
  //

  private void storeDataCollected(String attrOwner,
    String attrName,
    String parentComp,
    String[] compPath) throws Exception
  {
    if (logger.isEnabled_trace_entry_exit())
    {
      buff.append("PProjectionStructICM::storeDataCollected(String attrOwner = " + attrOwner + ", String attr = " + attrName + ", String parentComp = " +
        parentComp + ", String[] parsedQName = " + compPath + ") - Enter");
      logger.trace_entry_exit(buff.toString());
      buff.setLength(0);
    }

    // This is where the data is stored for a specific component (attribute OWNER name)
    PRetrieveProjectionInfoICM myStuff;

    // This is where the attribute name is stored for a specific component
    Vector attrVect = new Vector();

    // Look up what is already stored for this attribute owner
    myStuff = (PRetrieveProjectionInfoICM)compInfo.get(attrOwner);

    // The first name seen for an owner fixes its parentComp and compPath; later names only add
    // attributes. If "C" is first seen under parent "B" and later under "D", the second one
    // throws.
    if (myStuff == null)
    {
      // Create a new info struct for this owner of the attribute and store it
      myStuff = new PRetrieveProjectionInfoICM();
      myStuff.parentComp = parentComp;
      myStuff.compPath = compPath;
      attrVect.addElement(attrName);
      myStuff.attrVect = attrVect;
      NOOFPROJS++;

      // if we've done something with the item type view, remember. We already know
      // for sure that this component knows how to get to the item type.
      if (attrOwner.equals(itemTypeName))
      {
        // Only the item type view entry starts out valid. It is the root that every other path
        // climbs to, and the recursive parent checks stop there.
        myStuff.validPath = true;
      }

      compInfo.put(attrOwner, myStuff);
    }
    else
    {
      // Check to make sure it matches what we already have, check parent component name
      if (!myStuff.parentComp.equals(parentComp))
      {
        //The projection list is invalid for component view
        mi = new DKLogMessageInserts();
        mi.insert(myStuff.parentComp);
        mi.insert(parentComp);
        throw new DKUsageError(DKMessageICM.getMessage(3845), 3845, mi);
      }
      // Add the new attribute name to the list if we don't already have
      // it there. This prevents duplicates

      if (!myStuff.attrVect.contains(attrName))
        myStuff.attrVect.addElement(attrName);
    }

    if (logger.isEnabled_trace_entry_exit())
    {
      buff.append("PProjectionStructICM::storeDataCollected(String attrOwner = " + attrOwner + ", String attr = " + attrName + ", String parentComp = " +
        parentComp + ", String[] parsedQName = " + compPath + ") - Exit");
      logger.trace_entry_exit(buff.toString());
      buff.setLength(0);
    }
  }

  ///////////////////////////////////////////////////////////////////////////////////////////
  //
  // verifyQualifiedName() verifies that the qualified name passed corresponds to a real
  // qualified name.
  //

  private void verifyQualifiedName(String qName, String compName, String attrName) throws Exception
  {

    if (logger.isEnabled_trace_entry_exit())
    {
      buff.append("PProjectionStructICM::verifyQualifiedName(String qName = " + qName + ", String compName = " + compName + ", String realAttrName = " + attrName + ") - Enter");
      logger.trace_entry_exit(buff.toString());
      buff.setLength(0);
    }

    DKComponentTypeDefICM compTypeDef = (DKComponentTypeDefICM)dsDefICM.retrieveComponentTypeView(compName);
    DKAttrDefICM attrDef = (DKAttrDefICM)compTypeDef.retrieveAttr(attrName);
    String realQName = attrDef.getQualifiedName();

    // if no qualified name was returned, then possibly we are getting values cached from
    // client side, retrieve it from the definition cache
    if (realQName == null || realQName.length() == 0)
    {
      //get datastore, query with request parms
      DKDatastoreICM dsICM = (DKDatastoreICM)dsDefICM.getDatastore();
      PDatastoreDefCacheICM dsDefCache = null;

      // determine if the caller is using the global cache
      // if not, use a private cache for this call only
      if (dsICM.isGlobalCacheEnabled())
      {
        dsDefCache = new PDatastoreDefGlobalCacheICM(dsICM);
      }
      else
      {
        dsDefCache = new PDatastoreDefCacheICM(dsICM);
      }

      attrDef = (DKAttrDefICM)dsDefCache.getInternalCompTypeView(compName).retrieveAttr(attrName);
      realQName = attrDef.getQualifiedName();
    }

    // The text must equal the definition's qualified name exactly, case included. A name that
    // parses to the right owner and attribute but is written differently is still rejected.
    if (!qName.equals(realQName))
    {
      mi = new DKLogMessageInserts();
      mi.insert(qName);
      mi.insert(realQName);
      mi.insert(compName);
      mi.insert(attrDef.getName());
      throw new DKUsageError(DKMessageICM.getMessage(7159), 7159, mi);

    }

    if (logger.isEnabled_trace_entry_exit())
    {
      buff.append("PProjectionStructICM::verifyQualifiedName(String qName = " + qName + ", String compName = " + compName + ", String realAttrName = " + attrName + ") - Exit");
      logger.trace_entry_exit(buff.toString());
      buff.setLength(0);
    }
  }

  ///////////////////////////////////////////////////////////////////////////////////////////
  //
  // sameCompPath() returns true if the fully qualified path of compPath is the same
  // as the fully qualified path of checkCompPath and returns false if they are not the same.
  //

  private boolean sameCompPath(String[] compPath, String[] checkCompPath)
  {
    if (logger.isEnabled_trace_entry_exit())
    {
      buff.append("PProjectionStructICM::sameCompPath(String[] compPath = " + compPath + ", String[] checkCompPath = " + checkCompPath + ") - Enter");
      logger.trace_entry_exit(buff.toString());
      buff.setLength(0);
    }

    int checkLength = 0;
    if (checkCompPath == null)
    {
      checkLength = 0;
    }
    else
    {
      checkLength = checkCompPath.length;
    }

    int length = 0;
    if (checkCompPath == null)
    {
      length = 0;
    }
    else
    {
      length = compPath.length;
    }

    if (checkLength != length)
    {
      if (logger.isEnabled_trace_entry_exit())
      {
        logger.trace_entry_exit("PProjectionStructICM::sameCompPath(String[] compPath = " + compPath + ", String[] checkCompPath = " + checkCompPath + ") - Exit");
      }
      return false;
    }

    if (length > 1)
    {
      for (int i = 0; i < length; i++)
      {
        if (!compPath[i].equals(checkCompPath[i]))
        {

          if (logger.isEnabled_trace_entry_exit())
          {
            buff.append("PProjectionStructICM::sameCompPath(String[] compPath = " + compPath + ", String[] checkCompPath = " + checkCompPath + ") - Exit");
            logger.trace_entry_exit(buff.toString());
            buff.setLength(0);
          }
          return false;
        }
      }
    }

    if (logger.isEnabled_trace_entry_exit())
    {
      buff.append("PProjectionStructICM::sameCompPath(String[] compPath = " + compPath + ", String[] checkCompPath = " + checkCompPath + ") - Exit");
      logger.trace_entry_exit(buff.toString());
      buff.setLength(0);
    }

    return true;
  }

  ///////////////////////////////////////////////////////////////////////////////////////////
  //
  // getAttrInfo() parses a qualified name into meaningful components and stores away
  // the information in the compInfo hashtable. Verifies nothing but the syntax of the
  // qualified name. A real verification pass happens later.
  //

  private void getAttrInfo(String qName) throws DKUsageError, DKException, Exception
  {
    if (logger.isEnabled_trace_entry_exit())
    {
      buff.append("PProjectionStructICM::getAttrInfo(String qName = " + qName + ") - Enter");
      logger.trace_entry_exit(buff.toString());
      buff.setLength(0);
    }

    int length = 0;

    // Parent of the component on which the attribute is defined
    String parentCompViewName = "";

    // Component name on which the attribute is defined
    String attrOwner = "";

    // Attribute name
    String attrName = "";

    DKAttrDefICM defICM = new DKAttrDefICM();
    String[] parsedQualifiedName = defICM.parseQualifiedName(qName);

    if (parsedQualifiedName == null)
    {
      length = 0;
    }
    else
    {
      length = parsedQualifiedName.length;
    }

    // This is a problem here if length == 0, or no parsed qualified name information was found
    if (parsedQualifiedName == null || length == 0)
    {
      // The qualified name is invalid
      mi = new DKLogMessageInserts();
      mi.insert("<empty string> or NULL");
      mi.insert("<valid qualified name>");
      mi.insert("<valid component view name>");
      mi.insert("<valid attribute name>");
      throw new DKUsageError(DKMessageICM.getMessage(7159), 7159, mi);
    }

    // Make sure we parse what was passed in
    if (length == 1)
    {
      // In this case, parsed qualified name is the attribute name only
      attrOwner = itemTypeName;
      parentCompViewName = "";
      attrName = parsedQualifiedName[0];
    // length is 2, then get both the component view name and attribute name
    }
    else if (length == 2)
    {
      // In this case, parsed qualified name is the owner and then the attribute
      parentCompViewName = itemTypeName;
      attrOwner = parsedQualifiedName[0];
      attrName = parsedQualifiedName[1];
    }
    else
    {
      // With three or more parts, parsed ["A","B","C","x"] gives parent "B", owner "C" and
      // attribute "x". Earlier parts survive only in compPath.
      parentCompViewName = parsedQualifiedName[length - 3];
      attrOwner = parsedQualifiedName[length - 2];
      attrName = parsedQualifiedName[length - 1];
    }

    // If the parent and the owner are the same component, no parent is recorded.

    if (parentCompViewName.equals(attrOwner))
    {
      // This happens, for example, with a two-part name whose first part is the item type view
      // itself. An empty parent is what item-type-level owners record, and the parent checks skip
      // the item type view.
      parentCompViewName = "";
    }

    if (logger.isEnabled_debug())
    {
      buff.append("\tparentComp = " + parentCompViewName + ", attrOwner = " + attrOwner + ", attr = " + attrName);
      logger.debug(buff.toString());
      buff.setLength(0);
    }

    // verifyAttributeAndOwner runs first even for the two special names, so their owner must still
    // be a known component view or it throws. The special names skip the qualified-name check
    // because they are not attributes of the owner.
    if (verifyAttributeAndOwner(attrOwner, attrName) || attrName.equals("DK_ICM_ALL_ATTRS") || attrName.equals("DK_ICM_SYSTEM_ATTRS"))
    {
      if (!attrName.equals("DK_ICM_ALL_ATTRS") && !attrName.equals("DK_ICM_SYSTEM_ATTRS"))
      {
        verifyQualifiedName(qName, attrOwner, attrName);
      }

      String[] compPath = null;
      int psnLength = parsedQualifiedName.length;
      // psnLength will be 1 for no path, and 2 or more if there is a path
      if (psnLength > 1)
      {
        // compPath is every part but the last, so it ends with the owner. Parsed ["A","B","C","x"]
        // gives ["A","B","C"]. A one-part name leaves compPath null.
        compPath = new String[psnLength - 1];

        for (int i = 0; i < psnLength - 1; i++)
          compPath[i] = parsedQualifiedName[i];
      }

      // Attribute group names never reach this call. For a group, verifyAttributeGroupAndOwner
      // feeds each member back through getAttrInfo, so only the members are stored, never the
      // group name.
      storeDataCollected(attrOwner, attrName, parentCompViewName, compPath);
    }
    else if (!verifyAttributeGroupAndOwner(attrOwner, attrName))
    {
      // the name is neither an attribute nor an attribute group of its owner
      mi = new DKLogMessageInserts();
      mi.insert(attrName);
      mi.insert(attrOwner);
      throw new DKUsageError(DKMessageICM.getMessage(5131), 5131, mi);
    }


    if (logger.isEnabled_trace_entry_exit())
    {
      buff.append("PProjectionStructICM::getAttrInfo(String qName = " + qName + ") - Exit");
      logger.trace_entry_exit(buff.toString());
      buff.setLength(0);
    }
  }

  ///////////////////////////////////////////////////////////////////////////////////////////
  //
  // verifyChildParentRelationship() verifies all path information for all components
  // except attributes contained in the item type view.  If these relationships are validated
  // and are ok, then all is ok!
  //
  // Each component's path is checked and verified.
  //
  // compInfo Hash table stores an instance of PRetrieveProjectionInfoICM for each named
  // attribute/composite holder we have. This info contains a Vector of the projected
  // attributes of this component and a String for the parent component.
  //

  private void verifyChildParentRelationship() throws Exception
  {
    if (logger.isEnabled_trace_entry_exit())
    {
      buff.append("PProjectionStructICM::verifyChildParentRelationship() - Enter");
      logger.trace_entry_exit(buff.toString());
      buff.setLength(0);
    }
    PRetrieveProjectionInfoICM myStuff;
    String compName = "";
    Enumeration myEnum = null;
    myEnum = compInfo.keys();

    // Loop through list of ALL possible components to be projected and check their
    // parents/children
    while (myEnum.hasMoreElements())
    {
      compName = (String)myEnum.nextElement();

      if (logger.isEnabled_debug())
      {
        buff.append("\tVerifying child component " + compName);
        logger.debug(buff.toString());
        buff.setLength(0);
      }

      myStuff = (PRetrieveProjectionInfoICM)compInfo.get(compName);

      DKComponentTypeViewDefICM compViewICM = (DKComponentTypeViewDefICM)dsDefICM.retrieveComponentTypeView(compName);

      if (compViewICM == null)
      {
        // The requested component view is invalid
        mi = new DKLogMessageInserts();
        mi.insert(compName);
        throw new DKUsageError(DKMessageICM.getMessage(3700), 3700, mi);
      }

      // The item type view has no parent to check.
      if (compName.equals(itemTypeName))
      {
        continue;
      }

      // Get the parent component view
      DKComponentTypeViewDefICM parentObj = (DKComponentTypeViewDefICM)compViewICM.getParent();

      if (parentObj == null)
      {
        // Projection doesn't include the entire tree up to the item type view
        mi = new DKLogMessageInserts();
        mi.insert(compName);
        mi.insert(itemTypeName);
        throw new DKUsageError(DKMessageICM.getMessage(7141), 7141, mi);
      }

      String parentCompViewName = parentObj.getName();
      // This ties the recorded parent to the real parent in the definition. With a two-part name
      // the recorded parent is the item type view, so the owner must be its direct child.
      if (!parentCompViewName.equals(myStuff.parentComp))
      {
        // Relationship is incorrect between a child and the start of its parent.
        mi = new DKLogMessageInserts();
        mi.insert(parentCompViewName);
        mi.insert(myStuff.parentComp);
        throw new DKUsageError(DKMessageICM.getMessage(3845), 3845, mi);
      }
    }

    // Now go through validating all the paths.
    validatePaths();

    if (logger.isEnabled_trace_entry_exit())
    {
      buff.append("PProjectionStructICM::verifyChildParentRelationship() - Exit");
      logger.trace_entry_exit(buff.toString());
      buff.setLength(0);
    }
  }

  ///////////////////////////////////////////////////////////////////////////////////////////
  //
  // validatePaths() follows all the paths from every component being projected and adds
  // an explicit path if the user left it out.
  //

  private void validatePaths() throws Exception
  {
    if (logger.isEnabled_trace_entry_exit())
    {
      buff.append("PProjectionStructICM::validatePaths() - Enter");
      logger.trace_entry_exit(buff.toString());
      buff.setLength(0);
    }

    Enumeration myEnum = null;
    myEnum = compInfo.keys();
    PRetrieveProjectionInfoICM myStuff;
    String compName = "";

    // Loop through list of ALL possible components to be projected and check their
    // parents/children
    while (myEnum.hasMoreElements())
    {
      compName = (String)myEnum.nextElement();

      if (logger.isEnabled_debug())
      {
        buff.append("\tValidating path of component " + compName);
        logger.debug(buff.toString());
        buff.setLength(0);
      }

      myStuff = (PRetrieveProjectionInfoICM)compInfo.get(compName);

      // Entries are marked valid only in this method, after the recursive check succeeds. Until
      // then the recursion re-checks any ancestor not yet marked.
      if (!myStuff.validPath)
      {
        verifyChildParentRelationship(myStuff);

        String[] tmpCompPath = myStuff.compPath;
        int length = 0;

        if (tmpCompPath == null)
        {
          length = 0;
        }
        else
        {
          length = tmpCompPath.length;
        }

        // Mark all intermediate paths as no longer needing to be checked
        // In addition, stop checking when you reach a pathValidated component.
        for (int i = length - 1; i >= 0; i--)
        {
          // Marking walks compPath from the owner toward the root. For ["A","B","C"] it marks C,
          // then B, then A, and stops at the first one already valid.
          PRetrieveProjectionInfoICM innerStuff = (PRetrieveProjectionInfoICM)compInfo.get(tmpCompPath[i]);

          // Once you find a component whose path is already been validated, you don't need
          // to keep following the path around anymore, it's all been assumed to be valid already
          if (innerStuff.validPath)
          {
            break;
          }
          else
          {
            innerStuff.validPath = true;
          }
        }
      }
    }

    if (logger.isEnabled_trace_entry_exit())
    {
      buff.append("PProjectionStructICM::validatePaths() - Exit");
      logger.trace_entry_exit(buff.toString());
      buff.setLength(0);
    }
  }

  ///////////////////////////////////////////////////////////////////////////////////////////
  //
  // verifyChildParentRelationship() verifies all path information for ONE component.
  // Make sure that the full path from this component to the parent exists and is correct
  //
  // compInfo Hash table stores an instance of PRetrieveProjectionInfoICM for each named
  // attribute/composite holder we have. This info contains a Vector of the projected
  // attributes of this component and a String for the parent component.
  //

  private void verifyChildParentRelationship(PRetrieveProjectionInfoICM myStuff) throws Exception
  {
    // This climbs parentComp links until it reaches an entry already marked valid, normally the
    // item type view. It marks nothing itself.
    PRetrieveProjectionInfoICM myParentStuff = null;
    String parentCompView = "";

    // If the attribute path is not valid, then do some checking
    if (!myStuff.validPath)
    {
      parentCompView = myStuff.parentComp;
      myParentStuff = (PRetrieveProjectionInfoICM)compInfo.get(parentCompView);
      if (myParentStuff == null && !fixHoles)
      {
        // Projection list is incomplete and PATH can't be constructed
        if (logger.isEnabled_debug())
        {
          buff.append("\tFound a component that has a parent that is not listed in projection list");
          logger.debug(buff.toString());
          buff.setLength(0);
        }
        mi = new DKLogMessageInserts();
        mi.insert(parentCompView);
        throw new DKUsageError(DKMessageICM.getMessage(5130), 5130, mi);

      }
      else if (myParentStuff == null && fixHoles)
      {
        // generateProjList stores the missing parent and then checks that parent's own parents. A
        // chain of gaps is filled one level per call.
        generateProjList(parentCompView);
      }
      else // myParentStuff is not null here
      {
        verifyChildParentRelationship(myParentStuff);
      }
    }
  }

  ///////////////////////////////////////////////////////////////////////////////////////////
  //
  // generateProjList() calculates a component path and presumed projections from the fed DDO
  // based on the parent chain for a specific compName.
  //

  private void generateProjList(String compName) throws Exception
  {
    if (logger.isEnabled_trace_entry_exit())
    {
      buff.append("PProjectionStructICM::generateProjList(String compName = " + compName + ") - Enter");
      logger.trace_entry_exit(buff.toString());
      buff.setLength(0);
    }

    DKComponentTypeViewDefICM child = null;
    DKComponentTypeViewDefICM parent = null;
    Vector compPathV = new Vector();
    String[] compPath = null;

    // Start at this component
    child = (DKComponentTypeViewDefICM)dsDefICM.retrieveComponentTypeView(compName);

    if (child == null)
    {
      mi = new DKLogMessageInserts();
      mi.insert(compName);
      throw new DKUsageError(DKMessageICM.getMessage(3700), 3700, mi);
    }

    // Get parent
    parent = (DKComponentTypeViewDefICM)child.getParent();
    String parentName = "";

    // For the item type view there is no climb: compPath ends up as an empty array and parentName
    // stays "".
    if (!compName.equals(itemTypeName))
    {
      parentName = parent.getName();
      // This climbs until an ancestor already has an entry in compInfo, collecting the walked
      // names starting with compName. The found ancestor's compPath is appended after them.
      while (parent != null)
      {
        String pName = parent.getName();
        compPathV.addElement(child.getName());

        if (compInfo.containsKey(pName))
        {
          PRetrieveProjectionInfoICM parentProjInfo = (PRetrieveProjectionInfoICM)compInfo.get(pName);
          String[] newCompPathDest = new String[compPathV.size()];
          compPathV.copyInto(newCompPathDest);
          compPath = generateCompPath(newCompPathDest, parentProjInfo.compPath);
          break;
        }
        else
        {
          // The parent is not projected yet, continue with the parent
          child = (DKComponentTypeViewDefICM)dsDefICM.retrieveComponentTypeView(pName);
          parent = (DKComponentTypeViewDefICM)child.getParent();
        }
      }
    } // end if

    // Either no ancestor with an entry was found or compName is the item type view, so the path is
    // just the names walked.
    if (compPath == null)
    {
      compPath = new String[compPathV.size()];
      compPathV.copyInto(compPath);
    }

    // Store the system attribute projection for this component, then verify its parents.
    storeDataCollected(compName, "DK_ICM_SYSTEM_ATTRS", parentName, compPath);
    // The entry was created just above, since this method runs only for a parent that had none.
    // Checking it now fills any further gaps above it.
    PRetrieveProjectionInfoICM myStuff = (PRetrieveProjectionInfoICM)compInfo.get(compName);
    verifyChildParentRelationship(myStuff);

    if (logger.isEnabled_debug())
    {
      buff.append("\tGenerating projection list for fed DDO - ICM component " + compName + " = " + compPath);
      logger.debug(buff.toString());
      buff.setLength(0);
    }

    if (logger.isEnabled_trace_entry_exit())
    {
      buff.append("PProjectionStructICM::generateProjList(String compName = " + compName + ") - Exit");
      logger.trace_entry_exit(buff.toString());
      buff.setLength(0);
    }
  }

  ///////////////////////////////////////////////////////////////////////////////////////////
  //
  // generateCompPath() combines the two paths compPathA and compPathB into one.
  //

  private String[] generateCompPath(String[] compPathA, String[] compPathB)
  {
    if (logger.isEnabled_trace_entry_exit())
    {
      buff.append("PProjectionStructICM::generateCompPath(String[] dstCompPath = " + compPathA + ", String[] srcCompPath = " + compPathB + ") - Enter");
      logger.trace_entry_exit(buff.toString());
      buff.setLength(0);
    }

    // The result is compPathA followed by compPathB: ["X","Y"] and ["A","B"] give
    // ["X","Y","A","B"]. A null compPathB returns compPathA itself, which may be null. A null
    // compPathA with a non-null compPathB gives a copy of compPathB.
    String[] dstCompPath = null;
    String[] srcCompPath = null;
    String[] newCompPath = null;
    int dstLength = 0;

    // if the parameter is null then treat it as a zero length path
    if (compPathA != null)
    {
      dstCompPath = compPathA;
      dstLength = dstCompPath.length;
    }

    // compPathB is appended after compPathA
    srcCompPath = compPathB;

    if (srcCompPath != null)
    {
      int srcLength = srcCompPath.length;
      newCompPath = new String[dstLength + srcLength];

      for (int i = 0; i < dstLength; i++)
      {
        newCompPath[i] = dstCompPath[i];
      }

      for (int i = dstLength; i < dstLength + srcLength; i++)
      {
        newCompPath[i] = srcCompPath[i - dstLength];
      }

      if (logger.isEnabled_trace_entry_exit())
      {
        buff.append("Exit PProjectionStructICM::generateCompPath(String[] dstCompPath = " + compPathA + ", String[] srcCompPath = " + compPathB + ") - Exit");
        logger.trace_entry_exit(buff.toString());
        buff.setLength(0);
      }
      return newCompPath;
    }

    if (logger.isEnabled_trace_entry_exit())
    {
      buff.append("Exitr PProjectionStructICM::generateCompPath(String[] dstCompPath = " + compPathA + ", String[] srcCompPath = " + compPathB + ") - Exit");
      logger.trace_entry_exit(buff.toString());
      buff.setLength(0);
    }

    return compPathA;
  }

  ///////////////////////////////////////////////////////////////////////////////////////////
  //
  // verifyAttributeAndOwner() determine if the contained attr exists or not on any component.
  // attrOwner is the name of the component that may contain the attribute. This should
  // also be a valid name for a component type view.
  //

  private boolean verifyAttributeAndOwner(String attrOwner, String attrName) throws Exception
  {
    if (logger.isEnabled_trace_entry_exit())
    {
      buff.append("PProjectionStructICM::verifyAttributeAndOwner(String attrOwner = " + attrOwner + ", String attr = " + attrName + ") - Enter");
      logger.trace_entry_exit(buff.toString());
      buff.setLength(0);
    }

    DKComponentTypeViewDefICM compTypeDef = (DKComponentTypeViewDefICM)dsDefICM.retrieveComponentTypeView(attrOwner);

    // An unknown owner always throws, even when the name is one of the special markers.
    if (compTypeDef == null)
    {
      // the projName passed in didn't have the correct owner at component view level was invalid
      mi = new DKLogMessageInserts();
      mi.insert(attrOwner);
      throw new DKUsageError(DKMessageICM.getMessage(3898), 3898,
        3898, mi);
    }

    DKAttrDefICM attrDef = (DKAttrDefICM)compTypeDef.retrieveAttr(attrName);

    // A missing attribute is not an error here; getAttrInfo goes on to try the name as an
    // attribute group.
    if (attrDef == null)
    {
      if (logger.isEnabled_trace_entry_exit())
      {
        buff.append("PProjectionStructICM::verifyAttributeAndOwner(String attrOwner = " + attrOwner + ", String attr = " + attrName + ") - Exit");
        logger.trace_entry_exit(buff.toString());
        buff.setLength(0);
      }
      return false;
    }

    if (logger.isEnabled_trace_entry_exit())
    {
      buff.append("PProjectionStructICM::verifyAttributeAndOwner(String attrOwner = " + attrOwner + ", String attr = " + attrName + ") - Exit");
      logger.trace_entry_exit(buff.toString());
      buff.setLength(0);
    }
    return true;
  }

  ///////////////////////////////////////////////////////////////////////////////////////////
  //
  // verifyAttributeGroupAndOwner() - Verify if the attribute is an attribute group defined
  // on any of the components. This allows attribute groups on any components to be
  // passed as a valid projection. When this is encountered, the attribute group
  // is expanded into all of the individual attributes that make up the attribute group.
  //

  private boolean verifyAttributeGroupAndOwner(String attrOwner, String attrName) throws Exception
  {
    if (logger.isEnabled_trace_entry_exit())
    {
      buff.append("PProjectionStructICM::verifyAttributeGroupAndOwner(String attrOwner = " + attrOwner + ", String attr = " + attrName + ") - Enter");
      logger.trace_entry_exit(buff.toString());
      buff.setLength(0);
    }

    DKComponentTypeViewDefICM compViewDef = (DKComponentTypeViewDefICM)dsDefICM.retrieveComponentTypeView(attrOwner);

    if (compViewDef == null)
    {
      // the projName passed in didn't have the correct owner at component view level was invalid
      mi = new DKLogMessageInserts();
      mi.insert(attrOwner);
      throw new DKUsageError(DKMessageICM.getMessage(3898), 3898,
        3898, mi);
    }

    DKAttrGroupDefICM groupDef = (DKAttrGroupDefICM)compViewDef.retrieveAttrGroup(attrName);

    if (groupDef != null)
    {
      // loop over all attributes in the group and make sure they exist
      dkIterator iter = groupDef.listAttrs().createIterator();
      DKAttrDefICM attrDef;
      String qName = "";

      while (iter.more())
      {
        attrDef = (DKAttrDefICM)iter.next();

        qName = attrDef.getQualifiedName();
        // Each member is checked with its own qualified name and stored under its own owner, just
        // like a name in the user's list.
        getAttrInfo(qName);
      }

      if (logger.isEnabled_trace_entry_exit())
      {
        buff.append("PProjectionStructICM::verifyAttributeGroupAndOwner(String attrOwner = " + attrOwner + ", String attr = " + attrName + ") - Exit");
        logger.trace_entry_exit(buff.toString());
        buff.setLength(0);
      }

      return true;
    }

    if (logger.isEnabled_trace_entry_exit())
    {
      buff.append("PProjectionStructICM::verifyAttributeGroupAndOwner(String attrOwner = " + attrOwner + ", String attr = " + attrName + ") - Exit");
      logger.trace_entry_exit(buff.toString());
      buff.setLength(0);
    }

    return false;
  }

  ////////////////////////////////////////////////////////////////////
  //
  // getNumOfProjections() returns the number of projections in a
  // projection list for the specified itemTypeId and compTypeId. If
  // there is no projection list for itemTypeId or compTypeId is not
  // found in the projection list, then return 0.
  //
  ////////////////////////////////////////////////////////////////
  public int getNumOfProjections(int itemTypeId, int compTypeId) throws Exception
  {
    if (logger.isEnabled_trace_entry_exit())
    {
      buff.append("PProjectionStructICM::getNumOfProjections(int itemTypeId = " + itemTypeId + ", int compTypeId = " + compTypeId + ") - Enter");
      logger.trace_entry_exit(buff.toString());
      buff.setLength(0);
    }

    String itemTypeViewName = dsDefICM.retrieveItemTypeView(itemTypeId).getName();
    Hashtable stored = (Hashtable)projList.get(itemTypeViewName);
    DKComponentTypeViewDefICM compTypeView;

    if (stored != null)
    {
      compTypeView = (DKComponentTypeViewDefICM)dsDefICM.retrieveComponentTypeView(compTypeId);
      String compName = compTypeView.getName();

      // The returned count covers all components stored for the item type, not just compTypeId.
      // compTypeId only decides between that count and 0.
      if (stored.containsKey(compName))
      {
        if (logger.isEnabled_debug())
        {
          buff.append("\tReturning " + stored.size());
          logger.debug(buff.toString());
          buff.setLength(0);
        }
        if (logger.isEnabled_trace_entry_exit())
        {
          buff.append("PProjectionStructICM::getNumOfProjections(int itemTypeId = " + itemTypeId + ", int compTypeId = " + compTypeId + ") - Exit");
          logger.trace_entry_exit(buff.toString());
          buff.setLength(0);
        }
        return stored.size();
      }
    }

    if (logger.isEnabled_debug())
    {
      buff.append("\tNo projection list found, Returning 0");
      logger.debug(buff.toString());
      buff.setLength(0);
    }

    if (logger.isEnabled_trace_entry_exit())
    {
      buff.append("PProjectionStructICM::getNumOfProjections(int itemTypeId = " + itemTypeId + ", int compTypeId = " + compTypeId + ") - Exit");
      logger.trace_entry_exit(buff.toString());
      buff.setLength(0);
    }
    return 0;
  }

  /////////////////////////////////////////////////////////
  //
  // store() : the store method is used to store the
  // component type view id (DK_ICM_ID_COMP_VIEW_ID) and
  // the number of attributes (DK_ICM_ID_NUM_OF_ATTRS)
  // into the spParms structure.
  //
  ////////////////////////////////////////////////////////////
  public void store(PSpParmICM spParms, int itemTypeId) throws Exception
  {
    if (logger.isEnabled_trace_entry_exit())
    {
      buff.append("PProjectionStructICM::store(PSpParmICM spParms = " + spParms + ", int itemTypeId = " + itemTypeId + ") - Enter");
      logger.trace_entry_exit(buff.toString());
      buff.setLength(0);
    }

    String itemTypeViewName = dsDefICM.retrieveItemTypeView(itemTypeId).getName();
    Hashtable stored = (Hashtable)projList.get(itemTypeViewName);
    String compName;
    int compViewId;
    Enumeration myEnum = null;
    // With no list for this item type the enumeration stays null and nothing is written.
    if (stored != null)
    {
      myEnum = stored.keys();
    }

    // no projection list for this item type means nothing to store
    while (myEnum != null && myEnum.hasMoreElements())
    {
      compName = (String)myEnum.nextElement();
      DKComponentTypeViewDefICM compTypeView = (DKComponentTypeViewDefICM)dsDefICM.retrieveComponentTypeView(compName);
      compViewId = compTypeView.getComponentViewId();

      if (logger.isEnabled_debug())
      {
        buff.append("Creating a projection struct for component " + compName);
        logger.debug(buff.toString());
        buff.setLength(0);
      }
      // For each component the parameters go out in a fixed order: view id, attribute count, then
      // one attribute entry per counted attribute. Hashtable key order is unspecified, so the
      // order of components is too.
      createProjectionStruct(compViewId, spParms, compName, stored);
    }

    if (logger.isEnabled_trace_entry_exit())
    {
      buff.append("PProjectionStructICM::store(PSpParmICM spParms = " + spParms + ", int itemTypeId = " + itemTypeId + ") - Exit");
      logger.trace_entry_exit(buff.toString());
      buff.setLength(0);
    }
  }

  private void createProjectionStruct(int compID,
    PSpParmICM spParms,
    String attrOwner,
    Hashtable cInfoHash) throws DKUsageError, DKException, Exception
  {
    if (logger.isEnabled_trace_entry_exit())
    {
      buff.append("PProjectionStructICM::createProjectionStruct(int compID = " + compID + ", PSpParmICM spParms = " + spParms + ", String attrOwner = " + attrOwner +
        ", Hashtable compInfoHash = " + cInfoHash + ") - Enter");
      logger.trace_entry_exit(buff.toString());
      buff.setLength(0);
    }

    // component view id
    spParms.store((short)38, compID);

    Vector vect = ((PRetrieveProjectionInfoICM)cInfoHash.get(attrOwner)).attrVect;
    int size = 0;

    // Count rules: DK_ICM_ALL_ATTRS anywhere gives -1, and the loop below then writes no attribute
    // entries. The system marker alone gives 0. The marker with others, e.g. [DK_ICM_SYSTEM_ATTRS,
    // "a", "b"], drops the marker and gives 2. Otherwise the count is the vector size. The count
    // is sent as a short.
    if (vect.contains("DK_ICM_ALL_ATTRS"))
    {
      // -1 indicates "get ALL attributes"
      size = -1;
    }
    else if (vect.contains("DK_ICM_SYSTEM_ATTRS"))
    {
      if (vect.size() > 1)
      {
        // This removes the marker from the vector stored in projList itself, not from a copy. A
        // later store call for the same item type sees only the real attributes and sends the same
        // count.
        vect.removeElement("DK_ICM_SYSTEM_ATTRS");
        size = vect.size();
      }
      else
      {
        size = 0;
      }
    }
    else
    {
      size = vect.size();
    }

    // number of attributes
    spParms.store((short)69, (short)size);

    if (logger.isEnabled_debug())
    {
      buff.append("\t\tspParms.store(DKConstantICM.DK_ICM_ID_COMP_VIEW_ID, (int)compID of " + attrOwner + " = " + compID + ")");
      logger.debug(buff.toString());
      buff.setLength(0);
      buff.append("\t\tspParms.store(DKConstantICM.DK_ICM_ID_NUM_OF_ATTRS, (short)size = " + size + ")");
      logger.debug(buff.toString());
      buff.setLength(0);
    }

    for (int i = 0; i < size; i++)
    {
      String qualifiedName = (String)vect.elementAt(i);
      if (!qualifiedName.equals("DK_ICM_SYSTEM_ATTRS"))
      {
        createAttributeStruct(qualifiedName, spParms);
      }
    }

    if (logger.isEnabled_trace_entry_exit())
    {
      buff.append("PProjectionStructICM::createProjectionStruct(int compID = " + compID + ", PSpParmICM spParms = " + spParms + ", String attrOwner = " + attrOwner +
        ", Hashtable compInfoHash = " + cInfoHash + ") - Exit");
      logger.trace_entry_exit(buff.toString());
      buff.setLength(0);
    }
  }

  ////////////////////////////////////////////////////////////
  //
  // createAttributeStruct() will generate the attribute ID
  // and the attribute group ID to be stored into the spParms
  // structure.
  //
  ////////////////////////////////////////////////////////////
  private void createAttributeStruct(String qName, PSpParmICM spParms) throws DKUsageError, DKException, Exception
  {
    int attrId, attrGroupId;
    int qIndex;
    String attrGroupName = null;
    attrGroupId = 0;
    attrId = 0;

    // Check if the qualified name contains an attribute group.
    // If yes then separate the group and attribute name.
    // Store it in separate variables.
    qIndex = qName.indexOf('.');

    // The name is split at the first '.': "G.a" gives group "G" and attribute "a", and "G.a.b"
    // gives group "G" and attribute "a.b". Without a dot the group id stays 0 and is sent as 0.
    if (qIndex == -1)
    {
      // an attribute qualified name has no attribute group associated with it.
      attrId = dsDefICM.getAttrIdByName(qName);
    }
    else
    {
      // an attribute qualified name has an attribute group associated with it.
      attrGroupName = qName.substring(0, qIndex);
      qName = qName.substring(qIndex + 1, qName.length());

      attrId = dsDefICM.getAttrIdByName(qName);
      attrGroupId = dsDefICM.getAttrGroupIdByName(attrGroupName);
    }

    // A lookup result of -1 means not found; the attribute is checked before the group.
    if (attrId == -1)
    {
      throw new DKUsageError(DKMessageICM.getMessage(3729), 3729);
    }

    if (attrGroupId == -1)
    {
      throw new DKUsageError(DKMessageICM.getMessage(3798), 3798);
    }

    if (logger.isEnabled_debug())
    {
      buff.append("\t\tspParms.store(DKConstantICM.DK_ICM_ID_ATTRIBUTE_ID, (int)attrID of " + qName + " = " + attrId + ")");
      logger.debug(buff.toString());
      buff.setLength(0);
      buff.append("\t\tspParms.store(DKConstantICM.DK_ICM_ID_COMPOSITE_ATTR_ID, (int)attrGroupID of " + attrGroupName + " = " + attrGroupId + ")");
      logger.debug(buff.toString());
      buff.setLength(0);
    }

    // Store attribute ID and attribute group ID.
    spParms.store((short)16, attrId);
    // Each attribute entry is written as the attribute id followed by the group id.
    spParms.store((short)36, attrGroupId);
  }
}
