package com.ibm.mm.icmrm.sms;

import com.ibm.mm.icmrm.ICMRMDBManager;
import com.ibm.mm.icmrm.resources.RMResources;
import com.ibm.mm.icmrm.util.ICMRMCategory;
import com.ibm.mm.icmrm.util.XMLencoder;

import java.sql.SQLException;
import java.util.Vector;

/**
 * This class represents a simplified XML representation
 * of the table RMMGTCLASS
 */
public class Mgtclass
{

   static final String copyright =
     "Licensed Materials-Property of Examplesoft \n"
   + "Examplesoft Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n"
   + "(c ) Copyright Examplesoft 1994, 2002. All Rights Reserved. \n"
   + "US Government Users Restricted Rights - \n"
   + "Use, duplication or disclosure restricted by GSA ADP Schedule \n"
   + "Contract with Examplesoft\n";

   private static final ICMRMCategory log = (ICMRMCategory)ICMRMCategory.
         getInstance((Mgtclass.mgtclassClass == null ? (Mgtclass.mgtclassClass = classForName("com.ibm.mm.icmrm.sms.Mgtclass")) : Mgtclass.mgtclassClass)
                     .getName());
   private static RMResources logResources = null;

   private String name = null;
   private Vector mgtclass_transitions = new Vector();

   public Mgtclass()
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

   public void addElement(Mgtclass_transition mgtclass_tran)
   {
      mgtclass_transitions.addElement(mgtclass_tran);
   }

   public Vector getMgtclass_transitions()
   {
      return mgtclass_transitions;
   }

   public Mgtclass_transition getMgtclass_transition(int i)
   {
      return (Mgtclass_transition)mgtclass_transitions.get(i);
   }

   public int size()
   {
      return mgtclass_transitions.size();
   }

