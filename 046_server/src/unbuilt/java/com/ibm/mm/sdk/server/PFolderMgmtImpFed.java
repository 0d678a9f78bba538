/*
 * Keeps federated folders in relational tables reached through a JDBC datastore. FAFedFolder holds
 * one row per folder with its name, security flag and owning user, an entity-specific FA_ table
 * holds the folder's attribute values, and FAFedFolderMap holds one row per member pid. The
 * constructor takes the JDBC datastore and schema name from the federated datastore, and every
 * statement is then built as SQL text against that schema. Reads turn result rows back into DKDDO
 * objects whose DKFolder data item carries a DKFolderFed of member DDOs. addFolder, updateFolder
 * and removeFolder commit on success, and on failure they roll back and rethrow, while the member
 * helpers only issue statements.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAttrDefFed;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFolder;
import com.ibm.mm.sdk.common.DKFolderFed;
import com.ibm.mm.sdk.common.DKMessageFed;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PFolderMgmtFed;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.Vector;

/////////////////////////////////////////////////////////////////////////////
/**
 * PFolderMgmtImpFed Class 
 */
/////////////////////////////////////////////////////////////////////////////

public class PFolderMgmtImpFed implements PFolderMgmtFed, DKConstantFed, DKMessageIdFed
{    

  //******************************************************************************
  //* copyright
  //******************************************************************************    
  private static final String copyright = "IBM Enterprise Information Portal for Multiplatforms V8.1 \n(program number 5724-B43)\n(C) Copyright IBM Corp. 1998, 2002\nLicensed Materials - Property of IBM\nAll Rights Reserved\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with IBM Corporation";

  //******************************************************************************
  //* instance variables
  //******************************************************************************
  private dkDatastore _ds = null;
  /**
   * Every query, update, commit and rollback in this class runs through this datastore. It stays
   * null if the constructor's handle lookup fails.
   */
  private dkDatastore _dsJDBC = null;
  private String _extName = "PFolderMgmtImpFed";
  private Connection con = null; // JDBC connection

  private PConnectHandleICM _fedHandle;
  /**
   * Prefix for every table name in the generated SQL. It keeps "CMB" whenever the constructor
   * fails before the extension lookup.
   */
  private String _schemaName = "CMB";
  
  //******************************************************************************
  //* methods
  //******************************************************************************    

  
  //******************************************************************************
  /**
   * Creates a new PFolderMgmtImpFed
   *
   *
   */
  //******************************************************************************
  public PFolderMgmtImpFed(dkDatastore ds) throws Exception
  {
    // Assigned before the try, so the datastore is kept even when the later lookups fail.
    _ds = ds;

    // The lookups run in order, and the first one that throws skips the rest. For example, if the
    // DSJDBC handle cannot be cast, _dsJDBC and con stay null and _schemaName stays "CMB".
    try
    {
    	_fedHandle = (PConnectHandleICM)_ds.handle("DSFED").handle(); 
    	_dsJDBC = (dkDatastore)_ds.handle("DSJDBC").handle();
    	con = (Connection)_dsJDBC.connection().handle(); // store jdbcconnection

    	// The schema name comes from the PDSImpFed extension registered on the same datastore.
    	_schemaName = ((PDSImpFed)_ds.getExtension("PDSImpFed")).schemaName();
    }
    catch (Exception e)
    {
      // missing handles or extension leave the defaults in place
    }

    _extName = "PFolderMgmtImpFed";
  }

  
  //******************************************************************************
  /**
   * Get the name of this PFolderMgmtImpFed.
   *
   *
   */
  //******************************************************************************
  public String getName() throws Exception
  { 
    return _extName;
  }

  
  //******************************************************************************
  /**
   * Set the name of this PFolderMgmtImpFed.
   *
   *
   */
  //******************************************************************************
  public void setName(String extName) throws Exception
  { 
    // Replaces the value getName returns; any string, including null, is accepted.
    _extName = extName;
  }

  //**************************************************************************/
  /**
   * Get all folders. Always returns an empty collection.
   *
   * @return folders
   *
   */
  //**************************************************************************/

  public dkCollection getFolders()  throws RemoteException, DKException, Exception
  {
	  dkCollection folders = new DKSequentialCollection();

	  StringBuffer sb = new StringBuffer(250);

	  dkIterator iter = folders.createIterator();

          
          return folders;	  
  }

