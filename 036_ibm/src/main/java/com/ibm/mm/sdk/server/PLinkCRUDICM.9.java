package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFolder;
import com.ibm.mm.sdk.common.DKLink;
import com.ibm.mm.sdk.common.DKLinkCollection;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKResults;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import java.util.Vector;

/**
 * Builds DKLink objects for dsICM and adds links and folder members to DDOs, with or without
 * change tracking. The public methods are synchronized on the instance.
 */
public class PLinkCRUDICM 
{
	private DKDatastoreICM dsICM = null;
	private DKDatastoreDefICM  dsDefICM = null;
    private boolean debugMode = false; 	
	/**
	 * Static, so it selects the evaluate path or the cursor path for every instance at once.
	 */
	private static boolean isCICS = false;

	/**
	 * Creates a skeleton DDO for the given item ID that is marked as not yet complete.
	 * 
	 * @param itemID
	 * @param version
	 * @return the skeleton DDO, or null if no item ID is given
	 * @throws DKException
	 * @throws Exception
	 */
	private DKDDO createDDO(String itemID, String version) throws DKException, Exception {

		if ( logger.isEnabled_debug() )
			logger.debug(" + PLinkCRUDICM::createDDO(itemID='"+itemID+"', version="+version+")");
		else if ( logger.isEnabled_trace_entry_exit() )
			logger.trace_entry_exit(" + PLinkCRUDICM::createDDO(String itemID, String version)");
		
		// Both null and "" return null rather than a DDO without an item ID, so callers must
		// handle a null result.
		if( itemID==null ) {
			if( logger.isEnabled_debug() ) {
				logger.debug("   PLinkCRUDICM::createDDO: No Item ID Specified.  Returning 'null'.");
				logger.debug(" - PLinkCRUDICM::createDDO(itemID='"+itemID+"', version="+version+")  return(null)");
			} else if ( logger.isEnabled_trace_entry_exit() ) {
				logger.trace_entry_exit(" - PLinkCRUDICM::createDDO(String itemID, String version)  return(null)");
			}
			return null;
		}
		
		if( itemID.compareTo("")==0 ) {
			if( logger.isEnabled_debug() ) {
				logger.debug("   PLinkCRUDICM::createDDO: No Item ID Specified.  Returning 'null'.");
				logger.debug(" - PLinkCRUDICM::createDDO(itemID='"+itemID+"', version="+version+")  return(null)");
			} else if ( logger.isEnabled_trace_entry_exit() ) {
				logger.trace_entry_exit(" - PLinkCRUDICM::createDDO(String itemID, String version)  return(null)");
			}
			return null;
		}
		
		// The component ID marks the DDO as a skeleton that is not yet complete.
		DKPidICM pid = new DKPidICM();
		pid.setItemId(itemID);
		// This exact text is compared again in createLinkItemDDOsWorkaround to find links still
		// holding a skeleton. Both literals must stay identical, or unmatched links keep the
		// skeleton instead of being set to null.
		pid.setComponentId("LINK RETRIEVAL PROCESS - Skeleton DDO that is not yet complete.");
		DKDDO linkItemDDO = new DKDDO(dsICM, pid);
		if( logger.isEnabled_debug() )
			logger.debug(" - PLinkCRUDICM::createDDO(itemID='"+itemID+"', version="+version+")  return("+obj2String(linkItemDDO)+")");
		else if ( logger.isEnabled_trace_entry_exit() )
			logger.trace_entry_exit(" - PLinkCRUDICM::createDDO(String itemID, String version)  return(DKDDO ddo)");
		return linkItemDDO;
	}

