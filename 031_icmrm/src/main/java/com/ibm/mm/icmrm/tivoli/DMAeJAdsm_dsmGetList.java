/*
 * Holds a version and two parallel arrays, one of DMAeJAdsm_ObjID and one of
 * DMAeJAdsm_PartialObjData, both sized by a count. set_numObjId must run before any slot is
 * filled, since it allocates both arrays. Each slot is then filled by index through the set
 * overloads. toString walks every slot up to the count and prints partial data only where a slot
 * holds it.
 */
package com.ibm.mm.icmrm.tivoli;

public final class DMAeJAdsm_dsmGetList {
   static final
     String copyright =
     "Licensed Materials-Property of IBM \n"+ 
     "IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n"+ 
     "(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n"+ 
     "US Government Users Restricted Rights - \n"+ 
     "Use, duplication or disclosure restricted by GSA ADP Schedule \n"+ 
     "Contract with IBM Corporation\n";

   
    /**
     * Default version used by the constructors that take no version; set_stVersion() also writes
     * 2.
     */
    public static final short dsmGetListVersion = 2;
    public static final short dsmGetListPORVersion =3;

   private short  stVersion;
   private int   numObjId;
   /**
    * Index i in objId lines up with index i in partialObjData.
    */
   private DMAeJAdsm_ObjID [] objId;
   private DMAeJAdsm_PartialObjData [] partialObjData;
   
   
   public void                    
     set_stVersion() {
     stVersion = 2;
   }
   
   public void                    
     set_stVersion(short  s) {
     stVersion = s;
   }
   
   public short    
   get_stVersion() {
     return(stVersion);
   }
   
   /**
    * Replaces both arrays with fresh ones of length s, so every slot filled before is lost and all
    * slots start null. A negative s throws NegativeArraySizeException.
    */
   public void                  
     set_numObjId( int  s) {
     numObjId = s;
      objId= new DMAeJAdsm_ObjID[numObjId];
      partialObjData= new DMAeJAdsm_PartialObjData[numObjId];
   }
   
   public int   
     get_numObjId() {
     return(numObjId);
   }
   
   public DMAeJAdsm_ObjID 
     get_objId(int i) {
     // i must lie between 0 and numObjId-1, or an ArrayIndexOutOfBoundsException is thrown. An
     // unfilled slot returns null.
     return(objId[i]);
   }
   
   public DMAeJAdsm_PartialObjData 
     get_partialObjData( int i) {
     return(partialObjData[i]);
   }
   
   public  void 
     set(short  stVersion_ ,
     int  numObjId_) {
      set_stVersion(stVersion_);
      set_numObjId(numObjId_);
   }

   /**
    * Stores a clone of the given DMAeJAdsm_ObjID
    */
    
   public  void 
     set(int  i,DMAeJAdsm_ObjID s_){
      // A null s_ throws a NullPointerException here and leaves the slot unchanged.
      objId[i]= (DMAeJAdsm_ObjID) s_.clone();
   }

   /**
    * Stores a clone of the given DMAeJAdsm_PartialObjData
    */
   public  void      
     set(int  i,DMAeJAdsm_PartialObjData s_) {
      partialObjData[i]= (DMAeJAdsm_PartialObjData) s_.clone(); 
	// Always store a copy internally so nobody else can change !!
   }
   
   /**
    * Stores clones of the given DMAeJAdsm_ObjID and DMAeJAdsm_PartialObjData
    */
   public  void    
     set(int  i,
     DMAeJAdsm_ObjID s1,
     DMAeJAdsm_PartialObjData s2) { 
      objId[i]= (DMAeJAdsm_ObjID) s1.clone(); 
      partialObjData[i]= (DMAeJAdsm_PartialObjData) s2.clone();
   }
   
   
   /**
    * Every objId slot below numObjId must be filled, since each one is dereferenced.
    * partialObjData slots may stay null and are then skipped. Each entry is followed by "\r\n\n".
    */
   public String toString( String m) {
      StringBuffer  result;
      result = new StringBuffer(256) ;
      result.insert(0,
		    new StringBuffer()
		    .append(m).append("Java: dsmGetList(").append(this.hashCode()).append(")")
		    .append(m).append("stVersion:\t").append(stVersion)
		    .append(m).append("numObjId:\t").append(numObjId)
		    .append("\r\n").toString());
      for( int iter = 0 ; iter < numObjId ; iter ++){
	 result.append(objId[iter].toString(m));
	 if(partialObjData!=null)
	    if(partialObjData[iter]!=null)
	       result.append(partialObjData[iter].toString(m));
	 result.append("\r\n\n");
      }
      return(result.toString());
   }

   public String toString() {
      return toString("\n\t");
   }

   public DMAeJAdsm_dsmGetList(short  stVersion_ ,
         int  numObjId_)          
   {
      super();

      this.set(stVersion_,numObjId_);
   }

   /**
    * Builds a one-entry list at version 2 with j cloned into slot 0; the partial data slot stays
    * null.
    */
   public
     DMAeJAdsm_dsmGetList(DMAeJAdsm_ObjID  j) {
      super();
      this.set(dsmGetListVersion,1);
      this.set(0,j);
   }
  
   public
       DMAeJAdsm_dsmGetList(int  numObjId_) {
      super();

      this.set(dsmGetListVersion,numObjId_);
   }

} // End of class dsmGetList
