package com.ibm.mm.sdk.common;

import java.io.Serializable;

public class DKCommonPrivilege implements DKConstant, DKMessageId, Serializable
{
   public DKCommonPrivilege()
   {
      // valid privilege indexes run from 1 to MAX_INDEX
      mask = new short[MAX_INDEX + 1];
      for (int i = 0; i < MAX_INDEX; i++)
         mask[i] = 0;
   }

   /*
    * Check authorization level on privilege defined by index value.
    *
    * Possible authorization levels are 0, 1 and 2.
    *
    * @param index The index of a user privilege.
    *
    * @return The authorization level for the current user privilege.
    */
   public short checkAuthorization(int index) throws DKException
   {
      String errMsg=null;

      // The same 1..2000 range as MAX_INDEX; anything outside fails with 303 instead of reading
      // past the array.
      if ((index>=1) && (index<=2000))
         return mask[index];
	  else
	  {
		  errMsg = DKMessage.getMessage(303);
	      throw new DKUsageError(errMsg, 303);
	  }
   }

   /*
    * Set authorization level on privilege defined by index value.
    *
    * Possible authorization levels are 0, 1 and 2.
    *
    * @param index   The index of a user privilege.
    *
    * @param value   authorization level for the requesting index.
    */
   public void setAuthorization(int index, short value) throws DKException
   {
	   String errMsg=null;

      if ((index>=1) && (index<=2000))
	  {
		  // Only levels 0, 1 and 2 are stored; any other value fails with 303 and leaves the mask
		  // unchanged.
		  switch (value)
		  {
		      case 0 :
			  case 1 :
				  case 2 : mask[index] = value; break;
				  default :
					  errMsg = DKMessage.getMessage(303);
				      throw new DKUsageError(errMsg, 303);
		  }
	  }
      else
	  {
		  errMsg = DKMessage.getMessage(303);
	      throw new DKUsageError(errMsg, 303);
	  }
   }

   /**
    * Tells whether privilege 800 or any of the privileges 101 to 109 has level 2.
    */

   public boolean hasAdminPrivilege()
   {
      if(mask[800] == 2) return true;
      for(int i=101; i<=109;i++)
         if(mask[i] == 2) return true;
      return false;
   }

   /**
    * Authorization level per privilege index, all 0 until set.
    */
   private short[] mask = null;

   private static final int MAX_INDEX = 2000;
   
   private final static String copyright = "\n\nLicensed Materials - Property of Example Vendor\nContent Manager Enterprise Edition V8\n(C) Copyright Example Vendor. All Rights Reserved.\n\n";
}
