package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.Vector;

/**
 * @hidden
 */
public class PParseUpdatedAutoLinks {
	 
	/**
	 *  Constructor
	 */
	public PParseUpdatedAutoLinks( dkCollection newDefs, dkCollection oldDefs
	   ) throws Exception { 
	 // Validation runs first. It may throw a usage error before any result vector is filled, and
	 // by then it has already rolled back non-updatable names in newDefs. When both collections
	 // are null, nothing is parsed and every vector stays empty.
	 if (newDefs != null && oldDefs != null) {
					
	    // first validate Not Updatable properties in new link definitions
	    
	    validateNonUpdatableProperties(newDefs, oldDefs);
	   
	    // store added link definitions from newDefs
	    parseAddedAutoLinks(newDefs, oldDefs );
  
	    // store deleted link definitions from oldDefs
	    parseDeletedAutoLinks(newDefs, oldDefs );
	  
	    // store updated link definitions from newDefs
	    parseUpdatedAutoLinks(newDefs, oldDefs );
	    }

	    // deletions
	   else if (newDefs == null && oldDefs != null) {
	   	// newDefs is null here, and parseDeletedAutoLinks treats that as every old definition
	   	// being deleted.
	   	parseDeletedAutoLinks(newDefs, oldDefs );
	     }
	    
	    // every link is new, no old defs exist
	    
	    else if (newDefs != null && oldDefs == null ){
	      parseAddedAutoLinks(newDefs, oldDefs);
	    }
		 
	  }


	public boolean isModified() {
	 return _modified;
	}

/**
 * Matching is by PAutoLinkKey only, comparing each new definition against every old one. A new
 * definition whose key matches goes to _unchangedLinks even if its other properties differ.
 * parseUpdatedAutoLinks separately adds changed pairs to _updatedLinks.
 */
private void parseAddedAutoLinks(dkCollection newDefs, dkCollection oldDefs ) 
  throws Exception {
  // iterate the new collection
    // iterate old collection
    //    for each iteration of the old collection match to the
    //    corresponding key in the new collection
    //    if no match is found this is a new link and add it to vector
  
  dkIterator itNewDefs;
  dkIterator itOldDefs;
  DKAutoLinkDefICM def = null;
  DKAutoLinkDefICM oldDef = null;
  itNewDefs = newDefs.createIterator();
  itOldDefs = null;
	       
  PAutoLinkKey newDefKey = null, oldDefKey = null;        
  boolean found = false;

  //added links 
  // loop through the newDefs collection and add references
  // to the _addedLinks Vector
  if (logger.isEnabled_debug()) logger.debug("===========PARSING ADDED ELEMENTS=================");
  if (oldDefs == null) {
    while (itNewDefs.more()){
      def = (DKAutoLinkDefICM)itNewDefs.next();
      _addedLinks.addElement(def);
      }
    }
    else {
      itOldDefs = oldDefs.createIterator();
      int ct=0;
      while (itNewDefs.more()){
        def = (DKAutoLinkDefICM)itNewDefs.next();
	newDefKey = new PAutoLinkKey(def);
	found = false;
	 
	if (logger.isEnabled_debug()) logger.debug("SEARCH KEY : <" 
				+ newDefKey.getKey() +" >");
			 	
	// inner loop through the oldDefs collection looking for a
	// matching key
	
	while (itOldDefs.more()){
	  oldDef = (DKAutoLinkDefICM)itOldDefs.next();
	  oldDefKey = new PAutoLinkKey(oldDef);
	  if (logger.isEnabled_debug()) logger.debug("  KEY : <" + oldDefKey.getKey() + " >");

	  // if keys match break out of while and move to next def
	  // iteration
	  if ( newDefKey.equals(oldDefKey) ) {
	    found = true;
	    break;
	    }
	}// end while old defs
	
	
	// if key not found then once looped through old defs
	// we have a new link
	if (!found) {
	  _addedLinks.addElement(def);
      	  if (logger.isEnabled_debug()) logger.debug("NEWLY ADDED  KEY : <" 
				     + newDefKey.getKey() +" >");
      	  }
        else
	  _unchangedLinks.addElement(def);
	  // Rewinds so the next new definition is matched against the whole old collection.
	  itOldDefs.reset();
	}//end while newDefs
      }//end else
     // reset the new definition collection iterator
      itNewDefs.reset();
}

public Vector getAddedAutoLinks(){
  return _addedLinks;
}

/**
 * There is no break after a match, so every new definition sharing a key is compared and duplicate
 * keys can add several entries. A compare result of false counts as a change.
 */
private void parseUpdatedAutoLinks(dkCollection newDefs, dkCollection oldDefs ) 
		throws Exception {
	
	  // for each iteration of the oldDefs collection match to the
	  // newDefs references
	 if (logger.isEnabled_debug()) logger.debug("===========PARSING UPDATED ELEMENTS=================");
  
	  // loop through oldDefs and gain a reference
	  // to the correct link def in newDefs
  
	  dkIterator itNewDefs = newDefs.createIterator();
	  dkIterator itOldDefs = oldDefs.createIterator();
	  DKAutoLinkDefICM oldDef = null;
	  DKAutoLinkDefICM def = null;
	  PAutoLinkKey oldDefKey = null;
	  PAutoLinkKey newDefKey = null;

	  boolean found = false;

	  // loop through every old def and compare newDef properties
	  while (itOldDefs.more()){
	    oldDef = (DKAutoLinkDefICM)itOldDefs.next();
	    oldDefKey = new PAutoLinkKey(oldDef);
	    found = false;

	    // compare properties	     
	    while (itNewDefs.more()){
	      def = (DKAutoLinkDefICM)itNewDefs.next();
	      newDefKey = new PAutoLinkKey(def);

	      // compare keys
	      if (oldDefKey.equals(newDefKey)) {
		
		//old link definition located in newDefs collection
		found = true;
		
		// compare the two objects with like key values
		// if compare determines that changes were made
		// then add link to _updatedLinks Vector
		
		if ( !(oldDef.compare(def )) ){
		  _updatedLinks.add(def);
		  if (logger.isEnabled_debug()) logger.debug("UPDATED  KEY : <" 
				     + newDefKey.getKey() +" >");
		  }
		else {
		 // The old object is stored here, while parseAddedAutoLinks stored the matching new
		 // object, so an unchanged pair adds both to _unchangedLinks.
		 _unchangedLinks.addElement(oldDef);
		}
		
	      }// end key equals
	    }// end loop other collection
	    // Rewinds so the next old definition scans all of newDefs.
	    itNewDefs.reset();
	  }// end outer loop 
}

public Vector getUpdatedAutoLinks(){
  return _updatedLinks;
}
  
