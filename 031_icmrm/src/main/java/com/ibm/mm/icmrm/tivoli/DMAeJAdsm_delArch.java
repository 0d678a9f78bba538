/*
 * Holds a structure version and a 64-bit object id, with helpers that join the id from two 32-bit
 * halves or split it back into them. Every constructor goes through set. The constructors that
 * take no version use delArchVersion, which is 1. toString() uses toString(String) with a
 * newline-and-tab prefix.
 */
package com.ibm.mm.icmrm.tivoli;

/*
// Archive delete request: structure version and object id
*/
public class DMAeJAdsm_delArch {
   static final
     String copyright = "Licensed Materials-Property of IBM \n"+
                        "IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n"+
                        "(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n"+
                        "US Government Users Restricted Rights - \n"+
                        "Use, duplication or disclosure restricted by GSA ADP Schedule \n"+
                        "Contract with IBM Corporation\n";
                         
   /**
    * Default structure version, used by set_stVersion() and by the constructors that take no
    * version.
    */
   public static final short delArchVersion = 1;

   private short    stVersion;
   private long     objId;
   
   public void
     set_stVersion() {
     set_stVersion(delArchVersion);
   }

   public void
     set_stVersion(short i) {
     stVersion = i;
   }

   public void
     set_objId(long i) {
     objId = i;
   }

   public void
     set_objId(int hi, int lo) {
     // lo is masked to its unsigned value so that a negative lo does not sign-extend into the high
     // half. For example, hi 1 and lo -1 give 0x1FFFFFFFF, which is 8589934591; the unmasked sum
     // would be 4294967295.
     objId = ((long) hi << 32) + (lo & 0xFFFFFFFFL);
   }

   public short
     get_stVersion() {
     return (stVersion);
   }

   public long
     get_objId() {
     return (objId);
   }

   public int
     get_objId_hi() {

     // Returns the upper 32 bits of objId as a signed int; for objId 0x1FFFFFFFF this is 1.
     // Feeding this and get_objId_lo back into set_objId(hi, lo) rebuilds the same value.
     int  hi;
     long long_hi;
     // split into hi and lo dsUint32
     
     long_hi = ( (objId & 0xFFFFFFFF00000000l) >>32 );
     hi = (int) (long_hi & 0x00000000FFFFFFFF);

     return (hi);
   }

   public int
     get_objId_lo() {
     // Keeps only the low 32 bits, so for objId 0x1FFFFFFFF the result is -1 as a signed int.
     int  lo;
     // split into hi and lo dsUint32
     lo = (int) (objId & 0x00000000FFFFFFFFl);
     return (lo);
   }

   public String toString(String m)
   {
         return
	 (new StringBuffer()
         .append(m).append("Java: delArch(").append(this.hashCode()).append(")")
         .append(m).append("stVersion:\t").append(stVersion)
         .append(m).append("objId:\t\t").append(objId)
         .toString()
         );
   }

   public String toString()
   {
      return toString("\n\t");
   }

   public void
   set(short stVersion_, long objId_) {
      set_stVersion(stVersion_);
      set_objId(objId_);
   }

      
      public
   DMAeJAdsm_delArch(short stVersion_, long objId_) {
      super();
      set(stVersion_,objId_);
   }


   public
     DMAeJAdsm_delArch(long objId_) {
      super();
      this.set(delArchVersion,objId_);
   }

   public
     DMAeJAdsm_delArch() {
      super();
      // The no-argument constructor leaves the id at 0 until set_objId is called.
      this.set(delArchVersion,0);
   }

} // End of class delArch
