package com.ibm.mm.icmrm.tivoli;

/**
  * This class is derived from the corresponding C structure
  * dsmRegFSData.<br>
  * A buffer of this type is passed on the call to 
  * dsmRegisterFS in onder to registry a
  * new system, also the call dsmUpdateFS is maintaining the 
  * information to TSM server.
  * @see com.ibm.mm.icmrm.tivoli.DMAeJAdsm_regFSData
  * @see com.ibm.mm.icmrm.tivoli.DMAeJAdsm_dsmFSAttr
  */
public final class DMAeJAdsm_regFSData
{

  static final String copyright =
"Licensed Materials-Property of IBM \n" +
"IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
"(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n" +
"US Government Users Restricted Rights - \n" +
"Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
"Contract with IBM Corporation\n";
  

  // structure version
  public final static short regFSDataVersion = 0x01; 



  private short           stVersion;
  private String          fsName; 
  private String          fsType;
  private long            occupancy;
  private long            capacity;
  private DMAeJAdsm_dsmFSAttr    fsAttr;


  /**
   * Resets the version to regFSDataVersion.
   */
  public void      set_stVersion(){stVersion = regFSDataVersion;}
  public void      set_stVersion(short stVersion){this.stVersion = stVersion;}
  public  short    get_stVersion(){return stVersion;}
  public void      set_fsName(String fsName){this.fsName = fsName;}
  public String    get_fsName(){return fsName;}
  public void      set_fsType(String fsType){this.fsType = fsType;}
  public String    get_fsType(){return fsType;}
  public void      set_occupancy(long occupancy){this.occupancy = occupancy;}
  public  long     get_occupancy(){return occupancy;}
  /**
   * Splits occupancy into two 32-bit words, e.g. 6442450944 gives Hi 1 and Lo -2147483648, the
   * signed int holding bit pattern 0x80000000. Read as unsigned words, Hi and Lo rebuild the
   * value. get_capacityHi and get_capacityLo work the same way.
   */
  public  int      get_occupancyHi(){return (int)((occupancy & 0xffffffff00000000L) >> 32);}
  public  int      get_occupancyLo(){return (int)(occupancy & 0xffffffffL);}
  public void      set_capacity(long capacity){this.capacity = capacity;}
  public  long     get_capacity(){return capacity;}
  public  int      get_capacityHi(){return (int)((capacity & 0xffffffff00000000L) >> 32);}
  public  int      get_capacityLo(){return (int)(capacity & 0xffffffffL);}
  public void      set_fsAttr(DMAeJAdsm_dsmFSAttr fsAttr){this.fsAttr = fsAttr;}
  public  DMAeJAdsm_dsmFSAttr  get_fsAttr(){return fsAttr;}
  

// see the IBM API Programmers Guide and Reference:
  public void      set(short stVersion, String fsName, String fsType, long occupancy, long capacity, DMAeJAdsm_dsmFSAttr fsAttr)
  {
    this.stVersion = stVersion;
    this.fsName = fsName;
    this.fsType = fsType;
    this.occupancy = occupancy;
    this.capacity = capacity;
    this.fsAttr = fsAttr;
  }

// calls set(short stVersion, String fsName, String fsType, long occupancy, long capacity, DMAeJAdsm_dsmFSAttr fsAttr)
//  with:
//    stVersion = regFSDataVersion
  public void      set(String fsName, String fsType, long occupancy, long capacity, DMAeJAdsm_dsmFSAttr fsAttr)
  {
    set(regFSDataVersion,fsName,fsType, occupancy, capacity, fsAttr);
  }


  public String    toString()    {return toString("\n\t");}
    
  /**
   * fsAttr must be non-null, otherwise this throws NullPointerException.
   */
  public String    toString(String sep)
  {
    
    String regFSStr =
      sep + "Java: dsmFSUpd(" + hashCode() + ")" + sep +
      "stVersion:\t" + stVersion + sep +
      "fsName:\t\t" + fsName + sep +
      "fsType:\t\t" + fsType + sep +
      "occupancy:\t" + occupancy + sep +
      "capacity:\t\t" + capacity + 
      fsAttr.toString(sep);
  
  return regFSStr;
  } 

  /**
   * There is no no-argument constructor, so every instance starts with all fields given.
   */
  public DMAeJAdsm_regFSData(short stVersion, String fsName, String fsType, long occupancy, long capacity, DMAeJAdsm_dsmFSAttr fsAttr)
  {
    set(stVersion,fsName,fsType, occupancy, capacity, fsAttr);
  }

  /**
   * Uses regFSDataVersion as the structure version.
   */
  public DMAeJAdsm_regFSData(String fsName, String fsType, long occupancy, long capacity, DMAeJAdsm_dsmFSAttr fsAttr)
  {
    set(regFSDataVersion, fsName, fsType, occupancy, capacity, fsAttr);
  }




}
