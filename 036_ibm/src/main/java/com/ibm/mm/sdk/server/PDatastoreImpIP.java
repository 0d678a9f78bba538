/*
 * Declares the Java side of a JNI bridge. A static initializer loads a native library when the
 * class is first initialized. Apart from the empty constructor, every method is native with no
 * Java body. The methods cover session connect and disconnect, folder and document definition,
 * search, retrieval, annotation locking and update, pending documents and logging. Most take a
 * DKCallbackIP user exit and a PResultRecordIP result record alongside their inputs and return an
 * int. So the int return, and objects or arrays the native code writes into, are the only ways
 * results reach the caller.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKCallbackIP;
import com.ibm.mm.sdk.common.DKConstantIP;
import com.ibm.mm.sdk.internal.P2ndaryIndexIP;
import com.ibm.mm.sdk.internal.PConnectParmsIP;
import com.ibm.mm.sdk.internal.PDocAttrsIP;
import com.ibm.mm.sdk.internal.PDocEventIP;
import com.ibm.mm.sdk.internal.PDocIDStructIP;
import com.ibm.mm.sdk.internal.PDocOverStrgIP;
import com.ibm.mm.sdk.internal.PDocStorageIP;
import com.ibm.mm.sdk.internal.PDocTimeIdIP;
import com.ibm.mm.sdk.internal.PDocumentInfoIP;
import com.ibm.mm.sdk.internal.PFolderAttrsIP;
import com.ibm.mm.sdk.internal.PFolderIDStructIP;
import com.ibm.mm.sdk.internal.PFolderInfoIP;
import com.ibm.mm.sdk.internal.PIndexDefStructIP;
import com.ibm.mm.sdk.internal.PLocControlIP;
import com.ibm.mm.sdk.internal.PODMCompleteIP;
import com.ibm.mm.sdk.internal.PPendDocIDStructIP;
import com.ibm.mm.sdk.internal.PRDefDocAttrsIP;
import com.ibm.mm.sdk.internal.PRDefFolderAttrsIP;
import com.ibm.mm.sdk.internal.PResultRecordIP;
import com.ibm.mm.sdk.internal.PReturnStringIP;
import com.ibm.mm.sdk.internal.PTempDocInfoIP;

import java.io.Serializable;

/**
 * Only the int field hFSession is instance state, so it is all that serialization writes. A JVM
 * that deserializes an instance loads the native library again when it initializes the class.
 */
public class PDatastoreImpIP implements DKConstantIP, Serializable
{

  /**
   * Public and mutable, starting at 0. No Java code in this class reads or writes it, so any other
   * value it holds is set from outside the Java code shown here.
   */
  public int hFSession = 0;

  private static final String copyright = 
      "\n\nLicensed Materials - Property of IBM\n" +
      "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
      "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  // constructor 
  public PDatastoreImpIP()
  {
  }

  /**
   * Runs once, at class initialization, so the native library is bound before any instance exists
   * or any native method can be called.
   */
  static
  {
    // System.loadLibrary resolves the bare name through java.library.path and the platform's file
    // naming rules. If the library cannot be found, an UnsatisfiedLinkError aborts class
    // initialization and every later use of the class fails.
    System.loadLibrary( "cmbdsip81" );   
  }

  // This method is used to reveal the max piece length for data transmission.
  native public int getEnvMAXPIECE();
 
 // native method
  native public int FafFreeResource(int hResource,
                                    PResultRecordIP resultRecord);

  /**
   * Unlike most calls it takes no user exit. Identity, data source, schema and locale values all
   * go in as strings, while connectParms and resultRecord are objects whose state the native code
   * can fill in.
   */
  native public int FafSessionConnect(
                                  String hUserName,
                                  String hUserPass,
                                  String hDataSourceName,
                                  String hSchemaName,
                                  String hUserRegistration,
                                  String hUserGroup,
                                  String hUserDefault,
                                  String hLocale,
                                  PConnectParmsIP connectParms,
                                  PResultRecordIP resultRecord);

