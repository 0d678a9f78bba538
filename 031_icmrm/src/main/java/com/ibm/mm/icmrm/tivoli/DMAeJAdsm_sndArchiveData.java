package com.ibm.mm.icmrm.tivoli;

/**
  * This class is derived from the corresponding C structure
  * dsmSndArchiveData.<br>
  * This structure is used in the Java API for
  * dsmSendObj, and dsmSendPartialObj calls <BR>
  * @see com.ibm.mm.icmrm.tivoli.DMAeJAdsm_sendObj
  * @see com.ibm.mm.icmrm.tivoli.DMAeJAdsm_sendPartialData
  */
public class DMAeJAdsm_sndArchiveData {
  
  static final String copyright =
"Licensed Materials-Property of IBM \n" +
"IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
"(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n" +
"US Government Users Restricted Rights - \n" +
"Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
"Contract with IBM Corporation\n";
  

  // structure version
  public final static short sndArchiveDataVersion = 0x01; 



  private short           stVersion;

  private String          descr;

  /**
   * Resets the version to sndArchiveDataVersion.
   */
  public void      set_stVersion(){stVersion = sndArchiveDataVersion;}
  public void      set_stVersion(short stVersion){this.stVersion = stVersion;}
  public  short    get_stVersion(){return stVersion;}

  public void      set_descr(String descr){this.descr = descr;}
  public  String   get_descr(){return descr;}

// see the IBM API Programmers Guide and Reference:
  public void      set(short stVersion, String descr)
  {
    this.stVersion = stVersion;
    this.descr = descr;
  }

  /**
   * descr is kept as passed, including null.
   */
  public DMAeJAdsm_sndArchiveData(String descr)
  {
    this.stVersion = sndArchiveDataVersion;
    this.descr = descr;
  }

  /**
   * Starts with an empty description rather than null.
   */
  public DMAeJAdsm_sndArchiveData()
  {
    this.stVersion = sndArchiveDataVersion;
    this.descr = "";
  }
  
  
  /**
   * Takes the version as passed; the other constructors always use sndArchiveDataVersion.
   */
  public DMAeJAdsm_sndArchiveData(short stVersion, String descr)
  {
    this.stVersion = stVersion;
    this.descr = descr;
  }


}