  public Vector getDeletedAutoLinks(){
    return _deletedLinks;
  }

  public Vector getUnchangedAutoLinks(){
    return _unchangedLinks;
  }

private void parseDeletedAutoLinks(dkCollection newDefs, dkCollection oldDefs ) 
		throws Exception {
  dkIterator itNewDefs;
  dkIterator itOldDefs;
	
	//deleted links 
	// loop through the oldDefs collection and gain references
	// to the deleted link defs
	
	// note that we can have a null collection here!!
	if (logger.isEnabled_debug()) logger.debug("===========PARSING DELETED ELEMENTS=================");
	
	DKAutoLinkDefICM def = null, oldDef = null;
	// oldDefs must be non-null, and the constructor only calls this when it is.
	itOldDefs = oldDefs.createIterator();
	itNewDefs = null;
	PAutoLinkKey oldDefKey = null, newDefKey = null;
	boolean found = false;

	// if the newDefs collection is null all the old defs are deleted
	
	if (newDefs ==null) {
	  while (itOldDefs.more()) {
	    oldDef = (DKAutoLinkDefICM)itOldDefs.next();
	    _deletedLinks.addElement(oldDef);
	    }
	  }
	// otherwise loop through both collections, compare keys and find
	// the deleted link defs
	else {
	  itNewDefs = newDefs.createIterator();
	  int ct=0;
	  while (itOldDefs.more()){
            oldDef = (DKAutoLinkDefICM)itOldDefs.next();
	    oldDefKey = new PAutoLinkKey(oldDef);
	    if (logger.isEnabled_debug()) logger.debug("SEARCH KEY : <" + oldDefKey.getKey() +" >");
	    found = false;
	   
	    while (itNewDefs.more()){
              def = (DKAutoLinkDefICM)itNewDefs.next();
	      newDefKey = new PAutoLinkKey(def);
	      if (logger.isEnabled_debug()) logger.debug("KEY : <" + newDefKey.getKey() +" >");
	      if ( oldDefKey.equals(newDefKey) ) {
		found = true;
		break;
		}
	      }// end while new defs
	     if (!found) {
	       _deletedLinks.addElement(oldDef);
	       PAutoLinkKey deletedKey = new PAutoLinkKey(oldDef);
	   	if (logger.isEnabled_debug()) logger.debug("DELETED KEY : <" 
					+ deletedKey.getKey() +" >");
	       }// end if
            itNewDefs.reset();
	   }// end while old defs
	}// end else
}

/**
 * Checks every old/new pair with equal keys and collects all messages before throwing once, so one
 * error covers every violation. Throws DKUsageError 5257 when any pair differs.
 */
private void validateNonUpdatableProperties(dkCollection newDefs, dkCollection oldDefs ) throws Exception {
  // validate Not Updatable properties in new defs

  dkIterator itNewDefs = newDefs.createIterator();
  dkIterator itOldDefs = oldDefs.createIterator();
	
  DKAutoLinkDefICM oldDef = null;
  DKAutoLinkDefICM def = null;
  PAutoLinkKey oldDefKey = null, newDefKey = null;
  boolean found = false;
  // The check before throwing compares against "\n" to tell whether any message was appended.
  String nonUpdatableValuesConcat = "\n"; // must start with new line
  int nonUpDatablePropertiesFound = 0;

  // changedValues holds error message
  String changedValues =  "";  

  while (itOldDefs.more()){
    oldDef = (DKAutoLinkDefICM)itOldDefs.next();
    oldDefKey = new PAutoLinkKey(oldDef);
    found = false;

    // compare properties
    while (itNewDefs.more()){
      def = (DKAutoLinkDefICM)itNewDefs.next();
      newDefKey = new PAutoLinkKey(def);

     // compare keys
      if (oldDefKey.equals(newDefKey)) {
	// old link def located in newDefs
	// do not need to compare names, because the key is built off IDs	
	found = true;
	// compare the non-updatable attributes 
	changedValues = compareNonUpdatableValues(oldDef, def);
	if ( !changedValues.equals("") && changedValues != null) {
	  nonUpDatablePropertiesFound = 1;
	  nonUpdatableValuesConcat += changedValues;
	}
      }// end key equals
    }// end loop 
    itNewDefs.reset();
 }// end outer loop 
 
 if (!nonUpdatableValuesConcat.equals("\n"))
 {
	 throwUsageError(nonUpdatableValuesConcat);
 }

}


