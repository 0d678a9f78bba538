package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAttrDefIP;
import com.ibm.mm.sdk.common.DKConstantIP;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKEntityDefIP;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFolder;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIP;
import com.ibm.mm.sdk.common.DKMessageIdIP;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKPidIP;
import com.ibm.mm.sdk.common.DKPidXDOIP;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAttrMapping;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkDatastoreIntIP;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.internal.PDocAttrsIP;
import com.ibm.mm.sdk.internal.PDocStorageIP;
import com.ibm.mm.sdk.internal.PFolderAttrsIP;
import com.ibm.mm.sdk.internal.PFolderIDStructIP;
import com.ibm.mm.sdk.internal.PIndexDefStructIP;
import com.ibm.mm.sdk.internal.PRDefFolderAttrsIP;
import com.ibm.mm.sdk.internal.PResultRecordIP;
import com.ibm.mm.sdk.internal.PReturnStringIP;
import com.ibm.mm.sdk.internal.PTempDocInfoIP;

public class DKDatastoreIP extends dkAbstractDatastore
		implements dkDatastoreIntIP, DKConstantIP, DKMessageIdIP {

	// Native server interface
	private PDatastoreImpIP _IPServer
			= new PDatastoreImpIP();

	/**
	 * Renames each named data item that matches a mapping's mapped name to its map-to name; the
	 * first matching mapping wins. A null map leaves names unchanged, and a null newObjType leaves
	 * the object type unchanged.
	 */
	private void translateDDO(DKDDO ddo, String newObjType, dkCollection map) throws DKException, Exception {

		short numAttrs = 0; // number of attributes
		short i = 0; // counter
		String attrName = null; // attribute name
		String mappedAttrName = null; // mapped attribute name
		String mapToAttrName = null; // map to attribute name
		dkIterator iter = null; // iterator to loop thru map
		dkAttrMapping mapping = null; // mapping for this attribute

		if (map != null) {
			// loop thru each attribute to see if it belongs to the mapping
			// if it does, then remap it
			numAttrs = ddo.dataCount();
			// loop thru each element
			for (i = 1; i <= numAttrs; i++) {
				// The iterator is rebuilt for every data item because the inner loop consumes it.
				// Data items are indexed from 1 to dataCount.
				iter = map.createIterator();
				attrName = ddo.getDataName(i);
				if (attrName != null) {
					// see if attrName is on the list
					mapToAttrName = null;
					while (iter.more()) {
						mapping = (dkAttrMapping)iter.next();
						mappedAttrName = mapping.getMappedAttrName();
						if (attrName.equals(mappedAttrName)) {
							// The attribute was found, so we must re-map the attribute
							// Get the mapping from this object
							mapToAttrName =  mapping.getMapToAttrName();
							// Exit while loop, since we are done -- no need to check
							// all the rest of the mappings
							break;
						}
					}
					if (mapToAttrName != null) {
						// attribute was remapped
						ddo.setDataName(i, mapToAttrName);
						}
					}
				}
			}
		if (newObjType != null) {
			// reset the objectType to the passed in value
			ddo.setObjectType(newObjType);
			}
		}

	/**************************************************************************
	 * ProcessFafRc  -  Process IP return codes from API calls
	 *
	 *
	 * @param fafRC - Return Code from IP API call
	 * @param ppResultRecord - Return output structure from IP API call
	 * @param LogonRC - request code; 307 turns host errors into logon failures
	 *
	 * @throws DKException when the return code is not 0
	 *
	 ***********************************************************************/
	public void ProcessFafRc (int fafRC,  PResultRecordIP ppResultRecord, int LogonRC)  throws DKException {
	    	int dkRC = 0;
	    	String  IPMsg = null;
    	    	String ErrMsg = null;
 
    	// Code 0 is the only return path; every other code throws. Host-side codes report the
    	// HostRC fields and client-side codes report the ulClient fields, as "<message>
    	// [rc][reason1][reason2]".
    	switch (fafRC) {
    		case 0:
    			return;   //Success
    		// This raises 1500 as an error, while addFolder and addDoc treat 1500 from their own
    		// calls as success.
    		case 1500:
    			dkRC = 1605;
    			IPMsg = DKMessageIP.getMessage(dkRC);
    			ErrMsg = IPMsg +
    				" [" + ppResultRecord.HostRC +
    				"][" + ppResultRecord.HostReas1 +
    				"][" + ppResultRecord.HostReas2 + "]";
			throw new DKDatastoreAccessError(ErrMsg, dkRC, "", fafRC);
    		case 1501:
    			dkRC = 1608;
    			IPMsg = DKMessageIP.getMessage(dkRC);
    			ErrMsg = IPMsg +
    				" [" + ppResultRecord.HostRC +
    				"][" + ppResultRecord.HostReas1 +
    				"][" + ppResultRecord.HostReas2 + "]";
			throw new DKDatastoreAccessError(ErrMsg, dkRC, "", fafRC);
    		case 2000:
    			dkRC = 1609;
    			IPMsg = DKMessageIP.getMessage(dkRC);
    			ErrMsg = IPMsg +
    				" [" + ppResultRecord.ulClientRC +
    				"][" + ppResultRecord.ulClientReas1 +
    				"][" + ppResultRecord.ulClientReas2 + "]";
			throw new DKDatastoreAccessError(ErrMsg, dkRC, "", fafRC);
    		case 2001:
    			dkRC = 1606;
    			IPMsg = DKMessageIP.getMessage(dkRC);
    			ErrMsg = IPMsg +
    				" [" + ppResultRecord.HostRC +
    				"][" + ppResultRecord.HostReas1 +
    				"][" + ppResultRecord.HostReas2 + "]";
    			// 2001 and 2011 become logon failures only when the request code is 307. Otherwise
    			// they are access errors.
    			if (LogonRC == 307){
			    throw new DKLogonFailure(ErrMsg, dkRC, "", fafRC);
    			}
			else{
			    throw new DKDatastoreAccessError(ErrMsg, dkRC, "", fafRC);
    			}
    		case 2005:
    			dkRC = 1607;
    			IPMsg = DKMessageIP.getMessage(dkRC);
    			ErrMsg = IPMsg +
    				" [" + ppResultRecord.ulClientRC +
    				"][" + ppResultRecord.ulClientReas1 +
    				"][" + ppResultRecord.ulClientReas2 + "]";
			throw new DKDatastoreAccessError(ErrMsg, dkRC, "", fafRC);
    		case 2006:
    			dkRC = 1610;
    			IPMsg = DKMessageIP.getMessage(dkRC);
    			ErrMsg = IPMsg +
    				" [" + ppResultRecord.ulClientRC +
    				"][" + ppResultRecord.ulClientReas1 +
    				"][" + ppResultRecord.ulClientReas2 + "]";
			throw new DKDatastoreAccessError(ErrMsg, dkRC, "", fafRC);
    		case 2008:
    			dkRC = 1611;
    			IPMsg = DKMessageIP.getMessage(dkRC);
    			ErrMsg = IPMsg +
    				" [" + ppResultRecord.ulClientRC +
    				"][" + ppResultRecord.ulClientReas1 +
    				"][" + ppResultRecord.ulClientReas2 + "]";
			throw new DKDatastoreAccessError(ErrMsg, dkRC, "", fafRC);
    		case 2011:
    			dkRC = 1612;
    			IPMsg = DKMessageIP.getMessage(dkRC);
    			ErrMsg = IPMsg +
    				" [" + ppResultRecord.HostRC +
    				"][" + ppResultRecord.HostReas1 +
    				"][" + ppResultRecord.HostReas2 + "]";
    			if (LogonRC == 307){
			    throw new DKLogonFailure(ErrMsg, dkRC, "", fafRC);
    			}
			else{
			    throw new DKDatastoreAccessError(ErrMsg, dkRC, "", fafRC);
    			}
    		// 2015 and 3009 carry only the message text, with no return code fields.
    		case 2015:
			dkRC = 1613;
    			IPMsg = DKMessageIP.getMessage(dkRC);
			throw new DKDatastoreAccessError(IPMsg, dkRC, "", fafRC);
    		case 3009:
			dkRC = 1614;
    			IPMsg = DKMessageIP.getMessage(dkRC);
			throw new DKDatastoreAccessError(IPMsg, dkRC, "", fafRC);
		// This group always throws DKLogonFailure, whatever LogonRC is. With host info present,
		// 3011 and 3012 map to 1608 and 3000 and 3001 map to 1615. Without host info, all four map
		// to 1618.
		case 3000:
		case 3001:
		case 3011:
		case 3012:
    			if (ppResultRecord.HostRC != null && !ppResultRecord.HostRC.equals("")){
				if (fafRC == 3011 || fafRC == 3012){
					dkRC = 1608;
					IPMsg = DKMessageIP.getMessage(dkRC);
					ErrMsg = IPMsg +
						" [" + ppResultRecord.HostRC +
						"][" + ppResultRecord.HostReas1 +
						"][" + ppResultRecord.HostReas2 + "]";
				}else{
					dkRC = 1615;
					IPMsg = DKMessageIP.getMessage(dkRC);
					ErrMsg = IPMsg +
						" [" + ppResultRecord.HostRC +
						"][" + ppResultRecord.HostReas1 +
						"][" + ppResultRecord.HostReas2 + "]";
				}
			}else{
				dkRC = 1618;
				IPMsg = DKMessageIP.getMessage(dkRC);
				ErrMsg = IPMsg +
					" [" + ppResultRecord.ulClientRC +
					"][" + ppResultRecord.ulClientReas1 +
					"][" + ppResultRecord.ulClientReas2 + "]";
			}
			throw new DKLogonFailure(ErrMsg, dkRC, "", fafRC);
		default:
    			// Unknown codes use the same host or client split, but raise access errors: 1615
    			// with a nonempty HostRC, and 1618 otherwise.
    			if (ppResultRecord.HostRC != null && !ppResultRecord.HostRC.equals(""))
			{
				dkRC = 1615;
    			IPMsg = DKMessageIP.getMessage(dkRC);
    			ErrMsg = IPMsg +
    				" [" + ppResultRecord.HostRC +
    				"][" + ppResultRecord.HostReas1 +
    				"][" + ppResultRecord.HostReas2 + "]";
			throw new DKDatastoreAccessError(ErrMsg, dkRC, "", fafRC);
			}
			else{
				dkRC = 1618;
    			IPMsg = DKMessageIP.getMessage(dkRC);
    			ErrMsg = IPMsg +
    				" [" + ppResultRecord.ulClientRC +
    				"][" + ppResultRecord.ulClientReas1 +
    				"][" + ppResultRecord.ulClientReas2 + "]";
    			throw new DKDatastoreAccessError(ErrMsg, dkRC, "", fafRC);
			}
    	} 
   }          


	/**************************************************************************
 	* addFolder
	*
	* @param DKDDO ddo   		ddo with all folder attributes.
	*			The folder id has to be set.
	* @param DKEntityDefIP edef 	All the folder attributes and properties 
	*					are defined
	* @param  PResultRecordIP fResult -Structure to hold error or warning code.
	*
	* @return 0 - success.
	*        non-zero - failure or warning for the FafDefineFolder command.
	*
	* @see PDatastoreIP
	*
	***********************************************************************/
	private int addFolder(DKDDO ddo, DKEntityDefIP edef, PResultRecordIP fResult) throws DKException, Exception {
		int	fdReturnCode = 0;
		String folderName="";

			// Get the folder Name.
			if ( ddo.getDataByName(DKConstantIP.DK_IP_ATTR_FOLD_ID) != null )
					folderName = ddo.getDataByName(DKConstantIP.DK_IP_ATTR_FOLD_ID).toString();

		// local variables and initialization for FafDefineFolder

		PReturnStringIP FolderToken = new PReturnStringIP(); // output value
		// fEmptyFolder defaults to true. The whole structure is sent only if at least one of ids
		// 11 to 18 was found; otherwise null is passed.
		PFolderAttrsIP FolderAttrs   = new PFolderAttrsIP();
		FolderAttrs.FolderType 	= null;
		FolderAttrs.dCreateDate 	= null;
		FolderAttrs.CodePage 	= null;
		FolderAttrs.fEmptyFolder = true;
		FolderAttrs.szFolderSec 	= null;
		FolderAttrs.szFolderDesc 	= null;
		FolderAttrs.szUserData 	= null;
 		boolean  	FolderAttrFlag = false;
		short	 	CntAttrs = 1;
		// There is a single index definition, sent only when id 9 or 10 is present. Otherwise the
		// count is 0 and the array is null.
		PIndexDefStructIP	IndexDef[] = new PIndexDefStructIP[CntAttrs]; 
		PIndexDefStructIP	kIndexDef = new PIndexDefStructIP();
		kIndexDef.IndexAction = 0;
		kIndexDef.IndexID = null;
		kIndexDef.szIndexValue = null;
		boolean	IndexFlag = false;

		// variables for iterating and getting data from the ddo
		dkCollection attributes = edef.listAttrs();  
		int id = 0;
		short nid = 0;
		String name = null;
		Object data = null;
		dkIterator iter = ((dkIterator) attributes.createIterator());
		DKAttrDefIP ad = null;

		// Collect all valid dk_ip_attribute_id values
		while (iter.more()) {
			ad = (DKAttrDefIP)iter.next();
			name = ad.getName();
			id = ad.getId();
			// Attributes the ddo does not hold (dataId not above 0) or holds as null are skipped.
			nid = ddo.dataId(name);
			if(nid > 0){
			  if ( (data = ddo.getData(nid)) != null )
			  {
				// Ids 9 and 10 fill the index definition and ids 11 to 18 fill folder attributes.
				// Any other id is ignored.
				switch(id)
				{
				  case 11:  // folder type
				    FolderAttrs.FolderType   = data.toString();
				    FolderAttrFlag = true;
				    break;

				  case 12:  // create date
				    FolderAttrs.dCreateDate  = ((String)data.toString());
				    FolderAttrFlag = true;
				    break;

				  case 13:  // code page
				    FolderAttrs.CodePage     = ((String)data.toString());
				    FolderAttrFlag = true;
				    break;

				  case 14:   // empty folder flag
				    // A non-numeric value throws NumberFormatException. Only 1 marks the folder
				    // empty; any other number clears the flag.
				    Short pslData = new Short(((String)data.toString()));
					if ( pslData.shortValue() == 1 ){
				      FolderAttrs.fEmptyFolder = true;
					}else{
				      FolderAttrs.fEmptyFolder = false;
					}
				    FolderAttrFlag = true;
			 	    break;

				  case 15:  // security
				    FolderAttrs.szFolderSec  = ((String)data.toString());
				    FolderAttrFlag = true;
				    break;

				  case 17:  // description
				    FolderAttrs.szFolderDesc = ((String)data.toString());
				    FolderAttrFlag = true;
				    break;

				  case 18:  // user data
				    FolderAttrs.szUserData   = ((String)data.toString());
				    FolderAttrFlag = true;
				    break;
 
				  case 9:
				    // Gets the Index definition ID.
				    kIndexDef.IndexID = ((String)data.toString());
				    IndexFlag = true;
				    break;

				  case 10:
				    // Gets the Index definition value.
				    kIndexDef.szIndexValue = ((String)data.toString());
				    IndexFlag = true;
				    break;

				  default:
				    break;
				} // endswitch
			  }
			}
		}

		if ( !FolderAttrFlag )
		{ 
			FolderAttrs = null;
 		}

		if ( !IndexFlag )
		{
			CntAttrs = 0;
			IndexDef = null;
 		}else{
			kIndexDef.IndexAction = 1;
			IndexDef[0] = kIndexDef;
		}

		fdReturnCode  = _IPServer.FafDefineFolder(
					    (String)folderName,      	//  Folder Id
					    (PFolderAttrsIP)FolderAttrs,      	//  Folder Attributes
					    (short)CntAttrs,      		// Cnt of Folder Index Attributes
					    (PIndexDefStructIP[])IndexDef, 	// Folder Index Attributes
					    null,	              		// Handlechar
					    fResult,      		    	//  Result Info
					    FolderToken);      	        // Return Token

			// Both 0 and 1500 count as success. Any other code skips the pid and child handling
			// and is returned as is.
			if ( (fdReturnCode != 0 &&     
			       fdReturnCode != 1500))
			{
			     }else{		
				// update the pid for this object, returning the token as the pid
				DKPidIP kPid = new  DKPidIP(3);
				// The folder pid stores the folder id at index 0 and the returned token at both 1
				// and 2.
				kPid.setDatastoreType(datastoreType());
				kPid.setDatastoreName( datastoreName());
				kPid.setObjectType(ddo.getObjectType());
				kPid.setIdString(0, folderName);  // folderid
				kPid.setIdString(2, FolderToken.value);   // token
				kPid.setIdString(1, FolderToken.value);   // token
				ddo.setPidObject(kPid);

				// See if there are contents of the folder
				DKFolder list;
		
				// Children in the DKFolder item are added only after the folder exists and its pid
				// is set. Null entries are skipped.
				nid = ddo.dataId("DKFolder");
				if(nid != 0){
				   list = (DKFolder)ddo.getData(nid);
				   if(list != null && list.cardinality() > 0){
				    iter = ((dkIterator) list.createIterator());
				    dkDataObject obj;
				    short OType = 0;
				    while (iter.more())
				    { 
				      obj = (dkDataObject)iter.next();
				      if(obj != null){
					OType = obj.protocol();
					// Only DKDDOBase objects with protocol 5 or 1 are accepted. Anything else
					// raises usage error 400 after earlier children have already gone to
					// addObject.
					if((OType == 5 || OType == 1) &&
					    obj instanceof DKDDOBase){
					    	addObject(obj);	// add the child
					}else{
				    	throw new DKUsageError(
					 DKMessage.getMessage(400) + " :" + obj.getClass().getName(),
			           		400);
					}
				      }
				    }  // endwhile
				   }  // end if list
				}  // end nid
			}	

		return fdReturnCode;
	}

	/**************************************************************************
	* updateFolder
	*
	* @param  DKDDO ddo  - ddo with all folder attributes.
	*			  The folder id has to be set.
	* @param  DKEntityDefIP edef - All the folder attributes and properties 
	*					 are defined
	* @param  PResultRecordIP fResult - Structure to hold error or warning code.
	* @return 0 - success or no attributes set.
	*        non-zero - failure or warning for the FafRedefineFolderAttrs command.
	*
	* @see PDatastoreIP
	*
	***********************************************************************/
	private int updateFolder(DKDDO ddo, DKEntityDefIP edef, PResultRecordIP fResult) throws DKException, Exception {
		int	fdReturnCode = 0;
		PFolderIDStructIP Folder= new PFolderIDStructIP();  	// Folder to redefine

		// variables for iterating and getting data from the ddo
		int nid = 0;
		int id  = 0;
		String name = null;
		Object data = null;
	
		// Get the folder token and Id.
		DKPid kPid = ddo.getPidObject();
		// This relies on the pid layout that addFolder builds: index 2 is the token and index 0 is
		// the folder id. Index 1 is sent only as the name reported back on error.
		Folder.FolderToken = kPid.getIdString(2);  // token
		Folder.FolderID = kPid.getIdString(0);  // folderid
		String folderName = kPid.getIdString(1); // folderName
	

		// variables for iterating and getting data from the edef
		dkCollection attributes = edef.listAttrs();  
		dkIterator iter = ((dkIterator) attributes.createIterator());
		DKAttrDefIP ad = null;
	
		// The array has one slot per attribute definition, but attrCount counts only the filled
		// ones. For example, 5 definitions with 2 set in the ddo give an array of length 5, slots
		// 0 and 1 filled, and a count of 2 passed to the server.
		PRDefFolderAttrsIP	FolderAttrs[] = new PRDefFolderAttrsIP[(short)attributes.cardinality()]; 
		boolean FolderAttrFlag = false;  // only do define if some attr are set.
		short attrCount = 0;  

		iter.reset();
		// Check to see which attributes have been set.
		while (iter.more()) {
			// A fresh slot is made at the current index on every pass. When an attribute is
			// skipped, attrCount does not advance, so the next pass overwrites that slot.
			FolderAttrs[attrCount] = new PRDefFolderAttrsIP();
			ad = (DKAttrDefIP)iter.next();
			name = ad.getName();
			id = ad.getId();

			nid = ddo.dataId(name);
			if (nid > 0){
			  if ( (data = ddo.getData(nid)) != null )
			  {
				// Attribute ids map to server attribute codes. Index ids 9 and 10 are not
				// redefined here.
				switch(id)
				{
				  case 11:    // Folder Type
					FolderAttrs[attrCount].AttrID = 1024;
					FolderAttrs[attrCount].szAttrValue = data.toString();
					FolderAttrFlag = true;
					attrCount++;
				    break;

				  case 12:  // Folder create date
					FolderAttrs[attrCount].AttrID = 1008;
					FolderAttrs[attrCount].szAttrValue = data.toString();
					FolderAttrFlag = true; 
					attrCount++;
				    break;

				  case 13:  // Codepage
				    FolderAttrs[attrCount].AttrID = 1006;
				    FolderAttrs[attrCount].szAttrValue = data.toString();
					FolderAttrFlag = true;
					attrCount++;
				    break;

				  case 14:   // EmptyFolder
				    FolderAttrs[attrCount].AttrID = 1018;
				    FolderAttrs[attrCount].szAttrValue = data.toString();
					FolderAttrFlag = true;
					attrCount++;
				    break;

				  case 15:   // Security
				    FolderAttrs[attrCount].AttrID = 1053;
				    FolderAttrs[attrCount].szAttrValue = data.toString();
					FolderAttrFlag = true;
				    attrCount++;
				    break;

				  case 17:    // Description
				    FolderAttrs[attrCount].AttrID = 2003;
				    FolderAttrs[attrCount].szAttrValue = data.toString();
					FolderAttrFlag = true;
				    attrCount++;
				    break;

				  case 18:    // Userdata
				    FolderAttrs[attrCount].AttrID = 2012;
				    FolderAttrs[attrCount].szAttrValue = data.toString();
					FolderAttrFlag = true;
				    attrCount++;
				    break;
 
				  default:
				    break;
				} // endswitch
			  }
			}
		}

		// With nothing set, the server is not called and 0 is returned.
		if ( FolderAttrFlag )
		{
			fdReturnCode  = _IPServer.FafRedefineFolderAttrs(
					Folder,	  		// folder token structure
					attrCount,  		// Count of folder attrs to redefine
					FolderAttrs,	  	// Folder attributes redefine structure
					folderName,	  	// old folder Id, string to return for error
					null,	  	// handle character rule
					fResult);		// call result structure
		}	

		return fdReturnCode;
	}

	/**************************************************************************
	* deleteFolder  -  Function for deleting a folder
	*
	* @param  DKDDO ddo		ddo with all folder attributes
	*			The folder id has to be set.
	* @param  PResultRecordIP fResult  Structure to hold error or warning code.
	* @return 0 - success.
	*        non-zero - failure or warning for the FafDeleteFolder command.
	*
	* @see PDatastoreIP
	*
	***********************************************************************/
	private int deleteFolder(DKDDO ddo, PResultRecordIP fResult) throws DKException, Exception {
		int fdReturnCode = 0;
		PFolderIDStructIP Folder= new PFolderIDStructIP();  // Folder Structure
		PResultRecordIP cResult = new PResultRecordIP();
		int numDocs = 0;    // doc count; used to check if there are docs
		
		// Get the folder token and Id.
		DKPid kPid = ddo.getPidObject();
		Folder.FolderToken = kPid.getIdString(2);  // token
		Folder.FolderID = kPid.getIdString(0);  // folderid


		// See if there are documents in the folder. If so, throw an error
		fdReturnCode  = _IPServer.FafCountDocumentsAll( 
				Folder, 	// folder name
				false,	// Subfolder Flag 
				null,	// handle character string
				cResult);		// output


		// Counting uses its own result record, so fResult reflects only the delete. Subfolders are
		// not counted.
		numDocs = cResult.usCount1;
		// A folder that still holds documents is not deleted and raises usage error 1616. The
		// delete itself then includes subfolders.
		if (numDocs > 0) {
			String msg = DKMessageIP.getMessage(1616);
			throw new DKUsageError(msg, 1616);
		}

		fdReturnCode  = _IPServer.FafDeleteFolder(
				Folder, 		//  Folder Name
				true,		// Sub folder flag
				null,		// Handle_Char
				null,		// Replace_OldName
				fResult);		// output
		return fdReturnCode;
	}

/**************************************************************************
*
* Defines a document for the ddo, sets the resulting pid on the ddo and
* adds the XDO parts held in its DKParts collection.
*
* @param ddo - dkDDO
* @param edef - dkEntityDef
* @param fResult - Structure to hold error or warning code
* @return ReturnCode
*
***********************************************************************/
	private int addDoc(DKDDO ddo, DKEntityDefIP edef, PResultRecordIP fResult) throws DKException ,Exception {
		int	fdReturnCode = 0;
		PFolderIDStructIP Folder = new PFolderIDStructIP();  	// Folder to define in
		Folder.FolderID = null;
		Folder.FolderToken = "";

	// local variables and initialization for FafDefineDocument
	PReturnStringIP	szDocName = new PReturnStringIP();	// document name to define
	PDocStorageIP	 Storage = new PDocStorageIP(); // Tells where document is being stored
	short DocnameDup = 1;
	PDocAttrsIP 	DocAttrs = new PDocAttrsIP();
	boolean	DocAttrFlag = false;
	PReturnStringIP	szDocNumber = new PReturnStringIP();	// document number returned by the define
	szDocNumber.value = "";
	PResultRecordIP dResult = new PResultRecordIP();
	PReturnStringIP definedDocName = new PReturnStringIP();

	// Document Pid variables
	DKPidIP   kPid = null;

	// Gets the document pid.
	kPid = new  DKPidIP(8);
	kPid.setDatastoreType(datastoreType());
	kPid.setDatastoreName( datastoreName());
	kPid.setObjectType(ddo.getObjectType());

	// Gets the document file storage info.
	getDocDefineValues( ddo, kPid, Folder, szDocName, Storage, DocnameDup, DocAttrs, DocAttrFlag);

	// Call the IP application interface for document define
	try{
	// If this call throws, fdReturnCode stays 0 and processing goes on with whatever fResult and
	// szDocNumber already hold.
	fdReturnCode  = _IPServer.FafDefineDocument(
			 	Folder,                 // folder to define document in
				szDocName.value,         // document name
				Storage,                // Document storage info
				DocnameDup,		// Allow Duplicate Name
				DocAttrs,                // Document attributes
				true ,          	// Auto Create folder
				DocAttrFlag,                // boolean - any attributes set
	  		 	(short) 0,		   // Document Store option
				null,
				null,
				null,
				null,
				fResult,		// Result Info
				szDocNumber);		// Doc_Number, string value to return to DDO

	}catch(Exception e){}
	// 1500 is accepted as success here, the same way addFolder accepts it.
	if ( fdReturnCode == 1500){fdReturnCode = 0;}
	// The document number goes into the pid only when the define reports returned values.
	// Otherwise index 0 of the pid is left unset.
	if ( fdReturnCode == 0 && fResult.usCount1 > 0 ){
		if ( fResult.pRetVals1 > 0  )
		{
			kPid.setIdString(0, szDocNumber.value); // set the doc id
			// Check for document name based on DS Doc Num
			fdReturnCode  = _IPServer.FafGetDefinedDocName(
					szDocNumber.value,		//  Doc number
					null,             //  Name Type
					dResult,              //  Result Info
					definedDocName);		//  Outbound Document name
			// A missing document name is not treated as an error
			if ( (fdReturnCode != 0 && fdReturnCode != 1500)
					 			||
				  	definedDocName.value == null) {
						// A failed lookup or a null name is turned into success with an empty
						// name, so the name lookup never fails the add.
						fdReturnCode = 0;
						definedDocName.value = "";
			}

				kPid.setIdString(1, definedDocName.value); // set the doc name
				ddo.setPidObject(kPid);
		}
	}

	if(fdReturnCode == 0){
			// For each dkParts, add them as a part
			short nid = 0;
			nid = ddo.dataId("DKParts");
			if(nid != 0){
			   DKParts dkp = (DKParts)ddo.getData(nid);
			   if(dkp != null){
				    dkIterator iter = dkp.createIterator();
				    dkDataObjectBase xdo;
				    DKPidXDOIP pid  = null;
				    PTempDocInfoIP TempInfo = new PTempDocInfoIP();
				    short partNumber = 1;  
				    while (iter.more())
				    {
					xdo = (dkDataObjectBase)iter.next();
					if(xdo != null){
					// Only protocol 12 objects that are dkXDO instances are accepted as parts.
					// Anything else raises usage error 400, after earlier parts may already have
					// been added.
					if(xdo.protocol() == 12 &&
					   xdo instanceof dkXDO){
							pid = (DKPidXDOIP)((dkXDO)xdo).getPidObject();
							pid.setPartId(partNumber);
							// non-content required parts
							if(((dkXDO)xdo).getAffiliatedType() == 128){
								pid.setDocId(szDocNumber.value);
								((dkXDO)xdo).setPidObject(pid);
								((dkXDO)xdo).add();   // add the part
								// After a part is added, the document pid clears index 0 and
								// carries the part number in index 4.
								kPid.setIdString(0, "");
								kPid.setIdString(4, Integer.toString(partNumber));
					       }
					    }else{
						throw new DKUsageError(
					   	DKMessage.getMessage(400) + " :" + xdo.getClass().getName(),
					   	400);
					    }
				     }
				   }  // endwhile
				   // The part references are dropped from the ddo only when the loop finishes. A
				   // DKUsageError leaves them in place.
				   dkp.deleteItemList(); // Delete the refs from DDO
			      }  // end if dkp
			   }  // end nid
			}  // end if f.r.c.

		// Set the pid on the ddo.
		ddo.setPidObject(kPid);
		return fdReturnCode;
	}
}