   // process <create mgtclass> for Mgtclass
   String processCreate(ICMRMDBManager dbManager) throws SQLException, SMSException
   {
      String strResult = "";
      int ret, currentID;

      log.trace("Enter Mgtclass processCreate");
      currentID = dbManager.getNextMgtclassID();
      if (currentID < 1)
         throw new SQLException((String)logResources.getString("SMS_GETNEXTMGTCLASSID"));

      StringBuffer RMSQL = new StringBuffer();

      // create the management class
      if (name != null)
      {
         // insert it with the next free management class id
         RMSQL.append("INSERT INTO RMMGTCLASS VALUES(").append(currentID).append(",'").append(XMLencoder.escape(name)).append("')");
         ret = dbManager.createEntity(RMSQL.toString());
         if (ret != 1)
            throw new SQLException(logResources.getString("SMS_CREATEMGTCLASS", new Object[]
                                                             {
                                                             name}));

         // process any child elements of mgtclass, that is, mgtclass-transition
         for (int i=0; i < mgtclass_transitions.size(); i++)
         {
            Mgtclass_transition mgtclass_tran = (Mgtclass_transition)mgtclass_transitions.get(i);
            if (mgtclass_tran.getClass().getName().equals("com.ibm.mm.icmrm.sms.Mgtclass_transition"))
               mgtclass_tran.processCreate(dbManager,currentID);
            else
               log.trace("invalid class ["+mgtclass_tran.getClass().getName()+"] found in Mgtclass object");
         }
      }
      else
      {
         throw new SMSException((String)logResources.getString("SMS_MISSINGNAME"));
      }
      return strResult;
   }
   // process <delete mgtclass> for Mgtclass
   String processDelete(ICMRMDBManager dbManager) throws SQLException, SMSException
   {
      String strResult = "";
      int i, ret;
      short currentID;

      log.trace("Enter Mgtclass processDelete");

      StringBuffer RMSQL = new StringBuffer();

      if (name != null)
      {
         currentID = dbManager.getManagementClassID(name); // get the ID for the management class
         if (currentID < 1)
         {
            throw new SQLException("getMgtclassID failed");
         }
         else
         {
            // process any child elements of mgtclass, that is, mgtclass-transition
            for (i = 0; i < mgtclass_transitions.size(); i++)
            {
               Mgtclass_transition mgtclass_tran = (Mgtclass_transition)mgtclass_transitions.get(i);
               if (mgtclass_tran.getClass().getName().equals("com.ibm.mm.icmrm.sms.Mgtclass_transition"))
                  mgtclass_tran.processDelete(dbManager,currentID);
               else
                  log.trace("invalid class ["+mgtclass_tran.getClass().getName()+"] found in Mgtclass object");
            }

            // now check if the management class is still used by storage classes;
            // if so, we throw exception saying that this delete violates
            // referential integrity
            if (0L != dbManager.isMgtclassStgclassUsedValid(currentID))
            {
               throw new SMSException((String)logResources.getString("SMS_INVALIDMGTCLASSSTGCLASS"));
            }

            // now delete the management class, if we get here without exception, then no
            // problem violating referential integrity.
            // If there is nothing found to delete on mgtclass (i==0), there might be mgtclass
            // with no transition
            RMSQL.append("DELETE FROM RMMGTCLASS WHERE MGC_MGTCLASSID =").append(currentID).append(" AND MGC_MGTCLASSNAME ='").append(XMLencoder.escape(name)).append("'");
            ret = dbManager.createEntity(RMSQL.toString());
            if ((ret != 1) && (i == 0)) // something is wrong here
               throw new SQLException(logResources.getString("SMS_DELETEMGTCLASS", new Object[]
                                                                {
                                                                name}));
         }
      }
      else
      {
         throw new SMSException((String)logResources.getString("SMS_MISSINGNAME"));
      }
      return strResult;
   }
   // process <query mgtclass> for Mgtclass
   String processQuery(ICMRMDBManager dbManager) throws SQLException
   {
      String strResult = "";

      log.trace("Enter Mgtclass processQuery");

      StringBuffer RMSQL = new StringBuffer();

      if (name != null)
      {
         RMSQL.append("AND MGC_MGTCLASSNAME ='").append(XMLencoder.escape(name)).append("' ");
      }
      strResult = dbManager.listMgtclass(RMSQL.toString());
      return strResult;
   }
   // process <update mgtclass> for Mgtclass
   String processUpdate(ICMRMDBManager dbManager) throws SQLException, SMSException
   {
      String strResult = "";
      int ret;
      short currentID;

      log.trace("Enter Mgtclass processUpdate");

      StringBuffer RMSQL = new StringBuffer();

      if (name != null)
      {
         // get the ID for the management class
         currentID = dbManager.getManagementClassID(name);

         // if can not get it, this is error
         if (currentID < 1)
            throw new SQLException(logResources.getString("SMS_GETMGTCLASSID", new Object[]
                                                             {
                                                             name}));

         if (currentID > 0)
         {

            // now first delete all the transition ids, and later on insert transitions here
            RMSQL.append("DELETE FROM RMMGTTRANSITION WHERE MGP_MGTCLASSID =").append(currentID);

            ret = dbManager.createEntity(RMSQL.toString());
            if (ret < 0)
               throw new SQLException(logResources.getString("SMS_UPDATEMGTCLASS", new Object[]
                                                                {
                                                                name}));

            // process the transitions from the XML
            for (int i=0; i < mgtclass_transitions.size(); i++)
            {
               Mgtclass_transition mgtclass_tran = (Mgtclass_transition)mgtclass_transitions.get(i);
               if (mgtclass_tran.getClass().getName().equals("com.ibm.mm.icmrm.sms.Mgtclass_transition"))
                  mgtclass_tran.processCreate(dbManager,currentID);
               else
                  log.trace("invalid class ["+mgtclass_tran.getClass().getName()+"] found in Mgtclass object");
            }

            // now check that the usage of this management class is still valid
            // with its new transitions
            if (!(dbManager.isMgtclassUsedValid(currentID)))
            {
               throw new SMSException((String)logResources.getString("SMS_INVALIDMGTCLASS"));
            }

            // now check if the management class is still used by storage classes;
            // if so, we throw exception saying that this update violates
            // referential integrity
            if (0L != dbManager.isMgtclassStgclassUsedValid(currentID))
            {
               throw new SMSException((String)logResources.getString("SMS_INVALIDMGTCLASSSTGCLASS"));
            }

         }
         else
         {
            throw new SQLException(logResources.getString("SMS_MGTCLASSID", new Object[]
                                                             {
                                                             String.valueOf(currentID)}));
         }
      }
      else
      {
         throw new SMSException((String)logResources.getString("SMS_MISSINGNAME"));
      }
      return strResult;
   }

   public String toString()
   {
      int i;
      StringBuffer sb = new StringBuffer("    <mgtclass>\n");
      sb.append("      <name>").append(XMLencoder.encode(name)).append("</name>").append("\n");
      for (i=0; i < size(); i++)
      {
         sb.append(getMgtclass_transition(i).toString());
      }
      sb.append("    </mgtclass>\n");
      return sb.toString();
   }
   static Class mgtclassClass;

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
