/*
 * Writes the input for fetching items into a shared PSpParmICM buffer. The outer store first
 * writes one component view's header codes, then its projection list, then the DDO count. It then
 * hands each DDO to the inner ICMItemInputStruct, which appends one record per item to the same
 * buffer. The latest-version, check-out and token choices are fixed at construction and shared by
 * every record. For root resource or part views the inner store looks up the item type and may add
 * bits to that record's token.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PSpParmICM;

import java.util.ArrayList;
import java.util.List;

public class PGetItemStructICM
{
 private DKComponentTypeViewDefICM CTViewDef = null;
 private ArrayList vDDOs = null;
 private PProjectionStructICM projList = null;
 private PSpParmICM spParms = null;
 private boolean isRoot = false;
 private boolean latestVer = false;
 private boolean chkOut = false;
 private short token = (byte)0;
 private ICMItemInputStruct itemInputStruct = null;
 private static final int ICM_STRUCT_GETITEMINPUT = 1051;
 /**
  * Left null here and filled by the inner store on the first root resource or part DDO. Both are
  * then reused for every later DDO handled by this object.
  */
 DKDatastoreICM dsICM = null;
 DKDatastoreDefICM dsDefICM = null;
 private static final int ICM_STRUCT_ITEMINPUT = 1051;

 private static final String copyright = "\n\nLicensed Materials - " +
                                         "Property of Acme\n" +
   "Acme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
   "(C) Copyright Acme Corp. 1998, 2004. All Rights Reserved.\n" +
   "US Government Users Restricted Rights - Use, duplication or\n" +
   "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";

public PGetItemStructICM(PSpParmICM sp, boolean latest, boolean chkout, short rwtoken, PProjectionStructICM plist)
{
  spParms = sp;
  latestVer = latest;
  chkOut = chkout;
  token = (rwtoken);
  // The inner struct gets the same spParms, so its records land after the header that store
  // writes.
  itemInputStruct = new ICMItemInputStruct(sp, latestVer, chkOut, token);
  projList = plist;
}

public void setToken(short rwtoken)
{
  token = (rwtoken);
  // Both copies are updated so getToken matches the token that later records write. Records
  // already stored keep the old value.
  itemInputStruct.setToken(rwtoken);
}

public short getToken()
{
  return(token);
}

/**
 * Returns 0 when no projection list was given, so store then writes a count of 0 and no
 * projections.
 */
public int getNoOfProjections(int itemTypeViewId, int componentViewId) throws Exception
{
  int cnt = 0;
  if(projList != null)
  {
    cnt = projList.getNumOfProjections(itemTypeViewId, componentViewId);
  }
  return cnt;
}


