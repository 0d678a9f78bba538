/*
 * Manages folders of a federated datastore by building SQL statements and running them through a
 * JDBC subordinate datastore. A folder's header row lives in FAFedFolder, its attribute values in
 * a per-type FA_ table keyed by FedFolderId, and its members in FAFedFolderMap as pid string,
 * server name and server type. The constructor resolves the JDBC datastore, its connection and the
 * schema name, and every later method builds its statements from these. Reads turn rows into DKDDO
 * objects whose "DKFolder" data item holds a DKFolderFed of member items. addFolder, updateFolder
 * and removeFolder commit at the end, and on any exception they roll back and rethrow.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAttrDefFed;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKException;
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

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.Vector;

/**
 * This class implements the folder-related functions
 * for federated JDBC datastore.
 */

public class PFolderMgmtImpFed implements PFolderMgmtFed, DKConstantFed, DKMessageIdFed {

    private static final String copyright = "IBM Enterprise Information Portal for Multiplatforms V8.1 \n" +
    "(program number 5724-B43)\n" +
    "(C) Copyright IBM Corp. 1998, 2002\n" +
    "Licensed Materials - Property of IBM\n" +
    "All Rights Reserved\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with IBM Corporation";

// CONSTRUCTOR
//
/**
 * Constructs an extension object of this type.
 * 
 * @param dataStore dkDatastore object that makes the connection
 */

   public PFolderMgmtImpFed(dkDatastore dataStore)
          throws Exception
   {
       // _ds must be set first because both subordinate handles and the PDSImpFed extension are
       // looked up through it.
       _ds = dataStore;

       // If a step fails after _dsJDBC is assigned, the exception is swallowed. con, _fedHandle or
       // _schemaName can then keep their defaults; for example, _schemaName stays "CMB" if the
       // PDSImpFed lookup fails.
       try
       {
           _fedHandle = (PConnectHandleICM)_ds.handle("DSFED").handle();
	   _dsJDBC = (dkDatastore)_ds.handle("DSJDBC").handle();
           // con is the raw JDBC connection behind _dsJDBC, and removeFolder uses it for its
           // prepared statements.
           con = (Connection) _dsJDBC.connection ().handle();

           PDSImpFed _dsFed = (PDSImpFed) _ds.getExtension ("PDSImpFed");      
           // Every table name in this class is prefixed with this schema, as in schema +
           // ".FAFedFolder".
           _schemaName = _dsFed.schemaName ();
       }
       catch (Exception e)
       {
           // A missing JDBC handle is reported to the caller.
           if (_dsJDBC == null)
           {
               // This is reached only when the failure came before the JDBC handle was obtained,
               // so the object is never built without _dsJDBC.
               throw e;
           }
       }

       _extName = "PFolderMgmtImpFed";
   }
   
// METHODS
    
   public String getName()
          throws Exception
   {
      return _extName;
   }
   
   public void setName(String name)
          throws Exception
   {
      _extName = name;
   }
   
   public dkCollection getFolders()
          throws RemoteException, DKException, Exception
   {
      dkCollection folderCollection = new DKSequentialCollection();
      StringBuffer stmt = new StringBuffer(250);
      
      dkIterator folderIter = folderCollection.createIterator();
      
      return folderCollection;
   }

