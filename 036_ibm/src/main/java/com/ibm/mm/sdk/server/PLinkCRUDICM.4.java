package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKFolder;
import com.ibm.mm.sdk.common.DKLink;
import com.ibm.mm.sdk.common.DKLinkCollection;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import java.util.Vector;

/** INTERNAL CLASS. <b>DO NOT USE</b>.<br>
 * <br>
 * Class PLinkCRUDICM<br>
 * <br>
 * It is a helper class to deal with the DKLink CRUD operations.<br>
 *
 * <br>
 */
public class PLinkCRUDICM
{
  /**
   * INTERNAL ONLY.<br>
   * Datastore definition used to resolve link type names.
   */
  private DKDatastoreDefICM dsDefICM = null;
  
  /** INTERNAL ONLY.<br>
   * Flag indicating whether or not to print debug out.
   */
  private boolean debugMode = false;

  /** INTERNAL ONLY.
   * Get link type choice from DDO (if present).
   * @param ddo DKDDO to potentially contain link type specified.
   * @return Link Type ID.
   * @exception DKException Underlying access exception.
   */
  int getLinkTypeSelection(DKDDO ddo) throws com.ibm.mm.sdk.common.DKException , java.lang.Exception
  {
    // The result is -1 for "all link types", or a positive link type ID. Zero is never returned.
    if ( logger.isEnabled_debug() )
      logger.debug( " + PLinkCRUDICM::getLinkTypeSelection(ddo = " + obj2String(ddo) );
    else if ( logger.isEnabled_trace_entry_exit() )
      logger.trace_entry_exit( " + PLinkCRUDICM::getLinkTypeSelection(DKDDO ddo)" );

    // assume no link types (all link types)
    int linkTypeId  = -1;

    String linkTypeSelection = null;
    short linkTypeSelPropertyId  = 0;
    // just check to see if the property exists
    linkTypeSelPropertyId = ddo.propertyId("link type selection");
    if (linkTypeSelPropertyId > 0)
    {
      // The property value must be a String; any other type fails this cast with
      // ClassCastException.
      linkTypeSelection = (String) ddo.getProperty(linkTypeSelPropertyId);
      // An empty name explicitly asks for all link types and keeps the -1 result, the same as
      // leaving the property out.
      if ("".equals(linkTypeSelection))
      {
      	if ( logger.isEnabled_debug() )
      	  logger.debug("   PLinkCRUDICM::getLinkTypeSelection(DKDDO): DDO contains link type selection specified for ALL LINKTYPES." );
      }
      else
      {
      	if ( logger.isEnabled_debug() )
      	  logger.debug("   PLinkCRUDICM::getLinkTypeSelection(DKDDO): DDO contains link type selection " + linkTypeSelection );

        // This lookup goes through dsDefICM, so a non-null datastore definition is needed whenever
        // a non-empty name is given.
        linkTypeId = dsDefICM.getLinkTypeIDByName(linkTypeSelection);

        // Any name that resolves to zero or less is rejected with error 3846. Without this check,
        // a result of -1 could not be told apart from the all-link-types default.
        if (linkTypeId <= 0 ) // if it doesn't exist throw an exception
          throw new com.ibm.mm.sdk.common.DKUsageError(
                        com.ibm.mm.sdk.common.DKMessageICM.getMessage( 3846 )
                        + ", LinkTypeName = " + linkTypeSelection
                        , 3846 );
        if ( logger.isEnabled_debug() )
          logger.debug("   PLinkCRUDICM::getLinkTypeSelection(DKDDO): Determined link type ID " + linkTypeId );
      }
    }
    else
    {
      if ( logger.isEnabled_debug() )
        logger.debug("   PLinkCRUDICM::getLinkTypeSelection(DKDDO): No link type selection found in DDO.  Using default of all link types.");
    }
    if ( logger.isEnabled_debug() )
      logger.debug(" - PLinkCRUDICM::getLinkTypeSelection(ddo = " + obj2String(ddo)  + "), return linkTypeId = " + linkTypeId );
    else if ( logger.isEnabled_trace_entry_exit() )
      logger.trace_entry_exit( " - PLinkCRUDICM::getLinkTypeSelection(DKDDO ddo)" );

    return linkTypeId;
  }

  
  /** INTERNAL ONLY.
   * Get property DK_CM_PROPERTY_RECORD_FOLDER_SOURCES 
   *  (DKConstant equivalent = "record folder sources") 
   * and return its value true/false if present.
   * @param ddo DKDDO to potentially contain the record folder sources choice.
   * @return The record folder sources choice, false if not specified.
   * @exception DKException Underlying access exception.
   */
  boolean getRecordFolderSourceChoice(DKDDO ddo) throws com.ibm.mm.sdk.common.DKException , java.lang.Exception
  {
    // The result is false when the property is absent. Any present value other than exactly TRUE
    // or FALSE throws.
    if ( logger.isEnabled_debug() )
      logger.debug( " + PLinkCRUDICM::getRecordFolderSourceChoice(ddo = " + obj2String(ddo) + ")" );
    else if ( logger.isEnabled_trace_entry_exit() )
      logger.trace_entry_exit( " + PLinkCRUDICM::getRecordFolderSourceChoice(DKDDO ddo)" );

    // assume false and then update with choice if found
    boolean choice = false;
    short recFolderSourcesPropID = 0;
   
  // just check to see if the property exists
  recFolderSourcesPropID = ddo.propertyId("record folder sources");   //  DK_CM_PROPERTY_RECORD_FOLDER_SOURCES
    String choiceStr = "";
    // Only a positive property ID counts as present. When the property is absent, the choice stays
    // false and nothing is thrown.
    if (recFolderSourcesPropID > 0)
    {
      choiceStr = (String) ddo.getProperty(recFolderSourcesPropID);
    	if ( logger.isEnabled_debug() )
    	  logger.debug("   PLinkCRUDICM::getRecordFolderSourceChoice(DKDDO): Detected folder record choice property DK_CM_PROPERTY_RECORD_FOLDER SOURCES (record folder sources) = " + choiceStr );
      // Matching is exact and case-sensitive. "true", " TRUE" or a null value all fall through to
      // usage error 314 instead of defaulting to false.
      if ("TRUE".equals(choiceStr))
        choice = true;
      else if ("FALSE".equals(choiceStr))
        choice = false;
      else
        throw new com.ibm.mm.sdk.common.DKUsageError(
                        com.ibm.mm.sdk.common.DKMessageICM.getMessage( 314 )
                        + ",PLinkCRUDICM.getRecordFolderSourceChoice(): Invalid choice for value of property DK_CM_PROPERTY_RECORD_FOLDER_SOURCES = "
                        + "record folder sources" + " Expected value TRUE or FALSE, choiceStr = " + choiceStr
                        , 314 );
    }
    else if ( logger.isEnabled_debug() )
    {
        logger.debug("   PLinkCRUDICM::getRecordFolderSourceChoice(DKDDO): No record folder source choice specified in DDO.  Assuming default of " + choice );
    }

    if ( logger.isEnabled_debug() )
      logger.debug( " - PLinkCRUDICM::getRecordFolderSourceChoice(ddo = " + obj2String(ddo) + "), return choice = " + choice );
    else if ( logger.isEnabled_trace_entry_exit() )
      logger.trace_entry_exit( " - PLinkCRUDICM::getRecordFolderSourceChoice(DKDDO ddo)" );

    return choice;
  }


