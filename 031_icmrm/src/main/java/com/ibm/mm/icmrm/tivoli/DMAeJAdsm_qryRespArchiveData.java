package com.ibm.mm.icmrm.tivoli;

/**
 *   Java representation of the Structure returned by the TSM API.
 *   Used as returned data from archive query operations.
 *   Essentially this class represents a combination of
 *   object name, dates and archive query response data.
 *
 */



public final class DMAeJAdsm_qryRespArchiveData
{

  static final String copyright =
      "Licensed Materials-Property of IBM \n" +
      "IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
      "(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n" +
      "US Government Users Restricted Rights - \n" +
      "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
      "Contract with IBM Corporation\n";


    /**
     * This is declared as a byte but the constructor stores it into the short stVersion. New
     * instances carry this version.
     */
    public static final byte qryRespArchiveDataVersion = 2;

  /**
   * <p>The structure is identified here by setting this field
   * to the version starting at 1.  This is useful when there
   * is a chance that we may later require a different set of
   * fields.  This way an application can support multiple
   * versions of the client at once - making the logic our
   * app goes through simpler.
   */
  short stVersion;

  /**
   * <p>object name
   */
  DMAeJAdsm_dsmObjName objName;

  /**
   * <p>copyGroup.
   */
  int copyGroup;


  /**
   * <p>management class name (null terminated).
   */
  StringBuffer  mcName = new StringBuffer(31);


  /**
   * <p>owner
   */
  StringBuffer owner = new StringBuffer(65);

  /**
   * <p>object id
   */
  long objId;

 /**
   * <p>reserved
   */
   long reserved;

  /**
   * <p>media class
   */
  byte mediaClass;

  /**
   * <p>insertion date
   */
  DMAeJAdsm_dsmDate insDate;

   /**
   * <p>expiration date
   */
  DMAeJAdsm_dsmDate expDate;

   /**
   * <p>description
   */
  StringBuffer  descr = new StringBuffer(256);

  /**
  * <p>object information length
  */
   short objInfolen;

  /**
  * <p>object information
  */
  StringBuffer  objInfo = new StringBuffer(256);

   /**
   * <p>order of restore.
   */
  DMAeJAdsm_dsUint160_t restoreOrderExt;

   /**
   * <p>estimated size of the object data
   */
  long sizeEstimate;

  /**
    * getter method to <i>stVersion</i>.
    * @return short The structure is identified here by setting this field to the required version.
    */
  public short get_stVersion() { return stVersion; }

  /**
   * setter method to <i>stVersion</i>.
   * @param stVersion The structure is identified here by setting this field to the version.
   */
  public void	set_stVersion( short stVersion ) { this.stVersion = stVersion; }

  /**
   * setter method to <i>objId</i>.
   * @param high high part of the unsigned 64 objId
   * @param low low part of the unsigned 64 objId
     */

  public void	set_objId( int high, int low)
  {
    // This rebuilds one 64-bit value from two 32-bit halves. low is masked so a negative int
    // counts as unsigned. Without the mask, high=1 and low=-1 would give 4294967295 instead of
    // 8589934591 (0x1FFFFFFFF). Using + gives the same result as | here because the halves do not
    // overlap. A high half with its top bit set yields a negative long.
    this.objId = ((long) high << 32) + ((long) low & 0xFFFFFFFFL) ;
  }

  /**
   * getter method to <i>objId</i>.
   * @return long the object id.
   */
  public long get_objId() { return objId; }


  /**
    * setter method to <i>reserved</i>.
     * @param high high part of the unsigned 64 object's reserved
     * @param low low part of the unsigned 64 object's reserved
      */

   public void	set_reserved( int high, int low)
   {
     // This uses the same high/low combination as set_objId.
     this.reserved = ((long) high << 32) + ((long) low & 0xFFFFFFFFL) ;
   }


  /**
   * setter method to <i>sizeEstimate</i>.
   * @param high high part of the unsigned 64 object's size estimate
   * @param low low part of the unsigned 64 object's size estimate
     */

  public void	set_sizeEstimate( int high, int low)
  {
    // This uses the same combination as set_objId. Estimates of 2^63 or more read back negative
    // from get_sizeEstimate.
    this.sizeEstimate = ((long) high << 32) + ((long) low & 0xFFFFFFFFL) ;
  }