  /**
   * Returns an empty string when nothing differs. Each difference also resets that field on newDef
   * to the old value, so newDef is changed even when the caller then throws. Every message ends
   * with a newline.
   */
  private String compareNonUpdatableValues(DKAutoLinkDefICM oldDef, DKAutoLinkDefICM newDef) 
  													throws DKException {

   String message = "";
 
  // compare names of source, target
  if ( !oldDef.getSourceEntityName().equals(newDef.getSourceEntityName())) {
    message =  message + "SOURCE ENTITY NAME CANNOT BE UPDATED "
		       + "Source was updated from "
		       + "\"" + oldDef.getSourceEntityName() + "\""
		       + "to new value "
		       + "\"" +newDef.getSourceEntityName() + "\""
   		       + "\n";
   // roll back change
   newDef.setSourceEntityName(oldDef.getSourceEntityName());
  }
 
  if ( !oldDef.getTargetEntityName().equals(newDef.getTargetEntityName())) {
    message =  message + "TARGET ENTITY NAME CANNOT BE UPDATED "
		       + "Target was updated from "
		       + "\"" + oldDef.getTargetEntityName() + "\""
		       + "to new value "
		       + "\"" +newDef.getTargetEntityName() + "\""
   		       + "\n";
   // roll back change
   newDef.setTargetEntityName(oldDef.getTargetEntityName());
  }
  
  if ( !oldDef.getAttributeName().equals(newDef.getAttributeName())) {
    message =  message + "ATTRIBUTE NAME CANNOT BE UPDATED "
		       + "Attribute name was updated from "
		       + "\"" + oldDef.getAttributeName() + "\""
		       + "to new value "
		       + "\"" +newDef.getAttributeName() + "\""
   		       + "\n";
   // roll back change
   newDef.setAttributeName(oldDef.getAttributeName());
  }
  
  // This check is skipped when the old group name is empty or the new one is null.
  if (!"".equals(oldDef.getAttrGroupName()) && newDef.getAttrGroupName()!=null && !(oldDef.getAttrGroupName().equals(newDef.getAttrGroupName()))) {
   message =  message + "ATTRIBUTE GROUP NAME CANNOT BE UPDATED"
		       + "Attribute Group name was updated from "
		       + "\"" + oldDef.getAttrGroupName() + "\""
		       + "to new value "
		       + "\"" +newDef.getAttrGroupName() + "\""
   		       + "\n";
   newDef.setAttrGroupName(oldDef.getAttrGroupName());
  }
  
  return message;
  }

  
  private void throwException (String message) throws DKException {
          throw new DKException(message);
    }

  /**
   * The thrown error always carries message 5257, whatever text is passed in.
   */
  private void throwUsageError (String message) throws DKException {
	 	new DKLogMessageInserts().insert(message);
	 	throw new DKUsageError(DKMessageICM.getMessage(5257), 5257); 
	 }
  
  private boolean _modified =false;
  private boolean DEBUG1 = true;
  private boolean DEBUG2 = false;

  private Vector _addedLinks = new Vector();
  private Vector _updatedLinks = new Vector();
  private Vector _deletedLinks = new Vector();
  private Vector _unchangedLinks = new Vector();

 private static dkLog logger = DKLogAccessor.getInstance(PParseUpdatedAutoLinks.class.getName());

  private static final String copyright= 				   
    "\n\nLicensed Materials - Property of IBM\n"    
      +"IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" 
      +"(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"
      +"US Government Users Restricted Rights - Use, duplication or\n" 
      +"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  
} // end of class
