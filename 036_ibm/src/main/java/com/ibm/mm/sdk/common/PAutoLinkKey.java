/*
 * Builds a text key for an auto-link definition from its source and target item type ids, its
 * source and target component type ids, its attribute id and its attribute group id. Two keys
 * match when their texts are equal, ignoring case.
 */
package com.ibm.mm.sdk.common;

/**
 * @hidden
 */  
public class PAutoLinkKey {
 
   /**
    * Each id starts at -1, and the group id at 0, until the constructor copies values in;
    * linkTypeId is not filled from the definition and is not part of the key.
    */
   int sourceItemTypeId = -1;
   int targetItemTypeId = -1;
   int sourceCompTypeId = -1;
   int targetCompTypeId = -1;
   int linkTypeId = -1;
   int attrId = -1;
   int attrGrId = 0;
   String key = null;

  private static final String copyright= 				   
       "\n\nLicensed Materials - Property of IBM\n"    
      +"IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" 
      +"(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"
      +"US Government Users Restricted Rights - Use, duplication or\n" 
      +"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

			  
	/**
	 *  Constructor
	 */
	public PAutoLinkKey( DKAutoLinkDefICM definition) {
	  this.sourceItemTypeId = definition.getSourceEntityId();
	  this.targetItemTypeId = definition.getTargetEntityId();
	  this.sourceCompTypeId = definition.getSourceCompTypeId();
	  this.targetCompTypeId = definition.getTargetCompTypeId();
	  this.attrId = definition.getAttributeId();
	  this.attrGrId = definition.getAttrGroupId();
	  // an attribute group id of -1 is treated as 0
	  if (this.attrGrId == -1)
	     this.attrGrId = 0;
	  // The key is built once here, and each later getKey call rebuilds and overwrites it from the
	  // current field values.
	  this.key = getKey();
	}

	
	/**
	 * Joins the six IDs separated by commas and stores the result in key. For example 5, 7, -1, -1,
	 * 12 and group -1 give "5,7,-1,-1,12,0".
	 */
	public String getKey() {
	  key = new StringBuffer().append(
		String.valueOf(this.sourceItemTypeId)).append(',').append(
		String.valueOf(this.targetItemTypeId)).append(',').append(
		String.valueOf(this.sourceCompTypeId)).append(',').append(
		String.valueOf(this.targetCompTypeId)).append(',').append(
		String.valueOf(this.attrId)).append(',').append(
		String.valueOf(this.attrGrId)).toString();
	  return key;
  	}

	
	public boolean equals(PAutoLinkKey newKey) {
  	  // Ignoring case changes nothing for these keys, which hold only digits, minus signs and
  	  // commas; a null newKey throws NullPointerException.
  	  if ( this.key.equalsIgnoreCase(newKey.getKey()))
	    return true;
    	  return false;
        }

}
