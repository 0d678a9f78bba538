package com.ibm.mm.icmrm.tivoli;

/**
 * This class is a class wrapper of the dsmQueryBuff C structure
 * <pre>
 * - each query data type is an inner class representation of the dsmQueryBuff C union
 * - only the data object selected by queryType is used
 * </pre>
 */
public final class DMAeJAdsm_dsmQueryBuff {

    /**
	 * @J2gen
	 * Copyright information for javadoc
	 */
      static final String copyright =
      		"Licensed Materials-Property of Example Vendor \nContent Manager for Multiplatforms V8.1  (program number 5724-B19) \n(c ) Copyright Example Vendor 1994, 2002. All Rights Reserved. \nUS Government Users Restricted Rights - \nUse, duplication or disclosure restricted by GSA ADP Schedule \nContract with Example Vendor\n";

    /**
     * @J2gen
     * qtArchive: TSM query operation.
     * */
    public static final byte qtArchive       =  0;

    /**
     *  @J2gen
     *  qtBackup: TSM query operation.<br>
     *  */
    public static final byte qtBackup        =  1;

    /**
     *  @J2gen
     *  qtBackupActive: TSM query operation.<br>
     * */
    public static final byte qtBackupActive  =  2;

    /**
     *  @J2gen
     *  qtFilespace: TSM query operation. 
     *  */
    public static final byte qtFilespace     =  3;

    /**
     *  @J2gen
     *  qtMC: TSM query operation.
     *  */
    public static final byte qtMC            =  4;


    /**
     * version of dsmqryBuff structure
     */
    public static final byte qryArchiveDataVersion = 1;
    /**
     * The backup structure is version 2, and all others are version 1. The no-argument
     * set_stVersion methods and several constructors write the same numbers as literals, so a
     * change here must be repeated there.
     */
    public static final byte qryBackupDataVersion = 2;
    public static final byte qryABackupDataVersion = 1;
    public static final byte qryFSDataVersion = 1;
    public static final byte qryMCDataVersion = 1;


    /**
     * qryArchiveData memory representation
     * @see qryArchiveData
     * */
    private qryArchiveData 	archiveData;

    /**
     * qryBackupData memory representation
     * @see qryBackupData
     * */
    private qryBackupData 	backupData;

    /**
     * qryABackupData memory representation
     * @see qryABackupData
     * */
    private qryABackupData 	aBackupData;

    /**
     * qryFSData memory representation
     * @see qryFSData
     * */
    private qryFSData 	fsData;

    /**
     * qryMCData memory representation;
     * */
    private qryMCData 	mcData;

    /**
     * queryType, one of qtArchive, qtBackup, qtBackupActive, qtFilespace, qtMC
     * */
    private byte queryType;

    private void set_queryType(byte qt){ queryType = qt; }

    /**
     * Tells which of the five data fields is current. The others may still hold objects from
     * earlier constructions, and toName and toString ignore them.
     */
    public byte get_queryType(){ return (queryType);}

    /**
     * Returns null unless a qryArchiveData was constructed through this buffer or passed to its
     * constructor. The other getters behave the same for their own types.
     */
    public qryArchiveData get_archiveData(){ return (archiveData);}

    public qryBackupData get_backupData(){ return (backupData);}

    public qryABackupData get_aBackupData(){ return (aBackupData);}

    public qryFSData get_fsData(){ return (fsData);}

    public qryMCData get_mcData(){ return (mcData);}

    //=============================================================================================
    // qryArchiveData methods -- START --
    //=============================================================================================

    /**
     * Archive query data of the dsmQueryBuff union.
     * Each constructor registers itself in the enclosing buffer and sets its query type.
     * @see DMAeJAdsm_dsmDate
     */
 	public  class qryArchiveData {