//	Stores the component view header, the projections and one item input per DDO
public void store(DKComponentTypeViewDefICM compViewDefID, List vDDOs) throws Exception
{
  isRoot = compViewDefID.isRoot();

  spParms.store((short) 126, compViewDefID.getItemTypeViewId());
  spParms.store((short) 37, compViewDefID.getComponentViewId());	// Component Type ID / View ID
  spParms.store((short) 38, compViewDefID.getComponentViewId());	// Component Type ID / View ID
  // Root views store 0 and all others store 1.
  spParms.store((short) 164, (short)(isRoot?0:1));						// 	Root level type

  int noOfProj = getNoOfProjections(compViewDefID.getItemTypeViewId(), compViewDefID.getComponentViewId());	// Attribute Projection List
  spParms.store((short) 71, (short)noOfProj);
  // The count is written even when it is 0, but the projection entries themselves are written only
  // when it is positive.
  if(noOfProj > 0)
  {
    projList.store(spParms, compViewDefID.getItemTypeViewId());
  }

  // The count goes before the records and equals the number of records the loop appends. Each
  // element must be a DKDDO whose pid is a DKPidICM, or the casts throw ClassCastException.
  spParms.store((short) 72, (short) vDDOs.size());	// number of ITEMINPUTLIST
  DKPidICM pid = null;
  DKDDO ddo = null;
  for(int i=0; i<vDDOs.size(); i++)
  {
    ddo = (DKDDO)vDDOs.get(i);
    pid = (DKPidICM)ddo.getPidObject();
    itemInputStruct.store(ddo, pid, compViewDefID);
  }
}

 public class ICMItemInputStruct
 {
   private static final int ICM_STRUCT_GETITEMINPUT = 1051;
   private short checkOut = 0;
   private boolean latestVersion = false;
   private short rwToken = 1;
   private PSpParmICM spParms = null;
   private static final short CHECK_OUT_ITEM = 1;
   private static final short DONT_CHECK_OUT_ITEM = 0;
   private static final int ICM_STRUCT_ITEMINPUT = 1051;

   public ICMItemInputStruct(PSpParmICM sp, boolean latest, boolean chkout, short rwtoken)
   {
     // Maps the boolean to 1 for check out and 0 otherwise.
     checkOut = (chkout==true) ? CHECK_OUT_ITEM : DONT_CHECK_OUT_ITEM;
     latestVersion = latest;
     rwToken = rwtoken;
     spParms = sp;
   }

   public void setToken(short rwtoken)
   {
     rwToken = rwtoken;
   }

   boolean isPart(DKItemTypeViewDefICM itemViewDef)
   {
      return (itemViewDef.getClassification() == 3);
   }

   boolean isResource(DKItemTypeViewDefICM itemViewDef)
   {
      return (itemViewDef.getClassification() == 1);
   }

 	/**
 	 * Appends one record in a fixed order: struct code, version, item id, component id, check-out
 	 * flag and, last in both branches, the RW token.
 	 */
 	public void store(DKDDO ddo, DKPidICM pid, DKComponentTypeViewDefICM cdef) throws Exception
 	{
   	short versionNum = 0;
       if (latestVersion == true)
    	{
         // the latest version is requested with version number 0
         versionNum = 0;
       }
    	else
    	{
    	   // Throws NumberFormatException if the pid's version text is not a number within short
    	   // range.
    	   versionNum = Short.parseShort(pid.getVersionNumber());
    	}
    	String itemId = pid.getItemId();
    	String cmptId = pid.getComponentId();
    	short itemToken = rwToken;
    	spParms.store((short) 96, ICM_STRUCT_GETITEMINPUT);
    	spParms.store((short) 107, versionNum);
    	spParms.store((short) 53, itemId);
    	spParms.store((short) 33, cmptId);
    	spParms.store((short) 23, checkOut);				// Check Out flag
//	Root resource or part items may need the nodata flags added to the RW token
    	if ((cdef.isRoot() == true) &&
            ((isResource((DKItemTypeViewDefICM)cdef) == true) ||
             (isPart((DKItemTypeViewDefICM)cdef) == true)))
    	{
           // Only this branch casts the DDO to DKLobICM, so root resource or part views must be
           // given LOB DDOs.
           DKLobICM lobObject = (DKLobICM) ddo;
           DKItemTypeDefICM itemType = null;

           if (dsICM == null)
                dsICM = (DKDatastoreICM) lobObject.getDatastore();

            if (dsICM != null)
                dsDefICM = (DKDatastoreDefICM) dsICM.datastoreDef();

    	   // For a resource, the item type comes straight from the view. For a part, it comes
    	   // through the document item type name in the resource metadata, and a null or empty
    	   // name leaves itemType null so the token is not changed.
    	   if ( isResource((DKItemTypeViewDefICM)cdef) )
	   {
              itemType = (DKItemTypeDefICM) dsDefICM.retrieveEntity(cdef.getItemTypeId());
           }
	   else if ( isPart((DKItemTypeViewDefICM)cdef) )
 	   {
	      DKItemTypeViewDefICM itemTypeView = null;

              if (lobObject.getResourceMeta().getDocumentItemTypeName() != null &&
                  lobObject.getResourceMeta().getDocumentItemTypeName().length() > 0)
               itemTypeView = dsDefICM.retrieveItemTypeView(lobObject.getResourceMeta().getDocumentItemTypeName());

              if (itemTypeView != null)
                  itemType = (DKItemTypeDefICM) dsDefICM.retrieveEntity(itemTypeView.getItemTypeId());
           }

           if (itemType != null)
           {
               PConnectHandleICM ch = dsICM.getConnectHandle();

//             Item event flag 0x20 set and library server at 8.3 FP1 or above
               if (((itemType.getItemEventFlag() & 0x20) > 0) &&
                       (ch.isLSVersionEqualOrAbove83FP1() == true))
               {
                   // 12 sets two bits, so for example a token of 1 becomes 13. Only this item's
                   // copy gets them, so later DDOs start again from rwToken.
                   itemToken |= 12;  // add both the add and replace nodata flags
               }
           }

           // Stores the local itemToken, which equals rwToken unless both bits were added above.
           spParms.store((short) 155, itemToken);		// RW token
    	}
    	else
           spParms.store((short) 155, rwToken);		// RW token

        return;
  	}
 }		// end of item input structure class

}
