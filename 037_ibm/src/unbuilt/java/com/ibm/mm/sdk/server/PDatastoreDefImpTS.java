/*
 * Manages text search indexes on a connected datastore through native routines: it reads one index
 * definition, lists all indexes, creates an index and deletes one. Each operation first checks the
 * connection. It then calls a native method that reports its outcome on a data stream or list
 * object (return code, failing step, diagnosis value and reset flag) rather than through a return
 * value. On a nonzero code the connection is reset when the flag asks for it, and a
 * DKDatastoreAccessError carrying message 394, the code and the diagnosis may be thrown. The data
 * stream and loader come from the DKDatastoreTS given to the constructor.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreAdminTS;
import com.ibm.mm.sdk.common.DKDatastoreDefTS;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKDocModelTS;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.DKSearchIndexDefTS;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PDatastoreDefExtTS;
import com.ibm.mm.sdk.internal.PDynLoad;

public class PDatastoreDefImpTS implements PDatastoreDefExtTS, DKConstantDL, DKMessageIdDL
{
   /**
    * Datastore whose connection, options and admin object every operation uses; the constructor
    * casts it to DKDatastoreTS.
    */
   private dkDatastore _ds = null;
   private PDynLoad _dynLoad = null;
   /**
    * Data stream object taken from the datastore and reused by getEntity, add and del; each native
    * call leaves its return code, failing step, diagnosis value and reset flag on it, so its
    * status is read right after the call.
    */
   private PIndexDataStreamTS _dsObj = null;
   /**
    * Name returned by getName; starts as the class name and can be replaced through setName.
    */
   private String _extName = null;

   // Loads the native library backing the native methods below
   static
   {
      System.loadLibrary("cmbdsdl81");
   }

/**
 * PDatastoreDefImpTS constructor.
 *
 * @param ds the starting DKDatastoreTS
 */
   public PDatastoreDefImpTS(dkDatastore ds)
   {
      _ds = ds;

      // Both lookups cast the datastore to DKDatastoreTS, so any other dkDatastore type fails here
      // with a ClassCastException.
      _dynLoad = ((DKDatastoreTS)_ds).getDynLoad();
      _dsObj = ((DKDatastoreTS)_ds).getDSObj();
      _extName = "PDatastoreDefImpTS";
   }

/**
 * PDatastoreDefImpTS finalize.
 *
 * @throws Throwable throws general exception
 */
   protected void finalize() throws java.lang.Throwable
   {
      _ds = null;
      _dynLoad = null;
      _dsObj = null;
      super.finalize();
   }

/*ignoreDocs*/

   private native void listIndexesNativeTS(PIndexListTS indexList);
   /**
    * These natives return nothing; each writes its outcome into the object passed in, and callers
    * read getRC and the related getters afterwards.
    */
   private native void getIndexInfoNativeTS(PIndexDataStreamTS indexDs, DKSearchIndexDefTS srchParams);
   private native void createIndexNativeTS(PIndexDataStreamTS indexDs, DKSearchIndexDefTS srchParams);
   private native void deleteIndexNativeTS(PIndexDataStreamTS indexDs, String srchIndex);
   private static native void fixFloat();