  /** INTERNAL ONLY.
   * Determines the content retrieval options from the specified
   * input retrieve options.
   * 
   * TO BE USED FOR LINKS ONLY (!!)
   * 
   * @param retrieveOptions DK_CM_CONTENT_LEVEL_ONE, DK_CM_CONTENT_LEVELTWO_COUNT,
   *      DK_CM_CONTENT_LEVELTWO_ALL, DK_CM_CONTENT_LEVELTHREE_ALL or DK_CM_CONTENT_NONE
   * @return 0 = none, 1 = count, 2 = all.
   */
  short getLinkRetrieveDetailChoice(int retrieveOptions)
  {
    // Level two takes priority over level two count. 0x2000 alone or 0x6000 (both bits) gives 2,
    // 0x4000 alone gives 1, and 0x1000 alone gives 0. All other bits are ignored.
    if ( logger.isEnabled_debug() )
      logger.debug( " + PLinkCRUDICM::getLinkRetrieveDetailChoie( retrieveOptions = " + retrieveOptions + ")" );
    else if ( logger.isEnabled_trace_entry_exit() )
      logger.trace_entry_exit( " + PLinkCRUDICM::getLinkRetrieveDetailChoice(int retrieveOptions)" );

    // assume none
    int detailChoice = 0;
    // check if we should get counts or all content
    // we don't care about level one as this is desired anyway
    // if don't care about level two, then don't retrieve
    if ( (retrieveOptions & 0x2000) > 0)  // DK_CM_CONTENT_LEVELTWO
    {
      if ( logger.isEnabled_debug() )
      	logger.debug("   PLinkCRUDICM::getLinkRetrieveDetailChoice(): Detected retrieve option choice DK_CM_CONTENT_LEVELTWO");
      detailChoice = 2;
    }
    else if ( (retrieveOptions & 0x4000) > 0)  // DK_CM_CONTENT_LEVELTWO_COUNT
    {
      if ( logger.isEnabled_debug() )
      	logger.debug("   PLinkCRUDICM::getLinkRetrieveDetailChoice(): Detected retrieve option choice DK_CM_CONTENT_LEVELTWO_COUNT");
      detailChoice = 1;
    }

    if ( logger.isEnabled_debug() )
      logger.debug( " - PLinkCRUDICM::getLinkRetrieveDetailChoie( retrieveOptions = " + retrieveOptions + "), return detailChoice = " + detailChoice );
    else if ( logger.isEnabled_trace_entry_exit() )
      logger.trace_entry_exit( " - PLinkCRUDICM::getLinkRetrieveDetailChoice(int retrieveOptions)" );

    // The value is always 0, 1 or 2 at this point, so the narrowing cast loses nothing.
    return (short) detailChoice;
  }