   /**
    * Only folders of the named folder type are returned, and only those whose security is 0 or
    * whose userid is the current user name. Each folder becomes a DKDDO carrying name, security,
    * the type's attributes, a pid and an empty DKFolderFed. Members are not loaded here.
    */
   public dkCollection getFolders(String folderName)
                throws DKNotExistException, DKException, Exception
   {
      dkCollection folderCollection = new DKSequentialCollection();
      
      DKEntityDefFed entityDef = (DKEntityDefFed)
                                   ((DKDatastoreDefFed) _ds.datastoreDef())
                                   .getEntity(folderName);
                                   
      // An unknown folder type fails before any SQL is run. The message is text 2411 followed by
      // ":" and the name.
      if (entityDef == null)
      {
         throw new DKNotExistException(DKMessageFed.getMessage(2411) + ":" + folderName);
      }
      
      short folderNo = entityDef.getId();
      
      dkCollection attributes = entityDef.listAttrs();
      
      dkIterator attrIter = attributes.createIterator();
      
      StringBuffer stmt = new StringBuffer(250);
      // The result columns are fixed: column 1 is the folder id, 2 the name and 3 the security.
      // Attribute columns follow from column 4 in the iteration order of listAttrs.
      stmt.append("SELECT A.FedFolderID, A.DKFolder_name, A.security");
      
      //
      // go thru all the attributes belonging to this component
      //
      int attrNum = attributes.cardinality();
      // The definitions are kept in select-list order so the row loop can read attribute i from
      // column i + 4; with three attributes, these are columns 4, 5 and 6.
      DKAttrDefFed[] att = new DKAttrDefFed[attrNum];
      
      int attrCount = 0;
      
      while (attrIter.more())
      {
         DKAttrDefFed attr = (DKAttrDefFed) attrIter.next();
         
         stmt.append(", B.");
         
         stmt.append(PUtilFed.makeSQLName(attr.getName()));
         att[attrCount ++] = attr;
      }
      
      // The two tables are joined on FedFolderId and limited to the entity id of this folder type.
      // The user name is quoted by _sqlQuote, so a name such as O'Neil becomes 'O''Neil'.
      stmt.append(" FROM "
	 + _schemaName + ".FAFedFolder A, " + _schemaName + ".FA_"+ PUtilFed.makeSQLName(folderName)
         + " B WHERE A.FedFolderId = B.FedFolderId"
	 + " AND A.FedEntityId = ").append(folderNo)
	 .append(" and (A.security = 0 OR A.userid = '").append(_sqlQuote(_ds.userName())).append("')");
      
      dkResultSetCursor resultCursor = (dkResultSetCursor)
         _dsJDBC.execute(stmt.toString(), (short) 4, null);
    
      // A null cursor is treated as no rows, and an empty collection is returned.
      if (resultCursor != null)
      {
         DKDDOBase dataObj = null;

         while ((dataObj = resultCursor.fetchNext()) != null)
         {
            DKDDO folderItem = new DKDDO(_ds, folderName);
            
            String folderNameTmp = (String) dataObj.getData((short) 2);
             
            // The folder name and security come from columns 2 and 3 of the same row, so they stay
            // in step with the select list above.
            folderItem.addProperty("item-type", new Short((short) 2));
            folderItem.addProperty("folder-name", folderNameTmp);
            folderItem.addProperty("folder-security", 
              (Short) dataObj.getData((short) 3) );

            // Each attribute is recorded as nullable with its defined type, and its value is taken
            // from column i + 4 as returned by the cursor.
            for (int i = 0; i < attrNum; i++)
            {
               // Add data property for the attribute
                short dataId = folderItem.addData(att[i].getName());
                folderItem.addDataProperty(dataId, "type", new Short(att[i].getType()));
                folderItem.addDataProperty(dataId, "nullable", new Boolean(true));
                folderItem.addDataProperty(dataId, "access-right",
                  new Integer(6));
                folderItem.setData(dataId, 
                  (Object) dataObj.getData((short)(i + 4)));
            }
            
            // The pid combines this datastore's type and name with the FedFolderID from column 1.
            // The same pid is given to the item and to its DKFolderFed, so later member calls can
            // find the folder id from either.
            DKPid folderPid = new DKPid();
            folderPid.setDatastoreType(_ds.datastoreType());
            folderPid.setDatastoreName(_ds.datastoreName());
            String primaryId = (String) dataObj.getData((short) 1);
            folderPid.setPrimaryId(primaryId);
            folderItem.setPid(folderPid);
            
            DKFolderFed folder = new DKFolderFed();
            folder.setPid(folderPid);

            // The member collection is stored as a data item named "DKFolder". addFolder,
            // updateFolder and the member methods look it up by that name, and the attribute
            // writers skip it.
            short internalDataId = folderItem.addData("DKFolder");
            folderItem.addDataProperty(internalDataId, "type", 
              new Short((short) 1072));
            folderItem.setData(internalDataId, folder);
                 
            folderCollection.addElement(folderItem);
         }

         // The cursor is destroyed only after all rows have been read into new DKDDO objects.
         resultCursor.destroy();
      }
      
      return folderCollection;
   }
   
