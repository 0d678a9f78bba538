/*
 * Describes one asset chosen for purging: it copies the library, collection, item and version from
 * an RMAssetId into the inherited RMAsset fields, records a volume id, and can carry a JDBC
 * Statement and ResultSet for its caller. Calling setAssetId again lets one instance stand for
 * each candidate in turn, and purge then removes that asset's staging copy through the inherited
 * deleteFromStaging.
 */
package com.ibm.mm.icmrm.process;

import com.ibm.mm.icmrm.ICMRMDBManager;
import com.ibm.mm.icmrm.RMAsset;
import com.ibm.mm.icmrm.devmgr.DeviceManager;
import com.ibm.mm.icmrm.util.ICMRMCategory;

import java.sql.ResultSet;
import java.sql.Statement;

/**	This is a class which holds information regarding a asset about to be purged.
	extends RMAsset to get its basic needs, RM tables
*/
	
	
public class RMPurgeableAsset extends RMAsset
{
  static final String copyright = 
        "Licensed Materials-Property of IBM \n" +
        "IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
        "(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n" +
        "US Government Users Restricted Rights - \n" + 
        "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
        "Contract with IBM Corporation\n";

	RMAssetId assetId;
	ResultSet assetResultSet;
	Statement assetStatement;
	DeviceManager dm = null;
	int vid;
	private static final ICMRMCategory cat = (ICMRMCategory) 
	               ICMRMCategory.getInstance(RMPurgeableAsset.class.getName());
  
	public RMPurgeableAsset(ICMRMDBManager dbManager, 
	                        RMAssetId assetId, 
	                        int vid){
		this.assetId = assetId; 
		this.dbManager = dbManager;
		// A null assetId leaves the identity fields and vid unset, so setAssetId must be called
		// before purge.
		if (assetId != null){ //non empty constructor
		  libraryServerId = assetId.getLibraryId();
		  collectionId = assetId.getCollectionId();
		  itemId = assetId.getItemId();
		  version = assetId.getVersion();	
		  this.vid = vid;
		}
	}
	
	/**
	 * Unlike the constructor, this also copies the asset's status; a null assetId throws
	 * NullPointerException.
	 */
	public void setAssetId(RMAssetId assetId){
		this.assetId = assetId;
		libraryServerId = assetId.getLibraryId();
		collectionId = assetId.getCollectionId();
		itemId = assetId.getItemId();
		version = assetId.getVersion();
		setStatus(assetId.getStatus());
	}
	
	public void setVolId(int vid){
		this.vid = vid;
	}

	public int getVolId(){
		return vid;
	}

	public ResultSet getResultSet(){
		return assetResultSet;
	}

	public Statement getStatement(){
		return assetStatement;
	}

	public void setResultSet(ResultSet rs){
		assetResultSet = rs;
	}

	public void setStatement(Statement s){
		assetStatement = s;
	}
	
	
	public boolean prepareForPurge(){
			boolean successFul = true;
			return successFul;
	}
	
	public void purge(){
		cat.trace("Entering RMPurgeableAsset Purge");	
		// Any exception is logged as a warning and not rethrown, so a caller looping over
		// candidates goes on to the next one.
		try{	
			deleteFromStaging();
		}catch (Exception e){
      cat.warn("could not delete from staging");
    }
	}
	
	public void finishPurge(){
	  cat.trace("finish");
	} 	
}