  //**************************************************************************/
  /**
   * Get all folders of the given entity that are visible to the current user
   *
   * @return collection of folder DDOs
   *
   */
  //**************************************************************************/
  public dkCollection getFolders(String entityName) throws DKNotExistException, DKException, Exception
  {
    dkCollection folders = new DKSequentialCollection();

    // The entity must be defined in the federated datastore definition. An unknown name raises
    // DKNotExistException with message 2411 followed by ":" and the name.
    DKEntityDefFed folderEntity = (DKEntityDefFed) ((DKDatastoreDefFed)_ds.datastoreDef()).getEntity(entityName);

    if (folderEntity == null) 
    {
	throw new DKNotExistException(DKMessageFed.getMessage(2411) + ":" + entityName);
    }
      
    // The entity id limits the FAFedFolder rows to folders of this entity.
    short eid = folderEntity.getId();

    // The attribute list drives both the extra SELECT columns and the data items added to each
    // folder DDO.
    dkCollection cola = folderEntity.listAttrs();
    dkIterator iter = cola.createIterator();

    StringBuffer sb = new StringBuffer(250);

    //query part 1
    sb.append("SELECT A.FedFolderID, A.DKFolder_name, A.security");

    int cardinality = cola.cardinality();
    // Records which attribute sits at each result position, so the fetch loop maps column
    // colIndex+4 back to its definition.
    DKAttrDefFed[] attributes = new DKAttrDefFed[cardinality];

    //query part 2
    int i = 0;
    // Each attribute appends ", B." plus its SQL name. With two attributes the select list becomes
    // folder id, name, security, then the two B columns as positions 4 and 5.
    while (iter.more())
    {
	sb.append(", B.");

      DKAttrDefFed attr = (DKAttrDefFed)iter.next();
      sb.append(PUtilFed.makeSQLName(attr.getName()));
      
      attributes[i++] = attr;
    }
    
    //attribute columns order is not guaranteed and thats why there is a additional array in use
    sb.append(" FROM ").append(_schemaName).append(".FAFedFolder A, ").append(_schemaName).append(".FA_").append(PUtilFed.makeSQLName(entityName)).append(" B ");

    // Joins each folder row to its attribute row and keeps only this entity's folders.
    sb.append("WHERE A.FedFolderId = B.FedFolderId AND A.FedEntityId = ").append(eid);
    // Rows with security 0 are returned for every user; any other row is returned only when its
    // userid equals the current user name, which is quoted through sqlQuote.
    sb.append(" and (A.security = 0 OR A.userid = '").append(sqlQuote(_ds.userName())).append("')");

    // If the cursor is null, no rows are read and the collection is returned empty.
    dkResultSetCursor rsc = _dsJDBC.execute(sb.toString(), (short) 4, null);

    if (rsc != null)
    {
      DKDDOBase clone = null;

      while ( (clone = rsc.fetchNext()) != null)
      {
	DKDDO folderDDO = new DKDDO( _ds, entityName);
	
	// clone contains a normal ddo
	String fcn = (String)clone.getData((short) 2);
	// Each fetched row becomes one folder DDO with item-type 2. Its folder name and security are
	// read from result columns 2 and 3.
	folderDDO.addProperty("item-type", new Short((short) 2));
	folderDDO.addProperty("folder-name", fcn);
	folderDDO.addProperty("folder-security", (Short)clone.getData((short) 3));

	// Attribute colIndex is read from column colIndex+4 because columns 1 to 3 are id, name and
	// security. For example, index 0 reads column 4 and index 1 reads column 5. Each item is
	// marked nullable with access-right 6 and the type from its definition.
	for (int colIndex = 0; colIndex < cardinality; colIndex++)
	{
	  short dataId = folderDDO.addData(attributes[colIndex].getName());
	  folderDDO.addDataProperty(dataId, "type", new Short (attributes[colIndex].getType()));
	  folderDDO.addDataProperty(dataId, "nullable", new Boolean(true));
	  folderDDO.addDataProperty(dataId, "access-right",  new Integer(6) );
	  folderDDO.setData(dataId, clone.getData((short) (colIndex+4)));
	}

	// The pid combines this datastore's type and name with the FedFolderID from column 1 as the
	// primary id.
	DKPid pidObject = new DKPid();
	pidObject.setDatastoreType(_ds.datastoreType());
	pidObject.setDatastoreName(_ds.datastoreName());
	pidObject.setPrimaryId((String)clone.getData((short) 1));

	folderDDO.setPid(pidObject);

	// responsible for the dkDataObject compatiblity
	DKFolderFed folder = new DKFolderFed();
	// A DKFolderFed is attached as the "DKFolder" data item with type 1072. It carries only the
	// pid; members are not loaded here.
	folder.setPid(pidObject);
	short dataId = folderDDO.addData("DKFolder");

	folderDDO.addDataProperty(dataId, "type", new Short((short) 1072));
	folderDDO.setData(dataId, folder);

	// add this ddo to the collection of folders
	folders.addElement(folderDDO);
      }
      
      // The cursor is released once every row has been fetched.
      rsc.destroy();
    }
    
    return folders;
  }



