package com.ibm.mm.icmrm.tivoli;

/**
 *   Parameters used on call to open a session to Tivoli Storage Manager server.
 *
 */


public class DMAeJAdsm_optStruct
{

   static final String copyright =
      "Licensed Materials-Property of IBM \n" + 
      "IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" + 
      "(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n" + 
      "US Government Users Restricted Rights - \n" + 
      "Use, duplication or disclosure restricted by GSA ADP Schedule \n" + 
      "Contract with IBM Corporation\n"; 
      // Version of this structure
      public static final short ApiSessInfoVersion = 1;

    /**
      * (dsmi_dir) user must know the APIs directory location and set
      * this variable accordingly.
      */

      private java.lang.StringBuffer dsmiDir = new java.lang.StringBuffer(1280);

  /**
    * (dsmi_config) path to TSM conf file
    */
    private java.lang.StringBuffer dsmiConfig = new java.lang.StringBuffer(1280);

    /**
      * (dsmi_config) TSM server name conf file
      */
    private java.lang.StringBuffer serverName = new java.lang.StringBuffer(65);

    /**
      * (dsmi_config) communication method = e.g.:tcpip or named_pipe
      */
    private short commMethod;

   /**
      * (dsmi_config) tsm server ip address or node name
      */
    private java.lang.StringBuffer serverAddress = new java.lang.StringBuffer(1025);

  /**
    * (dsmi_config) tsm node name
    */
    private java.lang.StringBuffer nodeName = new java.lang.StringBuffer(65);

    /**
      * (dsmi_config) tsm compression enable
      */
    private boolean compression;

    /**
      * (dsmi_config) send compressed data even if compression
      * increases the object size.
      */
    private boolean compressalways;

  /**
    * (dsmi_config) access mode
    */
    private boolean passwordAccess;


 /**
    * setter method to <i>dsmiDir</i>.
    * @param dsmiDir TSM API libaries and options files directory.
    */
    public void set_dsmiDir( String dsmiDir )
    {
       // This replaces the buffer contents by inserting the new text at the front and then
       // truncating to its length. For example, "/opt/old" given "/a" becomes "/a/opt/old" and
       // then "/a". The capacity of 1280 is only a starting size. A null argument inserts "null"
       // and then throws NullPointerException, leaving the buffer changed.
       this.dsmiDir.insert(0,dsmiDir);
       this.dsmiDir.setLength(dsmiDir.length());
    }

    /**
    * getter method to <i>dsmiDir</i>.
    * @return String TSM API libaries and options files directory.
    */
    public String get_dsmiDir(){ return dsmiDir.toString(); }


  /**
    * setter method to <i>dsmiConfig</i>.
    * @param dsmiConfig TSM API configuration filename. TSM API fails to connect to the
    * server without this. TSM uses the defaults curr (dsm.opt ) and userid if
    * none supplied.
    */
    public void set_dsmiConfig( String dsmiConfig )
    {
       // This is the same replacement as set_dsmiDir, with the same null and length behaviour.
       this.dsmiConfig.insert(0,dsmiConfig);
       this.dsmiConfig.setLength(dsmiConfig.length());
    }

    /**
    * getter method to <i>dsmiConfig</i>.
    * @return String TSM API configuration filename. TSM API fails to connect to the
    * server without this. TSM uses the defaults curr (dsm.opt ) and userid if
    * none supplied.
    */
    public String get_dsmiConfig(){ return dsmiConfig.toString(); }

    /**
    * setter method to <i>serverName</i>.
    * @param serverName server name from the configuration file. When the config file supports more than 
    * one server, this allows backup/restore request from specific server.
    */
    public void set_serverName( String serverName )
    {
       // This is the same replacement as set_dsmiDir. The capacity of 65 is only an initial size,
       // so longer names are not cut.
       this.serverName.insert(0,serverName);
       this.serverName.setLength(serverName.length());
    }

    /**
    * getter method to <i>serverName</i>.
    * @return String server name from the configuration file. When the config file supports more than 
    * one server, this allows backup/restore request from specific server.
    */
    public String get_serverName(){ return serverName.toString(); }