   /**
    * Writes one folder header row, one attribute row and any member rows as one unit. It commits
    * at the end, or rolls back and rethrows on failure. The pid passed in is changed in place to
    * the new unique id, and that same pid is returned.
    */
   public DKPid addFolder(DKDDO folder)
          throws RemoteException, DKException, Exception
   {
      try
      {
         DKPid folderPid = folder.getPid();
         
         //
         // Generate a unique ID for metadata
         //
         String uniqueId = PUtilFed._getUniqueId("FedFolder");
         folderPid.setPrimaryId(uniqueId);
         
         String folderName = folderPid.getObjectType();
	 // The entity id is resolved from the pid's object type, so the pid must already name an
	 // existing folder type.
	 int entityId = PUtilFed.getParmEntityId (_dsJDBC, folderName, _schemaName);
         
         //
         // add to FAFedFolder table
         //
         String folderNameStr = (String) folder.getProperty(
            folder.propertyId("folder-name"));
         short folderSecurity = ((Short) folder.getProperty(
            folder.propertyId("folder-security"))).shortValue();                 

         StringBuffer stmt = new StringBuffer();
	 // The values are positional, in this order: entity id, folder id, name, security, owner user
	 // name. They must match the column order of FAFedFolder.
	 stmt.append ("insert into ").append (_schemaName).append(".FAFedFolder ");
         stmt.append ("values (");
         stmt.append (entityId).append (", ");
         stmt.append ("\'").append(uniqueId).append("\', ");
         stmt.append ("\'").append(_sqlQuote(folderNameStr)).append("\', ");
         stmt.append (folderSecurity).append (", ");
	 stmt.append("\'").append(_sqlQuote(_ds.userName())).append("\'");
         stmt.append (")");
         PUtilFed.updateDB (_dsJDBC, stmt.toString());   
         
         //
         // add component attribute values
         //
         stmt.delete(0, stmt.length());
	 // The column list in stmt and the value list in buffer are grown in step, so the nth column
	 // always pairs with the nth value. FedFolderId is always the first pair.
	 stmt.append("INSERT INTO ").append(_schemaName).append(".FA_")
	              .append(PUtilFed.makeSQLName (folderName))
	              .append(" (FedFolderId"); 	 	        
         StringBuffer buffer = new StringBuffer(300);
	      buffer.append (" VALUES ")
	            .append("(")
		    .append ("\'").append(uniqueId).append ("\'");

         // Data ids run from 1 to dataCount. Null values are left out, so those columns get
         // whatever the table defaults to.
         for (short i = 1; i <= folder.dataCount(); i++)
         {
            if (folder.getData(i) != null)
            {
                String dataName = folder.getDataName(i);
                
                if (!dataName.equalsIgnoreCase("DKFolder"))
                {
                       short type = ((Short) folder.getDataProperty(i, folder.dataPropertyId(i, "type"))).shortValue();
                               
                       stmt.append(", ").append
		         (PUtilFed.makeSQLName (dataName));

                       // character, link, date and time types are written as quoted literals
                       if (type == 1 || type == 1
		            || type == 2
                            || type == 7
			    || type == 8 
			    || type == 9 
			    || type == 19 
                            || type == 119)
		       {
                            buffer.append(", ").append("\'").append
			       (_sqlQuote(folder.getData(i))).append("\'");
                       }
                       else
                       {
                            buffer.append(", ").append(_sqlNumber(folder.getData(i)));
                       }
                }
            }
         }
	      // As an example, one quoted value 'A' and one number 5 give ... (FedFolderId, col1,
	      // col2)  VALUES ('id', 'A', 5), where the column names are those returned by
	      // makeSQLName.
	      stmt.append(") ").append(buffer.toString()).append(")");
         
         PUtilFed.updateDB (_dsJDBC, stmt.toString());  
                 
         // 
         // indirect foldered items
         //   add to FAFedFolderMap table
         //
         short folderId = folder.dataId("DKFolder");
         // dataId returning 0 means there is no "DKFolder" item, and the folder is then created
         // without members.
         if (folderId != 0)
         {
            DKFolderFed folderItems = (DKFolderFed) folder.getData(folderId);
            if (folderItems != null && folderItems.cardinality() > 0)
            {
               dkIterator folderIter = folderItems.createIterator();
     
               StringBuffer stmt1 = new StringBuffer(250);
               while (folderIter.more())
               {
                  dkDataObjectBase folderMember = (dkDataObjectBase)
                  folderIter.next();
          
                  // Only members whose protocol() is 5 get a map row. Other members of the
                  // collection are skipped without error.
                  if (folderMember.protocol() == 5)
                  {
                     _addFolderMember(folderItems, (DKDDO)folderMember);
                  }
               }
            }
         } 
         // The commit covers the header, attribute and member inserts made through _dsJDBC above.
         PUtilFed.commit(_dsJDBC);
         return folderPid;
      }
      catch (Exception e)
      {
         PUtilFed.rollback(_dsJDBC);
         throw (e);
      }
   }