  //******************************************************************************
  /**
   * Add a folder in the ICM pid mapping
   *
   *
   */
  //******************************************************************************
  public DKPid addFolder(DKDDO ddo) throws RemoteException, DKException, Exception
  {
    StringBuffer sb = null;

    // Everything runs inside the try, so a failure at any step rolls back the folder row, the
    // attribute row and any member rows already sent. The original exception is then rethrown.
    try
    {
      // give the folder a new unique primary id
      DKPid pid = ddo.getPid();
      // The new id is written into the caller's own pid object, so the returned pid is the same
      // object the DDO holds.
      String id = PUtilFed._getUniqueId("FedFolder");
      pid.setPrimaryId(id);

      String entityName = pid.getObjectType();

      // Resolves the numeric entity id for the pid's object type from the JDBC tables.
      int entityId = PUtilFed.getParmEntityId(_dsJDBC, entityName, _schemaName);

      String folderName = (String)ddo.getProperty(ddo.propertyId("folder-name"));
      // folder-security must hold a Short; any other type fails the cast, and the work is rolled
      // back.
      short security = ((Short)ddo.getProperty(ddo.propertyId("folder-security"))).shortValue();

      sb = new StringBuffer();    
      // Positional insert of entity id, folder id, name, security and user, in the table's column
      // order. For example, entity 5 named "it's" with security 0 yields values (5, '<id>',
      // 'it''s', 0, '<user>').
      sb.append("insert into ").append(_schemaName).append(".FAFedFolder values (");
      sb.append(entityId); //pass as a number
      sb.append(", '").append(id).append("', '");

      sb.append(sqlQuote(folderName)).append("', ");
      sb.append(security); //pass as a number
      sb.append(", '").append(sqlQuote(_ds.userName())).append("')");

      PUtilFed.updateDB(_dsJDBC, sb.toString()); 

      //
      // insert the attribute row of the folder
      //
      sb.delete(0, sb.length());

      // The column list starts with FedFolderId, and amandaSB collects the matching values in
      // parallel, so the nth column and the nth value line up.
      sb.append("INSERT INTO ").append(_schemaName).append(".FA_").append(PUtilFed.makeSQLName(entityName)).append(" (FedFolderId");
      StringBuffer amandaSB = new StringBuffer(300);
      amandaSB.append(" VALUES ('").append(id).append("'");

      // Data ids run from 1 to dataCount. Null values are left out of both lists, and so is the
      // DKFolder item.
      for(short i=1; i<=ddo.dataCount(); i++)
      {
        if(ddo.getData(i) != null)
        {
          String dataName = ddo.getDataName(i); 
	  // do not save the DKFolder data
	  if (dataName.equalsIgnoreCase("DKFolder"))
		  continue;

          // The type code is read from the item's "type" data property as a Short.
          short dataType = ((Short)ddo.getDataProperty(i, ddo.dataPropertyId(i, "type"))).shortValue();
          sb.append(", ").append(PUtilFed.makeSQLName(dataName)); 

          // The listed type codes are written as quoted strings through sqlQuote. Every other code
          // goes through sqlNumber, so non-numeric text throws NumberFormatException and the
          // insert is rolled back.
          if(dataType == 1 ||
             dataType == 2 ||
             dataType == 7 ||
             dataType == 8 ||
             dataType == 9 ||
             dataType == 19 ||
             dataType == 119)
          {
            amandaSB.append(", '").append(sqlQuote(ddo.getData(i))).append("'");
          }
          else // number
          {
            amandaSB.append(", ").append(sqlNumber(ddo.getData(i)));
          }
        }
      }

      // For example, Title "A" with a listed type and Count 3 with an unlisted type yields
      // (FedFolderId, Title, Count) VALUES ('<id>', 'A', 3).
      sb.append(") ").append(amandaSB.toString()).append(")");
      
      PUtilFed.updateDB(_dsJDBC, sb.toString()); 

      //
      // store the folder members
      //
      short dataId = ddo.dataId("DKFolder");
      // Member rows are written only when the DDO has a non-null, non-empty DKFolder item.
      if(dataId != 0)
      {
	DKFolderFed folder = (DKFolderFed)ddo.getData(dataId);
	if (folder != null)
	{
          //add the folder to the mapping tables
	  if (folder.cardinality() > 0)
	  {
	    dkIterator iterator = folder.createIterator();
	    sb = new StringBuffer(250);
	    dkDataObjectBase dataObject;

	    while(iterator.more())
	    {
	      // Only elements whose protocol() returns 5 are cast to DKDDO and mapped; all other
	      // elements are skipped.
	      dataObject = (dkDataObjectBase)iterator.next();

	      // be sure only to save pid type objects 
	      if (dataObject.protocol() == 5)
		_addFolderMember(folder, (DKDDO)dataObject);

	    }
	  }
	}
      }

      // A single commit covers the folder row, the attribute row and every member row.
      PUtilFed.commit(_dsJDBC);
      return pid;
    }
    catch (Exception e)
    {
      PUtilFed.rollback(_dsJDBC);
      throw e;
      
    }
  }

