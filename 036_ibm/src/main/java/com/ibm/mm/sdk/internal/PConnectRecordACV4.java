/*
 * Stores a return code, extended return code, session number, item count and name, each kept
 * unchanged by its get/set pair. Unlike PConnectRecordACDL, it keeps no reason code.
 */
package com.ibm.mm.sdk.internal;

public class PConnectRecordACV4 {
   public PConnectRecordACV4(){
   }

   private int _rc=0;
   private int _extrc=0;
   private int _session=0;
   /**
    * Java's default makes this 0 until setNumOfItem is called.
    */
   private int _numOfItem;
   /**
    * getName returns null until setName stores a value.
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