      /**
       * Because this is a non-static inner class, an instance can only be created through an
       * existing buffer, as buff.new qryArchiveData(...). Its constructor writes into that buffer.
       */
      private short 			 stVersion;		// structure version
      private DMAeJAdsm_dsmObjName objName;		//fileSpace, file Location, File Name
      private String             owner;         // object owner
      private DMAeJAdsm_dsmDate  insDateLowerBound;  // date/time structure
      private DMAeJAdsm_dsmDate  insDateUpperBound;  // date/time structure
      private DMAeJAdsm_dsmDate  expDateLowerBound;  // date/time structure
      private DMAeJAdsm_dsmDate  expDateUpperBound;  // date/time structure
      private String             descr;		// archive description

      public void    set_stVersion(){ stVersion = 1; }
      public void    setVersion(short v){ stVersion = v; }
      public short   get_stVersion(){ return (stVersion);}
      public void    set_objName(DMAeJAdsm_dsmObjName o){ objName = o; }
      public DMAeJAdsm_dsmObjName get_objName(){ return (objName);}
      public void    set_owner(String o){ owner = o; }
      public String     get_owner(){ return (owner);}
      public void    set_insDateLowerBound(DMAeJAdsm_dsmDate d){ insDateLowerBound = d; }
      public DMAeJAdsm_dsmDate get_insDateLowerBound(){ return (insDateLowerBound);}
      public void    set_insDateUpperBound(DMAeJAdsm_dsmDate d){ insDateUpperBound = d; }
      public DMAeJAdsm_dsmDate get_insDateUpperBound(){ return (insDateUpperBound);}
      public void    set_expDateLowerBound(DMAeJAdsm_dsmDate d){ expDateLowerBound = d; }
      public DMAeJAdsm_dsmDate get_expDateLowerBound(){ return (expDateLowerBound);}
      public void    set_expDateUpperBound(DMAeJAdsm_dsmDate d){ expDateUpperBound = d; }
      public DMAeJAdsm_dsmDate get_expDateUpperBound(){ return (expDateUpperBound);}
      public void    set_descr(String o){ descr = o; }
      public String     get_descr(){ return (descr);}

      public String     toString(){return(toString("\n\t"));}
      /**
       * Every date bound and descr must be non-null, since toString is called on each. objName is
       * not printed here.
       */
      public String     toString(String separator){
            return (new StringBuffer(
             		  separator + "Java: ArchiveData(" + this.hashCode() + ")" + separator
                    + "stVersion:\t" + stVersion   + separator
                    + "owner:\t\t" + owner  		+ separator
                    + "insDateLB:\t" + insDateLowerBound.toString() + separator
                    + "insDateUB:\t" + insDateUpperBound.toString() + separator
                    + "expDateLB:\t" + expDateLowerBound.toString() + separator
                    + "expDateUB:\t" + expDateUpperBound.toString() + separator
                    + "descr:\t\t" + descr.toString()  ).toString());
      }


      /**
       * Date bounds default to the full range, description to "*".
       * @param stVer 
       * @param oName
       * @param own
       */      
      public qryArchiveData(			short                stVer,
                                        DMAeJAdsm_dsmObjName oName,
                                        String               own	) {
   			// The caller's version is stored in place of qryArchiveDataVersion, and no range check
   			// is made.
   			this.stVersion         = stVer;
            this.objName           = oName;
            this.owner             = own;
			// Each instance builds its own four date objects, so changing one query's bounds never
			// affects another query.
			this.insDateLowerBound = new DMAeJAdsm_dsmDate((short)0);
            this.insDateUpperBound = new DMAeJAdsm_dsmDate((short)-1);
			this.expDateLowerBound = new DMAeJAdsm_dsmDate((short)0);
            this.expDateUpperBound = new DMAeJAdsm_dsmDate((short)-1);
			this.descr             = "*";
            // Registering in the enclosing buffer makes this the current union member. queryType
            // switches to qtArchive even if the buffer was last used for another type, and any
            // earlier archiveData is replaced.
            DMAeJAdsm_dsmQueryBuff.this.archiveData		= this;
            DMAeJAdsm_dsmQueryBuff.this.queryType		= qtArchive;
   }

