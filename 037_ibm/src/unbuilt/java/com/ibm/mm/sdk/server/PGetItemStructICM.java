/*
 * Packs a get-item request into a PSpParmICM parameter buffer. The constructor records the
 * version, check-out and token choices in an inner ICMItemInputStruct, which writes into the same
 * spParms object. store then writes the component view's item-type view id, component view id and
 * root flag, then the projection count, then the projections themselves when that count is
 * positive, then the number of DDOs, and last one item-input record per DDO, so the per-item
 * records always follow the header values.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.internal.PSpParmICM;

import java.util.Vector;

public class PGetItemStructICM
{
   private  final static  int ICM_STRUCT_GETITEMINPUT = 1051;
     private PProjectionStructICM projList = null;
  private PSpParmICM spParms      = null;
  private boolean     isRoot;
  private ICMItemInputStruct itemInputStruct;
  private Vector vDDOs;
  private boolean latestVer;
  private boolean chkOut;
  private short     token;
  private DKComponentTypeViewDefICM CTViewDef;

   public PGetItemStructICM(PSpParmICM spParms, boolean latestVer, boolean chkOut, short token, PProjectionStructICM projList)
   {  
      this.spParms = spParms;
      this.latestVer = latestVer;
      this.chkOut = chkOut;
      this.token = token;
      this.itemInputStruct = new ICMItemInputStruct(spParms, this.latestVer, this.chkOut, this.token);
      this.projList = projList;

   }

   /* This method returns number of components projected */
   public int getNoOfProjections(int itemTypeViewId, int ctViewId) throws Exception
   {
      // Without a projection list the count is 0, so store writes 0 and skips the projection step.
      if(projList != null)
      {
         return projList.getNumOfProjections(itemTypeViewId, ctViewId);
      }
      else
      {
         return 0;
      }
   } //getNoOfProjections

   public void store(DKComponentTypeViewDefICM CTViewDef, Vector vDDOs) throws Exception
   {
      this.isRoot = ((DKComponentTypeViewDefICM)CTViewDef).isRoot();
      spParms.store((short)126, ((DKComponentTypeViewDefICM)CTViewDef).getItemTypeViewId());
      spParms.store((short)37, ((DKComponentTypeViewDefICM)CTViewDef).getComponentViewId());
      spParms.store((short)38, ((DKComponentTypeViewDefICM)CTViewDef).getComponentViewId());
      // Root components are flagged with 0 and child components with 1.
      spParms.store((short)164, (isRoot)?(short)0:(short)1);

      int noOfProjections;

      noOfProjections = getNoOfProjections( ((DKComponentTypeViewDefICM)CTViewDef).getItemTypeViewId(), ((DKComponentTypeViewDefICM)CTViewDef).getComponentViewId());
      // The projection count is narrowed to short before it is stored.
      spParms.store((short)71, (short)noOfProjections);

      if(noOfProjections > 0)
      {
         projList.store(spParms, ((DKComponentTypeViewDefICM)CTViewDef).getItemTypeViewId());
      }

      spParms.store((short)72, (short)vDDOs.size());

      DKPidICM pidObj = null;
      // Each element must be a DKDDO whose PID object is a DKPidICM; otherwise the cast throws
      // ClassCastException.
      for(int i = 0; i < vDDOs.size(); i++)
      {
         pidObj =(DKPidICM)((DKDDO)vDDOs.get(i)).getPidObject();
         itemInputStruct.store(pidObj);
      }
   }

   public class ICMItemInputStruct
   {
     private  static final  int ICM_STRUCT_GETITEMINPUT = 1051;
  // the following two tokens are really boolean tokens and the value is YES(true) or NO(false)
     private static final short CHECK_OUT_ITEM = 1;
     private static final short DONT_CHECK_OUT_ITEM = 0;

     private short checkOut = DONT_CHECK_OUT_ITEM;
     private boolean latestVersion = false;
     private short rwToken = 1;
     private  final static  int ICM_STRUCT_ITEMINPUT = 1051;
     private PSpParmICM spParms;


     public ICMItemInputStruct(PSpParmICM spParms, boolean latestVer, boolean chkOut,
                               short token)
     {
        // The boolean check-out choice becomes the short token 1 or 0.
        this.checkOut = (chkOut) ? CHECK_OUT_ITEM : DONT_CHECK_OUT_ITEM;
        this.latestVersion = latestVer;
        this.rwToken = token;
        this.spParms = spParms;
     }

     public void store(DKPidICM pidObj)
     {
        short version;
        // version 0 requests the latest version
        if(latestVersion)
        {
           version = 0;
        }
        else
        {
           // The PID's version string is parsed as a short, so "3" stores 3 and a non-numeric
           // string throws NumberFormatException.
           version = Short.parseShort(pidObj.getVersionNumber());
        }

        String itemId = pidObj.getItemId();
        String compId = pidObj.getComponentId();

        // Each record begins with the struct tag 1051 and then holds the version, item id,
        // component id, check-out token and rw token, in that order.
        spParms.store((short)96, ICM_STRUCT_ITEMINPUT);

        spParms.store((short)107, version);

        spParms.store((short)53, itemId);

        spParms.store((short)33, compId);

        spParms.store((short)23, checkOut);

        spParms.store((short)155, rwToken);

     }
   }
}