  //******************************************************************************
  /**
   * Update the folder mapping
   *
   *
   */
  //******************************************************************************
  public void updateFolder(DKDDO ddo) throws DKException, Exception
  {
    try
    {
      DKPid pid = ddo.getPid();
      // The pid's id is the key in the WHERE clause of each statement this method issues.
      String id = pid.getId();
      String entityName = pid.getObjectType();

      String folderName = (String)ddo.getProperty(ddo.propertyId("folder-name"));
      short security = ((Short)ddo.getProperty(ddo.propertyId("folder-security"))).shortValue();

      StringBuffer sb = new StringBuffer();
      // Only the name and security change. The stored userid is not touched, so the folder keeps
      // the owner recorded by addFolder.
      sb.append("UPDATE ").append(_schemaName).append(".FAFedFolder SET DKFolder_name = '").append(sqlQuote(folderName)).append("', SECURITY = ").append(security).append(" WHERE FedFolderId = '").append(sqlQuote(id)).append("'");
      PUtilFed.updateDB(_dsJDBC, sb.toString()); 

      //update other properties
      sb.delete(0, sb.length());
      sb.append("UPDATE ").append(_schemaName).append(".FA_").append(PUtilFed.makeSQLName(entityName)).append(" SET ");

      // The first column written gets a leading space and each later one a comma. Null and
      // DKFolder items are skipped without clearing the flag.
      boolean firstColumn = true;
      for(short i=1; i <= ddo.dataCount(); i++)
      {
        if(ddo.getData(i) != null)
        {
          String dataName    = ddo.getDataName(i); 
          // do not save the DKFolder data
          if (dataName.equalsIgnoreCase("DKFolder"))
            continue;
          short dataType = ((Short)ddo.getDataProperty(i, ddo.dataPropertyId(i, "type"))).shortValue();

          if(firstColumn)
            sb.append(" ");
          else
            sb.append(", ");
          firstColumn = false;

          sb.append(PUtilFed.makeSQLName(dataName));

          // Uses the same split as addFolder: the listed codes are quoted, and all others are
          // rendered by sqlNumber.
          if(dataType == 1 ||
             dataType == 2 ||
             dataType == 7 ||
             dataType == 8 ||
             dataType == 9 ||
             dataType == 19 ||
             dataType == 119)
          {
            sb.append(" = '").append(sqlQuote(ddo.getData(i))).append("'");
          }
          else // number
          {
            sb.append(" = ").append(sqlNumber(ddo.getData(i)));
          } // if
        } // if
      } // for

      // For example, Title "B" yields "UPDATE CMB.FA_<entity> SET  Title = 'B' WHERE FedFolderId =
      // '<id>'".
      sb.append(" WHERE FedFolderId = '").append(sqlQuote(id)).append("'");

      PUtilFed.updateDB(_dsJDBC, sb.toString());

      //------- manage folder content
      short dataId = ddo.dataId("DKFolder");
      if(dataId != 0)
      {

	DKFolderFed folder = (DKFolderFed)ddo.getData(dataId);
	if (folder != null)
	{
          //add the folder to the mapping tables
            //remove the folder members
            Object[] ddos = folder.listRemovedTracks();
            // Removals tracked by the DKFolderFed are applied before additions. A pid that is both
            // removed and re-added is deleted first and then inserted once.
            for (int i=0; i<ddos.length; i++)
            {
              _removeFolderMember(folder, (DKDDO)ddos[i]);
            }

	  // Added members are written only while the folder still has elements.
	  if (folder.cardinality() > 0)
	  {
            //add the folder members
            ddos = folder.listAddedTracks();
            for (int i=0; i<ddos.length; i++)
            {
              _addFolderMember(folder, (DKDDO)ddos[i]);
            }

	  } // if

	} // if

      } // if

      // A single commit covers the folder row, the attribute row and all member changes.
      PUtilFed.commit(_dsJDBC);
    }
    catch (Exception e)
    {
      PUtilFed.rollback(_dsJDBC);
      throw e;
    }
  }  