   /**
    * Rewrites the security column and the non-null attribute values of an existing folder. It then
    * applies the member changes that the DKFolderFed tracked as removed and added. All of this is
    * committed together, or rolled back and rethrown.
    */
   public void updateFolder(DKDDO folder)
          throws DKException, Exception
   {
      try
      {
         DKPid folderPid = folder.getPid();
         String uniqueId = folderPid.getId();
         String folderName = folderPid.getObjectType();  
      
         //
         // Update FAFedFolder
         //
         String folderNameStr = (String) folder.getProperty(
                                   folder.propertyId("folder-name"));
         short folderSecurity = ((Short) folder.getProperty(
                                   folder.propertyId("folder-security"))).shortValue();
       
         StringBuffer stmt = new StringBuffer();
         // Of the header columns, only security is written here, matched by the folder id from the
         // pid.
         stmt.append ("UPDATE TABLE ").append(_schemaName).append(".FAFedFolder ");
	 stmt.append ("SET SECURITY = ").append(folderSecurity).append(" WHERE ");
	 stmt.append ("FedFolderId = ").append("\'").append(_sqlQuote(uniqueId)).append("\'");
         PUtilFed.updateDB (_dsJDBC, stmt.toString());

         //
         // Update component attribute values
         //
         stmt.delete(0, stmt.length());
	 stmt.append ("UPDATE TABLE ").append (_schemaName)
	     .append(".FA_").append(PUtilFed.makeSQLName (folderName))
	     .append(" SET ");
         // A data item is written only if its value is non-null and it is not the "DKFolder" item.
         // A null value therefore leaves the stored column unchanged.
         for (short i = 1; i <= folder.dataCount(); i++)
         {
            if (folder.getData(i) != null && !folder.getDataName(i).equalsIgnoreCase("DKFolder"))
            {

               String dataName = folder.getDataName(i);
               short type = ((Short) folder.getDataProperty(i, folder.dataPropertyId(i, "type"))).shortValue();
       
               // The " SET " suffix test tells the first assignment from the rest, so only the
               // later ones get a leading comma. For example, the result is SET  a = 1, b = 'x'.
               if (!stmt.toString().endsWith(" SET "))
               {
                  stmt.append(", ");
               }
               else
               {
                  stmt.append(" ");
               }
       
               stmt.append (PUtilFed.makeSQLName (dataName));

               // character, link, date and time types are written as quoted literals
               if (type == 1 || type == 2
		 || type == 1
		 || type == 2
		 || type == 7 
		 || type == 8 
		 || type == 9 
		 || type == 19
		 || type == 119)
               {  
		    stmt.append(" = \'").append
		      (_sqlQuote(folder.getData(i))).append("\'");
               }
               else
               {
		 stmt.append(" = ").append (_sqlNumber(folder.getData(i)));
               }
            }
         }
	 stmt.append(" WHERE ").append("FedFolderId = ").append
	    ("\'").append(_sqlQuote(uniqueId)).append("\'");
         PUtilFed.updateDB (_dsJDBC, stmt.toString());
         
         //
         // indirect foldered items
         //
         short folderId = folder.dataId("DKFolder");
         if (folderId != 0)
         {
            DKFolderFed folderMember = (DKFolderFed) folder.getData(folderId);
            if (folderMember != null)
	    {
	       //
	       // Remove foldered items that were removed from the folder
	       //
	       Object[] removedTracks = folderMember.listRemovedTracks();
	       
	       // Removals are applied before additions. An item that was both removed and re-added
	       // therefore ends with a single map row rather than none.
	       for (int i=0; i < removedTracks.length; i++)
	       {
                  _removeFolderMember(folderMember, (DKDDO) removedTracks[i]);
	       }
	       
	       //
	       // Add foldered items that were added to the folder
	       //
	       Object[] addedTracks = folderMember.listAddedTracks();
	       
	       for (int i=0; i < addedTracks.length; i++)
	       {
                  _addFolderMember(folderMember, (DKDDO) addedTracks[i]);
     	       } 
         	}
      	    }
            PUtilFed.commit(_dsJDBC);
         }
      catch (Exception e)
         {
	   PUtilFed.rollback(_dsJDBC);
	   throw (e);
         }
      }   
   