	/**
	 * Replaces the skeleton link items of the given links with the items
	 * retrieved by one query on their item IDs. Links whose skeleton item
	 * was not replaced get no link item.
	 * 
	 * @param workaroundDKLinks
	 * @throws DKException
	 * @throws Exception
	 */
	private void createLinkItemDDOsWorkaround( Vector workaroundDKLinks )
	throws DKException, Exception {
		
		if ( logger.isEnabled_debug() )
			logger.debug(" + PLinkCRUDICM::createLinkItemDDOsWorkaround("+obj2String(workaroundDKLinks)+")");
		else if ( logger.isEnabled_trace_entry_exit() )
			logger.trace_entry_exit(" + PLinkCRUDICM::createLinkItemDDOsWorkaround(Vector workaroundDKLinks)");
		
        String query = "";

		String searchTemplate = "";

		int workaroundDKLinksSize = workaroundDKLinks.size();
		int p = 0;
		int cardinality=0;
		int matches=0;
		
		if( workaroundDKLinksSize<=0 ) {
			if( logger.isEnabled_debug() ) {
				logger.debug("   PLinkCRUDICM::createLinkItemDDOsWorkaround: No links to process for this workaround.  Returning.");
				logger.debug(" - PLinkCRUDICM::createLinkItemDDOsWorkaround("+obj2String(workaroundDKLinks)+")  return()");
			} else if ( logger.isEnabled_trace_entry_exit() ) {
				logger.trace_entry_exit(" - PLinkCRUDICM::createLinkItemDDOsWorkaround(Vector workaroundDKLinks)  return()");
			}
			return;
		}
		
		/* ***********************************************************************************************************
		 * Run the query for the item ID.
		 * *********************************************************************************************************** */
			
			searchTemplate = query + "/*[";
			for( p = 0; p<workaroundDKLinksSize; p++ ) {
				DKLink link = (DKLink)workaroundDKLinks.elementAt(p);
				String itemID = ((DKPidICM)link.getLinkItem().getPidObject()).getItemId();
				if( p!=0 ) searchTemplate = searchTemplate + " OR ";
				searchTemplate = searchTemplate + "@ITEMID=\"" + itemID + "\"";
			}
			
			searchTemplate = searchTemplate + "]";

			// This is the query string for link items that is actually executed.
			query = searchTemplate;

			if( debugMode ) debugMessage("Runing query for Link Items: "+query);
			if( logger.isEnabled_debug() )
				logger.debug("Runing query for Link Items: "+query);
		
			// MAX_RESULTS is the number of links, counting links that share an item ID.
			DKNVPair option1 = new DKNVPair( "MAX_RESULTS", workaroundDKLinksSize+"" );

			DKNVPair option3 = new DKNVPair( "RETRIEVE_OPTION", new Integer(4) );
			// Also retrieve no properties for the link items.
			DKNVPair option4 = new DKNVPair( "RETRIEVE_OPTION", new Integer(256) );
			
			DKNVPair options[] = new DKNVPair[4];
			options[0] = option1;
			options[1] = option3;
			options[2] = option4;
			options[3] = new DKNVPair("End", null);
		
			/* ***********************************************************************************************************
			 * Select into a results object.
			 * *********************************************************************************************************** */
			if( isCICS ) {
				
				DKResults results0 = (DKResults)dsICM.evaluate(query, (short) 7, options);
				dkIterator iterator = results0.createIterator();
				while (iterator.more()) {
					DKDDO linkItem = (DKDDO) iterator.next();
					// Reset for every retrieved item. Only the first link with a matching item ID
					// takes this DDO itself, so no two links end up sharing one DDO object.
					boolean workaroundDKLinkSet = false;
					for( p = 0; p<workaroundDKLinksSize; p++ ) {
						DKLink link = (DKLink)workaroundDKLinks.elementAt(p);
						String itemID = ((DKPidICM)linkItem.getPidObject()).getItemId();
						if( itemID.compareTo(((DKPidICM)link.getLinkItem().getPidObject()).getItemId())==0 ) {
							if( workaroundDKLinkSet==false ) {
								link.setLinkItem(linkItem);
								workaroundDKLinkSet = true;
							} else {
								// Every further matching link gets its own DDO created by the datastore.
								DKPidICM pid = (DKPidICM) linkItem.getPidObject();
								link.setLinkItem(dsICM.createDDO(pid));
							}
						}
					}
				}
				// The check runs after the links have been updated, so when exception 5256 is
				// thrown some links already hold retrieved items. The inserts are the result
				// count, then the link count.
				cardinality = results0.cardinality();
				if( cardinality > workaroundDKLinksSize ) {
					DKLogMessageInserts mis = new DKLogMessageInserts();
					mis.insert(new Integer(cardinality).toString());
					mis.insert(new Integer(workaroundDKLinksSize).toString());
					throw new DKException(DKMessageICM.getMessage(5256), 5256, mis);
				}
				
			} else {
				dkResultSetCursor resultSet =  dsICM.execute(query, (short) 7, options);

				DKDDO linkItem = null;
				
				while( (linkItem=resultSet.fetchNext())!=null ) {
					matches++;
					boolean workaroundDKLinkSet = false; 
					for( p = 0; p<workaroundDKLinksSize; p++ ) {
						DKLink link = (DKLink)workaroundDKLinks.elementAt(p);
						String itemID = ((DKPidICM)linkItem.getPidObject()).getItemId();
						if( itemID.compareTo(((DKPidICM)link.getLinkItem().getPidObject()).getItemId())==0 ) {
							if( workaroundDKLinkSet==false ) {
								link.setLinkItem(linkItem);
								workaroundDKLinkSet = true;
							} else {
								// Every further matching link gets its own DDO created by the datastore.
								DKPidICM pid = (DKPidICM) linkItem.getPidObject();
								link.setLinkItem(dsICM.createDDO(pid));
							}
						}
					}
				}
				resultSet.destroy();
				
				// Same rule on the cursor path, where matches counts the fetched rows.
				if( matches > workaroundDKLinksSize ) {
					DKLogMessageInserts mis = new DKLogMessageInserts();
					mis.insert(new Integer(matches).toString());
					mis.insert(new Integer(workaroundDKLinksSize).toString());
					throw new DKException(DKMessageICM.getMessage(5256), 5256, mis);
				}
				
			}

			/* ***********************************************************************************************************
			 * Cleanup temporary items.
			 * *********************************************************************************************************** */
	        for( p = 0; p<workaroundDKLinksSize; p++ ) {
	        	DKLink link = (DKLink)workaroundDKLinks.elementAt(p);
	        	DKDDO dkddo = (DKDDO)link.getLinkItem();
				String componentID = ((DKPidICM)dkddo.getPidObject()).getComponentId();
				// Links whose item ID came back in no result still hold the skeleton and are
				// cleared to null. This must run after matching, because matching reads the item
				// ID from the skeleton.
				if( componentID.compareTo("LINK RETRIEVAL PROCESS - Skeleton DDO that is not yet complete.")==0 ) {
					link.setLinkItem(null);
				}
	        }
		
		if ( logger.isEnabled_debug() )
			logger.debug(" - PLinkCRUDICM::createLinkItemDDOsWorkaround("+obj2String(workaroundDKLinks)+")");
		else if ( logger.isEnabled_trace_entry_exit() )
			logger.trace_entry_exit(" - PLinkCRUDICM::createLinkItemDDOsWorkaround(Vector workaroundDKLinks)");
	}
	
