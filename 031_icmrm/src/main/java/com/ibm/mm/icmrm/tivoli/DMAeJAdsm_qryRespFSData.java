/*
 * Holds one file space query response: name and type strings, 64-bit occupancy and capacity,
 * attributes, and the backup start and completion dates. The bulk set call stores the strings and
 * sizes, and the other parts come from their own setters. toString needs the two dates and the
 * attributes to be set first, because it calls toString on each of them.
 */
package com.ibm.mm.icmrm.tivoli;

public final class DMAeJAdsm_qryRespFSData {

  static final String copyright =
"Licensed Materials-Property of IBM \n" +
"IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
"(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n" +
"US Government Users Restricted Rights - \n" +
"Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
"Contract with IBM Corporation\n";
  
  // structure version
  public final static byte qryRespFSDataVersion = 0x02; 



  private short           stVersion;///dsUint16_t
  /**
   * This is only the initial capacity; names longer than this still fit because the buffer grows.
   */
  private StringBuffer    fsName               = new StringBuffer(1024+1);
  private StringBuffer    fsType               = new StringBuffer(32+1);
  private long            occupancy; //dsUint64_t
  private long            capacity;  //dsUint64_t
  private byte            mediaClass;///dsUint8_t
  private DMAeJAdsm_dsmFSAttr    fsAttr;
  private DMAeJAdsm_dsmDate       backStartDate;
  private DMAeJAdsm_dsmDate       backCompleteDate;

  public  short    get_stVersion(){return stVersion;}
  public void      set_stVersion(short stVersion){this.stVersion = stVersion;}


  /**
   * Joins a high and a low 32-bit half into one long, masking the low half so its sign bit is not
   * extended, and returns the joined value; for example high 0 and low -2 give 4294967294. The
   * long overload below stores a value that is already joined.
   */
  public long      set_occupancy(int high, int low){occupancy= (( (long)high << 32) + (low & 0xFFFFFFFFL));return occupancy;}//param dsUint64_t
  public void      set_occupancy(long occupancy){this.occupancy = occupancy;}//param dsUint64_t
  public long      set_capacity(int high, int low){capacity=  (( (long)high << 32) + (low & 0xFFFFFFFFL));return capacity;}//param dsUint64_t
  public void      set_capacity(long capacity){this.capacity = capacity;}//param dsUint64_t
  public long      get_occupancy(){return occupancy;}//dsUint64_t
  public long      get_capacity(){return capacity;}//dsUint64_t

  /**
   * Inserting at the front and then cutting to the new length leaves exactly the new name,
   * whatever the buffer held before.
   */
  public void      set_fsName(String name){fsName.insert(0, name); fsName.setLength(name.length()); }
  public String    get_fsName(){return fsName.toString();}

  public void      set_fsType(String type){fsType.insert(0, type); fsType.setLength(type.length()); }
  public String    get_fsType(){return fsType.toString();}
  
  
  public void      set(String name, String type, int highOcc, int lowOcc, int highCap, int lowCap)
  {
    set_fsName(name); set_fsType(type);
    set_occupancy(highOcc, lowOcc);
    set_capacity(highCap, lowCap);
  }
  
  /**
   * Each call replaces the attributes with a new object built from the three values.
   */
  public void      set_fsAttr(char fsType, short fsCapability, String fsId)
  {
    this.fsAttr = new  DMAeJAdsm_dsmFSAttr(fsType, fsCapability, fsId);
  }
  
 
  public void      set_bs_Date(short year, byte month, byte day, byte hour, byte minute, byte second)
   {
    backStartDate =  new DMAeJAdsm_dsmDate(year, month, day,hour, minute, second);
  }
  
  public void      set_bc_Date(short year, byte month, byte day, byte hour, byte minute, byte second)
   {
    backCompleteDate= new DMAeJAdsm_dsmDate(year, month, day, hour, minute, second);
  
  }
  
  public String      toString(){return toString("\r\n\t");}
  public String      toString(String sep)
  {
    return sep+"Java: qryRespFSData("+hashCode()+")" +sep+
           "stVersion:\t"+stVersion+sep+
           "fsName:\t\t"+fsName+sep+
           "fsType:\t\t"+fsType+sep+
           "occupancy:\t"+occupancy+sep+
           "capacity:\t"+capacity+sep+
           "backStartDate:\t"+backStartDate.toString()+sep+
           "backCompleteDate:\t"+backCompleteDate.toString()+
           "\r\n\n"+
           fsAttr.toString(sep);
  }
  
    
  public DMAeJAdsm_qryRespFSData()
  {
  // The byte version constant is widened to short here; set_stVersion can replace it later.
  stVersion = qryRespFSDataVersion;
  }
    



}