   /**
    * Deletes the folder's header row, its attribute row and all its membership rows, then commits.
    * The member items themselves are not touched.
    */
   public void removeFolder(DKDDO folder)
          throws DKException, Exception
   {
      try 
      {
         String primaryId = folder.getPid().getId();
      
         //
         // delete from FAFedFolder table (ie/ folder definition)
         //
         StringBuffer stmt = new StringBuffer(250);
	 stmt.append("DELETE FROM ").append(_schemaName)
	     .append(".FAFedFolder WHERE FedFolderId = ").append
		("\'").append(_sqlQuote(primaryId)).append("\'");
      
         PUtilFed.updateDB (_dsJDBC, stmt.toString());

         // The attribute table name is taken from the pid's object type, so the pid must carry the
         // folder type as well as the id.
         String[] tables = { ".FA_" + PUtilFed.makeSQLName(folder.getPid().getObjectType()), ".FAFedFolderMap" };
         for (int i=0; i < tables.length; i++)
         {
            // These deletes bind the id as a parameter on con, the connection taken from _dsJDBC
            // in the constructor. The header delete above is instead built as a quoted literal.
            java.sql.PreparedStatement ps = con.prepareStatement("DELETE FROM " + _schemaName + tables[i] + " WHERE FedFolderId = ?");
            ps.setString(1, primaryId);
            ps.executeUpdate();
            ps.close();
         }

         PUtilFed.commit(_dsJDBC);
      }
      catch (Exception e)
      {
         PUtilFed.rollback(_dsJDBC);
         throw (e);
      }
   }
   