  /** INTERNAL ONLY.
   * Creates a property named "folder sources" and associates
   * it with the specified DDO or deletes all elements in
   * an existing collection.
   * @param ddo DDO to use for adding name-value pair on folder sources.
   * @return Pointer to collection.
   * @exception DKException Underlying access exception.
   */
  dkCollection setNewFolderSourcesProperty(DKDDO ddo) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
  {
    // Afterwards the DDO always holds an empty "folder sources" collection, whether it had none, a
    // null one or a populated one.
    if ( logger.isEnabled_debug() )
      logger.debug( " + PLinkCRUDICM::setNewFolderSourcesProperty ( " + obj2String(ddo) + ")" );
    else if ( logger.isEnabled_trace_entry_exit() )
      logger.trace_entry_exit( " + PLinkCRUDICM::setNewFolderSourcesProperty(DKDDO ddo)" );

    dkCollection coll = null;
    short folderSrcsPropID = 0;
                  
    // check to see if the property exists
    folderSrcsPropID = ddo.propertyId("folder sources");
    if (folderSrcsPropID > 0)
    {
      if ( logger.isEnabled_debug() )
        logger.debug("  PLinkCRUDICM::setNewFolderSourcesProperty(): Property already exists.  Deleting existing contents...");
      // The existing collection is emptied in place rather than replaced. Any other reference to
      // it sees the same object the caller then fills through the returned value.
      coll = (dkCollection) ddo.getProperty(folderSrcsPropID);
      if (coll != null) // clear the existing collection
      {
        coll.removeAllElements();
      }
      else // if it doesn't exist, then create the new one
      {
        // The property exists but holds null. A fresh collection is stored under the same property
        // ID, so no second "folder sources" property is added.
        coll = new com.ibm.mm.sdk.common.DKSequentialCollection();
        ddo.setProperty(folderSrcsPropID, (dkCollection) coll);
      }
    }
    else
    {
      if ( logger.isEnabled_debug() )
        logger.debug(" PLinkCRUDICM::setNewFolderSourcesProperty(): Property does not exist.  Creating.");
      // create the new collection since one does not exist
      coll = new com.ibm.mm.sdk.common.DKSequentialCollection();

      ddo.addProperty("folder sources", coll);
    }  
    if ( logger.isEnabled_debug() )
      logger.debug( " - PLinkCRUDICM::setNewFolderSourcesProperty ( ddo = " + obj2String(ddo) + "), return coll = " + obj2String(coll) );
    else if ( logger.isEnabled_trace_entry_exit() )
      logger.trace_entry_exit( " - PLinkCRUDICM::setNewFolderSourcesProperty(DKDDO ddo)" );

    // The returned collection is the one now held by the DDO, and it is always empty at this
    // point.
    return coll;
  }
  
  
  // Returns the DDOs held in the DKFolder collection of the given folder DDO.
  public synchronized Vector getICMFolderContents(DKDDO icmFolder)
  throws com.ibm.mm.sdk.common.DKException , java.lang.Exception
  {
    // This method is synchronized on the helper instance, so concurrent calls through the same
    // PLinkCRUDICM run one at a time.
    if ( logger.isEnabled_debug() )
      logger.debug( " + PLinkCRUDICM::getICMFolderContents(" + obj2String(icmFolder) + ")" );
    else if ( logger.isEnabled_trace_entry_exit() )
      logger.trace_entry_exit( " + PLinkCRUDICM::getICMFolderContents(DKDDO icmFolder)" );
      
    if (debugMode) debugMessage("Getting Folder Contents...");

    // A new Vector is built on each call. Adding to or removing from it leaves the folder
    // collection itself unchanged.
    Vector tmpC = new Vector();
   
    // A DDO without a DKFolder attribute fails here with usage error 5047. isObjectInICMFolder
    // treats the same case as "not found" and returns false.
    short id = icmFolder.dataId("ATTR", "DKFolder");
     if (id <= 0)
      throw new com.ibm.mm.sdk.common.DKUsageError(DKMessageICM.getMessage(5047), 5047);
       
    DKFolder dkf = (DKFolder)icmFolder.getData(id);
    int numItems = dkf.cardinality();
    // An empty folder yields an empty Vector, never null.
    if (numItems > 0)
    {
      dkIterator diter = dkf.createIterator();
      while (diter.more())
      {
        // Every folder element must be a DKDDO, or this cast fails.
        tmpC.add((DKDDO)diter.next());
      }
    }
    if (debugMode) debugMessage("Got '"+numItems+"' Folder Contents.");
    if ( logger.isEnabled_debug() )
      logger.debug("Got '"+numItems+"' Folder Contents.");
    if ( logger.isEnabled_debug() )
      logger.debug(" - PLinkCRUDICM::getICMFolderContents(" + obj2String(icmFolder) + ")  return(" + obj2String(tmpC) + ")");
    else if ( logger.isEnabled_trace_entry_exit() )
      logger.trace_entry_exit( " - PLinkCRUDICM::getICMFolderContents(DKDDO icmFolder)  return(Vector contents)" );
      
    return tmpC;
  }

