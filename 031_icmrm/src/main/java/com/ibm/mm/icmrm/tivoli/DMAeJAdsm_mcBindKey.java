package com.ibm.mm.icmrm.tivoli;

/**
 *   Java representation of DSM_API_MCBINDKEY.
 * <p>
 * <PRE>
 * This is the structure that holds all the parameters required by TSM
 * for the dsmBindMC() call to bind management class and objects.
 *  
 * This structure should be set using the information in the file
 * dsmapifm.h using these values:
 * 
 * MC_BIND_CONTROL_BACKUP
 * 
 * MC_BIND_CONTROL_ARCHIVE
 * 
 * DSM_UNLIMITED_VERSIONS
 * 
 * DSM_UNLIMITED_RETENTION
 * 
 * DSM_RET_BACKUP_FIRST_CREATE
 * 
 * </PRE>
 */

public final class DMAeJAdsm_mcBindKey
{


   static final String copyright =
      "Licensed Materials-Property of IBM \n" + 
      "IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" + 
      "(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n" + 
      "US Government Users Restricted Rights - \n" + 
      "Use, duplication or disclosure restricted by GSA ADP Schedule \n" + 
      "Contract with IBM Corporation\n"; 

   /**
    * This constant is static and shared by the no-argument constructor, set_stVersion() and the
    * five-argument set. Changing it changes the version all of them write.
    */
   public static final  short mcBindKeyVersion = 1;

   /**
    * <p>The structure is identified here by setting this field
    * to the version starting at 1.  This is useful when there 
    * is a chance that we may later require a different set of 
    * fields.  This way an application can support multiple 
    * versions of the client at once - making the logic our 
    * app goes through simpler.               
    */
    private short stVersion;                  

   /**
    * <p>The name of the mangement class.               
    */
    private StringBuffer mcName = new	StringBuffer(31);                  

   /**
    * <p>Is there a backup copy group in the mangement class.               
    */
    private boolean backup_cg_exists;                    

   /**
    * <p>Is there an archive copy group in the mangement class.               
    */
    private boolean archive_cg_exists;                   

  /**
    * <p>Backup Copygroup copy destination.               
    */
    private StringBuffer backup_copy_dest = new	StringBuffer(31);                      

   /**
    * <p>Archive Copygroup copy destination.               
    */
    private StringBuffer archive_copy_dest = new	StringBuffer(31);                      

   /**
    * Sets <i>stVersion</i> to mcBindKeyVersion.
    */
   public void set_stVersion()
   { 
     // This resets the version to the class constant rather than to a caller value. Use
     // set_stVersion(short) to write any other version.
     this.stVersion = mcBindKeyVersion; 
   }

   /**
    * setter method to <i>stVersion</i>.
    * @param stVersion The structure is identified here by setting this field to the version starting at 1.
    */
   public void set_stVersion( short stVersion )
   { 
     // There is no range check, so any short, including 0 or a negative value, is stored as given.
     this.stVersion = stVersion; 
   }

   /**
    * getter method to <i>stVersion</i>.
    * @return short the structure version.
    */
   public short get_stVersion(){ return stVersion; }


   /**
    * setter method to <i>backup_cg_exists</i>.
    * @param backup_cg_exists True if there is a backup copygroup in the mc.
    */
   public void set_backup_cg_exists( boolean backup_cg_exists)
   { 
     this.backup_cg_exists = backup_cg_exists; 
   }

   /**
    * getter method to <i>backup_cg_exists</i>.
    * @return boolean True if there is a backup copygroup in the mc.
    */
   public boolean get_backup_cg_exists(){ return backup_cg_exists; }


   /**
    * setter method to <i>archive_cg_exists</i>.
     * @param archive_cg_exists True if there is a archive copygroup in the mc.
    */
   public void set_archive_cg_exists( boolean archive_cg_exists )
   { 
     this.archive_cg_exists = archive_cg_exists; 
   }

   /**
    * getter method to <i>archive_cg_exists</i>.
    * @return boolean <i>archive_cg_exists</i>
    */
   public boolean get_archive_cg_exists(){ return archive_cg_exists; }


    /**
    * setter method to <i>mcName</i>.
    * @param mcName management class name up to 31 characters
    */
    public void set_mcName( String mcName )
    {
       // This replaces the contents: the new text goes in front, then the buffer is cut to its
       // length. For example, "OLDNAME" given "MC1" becomes "MC1OLDNAME" and then "MC1". The
       // capacity of 31 is not a limit, so longer names are kept whole. A null name inserts "null"
       // and then throws NullPointerException.
       this.mcName.insert(0,mcName);
       this.mcName.setLength(mcName.length());
    }

    /**
    * getter method to <i>mcName</i>.
    * @return String management class name
    */
    public String get_mcName(){ return mcName.toString(); }


    /**
    * setter method to <i>backup_copy_dest</i>.
    * @param backup_copy_dest backup copy destination max 31 characters
    */
    public void set_backup_copy_dest( String backup_copy_dest )
    {
       // This is the same replacement as set_mcName, with the same length and null behaviour.
       this.backup_copy_dest.insert(0,backup_copy_dest);
       this.backup_copy_dest.setLength(backup_copy_dest.length());
    }

