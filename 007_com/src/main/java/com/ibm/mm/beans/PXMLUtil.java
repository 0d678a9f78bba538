package com.ibm.mm.beans;

import com.ibm.mm.beans.util.CMBTraceLog;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PBase64;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.util.StringTokenizer;

import org.w3c.dom.Node;

/**
 * This PXMLUtil class is to provide some utilities for dealing with the XML
 * structure and reused by the other classes.
 */
class PXMLUtil 
{
    /**
    * Convert a PID string that identifies the Resource based on ICM
    * datastore to the one that identifies a Resource based on the
    * CMBBeans Connection Factory
    */

    public static String PIDToURI(String baseUri, String pidStr, String server,
                                  String dsType, Object credential)
    {
        String uri;

        // With no base URI the PID string is returned as is, and URIToPID gives it back unchanged
        // as long as it holds neither "?pid=" nor "&server=".
        if (null == baseUri || 0 == baseUri.length())
            return pidStr;

        // The values are concatenated without URL encoding. For base "base", pid "P", server "S"
        // and dsType "ICM" the result is "base?pid=P&server=S&dsType=ICM". Only whether a
        // credential exists is recorded, never its value.
        uri = baseUri + "?pid=" + pidStr + "&server=" + server
                      + "&dsType=" + dsType;
        if (null != credential)
            uri += "&credential=true";
        
        return uri;
    }

     /**
    * Convert a PID string that identifies the Resource based on the
    * CMBBeans Connection Factory to the one that identifies a Resource
    * based on ICM datastore
    */
    public static String URIToPID(String uri)
    {
        // Reverses PIDToURI by keeping the text after the first "?pid=" and before "&server=" or
        // its XML-escaped form "&amp;server=". For example, "base?pid=ABC&server=S&dsType=ICM"
        // gives "ABC". A string holding neither marker comes back whole. A null uri throws
        // NullPointerException.
        String ret = uri;

        if(ret.indexOf("?pid=") != -1)
            ret = ret.substring(ret.indexOf("?pid=") + 5);
        if(ret.indexOf("&server=") != -1)
            ret = ret.substring(0, ret.indexOf("&server="));  
        else if(ret.indexOf("&amp;server=") != -1)
            ret = ret.substring(0, ret.indexOf("&amp;server="));
        
        return ret;
    }

    /**
    * Convert the specified constant to an DKConstant value
    */
    public static int getRetrieveOption(String option)
    {
       //assign default value
       int DKOption= 2;
       
       // The match is exact and case-sensitive, so any other value, "whole_item" included, gets
       // the default. A null option throws NullPointerException.
       if(option.equals("WHOLE_ITEM"))
             DKOption=32;

       return DKOption;
    }
    
    /**
    * Get the message of the specified throwable, or its class name
    * if it has no message
    */
    public static String getMessage(Throwable t)
    {
        String message = t.getMessage();

        // An empty message falls back to the class name, just as a null one does.
        if(message==null || message.length()<=0)
            message = t.getClass().getName();

        return message;
    }
    
    /**
    * Get the stack trace for the specified throwable
    */
    public static String getStackTrace(Throwable t)
    {
        StringWriter sw = new StringWriter();

        t.printStackTrace(new PrintWriter(sw));        

        return sw.toString();
    }

    /**
    * Check whether the string is "true", ignoring case
    * 
    * @param checkIn the String flag to be checked
    * @return true if the flag is "true", false otherwise or if it is null
    * 
    */
    public static boolean isTrue(String checkIn)
    {
        if (checkIn == null)
            return false;
        return checkIn.equalsIgnoreCase("true");
    }

    //now do the lookup of the attachement based on the contentID
    public static CMBXMLAttachment findAttachment(
        String contentID,
        CMBXMLAttachment[] attachList)
        
    {
        if (contentID == null || attachList == null)
            return null;

        int listLength = attachList.length;

        for (int ii = 0; ii < listLength; ii++) 
        {
            // The match is exact and case-sensitive, and the first one found wins. Every entry and
            // its content ID must be non-null, or compareTo throws.
            if (contentID.compareTo(attachList[ii].getContentID()) == 0)
                return attachList[ii];
        }
        
        return null;
    }