  //******************************************************************************
  /**
   * Remove a folder from the mapping tables
   *
   *
   */
  //******************************************************************************
  public void removeFolder(DKDDO ddo) throws DKException, Exception
  {
    try
    {
        DKPid pid = ddo.getPid();
        String id = pid.getId();
      
        StringBuffer sb = new StringBuffer(250);
        // This method deletes only the folder's FAFedFolder row, matched by the pid id.
        sb.append("DELETE FROM ").append(_schemaName).append(".FAFedFolder WHERE FedFolderId = '").append(sqlQuote(id)).append("'");

        PUtilFed.updateDB(_dsJDBC, sb.toString()); 
        PUtilFed.commit(_dsJDBC);
    }
    catch (Exception e)
    {
      PUtilFed.rollback(_dsJDBC);
      throw e;
    }    
  }

  //******************************************************************************
  /**
   * Retrieve the folder by using its property,content etc.
   *
   *
   */
  //******************************************************************************
  public void retrieveFolder(DKDDO ddo) throws DKException, Exception
  {
    DKPid pid = ddo.getPid();
    String id = pid.getId();
    String entityName = pid.getObjectType();
  
    // The entity named by the pid's object type supplies the attribute columns to read.
    DKEntityDefFed ent = (DKEntityDefFed) ((DKDatastoreDefFed)_ds.datastoreDef()).getEntity(entityName);
    short eid = ent.getId();
  
    dkCollection cola = ent.listAttrs();
    dkIterator iter = cola.createIterator();
  
    StringBuffer sb = new StringBuffer(250);
    
    // Name and security are columns 1 and 2 here, so attributes start at column 3.
    sb.append("SELECT A.DKFolder_name, A.security");
  
    int cardinality = cola.cardinality();
    DKAttrDefFed[] attributes = new DKAttrDefFed[cardinality];
  
    int i = 0;
    while (iter.more())
    {
  	sb.append(", B.");

      DKAttrDefFed attr = (DKAttrDefFed)iter.next();
      sb.append(PUtilFed.makeSQLName(attr.getName()));
      
      attributes[i++] = attr;
    }
    
    sb.append(" FROM ").append(_schemaName).append(".FAFedFolder A, ").append(_schemaName).append(".FA_").append(PUtilFed.makeSQLName(entityName)).append(" B ");
    
    // Matches this one folder id under the same visibility rule as getFolders. Only the first
    // fetched row is used.
    sb.append("WHERE A.FedFolderId = B.FedFolderId AND A.FedFolderId = '").append(sqlQuote(pid.getId())).append("'");
    sb.append(" AND (A.security = 0 OR A.userid = '").append(sqlQuote(_ds.userName())).append("')");
    
    dkResultSetCursor rsc = _dsJDBC.execute(sb.toString(), (short) 4, null);
  
    // if found the saved mapping
    if (rsc != null)
    {
      DKDDOBase clone = null;
  
      // fetch the result
      if ( (clone =  rsc.fetchNext()) != null)
      {
        // add the properties to the ddo
	if (ddo.propertyId("item-type") <= 0)
          ddo.addProperty("item-type", new Short((short) 2));

        // item-type is added only when the DDO lacks it. If no visible row is found, the DDO gets
        // no properties or attributes, but its members are still loaded below.
        ddo.addProperty("folder-name", (String) clone.getData((short) 1));
  	ddo.addProperty("folder-security", (Short) clone.getData((short) 2));

  	for (int colIndex = 0; colIndex < cardinality; colIndex++)
  	{
          short dataId = ddo.addData(attributes[colIndex].getName());

	  ddo.addDataProperty(dataId, "type", new Short (attributes[colIndex].getType()));
  	  ddo.addDataProperty(dataId, "nullable", new Boolean(true));
          ddo.addDataProperty(dataId, "access-right",  new Integer(6) );

	  // Attribute colIndex reads column colIndex+3; for example, index 0 reads column 3.
	  ddo.setData(dataId, clone.getData((short) (colIndex+3)));
  	}

      }
  
      // be good and free the result set from memory
      rsc.destroy();
    }

    // now add all objects of this folder to the content
    DKFolderFed content = retrieveFolderContent(ddo);
    
    // responsible for the dkDataObject compatiblity
    short dataId = ddo.dataId("DKFolder");
  
    // The DKFolder item is created with type 1072 only when it is missing. Either way, its value
    // becomes the content loaded from the map table.
    if (dataId <= 0)
    {
      dataId = ddo.addData("DKFolder");
      ddo.addDataProperty(dataId, "type", new Short((short) 1072));
    }
  
    ddo.setData(dataId, content);
  }

