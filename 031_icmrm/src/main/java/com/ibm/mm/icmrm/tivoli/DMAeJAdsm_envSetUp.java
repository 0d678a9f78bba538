package com.ibm.mm.icmrm.tivoli;

/**
 *   Java representation of SE_ENV.
 *   <p>
  * <PRE> 
  *     Environment Set-up structure.
  *     Contains all info that TSM APIs will require globally.
  *     The SE_APIENV_VERSION field MUST be set in the structure
  *     in order to inistialize the session.
  *  
  *     This structure should be set using the information in the file 
  *     dsmapifm.h. 
  *  
  *     DESCRIPTION of each field in DSM_ENVSETUP_T:
  *  
  *     SE_MSGOBJ              msgObj - Callback function from app,
  *                                    data is n/a at this time. Available for users.
  *     SE_APIENV_VERSION      stVersion - C struct. version num.
  *     SE_APICAST(DSMINFO_T)  pDsmInfo - DSMI environment info
  *     SE_EVENT_REG(DsmReg_t) reg_event_structure - not yet implemented
  *     PSZ                    pLogName - Path and name of the error log file for Api app
  *     PSZ                    pConfigFile - The API configuration file name/path
  *     DsUint16_t             argc - User command line argument count
  *     PSZ                    *argv - User command line argument vector
   * </PRE>
 */

public class DMAeJAdsm_envSetUp
{

   static final String copyright =
      "Licensed Materials-Property of IBM \n" + 
      "IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" + 
      "(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n" + 
      "US Government Users Restricted Rights - \n" + 
      "Use, duplication or disclosure restricted by GSA ADP Schedule \n" + 
      "Contract with IBM Corporation\n"; 

   /**
    * This is an instance constant, and nothing here copies it into stVersion. stVersion stays 0
    * until set_stVersion or set supplies a value, and the class notes say the version must be set
    * before a session can start.
    */
   public final short envSetUpVersion = 3;


   /**
    * DSM_ENVSETUP_T
    * typedef struct  
    * {
    *   DsmMsgObj_t            msgObj;                  // Callback function from app, data is n/a at this time.
    *   DsUint16_t             stVersion ;              // C struct. version num.
    *   DSMINFO_T              pDsmInfo ;               // DSMI environment info
    *   DsmReg_t               reg_event_structure ;
    *   PSZ                    pLogName ;               // The path and name of the error log file for API App.
    *   PSZ                    pConfigFile ;            // The API configuration file name/path
    *   DsUint16_t             argc ;
    *   PSZ                    *argv ;
    *    bool21_t               inclExclCaseSensitive ;  // Is INCLUDE/EXCLUDE case sensitive
    * } DSM_ENVSETUP_T ;
    */        

   /**
    * 	(SE_APIENV_VERSION) The C structure's version number.
    */
   public short stVersion ;              

   /**
    *    (SE_APICAST.pDsmInfo) DSMI root path. Directory where your TSM is installed.
    */
   public StringBuffer dsmiDir = new StringBuffer(1280);

   /**
    *   (SE_APICAST.pDsmInfo) Configuration file.
    */
   public StringBuffer dsmiConfig = new StringBuffer(1280);

   /**
    *   (SE_APICAST.pDsmInfo) Error log file.
    */
   public StringBuffer dsmiLog = new StringBuffer(1280);

   /**
    *   (SE_APICAST.argv) User command line argument vector
    */
   public byte [][] argv ;

   /**
    *   (pLogName) Error log file. Target of all error logging by the API APP.
    */
   public StringBuffer logName = new StringBuffer(1025);

   /**
    *   Is INCLUDE/EXCLUDE case sensitive
    */
   public boolean inclExclCaseSensitive;

    /**
     * setter method to <i>stVersion</i>.
     * @param stVersion SE_APIENV_VERSION.
     */
    public void set_stVersion( short stVersion ){ this.stVersion = stVersion; }

    /**
     * getter method to <i>stVersion</i>.
     * @return short (SE_APIENV_VERSION) The C structure's version number.
     */
    public short get_stVersion(){ return stVersion; }
    	

    /**
     * setter method to <i>dsmiDir</i>.
     * @param dsmiDir (SE_APICAST.pDsmInfo) DSMI root path. Directory where your TSM is installed.
     */
    public void set_dsmiDir( String dsmiDir ){
      // The new text goes in front of the old contents, then the buffer is cut to the new length,
      // so only the new value remains. For example, a buffer holding "abcdef" given "xy" becomes
      // "xyabcdef" after insert and "xy" after setLength(2). An empty argument empties the buffer.
      // The 1280 given at construction is only the starting capacity, so longer paths are kept
      // whole. A null argument inserts the text "null" and then throws NullPointerException from
      // length(), leaving the buffer changed.
      this.dsmiDir.insert(0,dsmiDir );
      this.dsmiDir.setLength(dsmiDir.length());
    }

    /**
     * getter method to <i>dsmiDir</i>.
     * @return String (SE_APICAST.pDsmInfo) DSMI root path. Directory where your TSM is installed.
     */
    public String get_dsmiDir(){ return dsmiDir.toString(); }

    /**
     * setter method to <i>dsmiConfig</i>.
     * @param dsmiConfig (SE_APICAST.pDsmInfo) Configuration file.
     */
    public void set_dsmiConfig( String dsmiConfig ){ 
      
      // This uses the same insert-then-truncate replacement as set_dsmiDir, with the same null and
      // length behaviour.
      this.dsmiConfig.insert(0,dsmiConfig );
      this.dsmiConfig.setLength(dsmiConfig.length());
    }