    /**
     * Find the part object type of the specified part
     */
    public static String findPartType(String partID, CMBDataManagement dm)
        throws CMBException
    {
        // The part ID is parsed before any search, so a malformed ID fails with a CMBXMLException
        // that wraps the DKException. Parts are searched in the order Content, Notelog,
        // Annotation, and the first match wins. The returned names are the partType values that
        // deleteDataObject and replaceDataObject accept.
        DKPid idToFind;
        CMBObject[] objs;

        // Look in the Content parts
        objs = dm.getContent();
        idToFind = new DKPid();
        try
        {
        idToFind = PBaseUtil.makeDKPid(partID);
        }

        catch (DKException dke)
        {
            throw new CMBXMLException(dke.getMessage(),
                                      dke.getErrorId(),
                                      dke);
        }

        if (objs != null)
        {
            for (int i=0; i < objs.length; ++i)
            {
                if (PXMLUtil.equals(idToFind, PXMLUtil.getPID(objs[i])))
                    return "Content";
            }
        }
        
        // Look in the Note Log parts
        objs = dm.getNoteLogs();
        if (objs != null)
        {
            for (int i=0; i < objs.length; ++i)
            {
                if (PXMLUtil.equals(idToFind, PXMLUtil.getPID(objs[i])))
                    return "Notelog";
            }
        }
        
        // Look in the Annotation parts
        CMBAnnotation[] anns = dm.getAnnotations();
        if (anns != null)
        {
            for (int i = 0; i < anns.length; i++)
            {
                if (PXMLUtil.equals(idToFind, PXMLUtil.getPID(anns[i])))
                    return "Annotation";
            }
        }
        
        // if we didn't find it, throw CMBXMLException
        throw new CMBXMLException(
            CMBResourceCenter.getMessageString(
                            "MID_FIND_PART_TYPE_PID", 
                            new String[]{partID}), 
            1004);
    }

    /**
     * Delete the specified object from the Item
     *
     * @return The <code>boolean</code> to flag whether the delete is
     *          successful
     */
    public static boolean deleteDataObject(String partID, 
                                    String partType, 
                                    CMBDataManagement dm) 
        throws CMBException
    {
        boolean deleteSucceed = false;
        DKPid idToFind = new DKPid();
        try
        {
        idToFind = PBaseUtil.makeDKPid(partID);
        }

        catch (DKException dke)
        {
            throw new CMBXMLException(dke.getMessage(),
                                      dke.getErrorId(),
                                      dke);
        }
       
        // Only "Content", "Annotation" and "Notelog" are matched, and the match is case-sensitive.
        // Any other type deletes nothing and throws below. The loop index is passed to the delete
        // call, so the array and the delete call must use the same order. Only the first part with
        // a matching PID is removed.
        if (partType.equals("Content"))
        {
            CMBObject[] objs = dm.getContent();

            if (objs != null)
            {
                for (int i=0; i < objs.length; ++i)
                {
                    if (PXMLUtil.equals(idToFind, PXMLUtil.getPID(objs[i])))
                    {
                        dm.deleteContent(i);
                        deleteSucceed = true;
                        break;
                    }
                }
            }
        }
        else if (partType.equals("Annotation"))
        {
            CMBAnnotation[] anns = dm.getAnnotations();

            if (anns != null)
            {
                for (int i = 0; i < anns.length; i++)
                {
                    if (PXMLUtil.equals(idToFind, PXMLUtil.getPID(anns[i])))
                    {
                        dm.deleteAnnotation(i);
                        deleteSucceed = true;
                        break;
                    }
                }
            }
        }
        else if (partType.equals("Notelog"))
        {
            CMBObject[] objs = dm.getNoteLogs();

            if (objs != null)
            {
                for (int i=0; i < objs.length; ++i)
                {
                    if (PXMLUtil.equals(idToFind, PXMLUtil.getPID(objs[i])))
                    {
                        dm.deleteNoteLog(i);
                        deleteSucceed = true;
                        break;
                    }
                }
            }
        }
       
        //if there is no part deleted, throw CMBXMLException
        if (deleteSucceed == false)
            throw new CMBXMLException(
                CMBResourceCenter.getMessageString(
                    "MID_DELETE_PART_ERROR_PID", 
                    new String[]{partID}), 
                1004);
        
        // This point is reached only after a successful delete, so the method returns true or
        // throws.
        return deleteSucceed;
    }

