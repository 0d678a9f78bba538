package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLink;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKUsageError;
import java.util.Vector;

/**
* PLinkCRUDICM is used to validate, create, read, update and delete links
*
* @see     com.ibm.mm.sdk.server.PLink
*/
public class PLinkCRUDICM
{

   /** 
   * Used for debug output for debugging live environment
   */
  private boolean debugMode = false;
	

    
  /**
  * Validates each of the proposed PLinks: the linked DDOs must already be added or retrieved,
  * and each link must pass validateLink(DKDDO, DKDDO, String).
  *
  * @param proposedPLinks - vector of PLinks to validate
  * @throws DKUsageError when a linked DDO has not been added or retrieved, or when a link does not validate.
  */
  private Vector validatePLinks_pLinksThatFailedValidation = null;
  /**
   * Synchronized because the failure list is an instance field shared by every call on this
   * object. Only a link that returns false from validateLink is collected. Every link is checked
   * before anything is thrown, so one error can name all the failing links.
   */
  private synchronized void validatePLinks(Vector proposedPLinks) throws DKUsageError, DKException, Exception
  {

    // Full debug output takes precedence. The shorter entry and exit trace is written only when
    // debug is off.
    if(logger.isEnabled_debug())
    {
      logger.debug(" + PLinkCRUDICM::validatePLinks(" + obj2String(proposedPLinks) + ")");
    }
    else if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" + PLinkCRUDICM::validatePLinks(Vector proposedPLinks)");
    }

    boolean b_containsALinkThatDidNotValidate=false;

    // The debugMode output and the logger are independent of each other, so the same step can be
    // reported twice.
    if(debugMode) debugMessage("   Validating PLinks: " + getPLinkDescriptions(proposedPLinks));
    if(logger.isEnabled_debug()) logger.debug("Validating PLinks: " + getPLinkDescriptions(proposedPLinks));

    //clean up any previous data that may exist in these member variables (there shouldn't be any)
    if(validatePLinks_pLinksThatFailedValidation==null)
    {
      // The list is cleared on entry because the throw below leaves it filled. Without this, links
      // that failed in an earlier call would show up again in the next error message.
      validatePLinks_pLinksThatFailedValidation = new Vector();
    }
    else if(validatePLinks_pLinksThatFailedValidation.size()>0)
    {
      // The list is emptied rather than replaced, so the same Vector object is reused on every
      // call.
      validatePLinks_pLinksThatFailedValidation.removeAllElements();
    }


    //start validating the proposed links
    for(int i=0; i<proposedPLinks.size(); i++)
    {
      PLink pLink = (PLink) proposedPLinks.get(i);

      //confirm that the linked ddos of the PLink object are in the state 'added' or 'retrieve'
      //(otherwise they cannot have links)
      enforceLinkedDDOsMustAlreadyBeAdded(pLink);
      DKDDO sourceDDO = pLink.getSource();
      DKDDO targetDDO = pLink.getTarget();
      String linkTypeName = pLink.getLinkTypeName();
      // A temporary PLink is built here only to produce the text of the message.
      if(debugMode) debugMessage("Validating Link: " + (new PLink(new DKLink(linkTypeName,sourceDDO,targetDDO),(short) 0)).toString());
      if(logger.isEnabled_debug()) logger.debug("Validating Link: " + (new PLink(new DKLink(linkTypeName,sourceDDO,targetDDO),(short) 0)).toString());
      if(validateLink( sourceDDO, targetDDO, linkTypeName ))
      {
        if(debugMode) debugMessage("Link Validated.");
        if(logger.isEnabled_debug()) logger.debug("Link Validated.");
      }
      else
      {
        validatePLinks_pLinksThatFailedValidation.add(pLink);
        b_containsALinkThatDidNotValidate=true;
        if(debugMode) debugMessage("Link Failed Validation.");
        if(logger.isEnabled_debug()) logger.debug("Link Failed Validation.");
      }


    }
    if(b_containsALinkThatDidNotValidate)
    {
      String string1 = getPLinkDescriptions(validatePLinks_pLinksThatFailedValidation);
      // Message 3975 is followed by the descriptions of every link that failed in this call.
      throw new DKUsageError(DKMessageICM.getMessage(3975) + ": " + string1, 3975);
    }
    // This runs only when no link failed, since a failure throws above.
    if(debugMode) debugMessage("Validated PLinks: " + getPLinkDescriptions(validatePLinks_pLinksThatFailedValidation));
    if(logger.isEnabled_debug()) logger.debug("Validated PLinks: " + getPLinkDescriptions(validatePLinks_pLinksThatFailedValidation));

    //clean up data
    if(validatePLinks_pLinksThatFailedValidation.size()>0)
    {
      // The list is emptied on success so that it holds no references until the next call.
      validatePLinks_pLinksThatFailedValidation.removeAllElements();
    }

    if(logger.isEnabled_debug())
    {
      logger.debug(" - PLinkCRUDICM::validatePLinks(" + obj2String(proposedPLinks) + ")");
    }
    else if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" - PLinkCRUDICM::validatePLinks(Vector proposedPLinks)");
    }
  }

  /**
  * Confirms that the source, target and (if present) link DDO of the PLink object
  * have already been added or retrieved.
  */
  private static void enforceLinkedDDOsMustAlreadyBeAdded(PLink plink) throws DKException, Exception
  {
    if(logger.isEnabled_debug())
    {
      logger.debug(" + PLinkCRUDICM::enforceLinkedDDOsMustAlreadyBeAdded(" + obj2String(plink) + ")");
    }
    else if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" + PLinkCRUDICM::enforceLinkedDDOsMulstAlreadyBeAdded(PLink plink)");
    }

    // The source is checked first, then the target, then the link DDO. Each one has its own
    // message number, so the caller can tell which end was not yet added or retrieved.
    if( ! hasBeenAddedOrRetrieved(plink.getSource()) )
    {
      throw new DKUsageError(DKMessageICM.getMessage(3982), 3982);
    }

    if( ! hasBeenAddedOrRetrieved(plink.getTarget()) )
    {
      throw new DKUsageError(DKMessageICM.getMessage(3983), 3983);
    }

    // A null link DDO is accepted, so a link without link data passes this check. Only a link DDO
    // that is present must be added or retrieved.
    if( ((plink.getLinkDDO() != null) && !(hasBeenAddedOrRetrieved(plink.getLinkDDO())) ))
    {
      throw new DKUsageError(DKMessageICM.getMessage(3984), 3984);
    }


    if(logger.isEnabled_debug())
    {
      logger.debug(" - PLinkCRUDICM::enforceLinkedDDOsMustAlreadyBeAdded(" + obj2String(plink) + ")");
    }
    else if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" - PLinkCRUDICM::enforceLinkedDDOsMulstAlreadyBeAdded(PLink plink)");
    }
  }


  /**
  * Validate the link between the source and target parts
  * @param dkLink - link object to validate
  * @return boolean validate - true if the DKLink is valid
  * @throws DKUsageError when the link is not valid.
  */
  public synchronized boolean validateLink(DKLink dkLink) throws DKUsageError, Exception
  {
    if(logger.isEnabled_debug())
    {
      logger.debug(" + PLinkCRUDICM::validateLink(" + obj2String(dkLink) + ")");
    }
    else if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" + PLinkCRUDICM::validateLink(DKLink dklink)");
    }

    boolean validated=false;
    // Both ends of the link are cast to DKDDO. An end of any other type causes a
    // ClassCastException before any validation runs.
    validated=validateLink((DKDDO)dkLink.getSource(),(DKDDO)dkLink.getTarget(),dkLink.getTypeName());

    if(logger.isEnabled_debug())
    {
      logger.debug(" - PLinkCRUDICM::validateLink(" + obj2String(dkLink) + ")  return(" + bool2String(validated) + ")");
    }
    else if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" - PLinkCRUDICM::validateLink(DKLink dklink)  return(boolean validated)");
    }

    return validated;
  }


  /**
  * Validate the link between the source and target parts
  * @param sourceDDO - source part
  * @param targetDDO - target part
  * @param linkTypeName - link type name
  * @return boolean validate - true if the link is valid
  * @throws DKUsageError when the link is not valid.
  */
  public synchronized boolean validateLink(DKDDO sourceDDO, DKDDO targetDDO,String linkTypeName) throws DKUsageError, Exception
  {
    if(logger.isEnabled_debug())
    {
      logger.debug(" + PLinkCRUDICM::validateLink(sourceDDO=" + obj2String(sourceDDO) + ", targetDDO=" + obj2String(targetDDO) + ", linkTypeName=" + linkTypeName + ")");
    }
    else if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" + PLinkCRUDICM::validateLink(DKDDO sourceDDO, DKDDO targetDDO, String linkTypeName)");
    }

    if (! isRoot(sourceDDO) )//check to see if the root part
    {
      throw new DKUsageError(DKMessageICM.getMessage(5139), 5139);
    }
    if (! isRoot(targetDDO) )//check to see if the root part
    {
      throw new DKUsageError(DKMessageICM.getMessage(5140), 5140);
    }

    //confirm source and target DDOs are present
    if (sourceDDO == null)
    {
      throw new DKUsageError(DKMessageICM.getMessage(5141), 5141);

    }
    if (targetDDO == null)
    {
      throw new DKUsageError(DKMessageICM.getMessage(5142), 5142);

    }
    //comparisons for pid equality
    if( ( ((DKPidICM)sourceDDO.getPidObject()).getItemId().compareTo( ((DKPidICM)targetDDO.getPidObject()).getItemId() )) == 0)
    {
      throw new DKUsageError(DKMessageICM.getMessage(5143), 5143);
    }

    //check link type
    if( (linkTypeName==null) || (linkTypeName.compareTo("") == 0) )
    {
      throw new DKUsageError(DKMessageICM.getMessage
                      (5144), 5144);
    }
    //a folder link needs a source of semantic type 2
    if( (linkTypeName.compareTo("DKFolder")==0) && (getDDOSemanticType(sourceDDO) != 2 ) )
    {
      throw new DKUsageError(DKMessageICM.getMessage
                       (5145), 5145);
    }

    if(logger.isEnabled_debug())
    {
      logger.debug(" - PLinkCRUDICM::validateLink(sourceDDO=" + obj2String(sourceDDO) + ", targetDDO=" + obj2String(targetDDO) + ", linkTypeName=" + linkTypeName + ")  return(true)");
    }
    else if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" - PLinkCRUDICM::validateLink(DKDDO sourceDDO, DKDDO targetDDO, String linkTypeName)  return(true)");
    }

    // Every failed check above throws, so this method only ever returns true.
    return true;
  }

  /**
  * Validates the given link for outbound relationship
  * @param link - link object
  * @param ddo - part object to compare with the link's source
  * @return boolean isOutbound - true if the DKLink is outbound, otherwise false
  */
  private boolean isOutbound(DKLink link, DKDDO ddo)
  {
    if(logger.isEnabled_debug())
    {
      logger.debug(" + PLinkCRUDICM::isOutbound(link=" + obj2String(link) + ", ddo=" + obj2String(ddo) + ")");
    }
    else if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" + PLinkCRUDICM::isOutbound(DKLink link, DKDDO ddo)");
    }

    boolean bIsOutbound=false;
    // A link counts as outbound when its source has the same item ID as the given DDO. The target
    // is not examined.
    if(((DKPidICM)link.getSource().getPidObject()).getItemId().compareTo(((DKPidICM)ddo.getPidObject()).getItemId())==0) bIsOutbound=true;

    if(logger.isEnabled_debug())
    {
      logger.debug(" - PLinkCRUDICM::isOutbound(link=" + obj2String(link) + ", ddo=" + obj2String(ddo) + ")  return(" + bool2String(bIsOutbound) + ")");
    }
    else if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" - PLinkCRUDICM::isOutbound(DKLink link, DKDDO ddo)  return(boolean bIsOutbound)");
    }
    return bIsOutbound;
  }



  /**
  * Validates the given link for inbound relationship
  * @param link - link object
  * @param ddo - part object to compare with the link's source
  * @return boolean isInbound - true if the DKLink is inbound, otherwise false
  */
  private boolean isInbound(DKLink link, DKDDO ddo)
  {
    if(logger.isEnabled_debug())
    {
      logger.debug(" + PLinkCRUDICM::isInbound(link=" + obj2String(link) + ", ddo=" + obj2String(ddo) + ")");
    }
    else if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" + PLinkCRUDICM::isInbound(DKLink link, DKDDO ddo)");
    }

    // Anything that is not outbound is reported as inbound. This includes a link in which the DDO
    // is neither the source nor the target.
    boolean bIsInbound=!isOutbound(link,ddo);

    if(logger.isEnabled_debug())
    {
      logger.debug(" - PLinkCRUDICM::isInbound(link=" + obj2String(link) + ", ddo=" + obj2String(ddo) + ")  return(" + bool2String(bIsInbound) + ")");
    }
    else if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" - PLinkCRUDICM::isInbound(DKLink link, DKDDO ddo)  return(boolean bIsInbound)");
    }
    return bIsInbound;
  }


  //================================================================================
  //Create Link Methods
  //================================================================================


  public synchronized void createAddedLinks(DKDDO ddo) throws DKUsageError, DKException, Exception
  {
    if(logger.isEnabled_debug())
    {
      logger.debug(" + PLinkCRUDICM::createAddedLinks(" + obj2String(ddo) + ")");
    }
    else if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" + PLinkCRUDICM::createAddedLinks(DKDDO ddo)");
    }
    // Delegates with update options 0.
    createAddedLinks(ddo, 0);
    if(logger.isEnabled_debug())
    {
      logger.debug(" - PLinkCRUDICM::createAddedLinks(" + obj2String(ddo) + ")");
    }
    else if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" - PLinkCRUDICM::createAddedLinks(DKDDO ddo)");
    }
  }


  public synchronized void createAddedLinks(DKDDO ddo, int bitwiseUpdateOptionsInt) throws DKUsageError, DKException, Exception
  {
    if(logger.isEnabled_debug())
    {
      logger.debug(" + PLinkCRUDICM::createAddedLinks(" + obj2String(ddo) + "), bitwiseUpdateOptionsInt = " + bitwiseUpdateOptionsInt);
    }
    else if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" + PLinkCRUDICM::createAddedLinks(DKDDO ddo, int bitwiseUpdateOptionsInt )");
    }
    // Delegates with direction constant 0 and passes the caller's update options through
    // unchanged.
    createAddedLinks(ddo, 0, bitwiseUpdateOptionsInt);
    if(logger.isEnabled_debug())
    {
      logger.debug(" - PLinkCRUDICM::createAddedLinks(" + obj2String(ddo) + "), bitwiseUpdateOptionsInt = " + bitwiseUpdateOptionsInt);
    }
    else if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" - PLinkCRUDICM::createAddedLinks(DKDDO ddo,  int bitwiseUpdateOptionsInt)");
    }
  }


  /**
  * Collects the added links of the specified DDO, validates them, creates them and clears the link changes
  * @param ddo : specified DDO
  * @param plinkcrudicm_direction_constant : direction of the links wanted for the ddo
  * @param bitwiseUpdateOptionsInt : update options passed on to the linking
  * @throws DKException indicates an error for the runtime or the backend server
  * @throws DKUsageError indicates user error
  * @throws Exception indicates a system error
  */
  private Vector createAddedLinks_pLinks;
  /**
   * The order is collect, validate, link, then clear. Validation runs before any linking, so one
   * invalid link means no links from this call are created. The pending changes of the DDO are
   * also left in place. If linking throws, the clear step does not run either.
   */
  private void createAddedLinks(DKDDO ddo, int plinkcrudicm_direction_constant, int bitwiseUpdateOptionsInt) throws DKUsageError, DKException, Exception
  {
    if(logger.isEnabled_debug())
    {
      logger.debug(" + PLinkCRUDICM::createAddedLinks(" + obj2String(ddo) + ",direction=" + direction2String(plinkcrudicm_direction_constant) + "), bitwiseUpdateOptionsInt " + bitwiseUpdateOptionsInt);
    }
    else if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" + PLinkCRUDICM::createAddedLinks(DKDDO ddo, int plinkcrudicm_direction_constant, int bitwiseUpdateOptionsInt)");
    }

    if(debugMode) debugMessage("Creating Added Links...");


    //clean up any previous data that may exist in these member variables (there shouldn't be any)
    if(createAddedLinks_pLinks==null)
    {
      // This shared vector is safe to reuse here because this method is called from the
      // synchronized two-argument overload, which holds the instance lock.
      createAddedLinks_pLinks = new Vector();
    }
    else if(createAddedLinks_pLinks.size()>0)
    {
      createAddedLinks_pLinks.removeAllElements();
    }


    getLinkChanges(ddo, plinkcrudicm_direction_constant, 3, createAddedLinks_pLinks);
    validatePLinks(createAddedLinks_pLinks);
    performLinkingOrUnlinking(createAddedLinks_pLinks, bitwiseUpdateOptionsInt);
    // The change list is cleared only after the links have been created. Clearing it earlier would
    // lose the pending changes if linking failed.
    clearLinkChanges(ddo, 5);

    //clean up data
    if(createAddedLinks_pLinks.size()>0)
    {
      createAddedLinks_pLinks.removeAllElements();
    }

    if(debugMode) debugMessage("Created Added Links.");
    if(logger.isEnabled_debug())
    {
      logger.debug(" - PLinkCRUDICM::createAddedLinks(" + obj2String(ddo) + ",direction=" + direction2String(plinkcrudicm_direction_constant) + "),bitwiseUpdateOptionsInt" + bitwiseUpdateOptionsInt);
    }
    else if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" - PLinkCRUDICM::createAddedLinks(DKDDO ddo, int plinkcrudicm_direction_constant,int bitwiseUpdateOptionsInt)");
    }
  }

  /**
  * Used to step through the specified folders children and create links for any discovered, added objects.
  */
  private Vector createAddedICMFolderRealationships_pLinks;
  public synchronized void createAddedICMFolderRelationships(DKDDO dkddo) throws DKUsageError, DKException, Exception
  {
    if(logger.isEnabled_debug())
    {
      logger.debug(" + PLinkCRUDICM::createAddedICMFolderRelationships(" + obj2String(dkddo) + ")");
    }
    else if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" + PLinkCRUDICM::createAddedICMFolderRelationships(DKDDO icmFolder)");
    }

    if(debugMode) debugMessage("Creating Added Folder Relationships (Creating Links for Objects Added to a Folder)...");

    // Delegates with update options 0.
    createAddedICMFolderRelationships(dkddo, 0);

    if(logger.isEnabled_debug())
    {
      logger.debug(" - PLinkCRUDICM::createAddedICMFolderRelationships(" + obj2String(dkddo) + ")");
    }
    else if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" - PLinkCRUDICM::createAddedICMFolderRelationships(DKDDO icmFolder)");
    }
  }

  public synchronized void createAddedICMFolderRelationships(DKDDO dkddo, int bitwiseUpdateOptionsInt) throws DKUsageError, DKException, Exception
  {
    if(logger.isEnabled_debug())
    {
      logger.debug(" + PLinkCRUDICM::createAddedICMFolderRelationships(" + obj2String(dkddo) + "), bitwiseUpdateOptionsInt " + bitwiseUpdateOptionsInt);
    }
    else if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" + PLinkCRUDICM::createAddedICMFolderRelationships(DKDDO icmFolder, int bitwiseUpdateOptionsInt)");
    }

    if(debugMode) debugMessage("Creating Added Folder Relationships (Creating Links for Objects Added to a Folder)...");

    //clean up any previous data that may exist in these member variables (there shouldn't be any)
    if(createAddedICMFolderRealationships_pLinks==null)
    {
      // The vector is reused across calls and emptied at the start, because an exception thrown
      // further down skips the clean-up at the end.
      createAddedICMFolderRealationships_pLinks = new Vector();
    }
    else if(createAddedICMFolderRealationships_pLinks.size()>0)
    {
      createAddedICMFolderRealationships_pLinks.removeAllElements();
    }

    // The steps run in the same order as in createAddedLinks. Folder changes are cleared only
    // after validation and linking have both completed without an exception.
    getICMFolderChanges(dkddo, 3, createAddedICMFolderRealationships_pLinks);
    validatePLinks(createAddedICMFolderRealationships_pLinks);
    performLinkingOrUnlinking(createAddedICMFolderRealationships_pLinks, bitwiseUpdateOptionsInt);
    clearICMFolderChanges(dkddo, 5);

    //clean up data
    if(createAddedICMFolderRealationships_pLinks.size()>0)
    {
      createAddedICMFolderRealationships_pLinks.removeAllElements();
    }

    if(debugMode) debugMessage("Created Added Folder Relationships.");
    if(logger.isEnabled_debug())
    {
      logger.debug(" - PLinkCRUDICM::createAddedICMFolderRelationships(" + obj2String(dkddo) + "), bitwiseUpdateOptionsInt" + bitwiseUpdateOptionsInt);
    }
    else if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" - PLinkCRUDICM::createAddedICMFolderRelationships(DKDDO icmFolder, int bitwiseUpdateOptionsInt)");
    }
  }

  /**
  * Create a link between specified source and target parts
  *
  * @param srcDDO - source part
  * @param tarDDO - target part
  * @param linkType - link type
  */
  public synchronized void createLink (DKDDO srcDDO, DKDDO tarDDO, String linkType) throws DKUsageError, DKException, Exception
  {
    if(logger.isEnabled_debug())
    {
      logger.debug(" + PLinkCRUDICM::createLink(sourceDDO=" + obj2String(srcDDO) + ", targetDDO=" + obj2String(tarDDO) + ", linkTypeName=" + linkType + ")");
    }
    else if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" + PLinkCRUDICM::createLink(DKDDO sourceDDO, DKDDO targetDDO, String linkTypeName)");
    }
    // Passes null link data, which enforceLinkedDDOsMustAlreadyBeAdded accepts.
    createLink (srcDDO, tarDDO, linkType, null);
    if(logger.isEnabled_debug())
    {
      logger.debug(" - PLinkCRUDICM::createLink(sourceDDO=" + obj2String(srcDDO) + ", targetDDO=" + obj2String(tarDDO) + ", linkTypeName=" + linkType + ")");
    }
    else if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" - PLinkCRUDICM::createLink(DKDDO sourceDDO, DKDDO targetDDO, String linkTypeName)");
    }
  }

  public synchronized void createLink(DKDDO srcDDO, DKDDO tarDDO, String linkTypeName, DKDDO linkData) throws DKUsageError, DKException, Exception
  {
    if(logger.isEnabled_debug())
    {
      logger.debug(" + PLinkCRUDICM::createLink(sourceDDO=" + obj2String(srcDDO) + ", targetDDO=" + obj2String(tarDDO) + ", linkTypeName=" + linkTypeName + ", linkDDO=" + obj2String(linkData) + ")");
    }
    else if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" + PLinkCRUDICM::createLink(DKDDO sourceDDO, DKDDO targetDDO, String linkTypeName, DKDDO linkDDO)");
    }
    // The DDOs and type name are wrapped in a DKLink and handed to the DKLink overload.
    createLink(new DKLink(linkTypeName, srcDDO, tarDDO, linkData));
    if(logger.isEnabled_debug())
    {
      logger.debug(" - PLinkCRUDICM::createLink(sourceDDO=" + obj2String(srcDDO) + ", targetDDO=" + obj2String(tarDDO) + ", linkTypeName=" + linkTypeName + ", linkDDO=" + obj2String(linkData) + ")");
    }
    else if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" - PLinkCRUDICM::createLink(DKDDO sourceDDO, DKDDO targetDDO, String linkTypeName, DKDDO linkDDO)");
    }
  }


}