  /**
   * Takes no session argument, so nothing passed from Java selects which session is affected.
   */
  native public int FafSessionDisconnect(DKCallbackIP userExit, PResultRecordIP resultRecord);


  /**
   * Takes one PFolderIDStructIP and a single PFolderInfoIP holder, where FafFindFolders takes a
   * search handle and a PFolderInfoIP array.
   */
  native public int FafFindFolderSingle(PFolderIDStructIP hFolderID,
                                        DKCallbackIP userExit,
                                        PResultRecordIP resultRecord,
                                        PFolderInfoIP folderInfo);
  
  
  /**
   * nIndexCount is a short passed beside both idxNames and idxList. The Java side never compares
   * it with either array's length, so keeping the three consistent is left to the caller.
   */
  native public int FafGetFolderIndexValues(PFolderIDStructIP hFolderID,
                                            short nIndexCount,
                                            String[] idxNames,
                                            DKCallbackIP userExit,
                                            PResultRecordIP resultRecord,
                                            P2ndaryIndexIP[] idxList);
  
  
  /**
   * folderID is a PReturnStringIP holder, which lets a string come back even though the method
   * itself returns only an int.
   */
  native public int FafDefineFolder(String hFolderName,
                                    PFolderAttrsIP folderAttrs,
                                    short nIndexCount,
                                    PIndexDefStructIP[] idxDefList,
                                    DKCallbackIP userExit,
                                    PResultRecordIP resultRecord,
                                    PReturnStringIP folderID);


  /**
   * The PODMCompleteIP argument is an object the native code can update, the same type as the two
   * completion holders in FafDefineDocument.
   */
  native public int FafDeleteFolder(PFolderIDStructIP hFolderID,
                                    boolean bEvent,
                                    PODMCompleteIP ODMComplete,
                                    DKCallbackIP userExit,
	                   	                PResultRecordIP resultRecord);


  /**
   * hSearchHandle is an int here but a String in FafFindPendDocsByFolder. nIndexCount again sits
   * beside an array, folderInfoList, with no Java-side length check.
   */
  native public int FafFindFolders(int hSearchHandle,
                                   P2ndaryIndexIP idxName,
                                   String hOperator,
                                   String hNLSLocale,
                                   String hDataType,
                                   String hValue,
                                   short nIndexCount,
                                   DKCallbackIP userExit,
                                   PResultRecordIP resultRecord,
                                   PFolderInfoIP[] folderInfoList);
 
 
  /**
   * Same count-plus-array shape: nRedefineCount travels with redAttrsList, and hUserDefault is
   * passed as a separate string.
   */
  native public int FafRedefineFolderAttrs(PFolderIDStructIP hFolderID,
                                           short nRedefineCount,
                                           PRDefFolderAttrsIP[] redAttrsList,
                                           String hUserDefault,
                                           DKCallbackIP userExit,
                                           PResultRecordIP resultRecord);

  native public int FafCountDocumentsAll(PFolderIDStructIP hFolderId,
                                         boolean bCompleteCount,
                                         DKCallbackIP userExit,
                                         PResultRecordIP resultRecord);

  /**
   * The longest signature in the class. Storage, attributes and an index count go in with two
   * boolean flags, a short nVersion, an event object and two PODMCompleteIP holders, while
   * hFoundData carries a string back.
   */
  native public int FafDefineDocument(PFolderIDStructIP hFolderID,
                                      String hProcessData,
                                      PDocStorageIP docStorage,
                                      short nIndexCount,
                                      PDocAttrsIP docAttr,
                                      boolean bFEAKey,
                                      boolean bPassAll,
                                      short nVersion,
                                      PDocEventIP addDocEvent,
                                      PODMCompleteIP setComplete,
                                      PODMCompleteIP bePartComplete,
                                      DKCallbackIP userExit,
                                      PResultRecordIP resultRecord,
                                      PReturnStringIP hFoundData);

