package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

/**
 * Holds the parameter source for reading invalid items; parse() reads nothing, so the count and
 * view id fields keep their defaults.
 */
public class PInvalidItemTypesICM 
{


   private PSpParmICM spParms;

   private int ItemTypeViewId;

   private int compTypeViewId;

   private short numOfInvalidItems;

   private static dkLog logger = DKLogAccessor.getInstance(PInvalidItemTypesICM.class.getName());
   
   /**
    * Constructs a PInvalidItemTypesICM object.
    */
   public PInvalidItemTypesICM(PSpParmICM spParms)
   {
      // The inner PInvalidItems class is not static, so each instance reads from the spParms of
      // the object that created it.
      this.spParms = spParms;
   }

   /**
    * Currently does nothing.
    *
    * @throws DKUsageError  
    * @throws DKException  
    * @throws Exception  
    */
   public void parse() throws DKUsageError, DKException, Exception
   {
   }

   /**
    * An invalid item as returned by the library server.
    */
   public class PInvalidItems
   {
      private short errFlag;
      private short versionId;
      private String itemId;
      private String chkOutUserId;
      /**
       * These widths go to extractString: item ids are read as 26 characters and checkout user ids
       * as 32.
       */
      private final static int ITEMID_LENGTH=26;
      private final static int USERID_LENGTH=32;

      /**
       * Reads the fields of one invalid item from the stored procedure parameters.
       * @throws DKException   
       */
      public PInvalidItems() throws DKException
      {
         // read but not kept
         spParms.extractShort((short) 96).shortValue();

         errFlag = spParms.extractShort((short) 52).shortValue();

         versionId = spParms.extractShort((short) 107).shortValue();

         itemId = spParms.extractString((short) 53,ITEMID_LENGTH);

         chkOutUserId = spParms.extractString((short) 105,USERID_LENGTH);

         // read but not kept
         spParms.extractShort((short) 23).shortValue();

         spParms.extractShort((short) 155).shortValue();
      }
   }

}