    /**
     * Replace the specified object from the Item
     *
     * @return The <code>boolean</code> to flag whether the replace is
     *          successful
     */
    public static boolean replaceDataObject(String partID, 
                                     String partType, 
                                     CMBDataManagement dm, 
                                     CMBObject object,
                                     boolean highCompress) 
        throws CMBException
    {
        boolean replaceSucceed = false;
        DKPid idToFind = new DKPid();
        try
        {
            idToFind = PBaseUtil.makeDKPid(partID);
        }
        catch (DKException dke)
        {
            throw new CMBXMLException(dke.getMessage(),
																				dke.getErrorId(),
																				dke);
        }
        // This overload handles only "Content" and "Notelog". Annotations go through the overload
        // that takes a CMBAnnotation, which Java picks from the static type of the object
        // argument.
        if (partType.equals("Content"))
        {
            CMBObject[] objs = dm.getContent();
            if (objs != null)
            {
                for (int i=0; i < objs.length; ++i)
                {
                    if (PXMLUtil.equals(idToFind, PXMLUtil.getPID(objs[i])))
                    {
                        dm.updateContent(i, object, highCompress);
                        replaceSucceed = true;
                        break;
                    }
                }
            }
        }
        else if (partType.equals("Notelog"))
        {
            CMBObject[] objs = dm.getNoteLogs();
            if (objs != null)
            {
                for (int i=0; i < objs.length; ++i)
                {
                    if (PXMLUtil.equals(idToFind, PXMLUtil.getPID(objs[i])))
                    {
                        dm.updateNoteLog(i, object, highCompress);
                        replaceSucceed = true;
                        break;
                    }
                }
            }
        }
        //if there is no part replaced, throw CMBXMLException
        if (replaceSucceed == false)
            throw new CMBXMLException(
                CMBResourceCenter.getMessageString(
                    "MID_REPLACE_PART_ERROR_PID", 
                    new String[]{partID}), 
                1004);
        
        return replaceSucceed;
    }

    /**
     * Accepts only the "Annotation" part type. Any other type throws the not-replaced exception.
     */
    public static boolean replaceDataObject(String partID, 
                                     String partType, 
                                     CMBDataManagement dm, 
                                     CMBAnnotation object,
                                     boolean highCompress) 
        throws CMBException
    {
        boolean replaceSucceed = false;
        DKPid idToFind = new DKPid();
        try
        {
            idToFind = PBaseUtil.makeDKPid(partID);
        }
        catch (DKException dke)
        {
            throw new CMBXMLException(dke.getMessage(),
                                      dke.getErrorId(),
                                      dke);
        }
        if (partType.equals("Annotation"))
        {
            CMBAnnotation[] objs = dm.getAnnotations();
            if (objs != null)
            {
                for (int i=0; i < objs.length; ++i)
                {
                    if (PXMLUtil.equals(idToFind, PXMLUtil.getPID(objs[i])))
                    {
                        dm.updateAnnotation(i, object, highCompress);
                        replaceSucceed = true;
                        break;
                    }
                }
            }
        }
        //if there is no part replaced, throw CMBXMLException
        if (replaceSucceed == false)
            throw new CMBXMLException(
                CMBResourceCenter.getMessageString(
                    "MID_REPLACE_PART_ERROR_PID", 
                    new String[]{partID}), 
                1004);
        
        return replaceSucceed;
    }

   /**
    * Set the specified Item checked out
    * @throws CMBException
    *
    */
public static void checkOut(CMBDataManagement dm)
throws CMBException
{    
   // Nothing happens when dm is null, when the item is already checked out, or when checkOut is
   // unsupported, so calling this twice does no harm.
   if (dm != null)
   {
      boolean isLocked = dm.isCheckedOut();
      if (!isLocked)
      {
         if (dm.isSupported("checkOut"))
         {
            dm.checkOut();
         }
      }
   }
}

   /**
    * Set the specified Item checked out
    * @param connection, Data connection.
    * @param item, data object.
    * @throws CMBException
    */
public static void checkOut(CMBConnection connection, CMBItem item)
throws CMBException
{    
   CMBDataManagement dm = connection.getDataManagement();
   // The item must be bound to the data management object before the checkout state can be tested.
   dm.setDataObject(item);
   checkOut(dm);
}
    