	/**
	 * Creates a DKLink from the given DDOs and adds it to the link collection
	 * of the owner DDO without tracking.
	 */
	private DKLink makeDKLinkAndAddToCollection(DKDDO ownerDKDDO, DKDDO sourceDKDDO, DKDDO targetDKDDO, int linkTypeID, DKDDO linkDKDDO ) throws DKException, Exception {

		if ( logger.isEnabled_debug() )
			logger.debug(" + PLinkCRUDICM::makeDKLinkAndAddToCollection(ownerDDO="+obj2String(ownerDKDDO)+", sourceDDO="+obj2String(sourceDKDDO)+", targetDDO="+obj2String(targetDKDDO)+", linkTypeID="+linkTypeID+", linkDDO="+obj2String(linkDKDDO)+")");
		else if ( logger.isEnabled_trace_entry_exit() )
			logger.trace_entry_exit(" + PLinkCRUDICM::makeDKLinkAndAddToCollection(DKDDO ownerDDO, DKDDO sourceDDO, DKDDO targetDDO, int linkTypeID, DKDDO linkDDO)");
		
		DKLink dklink = makeDKLink( sourceDKDDO, targetDKDDO, linkTypeID, linkDKDDO );
		addLinkToDDOWithoutTracking(ownerDKDDO, dklink);

		if ( logger.isEnabled_debug() )
			logger.debug(" - PLinkCRUDICM::makeDKLinkAndAddToCollection(ownerDDO="+obj2String(ownerDKDDO)+", sourceDDO="+obj2String(sourceDKDDO)+", targetDDO="+obj2String(targetDKDDO)+", linkTypeID="+linkTypeID+", linkDDO="+obj2String(linkDKDDO)+")  return("+obj2String(dklink)+")");
		else if ( logger.isEnabled_trace_entry_exit() )
			logger.trace_entry_exit(" - PLinkCRUDICM::makeDKLinkAndAddToCollection(DKDDO ownerDDO, DKDDO sourceDDO, DKDDO targetDDO, int linkTypeID, DKDDO linkDDO)  return(DKLink dklink)");
		
		return dklink;
	}