      /**
       * Date bounds default to the full range, description to "*".
       * @param oName
       * @param own
       */
      public qryArchiveData(
                                        DMAeJAdsm_dsmObjName oName,
                                        String               own
                                ) {
            this.stVersion         = qryArchiveDataVersion;
            this.objName           = oName;
            this.owner             = own;
			this.insDateLowerBound = new DMAeJAdsm_dsmDate((short)0);
            this.insDateUpperBound = new DMAeJAdsm_dsmDate((short)-1);
			this.expDateLowerBound = new DMAeJAdsm_dsmDate((short)0);
            this.expDateUpperBound = new DMAeJAdsm_dsmDate((short)-1);
			this.descr             = "*";
            DMAeJAdsm_dsmQueryBuff.this.archiveData		= this;
            DMAeJAdsm_dsmQueryBuff.this.queryType		= qtArchive;
   }

      /**
       * @param stVer
       * @param oName
       * @param own
       * @param insLB
       * @param insUB
       * @param expLB
       * @param expUB
       * @param desc
       */
      public qryArchiveData(
                                        short               stVer,
                                        DMAeJAdsm_dsmObjName oName,
                                        String              own,
                                        DMAeJAdsm_dsmDate  insLB,
                                        DMAeJAdsm_dsmDate  insUB,
                                        DMAeJAdsm_dsmDate  expLB,
                                        DMAeJAdsm_dsmDate  expUB,
                                        String              desc
                          ) {
            // All values are stored as given. A null date or description makes toString throw
            // later.
            this.stVersion         = stVer;
            this.objName           = oName;
            this.owner             = own;
			this.insDateLowerBound = insLB;
            this.insDateUpperBound = insUB;
			this.expDateLowerBound = expLB;
            this.expDateUpperBound = expUB;
			this.descr             = desc;
            DMAeJAdsm_dsmQueryBuff.this.archiveData		= this;
            DMAeJAdsm_dsmQueryBuff.this.queryType		= qtArchive;
                                        }
   }

    // qryArchiveData methods -- END --




    //=============================================================================================
    // qryBackupData methods -- START --
    //=============================================================================================

   /**
    * Backup query data of the dsmQueryBuff union.
    * Each constructor registers itself in the enclosing buffer and sets its query type.
    * @see DMAeJAdsm_dsmDate
    */
    public class qryBackupData {

      /**
       * These fields have package access, unlike the private fields of qryArchiveData, so classes
       * in this package can set them without the setters.
       */
      short 			 stVersion;		// structure version
      DMAeJAdsm_dsmObjName objName;		//fileSpace, file Location, File Name
      String             owner;         // object owner
      byte               objState;		// object state
      DMAeJAdsm_dsmDate  pitDate;  // date/time structure


      /**
       * The literal 2 matches qryBackupDataVersion.
       */
      public void    set_stVersion(){ stVersion = 2; }
      public void    setVersion(short v){ stVersion = v; }
      public short   get_stVersion(){ return (stVersion);}
      public void    set_objName(DMAeJAdsm_dsmObjName o){ objName = o; }
      public DMAeJAdsm_dsmObjName get_objName(){ return (objName);}
      public void    set_owner(String o){ owner = o; }
      public String     get_owner(){ return (owner);}
      public void    set_objState(byte ob){ objState = ob; }
      public byte get_objState(){ return (objState);}
      public void    set_pitDate(DMAeJAdsm_dsmDate d){ pitDate = d; }
      public DMAeJAdsm_dsmDate get_pitDate(){ return (pitDate);}

