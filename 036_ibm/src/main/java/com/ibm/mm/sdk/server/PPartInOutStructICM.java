/*
 * Holds the inputs for one content part, kept in a DKLobICM, within an item operation, and turns
 * them into stored-procedure parameters plus the part's stored content. Choosing a constructor
 * fixes a CRUD code of 1, 2 or 3 together with the matching in-struct builder. build() translates
 * the document action into a part action, writes the CRUD code and part number into the
 * PSpParmICM, and hands everything to that builder. store() and update() then move the resource
 * content through the lob, either directly or as directed by its name/value pairs. build passes
 * the old-version id to the update builder, and store reads newVersionForUpdate.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKThirdPartyServerDef;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.InputStream;
import java.util.Vector;

public class PPartInOutStructICM implements DKConstantICM
{
   // This variable is used to get the old version id.
   private int oldVersionId = -1;  
   /**
    * Only the builder matching crudAction is used; the single-builder constructors leave the other
    * two null.
    */
   private PCreateResItemInStructICM  PCRIIS = null;
   private PUpdateItemInStructICM     PUIIS  = null; 
   private PBaseItemInStructICM       PBIIS  = null;
   private PSpParmICM spParms;
   private DKLobICM lob;
   private boolean objTokenFlag;
   private int docAction;
   private int crudAction;
   private int userOption;
   /**
    * The same four vector instances go to every builder store call for this part, so whatever they
    * hold persists across repeated build calls.
    */
   private Vector vAddedDDOs   = new Vector();
   private Vector vUpdatedDDOs = new Vector();
   private Vector vDeletedDDOs = new Vector();
   private Vector vChildColl = new Vector();
   private PResourceVersionStateICM versionState = null;
   
    /**
     * Makes store() take the lob's update pairs and update operation instead of the add ones;
     * processAddOp clears it after use.
     */
    public boolean newVersionForUpdate = false;

    private static final String copyright = 
      "\n\nLicensed Materials - Property of Example Corp.\n" +
      "Example Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
      "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    protected static dkLog logger =
        DKLogAccessor.getInstance(PPartInOutStructICM.class.getName());
    protected String lineSep = System.getProperty("line.separator");
    protected StringBuffer  trcBuf = new StringBuffer();
   public PPartInOutStructICM(DKDatastoreICM dataStore, PLSUtilICM util,
   							  PSpParmICM parms, DKLobICM lob, int
									  userOption, boolean objTokenFlag, int
   									  docAction, int crudAction)
			throws DKException, Exception
   {
      spParms   = parms;
      this.lob           = lob;
      this.userOption    = userOption;
      this.objTokenFlag  = objTokenFlag; 
      this.docAction     = docAction;
      this.crudAction    = crudAction;
      // All three builders are created here, so build can handle any CRUD code; the other
      // constructors supply only one.
      PCRIIS = new PCreateResItemInStructICM(dataStore, util);
      PUIIS  = new PUpdateItemInStructICM(dataStore, util);
      PBIIS  = new PBaseItemInStructICM(dataStore, util);
   }
   
   public PPartInOutStructICM(PCreateResItemInStructICM PCRIIS, PSpParmICM parms, 
   		DKLobICM lob, int userOption, boolean objTokenFlag, int docAction) 
		throws DKException, Exception
   {
      this.PCRIIS = PCRIIS;
      this.spParms  = parms;
      this.lob      = lob;
      this.userOption   = userOption;
      this.objTokenFlag = objTokenFlag; 
      this.docAction    = docAction;
      // Fixed CRUD code 1, so build() routes to PCRIIS.
      this.crudAction   = 1;
   
   }
   
   public PPartInOutStructICM(PUpdateItemInStructICM PUIIS, PSpParmICM parms, 
   		DKLobICM lob, int userOption, boolean objTokenFlag, int docAction) 
		   throws DKException, Exception
   {
      this.PUIIS = PUIIS;
      this.spParms  = parms;
      this.lob      = lob;
      this.userOption   = userOption;
      this.objTokenFlag = objTokenFlag; 
      this.docAction    = docAction;
      // Fixed CRUD code 2, so build() routes to PUIIS.
      this.crudAction   = 2;
   
   }
   
   public PPartInOutStructICM(PBaseItemInStructICM PBIIS, PSpParmICM parms, 
   		DKLobICM lob, int userOption, boolean objTokenFlag, int docAction) 
		   throws DKException, Exception
   {
      this.PBIIS = PBIIS;
      this.spParms   = parms;
      this.lob       = lob;
      this.userOption    = userOption;
      this.objTokenFlag  = objTokenFlag; 
      this.docAction     = docAction;
      // Fixed CRUD code 3, so build() routes to PBIIS.
      this.crudAction    = 3;
   
   }
   /**
    * converts docAction to partAction
    */
   public int convertDocActionsToPartActions(int docAction, 
   					int docCRUDAction) throws Exception
   {
      int retCode = -1;
        
     // Actions 6 and 7 give 0 and 1 whatever the CRUD code; 8 gives 0 for CRUD 1 and 3 for CRUD 2
     // or 3, and 9 gives 1 or 4 the same way. Other actions throw, and 8 or 9 with any other CRUD
     // code returns -1.
     switch (docAction)
     {
        case 6:
           retCode = 0;
           break;
        case 7:
           retCode = 1;
           break;
        case 8:
           if (docCRUDAction == 1)
                      retCode = 0;
           else if (docCRUDAction == 2 || docCRUDAction == 3)
        	    retCode = 3;                   	
           break;
        case 9:
        	if (docCRUDAction == 1)
              retCode = 1;
           else if (docCRUDAction == 2 || docCRUDAction == 3)
              retCode = 4;              
           break;
        default:
           throw new Exception();
     }
         
      return retCode;
   }
   
   public void build(PSpParmICM parms, DKLobICM lob,
                      int userOption, boolean objTokenFlag,
                      int docAction, int docCRUDAction) throws DKException, Exception
   {
      int partAction;
     
     partAction = convertDocActionsToPartActions(docAction,
	 											  docCRUDAction);
     // docCRUDAction must match the builder supplied at construction, since the others may be
     // null; a code outside 1 to 3 does nothing after the action check.
     switch (docCRUDAction)  
     {
        case 1:
        // Parameter 15 receives the CRUD code and 149 the part number before the builder adds its
        // own values.
        parms.store((short)15,
                      (short)1
                     );
        parms.store((short)149,
                      lob.getPartNumber()
                     );
         //If Part Action is update_version part or is add_version_part
         //objToken should be set to null. So unsetting the objTokenFlag.
        if(partAction == 4 ||
           partAction == 1){
                objTokenFlag = false; 
        }    
        PCRIIS.store(parms,
        		     lob,
                     userOption,
                     objTokenFlag,
                     vChildColl,
                     vAddedDDOs,
                     vUpdatedDDOs,
                     vDeletedDDOs,
                     partAction,
                     1 );
	 
        break;
        case 2:
        parms.store((short)15,
                      (short)2
                      );
        parms.store((short)149,
                      lob.getPartNumber()
                     );
        
        //If Part Action is update_version part or is add_version_part
         //objToken should be set to null. So unsetting the objTokenFlag. 
        
        if(partAction == 4 ||
           partAction == 1){
                objTokenFlag = false; 
        }    
        // The update builder also receives the old version id, which is -1 unless setOldVersionId
        // was called.
        PUIIS.store(parms,
        		    lob,
                    userOption,
                    objTokenFlag,
                    vChildColl,
                    vAddedDDOs,
                    vUpdatedDDOs,
                    vDeletedDDOs,
                    partAction, null, this.getOldVersionId());
      
        // new version flag
        parms.store((short)106,
                    (lob.getNewVersion() ? (short)1 : (short)0)
                   );
        break;
   
        case 3:
        parms.store((short)15,
                      (short)3
                      );
        parms.store((short)149,
                      lob.getPartNumber()
                     );
        
        //If Part Action is update_version part or is add_version_part
         //objToken should be set to null. So unsetting the objTokenFlag.
        if(partAction == 4 ||
           partAction == 1){
                objTokenFlag = false; 
        }    
        
        PBIIS.store(parms,
        		    lob,
                    userOption,
                    objTokenFlag,
                    vChildColl,
                    vAddedDDOs,
                    vUpdatedDDOs,
                    vDeletedDDOs,
                    partAction, 3
                    );
       break;
     }
   }
   
   public void build() throws DKException, Exception
   {
      // Uses the values captured at construction, including the CRUD code.
      build(this.spParms, this.lob, this.userOption, this.objTokenFlag,
      	this.docAction, this.crudAction); 
   }
   
   public void build(PSpParmICM parms, int docAction)
            throws DKException, Exception
   {
       // Replaces only the parameters and document action; lob, options, token flag and CRUD code
       // come from the fields.
       build(parms, this.lob, this.userOption,
               this.objTokenFlag, docAction, this.crudAction);
   } 
   
   public void store() throws DKException, Exception
   {
        // if the client wants to add a resource through name/value pairs,
        // DKNVPair will have all the info stored.
        DKNVPair[] np = null;
        // If newVersionForUpdate is true, get the np from lob.getUpdateNP.
        if(newVersionForUpdate)
            np = lob.getUpdateNP();
        else
            np = lob.getAddNP();
        
        // Without pairs, the lob stores its own content, through storeFrom when marked for
        // third-party storage; with pairs, processAddOp picks the source. On this path
        // newVersionForUpdate is not cleared.
        if(np == null){
            if(lob.getThirdPartyStore()== false)
                lob.storeResource();
            else
                lob.storeFrom();
        }
        else{
            processAddOp(np);
        }
   }
   
   public void update() throws DKException, Exception
   {
        DKNVPair[] np = lob.getUpdateNP();
        
        // Makes the same choice for updates, always reading the update pairs and using replaceFrom
        // for third-party storage.
        if(np == null){
            if(lob.getThirdPartyStore() == false)
                lob.updateResource();
            else
                lob.replaceFrom();
        }
        else
            processUpdateOp(np);   
            
   }

   public void changeSMSInfo() throws DKException, Exception
   {
        lob.changeSMSForPart();
   }
      
   public DKLobICM getLob()  throws DKException, Exception
   {
        return lob;
   }
   
   /**
    * Sets the old version id. It is used in the build() method.
    */
    public void setOldVersionId(int id){
        this.oldVersionId = id;
    }
    public int getOldVersionId(){
        return this.oldVersionId;
    }
   
   /* Remembers the version state of the resource being updated. */
    public void setVersionState(PResourceVersionStateICM state){
        versionState = state;
    }
    public PResourceVersionStateICM getVersionState(){
      return versionState;  
    }
   
    private void processAddOp(DKNVPair[] np)
        throws DKException, Exception
    {
        String op = null;
        
        // If newVersionForUpdate is set to true, then 
        // get the UpdateOp from lob (not AddOp).
        if(newVersionForUpdate){
            op = lob.getUpdateOp();
            // Cleared here so that the next store without the flag uses the add pairs again.
            newVersionForUpdate = false;
        }
        else
            op = lob.getAddOp();
        
        String pass="";
        String fName = "";
        int i=0;
                                    
        // Finds the first pair whose trimmed name equals the operation, ignoring case. i ends at
        // that index, or at np.length when none matches, so the FILE, STREAM and THIRD_PARTY
        // branches need such a pair.
        for(i=0; i<np.length;i++){
            pass=np[i].getName();
            pass = pass.trim();
            if(pass.toUpperCase().equalsIgnoreCase(op)==true) 
                break;                             
        }
                    
        
        // MEMORY ignores the pairs and stores what the lob already holds; an operation name
        // matching none of the four branches leaves the lob untouched.
        if(op.equalsIgnoreCase("MEMORY")){
            lob.storeResource();                       
        }
        else if(op.equalsIgnoreCase("FILE")){
          
             // The pair's value, trimmed, is the file path; it also becomes the original file name
             // unless one is already set.
             fName = np[i].getValue().toString();
             fName = fName.trim(); 
             //check if the file name is already set before storing          
             if(lob.getResourceObject().isOrginalFileNameSet() == false)
                lob.setOrgFileName(fName);
             lob.storeResource(fName);         
        }
        //stream operation gets the stream and, in the next pair,
        //its length
        else if(op.equalsIgnoreCase("STREAM")){
            
            Object objStream = null;
            objStream = np[i].getValue();
            // The length is read from the pair right after the stream pair and must be a Long:
            // pairs ("STREAM", in) then ("LENGTH", 2048L) pass stream in with length 2048.
            i++;
            long streamLen = ((Long)(np[i].getValue())).longValue();
            lob.storeResource((InputStream)objStream,streamLen);                       
        }
        //third party add operation will get DKThirdPartyServerDef as
        //the value
        else if(op.equalsIgnoreCase("THIRD_PARTY")){
            
            Object objVal = null;
            objVal = np[i].getValue();
            // The value of a THIRD_PARTY pair must be a DKThirdPartyServerDef.
            lob.store((DKThirdPartyServerDef)objVal);                       
        }
        
        
    
    }
    
    private void processUpdateOp(DKNVPair[] np)
        throws DKException, Exception
    {
        String op = lob.getUpdateOp();
        String pass="";
        String fName = "";
        int i=0;
                                    
        // Performs the same lookup as processAddOp, keyed by the lob's update operation.
        for(i=0; i<np.length;i++){
            pass=np[i].getName();
            pass = pass.trim();
            if(pass.toUpperCase().equalsIgnoreCase(op)==true)  
                break;                            
        }
                    
        // Each branch mirrors processAddOp but calls the update or replace form; an unknown
        // operation does nothing.
        if(op.equalsIgnoreCase("MEMORY")){
            lob.updateResource();                       
        }
        else if(op.equalsIgnoreCase("FILE")){
            
            fName = np[i].getValue().toString();
            fName = fName.trim(); 
            //check if the file name is already set before storing          
            if(lob.getResourceObject().isOrginalFileNameSet() == false)
                lob.setOrgFileName(fName);
            lob.updateResource(fName);         
        }
        //stream operation gets the stream and, in the next pair,
        //its length
        else if(op.equalsIgnoreCase("STREAM")){
            Object objStream = null;
            objStream = np[i].getValue();     
            // As for adds, the Long length must sit in the pair immediately after the stream pair.
            i++;
            long streamLen = ((Long)(np[i].getValue())).longValue();       
            lob.updateResource((InputStream)objStream,streamLen);                       
        }
        //third party update operation will get DKThirdPartyServerDef as
        //the value
        else if(op.equalsIgnoreCase("THIRD_PARTY")){
            Object objVal = null;
            objVal = np[i].getValue();
            lob.replace((DKThirdPartyServerDef)objVal);                       
        }           
    
    }
    
}
