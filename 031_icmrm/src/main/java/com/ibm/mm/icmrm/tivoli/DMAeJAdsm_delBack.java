/*
 * Holds a structure version, a DMAeJAdsm_dsmObjName reference and an int copy-group value, and
 * every constructor fills them through set. Constructors without a version use delBackVersion,
 * which is 1. The name object is kept by reference, so later changes the caller makes to it show
 * through this object.
 */
package com.ibm.mm.icmrm.tivoli;

public class DMAeJAdsm_delBack {
   static final
     String copyright = "Licensed Materials-Property of IBM \n"+
                        "IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n"+
                        "(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n"+
                        "US Government Users Restricted Rights - \n"+
                        "Use, duplication or disclosure restricted by GSA ADP Schedule \n"+
                        "Contract with IBM Corporation\n";

   /**
    * Version used when a constructor is not given one.
    */
   public static final short delBackVersion = 1;

   private short    stVersion;
	/**
	 * May be null, as the no-argument constructor leaves it; toString dereferences it.
	 */
	private DMAeJAdsm_dsmObjName  objNameP;
   private int copyGroup;

   public void
     set_stVersion() {
     set_stVersion(delBackVersion);
   }

   public void
     set_stVersion(short i) {
     stVersion = i;
   }

   public void
     set_objNameP(DMAeJAdsm_dsmObjName n) {
     objNameP = n;
   }
   public DMAeJAdsm_dsmObjName
     get_objNameP() {
     return (objNameP) ;
   }

   public void
     set_copyGroup(int i) {
     copyGroup = i;
   }

   public int
     get_copyGroup() {
     return (copyGroup);
   }

   public short
     get_stVersion() {
     return (stVersion);
   }

   /**
    * m prefixes each of this object's own fields. The name object's text follows after a "\r\r\n"
    * break and receives the same prefix. objNameP must be non-null here or the call throws a
    * NullPointerException.
    */
   public String toString(String m)
   {
	        return
		(new StringBuffer()
	        .append(m).append("Java: delBack(").append(this.hashCode()).append(")")
	        .append(m).append("stVersion:\t").append(stVersion)
	        .append(m).append("copyGroup:\t").append(copyGroup)
	        .append("\r\r\n")
	        .append(objNameP.toString(m))
	        .toString()
	        );
   }

   public String toString()
   {
      return toString("\n\t");
   }

   public void
   set(short stVersion_,DMAeJAdsm_dsmObjName objNameP_,int copyGroup_) {
      set_stVersion(stVersion_);
      set_objNameP(objNameP_);
      set_copyGroup(copyGroup_);
   }

      public
	DMAeJAdsm_delBack(short stVersion_,DMAeJAdsm_dsmObjName objNameP_,int copyGroup_) {
      super();
      set(stVersion_,objNameP_,copyGroup_);
   }
      
      public
	DMAeJAdsm_delBack(DMAeJAdsm_dsmObjName objNameP_,int copyGroup_) {
      super();
      set(delBackVersion,objNameP_,copyGroup_);
   }

   /**
    * Starts with no name object and copy group 0, so set_objNameP is needed before toString can be
    * used.
    */
   public
     DMAeJAdsm_delBack() {
      super();
      set(delBackVersion,null,0);

   }   
} // End of class delBack;