      public String     toString(){return(toString("\n\t"));}
      public String     toString(String separator){
            // pitDate and objName must be non-null. The object name follows a CR LF and a blank
            // line and is printed with the same separator.
            return (new StringBuffer(
                     separator + "Java: BackupData(" + this.hashCode() + ")" + separator
                   + "stVersion:\t" + stVersion   + separator
                   + "owner:\t\t" + owner  		+ separator
                   + "objState:\t" + objState  		+ separator
                   + "pitDate:\t" + pitDate.toString() 	+ '\r' +'\n' + '\n'
                   + objName.toString ( separator ) ).toString());
      }


      /**
       * 
       * @param stVer
       * @param oName
       * @param own
       * @param oState
       * @param pitD
       */
      public qryBackupData(			short                stVer,
                              	 	DMAeJAdsm_dsmObjName oName,
                                    String               own,
                              	 	byte       oState,
                              	 	DMAeJAdsm_dsmDate pitD
                                ) {
   			this.stVersion         = stVer;
            this.objName           = oName;
            this.owner             = own;
     	  	this.objState          = oState;
        	this.pitDate           = pitD;	
            DMAeJAdsm_dsmQueryBuff.this.backupData		= this;
            DMAeJAdsm_dsmQueryBuff.this.queryType		= qtBackup;

   }



      /**
       * 
       * @param oName
       * @param own
       * @param oState
       * @param pitD
       */
      public qryBackupData(
                              	 	DMAeJAdsm_dsmObjName oName,
                                    String               own,
                              	 	byte       oState,
                              	 	DMAeJAdsm_dsmDate pitD
                                ) {
   			// qryBackupDataVersion is 2, the same value the shorter constructors below write as a
   			// literal.
   			this.stVersion         = qryBackupDataVersion;
            this.objName           = oName;
            this.owner             = own;
     	  	this.objState          = oState;
        	this.pitDate           = pitD;	
            DMAeJAdsm_dsmQueryBuff.this.backupData		= this;
            DMAeJAdsm_dsmQueryBuff.this.queryType		= qtBackup;

   }

      /**
       * Owner defaults to "".
       * @param oName
       * @param oState
       * @param pitD
       */
      public qryBackupData(
                              	 	DMAeJAdsm_dsmObjName oName,
                              	 	byte       oState,
                              	 	DMAeJAdsm_dsmDate pitD
                                ) {
   			this.stVersion         = 2;
            this.objName           = oName;
            // Owner is the empty string, not null, so toString prints an empty field.
            this.owner             = "";
     	  	this.objState          = oState;
        	this.pitDate           = pitD;
            DMAeJAdsm_dsmQueryBuff.this.backupData		= this;
            DMAeJAdsm_dsmQueryBuff.this.queryType		= qtBackup;

   }

      /**
       * Owner defaults to "", object state to -1.
       * @param oName
       * @param pitD
       */
      public qryBackupData(
                              	 	DMAeJAdsm_dsmObjName oName,
                              	 	DMAeJAdsm_dsmDate pitD
                                ) {
   			this.stVersion         = 2;
            this.objName           = oName;
            this.owner             = "";
     	  	// When the caller gives no state, -1 is stored.
     	  	this.objState          = (byte)-1;
        	this.pitDate           = pitD;
            DMAeJAdsm_dsmQueryBuff.this.backupData		= this;
            DMAeJAdsm_dsmQueryBuff.this.queryType		= qtBackup;

   }

      /**
       * Owner defaults to "", object state and point-in-time date to -1.
       * @param oName
       */
      public qryBackupData(
                              	 	DMAeJAdsm_dsmObjName oName
                                ) {
   			this.stVersion         = 2;
            this.objName           = oName;
            this.owner             = "";
     	  	this.objState          = (byte)-1;
        	// A new date is built from -1, so each query gets its own pitDate and toString never
        	// meets a null here.
        	this.pitDate           = new DMAeJAdsm_dsmDate((short)-1);
            DMAeJAdsm_dsmQueryBuff.this.backupData		= this;
            DMAeJAdsm_dsmQueryBuff.this.queryType		= qtBackup;

   }


    }