    /**
    * getter method to <i>backup_copy_dest</i>.
    * @return String 
    */
    public String get_backup_copy_dest(){ return backup_copy_dest.toString(); }


    /**
    * setter method to <i>archive_copy_dest</i>.
    * @param archive_copy_dest archive copy destination max 31 characters
    */
    public void set_archive_copy_dest( String archive_copy_dest )
    {
       // This is the same replacement as set_mcName, with the same length and null behaviour.
       this.archive_copy_dest.insert(0,archive_copy_dest);
       this.archive_copy_dest.setLength(archive_copy_dest.length());
    }

    /**
    * getter method to <i>archive_copy_dest</i>.
    * @return String 
    */
    public String get_archive_copy_dest(){ return archive_copy_dest.toString(); }


   /**
    * Returns the object's data fields.        
    * @return String  formatted string of all object's fields
    **/
    public String toString(){
      // The default separator puts each field on its own tab-indented line.
      return toString("\n\t");
    }

   /**
    * Returns the object's data fields. 
    * @param separator Used for formatting output between fields
    * @return String  formatted string of all object's fields
    **/
    public String toString(String separator){
        // The getters return the same text the buffers hold, so this output matches the get_
        // values. hashCode tells instances apart.
        return new String(new StringBuffer()
               .append(separator)
               .append("Java: mcBindKey(")     
               .append(this.hashCode())
               .append(")")                   
               .append(separator)
               .append("stVersion:\t")          
               .append(stVersion)
               .append(separator)
               .append("mcName:\t\t")            
               .append(get_mcName())
               .append(separator)
               .append("back_cg_ex:\t")            
               .append(backup_cg_exists)
               .append(separator)
               .append("arch_cg_ex:\t")            
               .append(archive_cg_exists)
               .append(separator)
               .append("back_cp_dest:\t")            
               .append(get_backup_copy_dest())
               .append(separator)
               .append("arch_cp_dest:\t")            
               .append(get_archive_copy_dest())
               );
     }


    /**
    * Sets object's data fields to supplied parameters 
    * @param stVersion  structure version.
    * @param mcName management class name.
    * @param backup_cg_exists True if there is a backup copygroup in the mc.
    * @param archive_cg_exists True if there is a archive copygroup in the mc.
    * @param backup_copy_dest Default destination for backup objects
    * @param archive_copy_dest Default destination for archive objects
    */
    public void set(short stVersion,String mcName,boolean backup_cg_exists,boolean archive_cg_exists, String backup_copy_dest, String archive_copy_dest )
    {
		// stVersion is written directly, then the string setters follow in order. A null string
		// stops the call with the earlier fields already changed.
		this.stVersion          = stVersion;
		set_mcName(mcName)                 ;  
		set_backup_cg_exists(backup_cg_exists)  ; 
		set_archive_cg_exists(archive_cg_exists) ;
		set_backup_copy_dest(backup_copy_dest) ;
		set_archive_copy_dest(archive_copy_dest) ;
  
    }

    /**
    * Sets object's data fields to supplied parameters 
    * using a stVersion = mcBindKeyVersion 
    * @param mcName management class name 31 characters max
    * @param backup_cg_exists True if there is a backup copygroup in the mc.
    * @param archive_cg_exists True if there is a archive copygroup in the mc.
    * @param backup_copy_dest Default destination for backup objects.
    * @param archive_copy_dest Default destination for archive objects. 
    */
    public void set(String mcName,boolean backup_cg_exists,boolean archive_cg_exists, String backup_copy_dest, String archive_copy_dest )
    {
		// This delegates with the class version, so both set forms share one assignment order.
		this.set(mcBindKeyVersion, mcName, backup_cg_exists,archive_cg_exists,backup_copy_dest,archive_copy_dest)
      ;    
    }

   /**
    * Constructor setting <i>stVersion</i> to mcBindKeyVersion.
    **/
    public DMAeJAdsm_mcBindKey(){
      // The other fields stay at their defaults: the name and both destinations are empty, and
      // both copy group flags are false.
      stVersion = mcBindKeyVersion;
    }

   /**
    * Setting all parameters in the constructor call.
    * @param stVersion  structure version.
    * @param mcName management class name.
    * @param backup_cg_exists True if there is a backup copygroup in the mc.
    * @param archive_cg_exists True if there is a archive copygroup in the mc.
    * @param backup_copy_dest Default destination for backup objects
    * @param archive_copy_dest Default destination for archive objects
    */
     public DMAeJAdsm_mcBindKey(
          short stVersion,
          String mcName,
          boolean backup_cg_exists,
          boolean archive_cg_exists,
          String backup_copy_dest,
          String archive_copy_dest
          )
     {
		// This makes the same assignments in the same order as set(short, ...), so keep the two in
		// step when a field is added.
		this.stVersion          = stVersion;
		set_mcName(mcName)                 ;  
		set_backup_cg_exists(backup_cg_exists)  ; 
		set_archive_cg_exists(archive_cg_exists) ;
		set_backup_copy_dest(backup_copy_dest) ;
		set_archive_copy_dest(archive_copy_dest) ;
  
     }


}
