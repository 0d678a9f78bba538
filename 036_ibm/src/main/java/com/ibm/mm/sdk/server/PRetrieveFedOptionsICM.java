package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkOption;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

/**
 * Option holder whose level is always ALL_LEVELS after parsing; only the attribute, part, checkout
 * and version flags vary with the bitmask.
 */
public class PRetrieveFedOptionsICM implements dkOption 
{
    private int option = 128;
    private boolean itemtree = true;
    private int level = 3; 
    private short rwToken = 1;

    private boolean retrieveSysAttrs = true;
    private boolean retrieveUserAttrs = false;
    private boolean retrieveParts = false;
    private boolean latestVersion = false;
    private boolean checkOut = false;

    private static final String copyright = "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
    private static dkLog logger = DKLogAccessor.getInstance(PRetrieveOptionsICM.class.getName());

    private static final int ALL_LEVELS = 3;

    /** Constructor for no options */
    public PRetrieveFedOptionsICM() 
    {
	option = 0x80;
    } 

    /** Constructor for input int option */  
    public PRetrieveFedOptionsICM(int i) 
    {
	// The 0x80 bit is set: new PRetrieveFedOptionsICM(4) stores 0x84.
	option = (0x80 | i);
    }

    /** Set init option */
    public void setOption(int i)
    {
	option = (0x80 | i);
    }
    
    public boolean isLatestVersion() {
        return latestVersion;
    } 
 
    public boolean getCheckOut() {
        return checkOut;
    }

    public short getRWToken() {
     return rwToken;
    } 
 
    /** Validate input option */
    public void parseOptions() 
    { 
	// Reparses the stored value without its 0x20/0x80 offset, which parsing adds again. After the
	// (4) constructor, 0x84 is parsed as 4, so option becomes 4 + 0x20 = 0x24.
	parseOptions(option & ~(0x20 | 0x80));
    }
   
    /** Check if a option is turned on */
    public boolean isSet(int optionBit)
    {    
	// Tests the raw stored bits. parseOptions changes these through its 0x20/0x80 offset and
	// through validateOptions' adjustment of the low attribute bits.
	return (option & optionBit) != 0;
    }

    /** Parse the NVPairs */
    public void parseOptions( DKNVPair[] options ) 
    {
    }

    /** Parse the int */  
    public void parseOptions( int options )
    {   
	// first, check incoming options
	retrieveSysAttrs = (options & 4) != 0;
	retrieveUserAttrs = (options & 2) != 0;
	retrieveParts = (options & 0x200) != 0;
	checkOut = (options & 8) != 0;
	latestVersion = (options & 0x100) != 0;
        
	// Without the parts option add 0x20, otherwise set the 0x80 bit.
	if ((options & 0x200) == 0)
	{
	   option = options + 0x20;
	}
	else
	{
	   option = options | 0x80;
	}
	// validate
	validateOptions();
       
	// translate options into levels
	translateOptionsToLevels();
    }

    /** Validate input option */
    private void validateOptions() 
    {
        // If both sysattr and userattr are specified, keep only sysattr;
        // if neither is specified, default to retrieving userattributes.
        // Update the options bit accordingly.
        if (retrieveSysAttrs && retrieveUserAttrs) {
            // Bit 2 is known set here. Flag and option come from the same value, and the 0x20/0x80
            // offset leaves bits below 0x20 untouched, so subtracting clears exactly that bit.
            option = option - 2;
            retrieveUserAttrs = false;
        }
        else if (!retrieveSysAttrs && !retrieveUserAttrs) {
            option = option + 2;
            retrieveUserAttrs = true;
        }
        if (retrieveParts && (!retrieveSysAttrs && !retrieveUserAttrs)) {
            option = option + 4;
            retrieveSysAttrs = true;  
        }
        
    } 

    /** Translate options into corresponding levels */
    private void translateOptionsToLevels() 
    {
	// Every flag combination maps to ALL_LEVELS; only a later setLevel gives another value.
	level = ALL_LEVELS;
       
    }

    /** Get the related level */
    public short getLevel() 
    {
	return (short)level;
    }

    /** Set the related level */
    public void setLevel(int i) 
    {
	level = i;
    }

}
