/*
 * Accumulates result rows as DDOs. A caller sets the current item id, part number, representation
 * type and rank through the setters, then calls newDDO. newDDO copies those values into a new
 * DKDDO with a DKPidQBIC and appends it to the collection. Values persist between calls, so each
 * newDDO reflects whatever was last set. Return code, count and entry-struct values are only
 * stored and handed back.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.DKPidQBIC;

import java.util.Vector;

public class PDataStreamQBIC implements DKConstantDL , DKMessageIdDL
{
   // data stream ids
   private String _itemID;
   private String _partNo;
   private String _repType;
   private int _rank;

   // Vector to hold the DDOs built by newDDO
   private Vector _collection;
   private int _count;
   private DKDatastoreQBIC _ds;
   private DKDDO _ddo;
   private int _rc = 0;
   private int _apiEntryStruct;

   public PDataStreamQBIC(DKDatastoreQBIC qbic)
   {
      _ds = qbic;
      _ddo = null;
      _apiEntryStruct = 0;
      _collection = new Vector();
   }

   public Vector collection()
   {
      return _collection;
   }

   /**
    * _partNo must be a decimal integer string; null or non-numeric text throws
    * NumberFormatException before any DDO is built. The part number lands both in the pid and in a
    * DKPartNo data item. The two String items carry type property 1, and the two Integer items
    * carry type 4.
    */
   public void newDDO(int version) throws DKException, Exception
   {
          // version is not used
      int parts = Integer.parseInt(_partNo,10);

         // create new DDO
      DKDDO tempDDO = new DKDDO(_ds, "");
      // make sure pid is type DKPidQBIC
      DKPidQBIC tempPid = new DKPidQBIC();
      tempPid.setDatastoreType(_ds.datastoreType());
      tempPid.setDatastoreName(_ds.datastoreName());
      tempPid.setItemId(_itemID);
      tempPid.setPartId(parts);
      tempPid.setRepType(_repType);
      tempDDO.setPid(tempPid);
      Short shortType;
      short dataId;
      shortType = new Short((short)1);
      dataId = tempDDO.addData("DKDLItemId");
      tempDDO.addDataProperty(dataId, "type", shortType);
      tempDDO.setData(dataId, _itemID);
      shortType = new Short((short)4);
      dataId = tempDDO.addData("DKPartNo");
      tempDDO.addDataProperty(dataId, "type", shortType);
      tempDDO.setData(dataId, new Integer(_partNo));
      shortType = new Short((short)1);
      dataId = tempDDO.addData("DKRepType");
      tempDDO.addDataProperty(dataId, "type", shortType);
      tempDDO.setData(dataId, _repType);
      shortType = new Short((short)4);
      dataId = tempDDO.addData("DKRank");
      tempDDO.addDataProperty(dataId, "type", shortType);
      tempDDO.setData(dataId, new Integer(_rank));
      _collection.addElement(tempDDO);
   }

   public void setItemID(String itemID)
   {
      _itemID = itemID;
   }

   public void setPartNo(String partNo)
   {
      _partNo = partNo;
   }

   public void setRepType(String repType)
   {
      _repType = repType;
   }

   public void setRank(int rank)
   {
      _rank = rank;
   }

   public void setCount(int count)
   {
      _count = count;
   }

   public int getCount()
   {
      return _count;
   }

   public void setRC(int rc)
   {
      _rc = rc;
   }

   public int getRC()
   {
      return _rc;
   }

   public int getApiEntryStruct()
   {
      return _apiEntryStruct;
   }

   public void setApiEntryStruct(int apiEntryStruct)
   {
      _apiEntryStruct = apiEntryStruct;
   }

   /**
    * After this, collection() returns null, and newDDO can no longer complete because the
    * datastore and collection references are gone.
    */
   public void destroy()
   {
      _ds = null;
      _collection = null;
      _ddo = null;
   }
   private static final String copyright =
   "\n\nLicensed Materials - Property of Acme\n"+
   "Acme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
   "(C) Copyright Acme Ltd. 1998, 2004. All Rights Reserved.\n"+
   "US Government Users Restricted Rights - Use, duplication or\n"+
   "disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";
}