	/**
	 * Converts DKDDO to DKLink.
	 */
	private DKLink makeDKLink( DKDDO sourceDKDDO,
							   DKDDO targetDKDDO,
							   int linkTypeID,
							   DKDDO linkDKDDO )
													throws DKException, Exception {

		if ( logger.isEnabled_debug() )
			logger.debug(" + PLinkCRUDICM::makeDKLink(sourceDDO="+obj2String(sourceDKDDO)+", targetDDO="+obj2String(targetDKDDO)+", linkTypeID="+linkTypeID+", linkDDO="+obj2String(linkDKDDO)+")");
		else if ( logger.isEnabled_trace_entry_exit() )
			logger.trace_entry_exit(" + PLinkCRUDICM::makeDKLink(DKDDO sourceDDO, DKDDO targetDDO, int linkTypeID, DKDDO linkDDO)");
		
		DKLink dkLink = null;

		String linkTypeName = null;
		
		// The link type name, not the ID, keys the owner's LINK collection, which
		// addLinkToDDOWithoutTracking looks up.
		linkTypeName = dsDefICM.getLinkTypeNameByID(linkTypeID);
		dkLink = new DKLink(linkTypeName, sourceDKDDO, targetDKDDO, linkDKDDO);
	    
	    if (debugMode)
			debugMessage("Created DKLink Object: "+new PLink(dkLink, (short) 0).toString());

		if( logger.isEnabled_debug() )
			logger.debug("   Link Type ID '"+linkTypeID+"' Converted to Link Type Name '"+linkTypeName+"'.");

		if ( logger.isEnabled_debug() )
			logger.debug(" - PLinkCRUDICM::makeDKLink(sourceDDO="+obj2String(sourceDKDDO)+", targetDDO="+obj2String(targetDKDDO)+", linkTypeID="+linkTypeID+", linkDDO="+obj2String(linkDKDDO)+")  return("+obj2String(dkLink)+")");
		else if ( logger.isEnabled_trace_entry_exit() )
			logger.trace_entry_exit(" - PLinkCRUDICM::makeDKLink(DKDDO sourceDDO, DKDDO targetDDO, int linkTypeID, DKDDO linkDDO)  return(DKLink dklink)");
		
		return dkLink;
	}