  // Returns the number of items in the DKFolder collection of the given folder DDO.
  public synchronized int numItemsInICMFolder(DKDDO icmFolder)
  throws com.ibm.mm.sdk.common.DKException , java.lang.Exception
  {  
    if ( logger.isEnabled_debug() )
      logger.debug( " + PLinkCRUDICM::numItemsInICMFolder(" + obj2String(icmFolder) + ")" );
    else if ( logger.isEnabled_trace_entry_exit() )
      logger.trace_entry_exit( " + PLinkCRUDICM::numItemsInICMFolder(DKDDO icmFolder)" );
      
    // This is the same 5047 check as in getICMFolderContents, so both methods reject a DDO without
    // a DKFolder attribute the same way.
    short id = icmFolder.dataId("ATTR", "DKFolder");
    if (id <= 0)
      throw new com.ibm.mm.sdk.common.DKUsageError(DKMessageICM.getMessage(5047), 5047);
    DKFolder dkf = (DKFolder)icmFolder.getData(id);
    int numItems = dkf.cardinality();
    if ( logger.isEnabled_debug() )
      logger.debug(" - PLinkCRUDICM::numItemsInICMFolder(" + obj2String(icmFolder) + ")  return(" + numItems + ")");
    else if ( logger.isEnabled_trace_entry_exit() )
      logger.trace_entry_exit( " - PLinkCRUDICM::numItemsInICMFolder(DKDDO icmFolder)  return(int size)" );
    return numItems;
  }

