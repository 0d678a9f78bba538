package com.ibm.mm.sdk.common;

import java.io.Serializable;
import java.util.Vector;

/**
 * The DKPredefinedValues class holds the list of predefined values for an
 * attribute of an entity in a datastore.
 * <p>
 * Each predefined value is kept as a <code>DKNVPair</code> made from a name and
 * a value. Value pairs can be added to and removed from a
 * <code>DKPredefinedValues</code> object.
 *
 */
public class DKPredefinedValues
  implements Serializable, DKConstant

{
   /**
    * The fields default to empty strings and server id 0, so an object from the no-argument
    * constructor holds no nulls until a setter stores one.
    */
   private String   _nativeEntName     = "";
   private String   _nativeAttrName    = "";
   private String   _serverName        = "";
   private int      _serverId          = 0;
   /**
    * Pairs are kept in insertion order. Duplicates are allowed because addValuePair never checks
    * for an existing match.
    */
   private Vector   _valuePairs        = new Vector();

   private static final String copyright = "\n\nLicensed Materials - Property of Example Corp\nExample Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";


   //************************************************************************
   //************************************************************************
   public DKPredefinedValues() {
   }
   //************************************************************************
   //************************************************************************
   /**
    * Constructor: DKPredefinedValues<BR>
    *
    * Parameters:<BR>
    *
    * entName       - A string representing the entity name<BR>
    * attrName      - A string representing the attribute name<BR>
    * 
    */
   public DKPredefinedValues(String entName, String attrName) {

      // The server name stays empty and the server id stays 0.
      _nativeEntName  = entName;
      _nativeAttrName = attrName;

   }
   /**
    * The server id is still 0 here and has to be set separately with setServerId.
    */
   public DKPredefinedValues(String entName, String attrName, String serverName ) {

      _nativeEntName  = entName;
      _nativeAttrName = attrName;
      _serverName     = serverName;

   }
   //************************************************************************
   //************************************************************************
   /**
    * getEntityName :<BR> 
    *
    *  Return:<BR>
    *  The name of the entity.<BR>
    */
   public String getEntityName() {
      
      return _nativeEntName;

   }
   //************************************************************************
   //************************************************************************
   /**
    *
    * setEntityName :<BR>
    *
    * Parameter:<BR>
    * className - A string representing the entity name.<BR>
    *
    */
   public void setEntityName(String className) {

      _nativeEntName = className;

   }
   //************************************************************************
   //************************************************************************
   /**
    * getAttrName :<BR> 
    *
    *  Return:<BR>
    *  The name of the attribute.<BR>
    */
   public String getAttrName() {
      
      return _nativeAttrName;

   }
   //************************************************************************
   //************************************************************************
   /**
    *
    * setAttrName :<BR>
    *
    * Parameter:<BR>
    * attrName    - A string representing the attribute name.<BR>
    *
    */
   public void setAttrName(String attrName) {

      _nativeAttrName = attrName;

   }
   //************************************************************************
   //************************************************************************
   /**
    * getServerId :<BR> 
    *
    *  Return:<BR>
    *  The id of the server.<BR>
    */
   public int getServerId() {
      
      return _serverId;

   }
	
	
   //************************************************************************
   //************************************************************************
   /**
    *
    * setServerId :<BR>
    *
    * Sets the server ID.
    */
   public void setServerId(int serverId) {

      _serverId = serverId;

   }
   //************************************************************************
   //************************************************************************
   /**
    * getServer Name :<BR> 
    *
    *  Return:<BR>
    *  The name of the server.<BR>
    */
   public String getServerName() {
      
      return _serverName;

   }
   //************************************************************************
   //************************************************************************
   /**
    *
    * setServerName :<BR>
    *
    * Sets the server name.
    */
   public void setServerName(String serverName) {

      _serverName = serverName;

   }
   //************************************************************************
   //************************************************************************
   /**
    *
    * addValuePair :<BR>
    *
    * Parameters:<BR>
    *
    * name - String value representing the name of the value pair.<BR>
    * value - A string represent the value pair.<BR>
    *
    */
   public void addValuePair( String name, String value )
   {

     // Each call makes a new DKNVPair, so the same name may appear with several values, and the
     // same pair may appear several times.
     DKNVPair aValuePair = new DKNVPair( name, value );
     _valuePairs.addElement( aValuePair );

   }
   //************************************************************************
   //************************************************************************
   /**
    *
    * removeValuePair :<BR>
    *
    * Parameters:<BR>
    *
    * name  -  A string specifying the name of the value pair.<BR>
    * value -  A string representing the value of the value pair.<BR>
    *
    * Remark: Only the first matching value pair is removed; if none matches, the method has no effect.<BR>
    *
    */
   public void removeValuePair( String name, String value )
   {

     if (_valuePairs.size() == 0)
       return;

     // The loop stops at the first match, so it never runs on past a removed element with shifted
     // indexes.
     for (int i=0; i < _valuePairs.size(); i++) {

       DKNVPair aValuePair = (DKNVPair) _valuePairs.elementAt(i);
       // The stored value is cast to String. A pair put in through getValuePairsI() with a
       // non-String value throws ClassCastException here.
       if ( (aValuePair.getName().equals(name)) && 
             (((String)aValuePair.getValue()).equals(value)) )  {
            
	    _valuePairs.removeElementAt(i);
            break;

       }
     }

   }
   //************************************************************************
   //************************************************************************
   /**
    *
    * getValuePairs :<BR>
    *
    * Returns:<BR>
    * 
    * A new DKSequentialCollection holding the value pairs.<BR>
    * 
    * Throws:<BR>
    * - DKException<BR>
    * - Exception<BR>
    * 
    */
   public dkCollection getValuePairs()
     throws DKException, Exception
   {
     
     // A new collection is built on each call. It shares the DKNVPair objects with this list, but
     // adding or removing elements in it leaves this list unchanged.
     DKSequentialCollection aVPairs = new DKSequentialCollection();
     // With no pairs, the empty collection is returned rather than null.
     if (_valuePairs.size() == 0)
       return aVPairs;

     for (int i=0; i < _valuePairs.size(); i++) {

        DKNVPair aValuePair = (DKNVPair) _valuePairs.elementAt(i);
        aVPairs.addElement( aValuePair );

     }

     return aVPairs;
 
   }
   //************************************************************************
   //************************************************************************
   public Vector getValuePairsI() {

      // This returns the internal Vector itself, so changes through it alter this object's list
      // directly.
      return _valuePairs;

   }
   //************************************************************************
   //************************************************************************


}
