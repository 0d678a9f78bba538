/*
 * Declares the operations an implementation must provide for recording, completing, aborting,
 * querying and clearing entries in a transaction table. Nearly every method identifies an entry by
 * a short ict_pref, a String key, a short size and an int extent, some also by one or more xid
 * strings. setConnection takes a JDBC Connection for an implementation to hold. isTxOK is the only
 * method declaring SQLException, so the others report outcomes through boolean results, status
 * chars or a Vector instead of checked exceptions.
 */
package com.ibm.mm.icmrm;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

/** Describes features used to manage transaction with the transaction table.
 */

public interface RMTxManager
{

   /**
    * Interface fields are implicitly public, static and final, so this constant is visible to
    * every implementor and caller.
    */
   static final String copyright =
      "Licensed Materials-Property of IBM \n" +
      "IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n"+
      "(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n"+
      "US Government Users Restricted Rights - \n" +
      "Use, duplication or disclosure restricted by GSA ADP Schedule \n"+
      "Contract with IBM Corporation\n";

   public abstract boolean storeTx(short  ict_pref,String key,short size,int extent,String xid);

   public abstract boolean catalogTx(short  ict_pref,String key,short size,int extent,String xid);

   public abstract boolean astoreTx(short  ict_pref,String key,short size,int extent,String xid);

   /**
    * Unlike storeTx, the replace forms take a second transaction id, xid_from, along with xid.
    */
   public abstract boolean replaceTx(short  ict_pref,String key,short size,int extent,String xid,String xid_from);
   public abstract boolean areplaceTx(short  ict_pref,String key,short size,int extent,String xid,String xid_from);
   /**
    * Takes the entry's current ict_pref and extent plus newict_pref and newextent, so one call
    * covers both the old and the new placement, with xid_migrate as a third id.
    */
   public abstract boolean updateSMSTx(short  ict_pref,String key,short size,int extent,String xid,
      short  newict_pref,int newextent,String xid_migrate );

   public abstract boolean deleteTx(short  ict_pref,String key,short size,int extent,String xid,String xid_from);

   public abstract boolean completeStoreTx(short  ict_pref,String key,short size,int extent);

   public abstract boolean completeAStoreTx(short  ict_pref,String key,short size,int extent,String xid);

   public abstract boolean abortAStoreTx(short  ict_pref,String key,short size,int extent,String xid);

   public abstract boolean completeReplaceTx(short  ict_pref,String key,short size,int extent,String xid);

   public abstract boolean completeAReplaceTx(short  ict_pref,String key,short size,int extent,String xid,String xid_from);

   public abstract boolean completeDeleteTx(short  ict_pref,String key,short size,int extent);

   /**
    * Returns a raw Vector, so callers must cast its elements; the element type is not fixed by
    * this signature.
    */
   public abstract Vector translateTx(short  ict_pref,String key,short size,int extent);

   public abstract char getLSStatusTx(short  ict_pref,String key,short size,int extent,String xid);

   public abstract char getACTStatusTx(short  ict_pref,String key,short size,int extent,String xid);

   public abstract boolean ucommitLSStatusTx(short  ict_pref,String key,short size,int extent,String xid);

   public abstract boolean isCompleteAndCommitedTx(short  ict_pref,String key,short size,int extent,String xid);

   public abstract boolean isTxOK(short  ict_pref,String key,short size,int extent,String xid_from) throws SQLException;

   public abstract boolean endtransTx(short  ict_pref,String key,String resname,ICMRMDBManager icmdbManager);

   /**
    * Overloaded: this form narrows by ict_pref, key, extent, size and prefix, while the
    * one-argument form below takes only resname.
    */
   public abstract boolean clearTx(short  ict_pref,String key,String resname,int extent,short size,String prefix);

   public abstract boolean clearTx(String resname);

   public abstract void setConnection(Connection rTxConn);

}