   /**
    * determine if the Item is checked out
    * @return true if the Item is already checked out, false otherwise
    * @throws CMBException
    */
public static boolean isItemCheckedOut(CMBDataManagement dm)
throws CMBException
{
   boolean isCheckedOut = false;
   isCheckedOut = dm.isCheckedOut();
   return isCheckedOut;
}

   /**
    * determine if the Item is checked out
    * @param connection, Data connection.
    * @param item, data object.
    * @return true if the Item is already checked out, false otherwise
    * @throws CMBException
    */
public static boolean isItemCheckedOut(CMBConnection connection, CMBItem item)
throws CMBException
{
   boolean isCheckedOut = false;
   CMBDataManagement dm = connection.getDataManagement();
   dm.setDataObject(item);
   isCheckedOut = dm.isCheckedOut();
   return isCheckedOut;
}

   /**
    * compare getLockedBy() with the userid to see if the item was checked out by the same user or not
    * @throws CMBException
    * @return boolean the item was checkout by the same user or not
    */
public static boolean isCheckoutBySameUser(CMBConnection conn, CMBItem item)
throws CMBException
{
   CMBConnection connection = conn;

   CMBDataManagement dm = connection.getDataManagement();
   dm.setDataObject(item);
   // The user ID comparison ignores case. If getLockedBy returns null, this throws
   // NullPointerException.
   if (dm.getLockedBy().equalsIgnoreCase(connection.getUserid())) 
   {
      return true;
   }

   return false;
}

   /**
    * compare getLockedBy() with the userid to see if the item was checked out by the same user or not
    * @throws CMBException
    * @return boolean the item was checkout by the same user or not
    */
public static boolean isCheckoutBySameUser(CMBDataManagement dm)
throws CMBException
{
   // The user ID comparison ignores case. If getLockedBy returns null, this throws
   // NullPointerException.
   if (dm.getLockedBy().equalsIgnoreCase((dm.getConnection()).getUserid())) 
   {
      return true;
   }

   return false;
}

   /**
    * Check in the specified Item, or unlock it if checkin is not supported
    * @param connection, Data connection.
    * @param item, data object.
    * @throws CMBException
    */
public static void checkIn(CMBConnection connection, CMBItem item)
throws CMBException
{
   CMBDataManagement dm = connection.getDataManagement();
   dm.setDataObject(item);
      
   // If checkin is supported, do it. If not, unlock.
   if (dm.isSupported("checkIn"))
      dm.checkIn();
   else if (dm.isSupported("unlock"))
      dm.unlock();
}

    /**
    * This is  a utility method that compares
    * the text nodes of the tag.
    * @param xmlDoc, the xml document handler.
    * @param elementNode, the reference node whose text node   
    *      need to be check.
    * @param tagName, the tag name that could get the text node.
    * @param tagValue, the tag value to be compared.
    */
    public static boolean compareXMLTextValue(   PXMLDoc xmlDoc, 
                                                        Node elementNode, 
                                                        String tagName, 
                                                        String tagValue) 
        throws CMBXMLParsingException 
    {
        boolean result = false;

        //get the text
        String textValue = xmlDoc.getText(elementNode, tagName);
        // Text is compared exactly, with case. A missing tag gives false. A null tagValue with
        // text present throws NullPointerException.
        if ( ( textValue != null )  && ( textValue.compareTo(tagValue) == 0 ) )
            result = true;

        return result;
    }

    /**
    * get the CheckIn value, default is true.
    * @param elementNode, the reference node whose text node   
    *      need to be check.
    * @param tagName, the value of the element tag.
    * @return result, boolean value of the element tag.
    */
   public static boolean getCheckinValue(PXMLDoc xmlDoc,  Node elementNode, String tagName)
    throws CMBXMLParsingException
   {
      // set default at true
      boolean result = true;
        
      String value = xmlDoc.getText(elementNode, tagName);
      // Any value other than "false" in any case, including a missing tag, keeps the default of
      // true.
      if ( value != null )
      {
          if (value.equalsIgnoreCase("false"))
             result = false;
      }

      return result;
   }

