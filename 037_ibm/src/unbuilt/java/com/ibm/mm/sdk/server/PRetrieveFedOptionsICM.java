package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkOption;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

/**
 * This class is for the handling of options for l1 API retrieveItems().
 */
public class PRetrieveFedOptionsICM implements dkOption 
{

  // ====================================
  //
  // Instance variables
  //
  // ====================================
  
  /** 
   * Contains the options.
   */
  private int option = 128; // default
	
  /** 
   * Item tree flag.
   */
	private boolean itemtree = true; // default
	
  /** 
   * This value sets the level (treeDepth) for Collection retrieves.
   */
  private int level = 3; // default
	
  /** 
   * The rw token.
   */
  private short rwToken   = 1;
	
  /** 
   * Set if bit 4 of the parsed options is set.
   */
  private boolean retrieveSysAttrs =  true;
	
  /** 
   * Set if bit 2 of the parsed options is set.
   */
  private boolean retrieveUserAttrs =  false;
	
  /** 
   * Set if bit 0x200 of the parsed options is set.
   */
  private boolean retrieveParts = false;
  
  /** 
   * Set if bit 0x100 of the parsed options is set.
   */
  private boolean latestVersion = false;
  
  /** 
   * Set if bit 8 of the parsed options is set.
   */
  private boolean checkOut = false;
	
  /**
   * logger class.
   */
  private static dkLog logger = DKLogAccessor.getInstance(PRetrieveOptionsICM.class.getName());
  
  // ============================================
  //
  // Constant or static variables
  //
  // ============================================
  
  /** 
   * Level value meaning all levels.
   */
  private static final int ALL_LEVELS		= 0x003;
	
  // ====================================
  //
  // Constructor
  //
  // ====================================
  
  /**
   * Constructor. This constructor is used to create a new default object of this class
   * with option 128.
   */
  public PRetrieveFedOptionsICM()
  {
    // Default
    this.option =  128;
  }
  
  /**
   * Constructor. Sets the option to the given options with bit 128 set.
   *
   */
  public PRetrieveFedOptionsICM(int xioptions)
  {
    // 128 is set unconditionally, so xioptions 4 gives 132.
    this.option =   128 | xioptions;
  }
  
  // ====================================
  //
  // PRetrieveOptionsICM API methods
  //
  // ====================================
  /**
   * Sets the option to the given options with bit 128 set.
   */
  public void setOption(int xioptions)
  {
    this.option  = 128 | xioptions;
  }
  
  /**
   * Returns true if this is a LATEST_VERSION retrieve.
   */
  public boolean isLatestVersion()
  {
    return  this.latestVersion;
  }
  
  /**
   * Returns true if this is a CHECK_OUT retrieve.
   */
  public boolean getCheckOut()
  {
    return  this.checkOut;
  }

  /**
   * Returns the rw token.
   */
  public short getRWToken()
  {
    return (short) this.rwToken;
  }

  /**
   * Parses fed options.
   */
  public void parseOptions() 
  {
    parseOptions( option & ~(32 | 128) );
  }

  /** 
   * Parses fed options in a NVPair[].  
   *
   * NOT SUPPORTED!
   *
   * @param nvPair Something of the form [ { DK_NV_CM_RETRIEVE_TYPE, dkConstant.DK_CM_RETRIEVE_SYSTEM_ATTRIBUTES_ONLY }, {} ]
   */
  public void parseOptions(DKNVPair[] nvPair)
  {
  }
  
  /** 
   * Returns true if any of the given bits is set in the option.
   *
   * @param optionToCheck bits to check
   */
  public boolean isSet( int optionToCheck )
  {
    // True when any bit of optionToCheck is set, not only when all of them are.
    return (option & optionToCheck) != 0;
  }

  /** 
   * Parses fed options in an integer.  
   * This is also where the validation of the options take place.
   *
   * @param xioptions bits: 4 system attributes, 2 user attributes, 0x200 parts,
   *                  0x100 latest version, 8 check out
   */
  public void parseOptions(int xioptions) 
  {
    this.retrieveSysAttrs = (xioptions & 4) != 0;
    this.retrieveUserAttrs = (xioptions & 2) != 0;
    this.retrieveParts = (xioptions & 0x200) != 0;
    checkOut = (xioptions & 8) != 0;
    latestVersion = (xioptions & 0x100) != 0;

    // add the front end API retrieve option to the internal option
    if ( (xioptions & 0x200) == 0)
    {
      // The added bit is chosen by the parts bit: 4 becomes 36 and 0x204 becomes 644.
      option = xioptions + 32;
    }
    else
    {
      option = xioptions | 128;
    }
    validateOptions();
    translateOptionsToLevels();
  }
  
  
  // Makes sure that exactly one of system or user attributes is retrieved.
  private void validateOptions()
  {
    if (this.retrieveSysAttrs && this.retrieveUserAttrs) 
    {
      // The user bit is known to be set here, so subtracting 2 clears exactly that bit: 6 becomes
      // option 38, then 36.
      this.option = this.option - 2;
      this.retrieveUserAttrs = false;
    }
    else if ((!this.retrieveSysAttrs) && (!this.retrieveUserAttrs)) 
    {
      // The bit is known to be clear, so adding 2 sets it: 0 becomes option 32, then 34, a user
      // attribute retrieve.
      this.option = this.option + 2;
      this.retrieveUserAttrs = true;
    }
    // After the checks above, exactly one of the two attribute flags is set.
    if (this.retrieveParts)
    {
      // there ahs got to be something to retrieve from the table.
      if ((!this.retrieveSysAttrs) && (!this.retrieveUserAttrs)) 
      {
        this.option = this.option + 4;
        this.retrieveSysAttrs = true;
      }
    }
  }
  
  /**
   * Translate retrieve requirements to what actually will happen.
   */
  private void translateOptionsToLevels()
  {
    // Every parse sets the level to 3, whatever options were given.
    this.level =  ALL_LEVELS; // maps to 3
  }
  
  /**
   * Retrieves the current requested output level.
   */
  public short getLevel()
  {
    return (short) this.level;
  }
  
  /**
   * Sets the current level.
   */
  public void setLevel(int xlevel)
  {
    this.level = xlevel;
  }
}
