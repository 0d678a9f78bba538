package com.ibm.mm.icmrm.tivoli;

/**
 *   Java representation of of the Structure returned by the TSM API.
 *   Used as returned data from backup query operations.
 *   Essentially this class represents a combination of
 *   object name, insertion date and backup query response data.
 *
 */



public final class DMAeJAdsm_qryARespBackupData
{


   static final String copyright =
      "Licensed Materials-Property of IBM \n" + 
      "IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" + 
      "(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n" + 
      "US Government Users Restricted Rights - \n" + 
      "Use, duplication or disclosure restricted by GSA ADP Schedule \n" + 
      "Contract with IBM Corporation\n"; 



   public static final byte qryARespBackupDataVersion = 1;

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
    * <p>object name.
    */
    DMAeJAdsm_dsmObjName objName;

 /**
    * <p>copyGroup.
    */
    int copyGroup;


   /**
    * <p>management class name (null terminated).
    */
    StringBuffer mcName = new StringBuffer(31);


   /**
    * <p>The owner.
    */
    StringBuffer owner = new StringBuffer(65);

 /**
    * <p>insertion date.
    */
    DMAeJAdsm_dsmDate insDate;

 /**
    * <p>The length of the object information.
    */
    short objInfolen;


  /**
    * <p>The object information.
    */
    StringBuffer objInfo = new StringBuffer(256);



  /**
   * getter method to <i>stVersion</i>.
   * @return short The structure is identified here by setting this field to the required version.
   */
  public short get_stVersion() { return stVersion; }

  /**
   * setter method to <i>stVersion</i>.
   * @param stVersion The structure is identified here by setting this field to the version.
   */
  public void	set_stVersion( short stVersion )
  {
    this.stVersion = stVersion;
  }




    /**
     * setter method to <i>mcName</i>.
     * @param mcName management class name.
     */
     public void set_mcName( String mcName )
     {
        // Insert then truncate replaces the contents. The capacity of 31 does not cap the length.
        // A null argument inserts "null" and then throws NullPointerException.
        this.mcName.insert(0,mcName);
        this.mcName.setLength(mcName.length());
     }


     /**
     * getter method to <i>mcName</i>.
     * @return String management class name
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
    // A fresh name object is built on each call. The constructor takes objType first, unlike this
    // method's parameter order.
    objName = new DMAeJAdsm_dsmObjName( objType, ll_name, hl_name, appObjectId);
  }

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
    // insDate is replaced with a new date object on each call. This method itself checks no
    // ranges.
    insDate = new DMAeJAdsm_dsmDate( year, month, day, hour, minute, second  );
 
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
        // insDate.toString() and objName.toString() are called directly, so this throws
        // NullPointerException until both set_insDate and set_objName have been called. The object
        // name block follows a blank line.
        return new StringBuffer()
               .append(separator)
               .append("Java: qryARespBackupData(")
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
               .append("insDate:\t")
               .append( insDate.toString() )
               .append(separator)
               .append("objInfolen:\t")
               .append(objInfolen)
               .append(separator)
               .append("objInfo:\t\t")
               .append(objInfo)
               .append("\r\n\n")
               .append( objName.toString(separator) )
               .toString();
     }

     /**
     * Sets object's data fields to supplied parameters
     * @param copyGroup copy group
     * @param mcName the management class within which object was backed up
     * @param owner
     * @param objInfolen
     * @param objInfo
     */
     public void set(int copyGroup, String mcName, String owner,    short objInfolen, String objInfo )
     {
       // objInfolen is stored as given and is not derived from objInfo. objName, insDate and
       // stVersion are left as they are. A null string stops the call with the earlier fields
       // already changed.
       set_mcName(mcName);
       set_owner(owner);
       set_objInfo(objInfo);
       this.objInfolen = objInfolen   ;
       this.copyGroup =  copyGroup;


     }

    /**
    * Contructor setting <i>stVersion</i> to qryARespBackupDataVersion.
    **/
    public DMAeJAdsm_qryARespBackupData(){
      // The literal 1 equals qryARespBackupDataVersion, so keep them equal if the constant
      // changes.
      stVersion = 1;
    }


}