 /**
  * Identifies the target by both a PDocIDStructIP and a PDocTimeIdIP, the same pairing
  * FafRedefineDocument uses.
  */
 native public int FafDeleteDocument(PDocIDStructIP hDocumentID,
                                     PDocTimeIdIP hTimeStamp,
                                     int nDocumentType,
                                     String hProcessData,
                                     int documentOption,
                                     PDocEventIP delDocEvent,
                                     PODMCompleteIP bCompleteDel,
                                     DKCallbackIP userExit,
                                     PResultRecordIP resultRecord);


  /**
   * Takes a single operator-set string and a date-pattern int, where FafFindDocuments takes two
   * value and operator pairs.
   */
  native public int FafFindDocumentsAll(PFolderIDStructIP hFolderID,
                                        String hProcessData,
                                        String hOperatorSet,
                                        int hDatePattern,
                                        short nIndexCount,
                                        DKCallbackIP userExit,
                                        PResultRecordIP resultRecord,
                                        PDocumentInfoIP[] docInfoList);

  /**
   * hIndexValue with hOperators, and hIndexValue2 with hOperators2, form two separate value and
   * operator pairs. Both pairs go to native code alongside the docInfoList array.
   */
  native public int FafFindDocuments(PFolderIDStructIP hFolderID,
                                     String hIndexValue,
                                     String hOperators,
                                     String hIndexValue2,
                                     String hOperators2,
                                     int hDatePattern,
                                     short nIndexCount,
                                     DKCallbackIP userExit,
                                     PResultRecordIP resultRecord,
                                     PDocumentInfoIP[] docInfoList);
    

  /**
   * Single-holder counterpart of the document find calls: one PDocumentInfoIP instead of an array.
   */
  native public int FafFindDocumentSingle(PDocIDStructIP documentID,
                                          String hProcessData,
                                          String hFeaSubFactors,
                                          DKCallbackIP userExit,
                                          PResultRecordIP resultRecord,
                                          PDocumentInfoIP documentInfo);

  /**
   * rDefDocAttrsList pairs with nIndexCount, and the target is named by both the ID and the time
   * structure.
   */
  native public int FafRedefineDocument(PDocIDStructIP hTargetDocID,
                                        PDocTimeIdIP ptrDocTimed,
                                        short nIndexCount,
                                        PRDefDocAttrsIP[] rDefDocAttrsList, 
                                        PDocEventIP RdeDocEvent,
                                        DKCallbackIP userExit,
                                        PResultRecordIP resultRecord);
                                        
                                                  
  /**
   * pSimilarityKey is a byte array, so native code can write raw bytes into storage the caller
   * still holds. nWtsCount is passed separately from it.
   */
  native public int FafCreateFEAKey(String hTag,        
                                    String hSFList,     
                                    short nWtsCount,   
                                    byte pSimilarityKey[],
                                    DKCallbackIP userExit,
                                    PResultRecordIP result);                     
  /**
   * segmentOffset and segmentSize are independent ints with no Java-side validation, so any value,
   * including a negative one, reaches the native code unchanged.
   */
  native public int FafGetDocument(String RetrieveParms,
                                   short nItemCount,
                                   String hProcessData,
                                   String hReturnData,
                                   int DocumentType,
                                   int iResource,
                                   int segmentOffset,  
                                   int segmentSize,
                                   PLocControlIP pLCS,
                                   DKCallbackIP userExit,
                                   PResultRecordIP resultRecord );  
   
  /**
   * DocumentSize1 is an int array rather than an int because Java passes primitives by value. An
   * array element is the only int slot here that the native code can write into.
   */
  native public int FafGetDocumentSize(String dwRemoteSaveHandle,
                                       short nItemCount,
                                       String hProcessData,
                                       String hOldParms,
                                       int DocumentSize1[],  
                                       DKCallbackIP userExit,
                                       PResultRecordIP resultRecord );