    /**
    * get the CheckOut value, default is true.
    * @param xmlDoc
    * @param elementNode, the reference node whose text node   
    *      need to be check.
    * @param tagName, the value of the element tag.
    * @return result, boolean value of the element tag.
    */
public static boolean getCheckoutValue(PXMLDoc xmlDoc,  Node elementNode, String tagName)
throws CMBXMLParsingException
   {
      // set default at true
      boolean result = true;
        
      String value = xmlDoc.getText(elementNode, tagName);
      // Any value other than "false" in any case, including a missing tag, keeps the default of
      // true.
      if ( value != null )
      {
         if (value.equalsIgnoreCase("false"))
            result = false;
      }

      return result;
   }
   
  /**
    * get the NewVersion value, default is false.
    * @param xmlDoc
    * @param elementNode, the reference node whose text node   
    *      need to be check.
    * @param tagName, the value of the element tag.
    * @return result, boolean value of the element tag.
    */
public static boolean getNewVersionValue(PXMLDoc xmlDoc,  Node elementNode, String tagName)
throws CMBXMLParsingException
   {
      // set default at false
      boolean result = false;
        
      String value = xmlDoc.getText(elementNode, tagName);
      // Only "true" in any case gives true. A missing tag or any other text gives false.
      if ( value != null )
      {
            if (value.equalsIgnoreCase("true"))
            result = true;
      }

      return result;
   }
   
    /**
    * update the item through its DDO
    *  
    * @param dm data management holding the item
    * @param createNewVersion the boolean flag to create a new version
    * @param isLocked the boolean flag to check the item in with the update
    * @param doUpdate the boolean flag true or false to do the update    
    * 
    */
   public static void update(CMBDataManagement dm, boolean createNewVersion,
										   boolean isLocked, boolean doUpdate)
      throws Exception
   {
      if (dm != null && doUpdate)
      {
         // The isLocked argument is passed on as the flag that checks the item in with the update.
         _updateUsingItemDDO(dm, createNewVersion, isLocked);
      }
   }

   private static void _updateUsingItemDDO(
      CMBDataManagement dm, boolean createNewVersion, 
      boolean checkin)
      throws Exception
   {
      DKDDO ddo = dm.getDataObject().getDDO();

      //Create a new option for checkin
      dkDatastore ds = ddo.getDatastore();
      // Each flag is added at most once, so addition acts like a bitwise OR. With both flags set
      // the option is 8194.
      int iOption = 0;
      // option bit for a new version
      if (createNewVersion)
         iOption += 8192;
      // option bit for checking the item in
      if (checkin)
         iOption += 2;

      ds.updateObject(ddo, iOption);
   }

   
   /**
    * unlocked the Item
    *  
    * @throws CMBException
    */
   public static void unlock(CMBDataManagement dm) 
      throws CMBException
   {
      // Prefers unlock over checkIn, the reverse of checkIn(connection, item). The checkIn
      // fallback runs without a support check, and only for an item that is checked out.
      if (dm != null && dm.getDataObject() != null && dm.isCheckedOut()) 
      {
         if (dm.isSupported("unlock"))
         {
            dm.unlock();
         }
         else
         {
            dm.checkIn();
         }
      }
   }

    /**
    * public method to start a transaction
    * @param conn the connection
    * @throws CMBException
    */
public static void startTransaction(CMBConnection conn) throws CMBException
{
     // A null connection is skipped here and in commitTransaction and rollbackTransaction.
     if (conn != null   )
         conn.startTransaction();
       
   }
   public static void commitTransaction(CMBConnection conn) throws CMBException {
     if (conn != null   )
         conn.commit();
       
   }
   public static void rollbackTransaction(CMBConnection conn) throws CMBException {
     if (conn != null   )
         conn.rollback();
       
   }

   /*get the DKPid of the annotation's complex data
    */
   public static DKPid getPID(CMBAnnotation anno)
   throws CMBException
   {
      return getPID(anno.getComplexData());
   }

   public static DKPid getPID(CMBObject obj)
   {
       com.ibm.mm.sdk.common.DKPid docIdToFind = null;
       if (  (obj.getXDO()) instanceof com.ibm.mm.sdk.common.DKLobICM) 
       {
          //get the lob content item for annotaion
          com.ibm.mm.sdk.common.DKLobICM dkLob = (com.ibm.mm.sdk.common.DKLobICM)(obj.getXDO());
          docIdToFind = dkLob.getPidObject();
       }
       else
       {
          docIdToFind = obj.getXDO().getPidObject();
       }

       return docIdToFind;
    }

   