/*endignoreDocs*/

   public String getName() throws java.lang.Exception
   {
      return _extName;
   }

   public void setName(String name) throws java.lang.Exception
   {
      _extName = name;
   }

   public dkEntityDef getEntity(String name)
      throws DKException, java.lang.Exception
   {
      int rc = 0;
      int func = 0;
      int diag = 0;
      String diagMsg = null;
      String errorMsg = null;

      PIndexDataStreamTS indexDs = null;
      DKSearchIndexDefTS srchIndexTS = null;

      // The definition starts with only the requested name set; the native call is given it to
      // fill in from the server.
      srchIndexTS = new DKSearchIndexDefTS((dkDatastore)_ds);
      srchIndexTS.setName(name);

      indexDs = _dsObj;

      if ( _ds.isConnected() ) {
           getIndexInfoNativeTS(indexDs, srchIndexTS);

           rc = indexDs.getRC();

           if ( rc != 0 ) {
                // reset connection if requested
                if (indexDs.getReset() == 1) {
                    ((DKDatastoreTS)_ds).reset();
                    // Clears the flag after resetting, so a later call using the same shared data
                    // stream does not reset the connection again.
                    indexDs.setReset(0);
                }

                func = indexDs.getFunc();

                // The failing step picks the label: 1 selects EhwOpenIndex, 2 selects
                // EhwGetIndexInfo. For example rc 8 and diagnosis 12 give the message 394 text
                // followed by ":EhwOpenIndex [IML=8,DiagnosisInfo=12]". With any other step value
                // no exception is raised and the definition is returned.
                if ( func == 1 ) {
                    errorMsg = DKMessage.getMessage(394) + 
                                ":EhwOpenIndex [IML=";
                    diag = indexDs.getDiagnosisInfo();
                    diagMsg = new Integer(diag).toString();
                    errorMsg = errorMsg + rc + ",DiagnosisInfo=" + diagMsg + "]";
                    throw new DKDatastoreAccessError(errorMsg, 394,
                        diagMsg, rc);
                } else if ( func == 2 ) {
                    errorMsg = DKMessage.getMessage(394) + 
                                ":EhwGetIndexInfo [IML=";
                    diag = indexDs.getDiagnosisInfo();
                    diagMsg = new Integer(diag).toString();
                    errorMsg = errorMsg + rc + ",DiagnosisInfo=" + diagMsg + "]";
                    throw new DKDatastoreAccessError(errorMsg, 394,
                        diagMsg, rc);
                }
           } else {
                // Option 1104 is read as an Integer; only the value 1 adds the document models
                // that the datastore admin lists for this index name.
                int transientIndex = ((Integer)_ds.getOption(1104)).intValue();

                // transient option on: attach the index's document models
                if (transientIndex == 1) {
                   DKDatastoreAdminTS datastoreAdmin =
                      (DKDatastoreAdminTS)((DKDatastoreDefTS)_ds.datastoreDef()).datastoreAdmin();

                   DKSequentialCollection docModels =
                      (DKSequentialCollection)datastoreAdmin.listDocModels(name);

                   dkIterator docModelIt = docModels.createIterator();

                   while (docModelIt.more()) {
                       // Each element of the admin's list is cast to DKDocModelTS, so any other
                       // element type fails with a ClassCastException.
                       srchIndexTS.addDocModel((DKDocModelTS)docModelIt.next());
                   }
                }
           }
           return srchIndexTS;
        }
       // Not connected so should throw error
       else
           throw new DKDatastoreError(DKMessage.getMessage(310),
                                       310);
   }

   public dkCollection listEntities() throws DKException, java.lang.Exception
   {
      int rc = 0;
      int diag = 0;
      String diagMsg = null;
      String errorMsg = null;

      PIndexListTS indexList = null;

      int ds = 0;
      DKSequentialCollection collection = null;

      dkIterator indexIt = null;
      dkIterator docModelIt = null;
      DKSearchIndexDefTS srchIndex = null;
      DKDatastoreAdminTS datastoreAdmin = null;

      DKSequentialCollection docModels = null;

      if ( _ds.isConnected() ) {
           // The connection handle is expected to be an Integer and is passed to the list object
           // as an int.
           ds = ((Integer)_ds.connection().handle()).intValue();
           collection = new DKSequentialCollection();
           // The list object wraps this collection; the collection is what the method returns,
           // holding whatever the native call placed in it.
           indexList = new PIndexListTS(collection, ds);
           // The list object is given the API entry structure from the dynamic loader and the
           // datastore itself before the native call.
           indexList.setApiEntryStruct(_dynLoad.getApiEntryStruct());
           indexList.setDatastore(_ds);

           listIndexesNativeTS(indexList);

           rc = indexList.getRC();

           if ( rc != 0 ) {
           // reset connection if requested
                if (indexList.getReset() == 1) {
                    ((DKDatastoreTS)_ds).reset();
                    indexList.setReset(0);
                }
                // There is only one label here, whatever the failing step; for example rc 8 and
                // diagnosis 12 give the message 394 text followed by ":EhwListIndexes
                // [IML=8,DiagnosisInfo=12]".
                errorMsg = DKMessage.getMessage(394) +
                                                  ":EhwListIndexes [IML=";
                diag = indexList.getDiagnosis();
                diagMsg = new Integer(diag).toString();
                errorMsg = errorMsg + rc + ",DiagnosisInfo=" + diagMsg + "]";
                throw new DKDatastoreAccessError(errorMsg, 394,
                                                 diagMsg, rc);
           }
           // Same option check as getEntity, applied to every listed index; each collection
           // element is cast to DKSearchIndexDefTS before its models are added.
           int transientIndex = ((Integer)_ds.getOption(1104)).intValue();

           // transient option on: attach each index's document models
           if (transientIndex == 1) {
              datastoreAdmin =
              (DKDatastoreAdminTS)((DKDatastoreDefTS)_ds.datastoreDef()).datastoreAdmin();

              indexIt = collection.createIterator();

              while (indexIt.more()) {
                 srchIndex = (DKSearchIndexDefTS)indexIt.next();
                 docModels =
                 (DKSequentialCollection)datastoreAdmin.listDocModels(srchIndex.getName());
                 docModelIt = docModels.createIterator();
                 while (docModelIt.more()) {
                        srchIndex.addDocModel((DKDocModelTS)docModelIt.next());
                 }
              }
           }

           return collection;
        } else {
           throw new DKDatastoreError(DKMessage.getMessage(310),
                                       310);
        }
   }

   public void add(dkEntityDef pdef) throws DKException, java.lang.Exception
   {
      int rc = 0;
      int func = 0;
      int diag = 0;
      String diagMsg = null;
      String errorMsg = null;

      PIndexDataStreamTS indexDs = null;

      if ( _ds.isConnected() ) {
           indexDs = _dsObj;
           // The definition to create is stored on the shared data stream and also passed directly
           // to the native call.
           indexDs.setSrchIndex((DKSearchIndexDefTS)pdef);

           createIndexNativeTS(indexDs, (DKSearchIndexDefTS)pdef);

           rc = indexDs.getRC();

           if ( rc != 0 ) {
                // reset connection if requested
               if (indexDs.getReset() == 1) {
                    ((DKDatastoreTS)_ds).reset();
                    indexDs.setReset(0);
               }
               func = indexDs.getFunc();

               // Only step value 1 raises an exception here; a nonzero code with any other step
               // value returns without error after the optional reset.
               if ( func == 1 ) {
                    errorMsg = DKMessage.getMessage(394) +
                                                       ":EhwCreateIndex [IML=";

                    diag = indexDs.getDiagnosisInfo();
                    diagMsg = new Integer(diag).toString();
                    errorMsg = errorMsg + rc + ",DiagnosisInfo=" + diagMsg + "]";
                    throw new DKDatastoreAccessError(errorMsg, 394,
                                                    diagMsg, rc);
               }
          }
      } else {
           throw new DKDatastoreError(DKMessage.getMessage(310),
                                      310);

      }
   }

   public void del(dkEntityDef pdef) throws DKException, java.lang.Exception
   {
      int rc = 0;
      int func = 0;
      int diag = 0;
      String diagMsg = null;
      String errorMsg = null;
      String index = null;
      PIndexDataStreamTS indexDs = null;
      DKDatastoreAdminTS datastoreAdmin = null;
      // The name is read before the connection check, so a null pdef fails with a
      // NullPointerException even when the datastore is not connected.
      index = pdef.getName();

      if ( _ds.isConnected() ) {
           indexDs = _dsObj;
           datastoreAdmin = (DKDatastoreAdminTS)((DKDatastoreDefTS)_ds.datastoreDef()).datastoreAdmin();

           // Only the index name goes to the native delete; no other field of pdef is used.
           deleteIndexNativeTS(indexDs, index);

           rc = indexDs.getRC();

           if ( rc != 0 ) {
                // reset connection if requested
                if (indexDs.getReset() == 1) {
                    ((DKDatastoreTS)_ds).reset();
                    indexDs.setReset(0);
                }
                func = indexDs.getFunc();
                // Step 1 selects the EhwCloseIndex label and step 2 the EhwDeleteIndex label; a
                // nonzero code with any other step value returns without an exception.
                if ( func == 1 ) {
                     errorMsg = DKMessage.getMessage(394) + ":EhwCloseIndex [IML=";
                     diag = indexDs.getDiagnosisInfo();
                     diagMsg = new Integer(diag).toString();
                     errorMsg = errorMsg + rc + ",DiagnosisInfo=" + diagMsg + "]";
                     throw new DKDatastoreAccessError(errorMsg, 394, 
                                                     diagMsg, rc);
                } else if ( func == 2 ) {
                     errorMsg = DKMessage.getMessage(394) + ":EhwDeleteIndex [IML=";
                     diag = indexDs.getDiagnosisInfo();
                     diagMsg = new Integer(diag).toString();
                     errorMsg = errorMsg + rc + ",DiagnosisInfo=" + diagMsg + "]";
                     throw new DKDatastoreAccessError(errorMsg, 394, 
                                                     diagMsg, rc);
                }
           }
    } else {
           throw new DKDatastoreError(DKMessage.getMessage(310),
                                      310);
    }
  }
}