  /** INTERNAL USE ONLY.
  * Determine if a link exists in the specified DDO.
  *
  * @param ddo is the DKDDO in which to check for link existence.
  * @param lookingForDKLink is the DKLink to look for in the DDO.
  * @return boolean true if found, false if not found.
  */
  public synchronized boolean linkExistsInDDO(DKDDO ddo, DKLink lookingForDKLink) throws com.ibm.mm.sdk.common.DKUsageError
  {
    // Two links match when both their source item IDs and their target item IDs are equal. Only
    // links stored under the searched link's type name are examined, and no other link attributes
    // are compared.
    if ( logger.isEnabled_debug() )
      logger.debug( " + PLinkCRUDICM::linkExistsInDDO(" + obj2String(ddo) + ", " + obj2String(lookingForDKLink) + ")" );
    else if ( logger.isEnabled_trace_entry_exit() )
      logger.trace_entry_exit( " + PLinkCRUDICM::linkExistsInDDO(DKDDO ddo, DKLink lookingForDKLink)" );

    if (debugMode) debugMessage("Determining if a link exists in the specified DDO...");

    DKLinkCollection dkL = null;
    DKLink tL = null;  
    short lid = 0;
    DKPidICM tPid = null;
    String spid = null;
    String spid2 = null;
    String tPid2 = null;
    String tid = null; 
    
    // Just grab PID and compare
    spid = ((DKPidICM) lookingForDKLink.getSource().getPidObject()).getItemId();   
    // Both ends are read before the search. A link whose source or target PID is not a DKPidICM
    // fails the cast even when the DDO holds no links of that type.
    spid2 = ((DKPidICM) lookingForDKLink.getTarget().getPidObject()).getItemId(); 
    // check data type
    
    lid = ddo.dataId("LINK", lookingForDKLink.getTypeName());
    
    // A data ID of zero means the DDO holds no links under that type name, so the result is false
    // without any iteration.
    if (lid != 0) // if some exist
    {
      if (debugMode) debugMessage("Looking at links of type '" + lookingForDKLink.getTypeName()+ "'...");
      if ( logger.isEnabled_debug() )
        logger.debug("Looking at links of type '" + lookingForDKLink.getTypeName()+ "'...");
      dkL = (DKLinkCollection)ddo.getData(lid);
      if (dkL.cardinality() > 0) // if there are any links, then proceed to determine dupe
      {
        dkIterator iterColl = dkL.createIterator();
        while (iterColl.more())
        {
          tL = (DKLink) iterColl.next();
          // Just grab PID and compare
          tPid = (DKPidICM) tL.getSource().getPidObject();
          tPid2 = ((DKPidICM) tL.getTarget().getPidObject()).getItemId();
          // check data type
          tid = tPid.getItemId();
          // Both ends must match. A link from B to A is not a duplicate of a link from A to B.
          if (spid.compareTo(tid) == 0 && spid2.compareTo(tPid2) == 0)
          {
            if ( logger.isEnabled_debug() )
              logger.debug(" - PLinkCRUDICM::linkExistsInDDO(" + obj2String(ddo) + ", " + obj2String(lookingForDKLink) + ")  return(true)");
            else if ( logger.isEnabled_trace_entry_exit() )
              logger.trace_entry_exit( " - PLinkCRUDICM::linkExistsInDDO(DKDDO ddo, DKLink lookingForDKLink)  return(true)" );
            // The search stops at the first match, so duplicates already in the collection do not
            // change the result.
            return true;
          }
        }
      }
    }
    else // if none exist in this DDO
    {
      if (debugMode) debugMessage("No links of type '" + lookingForDKLink.getTypeName()+ "' in this DDO.");
      if ( logger.isEnabled_debug() )
        logger.debug("No links of type '" + lookingForDKLink.getTypeName()+ "' in this DDO.");
    }
    if (debugMode) debugMessage("Link Not Found in DDO.");
    if ( logger.isEnabled_debug() )
      logger.debug("Link Not Found in DDO.");

    if ( logger.isEnabled_debug() )
      logger.debug(" - PLinkCRUDICM::linkExistsInDDO(" + obj2String(ddo) + ", " + obj2String(lookingForDKLink) + ")  return(false)");
    else if ( logger.isEnabled_trace_entry_exit() )
      logger.trace_entry_exit( " - PLinkCRUDICM::linkExistsInDDO(DKDDO ddo, DKLink lookingForDKLink)  return(false)" );

    return false;
  }