    // qryBackupData methods -- END --



    //=============================================================================================
    // qryABackupData methods -- START --
    //=============================================================================================

    /**
    * Active backup query data of the dsmQueryBuff union.
    * Each constructor registers itself in the enclosing buffer and sets its query type.
    */
    public class qryABackupData {

      short 			 stVersion;		// structure version
      DMAeJAdsm_dsmObjName objName;		//fileSpace, file Location, File Name


      public void    set_stVersion(){ stVersion = 1; }
      public void    setVersion(short v){ stVersion = v; }
      public short   get_stVersion(){ return (stVersion);}
      public void    set_objName(DMAeJAdsm_dsmObjName o){ objName = o; }
      public DMAeJAdsm_dsmObjName get_objName(){ return (objName);}

      public String     toString(){return(toString("\n\t"));}
      public String     toString(String separator){
            // objName must be non-null or toString throws NullPointerException.
            return (new StringBuffer(
                     separator + "Java: ABackupData(" + this.hashCode() + ")" + separator
                   + "stVersion:\t" + stVersion   + '\r' +'\n' + '\n'
                   + objName.toString ( separator ) ).toString());
      }


      /**
       * 
       * @param stVer
       * @param oName
       */
      public qryABackupData(			short                stVer,
                              	 	DMAeJAdsm_dsmObjName oName
                                ) {
   			this.stVersion         = stVer;
            this.objName           = oName;
            // Registration switches the enclosing buffer to qtBackupActive and replaces any
            // earlier aBackupData.
            DMAeJAdsm_dsmQueryBuff.this.aBackupData		= this;
            DMAeJAdsm_dsmQueryBuff.this.queryType		= qtBackupActive;

   }


      /**
       * 
       * @param oName
       */
      public qryABackupData(
                              	 	DMAeJAdsm_dsmObjName oName
                                ) {
   			this.stVersion         = qryABackupDataVersion;
            this.objName           = oName;
            DMAeJAdsm_dsmQueryBuff.this.aBackupData		= this;
            DMAeJAdsm_dsmQueryBuff.this.queryType		= qtBackupActive;

   }

    }

    // qryABackupData methods -- END --


    //=============================================================================================
    // qryFSData methods -- START --
    //=============================================================================================

    /**
     * Filespace query data of the dsmQueryBuff union.
     * Each constructor registers itself in the enclosing buffer and sets its query type.
     */
    public class qryFSData {

      short 			 stVersion;		// structure version
      String             fsName;		// filespace name


      public void    set_stVersion(){ stVersion = 1; }
      public void    setVersion(short v){ stVersion = v; }
      public short   get_stVersion(){ return (stVersion);}
      public void    set_fsName(String o){ fsName = o; }
      public String get_fsName(){ return (fsName);}

      public String     toString(){return(toString("\n\t"));}
      public String     toString(String separator){
            // A null fsName prints as "null", because string concatenation accepts null.
            return (new StringBuffer(
                     separator + "Java: FSData(" + this.hashCode() + ")" + separator
                   + "stVersion:\t" + stVersion   + separator
                   + "fsName:\t\t" + fsName      ).toString());
      }


      /** 
       * 
       * @param stVer
       * @param fsName
       */
      public qryFSData(			short              stVer,
                              	 	String           	fsName
                                ) {
   			this.stVersion         = stVer;
            this.fsName           = fsName;
            DMAeJAdsm_dsmQueryBuff.this.fsData		= this;
           	// Registration switches the enclosing buffer to qtFilespace and replaces any earlier
           	// fsData.
           	DMAeJAdsm_dsmQueryBuff.this.queryType		= qtFilespace;
 	}