  //**************************************************************************/
  /**
   * Retrieve a folder content
   *
   * \param target the folder DDO
   * \return DKFolderFed the folder with its members added
   * \exception DKException
   * \exception Exception
   */
  //**************************************************************************/
  public DKFolderFed retrieveFolderContent(DKDDO target) throws DKException, Exception
  {
    DKPid pid = target.getPid();
    String id = pid.getPrimaryId();
    String entityName = pid.getObjectType();

  	DKFolderFed member = null;
  	// Reuses the DDO's existing DKFolderFed when the DKFolder item exists and is non-null.
  	// Otherwise a new one is created with the folder's pid.
  	short dataId = target.dataId("DKFolder");

  	if(dataId != 0)
  		member = (DKFolderFed)target.getData(dataId);

  	if(member == null) // no folder data on the ddo yet
  	{
  		member = new DKFolderFed();
  		member.setPid(pid);
  	}

  	//retrieve all tracks from folder
  	Vector tracks =  _getFolderMembers(member);

  	// Every map row is appended with addElement; elements the folder already held are kept
  	// alongside them.
  	for(int i=0; i < tracks.size(); i++)
  	    ((DKFolder)member).addElement(tracks.elementAt(i));

  	// When the DDO already held a DKFolderFed, that same object is returned with the members
  	// added.
  	return member;
  }
  
  //**************************************************************************/
  /**
   * Add a document to a folder
   *
   * \param target the folder DDO
   * \param aDoc the document to add
   * \exception DKException
   * \exception Exception
   */
  //**************************************************************************/
  public void addToFolder(DKDDO target, DKDDO aDoc) throws DKException, Exception
  { 
    DKPid pid = target.getPid();
    String id = pid.getPrimaryId();

	DKFolderFed member = null;
	short dataId = target.dataId("DKFolder");

	if(dataId != 0)
		member = (DKFolderFed)target.getData(dataId);

	if(member == null) // no folder data on the ddo yet
	{
		member = new DKFolderFed();
		member.setPid(pid);
	}
	
	// Inserts the map row at once; this method issues no commit or rollback itself. The
	// DKFolderFed supplies only the folder pid, and its elements are not changed.
	_addFolderMember(member, aDoc);
  }

  //**************************************************************************/
  /**
   * Remove a document from a folder
   *
   * \param target the folder DDO
   * \param aDoc the document to remove
   * \exception DKException
   * \exception Exception
   */
  //**************************************************************************/
  public void removeFromFolder(DKDDO target, DKDDO aDoc) throws DKException, Exception
  {
    DKPid pid = target.getPid();
    String id = pid.getPrimaryId();

	DKFolderFed member = null;
	short dataId = target.dataId("DKFolder");

	if(dataId != 0)
		member = (DKFolderFed)target.getData(dataId);

	if(member == null) // no folder data on the ddo yet
	{
		member = new DKFolderFed();
		member.setPid(pid);
	}
	
	// Deletes the map row at once without a commit or rollback here; the in-memory DKFolderFed is
	// not changed.
	_removeFolderMember(member, aDoc);
  }