  /**
   * getter method to <i>sizeEstimate</i>.
   * @return long estimated size of the object data.
   */
  public long get_sizeEstimate() { return sizeEstimate; }





  /**
   * setter method to <i>mcName</i>.
   * @param mcName management class name.
   */
  public void set_mcName( String mcName )
  {
    // Insert then truncate replaces the contents. The capacity of 31 does not cap the length. A
    // null name inserts "null" and then throws NullPointerException.
    this.mcName.insert(0,mcName);
    this.mcName.setLength(mcName.length());
  }


  /**
    * getter method to <i>mcName</i>.
    */
  public String get_mcName(){ return mcName.toString(); }



  /**
   * setter method to <i>owner</i>.
   * @param owner
   */
  public void set_owner( String  owner )
  {
    // This is the same replacement as set_mcName, with the same null behaviour.
    this.owner.insert(0,owner);
    this.owner.setLength(owner.length());
  }


 /**
   * getter method to <i>owner</i>.
   * @return String
   */
  public String get_owner(){ return owner.toString(); }

  /**
   * setter method to <i>descr</i>.
   * @param descr
   */
  public void set_descr( String  descr )
  {
    // This is the same replacement as set_mcName. The capacity of 256 is only an initial size.
    this.descr.insert(0,descr);
    this.descr.setLength(descr.length());
  }


 /**
   * getter method to <i>descr</i>.
   * @return String
   */
  public String get_descr(){ return descr.toString(); }


  /**
    * setter method to <i>objInfo</i>.
    * @param objInfo
    */
    public void set_objInfo( String  objInfo )
  {
     // This is the same replacement as set_mcName. objInfolen is not updated to match.
     this.objInfo.insert(0,objInfo);
     this.objInfo.setLength(objInfo.length());
  }


  /**
   * getter method to <i>objInfo</i>.
   * @return String
  */

   public String get_objInfo(){ return objInfo.toString(); }

  /**
   * setter method to <i>objName</i>.
   * @param ll_name the low level name of the
   * object. if the object's name is /tmp/dir1/file2
   * then the low level name is file2.
   * @param hl_name high level name of the object,
   * if it is a file then the high level name is
   * the full path. in the previous example the
   * high level name is /tmp/dir1/
   * @param appObjectId an identifier used by the application if needed.
   * this is how you can give this object your
   * own identifier .
   * @param objType object type
   */
  public void set_objName( String ll_name, String hl_name, String
    appObjectId, byte objType )
  {
    // A new name object is built on each call. The constructor takes objType first, unlike this
    // method's parameter order.
    objName = new DMAeJAdsm_dsmObjName( objType, ll_name, hl_name, appObjectId);
  }

  /**
    * getter method to <i>objName</i>.
    * @return DMAeJAdsm_dsmObjName
    */
  public DMAeJAdsm_dsmObjName get_objName(){ return objName; }

  /**
    * setter method to <i>insDate</i>.
    * @param year year
    * @param month month
    * @param day day
    * @param hour hour
    * @param minute minute
    * @param second second
    */
  public void set_insDate( short year, byte month, byte day, byte hour, byte minute, byte second)
  {
    // insDate is replaced with a new date object on each call. This method checks no ranges.
    insDate = new DMAeJAdsm_dsmDate( year, month, day, hour, minute, second  );

  }

  /**
    * getter method to <i>insDate</i>.
    * @return DMAeJAdsm_dsmDate
    */
  public DMAeJAdsm_dsmDate get_insDate(){ return insDate; }

  /**
    * setter method to <i>expDate</i>.
    * @param year year
    * @param month month
    * @param day day
    * @param hour hour
    * @param minute minute
    * @param second second
    */
  public void set_expDate( short year, byte month, byte day, byte hour, byte minute, byte second)
  {
    // expDate is replaced with a new date object on each call. This method checks no ranges.
    expDate = new DMAeJAdsm_dsmDate( year, month, day, hour, minute, second  );
  }