	private void addLinkToDDOWithoutTracking(DKDDO ownerDKDDO, DKLink linkToAdd) throws DKException, Exception {
		
		if( logger.isEnabled_debug() )
			logger.debug(" + PLinkCRUDICM::addLinkToDDOWithoutTracking("+obj2String(ownerDKDDO)+", "+obj2String(linkToAdd)+")");
		else if( logger.isEnabled_trace_entry_exit() )
			logger.trace_entry_exit(" + PLinkCRUDICM::addLinkToDDOWithoutTracking(DKDDO owner, DKLink linkToAdd)");
		
		DKLinkCollection linkCollectionFound = null;
		short colId = 0;
		
		// dataId returns 0 when the owner has no LINK data item for this link type name, and a new
		// collection is created for it.
		colId = ownerDKDDO.dataId("LINK", linkToAdd.getTypeName());	
		
		if(colId==0) colId =  createNewLinkCollection(ownerDKDDO, linkToAdd.getTypeName());
		linkCollectionFound = (DKLinkCollection) ownerDKDDO.getData(colId);
		
		// A LINK data item may exist with no value. createNewLinkCollection then reuses its ID and
		// stores an empty collection.
		if( linkCollectionFound == null ) 
			linkCollectionFound =  (DKLinkCollection) ownerDKDDO.getData(createNewLinkCollection(ownerDKDDO, linkToAdd.getTypeName()));

		// Tracking is off so that the add is not recorded as a change of the collection. It is set
		// back to true afterwards, not to whatever it was before.
		linkCollectionFound.setTracking(false);
		linkCollectionFound.addElement(linkToAdd);
		linkCollectionFound.setTracking(true);
		
		if( logger.isEnabled_debug() )
			logger.debug(" - PLinkCRUDICM::addLinkToDDOWithoutTracking("+obj2String(ownerDKDDO)+", "+obj2String(linkToAdd)+")");
		else if( logger.isEnabled_trace_entry_exit() )
			logger.trace_entry_exit(" - PLinkCRUDICM::addLinkToDDOWithoutTracking(DKDDO owner, DKLink linkToAdd)");
	}

	/**
	 * Synchronized on this instance. Unlike addLinkToDDOWithoutTracking, this add is tracked.
	 */
	synchronized public void addLinkToDDO(DKDDO ownerDKDDO, DKLink linkToAdd) throws DKException, Exception {
		if( logger.isEnabled_debug() )
			logger.debug(" + PLinkCRUDICM::addLinkToDDO("+obj2String(ownerDKDDO)+", "+obj2String(linkToAdd)+")");
		else if( logger.isEnabled_trace_entry_exit() )
			logger.trace_entry_exit(" + PLinkCRUDICM::addLinkToDDO(DKDDO owner, DKLink linkToAdd)");
		
		DKLinkCollection lC = null;
		short colId = 0;
		colId = ownerDKDDO.dataId("LINK",linkToAdd.getTypeName());	
		
		if(colId==0) colId =  createNewLinkCollection(ownerDKDDO, linkToAdd.getTypeName());
		lC = (DKLinkCollection) ownerDKDDO.getData(colId);
		
		if(lC==null) lC =  (DKLinkCollection) ownerDKDDO.getData(createNewLinkCollection(ownerDKDDO, linkToAdd.getTypeName()));
		  lC.addElement(linkToAdd);

		if( logger.isEnabled_debug() )
			logger.debug(" - PLinkCRUDICM::addLinkToDDO("+obj2String(ownerDKDDO)+", "+obj2String(linkToAdd)+")");
		else if( logger.isEnabled_trace_entry_exit() )
			logger.trace_entry_exit(" - PLinkCRUDICM::addLinkToDDO(DKDDO owner, DKLink linkToAdd)");
	}

	synchronized public void addObjectToICMFolder(DKDDO dkDDO, DKDDO dkCMObject) throws DKException, Exception {

		if( logger.isEnabled_debug() )
			logger.debug(" + PLinkCRUDICM::addObjectToICMFolder(holder="+obj2String(dkDDO)+", object="+obj2String(dkCMObject)+")");
		else if( logger.isEnabled_trace_entry_exit() )
			logger.trace_entry_exit(" + PLinkCRUDICM::addObjectToICMFolder(DKDDO holder, DKDDO object)");
		
		// The owner must already define the DKFolder attribute. If it is missing (an ID of 0 or
		// less), the call fails with 5047; the attribute is not added.
		short id = dkDDO.dataId("ATTR", "DKFolder");	
		if (id <= 0)
 		  throw new DKUsageError(DKMessageICM.getMessage(5047), 5047);
	
		DKFolder h = (DKFolder)dkDDO.getData(id);
		// If the attribute has no value, a new empty folder is stored before the object is added.
		if(h==null) {
			h = new DKFolder();
		    dkDDO.setData(id,h);
		}
		
		h.addElement(dkCMObject);

		if( logger.isEnabled_debug() )
			logger.debug(" - PLinkCRUDICM::addObjectToICMFolder(holder="+obj2String(dkDDO)+", object="+obj2String(dkCMObject)+")");
		else if( logger.isEnabled_trace_entry_exit() )
			logger.trace_entry_exit(" - PLinkCRUDICM::addObjectToICMFolder(DKDDO holder, DKDDO object)");
	}
	
