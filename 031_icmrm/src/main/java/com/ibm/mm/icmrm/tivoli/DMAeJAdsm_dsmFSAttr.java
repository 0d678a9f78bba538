/*
 * Holds file-system attribute text plus a length and, for one kind, a drive letter. The kind
 * depends on how the object was filled: the set method and constructor that take a char mark it
 * FSATTRTYPE_DOS, and those without a char mark it FSATTRTYPE_UNIX. toString prints the drive
 * letter only for the first kind. fsInfo lives in one buffer that is rewritten in place on each
 * call.
 */
package com.ibm.mm.icmrm.tivoli;

public class  DMAeJAdsm_dsmFSAttr {
 
   static final
     String copyright =
     "Licensed Materials-Property of IBM \n"+ 
     "IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n"+ 
     "(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n"+ 
     "US Government Users Restricted Rights - \n"+ 
     "Use, duplication or disclosure restricted by GSA ADP Schedule \n"+ 
     "Contract with IBM Corporation\n";

   /**
    * Values stored in fsAttrType and tested by toString.
    */
   protected    static  final int 
       FSATTRTYPE_DOS = 1;
   protected    static final int  
       FSATTRTYPE_UNIX = 2;
   protected    static final int 
       FSATTRTYPE_NETWARE = 3;

   private 
       char driveLetter;
   /**
    * Stored as given; nothing checks it against the actual length of fsInfo.
    */
   private 
       short   fsInfoLength;
   /**
    * The initial capacity of 501 is only a starting size; longer text still fits because the
    * buffer grows.
    */
   private
       StringBuffer   fsInfo = new StringBuffer(501);
   private
       int fsAttrType;
   
   public void  
       set_driveLetter( char  c )
   {
      driveLetter = c;
   }

   public char  
       get_driveLetter()
   {
      return( driveLetter );
   }

   public void    
       set_fsInfoLength( short  s )
   {
      fsInfoLength = s;
   }

   public short  
       get_fsInfoLength()
   {
      return( fsInfoLength );
   }

   public void 
       set_fsInfo( String s )
   {
      // Inserting at the front and then truncating to the new length replaces the old text in
      // place; for example, "abcdef" followed by "xy" leaves "xy". A null s throws a
      // NullPointerException at length().
      fsInfo.insert(0,s);
      fsInfo.setLength(s.length());
   }

   public String 
       get_fsInfo()
   {
      return( fsInfo.toString() );
   }

   public 
       int
       get_fsAttrType()
   {
      return( fsAttrType );
   }

   public String
       toString( String m)
   {
      // Only the DOS kind includes driveLetter; for any other kind the field is held but not
      // printed.
      if( fsAttrType == FSATTRTYPE_DOS)
	 {
	      return
		(new StringBuffer()
		 .append(m).append("Java: dsmFSAttr(").append(this.hashCode()).append(")")
		 
		 .append(m).append("driveLetter:\t").append(driveLetter)
		 .append(m).append("fsInfoLength:\t").append(fsInfoLength)
		 .append(m).append("fsInfo:\t\t").append(fsInfo)
		 .toString()
		 );
	 }
      else
	 {
	      return
		(new StringBuffer()
		 .append(m).append("Java: dsmFSAttr(").append(this.hashCode()).append(")")
		 .append(m).append("fsInfoLength:\t").append(fsInfoLength)
		 .append(m).append("fsInfo:\t\t").append(fsInfo)
		 .toString()
		 );
	 }
   }
   
   public String
       toString()
   {
      return toString("\n\t");
   }
   
   public void
       set( char  driveLetter_ ,
     short  fsInfoLength_ ,
     String fsInfo)
   {
      set_driveLetter(driveLetter_);
      set_fsInfoLength(fsInfoLength_);
      set_fsInfo(fsInfo);
      fsAttrType=FSATTRTYPE_DOS;
   }

   /**
    * Leaves driveLetter untouched but switches the kind to UNIX, so a letter set earlier stays in
    * the field but is no longer printed.
    */
   public void
       set( short  fsInfoLength_ ,
     String fsInfo)
   {
      set_fsInfoLength(fsInfoLength_);
      set_fsInfo(fsInfo);
      fsAttrType=FSATTRTYPE_UNIX;
   }

   public
       DMAeJAdsm_dsmFSAttr( char  driveLetter_ ,
       short  fsInfoLength_ ,
       String fsInfo) {
      super();
      set_driveLetter(driveLetter_);
      set_fsInfoLength(fsInfoLength_);
      set_fsInfo(fsInfo);
      fsAttrType=FSATTRTYPE_DOS;
   }

   /**
    * Goes through set, so the object starts as the UNIX kind with driveLetter left at char 0.
    */
   public
       DMAeJAdsm_dsmFSAttr(short  fsInfoLength_ , String fsInfo) {
      super();
      this.set(fsInfoLength_,fsInfo);
   }
   
   
} // End of class dsmFSAttr