   /**
    * Fills an existing folder DDO in place with its name, security and attributes, then always
    * attaches its member list. The pid must carry both the folder id and the folder type.
    */
   public void retrieveFolder(DKDDO folder)
          throws DKException, Exception
   {
      DKPid folderPid = folder.getPid();
      String uniqueId = folderPid.getId();
      
      String folderItemName = folderPid.getObjectType(); 
       
      DKEntityDefFed entityDef = (DKEntityDefFed)
                                   ((DKDatastoreDefFed) _ds.datastoreDef())
                                   .getEntity(folderItemName);
      
      short folderNo = entityDef.getId();
      dkCollection attributes = entityDef.listAttrs();
      
      dkIterator attrIter = attributes.createIterator();
     
      StringBuffer stmt = new StringBuffer(250);

      // Here the columns are shifted one place from getFolders: column 1 is the name, 2 the
      // security, and attributes start at column 3.
      stmt.append("SELECT A.DKFolder_name, A.security");
     
      //
      // go thru all the attributes belonging to this component
      //
      int attrNum = attributes.cardinality();
      DKAttrDefFed[] att = new DKAttrDefFed[attrNum];
      
      int attrCount = 0;
      
      while (attrIter.more())
      {
         DKAttrDefFed attr = (DKAttrDefFed) attrIter.next();
         
         stmt.append(", B.");
         
         stmt.append(PUtilFed.makeSQLName(attr.getName()));
         
         att[attrCount ++] = attr;
      }
      
      stmt.append(" FROM ")
	     .append(_schemaName)
	     .append(".FAFedFolder A, ")
	     .append(_schemaName) .append(".FA_");
      stmt.append (PUtilFed.makeSQLName (folderItemName));
      // The folder id is matched exactly, and the same rule applies as in getFolders: security 0
      // or the current user's rows.
      stmt.append(" B WHERE A.FedFolderId = B.FedFolderId AND A.FedFolderId = ")
	 .append("\'").append(_sqlQuote(folderPid.getId())).append("\'")
         .append(" AND (A.security = 0 OR A.userid = \'").append(_sqlQuote(_ds.userName())).append("\')");
         
      dkResultSetCursor resultCursor = (dkResultSetCursor)
      _dsJDBC.execute(stmt.toString(), (short) 4, null);
      
      if (resultCursor != null)
      {
         DKDDOBase dataObj = null;

         //
         // There must only be one row ...
         //
         if ((dataObj = resultCursor.fetchNext()) != null)
         {
            // item-type is added only when the DDO does not already have that property, so a value
            // set by the caller is kept.
            if (folder.propertyId("item-type") <= 0)
            {
               folder.addProperty("item-type", new Short((short) 2));
            }
            
            folder.addProperty("folder-name", (String) dataObj.getData((short) 1));
            folder.addProperty("folder-security", (Short) dataObj.getData((short) 2));
            
            for (int i = 0; i < attrNum; i++)
            {
                short dataId = folder.addData(att[i].getName());
                folder.addDataProperty(dataId, "type", new Short(att[i].getType()));
                folder.addDataProperty(dataId, "nullable", new Boolean(true));
                folder.addDataProperty(dataId, "access-right",
                      new Integer(6));
                // Attribute i comes from column i + 3 to match the select list built above. For
                // example, the second attribute is read from column 4.
                folder.setData(dataId, (Object) dataObj.getData((short)(i + 3)));
            }
         }
      
         resultCursor.destroy();
      }
      
      /*
       * Folder members.  Every retrieveFolder also
       * retrieves the folder content.
       */
      DKFolderFed folderMember = retrieveFolderContent(folder);
            
      short folderId = folder.dataId("DKFolder");
      // A missing "DKFolder" item is created with the same type marker used by getFolders before
      // the member list is stored in it.
      if (folderId <= 0)
      {
                 folderId = folder.addData("DKFolder");
                 folder.addDataProperty(folderId, "type", new Short((short) 1072));
      } 
      folder.setData(folderId, folderMember);
   }
   