      /**
   	 * 
       * @param fsName
    */
      public qryFSData(
                              	 	String           	fsName
                                ) {
   			this.stVersion         = qryFSDataVersion;
            this.fsName              = fsName;
            DMAeJAdsm_dsmQueryBuff.this.fsData		= this;
           	DMAeJAdsm_dsmQueryBuff.this.queryType		= qtFilespace;
   	}
      
      /**
       * Filespace name defaults to "*".
       */
      public qryFSData() {
    		  // The literal 1 equals qryFSDataVersion.
    		  this.stVersion         = 1;
              this.fsName            = "*";
  			  DMAeJAdsm_dsmQueryBuff.this.fsData		= this;
             DMAeJAdsm_dsmQueryBuff.this.queryType		= qtFilespace;
       }
    }

    // qryFSData methods -- END --

    //=============================================================================================
    // qryMCData methods -- START --
    //=============================================================================================

    /**
    * Management class query data of the dsmQueryBuff union.
    * Each constructor registers itself in the enclosing buffer and sets its query type.
    */
    public class qryMCData {
      short 			 stVersion;		// structure version
      String             mcName;		// management class name
      /**
       * Unset, this field is false, the same as the one-argument constructor's default.
       */
      boolean            mcDetail;


      public void    set_stVersion(){ stVersion = 1; }
      public void    setVersion(short v){ stVersion = v; }
      public short   get_stVersion(){ return (stVersion);}
      public void    set_mcName(String o){ mcName = o; }
      public String get_mcName(){ return (mcName);}
      public void    set_mcDetail(boolean b){ mcDetail = b; }
      public boolean get_mcDetail(){ return (mcDetail);}

      public String     toString(){return(toString("\n\t"));}
      public String     toString(String separator){
            // A null mcName prints as "null"; no field is dereferenced.
            return (new StringBuffer(
                     separator + "Java: MCData(" + this.hashCode() + ")" + separator
                   + "stVersion:\t" + stVersion   + separator
                   + "mcName:\t\t" + mcName  		+ separator
                   + "mcDetail:\t" + mcDetail ).toString());
      }


      /**
       * 
       * @param stVer
       * @param mcName
       * @param mcDetail
       */
      public qryMCData(			short              stVer,
                              	 	String           	mcName,
                                    boolean				mcDetail
                              ) {
   			this.stVersion         = stVer;
            this.mcName            = mcName;
            this.mcDetail          = mcDetail;
            DMAeJAdsm_dsmQueryBuff.this.mcData		= this;
            // Registration switches the enclosing buffer to qtMC and replaces any earlier mcData.
            DMAeJAdsm_dsmQueryBuff.this.queryType		= qtMC;

   }



      /**
       * 
       * @param mcName
       * @param mcDetail
       */
      public qryMCData(
                              	 	String           	mcName,
                                    boolean				mcDetail
                              ) {
   			this.stVersion         = qryMCDataVersion;
            this.mcName              = mcName;
            this.mcDetail            = mcDetail;
            DMAeJAdsm_dsmQueryBuff.this.mcData		= this;
            DMAeJAdsm_dsmQueryBuff.this.queryType		= qtMC;

   }


      /**
       * Detail defaults to false.
       * @param mcName
       */
      public qryMCData(
                                    String           	mcName
                                 ) {
   			// The literal 1 equals qryMCDataVersion.
   			this.stVersion         = 1;
            this.mcName              = mcName;
  			this.mcDetail            = false;
            DMAeJAdsm_dsmQueryBuff.this.mcData		= this;
            DMAeJAdsm_dsmQueryBuff.this.queryType		= qtMC;

   }
      

    }

    // qryMCData methods -- END --


