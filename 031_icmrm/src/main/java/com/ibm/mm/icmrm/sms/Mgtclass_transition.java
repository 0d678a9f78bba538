/*
 * Models one RMMGTTRANSITION row, holding the sequence number, storage class name and day count as
 * text, and turns it into INSERT, DELETE or UPDATE statements run through the database manager
 * passed in. Each call takes the numeric management class id from the caller, so that id must
 * already be allocated or looked up; Mgtclass does this before it walks its transitions. Text
 * fields are parsed by toNumber only while a statement is built, so bad numbers show up as
 * SQLException at that point. toString writes the row back as a mgtclass-transition XML fragment.
 */
package com.ibm.mm.icmrm.sms;

import com.ibm.mm.icmrm.ICMRMDBManager;
import com.ibm.mm.icmrm.resources.RMResources;
import com.ibm.mm.icmrm.util.ICMRMCategory;
import com.ibm.mm.icmrm.util.XMLencoder;

import java.sql.SQLException;

/**
 * This class represents a simplified XML representation
 * of the table RMMGTTRANSITION
 */
public class Mgtclass_transition
{

   static final String copyright =
     "Licensed Materials-Property of Examplesoft \n"
   + "Examplesoft Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n"
   + "(c ) Copyright Examplesoft 1994, 2002. All Rights Reserved. \n"
   + "US Government Users Restricted Rights - \n"
   + "Use, duplication or disclosure restricted by GSA ADP Schedule \n"
   + "Contract with Examplesoft\n";

   /**
    * The logger is keyed by the class name, which is resolved once through classForName and cached
    * in mgtclassTransitionClass.
    */
   private static final ICMRMCategory log = (ICMRMCategory)ICMRMCategory.
      getInstance((Mgtclass_transition.mgtclassTransitionClass == null ? (Mgtclass_transition.mgtclassTransitionClass = classForName("com.ibm.mm.icmrm.sms.Mgtclass_transition")) : Mgtclass_transition.mgtclassTransitionClass)
                  .getName());
   /**
    * Static and replaced by every constructor call, so all instances share the RMResources from
    * the latest construction; it stays null until an instance exists.
    */
   private static RMResources logResources = null;

   private String sequence_number = null;
   private String stgclass_name = null;
   private String days = null;

   public Mgtclass_transition()
   {
      logResources = new RMResources();
   }

   public String getSequence_number()
   {
      return sequence_number;
   }


   public void setSequence_number(String inSeqNumber)
   {
      this.sequence_number = inSeqNumber;
   }

   public String getStgclass_name()
   {
      return stgclass_name;
   }


   public void setStgclass_name(String inStgClassName)
   {
      this.stgclass_name = inStgClassName;
   }

   public String getDays()
   {
      return days;
   }


   public void setDays(String inDays)
   {
      this.days = inDays;
   }

