/*
 * Maps one remote storage class (a name, a resource manager name and a collection name) onto an
 * RMSTORAGECLASS row, and builds create, delete, query and update SQL for it through the database
 * manager passed in. Create takes a new id from getNextStgclassID, while delete and update look up
 * the existing id by name. Create, delete and update turn the resource manager name into a server
 * id with getServerID and reject results below 1. Query only builds an AND-filter fragment for
 * listRemoteStgclass. Each write must affect exactly one row or SQLException is raised.
 */
package com.ibm.mm.icmrm.sms;

import com.ibm.mm.icmrm.ICMRMDBManager;
import com.ibm.mm.icmrm.resources.RMResources;
import com.ibm.mm.icmrm.util.ICMRMCategory;
import com.ibm.mm.icmrm.util.XMLencoder;

import java.sql.SQLException;

/**
 * This class represents a simplified XML representation
 * of the table RMSTORAGECLASS
 */
public class Remote_stgclass
{

   static final String copyright =
     "Licensed Materials-Property of Examplesoft \n"
   + "Examplesoft Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n"
   + "(c ) Copyright Examplesoft 1994, 2002. All Rights Reserved. \n"
   + "US Government Users Restricted Rights - \n"
   + "Use, duplication or disclosure restricted by GSA ADP Schedule \n"
   + "Contract with Examplesoft\n";

   /**
    * The logger is keyed by the class name, which is resolved once and cached in
    * remoteStgclassClass.
    */
   private static final ICMRMCategory log = (ICMRMCategory)ICMRMCategory.
         getInstance((Remote_stgclass.remoteStgclassClass == null ? (Remote_stgclass.remoteStgclassClass = classForName("com.ibm.mm.icmrm.sms.Remote_stgclass")) : Remote_stgclass.remoteStgclassClass)
                     .getName());
   /**
    * Static and replaced by each constructor call, so every instance shares the latest
    * RMResources.
    */
   private static RMResources logResources = null;

   /**
    * The name picks the storage class in every operation, and rm_name and coll_name are required
    * for create, narrow the match for delete and query, and give new values for update.
    */
   private String name = null;
   private String rm_name = null;
   private String coll_name = null;

   public Remote_stgclass()
   {
      logResources = new RMResources();
   }

   public String getName()
   {
      return name;
   }


   public void setName(String name)
   {
      this.name = name;
   }

   public String getRm_name()
   {
      return rm_name;
   }


   public void setRm_name(String rm_name)
   {
      this.rm_name = rm_name;
   }

   public String getColl_name()
   {
      return coll_name;
   }


   public void setColl_name(String coll_name)
   {
      this.coll_name = coll_name;
   }