  /** INTERNAL USE ONLY.
  * Determine if a object exists in the specified Folder DDO.
  *
  * @param icmFolder is the folder DKDDO in which to check for the object.
  * @param object is the DKDDO to look for in the folder.
  * @return boolean true if found, false if not found.
  */
  public synchronized boolean isObjectInICMFolder(DKDDO icmFolder, DKDDO object) throws com.ibm.mm.sdk.common.DKUsageError
  {
    // Membership is decided by item ID alone; the rest of the PID objects is not compared.
    if ( logger.isEnabled_debug() )
      logger.debug( " + PLinkCRUDICM::isObjectInICMFolder(folder=" + obj2String(icmFolder) + ", object=" + obj2String(object) + ")" );
    else if ( logger.isEnabled_trace_entry_exit() )
      logger.trace_entry_exit( " + PLinkCRUDICM::isObjectInICMFolder(DKDDO icmFolder, DKDDO object)" );

    if (debugMode) debugMessage("Determining if an object is in the specified Folder...");
    
    DKDDO tddo = null;
    short id = 0;
    DKPidICM tpid = (DKPidICM) object.getPidObject();
    DKPidICM fpid = null;
    String itemId = tpid.getItemId();
    
    id = icmFolder.dataId("ATTR", "DKFolder");
    // Unlike the other folder methods, this one does not throw when the DKFolder attribute is
    // missing. It logs possible causes and returns false.
    if (id != 0)
    {
      DKFolder dkf  = (DKFolder)icmFolder.getData(id);
      if ( dkf.cardinality() > 0 )
      {
        dkIterator diter = dkf.createIterator();
        while (diter.more())
        {
          tddo = (DKDDO)diter.next();
          fpid = (DKPidICM) tddo.getPidObject();
          // Every folder element must be a DKDDO carrying a DKPidICM, or the casts above fail
          // before the comparison.
          if (itemId.compareTo(fpid.getItemId()) == 0)
          {
            if ( logger.isEnabled_debug() )
              logger.debug(" - PLinkCRUDICM::isObjectInICMFolder(folder=" + obj2String(icmFolder) + ", object=" + obj2String(object) + ")  return(true)");
            else if ( logger.isEnabled_trace_entry_exit() )
              logger.trace_entry_exit( " - PLinkCRUDICM::isObjectInICMFolder(DKDDO icmFolder, DKDDO object)  return(true)" );
            return true;
          }
        }
      }
    }
    else
    {
      if (debugMode) debugMessage("DDO specified passed in as the Folder does not have a DKFolder Attribute & Collection.  The following may be causes:  1. It not a DDO of type Folder.  2. It was not created using the DKDatastoreICM.createDDO() function.  3. Or it is not retrieved.");
      if ( logger.isEnabled_debug() )
        logger.debug("DDO specified passed in as the Folder does not have a DKFolder Attribute & Collection.  The following may be causes:  1. It not a DDO of type Folder.  2. It was not created using the DKDatastoreICM.createDDO() function.  3. Or it is not retrieved.");
    }
    if (debugMode) debugMessage("Object not found in Folder.");
    if ( logger.isEnabled_debug() )
      logger.debug(" - PLinkCRUDICM::isObjectInICMFolder(folder=" + obj2String(icmFolder) + ", object=" + obj2String(object) + ")  return(false)");
    else if ( logger.isEnabled_trace_entry_exit() )
      logger.trace_entry_exit( " - PLinkCRUDICM::isObjectInICMFolder(DKDDO icmFolder, DKDDO object)  return(false)" );
    
    return false;
  }

}
