/*
 * Fills in the parts of one or more DDOs with a single call to the ICMGETDOCTOC stored procedure
 * for the whole collection. retrievePartItem starts an implicit transaction, prepares the call
 * with the DDO count and packs one tagged input struct per DDO into a PSpParmICM. It then executes
 * the call, checks the return codes and reads back one result group per DDO in the same iteration
 * order. For each returned part it creates a DKLobICM, fills its pid through the small helper
 * methods, and stores the collected parts under the DDO's DKParts attribute.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.util.StringTokenizer;

public class PRetrievePartItemICM extends dkAbstractItemCRUDICM
{

    private DKItemTypeDefICM itemTypeDef;
    /**
     * Twelve placeholders; this class sets placeholder 10 (the DDO count) itself and registers
     * placeholder 11 for LOB output through PSpParmICM.
     */
    private static final String GETDOCTOCSTATEMENT = "Call ICMGETDOCTOC(?,?,?,?,?,?,?,?,?, ?,?,?)";
    private static final int ICM_STRUCT_ITEMINPUT = 1051;
    private static final int     CS_NOOFDOCITEM_PH = 10;
    private static final int    CS_ITEMCLOB_PH     = 11;
    private static final int     CS_ITEMBLOB_PH    = 12;
    /**
     * Fixed widths for extracting item ids and component ids from the returned values; they have
     * to match the field widths the procedure writes.
     */
    private static final int ITEM_ID_STRING_LENGTH = 26;
    private static final int COMP_ID_STRING_LENGTH = 18;

     private static dkLog    logger      =
        DKLogAccessor.getInstance( PRetrievePartItemICM.class.getName() );
    public
    PRetrievePartItemICM(
        dkDatastore                 datastore,
        PTxManagerICM               txManager )
        throws DKUsageError, DKException, Exception
    {
        super( datastore, txManager );
    }

    /*
     * Retrieve the parts of a single DDO.
     */
    public void
    retrievePartItem(
        dkDataObject                object )
        throws
        DKUsageError,
        DKException,
        Exception
    {
        // A single DDO goes through the collection path as a one-element list, so both forms share
        // the same transaction and error handling.
        DKSequentialCollection ddoList = new DKSequentialCollection();
        ddoList.addElement((DKDDO)object);
        retrievePartItem(ddoList);
    }


   public void
   retrievePartItem(
         dkCollection            pidList )
         throws
         DKUsageError,
         DKException,
         Exception
  {
      CallableStatement           callStat = null;
      PSpParmICM                  rParms = null;

      try {
          // Everything up to the commit runs inside this implicit transaction, including reading
          // the connection handle and preparing the call.
          startImplicitTransaction();
          callStat                  = prepareCallableStatement(
                                          pidList.cardinality() );
          rParms = buildRetrieveSpParms(
                       pidList,
                       callStat );
          executeCallableStatement( rParms );
          parseGetItemReturnParms( rParms, callStat, pidList    );
          commitImplicitTransaction();
    }
    catch (Exception e){
        // Any failure, including a nonzero procedure return code raised while parsing, rolls back
        // first. A DKException is rethrown unchanged; any other exception is logged and rethrown
        // as a DKException carrying only its message.
        rollbackImplicitTransaction();
        try { if (callStat!=null) callStat.close(); } catch (Exception ignore) {}
	    if (e instanceof  DKException){
            throw e;
        }
	    else {
            logger.error( PDKLogUtil.format_msg_exception( e ) );
            throw new DKException(e.getMessage());
        }
    }
    finally{
        // Runs on every path, closing the statement after the commit or after the catch block.
        try { if (callStat!=null) callStat.close(); } catch (Exception ignore) {}
    }
    return;
  }

  private CallableStatement
  prepareCallableStatement(
      int                         docinfocardinality )
      throws
      DKUsageError,
      DKException,
      Exception
  {
      CallableStatement           callStat;

      // The ICM connection handle is stored in the inherited conn field before the call is
      // prepared.
      conn  = (Connection)dsICM.handle("ICM").handle();

      callStat = conn.prepareCall(GETDOCTOCSTATEMENT);

      // The DDO count is passed as a short, so a collection of more than 32767 elements would
      // wrap.
      callStat.setShort(CS_NOOFDOCITEM_PH, (short)docinfocardinality);
      return callStat;
  }

  private  PSpParmICM
  buildRetrieveSpParms(
          dkCollection          pidList,
          CallableStatement           callStat )
          throws
          DKUsageError,
          DKException,
          Exception
    {
        PSpParmICM          parms;

        // prepareGetItemStruct appends the input structs in iteration order; placeholder 11 is
        // then registered for LOB output.
        parms = new PSpParmICM(callStat,icmHandle,true);
        /*
         * toss it into struct
         */
        prepareGetItemStruct( parms, pidList );
       /*
        * set lob phs
        */
	    parms.setLobParametersForOutput( CS_ITEMCLOB_PH );

	    return parms;
    }

    /*
     * prepareGetItemStruct
     *
     * INPUT:   parms:  PSpParm native pointer
     *          partlist:  dkCollection of DDOs whose parts are retrieved
     *
     * OUTPUT:  void, stores one item input struct per DDO in parms
     */
  private void
  prepareGetItemStruct(
      PSpParmICM                   parms,
      dkCollection                partlist )
      throws
      DKUsageError,
      DKException,
      Exception
  {
     dkIterator              i;
     DKDDO                     ddo = null;
     DKComponentTypeViewDefICM entityDef;
     DKPidICM           idPart = null;

     i = partlist.createIterator();
    i.reset();
    while ( i.more() )
    {

        // Each element must be a DKDDO with a DKPidICM pid; a missing pid stops packing with usage
        // error 3856 before anything is executed.
        ddo  = (DKDDO)i.next();
        idPart = (DKPidICM) ddo.getPidObject();
        if(idPart ==null)
            throw new DKUsageError(DKMessageICM.getMessage(3856),3856);
        entityDef  = getEntityDef(ddo);
	    // Five tagged values per DDO: the item input struct marker, item type view id, component
	    // view id, item id and version. extractGetItemStruct expects results for the DDOs in this
	    // same order.
	    parms.store( (short) 96,                      ICM_STRUCT_ITEMINPUT  );
        parms.store(  (short) 138,         entityDef.getItemTypeViewId()  );
        parms.store(  (short) 38,                            entityDef.getComponentViewId() );
        parms.store(  (short) 53,                          idPart.getItemId() );
        // The pid holds the version as a string, which must parse as an integer or a
        // NumberFormatException aborts the call; the value is then narrowed to short.
        parms.store(  (short) 107,               (short) Integer.parseInt((String)idPart.getVersionNumber()));
    }
    return;
}

  private DKComponentTypeViewDefICM getEntityDef(DKDDO ddo) throws DKUsageError, DKException, Exception {
      String objectType = null;
      DKPidICM idPart = null;
      idPart  = (DKPidICM)ddo.getPidObject();
      if(idPart ==null)
        throw new DKUsageError(DKMessageICM.getMessage(3856),3856);
      objectType =idPart.getObjectType();
      // An object type with more than one semicolon-separated token has its first two tokens
      // dropped and the third used. For "a;b;Doc" the view is looked up for "Doc", for "a;b" it is
      // looked up for the empty string, and a plain "Doc" is used as it is.
      StringTokenizer tokenizer = new StringTokenizer(objectType, String.valueOf(';'));
      if(tokenizer.countTokens()>1) {
          String libServerName = tokenizer.hasMoreTokens()?tokenizer.nextToken():"";
          String dataSourceName = tokenizer.hasMoreTokens()?tokenizer.nextToken():"";
          objectType = tokenizer.hasMoreTokens()?tokenizer.nextToken():"";
      }

      return (DKComponentTypeViewDefICM)dsDefICM.retrieveComponentTypeView(objectType);

  }

   private void
   parseGetItemReturnParms(

          PSpParmICM                  parms,
          CallableStatement           callStat,
          dkCollection                partList )
          throws
          DKUsageError,
          DKException,
          Exception
   {

        /*
         *  process error from DB2 first:
         */
       parms.setReturnCodes();
       // Return codes are loaded before any output is read. A nonzero code closes the statement,
       // logging any close failure, and passes all four codes to throwException. Otherwise the LOB
       // outputs are extracted before the struct fields are read back.
       if (parms.returnCode() != 0)
       {
		  // close stmt then throw the error
	      try { callStat.close(); } catch (Exception e) {
			  logger.error( PDKLogUtil.format_msg_exception( e ) );
		  }
	      throwException(
              parms.returnCode(),
              parms.reasonCode(),
              parms.extReturnCode(),
              parms.extReasonCode() );
        }

       /*
        *  extract LOBs from result set cursor and or lob fields
        */
       parms.extractLobParameters();
        /* extract return parms
         */
	  extractGetItemStruct( parms, callStat, partList );
   }

    private void
    extractGetItemStruct(
        PSpParmICM             parms,
        CallableStatement           callStat,
        dkCollection                partList
    )
        throws
        DKUsageError,
        DKException,
        Exception
    {
        dkIterator             i;
        DKLobICM                   part;
        DKDDOBase  ddo=null;
        int                   entityid = 0;
        int                   itemtype = 0;
        DKParts                     parts= null;
        int ttl_parts=0;
        String tmpItemId =null;

        // The header item id and version of each group are read only to step past them; matching
        // is by position, so the i-th result group goes to the i-th DDO of partList.
        i = partList.createIterator();
        i.reset();
        while ( i.more() )
        {
           part = null;
           parts = null;
           ddo  = (DKDDOBase)i.next();
		   parms.extractInt( (short) 96 );
		   parms.extractString( (short) 53, ITEM_ID_STRING_LENGTH );
		   parms.extractShort( (short) 107 );
           // Part count for this DDO; with zero, parts stays null and the DDO's DKParts attribute
           // is neither created nor changed.
           ttl_parts      = (int)parms.extractShort( (short) 74 );
			for (int j=0; j<ttl_parts; j++)
			{
				   // Each part record is read in the fixed order marker, entity id, item type id,
				   // item id, component id, version, part number; reading a field out of order
				   // would misalign every later value.
				   parms.extractInt( (short) 96 );
		           entityid = parms.extractInt( (short) 55 );
                   itemtype =  parms.extractInt( (short) 129 );
	               tmpItemId     = parms.extractString(
                       (short) 53,
                       ITEM_ID_STRING_LENGTH );
                   String compId = parms.extractString((short) 33, COMP_ID_STRING_LENGTH);
                   short verId    = parms.extractShort( (short) 107 ); // get the version id
                   int partNumber = parms.extractInt((short) 149);
                   // The entity id is resolved to an item type name, the part DDO is created as
                   // that type, and its pid fields are then filled one at a time.
                   String entityname = getObjectTypeFromEntityId(entityid);
                   part =(DKLobICM) dsICM.createDDO( entityname, 0);
                   setComponentTypeIdInDDOPid(itemtype,part);
                   setItemIdInDDOPid(tmpItemId,part);
                   setComponentIdInDDOPid(compId,part);
                   setVersionIdInDDOPid(verId,part);
                   part.setPartNumber(partNumber);
					/*
					 * add  the new part to parts
					 */
                    if (parts==null){
                            parts = new DKParts();
                    }
                    parts.addElement( part );

			}
            //set the parts in the  ddo.
            if(parts!=null){
                // dataId returns 0 when the DDO has no ATTR DKParts entry; in that case the
                // attribute is added and given the type property 1073 before the collection is
                // stored.
                short aid = ddo.dataId("ATTR","DKParts");
                if(aid ==0){
                    aid = ddo.addData("ATTR", "DKParts");
                    ddo.addDataProperty( aid, "type", new Short((short) 1073));
                }
                ddo.setData(aid,parts);
            }
            if(parts!=null){
                parts.deleteItemList();
                parts.setTracking(true);
			}
        }
        ddo.resetPropertyChanged();
        ddo.resetDataChanged();
        return;
    }
     /**
      * Looks up the numeric entity id in the datastore definition and returns the name of the item
      * type definition it finds.
      */
     private String getObjectTypeFromEntityId(int entityId) throws DKException, Exception{
        return ((DKItemTypeDefICM)dsDefICM.retrieveEntity(entityId)).getName();
     }

    /**
     * Each pid helper reuses the part's pid if it has one, or else creates a DKPidICM bound to
     * this datastore's name. It sets one field and writes the pid back, so the first helper
     * applied to a part without a pid creates it.
     */
    private void setComponentIdInDDOPid(String compId,DKDDO part)throws DKException, Exception{
     DKPidICM pid  = (DKPidICM)part.getPidObject();
      if(pid==null){
            pid= new DKPidICM();
            pid.setDatastoreName(dsICM.datastoreName());
      }
      pid.setComponentId(compId);
      part.setPidObject(pid);
    }
     private void setComponentTypeIdInDDOPid(int compTypeId, DKDDO part)throws DKException, Exception{
      DKPidICM pid  = (DKPidICM)part.getPidObject();
      if(pid==null){
            pid = new DKPidICM();
            pid.setDatastoreName(dsICM.datastoreName());
      }
      pid.setComponentTypeId(new Integer(compTypeId).toString());
      part.setPidObject(pid);
    }

    private void setObjectTypeInDDOPid(int entityid, DKDDO ddo)throws DKException, Exception{
     String entityname = getObjectTypeFromEntityId(entityid);
     DKPidICM pid = (DKPidICM)ddo.getPidObject();
     if(pid==null){
            pid = new DKPidICM();
            pid.setDatastoreName(dsICM.datastoreName());
     }
     pid.setObjectType(entityname);
     ddo.setPidObject(pid);
    }

    private void setItemIdInDDOPid(String itemid, DKDDO part)throws DKException, Exception{
     DKPidICM pid = (DKPidICM)part.getPidObject();
      if(pid==null){
            pid  = new DKPidICM();
            pid.setDatastoreName(dsICM.datastoreName());
      }
      pid.setItemId(itemid);
      part.setPidObject(pid);
    }


    private void setVersionIdInDDOPid(int verid, DKDDO part)throws DKException, Exception{
     DKPidICM pid = (DKPidICM)part.getPidObject();
     if(pid==null){
           pid = new DKPidICM();
           pid.setDatastoreName(dsICM.datastoreName());
     }
     // The version is stored as a decimal string, so 2 becomes "2", the same form
     // prepareGetItemStruct parses.
     pid.setVersionNumber(new Integer(verid).toString());
     part.setPidObject(pid);
    }
}
