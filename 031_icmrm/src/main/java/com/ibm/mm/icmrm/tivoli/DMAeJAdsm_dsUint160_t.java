/*
 * Stores five int fields, 160 bits in all, each with its own getter and setter. set assigns all
 * five in field order, and both constructors go through it; the no-argument constructor zeroes
 * every field. toString prints the fields as signed decimals joined by hyphens.
 */
package com.ibm.mm.icmrm.tivoli;

public class  DMAeJAdsm_dsUint160_t {
 
   static final
     String copyright =
     "Licensed Materials-Property of IBM \n"+ 
     "IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n"+ 
     "(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n"+ 
     "US Government Users Restricted Rights - \n"+ 
     "Use, duplication or disclosure restricted by GSA ADP Schedule \n"+ 
     "Contract with IBM Corporation\n";

   private int   top;
   private int    hi_hi;
   private int    hi_lo;
   private int    lo_hi;
   private int  lo_lo;

   public void
     set_top(int i) {
     top=i;
   }
   public int
     get_top() {
     return (top);
   }

   public void 
     set_hi_hi( int i) {
     hi_hi = i;
   }
   public  int
       get_hi_hi() {
     return (hi_hi);
   }

   public  void 
       set_hi_lo( int i) {
     hi_lo = i;
   }
   public  int
       get_hi_lo() {
     return (hi_lo);
   }
   
   public  void  
       set_lo_hi( int i) {
     lo_hi = i;
   }
   public  int
       get_lo_hi() {
     return (lo_hi);
   }
   
   public  void
       set_lo_lo(  int i) {
     lo_lo = i;
   }
   public int
       get_lo_lo() {
     return (lo_lo);
   }
   
   /**
    * The argument order matches the order toString prints, from top down to lo_lo.
    */
   public
       void
       set(int  top_ ,
        int  hi_hi_ ,
        int  hi_lo_ ,
        int  lo_hi_ ,
        int  lo_lo_) {
      set_top(top_);
      set_hi_hi(hi_hi_);
      set_hi_lo(hi_lo_);
      set_lo_hi(lo_hi_);
      set_lo_lo(lo_lo_);
   }
   
   /**
    * Each field prints as a signed decimal, so a field holding 0xFFFFFFFF shows as -1. For
    * example, fields 0, 0, 1, 2, 3 end the line with "0-0-1-2-3". The header label is restOrderExt
    * followed by the hash code.
    */
   public
       String
       toString() {
      return
        (new StringBuffer()
	    .append("Java restOrderExt(").append(this.hashCode()).append("):\t")
	    .append(top)
	    .append("-")
	    .append(hi_hi)
	    .append("-")
	    .append(hi_lo)
	    .append("-")
	    .append(lo_hi)
	    .append("-")
	    .append(lo_lo)
	    .toString()
	    );
   }
   
   /**
    * All five parts start at zero.
    */
   public
       DMAeJAdsm_dsUint160_t(){
      super();
      set(0,0,0,0,0); 
   }
   
   public
       DMAeJAdsm_dsUint160_t(int top_ ,
		 int  hi_hi_ ,
		 int  hi_lo_ ,
		 int  lo_hi_ ,
		 int  lo_lo_) {
      super();
      set(top_,hi_hi_,hi_lo_,lo_hi_,lo_lo_);
   }
   
} // End of class dsUint160_t