  /**
   * apTcpDefaultString is a PReturnStringIP holder that carries a string back to the caller.
   */
  native public int FafGetDefinedDocName(String idxList,
                                         DKCallbackIP userExit,
                                         PResultRecordIP resultRecord,
                                         PReturnStringIP apTcpDefaultString);
     
  /**
   * operation is a byte array, and pLCS is the PLocControlIP type also used by FafGetDocument,
   * FafStoreDefinedDoc and FafUpdateDocAnnotation.
   */
  native public int FafLockDocAnnotation(short nItemCount,     		                                    
                                         String hProcessData,
                                         String hOldData,          
                                         String hNodeData,
                                         String rn,
                                         int idxType,
                                         byte operation[],
                                         PLocControlIP pLCS,                                            
                                         DKCallbackIP userExit,
                                         PResultRecordIP resultRecord);                                       
             
                                                   
  /**
   * Takes two PLocControlIP objects, pLCS and pProcessData, where the other calls that use this
   * type take one.
   */
  native public int FafStoreDefinedDoc(PLocControlIP pLCS,
                                       PLocControlIP pProcessData,
                                       short    nItemCount,
                                       short    Option,
                                       String   lPgmData,
                                       String   hDefNodeData,
                                       String   hNewData,
                                       DKCallbackIP  userExit,
                                       PResultRecordIP resultRecord );     
 
                                                   
  /**
   * pDMDOverflowStorage is the only PDocOverStrgIP parameter in the class. pOldStamp is a byte
   * array like pStamp in FafUpdateItemLock.
   */
  native public int FafUpdateDocAnnotation(boolean bDelDoc,
                                           int  idxType,
                                           short nItemCount,
                                           String hProcessData, 
                                           String hNodeData,
                                           String hOldData,
                                           String rn,
                                           byte  pOldStamp[],
                                           PLocControlIP pLCS,
                                           PDocOverStrgIP pDMDOverflowStorage,
                                           String rn2,
                                           DKCallbackIP userExit,
                                           PResultRecordIP resultRecord );           
 
                                                                                                   
  /**
   * lockOperation is a plain int whose meaning is interpreted on the native side. The byte array
   * pStamp travels with it.
   */
  native public int FafUpdateItemLock(String processData,  
                                      int    lockOperation,
                                      byte   pStamp[],
                                      DKCallbackIP userExit,                        
                                      PResultRecordIP resultRecord );      
  
                                            
  /**
   * maxDocs and iPendingDoc are ints passed beside nIndexCount and the PendDocIDAttrs array. The
   * Java side bounds none of them.
   */
  native public int FafFindPendDocsByFolder(PFolderIDStructIP hFolderID,
                                            String hSearchHandle,  
                                            String hDataType,
                                            int maxDocs,
                                            int iPendingDoc,
                                            short nIndexCount,
                                            DKCallbackIP userExit,                        
                                            PResultRecordIP resultRecord,
                                            PPendDocIDStructIP[] PendDocIDAttrs); 
                                            
  /**
   * PendingDocInfo is a single PTempDocInfoIP holder, with the pending document named by a string.
   */
  native public int FafFindPendDocSingle(String hPendingDoc,
                                         int iPendingDoc,
                                         DKCallbackIP userExit,                        
                                         PResultRecordIP resultRecord,
                                         PTempDocInfoIP PendingDocInfo);                                            
  
  /**
   * Shares the maxDocs and iPendingDoc pair with FafFindPendDocsByFolder, but takes no result
   * holder.
   */
  native public int FafDeletePendDoc(String rc,
                                     int maxDocs,
                                     int iPendingDoc,
                                     DKCallbackIP userExit,                        
                                     PResultRecordIP resultRecord ); 
                                      
                                                
  /**
   * Neither logging call takes a user exit. StoreLog gets a flag, a message and a file name.
   */
  native public int StoreLog( int flag, String traceMessage, String fileName);
  /**
   * Takes a PResultRecordIP as its first argument, so a result record filled by another call can
   * be passed straight in.
   */
  native public int WriteLog( PResultRecordIP errMess, String hProcessData, String traceMessage );  
  
}
