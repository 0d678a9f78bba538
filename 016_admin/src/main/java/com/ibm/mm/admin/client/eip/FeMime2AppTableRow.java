/*
 * Wraps one DKMime2AppFed mapping for display in the mimetype-to-application table and returns its
 * fields by column index through getByColumn. Getters and setters pass through to the wrapped
 * object, so the row shows whatever that object currently holds. The use-content flag is shown as
 * a localized YES or NO string kept in argStr.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.sdk.common.DKMime2AppFed;

/**
 * The FeMime2AppTableRow class represents a row in the mimetype to application table
 */
public class FeMime2AppTableRow
{
   /////////////////////////////////////////////////////////////////////
   // variables
   /////////////////////////////////////////////////////////////////////
   DKMime2AppFed mime2AppObj = null;
   /**
    * Display text for the use-content flag; it is set in the constructor and changed only by
    * setUseAsArg.
    */
   String argStr; 
   String yesString = (String)FeResourceManager.getString("YES");
   String noString = (String)FeResourceManager.getString("NO");

   /////////////////////////////////////////////////////////////////////
   // construction and init
   /////////////////////////////////////////////////////////////////////
   public FeMime2AppTableRow(DKMime2AppFed mime2AppObj)
   {
      this.mime2AppObj = mime2AppObj;
      // The mapping object must not be null, since its flag is read here to choose the display
      // string.
      if ( this.mime2AppObj.isUseContentAsArg() )
      {
         argStr = yesString;
      }
      else
      {
         argStr = noString;
      }
   }

   /////////////////////////////////////////////////////////////////////
   // methods
   /////////////////////////////////////////////////////////////////////

   public DKMime2AppFed getMime2AppObject()
   {
      return mime2AppObj;
   }


   public void setMime2AppObject(DKMime2AppFed obj)
   {
      mime2AppObj = obj;
   }


   public String getApplName()
   {
      return mime2AppObj.getApplication();
   }

   public String getApplOptions() 
   {
      return mime2AppObj.getApplOptions();
   }

   public boolean isUsedAsArg()
   {
      return mime2AppObj.isUseContentAsArg();
   }

   public String getFileExt()
   {
      return mime2AppObj.getExtension();
   }

   public String getMimeType()
   {
      return mime2AppObj.getMimeType();
   }

   public String getArgStr()
   {
      return argStr;
   }


   public void setApplName(String a)
   {
      mime2AppObj.setApplication(a);
   }

   public void setUseAsArg(boolean b)
   {
      // The flag and its display string are updated together so that column 4 matches the object.
      mime2AppObj.setUseContentAsArg(b);
      if ( b )
      {
         argStr = yesString;
      }
      else
      {
         argStr = noString;
      }
   }

   public void setFileExt(String a)
   {
      mime2AppObj.setExtension(a);
   }

   public void setMimeType(String a)
   {
      mime2AppObj.setMimeType(a);
   }

  public void setApplOptions(String options)
   {
      mime2AppObj.setApplOptions(options);
   }


   // table model interface method
   // Column   Data
   //
   //  0      mimetype name
   //  1      application name
   //  2      application options
   //  3      file extension
   //  4      use content as argument (yes/no)
   //
   public int getColumns()
   {
      // Matches getColumnCount in FeMime2AppTableModel and the five cases of getByColumn.
      return 5;
   }
   
   public String getByColumn(int col)
   {
      // Column indexes outside 0 to 4 return an empty string; column 4 returns the cached YES or
      // NO text, not the boolean.
      String answer  = "";
      switch (col)
      {
         case 0:
            answer = getMimeType();
            break;
         case 1:
            answer = getApplName();
            break;
         case 2:
            answer = getApplOptions();
            break;
         case 3:
            answer = getFileExt();
            break;
         case 4:
            answer = getArgStr();
            break;
      }
      return answer;
   }




}
