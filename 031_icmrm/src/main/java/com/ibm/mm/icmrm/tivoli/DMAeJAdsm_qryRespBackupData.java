/*
 * Holds one backup query response as plain Java fields, filled piecemeal through setters and
 * printed for logging. The bulk set call stores the scalar values and rebuilds each 64-bit number
 * from two 32-bit halves. The object name, the two dates and the restore order are each built as a
 * new helper object by their own setter. All four helpers must be set before toString is called,
 * since it calls toString on each of them; the version field starts at the class constant and can
 * be overridden.
 */
package com.ibm.mm.icmrm.tivoli;

public final class DMAeJAdsm_qryRespBackupData {

  static final String copyright =
"Licensed Materials-Property of IBM \n" +
"IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
"(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n" +
"US Government Users Restricted Rights - \n" +
"Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
"Contract with IBM Corporation\n";
  
   // structure version
  public final static byte qryRespBackupDataVersion = 0x02; 



  // ////////////////////////////////////////////////////////////////////////////
  // variables
  // ////////////////////////////////////////////////////////////////////////////

  short    stVersion;

  DMAeJAdsm_dsmObjName objName;

  int         copyGroup;

  /**
   * The constructor argument is only the starting capacity of the buffer, not a limit, so longer
   * strings still fit.
   */
  StringBuffer mcName = new StringBuffer(32-1);
  StringBuffer owner = new StringBuffer(66-1);
  long        objId;//DMAeJAdsm_dsUint64_t in DMAeJAdsm_dsmQueryResp (Java does not have unsigned long)
  long        reserved;//DMAeJAdsm_dsUint64_t in DMAeJAdsm_dsmQueryResp (Java does not have unsigned long)
  byte        mediaClass;
  byte        objState;

  DMAeJAdsm_dsmDate insDate;
  DMAeJAdsm_dsmDate expDate;

  /**
   * Stored exactly as passed to set and not recomputed from objInfo, so the two values can
   * disagree.
   */
  short       objInfolen;
  StringBuffer objInfo = new StringBuffer(256);

  DMAeJAdsm_dsUint160_t restoreOrderExt;
    
  long        sizeEstimate;//DMAeJAdsm_dsUint64_t in DMAeJAdsm_dsmQueryResp (Java does not have unsigned long)


  public short  get_stVersion() { return stVersion;}
  public void   set_stVersion(short value){stVersion = value;}
  public int  get_copyGroup() { return copyGroup;}
  /**
   * The low word is masked to an unsigned value before adding, so a negative low half does not
   * borrow from the high half; for example hi 1 and lo -1 give 0x1FFFFFFFF, that is 8589934591,
   * where without the mask the sum would be 0xFFFFFFFF.
   */
  public void   set_objId(int hi, int lo){objId = ((long)hi << 32) + (lo & 0xFFFFFFFFL);}
  public void   set_reserved(int hi, int lo){reserved = ((long)hi << 32) + (lo & 0xFFFFFFFFL);}
  public void   set_sizeEstimate(int hi, int lo){sizeEstimate = ((long)hi << 32) + (lo & 0xFFFFFFFFL);}
  /**
   * The new text is put in front of the old contents and the buffer is then cut to the new text's
   * length, so only the new text remains; for example "abc" followed by "xy" gives "xyabc", which
   * is cut to "xy".
   */
  public void   set_mcName(String str){ mcName.insert(0, str); mcName.setLength(str.length()); }
  public String get_mcName(){ return mcName.toString();}
  public void   set_owner(String str){ owner.insert(0, str);owner.setLength(str.length());}
  public String get_owner(){ return owner.toString();}
  public void   set_objInfo(String str){objInfo.insert(0, str);objInfo.setLength(str.length());}
  public String get_objInfo(){return objInfo.toString();}

  public void              set_objName(String hli, String llName, String objName, byte objType)
  {
    this.objName = new DMAeJAdsm_dsmObjName(objType, hli, llName, objName);
  }
  public DMAeJAdsm_dsmObjName get_objName(){return objName;}
  
  public void              set_insDate(short year, byte month, byte day, byte hour, byte minute, byte second)
   {
    insDate =  new DMAeJAdsm_dsmDate(year, month, day,hour, minute, second);
  }
  
  public void              set_expDate(short year, byte month, byte day, byte hour, byte minute, byte second)
   {
    expDate= new DMAeJAdsm_dsmDate(year, month, day, hour, minute, second);
  
  }
  
  public void              set_restoreOrderExt(int a, int b, int c, int d, int e)
  {
    this.restoreOrderExt = new DMAeJAdsm_dsUint160_t(a, b, c, d, e);
  }
  

  public String      toString(){return toString("\r\n\t");}
  public String      toString(String sep)
  {
    return sep+"Java: qryRespBackupData("+hashCode()+")" +sep+
           "stVersion:\t"+stVersion+sep+
           "copyGroup:\t"+copyGroup+sep+
           "mcName:\t\t"+mcName+sep+
           "owner:\t\t"+owner+sep+
           "objId:\t\t"+objId+sep+
           "reserved:\t"+reserved+sep+
           "mediaClass:\t"+mediaClass+sep+
           "objState:\t"+objState+sep+
           "insDate:\t"+insDate.toString()+sep+
           "expDate:\t"+expDate.toString()+sep+
           "objInfolen:\t"+objInfolen+sep+
           "objInfo:\t"+objInfo+sep+
           ""+restoreOrderExt.toString()+sep+
           "sizeEstimate:\t"+sizeEstimate+
           "\r\n\n"
           + objName.toString(sep);

    }

  /**
   * Fills every scalar field at once; copyGroup, mediaClass, objState and objInfolen have no other
   * setter here, and the three 64-bit values arrive as high and low halves.
   */
  public void            set(int copyGroup, String mcName,String owner, int highId, int lowId, int highRes, int lowRes,
                               byte mediaClass, byte objState, short objInfolen, String objInfo, int sizeHigh, int sizeLow) 
  {
    this.copyGroup  =  copyGroup;  
    set_mcName (mcName);  
    set_owner  (owner);
    set_objId(highId,lowId);
    set_reserved(highRes,lowRes);
    this.mediaClass =  mediaClass;
    this.objState   =  objState;
    this.objInfolen =  objInfolen;
    set_objInfo   (objInfo);
    set_sizeEstimate(sizeHigh, sizeLow);
  }

  public DMAeJAdsm_qryRespBackupData()
  {
  stVersion = qryRespBackupDataVersion;


  }
    
  public long get_objId(){return objId;}
  public long get_sizeEstimate(){return sizeEstimate;}
}
