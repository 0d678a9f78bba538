/*
 * Holds one management class query response: a name and a description kept in reusable buffers,
 * with a version number set by the constructor and printed by toString.
 */
package com.ibm.mm.icmrm.tivoli;

public final class DMAeJAdsm_qryRespMCData {

  static final String copyright =
"Licensed Materials-Property of IBM \n" +
"IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
"(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n" +
"US Government Users Restricted Rights - \n" +
"Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
"Contract with IBM Corporation\n";
  
  // structure version
  public final static byte qryRespMCDataVersion = 0x01; 



  short    stVersion;
  DMAeJAdsm_dsmObjName objNane;
  /**
   * The capacity given is only a starting size; longer names are still stored.
   */
  StringBuffer mcName = new StringBuffer(31);
  StringBuffer mcDesc = new StringBuffer(256);


  public short       get_stVersion(){return stVersion;}
  public void        set_stVersion(short value){stVersion = value;}
  
  /**
   * Inserting the new text at the front and cutting to its length leaves only the new text, so
   * repeated calls overwrite rather than append.
   */
  public void        set_mcName(String str){ mcName.insert(0, str); mcName.setLength(str.length()); }
  public String      get_mcName(){ return mcName.toString();}
  
  public void        set_mcDesc(String str){ mcDesc.insert(0, str); mcDesc.setLength(str.length()); }
  public String      get_mcDesc(){ return mcDesc.toString();}


    /**
     * Sets the name before the description; each call overwrites any earlier value.
     */
    public void            set(String mcName,String mcDesc) 
    {
      set_mcName (mcName);  
      set_mcDesc  (mcDesc);
    }

    
    public String      toString(){return toString("\r\n\t");}
    public String      toString(String sep)
    {
  return sep+"Java: qryRespMCData("+hashCode()+")" +sep+
     "stVersion:\t"+stVersion+sep+
     "mcName:\t\t"+mcName+sep+
     "mcDesc:\t\t"+mcDesc;
  }
    
    public DMAeJAdsm_qryRespMCData()
  {
  stVersion = qryRespMCDataVersion;
  }
    

}