   /**
    * create dkPid object
    *
    * @param id the <code>String</code>
    * @return     the created <code>DKPid</code>
    */
   public static DKPid getPID(String id)
   throws CMBXMLException
   {
		 try
		 {
         return PBaseUtil.makeDKPid(id);  
		 }
		 catch (DKException dke)
		 {
		 throw new CMBXMLException(CMBResourceCenter.getMessageString("MID_CANNOT_CREATE_PID_OBJ" , new String[]{id, dke.getLocalizedMessage()}),
														1004, dke, null);
		 }

   }
       
   /**
    * From an existing CMBObject, create a unique resource key
    * which identifies this object.
    *
    * @param obj         The <code>CMBObject</code>.
    * @return            The <code>String</code> with unique part key
    */
   public static String getUniqueResourceKey(CMBObject obj)
   {
      String returnKey = obj.getId();
      // For LOB parts the key joins item ID, component ID and version number with no separator.
      // The cast throws ClassCastException if the PID is not a DKPidICM. Other parts use the
      // object's own ID.
      if ( (obj.getXDO()) instanceof com.ibm.mm.sdk.common.DKLobICM) 
      {
         //get the lob content item for annotaion
         com.ibm.mm.sdk.common.DKLobICM dkLob = (com.ibm.mm.sdk.common.DKLobICM)(obj.getXDO());
         com.ibm.mm.sdk.common.DKPidICM annPid = (com.ibm.mm.sdk.common.DKPidICM)(dkLob.getPidObject());
         return annPid.getItemId()+annPid.getComponentId()+annPid.getVersionNumber();
      }
      else
      {
         return returnKey;
      }
   }

   /**
    * From an existing CMBViewData, create a unique resource key
    * which identifies this object.
    *
    * @param cmbviewData A CMBViewData object
    * @return unique part key 
    */
   public static String getUniqueResourceKey(CMBViewData cmbviewData)
   {
      com.ibm.mm.sdk.common.dkXDO  xdo = cmbviewData.getXDO();
      String returnKey = xdo.getPidObject().pidString();
      // For LOB parts the key joins item ID, component ID and version number with no separator.
      // Other parts use the XDO's PID string.
      if ( xdo instanceof com.ibm.mm.sdk.common.DKLobICM) 
      {
         //get the lob content item for annotaion
         com.ibm.mm.sdk.common.DKLobICM dkLob = (com.ibm.mm.sdk.common.DKLobICM)(xdo);
         com.ibm.mm.sdk.common.DKPidICM annPid = (com.ibm.mm.sdk.common.DKPidICM)(dkLob.getPidObject());
         return annPid.getItemId()+annPid.getComponentId()+annPid.getVersionNumber();
      }
      else
      {
         return returnKey;
      }
   }

   public static boolean equals(com.ibm.mm.sdk.common.DKPid src, com.ibm.mm.sdk.common.DKPid dest)
   {
      // Two PIDs are equal when their ID strings match, and nothing else is compared. Both PIDs
      // must be non-null.
      if (src.getIdString().equals(dest.getIdString()) == true)
         return true;
      return false;
   }

   public static String XMLEscape(String text)
   {
      return XMLEscape(text, false);
   }
	