     /**
    * setter method to <i>serverAddress</i>.
    * @param serverAddress
    */
    public void set_serverAddress( String serverAddress )
    {
       // This is the same replacement as set_dsmiDir. The capacity of 1025 is only an initial
       // size.
       this.serverAddress.insert(0,serverAddress);
       this.serverAddress.setLength(serverAddress.length());
    }

    /**
    * getter method to <i>serverAddress</i>.
    * @return String
    */
    public String get_serverAddress(){ return serverAddress.toString(); }



   /**
      * setter method to <i>nodeName</i>.
      * @param nodeName tsm node name.
      */
    public void set_nodeName( String nodeName )
    {
      // This is the same replacement as set_dsmiDir. The capacity of 65 is only an initial size.
      this.nodeName.insert(0,nodeName);
      this.nodeName.setLength(nodeName.length());
    }

    /**
      * getter method to <i>nodeName</i>.
      * @return String
      */
    public String get_nodeName(){ return nodeName.toString(); }

   /**
     * Returns the object's data fields.
     * @param parameter Used for output prefix if any.
     * @return String  formatted string of all object's fields
     **/
    public String toString(String parameter){
      // The default separator puts each field on its own tab-indented line.
      return toString(parameter,"\n\t");
    }

   /**
     * Returns the object's data fields.
     * @param parameter Used for output prefix if any.
     * @param separator Used for formatting output between fields
     * @return String  formatted string of all object's fields
     **/
    public String toString(String parameter,String separator){
        // String fields are wrapped in single quotes so empty values and leading or trailing
        // spaces stay visible. commMethod and the three flags print bare.
        return new String(new StringBuffer()
               .append(separator)
               .append("Java: optStruct(")
               .append(this.hashCode())
               .append(") for (")
               .append(parameter)
               .append("):")
               .append(separator)
               .append("dsmiDir:\t")
               .append("'")
               .append(dsmiDir)
               .append("'")
               .append(separator)
               .append("dsmiConfig:\t")
               .append("'")
               .append(dsmiConfig)
               .append("'")
               .append(separator)
               .append("serverName:\t")
               .append("'")
               .append(serverName)
               .append("'")
               .append(separator)
               .append("commMethod:\t")
               .append(commMethod)
               .append(separator)
               .append("serverAddress:\t")
               .append("'")
               .append(serverAddress)
               .append("'")
               .append(separator)
               .append("nodeName:\t")
               .append("'")
               .append(nodeName)
               .append("'")
               .append(separator)
               .append("compression:\t")
               .append(compression)
               .append(separator)
               .append("compressalways:\t")
               .append(compressalways)
               .append(separator)
               .append("passwordAccess:\t")
               .append(passwordAccess)
               );
    }



    /**
      * Sets object's data fields to supplied parameters
      * @param dsmiDir TSM API libaries and options files directory.
      * @param dsmiConfig TSM API configuration filename.
      * @param serverName server name from the configuration file.
      * @param commMethod communication method.
      * @param serverAddress tsm server address.
      * @param nodeName tsm node name.
      * @param compression tsm compression enable.
      * @param compressalways send compressed even if larger.
      * @param passwordAccess access mode.
      */

  public void set(
                     String dsmiDir,
                     String dsmiConfig,
                     String serverName,
                     short  commMethod,
                     String serverAddress,
                     String nodeName,
                     boolean compression,
                     boolean compressalways,
                     boolean passwordAccess
                    )
  {
     // The string setters run first. If one throws on null, the strings before it are already
     // replaced, and commMethod and the three flags are not updated in this call.
     this.set_dsmiDir(dsmiDir);
     this.set_dsmiConfig(dsmiConfig);
     this.set_serverName(serverName);
     this.set_serverAddress(serverAddress);
     this.set_nodeName(nodeName);
     // These four fields have no separate setter or getter, so this method is the only place in
     // the class that writes them.
     this.commMethod     = commMethod ;
     this.compression    = compression ;
    this.compressalways = compressalways ;
     this.passwordAccess = passwordAccess;
  }


}