   /**
    * Returns the folder's existing DKFolderFed, or a new one carrying the folder's pid if none is
    * attached. Every member row found in FAFedFolderMap is appended to it. Members are added to
    * whatever the collection already holds.
    */
   public DKFolderFed retrieveFolderContent(DKDDO folder)
          throws DKException, Exception
   {
      DKPid folderPid = folder.getPid();
      String primaryId = folderPid.getPrimaryId();
      
      String folderItemName = folderPid.getObjectType();
    
      DKFolderFed folderContent = null;
      short folderId = folder.dataId("DKFolder");
      if (folderId != 0)
      {
         folderContent = (DKFolderFed) folder.getData(folderId);

      }
         
      if (folderContent == null)
      {
	 folderContent = new DKFolderFed();
	 folderContent.setPid(folderPid);
      }
      
      Vector members = _getFolderMembers(folderContent);
      for (int i=0; i < members.size(); i++)
      {
	folderContent.addElement(members.elementAt(i));
      }   
        
      return folderContent;
   }


   /**
    * Writes one FAFedFolderMap row linking the item to the folder. The DKFolderFed found or
    * created here only supplies the folder id, and the in-memory collection is not changed. This
    * method issues no commit or rollback.
    */
   public void addToFolder(DKDDO folder, DKDDO item)
          throws DKException, Exception
   {
      DKPid folderPid = folder.getPid();
      String primaryId = folderPid.getPrimaryId();
      
      DKFolderFed folderMember = null;
        
      short folderId = folder.dataId("DKFolder");
      if (folderId != 0)
      {    
         folderMember = (DKFolderFed) folder.getData(folderId);
      }
      
      if (folderMember == null)
      {
	   folderMember = new DKFolderFed();
	   folderMember.setPid(folderPid);
      }
      
      _addFolderMember(folderMember, item);

      return;
   }
   
   
   /**
    * Deletes the map row for this folder and item, matched by the item's pid string. As in
    * addToFolder, no commit or rollback is issued and the in-memory collection is not changed.
    */
   public void removeFromFolder(DKDDO folder, DKDDO item)
          throws DKException, Exception
   {
      DKPid folderPid = folder.getPid();
      String primaryId = folderPid.getPrimaryId();
      
      DKFolderFed folderMember = null;
        
      short folderId = folder.dataId("DKFolder");
      if (folderId != 0)
      {    
         folderMember = (DKFolderFed) folder.getData(folderId);
      }
      
      if (folderMember == null)
      {
	   folderMember = new DKFolderFed();
	   folderMember.setPid(folderPid);
      }
      
      _removeFolderMember(folderMember, item);

      return;
   }
    
   /**
    * The folder id is taken from the DKFolderFed's pid, so that pid must have been set to the
    * folder's pid.
    */
   private void _removeFolderMember(DKFolderFed folderContent, DKDDO item)
           throws DKException, Exception
   {
      StringBuffer stmt = new StringBuffer(400);
      String primaryId = folderContent.getPid().getId();

      //
      // delete from FAFedFolderMap table (ie/ folder members)
      //
      stmt.append("DELETE FROM ").append(_schemaName).
	     append(".FAFedFolderMap WHERE FedFolderId = ").append
		("\'").append(_sqlQuote(primaryId)).append("\'");
      // Only the row for this exact pid string is removed, and the folder's other members stay.
      stmt.append(" AND PidString = ").append
	    ("\'").append(_sqlQuote(item.getPid().pidString())).append("\'");
      PUtilFed.updateDB (_dsJDBC, stmt.toString());
   }

   
   /**
    * The values are positional: folder id, item pid string, datastore name, datastore type.
    * _getFolderMembers reads them back in the same order from pidString, serverName and
    * serverType.
    */
   private void _addFolderMember(DKFolderFed folderContent, DKDDO item)
           throws DKException, Exception
   {
      StringBuffer stmt = new StringBuffer(400);
	String primaryId = folderContent.getPid().getId();
      //
      // add to FAFedFolderMap table
      //
      DKPid itemPid = item.getPid();
      stmt.append("INSERT INTO ").append(_schemaName).append(".FAFedFolderMap VALUES")
      .append("(\'").append(_sqlQuote(primaryId)).append("\', ")
      .append("\'").append(_sqlQuote(itemPid.pidString())).append("\', ")
      .append("\'").append(_sqlQuote(itemPid.getDatastoreName())).append("\', ")
      .append("\'").append(_sqlQuote(itemPid.getDatastoreType())).append("\')");
   
      PUtilFed.updateDB (_dsJDBC, stmt.toString());
   }