    /**
     * toName() - Returns filespace+filename name information
     *@return String of the filespace and filename name
     */
    public String     toName(){
       String  theName = "";
       // Only the member matching queryType is read, and it must be non-null. An empty buffer has
       // queryType 0, which equals qtArchive, so calling this before any inner object is
       // constructed dereferences a null archiveData. An unknown type returns the empty string.
       switch ( queryType ) {
          case qtArchive:      	theName = new String("query archive Data: " + archiveData.get_objName().toName() );
          				break;
          case qtBackup:      	theName = new String("query backup data: "   + backupData.get_objName().toName() );
          				break;
          case qtBackupActive:  theName = new String("query backup data: "   + aBackupData.get_objName().toName() );
          				break;
          // Filespace and management class queries carry no object name, so only their name string
          // is shown.
          case qtFilespace:   	theName = new String("query FS data: "   + fsData.get_fsName() );
          				break;
          case qtMC:        	theName = new String("query MC data: "   + mcData.get_mcName() );
                        		break;
        default:     break;
        }
      return ( theName );
    }
    /**
    * toString Override 1st tier - returns {separator=\n\t} print structure of dsmQueryBuff
    */
    public String toString(){ 
    	return(toString("\n\t")); 
    }

    /**
     * toString Override 2nd tier - returns query type and dsmQueryBuff
     * @param separator Sets the separator listed for each attribute field 
     * @return String of the query type and dsmQueryBuff
     */
    public String     toString(String separator){
      String text = new String(
                     separator + "Java: dsmQueryBuff(" + this.hashCode() + ")" + " with (");

      // With no default branch, an unknown queryType returns only the header ending in " with (".
      switch (queryType) {
        case qtArchive:       text = text.concat(  "qryArchiveData):\r\n"   +   archiveData.toString( separator )   );
                              break;
        case qtBackup:        text = text.concat(  "qryBackupData):\r\n"    +   backupData.toString(  separator )    );
                              break;
        case qtBackupActive:  text = text.concat(  "qryABackupData):\r\n"   +   aBackupData.toString(  separator )    );
                              break;
        case qtFilespace:     text = text.concat(  "qryFSData):\r\n"        +   fsData.toString(      separator ) 	  );
                              break;
        case qtMC:            text = text.concat(  "qryMCData):\r\n"        +   mcData.toString(      separator )     );
                              break;
        }
    return (  text  );
    }

    /**
     * dsmQueryBuff() - defaulting
     * @param stURecord
     */
    public DMAeJAdsm_dsmQueryBuff(qryArchiveData stURecord) {
            // The record's own constructor already registered it in the buffer it was created
            // through. That buffer, not this one, stays its enclosing instance; here only the
            // reference and the type are stored.
            this.queryType  		 = qtArchive;
            this.archiveData = stURecord;
    }

    /**
     * dsmQueryBuff() - defaulting
     * @param stURecord
     */  
    public DMAeJAdsm_dsmQueryBuff(qryBackupData stURecord) {
        // Same as the archive constructor, for qtBackup.
        this.queryType  		 = qtBackup;
        this.backupData = stURecord;
    }

    /**
     * dsmQueryBuff() - defaulting
     * @param stURecord
     */  
    public DMAeJAdsm_dsmQueryBuff(qryABackupData stURecord) {
        // Same as the archive constructor, for qtBackupActive.
        this.queryType  		 = qtBackupActive;
        this.aBackupData = stURecord;
    }

    /**
     * dsmQueryBuff() - defaulting
     * @param stURecord
     */  
    public DMAeJAdsm_dsmQueryBuff(qryFSData stURecord) {
        // Same as the archive constructor, for qtFilespace.
        this.queryType  		 = qtFilespace;
        this.fsData = stURecord;
    }

    /**
     * dsmQueryBuff() - defaulting
     * @param stURecord
     */  
    public DMAeJAdsm_dsmQueryBuff(qryMCData stURecord) {
        // Same as the archive constructor, for qtMC.
        this.queryType  		 = qtMC;
        this.mcData = stURecord;
    }

    /**
     * dsmQueryBuff() - empty buffer, filled by constructing one of the inner query data classes
     */   
    public DMAeJAdsm_dsmQueryBuff() {
                                }
}
