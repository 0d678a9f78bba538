/*
 * Turns an integer of option bits into separate retrieval flags and a numeric level. Callers store
 * the bits through a constructor or setOption, then call parseOptions, which decodes each bit into
 * a boolean, resolves conflicting level bits in validateOptions and maps the surviving flag to a
 * level in translateOptionsToLevels. isSet answers from the decoded flags for the level and link
 * bits, so for those bits it gives meaningful answers only after parseOptions has run.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkOption;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

public class PRetrieveOptionsICM implements dkOption 
{
    /**
     * Raw bits as last stored; validation changes only the decoded flags, never this value.
     */
    int option = 0;
    boolean inBoundLink = false;
    boolean outBoundLink = false;
    boolean attrs = false; 
    boolean children = false;
    boolean latestVersion = false;
    boolean checkOut = false; 
    boolean noLinks = false;
    boolean oneLevel = false; 
    boolean zeroLevel = false; 
    boolean pid = true;
    boolean itemTree = false;
    boolean content = false;
    boolean doNotFetchCheckedoutInfo = false;
    boolean doNotFetchACLName = false;
    boolean useCommittedRead = false;
    boolean ignoreError = false;
    /**
     * Stays 0 until translateOptionsToLevels or setLevel sets it.
     */
    int level = 0; 
    short rwToken = 1;

    private static final String copyright = "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
    private static dkLog logger =
    DKLogAccessor.getInstance(PRetrieveOptionsICM.class.getName());

    /** Constructor for no options */
    public PRetrieveOptionsICM() 
    {
	option = 0;
    } 

    /** Constructor for input int option */ 
    public PRetrieveOptionsICM(int ii) 
    {
	option = ii;
    }

    /** set  option */
    public void setOption(int i)
    {
	option = i;
    }

    public boolean isLatestVersion() 
    {
	return latestVersion;
    }
     
    public boolean isContentRequired() 
    {
	return content;
    }
	
    public boolean getCheckOut() 
    {
	return checkOut;
    }

    public boolean doNotFetchCheckedoutInfo()
    {
	return doNotFetchCheckedoutInfo;
    }

    public boolean ignoreError()
    { 
        return ignoreError; 
    }

    public boolean doNotFetchACLName()
    {
	return doNotFetchACLName;
    }

    public boolean useCommittedRead()
    {
	return useCommittedRead;
    }

    public short getRWToken() 
    {
	return rwToken;
    }
       
    /** Validate input option */
    public void parseOptions() throws Exception 
    {  
	parseOptions(option);
    }
  
    /** Check if a option is turned on */
    public boolean isSet(int optionBit)
    {        
	// For these seven bits the answer is the decoded flag, which validateOptions may have changed:
	// option 0x50 parses to children=false, so isSet(16) returns false though bit 0x10 is set.
	if (optionBit == 2)
	{                
           return zeroLevel;
	}
	     
	if (optionBit == 64)
	{                
	   return oneLevel;
	}
	     
	if (optionBit == 16)
	{                
	   return children;
	}
			
	if (optionBit == 128)
	{                
	   return itemTree;
	}
			
	if (optionBit == 32)
	{               
	   return noLinks;
	}
                
        if (optionBit == 2048)
	{                
	   return outBoundLink;
	}

        if (optionBit == 4096)
	{                
	   return inBoundLink;
    }

    // Every other bit is tested against the raw value, so isSet(8) matches checkOut.
    return ((option & optionBit) != 0);
    }
   
    /** Parse the NVPairs */
    public void parseOptions( DKNVPair[] options ) throws Exception
    {}
   
    /** Parse the int */  
    public void parseOptions( int options )
    {   
	// Overwritten first so later isSet and getOption calls see these bits.
	option = options;
	
	// Check for outbound links options
	outBoundLink = ((option & 
			 0x800) != 0);
	
	// Check for inbound links options
	inBoundLink = ((option & 
			0x1000) != 0);

	// Check for checked out items
	checkOut = ((option & 
		     8) != 0); 
	   
	// Check for latest version
	latestVersion = ((option & 
			  0x100) != 0); 
      
	
	// Check for ZERO, CHILDREN and ONELEVEL 
	zeroLevel = ((option  &
		      2) != 0);
	   
	oneLevel = ((option &
		     0x40) != 0);
	
	children = ((option & 
		     0x10) != 0);
	
	// This bit check must come before the NO_LINK bit check
	itemTree = ((option & 
		     0x80) != 0);
	
	// Check for ITEM_NO_LINK bit 
	noLinks = false;
	// The no-links bit also forces itemTree on: option 0x20 alone gives itemTree=true and
	// noLinks=true, level 3, and both link flags stay false.
	if((option & 0x20) > 0) {
	    noLinks = true;
	    itemTree = true;
	}           

	// Check for get content 
	content = ((option &  
		    0x200) != 0);   
	
	// These four flags come straight from their bits and no later step alters them.
	doNotFetchCheckedoutInfo = ((option &  
				     0x8000) != 0);

	ignoreError = ((option &
				     0x40000) != 0);

      	doNotFetchACLName = ((option & 
			      0x10000) != 0);

	useCommittedRead = ((option & 
			     0x20000) != 0);

	//validate
	validateOptions();
                   
       //translate options into levels
       translateOptionsToLevels();
    }

    /** Validate input option */
    protected void validateOptions() 
    { 
	// handling ZERO, CHILDREN, ONELEVEL, and ITEM_TREE
	if (zeroLevel && oneLevel && children && itemTree)
	{
	    if(logger.isEnabled_info()) {
		logger.info("Conflicting options enabled. Defaulting to itemtree");
	    }
	    // Only the first matching branch runs, so branch order sets precedence; with all four
	    // level bits set, itemTree alone survives.
	    oneLevel = false;
	    children = false;
	}	
	
	else if (zeroLevel && itemTree && oneLevel) 
	{
	    if(logger.isEnabled_info()) {
		logger.info("Conflicting options enabled. Defaulting to itemtree"); 
	    }
	    oneLevel = false;             
	}
	
	else if (zeroLevel && children && oneLevel) 
	{
		if(logger.isEnabled_info()) {
	        logger.info("Conflicting options enabled. Defaulting to oneLevel");
		}
		children = false;
	}
	
	else if (itemTree && children && oneLevel) 
	{
	    if(logger.isEnabled_info()) {
		logger.info("Conflicting options enabled. Defaulting to itemtree");
	    }
	    children = false;
	    oneLevel = false;					
	}
	
	else if (children && oneLevel) 
	{
	    if(logger.isEnabled_info()) {
		logger.info("Conflicting options enabled. Defaulting to onelevel");
	    }
	    children = false;
	}

	else if (itemTree && oneLevel) 
	{
	    if(logger.isEnabled_info()) {
		logger.info("Conflicting options enabled. Defaulting to itemTree");
	    }
	    oneLevel = false;
	}
	
	else if (itemTree && children) 
	{
	    if(logger.isEnabled_info()) {
		logger.info("Conflicting options enabled. Defaulting to itemTree");
	    }
	    children = false;
	}
	
	else if (itemTree && children) 
	{
	    if(logger.isEnabled_info()) {
		logger.info("Conflicting options enabled. Defaulting to itemTree");
	    }
	    children = false;
	}
	
	else if (zeroLevel && oneLevel) 
	{
		// Both flags stay set; translateOptionsToLevels checks oneLevel before zeroLevel, so the
		// level becomes 4.
		if(logger.isEnabled_info()) {
	        logger.info("Conflicting options enabled. Defaulting to oneLevel");
		}
	}
	
    else if (zeroLevel && children) 
	{   
	    // Option 0x12 (zero plus children) ends with oneLevel true, giving level 4, while
	    // zeroLevel stays true.
	    children = false;
	    oneLevel = true;
	}	
	
    else if (zeroLevel && itemTree) 
	{
		// Nothing is cleared; itemTree wins in translateOptionsToLevels, giving level 3.
		if(logger.isEnabled_info()) {
		    logger.info("Conflicting options enabled. Defaulting to itemTree");
		}
	    }
	
	else if (!zeroLevel && !oneLevel && !children && !itemTree) 
	{
		if(logger.isEnabled_info()) {
		logger.info("No level option enabled. Defaulting to oneLevel");
		}
	    // With no level bit, as for option 0, oneLevel becomes the default and the level is 4.
	    zeroLevel = false;
	    oneLevel = true;
	    children = false;
	    itemTree = false;
	   }
	
	// Turn links back on if the item tree bit is set together
	// with the no-links bit.
	if (((option & 0x80) > 0) &&
	    noLinks){ 
	    // Tests the raw 0x80 bit, not itemTree, so 0xA0 clears noLinks and ends with both link
	    // flags on, while 0x20 alone keeps noLinks.
	    noLinks = false;
	}

	// Item tree retrieves both link directions unless links are excluded
	if (itemTree && 
	    !noLinks) {
	    // Link flags are only ever turned on here, never off, so parsed link bits survive when
	    // this does not apply.
	    inBoundLink = true;
	    outBoundLink = true;
	}
	
    }

    /** Translate options into corresponding levels */
    protected void translateOptionsToLevels() 
    {
	// The first true flag in the order itemTree, oneLevel, children, zeroLevel picks the level; 4
	// also serves as the fallback.
	if (itemTree) 
	{
	    level = 3;
	}
	
	else if (oneLevel) 
	{
	    level = 4;
	}
	
	else if (children)
	{
	    level = 2;
	}
	
	else if (zeroLevel) 
	{
	    level = 1;
	}
    	
	else 	// Set to current default: level one.
	{
	    level = 4; 
	}
    }

    /** Get the related level */
    public short getLevel() 
    {
    	return (short)level;
    }

    /**
     * Package-private; returns the raw bits, not the decoded flags.
     */
    int getOption() 
    {
	return option;
    }

    /** Set the related level */
    public void setLevel(int i) 
    {
	// Overrides the level without touching the flags; the next parseOptions recomputes it.
	level = i;
    }

}
