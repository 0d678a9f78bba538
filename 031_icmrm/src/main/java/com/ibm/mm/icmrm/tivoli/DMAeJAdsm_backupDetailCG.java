/*
 * Holds a name, five short values, two byte codes and a destination name, and renders them as
 * text. The constructor allocates both name buffers and then calls set. set can be called again
 * later to overwrite every field in place, reusing the same buffers rather than creating new ones.
 * toString() delegates to toString(String) with a newline-plus-tab prefix.
 */
package com.ibm.mm.icmrm.tivoli;

public class DMAeJAdsm_backupDetailCG {
   static final
     String copyright = "Licensed Materials-Property of IBM \n"+
                        "IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n"+
                        "(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n"+
                        "US Government Users Restricted Rights - \n"+
                        "Use, duplication or disclosure restricted by GSA ADP Schedule \n"+
                        "Contract with IBM Corporation\n";

   /**
    * cgName and destName are mutable buffers allocated once in the constructor; set rewrites their
    * contents instead of assigning new objects. The initial capacity of 31 is only a starting
    * size, and longer names still fit because the buffer grows.
    */
   private StringBuffer    cgName;
   private short    frequency;
   private short    verDataExst;
   private short    verDataDltd;
   private short    retXtraVers;
   private short    retOnlyVers;
   private byte     copySer;
   private byte     copyMode;
   private StringBuffer     destName;

   /**
    * m is written before every field, so with the default "\n\t" each field lands on its own
    * tab-indented line. The hash code in the header tells instances apart in output. Both name
    * buffers must exist, which the constructor ensures.
    */
   public String toString(String m)
   {
     return
	 (new StringBuffer()
         .append(m).append("Java: backupDetailCG(").append(this.hashCode()).append(")")
         .append(m).append("cgName:\t\t").append(cgName.toString())
         .append(m).append("frequency:\t").append(frequency)
         .append(m).append("verDataExst:\t").append(verDataExst)
         .append(m).append("verDataDltd:\t").append(verDataDltd)
         .append(m).append("retXtraVers:\t").append(retXtraVers)
         .append(m).append("retOnlyVers:\t").append(retOnlyVers)
         .append(m).append("copySer:\t").append(copySer)
         .append(m).append("copyMode:\t").append(copyMode)
         .append(m).append("destName:\t").append(destName.toString())
         .toString()
         );
   }

   public String toString()
   {
      return toString("\n\t");
   }
   
   public void
     set(  String  cgName_ ,
           short  frequency_ ,
           short  verDataExst_ ,
           short  verDataDltd_ ,
           short  retXtraVers_ ,
           short  retOnlyVers_ ,
           byte  copySer_ ,
           byte  copyMode_ ,
           String destName_) {
     // Inserting at the front and then truncating to the new length replaces the old contents in
     // the same buffer. For example, with "OLDNAME" held and "ABC" passed, insert gives
     // "ABCOLDNAME" and setLength(3) leaves "ABC". A null argument throws a NullPointerException
     // from length() on the next line.
     cgName.insert(0,cgName_);
     cgName.setLength(cgName_.length());
     frequency = frequency_;
     verDataExst = verDataExst_;
     verDataDltd = verDataDltd_;
     retXtraVers = retXtraVers_;
     retOnlyVers = retOnlyVers_;
     copySer = copySer_;
     copyMode = copyMode_;
     // Same replace-in-place step as for cgName, with the same null rule.
     destName.insert(0,destName_);
     destName.setLength(destName_.length());
   }

   
   public
     DMAeJAdsm_backupDetailCG(
        String  cgName_ ,
        short  frequency_ ,
        short  verDataExst_ ,
        short  verDataDltd_ ,
        short  retXtraVers_ ,
        short  retOnlyVers_ ,
        byte  copySer_ ,
        byte  copyMode_ ,
        String destName_)
   {
      // The buffers must exist before set runs, because set writes into them with insert and
      // setLength.
      cgName=new StringBuffer(31);
      destName=new StringBuffer(31);
      set(         cgName_ ,
		   frequency_ ,
		   verDataExst_ ,
		   verDataDltd_ ,
		   retXtraVers_ ,
		   retOnlyVers_ ,
		   copySer_ ,
		   copyMode_ ,
		   destName_);
   }

} // End of class backupDetailCG