   /**
    * This method XMLEscapes Strings, by replacing xml specific characters with their 
    * xml escaped equivalents. Specifically it replaces the characters:
    * <list>
    * <li>&lt; -&gt; &amp;lt;
    * <li>&gt; -&gt; &amp;gt;
    * <li>&amp; -&gt; &amp;amp;
    * <li>" -&gt; &amp;quot;
    * <li>' -&gt; &amp;apos;
    * </list>
    *
    * @param s String to escape
    *
    * @return XMLEscaped version of the String
    */
   public static String XMLEscape(String s, boolean escapeNonAscii)
   {
      if( s == null )
         return null;
	
      StringBuffer strBuf = null;
      boolean badString = false;
      int i = 0;
	
      // use this value  for speed
      int length = s.length();
      char charAt = (char) -1;
		  char[] chars = s.toCharArray();
		  strBuf = new StringBuffer();
		
		  // With escapeNonAscii set, the loop stops at the first character below 0x20, tab and
		  // newline included, and the whole result becomes null. Characters above '~' become
		  // decimal references, e.g. 'é' (233) becomes "&#233;". Without the flag, only the five
		  // markup characters change.
		  for( i = 0; i < length  && !badString; i++ )
		  {
		     switch( chars[i] )
		     {
		     case '<': strBuf.append( "&lt;" );
		        break;
		     case '>': strBuf.append( "&gt;" );
		        break;
		     case '&': strBuf.append( "&amp;" );
			    break;
		     case '"': strBuf.append( "&quot;" );
		        break;
		     case '\'': strBuf.append( "&apos;" );
		        break;
		     default:
              if( escapeNonAscii )		
		        {	
	           charAt = chars[i];
		           if( charAt < 0x20 )
		           {
			             badString = true;
		           }
		           else if( charAt > '~' )
		           {
			             strBuf.append( "&#" + ( (int)charAt ) + ";" );
		           }
		           else
			             strBuf.append( chars[i] );
		        }
		        else	
		           strBuf.append( chars[i] );
	        }
      } // end for
	
      // if this is bad, then return null
      if( badString )
         s = null;
      else
         s = strBuf.toString();
	
      return s;
	}

   /**
    * Returns the given String unchanged.
    * @param s String to be returned
    * @return the same String.
    */
   public static String xmlEscapeNonAscii(String s)
   {
      return s;
    }
    /**
     * Generates a String from the current time.
     * @param s not used
     * @return the generated String
     */
    public static String randomStr(String s)
    {
        // The argument is ignored. Two calls within the same millisecond return the same string.
        return String.valueOf(System.currentTimeMillis()) + "__Random__" + String.valueOf(System.currentTimeMillis());
    }
    /**
     * Reads a file into a byte array. This method should not be used
     * in cases where files are very large.
     *
     * @param fileName The name of the file that is to be read into a byte array.
     * @return The file as a byte-array
     */
    public static byte[] readFile(String fileName) throws Exception
    {
        FileInputStream in = null;
        byte[] ret = null;

        in  = new FileInputStream(fileName);        
        ret = new byte[in.available()];
        in.read(ret, 0, ret.length);
        in.close();

        return ret;
    }

    public static String readTextFile(String fileName) throws Exception
    {
      // The bytes are decoded with the platform default charset.
      return new String(readFile(fileName));
    }

    /**
     * Writes a byte-array into a file
     */
    public static void writeFile(String fileName, byte[] data) throws Exception
    {
      FileOutputStream out = new FileOutputStream(fileName);
      try
      {
        out.write(data);
        out.flush();
      }
      finally
      {
        out.close();
      }
    }

    public static String readURL(String urlStr) throws Exception
    {
      BufferedInputStream in = null;
      byte[] ret = null;
      String retStr = null;

      URL url = new URL(urlStr);
      Object o = url.getContent();
      try
      {
        in = (BufferedInputStream)o;
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1)
          bout.write(buf, 0, n);
        ret = bout.toByteArray();
      }
      finally
      {
        if (o instanceof InputStream)
          ((InputStream)o).close();
      }
      retStr = new String(ret);