   // process <create mgtclass> for Mgtclass_transition
   String processCreate(ICMRMDBManager dbManager, int currentID) throws SQLException, SMSException
   {
      int ret;
      short ssid;
      log.trace("Enter Mgtclass_transition processCreate");

      StringBuffer RMSQL = new StringBuffer();
      // VALUES is positional (management class id, sequence number, storage class id, days), so
      // the append order must match the RMMGTTRANSITION column order.
      RMSQL.append("INSERT INTO RMMGTTRANSITION VALUES(").append(currentID).append(",");
      if (sequence_number != null)
      {
         RMSQL.append(toNumber(sequence_number)).append(",");
      }
      else
      {
         throw new SMSException((String)logResources.getString("SMS_MISSINGSEQNUMBER"));
      }
      if (stgclass_name != null)
      {
         ssid = dbManager.getStorageClassID(stgclass_name);
         // Sequence 1 is the first storage class and may be of any kind; for any other number,
         // such as 2, a storage class for which isStgClassFilePath is true is rejected with
         // SMS_MGTFILEPATHDEVMGR.
         if (1 == toNumber(sequence_number))        // this is the first storage class
         {
            RMSQL.append(String.valueOf(ssid)).append(",");
         }
         else if (dbManager.isStgClassFilePath(ssid))       // file path device manager is only used when it is the first one
            throw new SMSException((String)logResources.getString("SMS_MGTFILEPATHDEVMGR"));
         else
            RMSQL.append(String.valueOf(ssid)).append(",");
      }
      else
      {
         throw new SQLException("missing stgclass_name");
      }
      if (days != null)
      {
         RMSQL.append(toNumber(days)).append(")");
      }
      else
      {
         throw new SMSException((String)logResources.getString("SMS_MISSINGDAYS"));
      }
      ret = dbManager.createEntity(RMSQL.toString());
      // The insert must report exactly one row; any other count raises SQLException that carries
      // the management class id.
      if (ret != 1)
         throw new SQLException(logResources.getString("SMS_CREATEMGTCLASSTRANS", new Object[]
                                                          {
                                                          String.valueOf(currentID)}));

      return "";
   }
   // process <delete mgtclass> for Mgtclass_transition
   String processDelete(ICMRMDBManager dbManager, int currentID) throws SQLException, SMSException
   {
      int ret;
      log.trace("Enter Mgtclass_transition processDelete");

      StringBuffer RMSQL = new StringBuffer();
      // The row is matched on every key that is supplied: sequence number and storage class are
      // required, and days only narrows the match when it is set.
      RMSQL.append("DELETE FROM RMMGTTRANSITION WHERE MGP_MGTCLASSID = ").append(currentID);
      if (sequence_number != null)
      {
         RMSQL.append(" AND MGP_SEQUENCENUM = ").append(toNumber(sequence_number)).append(" ");
      }
      else
      {
         throw new SMSException((String)logResources.getString("SMS_MISSINGSEQNUMBER"));
      }
      int ssid;
      if (stgclass_name != null)
      {
         ssid = dbManager.getStorageClassID(stgclass_name);
         RMSQL.append(" AND MGP_STGCLASSID = ").append(String.valueOf(ssid)).append(" ");
      }
      else
      {
         throw new SMSException((String)logResources.getString("SMS_MISSINGSTGCLASSNAME"));
      }
      if (days != null)
      {
         RMSQL.append(" AND MGP_SINCEENTER = ").append(toNumber(days));
      }
      ret = dbManager.createEntity(RMSQL.toString());
      // If no row has exactly these values (for example, days differs from the stored
      // MGP_SINCEENTER), zero rows are deleted and this throws.
      if (ret != 1)
         throw new SQLException(logResources.getString("SMS_DELETEMGTCLASSTRANS", new Object[]
                                                          {
                                                          String.valueOf(currentID)}));
      return "";
   }
   // process <update mgtclass> for Mgtclass_transition
   String processUpdate(ICMRMDBManager dbManager, int currentID) throws SQLException, SMSException
   {
      int ret;
      short ssid;
      log.trace("Enter Mgtclass_transition processUpdate");

      // The sequence number selects the row in the WHERE clause, so it is required before anything
      // is built.
      if (sequence_number == null)
         throw new SMSException((String)logResources.getString("SMS_MISSINGSEQNUMBER"));

      StringBuffer RMSQL = new StringBuffer();

      // build the update statement
      RMSQL.append("UPDATE RMMGTTRANSITION SET ");
      // Storage class and days are optional, and only the ones supplied become SET assignments.
      if (stgclass_name != null)
      {
         ssid = dbManager.getStorageClassID(stgclass_name);
         if (1 == toNumber(sequence_number)) // this is the first storage class
         {
            RMSQL.append("MGP_STGCLASSID = ").append(String.valueOf(ssid)).append(",");
         }
         else if (dbManager.isStgClassFilePath(ssid))       // file path device manager is only used when it is the first one
            throw new SMSException((String)logResources.getString("SMS_MGTFILEPATHDEVMGR"));
         else
            RMSQL.append("MGP_STGCLASSID = ").append(String.valueOf(ssid)).append(",");
      }
      if (days != null)
      {
         RMSQL.append("MGP_SINCEENTER = ").append(toNumber(days));
      }

      // add the where clause and execute the update
      if (sequence_number != null)
      // remove the "," at end when days is not updated
      {
         // With a storage class but no days, "MGP_STGCLASSID = 5," becomes "MGP_STGCLASSID = 5 "
         // before WHERE is added.
         if (RMSQL.charAt(RMSQL.length()-1) == ',')
            RMSQL.setCharAt(RMSQL.length()-1, ' ');
         RMSQL.append(" WHERE MGP_MGTCLASSID = ").append(currentID).append(" AND MGP_SEQUENCENUM = ").append(toNumber(sequence_number)).append(" ");
         ret = dbManager.createEntity(RMSQL.toString());
         // Exactly one row must match the management class id and sequence number; a sequence that
         // is not stored gives 0 and raises SQLException.
         if (ret != 1)
            throw new SQLException(logResources.getString("SMS_UPDATEMGTCLASSTRANS", new Object[]
                                                             {
                                                             String.valueOf(currentID)}));
         return "";
      }
      else
      {
         throw new SMSException((String)logResources.getString("SMS_MISSINGSEQNUMBER"));
      }

   }

   /**
    * Trims before parsing, so " 30 " gives 30, while text such as "ten" becomes an SQLException
    * that names the value; callers check for null before calling.
    */
   private static int toNumber(String value) throws SQLException
   {
      try
      {
         return Integer.parseInt(value.trim());
      }
      catch (NumberFormatException e)
      {
         throw new SQLException("invalid number [" + value + "]");
      }
   }

   /**
    * The sequence number and days are appended unencoded, and a null one prints as "null"; only
    * the storage class name passes through XMLencoder.encode.
    */
   public String toString()
   {
      StringBuffer sb = new StringBuffer("      <mgtclass-transition>\n        <sequence-number>").append(sequence_number).append("</sequence-number>").append("\n");
      sb.append("        <stgclass-name>").append(XMLencoder.encode(stgclass_name)).append("</stgclass-name>").append("\n");
      sb.append("        <days>").append(days).append("</days>").append("\n");
      sb.append("      </mgtclass-transition>\n");
      return sb.toString();
   }
   static Class mgtclassTransitionClass;

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError so the method can run
     * inside the static logger initializer.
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