   /**
    * Turns each FAFedFolderMap row for the folder into a DKDDO built from the stored pid string.
    * The stored server name and type are set on the pid and used to find the datastore the item
    * belongs to. The item's attributes are not loaded.
    */
   private Vector _getFolderMembers(DKFolderFed folderContent)
           throws DKException, Exception
   {
      Vector folderMembers = new Vector();
      StringBuffer stmt = new StringBuffer(400);
      
      String primaryId = null;
      
      DKPid folderPid = folderContent.getPid();

      String folderItemName = folderPid.getObjectType();
      
      primaryId = folderPid.getId();

      stmt.append("SELECT pidString, serverName, serverType FROM ")
	     .append(_schemaName)
	     .append(".FAFedFolderMap WHERE FedFolderId = ")
	     .append("\'").append(_sqlQuote(primaryId)).append("\'");
      
      dkResultSetCursor resultCursor = (dkResultSetCursor)
      _dsJDBC.execute(stmt.toString(), (short) 4, null);
      
      if (resultCursor != null)
      {
         DKDDOBase dataObj = null;

         while ((dataObj = resultCursor.fetchNext()) != null)
         {
            String pidRef = (String) dataObj.getData ((short) 1);
            String serverName = (String) dataObj.getData((short) 2);
	    String serverType = (String) dataObj.getData((short) 3);
	    
            // This cast requires _ds to be a DKDatastoreFed. The lookup takes the type first and
            // then the name, which is the reverse of the column order.
            dkDatastore remoteItemDs = ((DKDatastoreFed)_ds).datastoreByServerName(serverType, serverName);
	    
	    DKPid itemPid = new DKPid(pidRef);
	    // The name and type from the row are set over whatever the pid string gave, so the pid
	    // always names the server recorded in the map.
	    itemPid.setDatastoreName(serverName);
	    itemPid.setDatastoreType(serverType);
	    DKDDO item = new DKDDO(itemPid);
	    item.setDatastore(remoteItemDs);
            folderMembers.addElement(item);   	 
         }
      
         resultCursor.destroy();
      }
      return folderMembers;
   }

   // Doubles single quotes so the value can be placed inside an SQL string literal
   private static String _sqlQuote(Object value)
   {
      return String.valueOf(value).replace("'", "''");
   }

   // Renders a value as an SQL numeric literal; rejects anything that is not a number
   private static String _sqlNumber(Object value)
   {
      if (value instanceof Number)
      {
         return String.valueOf(value);
      }
      String text = String.valueOf(value).trim();
      new java.math.BigDecimal(text);
      return text;
   }

   /**
    * _ds is the federated datastore given to the constructor. It supplies the user name, the
    * datastore name and type, and the entity definitions.
    */
   private dkDatastore _ds = null;
   /**
    * _dsJDBC is the subordinate datastore through which every statement here is run, committed and
    * rolled back, except the prepared deletes in removeFolder.
    */
   private dkDatastore _dsJDBC = null;
   private java.lang.String _extName = "PFolderMgmtImpFed";
   private java.sql.Connection con = null;
   private com.ibm.mm.sdk.internal.PConnectHandleICM			
                                                _fedHandle;
   /**
    * This default is kept only when the constructor fails to read the schema name from PDSImpFed
    * after the JDBC handle was found.
    */
   private java.lang.String _schemaName = "CMB";
}