   // process <create remote-stgclass> for Remote_stgclass
   String processCreate(ICMRMDBManager dbManager) throws SQLException, SMSException
   {
      String strResult = "";
      int currentID = 0;
      int ret = 0;
      log.trace("Enter Remote_stgclass processCreate");

      // A result below 1 ends the create with SMS_GETNEXTSTGCLASSID before any SQL is built.
      currentID = dbManager.getNextStgclassID();
      if (currentID < 1)
         throw new SQLException((String)logResources.getString("SMS_GETNEXTSTGCLASSID"));

      // VALUES is positional: the new id, the quoted name, the fixed 2 and 0, the server id and
      // the quoted collection name.
      StringBuffer RMSQL = new StringBuffer();
      int ssid = 0;

      // create the remote storage class
      if (name != null)
      {
         // insert it with the next free storage class id
         RMSQL.append("INSERT INTO RMSTORAGECLASS VALUES(").append(currentID).append(",'").append(XMLencoder.escape(name)).append("',2,0,");
         if (rm_name != null)
         {
            // An unknown resource manager name gives an id below 1 and is reported as
            // SMS_INVALIDRMNAME.
            ssid = dbManager.getServerID(rm_name);
            if (ssid < 1)
               throw new SMSException((String)logResources.getString("SMS_INVALIDRMNAME"));

            RMSQL.append(ssid).append(",");
         }
         else
         {
            throw new SMSException((String)logResources.getString("SMS_MISSINGRMNAME"));
         }
         if (coll_name != null)
         {
            // For example, id 7, name rs1, server 3 and collection C1 give INSERT INTO
            // RMSTORAGECLASS VALUES(7,'rs1',2,0,3,'C1').
            RMSQL.append("'").append(XMLencoder.escape(coll_name)).append("')");
         }
         else
         {
            throw new SMSException((String)logResources.getString("SMS_MISSINGCOLLNAME"));
         }
         ret = dbManager.createEntity(RMSQL.toString());
         if (ret != 1)
            throw new SQLException(logResources.getString("SMS_CREATERMSTGCLASS", new Object[]
                                                             {
                                                             name}));
      }
      else
      {
         throw new SMSException((String)logResources.getString("SMS_MISSINGNAME"));
      }
      return strResult;
   }
   // process <delete remote-stgclass> for Remote_stgclass
   String processDelete(ICMRMDBManager dbManager) throws SQLException, SMSException
   {
      String strResult = "";
      int ret = 0;
      int currentID;
      int ssid;

      log.trace("Enter Remote_stgclass processDelete");

      StringBuffer RMSQL = new StringBuffer();

      if (name != null)
      {
         // get the ID for the storage class
         currentID = dbManager.getStorageClassID(name);
         // If the name has no id, nothing is deleted and SMS_GETSTGCLASSID names the storage
         // class.
         if (currentID < 1)
            throw new SQLException(logResources.getString("SMS_GETSTGCLASSID", new Object[]
                                                             {
                                                             name}));

         // build the delete statement
         RMSQL.append("DELETE FROM RMSTORAGECLASS WHERE STC_STGCLASSID =").append(currentID).append(" AND STC_STGCLASSNAME = '").append(XMLencoder.escape(name)).append("' ");

         int remoteServerID = 0;
         // The resource manager and collection only narrow the match; if either is supplied and
         // differs from the stored row, zero rows are deleted and the check below throws.
         if (rm_name != null)
         {
            remoteServerID = dbManager.getServerID(rm_name);
            if (remoteServerID < 1)
               throw new SMSException((String)logResources.getString("SMS_INVALIDRMNAME"));
            RMSQL.append(" AND STC_OBJECTSERVERID = ").append(remoteServerID).append(" ");
         }
         if (coll_name != null)
         {
            RMSQL.append(" AND STC_REMOTECOLLNAME = '").append(XMLencoder.escape(coll_name)).append("'");
         }

         // execute the sql
         ret = dbManager.createEntity(RMSQL.toString());
         if (ret != 1)
            throw new SQLException(logResources.getString("SMS_DELETERMSTGCLASS", new Object[]
                                                             {
                                                             name}));
      }
      else
      {
         throw new SMSException((String)logResources.getString("SMS_MISSINGNAME"));
      }
      return strResult;
   }
   // process <query remote-stgclass> for Remote_stgclass
   String processQuery(ICMRMDBManager dbManager) throws SQLException
   {
      String strResult = "";

      log.trace("Enter Remote_stgclass processQuery");

      StringBuffer RMSQL = new StringBuffer();

      // Each clause starts with AND and ends with a space so they can be joined, and the resource
      // manager is matched by SVR_SERVERNAME instead of being turned into an id; with no fields
      // set, an empty fragment is passed.
      if (name != null)
      {
         RMSQL.append("AND STC_STGCLASSNAME ='").append(XMLencoder.escape(name)).append("' ");
      }
      if (rm_name != null)
      {
         RMSQL.append("AND SVR_SERVERNAME ='").append(XMLencoder.escape(rm_name)).append("' ");
      }
      if (coll_name != null)
      {
         RMSQL.append("AND STC_REMOTECOLLNAME ='").append(XMLencoder.escape(coll_name)).append("' ");
      }
      strResult = dbManager.listRemoteStgclass(RMSQL.toString());
      return strResult;
   }
   // process <update remote-stgclass> for Remote_stgclass
   // the name is required to find the storage class id; rm_name and coll_name
   // are only changed when provided
   String processUpdate(ICMRMDBManager dbManager) throws SQLException, SMSException
   {
      String strResult = "";
      int ret = 0;
      log.trace("Enter Remote_stgclass processUpdate");

      if (name == null)
         throw new SMSException((String)logResources.getString("SMS_MISSINGNAME"));
      // An update must change something, so at least one of rm_name and coll_name is required.
      if (rm_name == null && coll_name == null)
         throw new SMSException((String)logResources.getString("SMS_MISSINGRMNAME"));

      StringBuffer RMSQL = new StringBuffer();

      int remoteServerID = 0;
      RMSQL.append("UPDATE RMSTORAGECLASS SET ");
      // With both set, SET reads "STC_OBJECTSERVERID = 3,STC_REMOTECOLLNAME = 'C1' "; with only
      // the server, the trailing comma is blanked before WHERE.
      if (rm_name != null)
      {
         remoteServerID = dbManager.getServerID(rm_name);
         if (remoteServerID < 1)
            throw new SMSException((String)logResources.getString("SMS_INVALIDRMNAME"));
         RMSQL.append("STC_OBJECTSERVERID = ").append(remoteServerID).append(",");
      }
      if (coll_name != null)
         RMSQL.append("STC_REMOTECOLLNAME = '").append(XMLencoder.escape(coll_name)).append("' ");

      // get the storage class id using the name
      if (name != null)
      {
         // get the ID for the storage class
         int currentID = dbManager.getStorageClassID(name);

         // if can not get it, this is error
         if (currentID < 1)
            throw new SQLException(logResources.getString("SMS_GETSTGCLASSID", new Object[]
                                                             {
                                                             name}));

         // remove the "," at end, in case coll_name is not updated
         if (RMSQL.charAt(RMSQL.length()-1) == ',')
            RMSQL.setCharAt(RMSQL.length()-1, ' ');

         // only update storage classes whose attributes value is even
         RMSQL.append(" WHERE (STC_ATTRIBUTES-(2*(STC_ATTRIBUTES/2)))=0 AND STC_STGCLASSID =").append(currentID);
         // For an integer STC_ATTRIBUTES of 3, the parity test gives 3-2*1=1, so the row is
         // skipped; for 2 it gives 0. A skipped row or a name mismatch leaves zero rows updated
         // and raises SMS_UPDATERMSTGCLASS.
         RMSQL.append(" AND STC_STGCLASSNAME = '").append(XMLencoder.escape(name)).append("'");

         // now execute the sql for modification
         ret  = dbManager.createEntity(RMSQL.toString());
         if (ret != 1)
            throw new SQLException(logResources.getString("SMS_UPDATERMSTGCLASS", new Object[]
                                                             {
                                                             name}));
      }
      else
      {
         throw new SMSException((String)logResources.getString("SMS_MISSINGNAME"));
      }
      return strResult;
   }

   public String toString()
   {
      // All three fields go through XMLencoder.encode, nested at the indentation used for
      // remote-stgclass entries.
      StringBuffer sb = new StringBuffer("    <remote-stgclass>\n      <name>").append(XMLencoder.encode(name)).append("</name>").append("\n");
      sb.append("      <rm-name>").append(XMLencoder.encode(rm_name)).append("</rm-name>").append("\n");
      sb.append("      <coll-name>").append(XMLencoder.encode(coll_name)).append("</coll-name>").append("\n");
      sb.append("    </remote-stgclass>\n");

      return sb.toString();
   }
   static Class remoteStgclassClass;

    /**
     * Converts ClassNotFoundException into NoClassDefFoundError for use in the static logger
     * initializer.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