    /**
     * getter method to <i>dsmiConfig</i>.
     * @return String (SE_APICAST.pDsmInfo) Configuration file.
     */
    public String get_dsmiConfig(){ return dsmiConfig.toString(); }

    /**
     * setter method to <i>dsmiLog</i>.
     * @param dsmiLog  (SE_APICAST.pDsmInfo) Error log file.
     */
    public void set_dsmiLog( String dsmiLog ){ 
    	
      // This uses the same replacement as set_dsmiDir, with the same null and length behaviour.
      this.dsmiLog.insert(0,dsmiLog );
      this.dsmiLog.setLength(dsmiLog.length());
    }

    /**
     * getter method to <i>dsmiLog</i>.
     * @return String (SE_APICAST.pDsmInfo) Error log file.
     */
    public String get_dsmiLog(){ return dsmiLog.toString(); }

    /**
     * setter method to <i>argv</i>.
     * @param argv (SE_APICAST.argv) User command line argument vector
     */
    public void set_argv( byte [][] argv ){
       
      // The caller's array reference itself is kept, so later changes to the array or its rows
      // show through this object.
      this.argv = argv ;
      
    }


    /**
     * getter method to <i>argv</i>.
     * @return byte [][] (SE_APICAST.argv) User command line argument vector
     */
    public byte [][] get_argv( ){ return argv ; }

    /**
     * setter method to <i>logName</i>.
     * @param logName (pLogName) Error log file. Target of all error logging by the API app.
    */
    public void set_logName( String logName ){ 
     
     // This uses the same replacement as set_dsmiDir. The initial 1025 is only a starting
     // capacity, not a limit.
     this.logName.insert(0,logName );
     this.logName.setLength(logName.length());
    }

    /**
     * getter method to <i>logName</i>.
     * @return String (pLogName) Error log file. Target of all error logging by the API app.
     */
    public String get_logName(){ return logName.toString(); }

    /**
     * setter method to <i>inclExclCaseSensitive</i>.
     * @param inclExclCaseSensitive Is INCLUDE/EXCLUDE case sensitive
     */
    public void set_inclExclCaseSensitive( boolean inclExclCaseSensitive ) { this.inclExclCaseSensitive = inclExclCaseSensitive ; }
    
    /**
     * getter method to <i>boolean DMAeJAdsm_envSetUp.inclExclCaseSensitive<i>.
     * @return true if case sensitive.
     */
    public boolean get_inclExclCaseSensitive( ) {return inclExclCaseSensitive ; }

    /**
     * Returns the object's data fields. 
     * Using equivalent format as used by dsmapifm::dsmQueryEnv()
     * @param prefix Used as text prefix for output of all fields, but the leading 'SE_APICIM'.
     * @return String  formatted string of all object's fields
     **/
    public String toString( String prefix ){
      // The default separator puts each field on its own tab-indented line.
      return toString(prefix,"\n\t");
    }

    /**
     * Returns the object's data fields. 
     * Using equivalent format as used by dsmapifm::dsmQueryEnv()
     * @param prefix Used as text prefix for output of all fields, but the leading 'SE_APICIM'.
     * @param separator Used for formatting output between fields
     * @return String  formatted string of all object's fields
     **/
    public String toString( String prefix, String separator ){
        // hashCode tells instances apart in log output. The StringBuffer fields are appended by
        // their text. argv is appended as an object, so its array type and identity hash print
        // rather than its bytes, and a null argv prints "null".
        return new String(new StringBuffer()
               .append(separator)
               .append("Java: envSetUp(")
               .append(this.hashCode())
               .append(") for (")          
               .append(prefix)
               .append("):")                   
               .append(separator)
               .append("stVersion:\t")          
               .append(stVersion)
               .append(separator)
               .append("dsmiDir:\t")            
               .append(dsmiDir)
               .append(separator)
               .append("dsmiConfig:\t")         
               .append(dsmiConfig)
               .append(separator)
               .append("dsmiLog:\t")            
               .append(dsmiLog)
               .append(separator)
               .append("argv:\t")            
               .append(argv)
               .append(separator)
               .append("logName:\t")            
               .append(logName)
               .append(separator)
               .append("inclExclCaseSensitive:\t")            
               .append(inclExclCaseSensitive)
               );
     }

    /**
    * Sets object's data fields to supplied parameters 
    * @param stVersion SE_APIENV_VERSION.
    * @param dsmiDir (SE_APICAST.pDsmInfo) DSMI root path. Directory where your TSM is installed.
    * @param dsmiConfig (SE_APICAST.pDsmInfo) Configuration file.
    * @param dsmiLog (SE_APICAST.pDsmInfo) Error log file.
    * @param argv (SE_APICAST.argv) User command line argument vector
    * @param logname (pLogName) Error log file. Target of all error logging by the API app.
    * @param inclExclCaseSensitive Is INCLUDE/EXCLUDE case sensitive
    */

     public void set(  short stVersion, 
                       String dsmiDir, 
                       String dsmiConfig,
                       String dsmiLog ,
                       byte [][] argv,
                       String logname,
                       boolean inclExclCaseSensitive )
     {
      // Fields are set one by one in this order. If a string setter throws on null, the fields
      // before it already hold their new values and those after it keep their old ones.
      set_stVersion( stVersion );
      set_dsmiDir(dsmiDir);
      set_dsmiConfig(dsmiConfig);
      set_dsmiLog( dsmiLog );
      set_argv(argv);
      set_logName(logname);
      set_inclExclCaseSensitive( inclExclCaseSensitive );
    
     }

}
