package com.ibm.mm.icmrm.util;

import java.io.Serializable;

/**
 * Data Object class is used for holding the items dependent data for faster data retrieval.  
 */
public class DataObject implements Serializable {
	
   static final String copyright =
        "Licensed Materials-Property of IBM \n"
            + "IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n"
            + "(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n"
            + "US Government Users Restricted Rights - \n"
            + "Use, duplication or disclosure restricted by GSA ADP Schedule \n"
            + "Contract with IBM Corporation\n";
   
   public String tempitemid;
   public String transactionid;
   public String originalfilename;
   public String reptype;
   public String mimetype;
   
   public byte[] data;

   public int collectionid;
   public int resourcenumber;
   public int versionid;
   public int fileflags;
   public String order;
   public boolean success;
   
   /**
    * All item fields except the success flag are set
    * @param order
    * @param tempitemid
    * @param transactionid
    * @param originalfilename
    * @param collectionid
    * @param resourcenumber
    * @param versionid
    * @param reptype
    * @param mimetype
    * @param data
    * @param fileflags
    */
   public DataObject(String order, String tempitemid,
	   						   String transactionid,						   
	   						   String originalfilename,
	   						   int collectionid,
							   int resourcenumber,
							   int versionid,
	   						   String reptype,
							   String mimetype,   
							   byte[] data,
	   						   int fileflags
							   ) {
       this.order = order;
   	   this.tempitemid = tempitemid;
	   this.transactionid = transactionid;
	   this.originalfilename = originalfilename;
	   this.collectionid = collectionid;
	   this.resourcenumber = resourcenumber;
	   this.versionid = versionid;
	   this.reptype = reptype;
	   this.mimetype = mimetype;
	   this.data = data;
	   this.fileflags = fileflags;

   }
   
   /**
    * Only success flag is set
    * @param order
    * @param success
    */
   public DataObject(String order, boolean success) {
       this.order = order;    
	   this.success = success;
	   this.tempitemid = null;
	   this.transactionid = null;
	   this.originalfilename = null;
	   this.collectionid = -1;
	   this.resourcenumber = -1;
	   this.versionid = -1;
	   this.reptype = null;
	   this.mimetype = null;
	   this.data = null;
	   this.fileflags = -1;
   }   
   
   /**
    * Tempitemid and success flags are set
    * @param order
    * @param tempitemid
    * @param success
    */
   public DataObject(String order, String tempitemid, boolean success) {
       this.order = order;
	   this.success = success;
	   this.tempitemid = tempitemid;
	   this.transactionid = null;
	   this.originalfilename = null;
	   this.collectionid = -1;
	   this.resourcenumber = -1;
	   this.versionid = -1;
	   this.reptype = null;
	   this.mimetype = null;
	   this.data = null;
	   this.fileflags = -1;
   }
   
   /**
    * Data,mimetype and success is set
    * @param order
    * @param data
    * @param mimetype
    * @param success
    */
   public DataObject(String order, byte[] data, String mimetype, boolean success) {
       this.order = order;
       this.data = data;
       this.mimetype = mimetype;
	   this.success = success;
	   this.tempitemid = null;
	   this.transactionid = null;
	   this.originalfilename = null;
	   this.collectionid = -1;
	   this.resourcenumber = -1;
	   this.versionid = -1;
	   this.reptype = null;
	   this.fileflags = -1;
   }
   
   /**
    * Item identification fields are set; success is true
    * @param order
    * @param tempitemid
    * @param collectionid
    * @param resourcenumber
    * @param versionid
    * @param reptype
    */
   public DataObject(String order, String tempitemid, int collectionid, int resourcenumber, int versionid, String reptype) {
		   
	   this.order = order;
	   this.tempitemid = tempitemid;
	   this.collectionid = collectionid;
	   this.resourcenumber = resourcenumber;
	   this.versionid = versionid;
	   this.reptype = reptype;   	
	   this.data = null;
	   this.mimetype = null;
	   this.success = true;
	   this.transactionid = null;
	   this.originalfilename = null;
	   this.mimetype = null;
	   this.fileflags = -1;
   }
}
