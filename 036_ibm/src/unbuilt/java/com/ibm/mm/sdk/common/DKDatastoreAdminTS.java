/*
 * Carries out search-index administration for a datastore by handing each call on. Each index,
 * document-model, indexing-rule and message operation asks the held datastore for its extension
 * under the key "PDatastoreAdminImpTS", casts it to PDatastoreAdminExtTS and forwards the
 * arguments unchanged, casting any result to the public type. The only state is the datastore
 * reference, which must be non-null before any delegating call. Access control and user management
 * are not supported and always throw a usage error.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDatastoreAdminExtTS;

public class DKDatastoreAdminTS implements dkDatastoreAdmin, DKConstantDL, DKMessageIdDL
{
   /**
    * If an instance is serialized, this reference is skipped and comes back null, so setDatastore
    * must be called again before any delegating method.
    */
   private transient dkDatastore _ds; // datastore reference

   /**
    * Package-private, so instances are created only from within com.ibm.mm.sdk.common; ds is
    * stored as given, with no null check.
    */
   DKDatastoreAdminTS(dkDatastore ds)
   {
      _ds = ds;
   }

   // Admin interface

   public dkAccessControl accessControl() throws DKException, Exception
   {
      // Message 341 is followed by this object's fully qualified class name and the method name,
      // so the error names where the unsupported call was made.
      String exceptionString = DKMessage.getMessage(341) + getClass().getName() + ".accessControl ";
      throw new DKUsageError(exceptionString, 341);
   }

   public void clearIndex(String searchIndexName) throws DKException, Exception
   {
      // The extension is looked up on every call rather than cached, so a datastore swapped in by
      // setDatastore takes effect at once; a null _ds gives a NullPointerException, and an
      // extension of another type a ClassCastException.
      PDatastoreAdminExtTS impl = (PDatastoreAdminExtTS) _ds.getExtension("PDatastoreAdminImpTS");
      impl.clearIndex(searchIndexName);
      return;
   }

   public void clearScheduledDocuments(String searchIndexName) throws DKException, Exception
   {
      PDatastoreAdminExtTS impl = (PDatastoreAdminExtTS) _ds.getExtension("PDatastoreAdminImpTS");
      impl.clearScheduledDocuments(searchIndexName);
      return;
   }

   public void createDocModel(String searchIndexName, DKDocModelTS dm) throws DKException, Exception
   {
      PDatastoreAdminExtTS impl = (PDatastoreAdminExtTS) _ds.getExtension("PDatastoreAdminImpTS");
      impl.createDocModel(searchIndexName, dm);
      return;
   }

   public void deleteDocModel(String docModelName, int version, String language) throws DKException, Exception
   {
      PDatastoreAdminExtTS impl = (PDatastoreAdminExtTS) _ds.getExtension("PDatastoreAdminImpTS");
      impl.deleteDocModel(docModelName, version, language);
      return;
   }

   public void deleteIndexingDocMessages(String searchIndexName) throws DKException, Exception
   {
      PDatastoreAdminExtTS impl = (PDatastoreAdminExtTS) _ds.getExtension("PDatastoreAdminImpTS");
      impl.deleteIndexingDocMessages(searchIndexName);
      return;
   }

   protected void finalize()
   {
      // Only drops the datastore reference when the collector finalizes this object; no other
      // cleanup is done.
      _ds = null;
   }

   // getDatastore()
   // Return the current datastore.
   public dkDatastore getDatastore()
   {
      return _ds;
   }

   public DKDocModelTS getDocModel(String docModelName, int version, String language) throws DKException, Exception
   {
      DKDocModelTS dm = null;
      PDatastoreAdminExtTS impl = (PDatastoreAdminExtTS) _ds.getExtension("PDatastoreAdminImpTS");
      // A null result from the extension is returned as null, since casting null always succeeds.
      dm = (DKDocModelTS) impl.getDocModel(docModelName, version, language);
      return dm;
   }

   public DKIndexFuncStatusTS getIndexFunctionStatus(String searchIndexType, int searchIndexUsage) throws DKException, Exception
   {
      DKIndexFuncStatusTS status = null;
      PDatastoreAdminExtTS impl = (PDatastoreAdminExtTS) _ds.getExtension("PDatastoreAdminImpTS");
      status = (DKIndexFuncStatusTS) impl.getIndexFunctionStatus(searchIndexType, searchIndexUsage);
      return status;
   }

   public dkCollection getIndexingDocMessages(String searchIndexName) throws DKException, Exception
   {
      dkCollection c = null;
      PDatastoreAdminExtTS impl = (PDatastoreAdminExtTS) _ds.getExtension("PDatastoreAdminImpTS");
      c = (dkCollection) impl.getIndexingDocMessages(searchIndexName);
      return c;
   }

   public DKIndexingRulesTS getIndexingRules(String rulesName) throws DKException, Exception
   {
      DKIndexingRulesTS rules = null;
      PDatastoreAdminExtTS impl = (PDatastoreAdminExtTS) _ds.getExtension("PDatastoreAdminImpTS");
      rules = (DKIndexingRulesTS) impl.getIndexingRules(rulesName);
      return rules;
   }

   public dkCollection listDocModels(String searchIndexName) throws DKException, Exception
   {
      dkCollection c = null;
      PDatastoreAdminExtTS impl = (PDatastoreAdminExtTS) _ds.getExtension("PDatastoreAdminImpTS");
      c = (dkCollection) impl.listDocModels(searchIndexName);
      return c;
   }

   public void reorgIndex(String searchIndexName) throws DKException, Exception
   {
      PDatastoreAdminExtTS impl = (PDatastoreAdminExtTS) _ds.getExtension("PDatastoreAdminImpTS");
      impl.reorgIndex(searchIndexName);
      return;
   }

   // setDatastore()
   // Set datastore to ds.
   public void setDatastore(dkDatastore ds)
   {
      // Replaces the datastore used by every later delegating call; a null here makes those calls
      // fail.
      _ds = ds;
      return;
   }

   public void setIndexFunctionStatus(String indexFuncName, int serialNumber, int setting) throws DKException, Exception
   {
      PDatastoreAdminExtTS impl = (PDatastoreAdminExtTS) _ds.getExtension("PDatastoreAdminImpTS");
      // serialNumber and setting are forwarded as given, with no range check at this level.
      impl.setIndexFunctionStatus(indexFuncName, serialNumber, setting);
      return;
   }

   public void setIndexingRules(DKIndexingRulesTS indexingRules) throws DKException, Exception
   {
      PDatastoreAdminExtTS impl = (PDatastoreAdminExtTS) _ds.getExtension("PDatastoreAdminImpTS");
      impl.setIndexingRules(indexingRules);
      return;
   }

   public void startUpdateIndex(String searchIndexName) throws DKException, Exception
   {
      PDatastoreAdminExtTS impl = (PDatastoreAdminExtTS) _ds.getExtension("PDatastoreAdminImpTS");
      impl.startUpdateIndex(searchIndexName);
      return;
   }

   public dkUserManagement userManagement() throws DKException, Exception
   {
      // Built the same way as in accessControl, from message 341 plus class and method name, and
      // thrown on every call.
      String exceptionString = DKMessage.getMessage(341) + getClass().getName() + ".userManagement ";
      throw new DKUsageError(exceptionString, 341);
   }

}
