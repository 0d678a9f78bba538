/*
 * Stores a return code, extended return code, reason, session number, item count and name. Each
 * value goes in and comes out through a matching get/set pair that keeps it unchanged, with no
 * checks or side effects.
 */
package com.ibm.mm.sdk.internal;

public class PConnectRecordACDL {
   
   public PConnectRecordACDL(){
   }

   private int _rc=0;
   private int _extrc=0;
   private int _reason=0;
   private int _session=0;
   /**
    * Has no initializer, so Java starts it at 0, which matches the explicitly zeroed codes above
    * until setNumOfItem runs.
    */
   private int _numOfItem;
   /**
    * Null until setName is called; setName(null) also stores null.
    */
   private String _name;

   public int getRC(){
      return _rc;
   }

   public void setRC(int value){
      _rc=value;
   }

   public int getExtRC(){
      return _extrc;
   }

   public void setExtRC(int value){
      _extrc=value;
   }

   public int getReason(){
      return _reason;
   }

   public void setReason(int value){
      _reason=value;
   }

   public int getSession(){
      return _session;
   }

   public void setSession(int value){
      _session=value;
   }

   public int getNumOfItem(){
      return _numOfItem;
   }

   public void setNumOfItem(int value){
      _numOfItem=value;
   }

   public String getName(){
      return _name;
   }

   public void setName(String value){
      _name=value;
   }

   private static final String copyright = "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