	private void addObjectToICMFolderWithoutTracking(DKDDO dkDDO, DKDDO dkCMObject) throws DKException, Exception {
		
		if( logger.isEnabled_debug() )
			logger.debug(" + PLinkCRUDICM::addObjectToICMFolderWithoutTracking(holder="+obj2String(dkDDO)+", object="+obj2String(dkCMObject)+")");
		else if( logger.isEnabled_trace_entry_exit() )
			logger.trace_entry_exit(" + PLinkCRUDICM::addObjectToICMFolderWithoutTracking(DKDDO holder, DKDDO object)");
		
		short id = dkDDO.dataId("ATTR", "DKFolder");	
		if (id <= 0)
 		  throw new DKUsageError(DKMessageICM.getMessage(5047), 5047);
	
		DKFolder h = (DKFolder)dkDDO.getData(id);
		if(h==null){
			h = new DKFolder();
		    dkDDO.setData(id,h);
		}
		
		// Same as for links: the add is untracked, and tracking is left on afterwards.
		h.setTracking(false);
		h.addElement(dkCMObject);
		h.setTracking(true);
		
		if( logger.isEnabled_debug() )
			logger.debug(" - PLinkCRUDICM::addObjectToICMFolderWithoutTracking(holder="+obj2String(dkDDO)+", object="+obj2String(dkCMObject)+")");
		else if( logger.isEnabled_trace_entry_exit() )
			logger.trace_entry_exit(" - PLinkCRUDICM::addObjectToICMFolderWithoutTracking(DKDDO holder, DKDDO object)");
	}

	private short createNewLinkCollection(DKDDO ownerDKDDO,String linkTypeName) throws DKException, Exception,
			DKUsageError {

		if( logger.isEnabled_debug() )
			logger.debug(" + PLinkCRUDICM::createNewLinkCollection(ownerDDO="+obj2String(ownerDKDDO)+", linkTypeName='"+linkTypeName+"')");
		else if( logger.isEnabled_trace_entry_exit() )
			logger.trace_entry_exit(" + PLinkCRUDICM::createNewLinkCollection(DKDDO ownerDDO, String linkTypeName)");
		
		if (debugMode)
			debugMessage("Creating new link collection of link type '"
					+ linkTypeName + "'.");

		short oData;
		short oDataProp;

		// islinked is only added when absent; an existing value is left unchanged.
		if (ownerDKDDO.propertyId("islinked") == 0)
			ownerDKDDO.addProperty("islinked", new Boolean(true));

		oData = ownerDKDDO.dataId("LINK",linkTypeName);

		if (oData == 0)
			oData = ownerDKDDO.addData("LINK",linkTypeName);

		oDataProp = ownerDKDDO.dataPropertyId(oData, "type");
		// The type data property is either added or overwritten with the same value, so repeated
		// calls leave it the same.
		if (oDataProp == 0) {
			ownerDKDDO.addDataProperty(oData, "type", new Short((short) 1071));
		} else
			ownerDKDDO.setDataProperty(oData, oDataProp, new Short((short) 1071));

		// A new empty collection is always stored, even when the LINK data item already existed.
		// Any links it held are replaced, so callers only call this when no collection is found.
		ownerDKDDO.setData(oData, new DKLinkCollection());

		if (debugMode)
			debugMessage("Created new link collection of link type '"
					+ linkTypeName + "'.\tDataid = '" + oData + "'.");
		
		if( logger.isEnabled_debug() )
			logger.debug(" - PLinkCRUDICM::createNewLinkCollection(ownerDDO="+obj2String(ownerDKDDO)+", linkTypeName='"+linkTypeName+"')  return(dataid='"+oData+"')");
		else if( logger.isEnabled_trace_entry_exit() )
			logger.trace_entry_exit(" - PLinkCRUDICM::createNewLinkCollection(DKDDO ownerDDO, String linkTypeName)  return(int dataid)");
		
		return oData;
	}

}