  private void _removeFolderMember(DKFolderFed folder, DKDDO member)  throws DKException, Exception
  {
    String id;
    StringBuffer sb = new StringBuffer(400);

    id = folder.getPid().getId();

    // Deletes every map row with this folder id and the member's pid string.
    sb.append("DELETE FROM ").append(_schemaName).append(".FAFedFolderMap WHERE FedFolderId = '").append(sqlQuote(id)).append("' AND PidString = '").append(sqlQuote(member.getPid().pidString())).append("'");

    PUtilFed.updateDB(_dsJDBC, sb.toString()); 
  }

  private void _addFolderMember(DKFolderFed folder, DKDDO member)  throws DKException, Exception
  {
    String id;
    StringBuffer sb = new StringBuffer(400);
    id = folder.getPid().getId();

    // get the member of the folder
    DKPid pid = member.getPid();
    // Positional insert of folder id, member pid string, datastore name and datastore type.
    // _getFolderMembers reads these back in the same order.
    sb.append("INSERT INTO ").append(_schemaName).append(".FAFedFolderMap VALUES('").append(sqlQuote(id)).append("', '"); 
    sb.append(sqlQuote(pid.pidString())).append("', '").append(sqlQuote(pid.getDatastoreName())).append("', '").append(sqlQuote(pid.getDatastoreType())).append("')");

    PUtilFed.updateDB(_dsJDBC, sb.toString()); 
  }

  //******************************************************************************
  /**
   * Read the members of a folder from the folder map table
   *
   */
  //******************************************************************************
  private Vector _getFolderMembers(DKFolderFed folder) throws DKException, Exception
  {
    StringBuffer sb = new StringBuffer(400);
    String entityName, id;
    DKPid pid = folder.getPid();
    entityName = pid.getObjectType();
    id = pid.getId();

    // Reads the pid string, server name and server type of each member mapped to this folder id.
    sb.append("SELECT pidString, serverName, serverType FROM ").append(_schemaName).append(".FAFedFolderMap WHERE FedFolderId = '").append(sqlQuote(id)).append("'");

    dkResultSetCursor rsc = _dsJDBC.execute(sb.toString(), (short) 4, null);

    Vector collection = new Vector();
    
    if (rsc != null)
    {
      DKDDOBase clone = null;

      while ( (clone = rsc.fetchNext()) != null)
      {
        String pidstring = (String)clone.getData((short) 1);
        String serverName = (String)clone.getData((short) 2);
        String serverType = (String)clone.getData((short) 3);

        // Looks up the member's datastore by server type and name through the federated datastore.
        dkDatastore ds = ((DKDatastoreFed)_ds).datastoreByServerName(serverType, serverName);

        // The member pid is rebuilt from the stored pid string, then given the stored datastore
        // name and type.
        DKPid pid2 = new DKPid(pidstring);
        pid2.setDatastoreName(serverName);
        pid2.setDatastoreType(serverType);

        // Each member becomes a DKDDO holding only its pid and datastore, with no attributes
        // loaded.
        DKDDO ddo = new DKDDO(pid2);
        ddo.setDatastore(ds);

        collection.addElement(ddo);
      }

      rsc.destroy();
    }

    return collection;
  }

  // doubles single quotes so a value can be placed inside an SQL string literal
  private static String sqlQuote(Object value)
  {
    // For example, "it's" becomes "it''s". A null value becomes the text "null".
    return String.valueOf(value).replace("'", "''");
  }

  // renders a value as a numeric SQL literal; non-numeric text raises NumberFormatException
  private static String sqlNumber(Object value)
  {
    // The numeric wrapper types listed here are rendered with toString.
    if (value instanceof Short || value instanceof Integer || value instanceof Long ||
        value instanceof Float || value instanceof Double ||
        value instanceof BigDecimal || value instanceof BigInteger)
      return value.toString();
    // Any other value is parsed as a BigDecimal after trimming. For example, " 12.50 " gives
    // "12.50" and "1E+3" gives "1000".
    return new BigDecimal(String.valueOf(value).trim()).toPlainString();
  }

}
/////////////////////////////////////////////////////////////////////////////
