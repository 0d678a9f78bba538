/*
 * Holds a detailed management class query response: the name and description plus an archive copy
 * group and a backup copy group. Each group is built as a new object from separate values by its
 * own setter. toString joins the header and both group texts, so both groups must be set before it
 * is called.
 */
package com.ibm.mm.icmrm.tivoli;

public final class DMAeJAdsm_qryRespMCDetailData {

  static final String copyright =
"Licensed Materials-Property of IBM \n" +
"IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
"(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n" +
"US Government Users Restricted Rights - \n" +
"Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
"Contract with IBM Corporation\n";
  
  // structure version
  public final static byte qryRespMCDetailDataVersion = 0x01; 



  short    stVersion;
  DMAeJAdsm_dsmObjName objNane;
  StringBuffer mcName = new StringBuffer(31);
  StringBuffer mcDesc = new StringBuffer(256);
  DMAeJAdsm_archDetailCG archDet;
  DMAeJAdsm_backupDetailCG backupDet;


  public short       get_stVersion(){return stVersion;}
  public void        set_stVersion(short value){stVersion = value;}
  
  /**
   * The front insert followed by setLength keeps only the new text; for example a buffer holding
   * "STANDARD" set to "ARC" becomes "ARCSTANDARD" and then "ARC".
   */
  public void        set_mcName(String str){ mcName.insert(0, str); mcName.setLength(str.length()); }
  public String      get_mcName(){ return mcName.toString();}
  
  public void        set_mcDesc(String str){ mcDesc.insert(0, str); mcDesc.setLength(str.length()); }
  public String      get_mcDesc(){ return mcDesc.toString();}
  

    public void            set(String mcName,String mcDesc) 
    {
      set_mcName (mcName);  
      set_mcDesc  (mcDesc);
    }

    public void           set_ad_CG(String cgName, short minDaysSinceAccess,short minDaysSinceBack,byte copyId,byte isCoyGroupAdsm,String copyGroupAdsm)
    {
      this.archDet= new  DMAeJAdsm_archDetailCG(cgName, minDaysSinceAccess, minDaysSinceBack, copyId, isCoyGroupAdsm, copyGroupAdsm);
    }

    /**
     * Every call replaces the backup group with a new object built from the nine values in the
     * order given.
     */
    public void           set_bd_CG(String cgName, short verExist, short verDelete,short retExtra,short retOnly,short davId, byte isAttrMustExist,byte isCoyGroupAdsm, String copyGroupAdsm)
    {
      this.backupDet= new  DMAeJAdsm_backupDetailCG(cgName, verExist, verDelete, retExtra,retOnly,davId,isAttrMustExist,isCoyGroupAdsm, copyGroupAdsm);
    }

    public String      toString(){return toString("\r\n\t");}
    public String      toString(String sep)
    {
    // The buffer starts empty with room for 512 characters, so inserting at position 0 acts like a
    // first append and the two group texts follow the header.
    StringBuffer all = new StringBuffer(128*4);
    all.insert(0,sep+"Java: qryRespMCDetailData("+hashCode()+")" +sep+
         "stVersion:\t"+stVersion+sep+
         "mcName:\t\t"+mcName+sep+
         "mcDesc:\t\t"+mcDesc+
         "\r\n\n");  
    all.append(this.archDet.toString(sep));
    all.append(this.backupDet.toString(sep));
    return all.toString();     
    }  
      
  public DMAeJAdsm_qryRespMCDetailData()
  {
  stVersion = qryRespMCDetailDataVersion;
  }

  

}