      return retStr;
    }

    /** Takes a byte-array and converts it to a Base64 encoded String */
    public static String toBase64(byte data[])
   {
        return PBase64.encode(data);
    }

    /**Trims excess whitespace from a String. If the String is null or consists entirely of whitespace, <code>null</code> will be returned */
    public static String trim(String str)
    {
        // Unlike String.trim, an all-whitespace or empty string yields null, not "".
        if(str == null)
            return null;

        str = str.trim();
        if(str.length() == 0)
            return null;
        
        return str;
    }

    /**Trims whitespace from the left of the String. */
    public static String ltrim(String str)
    {
        // str must not be null. If there is no leading whitespace, the same instance is returned.
        int len = str.length();
        int idx = 0;

        while ((idx < len) && (Character.isWhitespace(str.charAt(idx))))
            idx++;

        if (idx > 0)
            return str.substring(idx);

        return str;
    }

    /**Trims whitespace from the right of the String. */
    public static String rtrim(String str)
    {
        // str must not be null. An all-whitespace or empty string gives "".
        int len = str.length();
        int idx = len - 1;

        while ((idx > -1) && (Character.isWhitespace(str.charAt(idx))))
            idx--;

        if (idx > -1)
            return str.substring(0, idx + 1);

        return "";
    }

    /**Either replaces the last occurrence of oldChar with newStr or appends newStr, if oldChar cannot be found.*/
    public static String replaceORAppend(String orig, char oldChar, String newStr)
    {
        StringBuffer  buf = null;
        String       idx = null;

        // Only the last occurrence is replaced. For example, ("a.b.c", '.', "-x") gives "a.b-xc",
        // while ("abc", '.', "-x") gives "abc-x".
        int pos = orig.lastIndexOf(oldChar);
        if(pos != -1)
        {
            buf = new StringBuffer(orig);
            buf.replace(pos, pos+1, newStr);
            idx = buf.toString();
        }
        else
            idx = orig + newStr;

        return idx;
    }

    public static String strip(String src, String delims)
    {
        if  (src == null || delims == null)
            return src;

        String      str     = src;
        char[]      chars   = delims.toCharArray();
        boolean     remove  = false;
        int         len     = str.length();

        if(len > 0)
        {

            for(int i=0; i < chars.length; i++)
            {
                if(str.charAt(0) == chars[i])
                {
                    if(str.charAt(len-1) == chars[i])
                    {
                        remove = true;
                        break;
                    }
                }
            }

            // Only a string whose first and last characters are the same delimiter loses both
            // ends, e.g. "\"abc\"" becomes "abc". For the one-character string "\"", substring(1,
            // 0) throws, and the catch returns it unchanged.
            try
            {
                if(remove)
                    str = str.substring(1, len-1);
            }
            catch(IndexOutOfBoundsException e)
            {
            }
        }

        return str;
    }

    /**
     * This method escapes \ characters with an additional \
     * into a String and returns the result.
     *
     * @param orig String to escape
     *
     * @return escaped String
     */
    public static String escapeBS(String orig)
    {
        if(orig == null)
            return null;

        StringBuffer strBuf = null;
        int i = 0;

        char[] chars = orig.toCharArray();
        int length = chars.length;

        strBuf = new StringBuffer();
        // Each backslash is doubled, so "C:\dir" becomes "C:\\dir". Other characters are copied
        // unchanged.
        for(i = 0; i < length; i++)
        {
            switch( chars[i] )
            {
            case '\\': strBuf.append(chars[i]);
                       strBuf.append(chars[i]);
                       break;
            default:   strBuf.append(chars[i]);
                       break;
            }
        }

        return strBuf.toString();
    }


    /** parses the "charset=xyz" header
    * string to fetch the char set value
    * @param data the header text to parse
    * @return charset string or null
    */
    public static String parseCharSet(String data)
   {
        // Returns the text between the first and second '=', trimmed: "charset=UTF-8" gives
        // "UTF-8" and "a=b=c" gives "b". Input with nothing after the first '=' makes nextToken
        // throw NoSuchElementException.
        String ret = null;
        StringTokenizer st = new StringTokenizer(data, "=");
        st.nextToken();
        ret = st.nextToken();
        if(ret != null)
            ret = ret.trim();
        return ret;
    }

    /**Converts the String to a stream. If <code>null</code> is passed
      *in, then <code>null</code> will be returned.
      */
    public static InputStream stringToInputStream(String content)
   {
        if(content != null)
        {
            // The string is encoded with the platform default charset.
            byte[] bArray = content.getBytes();
            InputStream is = new ByteArrayInputStream(bArray);
            return is;
        }
        return null;
    }
    /**
     * Creates a byte-array from the Base64 encoded String passed in.
     * @param data A String. * @return A byte-array
     */
    public static byte[] fromBase64(String data)
   {
        return PBase64.decode(data);
    }

    public static void logError(CMBTraceLog tracer, int traceLevel, String msg, Throwable e)
    {
        // msg is not written. The entry uses e's message, so e must be non-null whenever the level
        // is enabled.
        if (tracer.isEnabled(traceLevel))
            tracer.error(e.getMessage(), e);
    }

    public static void logTrace(CMBTraceLog tracer, int traceLevel, String msg)
    {
        if (tracer.isEnabled(traceLevel))
            tracer.trace(msg);
    }
}