  /**
    * setter method to <i>restoreOrderExt</i>.
    * @param block1 first 32 bits of the restore order
    * @param block2 second 32 bits of the restore order
    * @param block3 third 32 bits of the restore order
    * @param block4 fourth 32 bits of the restore order
    * @param block5 fifth 32 bits of the restore order
    */
  public void	set_restoreOrderExt ( int block1, int block2, int block3, int block4, int block5 )
  {
     // The five blocks are passed through in this order to form the 160-bit restore order.
     this.restoreOrderExt = new DMAeJAdsm_dsUint160_t(block1, block2, block3, block4, block5);
  }



  /**
    * Returns the object's data fields.
    * used the same format as the TSM_API C struct.
    * @return String  formatted string of all object's fields
    **/
   public String toString(){
      // The default separator is CR LF followed by a tab.
      return toString("\r\n\t");
   }

  /**
    * Returns the object's data fields.
    * used the same format as the TSM_API C struct.
    * @param separator Used for formatting output between fields (e.g. \r\n\t )
    * @return String  formatted string of all object's fields
    **/
    public String toString(String separator){
        // This calls toString on insDate, expDate, restoreOrderExt and objName directly, so all
        // four must be set first or this throws NullPointerException. The object name block
        // follows sizeEstimate with no separator between them.
        return new StringBuffer()
               .append(separator)
               .append("Java: qryRespArchiveData(")
               .append(this.hashCode())
               .append(")")
               .append(separator)
               .append("stVersion:\t")
               .append(stVersion)
               .append(separator)
               .append("copyGroup:\t")
               .append(copyGroup)
               .append(separator)
               .append("mcName:\t\t")
               .append(mcName)
               .append(separator)
               .append("owner:\t\t")
               .append(owner)
               .append(separator)
               .append("objId:\t\t")
               .append(objId)
               .append(separator)
               .append("reserved:\t")
               .append(reserved)
               .append(separator)
               .append("mediaClass:\t")
               .append( mediaClass )
               .append(separator)
               .append("insDate:\t")
               .append( insDate.toString() )
               .append(separator)
               .append("expDate:\t")
               .append( expDate.toString() )
               .append(separator)
               .append("descr:\t\t")
               .append(descr)
               .append(separator)
               .append("objInfolen:\t")
               .append(objInfolen)
               .append(separator)
               .append("objInfo:\t")
               .append(objInfo)
               .append(separator)
               .append( restoreOrderExt.toString() )
               .append(separator)
               .append("sizeEstimate:\t")
               .append(sizeEstimate)
               .append( objName.toString(separator) )
               .toString();
     }

     /**
     * Sets object's data fields to supplied parameters
     * @param copyGroup copy group
     * @param mcName the management class within which object was archived
     * @param owner
     * @param objIdHigh high part of the object id
     * @param objIdLow low part of the object id
     * @param reservedHigh high part of reserved
     * @param reservedLow low part of reserved
     * @param mediaClass media class
     * @param descr description
     * @param objInfolen
     * @param objInfo
     * @param sizeEstimateHigh high part of the size estimate
     * @param sizeEstimateLow low part of the size estimate
     */
     public void set(int copyGroup,String mcName, String owner, int objIdHigh, int objIdLow,   int reservedHigh,int reservedLow,byte mediaClass,String descr,    short objInfolen, String objInfo, int sizeEstimateHigh,int sizeEstimateLow )
     {
       // This sets only the scalar and string fields, so objName, both dates and restoreOrderExt
       // need their own setters. objInfolen is taken as given, not from objInfo. A null string
       // stops the call with the earlier fields already changed.
       this.copyGroup = copyGroup;
       set_mcName(mcName);
       set_owner(owner);
       set_objId( objIdHigh, objIdLow );
       set_reserved( reservedHigh, reservedLow);
       this.mediaClass = mediaClass;
       set_descr(descr);
       this.objInfolen = objInfolen   ;
       set_objInfo(objInfo);
       set_sizeEstimate(sizeEstimateHigh,sizeEstimateLow);

     }

    /**
    * Contructor setting <i>stVersion</i> to qryRespArchiveDataVersion.
    **/
    public DMAeJAdsm_qryRespArchiveData()
    {
      // New instances carry version 2, while the backup response class starts at 1.
      stVersion = qryRespArchiveDataVersion;
    }


}
