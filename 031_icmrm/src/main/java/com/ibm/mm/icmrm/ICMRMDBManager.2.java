package com.ibm.mm.icmrm;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * Stores resource data either as rows in RMBLOBS (collection 0) or as files (any other
 * collection), and keeps the metadata in RMOBJECTS. All statements run on the single connection in
 * con, which is opened on demand; the create, catalog and update methods commit or roll back on
 * it.
 */
public class ICMRMDBManager	implements ICMRMConstant, ARConstants, RMTxManager{

	/** The connection to the database */
	private Connection con = null;

	/** configuration */
	ICMRMConfiguration config = null;

/**
 * Creates a Resource in the library server database.
 *
 * The Resource, represented by a byte array, is placed in the data repository either
 * in a database table or in a file. All meta data is placed in the database.
 *
 * @param name            the name used for the object name and the physical file name
 * @param contentClass    the content class name of this resource
 * @param fileName        The native name of the resource.
 * @param collectionID    the collection ID in which this resource is to be placed
 * @param resourceNum     the resource number of this resource in case it is a multi part
 *                        resource (1 = default)
 * @param version         the version of this resource (1 = default)
 * @param repType         the rep type of this resource ("FRN$NULL" for a first stage resource)
 * @param fileFormat      the mime type of this resource
 * @param pFileData       the resource itself as a byte array
 * @param stgGroupID      the ID of the storage group in which this resource is to be placed
 *
 *
 * @return the object ID as a string.
 */
public String createResource(String name,
							 String contentClass,
							 String fileName,
							 int    collectionID,
							 int    resourceNum,
							 short  version,
							 String repType,
							 String fileFormat,
							 byte[] pFileData,
							 short  stgGroupID ) {

	  String physFileName = null;
	  // Every created resource gets management class 1 and 365 retention days, whatever the
	  // collection.
	  short  mgtClassID     = 1;
	  int    retenDays      = 365;
	  long pFileData_Len_LONG;



	  // Generate unique ObjectName
	  genUniqueObjectName(name,
						  fileName,
						  stgGroupID) ;

		//Generate Random string
		String randString = Integer.toString(new java.util.Random().nextInt());

	  // The object name written to RMBLOBS and RMOBJECTS and returned to the caller is randString,
	  // the decimal text of a random int, such as "42" or "-7".
	  try{
		  boolean connected = true;
		  // If connect() returns false, nothing is stored and the method falls through to return
		  // null.
		  if(!isConnected()){
			  connected = this.connect();
		  }

		  if (connected) {

			 boolean dataInserted = false;
			 // Collection 0 stores the bytes as a row in RMBLOBS; any other collection writes them
			 // to the file whose path genPhysFileName returns.
			 if (collectionID == 0){
				dataInserted  = storeAsBlob(con,
	  										 randString,
											 version,
											 resourceNum,
											 repType,
											 pFileData );
			 }
			 else{
				physFileName = this.genPhysFileName(collectionID,
											  name,
											  fileName,
											  stgGroupID,
											  pFileData.length);
				// A null path ends the call before anything is written.
				if(physFileName == null) {
					return null;
				}
				 else{
					// storeAsFile only overwrites an existing file and returns false if the path
					// does not exist, which leads to the rollback below.
					dataInserted = storeAsFile(physFileName,pFileData); //speichern
				 }
			 }

			 // Metadata is written only after the data step succeeded. A rollback undoes database
			 // rows only; a file already written by storeAsFile stays on disk.
			 if(dataInserted){
				 // insert meta
				Timestamp ACC_TIME = new Timestamp(System.currentTimeMillis());
				Timestamp CRE_TIME = ACC_TIME;
				Timestamp UPD_TIME = ACC_TIME;

				java.sql.Date RET_START_DAY  = new java.sql.Date(System.currentTimeMillis());
				java.sql.Date OBS_DAY        = new java.sql.Date(System.currentTimeMillis());
				java.sql.Date EVE_DAY        = new java.sql.Date(System.currentTimeMillis());
				pFileData_Len_LONG = pFileData.length;
				// version fills the fourth slot (CHANGEONLYFLAG in insertResourceMeta),
				// resourceNum and repType reach only the RMBLOBS row, and the metadata always
				// records resource number 1 and volume 1. physFileName is null for collection 0.
				if(this.insertResourceMeta(con,
											(short)1,                      //object class
											name,
											version,
											collectionID,
											mgtClassID,
											(short)1,                      //storage class
											stgGroupID,
											retenDays,
											1,                             //volume
											1,                             //resource number
											"P",                           //l_resstatus
											pFileData_Len_LONG,
											ACC_TIME,
											CRE_TIME,
											UPD_TIME,
											RET_START_DAY,
											OBS_DAY,
											EVE_DAY,
											"P",                           //obj_itemstatus
											"V",                           //obj_chkinstatus
											randString,
											fileName,
											physFileName,              //obj_filename
											fileFormat)                 //mime type
											) {
					con.commit();
					log.debug(
						new StringBuffer()
						   .append("createResource: The following Resource was created !")
						   .append("\n").append("<RESOURCE>")
						   .append("\n")
						   .append(" <COLLECTIONID>  ")
						   .append(collectionID)
						   .append(" </COLLECTIONID>")
						   .append("\n")
						   .append(" <OBJECTNAME>    ")
						   .append(randString)
						   .append(" </OBJECTNAME>  ")
						   .append("\n")
						   .append(" <RESOURCENUM>   ")
						   .append(resourceNum)
						   .append(" </RESOURCENUM> ")
						   .append("\n")
						   .append(" <VERSION>       ")
						   .append(version)
						   .append(" </VERSION>   ")
						   .append("\n")
						   .append(" <REPTYPE>       ")
						   .append(repType)
						   .append(" </REPTYPE>     ")
						   .append("\n")
						   .append(" <CREATED>       ")
						   .append(CRE_TIME)
						   .append(" </CREATED>     ")
						   .append("\n")
						   .append(" <UPDATED>       ")
						   .append(UPD_TIME)
						   .append(" </UPDATED> ")
						   .append("\n")
						   .append(" <SIZE>          ")
						   .append(pFileData_Len_LONG)
						   .append(" </SIZE> ")
						   .append("\n")
						   .append(" <ORGFNAME>      ")
						   .append(fileName)
						   .append(" </ORGFNAME>    ")
						   .append("\n")
						   .append(" <MIME>          ")
						   .append(fileFormat)
						   .append(" </MIME>        ")
						   .append("\n")
						   .append(" </RESOURCE>")
						   .toString());
					return randString;
				 }
				else {
					log.debug("createResource: creating resource meta failed, rolling back !!");
					con.rollback();
					return null;
				}
			 }
			 else {
				 log.debug("createResource: creating resource data failed, rolling back !!");
				 con.rollback();
				 return null;
			 }
		  }
	  }catch (SQLException sqlEx){
		  log.debug("createResource: creating resource failed, rolling back !!");
		  log.error(new StringBuffer()
						.append(sqlEx.getMessage())
						.append(" ")
						.append(sqlEx.getErrorCode())
						.toString(),
					sqlEx
					);
	  }catch (Exception e){
			log.error(e.getMessage(),e);
	  }
	  return null;
}

/**
 * Catalogs a Resource in the library server database.
 *
 * For collection 0 the staged file is streamed into the blob table and deleted afterwards;
 * otherwise only a reference to the file is kept for this resource.
 *
 * @param contentClass    the content class of this Item
 * @param pFName          the name of the file holding the Resource
 * @param pResourceLen    the length of the resource
 * @param pOrgPathFName   the path of this Item in the calling application
 * @param fileName        the native name of the resource.
 * @param collectionID    the collection ID in which this resource is to be placed
 * @param resourceNum     the resource number of this resource in case it is a multi part
 *                        resource (1 = default)
 * @param version         the version of this resource (1 = default)
 * @param repType         the rep type of this resource ("FRN$NULL" for a first stage resource)
 * @param fileFormat      the mime type of this resource
 * @param stgGroupID      the ID of the storage group in which this resource is to be placed
 *
 *
 * @return the object ID as a string.
 */

public String catalogResource(String contentClass,
							String pFName,
							long   pResourceLen,
							String pOrgPathFName,
							String fileName,
							int    collectionID,
							int    resourceNum,
							short  version,
							String repType,
							String fileFormat,
							short  stgGroupID  )
{

  // Retention is fixed at 365 days, while management class, storage class and volume are looked up
  // from the collection below, unlike createResource.
  int    retenDays      = 365;

  // Generate unique ObjectName
  String objectname = genUniqueObjectName(contentClass,
										  fileName,
										  stgGroupID) ;


  try{

	  if(!this.isConnected()){
		  this.connect();
	  }

		  boolean dataInserted = false;
		 // Stream Resource from file system to database
		  if (collectionID == 0){
            // The staging file is deleted inside storeAsBlobFromStaging as soon as the blob is
            // stored, before the metadata is inserted and committed. If the metadata step then
            // rolls back, the staging file is already gone.
            dataInserted  = storeAsBlobFromStaging(con,
											 pFName,
											 objectname,
											 version,
											 resourceNum,
											 repType
											);
		  }
		  else{
			  // the file stays where it is; only the meta data is stored
			  dataInserted = true;
		  }

		  if(dataInserted){
			 // insert meta & commit


				Timestamp ACC_TIME = new Timestamp(System.currentTimeMillis());
				Timestamp CRE_TIME = ACC_TIME;
				Timestamp UPD_TIME = ACC_TIME;

				java.sql.Date RET_START_DAY  = new java.sql.Date(System.currentTimeMillis());
				java.sql.Date OBS_DAY        = new java.sql.Date(System.currentTimeMillis());
				java.sql.Date EVE_DAY        = new java.sql.Date(System.currentTimeMillis());
				// The stored size is the caller's pResourceLen, not measured from the file.
				long pFileData_Len_LONG = pResourceLen;

				// Find a matching Storage class for the given collection if required

				short mgtClassID  = this.findMgtClassIDByCollID(collectionID);
				// The storage class follows from the management class, and the volume is chosen
				// using the collection's own storage group, while the stgGroupID argument is what
				// gets stored in the row.
				short stgClassID  = this.findStgClassIDByMgtClassID(mgtClassID);
				short volID       = this.findVolumeIDByCollID(collectionID,
															  this.findStgGroupIDByCollID(collectionID),
															  stgClassID);


				// CHANGEONLYFLAG is 1 and the version argument is not recorded. obj_filename is
				// pFName, so for file collections the row points at the staged file where it lies.
				if(this.insertResourceMeta(con,
											(short)1,                      //object class
											contentClass,
											(short)1,
											collectionID,
											mgtClassID,
											stgClassID        ,
											stgGroupID,
											retenDays,
											volID ,
											1,                             //resource number
											"P",                           //l_resstatus
											pFileData_Len_LONG,
											ACC_TIME,
											CRE_TIME,
											UPD_TIME,
											RET_START_DAY,
											OBS_DAY,
											EVE_DAY,
											"P",                           //obj_itemstatus
											"V",                           //obj_chkinstatus
											objectname,
											fileName,
											pFName,              //obj_filename
											fileFormat                 //mime type
											)) {
					con.commit();
					return objectname;
				 }
				 else {
					 log.debug("createResource: creating resource meta failed, rolling back !!");
					 con.rollback();
					 return null;
				 }
			  }
			  else {
				   log.debug("createResource: creating resource data failed, rolling back !!");
				   con.rollback();
				   return null;
			  }
   }catch (SQLException sqlEx){
	  log.debug("createResource: creating resource failed, rolling back !!");
	  log.error(new StringBuffer()
					.append(sqlEx.getMessage())
					.append(" ")
					.append(sqlEx.getErrorCode())
					.toString(),
				sqlEx
				);
   }
   catch (Exception e){
	  log.error(e.getMessage(),e);
   }
   return null;
}
/**
 * Inserts Resource meta data into the rmobjects table
 *
 * @param con            The connection object
 * @param OBJECT_CLASS_  the object class
 * @param ICMMM_classID  the class name stored with the object
 * @param CHANGEONLYFLAG the change flag
 * @param RM_CollID      collection iD
 * @param MgtClassID     Management Class ID
 * @param StgClassID     Storage Class ID
 * @param StgGroupID     Storage Group ID
 * @param RetenDays      Retention days
 * @param VolID          VolumeID
 * @param l_ResNum       resource number
 * @param l_ResStatus    Resourcestatus
 * @param l_Len          Length of the Resource
 * @param Obj_Acc_Time   Last Accessed
 * @param Obj_Ins_Time   Current Creation Time
 * @param Obj_Upd_Time   Last Updated
 * @param Obj_Ret_Start_Day retention start day
 * @param Obj_Obs_day    obsolete day
 * @param Obj_Eve_day    event day
 * @param Obj_Item_status Itemstatus
 * @param Obj_Chk_status Checkin Status
 * @param Obj_name       ObjectName (Generate)
 * @param Obj_Org_FName  Original filename
 * @param Obj_FName      Physical file Name
 * @param Obj_Mime       Mime type
 *
 * @return true if exactly one row was inserted
 */
public boolean insertResourceMeta(Connection con,
								   short  OBJECT_CLASS_,
								   String ICMMM_classID,
								   short  CHANGEONLYFLAG,
								   int    RM_CollID,
								   short  MgtClassID,
								   short  StgClassID,
								   short  StgGroupID,
								   int    RetenDays,
								   int    VolID,
								   int    l_ResNum,
								   String l_ResStatus,
								   long   l_Len,
								   Timestamp Obj_Acc_Time,
								   Timestamp Obj_Ins_Time,
								   Timestamp Obj_Upd_Time,
								   java.sql.Date Obj_Ret_Start_Day,
								   java.sql.Date Obj_Obs_day,
								   java.sql.Date Obj_Eve_day,
								   String Obj_Item_status,
								   String Obj_Chk_status,
								   String Obj_name,         // ObjectName (Generate)
								   String Obj_Org_FName,    // Original filename
								   String Obj_FName,       // Physical file Name
								   String Obj_Mime
								  ){

 		// A null object name returns false without touching the database.
 		if(Obj_name==null) return false;

		StringBuffer sqlInserts = new  StringBuffer(" ");
		// The insert names no columns, so the 25 placeholders must follow the RMOBJECTS column
		// order exactly; adding, dropping or moving one setter shifts every later value into the
		// wrong column.
		sqlInserts.append(" INSERT  INTO RMOBJECTS  VALUES (  ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ");

		try{
			PreparedStatement insertObj  = con.prepareStatement(sqlInserts.toString());
			insertObj.setShort(1,OBJECT_CLASS_);
			insertObj.setString(2,ICMMM_classID);
			insertObj.setShort(3,CHANGEONLYFLAG);
			insertObj.setInt(4,RM_CollID);
			insertObj.setShort(5,MgtClassID);
			insertObj.setShort(6,StgClassID);
			insertObj.setShort(7,StgGroupID);
			insertObj.setInt(8,RetenDays);
			insertObj.setInt(9,VolID);
			// Column 10 is always -1; no caller supplies it.
			insertObj.setInt(10, -1);
			insertObj.setInt(11,l_ResNum);
			insertObj.setString(12,l_ResStatus);
			insertObj.setLong(13,l_Len);
			insertObj.setTimestamp(14,Obj_Acc_Time);
			insertObj.setTimestamp(15,Obj_Ins_Time);
			insertObj.setTimestamp(16,Obj_Upd_Time);
			insertObj.setDate(17,Obj_Ret_Start_Day);
			insertObj.setDate(18,Obj_Obs_day);
			insertObj.setDate(19,Obj_Eve_day);
			insertObj.setString(20,Obj_Item_status );
			insertObj.setString(21,Obj_Chk_status);
			insertObj.setString(22,Obj_name);
			insertObj.setString(23,Obj_Org_FName);
			insertObj.setString(24,Obj_FName);
			insertObj.setString(25,Obj_Mime);
			insertObj.execute();
			// True only when exactly one row was inserted; any exception is logged and also yields
			// false.
			int r = insertObj.getUpdateCount();
		    insertObj.close();
			return(r==1);
	   }
       catch (Exception e){
		 log.error(e.getMessage(),e);
		 return false;
	   }
}

/**
 * This method will store a Resource which is located on a staging directory
 * ( Catalog resource )
 *
 * @param con            The connection object
 * @param fNameOld       the file old file name
 * @param objectName     the new library server object name
 * @param version        the resource version
 * @param resourceNum    the resource number
 * @param repType        the resource rep type
 *
 * @return true if sucessful
 */
public boolean storeAsBlobFromStaging(Connection con,
									String fNameOld,
									String objectName,
									short  version,
									int    resourceNum,
									String repType)
									throws FileNotFoundException,
									        IOException
{
   FileInputStream fis;
   boolean r = false;
   File of = new File(fNameOld);

   // A missing staging file returns false without touching the database.
   if(of.exists()){
	   fis = new FileInputStream(of.getPath());
	   r = storeAsBlob(con,
				objectName,
				version,
				resourceNum,
				repType,
				fis,
				(int)of.length()
				);
		// The staging file is removed only when storeAsBlob reports true.
		if(r) of.delete();
   }
   return r;
}
/**
 * This method will store a Resource put into a blob column
 * of the rmblobs table
 *
 * @param con            The connection object
 * @param objectName     the object name
 * @param version        the resource version
 * @param resourceNum    the resource number
 * @param repType        the resource rep type
 * @param resourceData   the resource as a byte array
 *
 * @return true if sucessful
 */
public boolean storeAsBlob(Connection con,
							   String objectName,
							   short  version,
							   int    resourceNum,
							   String repType,
							   byte[] resourceData)
{
		// 10485760 = 10 × 1024 × 1024 bytes (10 MiB). Larger arrays are refused before any
		// database work, and an array of exactly that size is stored.
		if(resourceData.length>10485760) return false;
		return storeAsBlob(con,
				objectName,
				version,
				resourceNum,
				repType,
				new ByteArrayInputStream(resourceData),
				resourceData.length
				);
}

/**
 * This method will store a Resource put into a blob column
 * of the rmblobs table
 *
 * @param con            The connection object
 * @param objectName     the object name
 * @param version        the resource version
 * @param resourceNum    the resource number
 * @param repType        the resource rep type
 * @param fis            the Resource as a stream
 * @param len            The length of the Resource
 *
 * @return true if sucessful
 */
public boolean storeAsBlob(Connection con,
							String objectName,
							short  version,
							int    resourceNum,
							String repType,
							InputStream fis,
							int    len)
{
    try
    {
        // Positional insert: RMBLOBS columns must be in the order version, resource number, rep
        // type, object name, data, and updateBlob later finds the row by exactly these four key
        // values.
        PreparedStatement insertObj  = con.prepareStatement(" INSERT       INTO RMBLOBS  VALUES (?,?,?,?,?)");
        insertObj.setShort(1,version);
        insertObj.setInt(2,resourceNum);
        insertObj.setString(3,repType );
        insertObj.setString(4,objectName);
        insertObj.setBinaryStream(5,fis,len);
        insertObj.execute();
        insertObj.close();
     }
     catch (Exception e)
     {
		 log.error(e.getMessage(),e);
	 }
	return true;
}

/**
 * This method will store a Resource put into a file
 *
 * @param fileName       the file to be used for storing the resource
 * @param resourceData   the Resource as a byte array
 *
 * @return true if sucessful
 */
public boolean storeAsFile(String fileName,
						   byte[] resourceData)
						   throws FileNotFoundException,
								  IOException
{
	   File of = new File(fileName);
	   if(of.exists()){
		   int len = resourceData.length;
		   // Append mode is off, so the file is truncated first and a longer old file leaves no
		   // trailing bytes.
		   FileOutputStream fis = new FileOutputStream(of.getPath(),false);
		   fis.write(resourceData,0,len);
		   fis.flush();
		   fis.close();
		   return true;
	   }
	   return false;
}

/** writes the data to a temp file, deletes the old file and renames the temp file to it
 *
 * @param fName file name
 * @param data data to be written
 * @param flag access mode (not used)
 */
public boolean updateFile(String fName,
						  byte[] data,
						  short  flag)
{
        String fNameNew = "_toBeUpdated";
        FileOutputStream fos = null;
		try{
			File of = new File(fName);
		    String path = of.getParent();
		    // A bare file name has no parent directory, and the call returns false because the
		    // temp file must be created beside the target.
		    if (path == null)  return false;
		 	// Creating the temp file in the target's directory keeps the rename within one file
		 	// system. Names look like JRM_<generated part>_toBeUpdated.
		 	File temp = File.createTempFile("JRM_",fNameNew, new File(path));

			fos = new FileOutputStream(temp);
			fos.write(data);
		    fos.flush();
		    fos.close();

		    // replace the old file with the temp file
		    of.delete();
		    temp.renameTo(of);
	   }
	   catch(FileNotFoundException e){
		   log.debug("FileNotFound");
		   return false;
	   }
	   catch(IOException e){
		   log.debug("IOException");
		   return false;
       }

	   return true;
}

/** deletes the old file if it exists and is writable and returns boolean
 *
 * @param fNameOld file name
 * @param fNameNew file name
 *
 */
public boolean updateFile(String fNameOld,
						  String fNameNew)
{
       File nf = new File(fNameNew);
	   File of = new File(fNameOld);

	   // Only deletes the file; true only when it existed and was writable.
	   if(of.exists()&&of.canWrite()) {
		   of.delete();
		   return true;
	   }
	   return false;
   }


public void updateResource(String objName,
						    int collID,
						    String unifiedResName,
						    long length)
{
	  // Passes null as data; the length argument is not used.
	  updateResource(objName, collID, unifiedResName, null);
}
public void updateResource(String objName,
						  int collID,
						  String unifiedResName,
						  byte[] data)
{
	  // The mime type is guessed from the resource name by the configuration.
	  updateResource(objName, collID,
		unifiedResName,
		config.guessMimeType(unifiedResName),
		data );
}

public void updateResource(String objName,
							int collID,
							String unifiedResName,
							String fileFormat,
							byte[] data)
{
	  // Fills in defaults: no content class, resource number 1, version 1, rep type "FRN$NULL",
	  // access mode 0. unifiedResName becomes the recorded original file name.
	  updateResource(objName, null, unifiedResName,
		collID, 1, (short)1,"FRN$NULL",
		fileFormat, data, (short)0);
}

/** This method updates an existing resource.
 *
 * @param objName object Name
 * @param contentClass content class associated with this object
 * @param fName file Name(new)
 * @param collID collection ID associated
 * @param resNum resource number to be created/updated
 * @param vNum version number
 * @param resType rep Type to be created/updated
 * @param fileFormat mime type
 * @param data byte array from DB Document
 * @param accMode access Mode
 * @return boolean boolean value indicating status of operation
 */
public boolean updateResource(String objName,
							   String contentClass,
							   String fName,
							   int    collID,
							   int    resNum,
							   short  vNum,
							   String resType,
							   String fileFormat,
							   byte[] data,
							   short  accMode )
{

	  Timestamp ACC_TIME = null;
	  String unifiedResName = null;




      try{
		  boolean connected = true;
		  if(!isConnected()){
			  connected = this.connect();
		  }

		  if (connected) {
			 ACC_TIME = new Timestamp(System.currentTimeMillis());
			 // Null data throws here, and the call ends in the catch with false.
			 long dataLength = data.length;
			 boolean dataUpdated = false;

			 // Collection 0 rewrites the RMBLOBS row in place; other collections look up the
			 // physical path and replace the file through a temp file.
			 if (collID == 0){
				dataUpdated  = updateBlob(con,
											  objName,
											  vNum,
											  resNum,
											  resType,
											  data
											  );
			 }
			 else{
				// For blobs unifiedResName stays null, so updateMeta writes null as OBJ_FILENAME.
				unifiedResName = getPhysFileName(objName,
												 collID,
												 resNum,
												 vNum,
												 resType);

				dataUpdated = updateFile(unifiedResName,data,accMode);
			 }

			 // Data is changed before metadata here; a rollback cannot restore a replaced file.
			 if(dataUpdated){
				 // update Meta & commit

				boolean metaUpdated = updateMeta(con,
						  objName,
						  unifiedResName,
						  fName,
						  collID,
						  resNum,
						  vNum,
						  resType,
						  fileFormat,
						  dataLength);
				con.commit();
				if(metaUpdated)
				{
					log.debug(
					new StringBuffer()
					.append("updateResource: The following Resource was updated !")
					.append("\n").append("<RESOURCE>")
														 .append("\n")
														 .append(" <COLLECTIONID>  ")
														 .append(collID)
														 .append(" </COLLECTIONID>")
														 .append("\n")
														 .append(" <OBJECTNAME>    ")
														 .append(objName)
														 .append(" </OBJECTNAME>  ")
														 .append("\n")
														 .append(" <VERSION>     ")
														 .append(vNum)
														 .append(" </VERSION>   ")
														 .append("\n")
														 .append(" <REPTYPE>       ")
														 .append(resType)
														 .append(" </REPTYPE>     ")
														 .append("\n")
														 .append(" <UPDATED>       ")
														 .append(ACC_TIME)
														 .append(" </UPDATED> ")
														 .append("\n")
														 .append(" <SIZE>          ")
														 .append(dataLength)
														 .append(" </SIZE> ")
														 .append("\n")
														 .append(" <ORGFNAME>      ")
														 .append(fName)
														 .append(" </ORGFNAME>    ")
														 .append("\n")
														 .append(" <MIME>          ")
														 .append(fileFormat)
														 .append(" </MIME>        ")
														 .append("\n")
														 .append(" </RESOURCE>")
														 .toString());
					return true;

				}
				else {
					log.debug("updateResource: updating Meta failed, rolling back !!");
					con.rollback();
					return false;
				}
			 }
			 else {
				 log.debug(
					new StringBuffer()
					.append("updateResource: File or Blob update failed  !")
														 .append("\n").append("<RESOURCE>")
														 .append("\n")
														 .append(" <COLLECTIONID>  ")
														 .append(collID)
														 .append(" </COLLECTIONID>")
														 .append("\n")
														 .append(" <OBJECTNAME>    ")
														 .append(objName)
														 .append(" </OBJECTNAME>  ")
														 .append("\n")
														 .append(" <VERSION>     ")
														 .append(vNum)
														 .append(" </VERSION>   ")
														 .append("\n")
														 .append(" <REPTYPE>       ")
														 .append(resType)
														 .append(" </REPTYPE>     ")
														 .append("\n")
														 .append(" <UPDATED>       ")
														 .append(ACC_TIME)
														 .append(" </UPDATED> ")
														 .append("\n")
														 .append(" <SIZE>          ")
														 .append(dataLength)
														 .append(" </SIZE> ")
														 .append("\n")
														 .append(" <ORGFNAME>      ")
														 .append(fName)
														 .append(" </ORGFNAME>    ")
														 .append("\n")
														 .append(" <MIME>          ")
														 .append(fileFormat)
														 .append(" </MIME>        ")
														 .append("\n")
														 .append(" </RESOURCE>")
														 .toString());
				return false;
			 }
		  }
	  }catch (Exception e){
			log.error(e.getMessage(),e);
	  }
	  return false;
}


public boolean updateResource(String objName,
								String fNameOld,
								long   resourceLen,
								String fNameNew,
								String fName,
								int    collID,
								int    resNum,
								short  vNum,
								String resType,
								String fileFormat,
								short  accMode)
{

	  Timestamp ACC_TIME = null;
	  String unifiedResName;

      try{
		  boolean connected = true;
		  if(!isConnected()){
			  connected = this.connect();
		  }

		  if (connected) {
			 ACC_TIME = new Timestamp(System.currentTimeMillis());
			 long dataLength = resourceLen;
			 boolean dataUpdated = false;

			 // Metadata is written before the data here, the reverse of the byte-array variant,
			 // and the recorded file name is fNameOld, the newly supplied file, so the object
			 // refers to it once the current physical file is removed.
			 if (collID != 0){
				unifiedResName = getPhysFileName(objName,
												 collID,
												 resNum,
												 vNum,
												 resType);

			 }
			 else{
		        // This name only fills the variable in the blob case; the blob branch below reads
		        // from fNameOld and never uses it.
		        unifiedResName = "ICMRM_DEFAULT_BLOB_TABLE";
			}

			// Update meta data
			boolean metaUpdated = updateMeta(con,
											objName,
											fNameOld,
											fName,
											collID,
											resNum,
											vNum,
											resType,
											fileFormat,
											dataLength);


			if(!metaUpdated){
				log.debug("updateResource: updating Meta failed, rolling back !!");
				con.rollback();
				return false;
			}

			// update data
			 if (collID == 0){
				// The blob is refilled from fNameOld; files over 10485760 bytes are refused.
				dataUpdated  = updateBlobFromFile(con,
											  objName,
											  vNum,
											  resNum,
											  resType,
											  fNameOld);
			 }
			 else{
				// This only deletes the current physical file; no bytes are copied, because the
				// metadata already points at fNameOld. It returns false if that file is missing or
				// not writable.
				dataUpdated = updateFile(unifiedResName,fNameOld);
			 }

			 if(dataUpdated){
				 // commit
				con.commit();
				log.debug(
				new StringBuffer()
				.append("updateResource: The following Resource was updated !")
				.append("\n").append("<RESOURCE>")
				.append("\n")
				.append(" <COLLECTIONID>  ")
				.append(collID)
				.append(" </COLLECTIONID>")
				.append("\n")
				.append(" <OBJECTNAME>    ")
				.append(objName)
				.append(" </OBJECTNAME>  ")
				.append("\n")
				.append(" <RESOURCENUM>   ")
				.append(resNum)
				.append(" </RESOURCENUM> ")
				.append("\n")
				.append(" <VERSION>     ")
				.append(vNum)
				.append(" </VERSION>   ")
				.append("\n")
				.append(" <REPTYPE>       ")
				.append(resType)
				.append(" </REPTYPE>     ")
				.append("\n")
				.append(" <UPDATED>       ")
				.append(ACC_TIME)
				.append(" </UPDATED> ")
				.append("\n")
				.append(" <SIZE>          ")
				.append(dataLength)
				.append(" </SIZE> ")
				.append("\n")
				.append(" <ORGFNAME>      ")
				.append(fName)
				.append(" </ORGFNAME>    ")
				.append("\n")
				.append(" <MIME>          ")
				.append(fileFormat)
				.append(" </MIME>        ")
				.append("\n")
				.append(" </RESOURCE>")
				.toString());
				return true;
			 }
			 else {
				 log.debug(
					new StringBuffer()
					.append("updateResource: File or Blob update failed  !")
					.append("\n").append("<RESOURCE>")
					.append("\n")
					.append(" <COLLECTIONID>  ")
					.append(collID)
					.append(" </COLLECTIONID>")
					.append("\n")
					.append(" <OBJECTNAME>    ")
					.append(objName)
					.append(" </OBJECTNAME>  ")
					.append("\n")
					.append(" <RESOURCENUM>   ")
					.append(resNum)
					.append(" </RESOURCENUM> ")
					.append("\n")
					.append(" <VERSION>     ")
					.append(vNum)
					.append(" </VERSION>   ")
					.append("\n")
					.append(" <REPTYPE>       ")
					.append(resType)
					.append(" </REPTYPE>     ")
					.append("\n")
					.append(" <UPDATED>       ")
					.append(ACC_TIME)
					.append(" </UPDATED> ")
					.append("\n")
					.append(" <SIZE>          ")
					.append(dataLength)
					.append(" </SIZE> ")
					.append("\n")
					.append(" <ORGFNAME>      ")
					.append(fName)
					.append(" </ORGFNAME>    ")
					.append("\n")
					.append(" <MIME>          ")
					.append(fileFormat)
					.append(" </MIME>        ")
					.append("\n")
					.append(" </RESOURCE>")
					.toString());
	            return false;
			 }
		  }
	  }catch (Exception e){
			log.error(e.getMessage(),e);
	  }
	  return false;
}

// updates a blob from a file
public boolean updateBlobFromFile(Connection con,
								   String objectName,
								   short  version,
								   int    resourceNum,
	 						       String repType,
                                   String fName)
{
	FileInputStream fis = null;
    File f = new File(fName);
	long ln = f.length();
	// Proceeds unless the file is longer than 10485760 bytes (10 × 1024 × 1024). A length of 0,
	// which File.length also reports for a missing file, passes, and a missing file is then caught
	// when opening it. For example, 10485760 bytes is updated and 10485761 gives false.
	if(!(ln!=0&&ln>10485760L)){
		try{
			fis = new  FileInputStream(f);
		}
		catch(java.io.FileNotFoundException e){
			log.debug(new StringBuffer().append("FileNotFound:").append(fName).toString());
			return false;
		}

		return this.updateBlob(con,
					 objectName,
					 version,
					 resourceNum,
					 repType,
					 fis,
 					 (int)ln);

	}
	return false;
}

public boolean updateBlob(Connection con,
						   String objectName,
						   short  version,
						   int    resourceNum,
						   String repType,
						   byte[] array)
{
	// Same 10 MiB ceiling as storeAsBlob.
	if(array.length>10485760) return false;
	ByteArrayInputStream fis = null;

	if(array!=null)
	{
		fis = new ByteArrayInputStream(array);
	}

	return updateBlob(con,
					  objectName,
					  version,
					  resourceNum,
					  repType,
					  fis,
 					  array.length);
}

public boolean updateBlob(Connection con,
									String objectName,
									short  version,
									int    resourceNum,
									String repType,
									InputStream fis,
									int    len)
						   {

    int dum =0;
    try
    {
		// The row is found by all four key columns, so object name, resource number, version and
		// rep type must equal what storeAsBlob wrote; otherwise no row matches and the method
		// returns false.
		String up_stmt_txt = new StringBuffer()
		.append("UPDATE RMBLOBS  SET BLOB_DATA=? ")
  		.append("  WHERE")
		.append("(")
		.append("(BLOB_OBJECTNAME=?)")
		.append(" AND ")
		.append(" (BLOB_RESOURCENUM")
		.append("=?")
		.append(" )")
		.append(" AND ")
		.append(" (BLOB_VERSION")
		.append("=?")
		.append(" )")
		.append(" AND ")
		.append(" (BLOB_REPTYPE=?)")
		.append(")")
		.toString();

        PreparedStatement updateObj  = con.prepareStatement(up_stmt_txt);

		// A null stream sets BLOB_DATA to SQL NULL instead of writing data.
		if (fis == null)
			updateObj.setNull(1,java.sql.Types.BLOB);
		else
		updateObj.setBinaryStream(1,fis,len);

		updateObj.setString(2,objectName);
		updateObj.setInt(3,resourceNum);
		updateObj.setShort(4,version);
		updateObj.setString(5,repType);

		dum = updateObj.executeUpdate();
		updateObj.close();
		// True when at least one row matched; zero rows means no blob exists under that key.
		return (dum!=0);

     }
     catch (Exception e)
     {
		 log.error(e.getMessage(),e);
	 }
	return true;
}



/**
 * Rows are matched by object name and collection only; the resource number, version and rep type
 * arguments do not narrow the update, so every row of that object in that collection gets the same
 * file name, size and mime type.
 */
public boolean updateMeta(Connection con,
								String objName,
								String fNameNew,  // Physical file Name
								String fName,      // Original filename
								int    RM_CollID,
								int    l_ResNum,
								short  versionNum,
								String l_ResStatus,
								String Obj_Mime,
								long   l_Len)
{
    try{

		int dum = 0;
		String up_stmt_txt_;
		// The referenced date is set to the current time on every metadata update.
		Timestamp ACC_TIME = new Timestamp(System.currentTimeMillis());

		// also sets the referenced date
		up_stmt_txt_ = new StringBuffer()
					   .append("UPDATE RMOBJECTS ")
					   .append("SET ")
					   .append(" OBJ_FILENAME")
					   .append("=?, ")
					   .append(" OBJ_ORGFILENAME")
					   .append("=?, ")
					   .append(" OBJ_SIZE")
					   .append("=?, ")
					   .append(" OBJ_MIMETYPE")
					   .append("=?, ")
					   .append(" OBJ_REFERENCEDDATE")
					   .append("=? ")
					   .append(" WHERE")
					   .append("(")
					   .append("(OBJ_OBJECTNAME=?)")
					   .append(" AND ")
					   .append(" (OBJ_COLLECTIONID=?")
					   .append(" )")
					   .append(")")
					   .toString();
		PreparedStatement updateObj  = con.prepareStatement(up_stmt_txt_);

			updateObj.setString(1,fNameNew);
			updateObj.setString(2,fName);
			updateObj.setLong(3,l_Len);
			updateObj.setString(4,Obj_Mime);
			updateObj.setTimestamp(5,ACC_TIME);
			updateObj.setString(6,objName);
			updateObj.setInt(7,RM_CollID);

			dum = updateObj.executeUpdate();
			updateObj.close();
			// Zero matched rows returns false, and the calling update methods roll back.
			if(dum==0) return false ;

		log.debug(
				new StringBuffer()
				.append("updateResource: The following Resource was updated !")
				.append("\n").append(" <RESOURCE>")
				.append("\n")
				.append(" <COLLECTIONID>  ")
				.append(RM_CollID)
				.append(" </COLLECTIONID>")
				.append("\n")
				.append(" <OBJECTNAME>    ")
				.append(objName)
				.append(" </OBJECTNAME>  ")
				.append("\n")
				.append(" <UPDATED>       ")
				.append(ACC_TIME)
				.append(" </UPDATED> ")
				.append("\n")
				.append(" <SIZE>          ")
				.append(l_Len)
				.append(" </SIZE> ")
				.append("\n")
				.append(" <FNAME>         ")
				.append(fNameNew)
				.append(" </FNAME>       ")
				.append("\n")
				.append(" <ORGFNAME>      ")
				.append(fName)
				.append(" </ORGFNAME>    ")
				.append("\n")
				.append(" <MIME>          ")
				.append(Obj_Mime)
				.append(" </MIME>        ")
				.append("\n")
				.append(" </RESOURCE>")
				.toString());
            return true ;
	  }
	  catch(Exception ex){
			log.error(ex.getMessage(),ex);
	  }
	  return false;
}

/**
 * This method deletes a resource from the default table collection.
 *
 * @param objectID       the object ID of the resource
 *
 *
 * @return true if the resource has been deleted.
 */
public boolean delResource(String objectID) throws Exception
    {

    // Resolves the collection from this fixed content class name and deletes resource 1, version
    // 1, rep type "FRN$NULL".
    return deleteResource(objectID,
	                      "ICMRM_DEFAULT_TABLE_COLLECTION",
	                      1,
	                      (short)1,
	                      "FRN$NULL");
    }

/* deletes a resource
 * 	@param objectName
 * 	@param contentClass
 * 	@param resourceNum
 * 	@param resourceVersion
 * 	@param resourceRepID
 * 	@return true on success, false otherwise
 */

public boolean deleteResource(String objectName,
							   String contentClass,
							   int    resourceNum,
							   short  resourceVersion,
							   String resourceRepID) 
{
	  // The collection ID is looked up from the content class.
	  return deleteResource(objectName,
	  						getCollectionID(contentClass, (short)0),
	  						resourceNum,
	  						resourceVersion,
	  						resourceRepID );
}


public boolean deleteResource(String objectName,
							   int    RM_CollID,
							   int    l_ResNum,
							   short  l_ResVersion,
							   String l_ResStatus) 
{
	boolean deleted = false;

	try{
		// Deletion goes ahead unless checking or opening the connection throws; the return value
		// of connect() is replaced by true.
		if (!isConnected()) deleted = connect();
		deleted = true;
	}
	catch (Exception e){
		log.debug(e.toString());
	}

	if(deleted)
	{
	  // Data is deleted first, so a failed data delete leaves the metadata row in place.
	  deleted = deleteResourceData(objectName, RM_CollID,
								l_ResNum, (short)l_ResVersion,l_ResStatus);
	  if(deleted)     // delete resource meta data only if other deletions succeeded
	  {
		deleted = deleteResourceMeta(objectName, RM_CollID,
								l_ResNum, (short)l_ResVersion,l_ResStatus);
		if(deleted)
		 log.debug(
		 	new StringBuffer()
		 	.append("ResMan: " )
		 	.append("Resource:").append(objectName)
		 	.append(" deleted!")
		 	.toString());
	   }
	}
	return deleted;
}

/**
 * This method deletes the resource data given the following parameters.
 *
 * @param objectName     the object name of the resource
 *        RM_CollID      the collection ID of the resource
 *        l_ResNum       the resource number of the resource
 *        l_ResVersion   the resource version of the resource.
 *        l_ResStatus    the rep type of the resource.
 *
 *
 * @return true if the resource data has been deleted.
 */
public boolean deleteResourceData(String objectName,
							   int    RM_CollID,
							   int    l_ResNum,
							   short  l_ResVersion,
							   String l_ResStatus){
boolean deleted = false;
String filepath;

	// Collection 0 keeps its data in RMBLOBS; the blob result is returned directly and the file
	// branch is skipped.
	if(inTable(RM_CollID)){

		return deleteBlob(objectName,
						  l_ResNum,
						  l_ResVersion,
						  l_ResStatus);

	}else{

		filepath  = getPhysFileName(objectName,
								  RM_CollID,
								  l_ResNum,
								  l_ResVersion,
								  l_ResStatus);

	}
	// otherwise return delete file status
	try{
		// I/O errors from deleteFile are logged and give false.
		deleted = deleteFile(filepath);
	}
	catch(FileNotFoundException e){
		log.debug(e.toString());
	}
	catch(IOException e){
			log.debug(e.toString());
	}
 	return deleted;
}

/**
 * Collection 0 is the blob-table collection; this is the same test the create and update methods
 * make with collID == 0.
 */
public boolean inTable(int c){return (c==0);}

}
