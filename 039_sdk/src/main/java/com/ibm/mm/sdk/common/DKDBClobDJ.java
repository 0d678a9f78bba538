package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PLobDataDJ;
import com.ibm.mm.sdk.internal.PLobExtDJ;

import java.io.Serializable;

/**
 * A character large object held in a DJ datastore. Content lives in lobData, which is created on
 * first need with lob type 3 and the class open handler. The data is located by the pid's table,
 * column and data predicate.
 */
public class DKDBClobDJ extends dkDBClob
				     implements DKConstantDJ, DKMessageIdDJ, Serializable {

   public final static short OVERWRITE = 1;
   public final static short NOOVERWRITE = 2;
   public final static short APPEND = 3;

   protected PLobDataDJ lobData;

   /**
    * Default constructor. Convenience for setting the object type.<br>
    */
   public DKDBClobDJ() throws DKUsageError, Exception {
      super();
      // lobData stays null until a method needs it, and initLobData then creates it. Methods that
      // only read it, such as isNull and length, report defaults instead.
      pidP = new DKPidXDODJ();
      ((DKPid) pidP).setObjectType("DKDBClobDJ");
      imp = null;
      lobData = null;
   }

   /**
    * <br>
    *
    * @param ds dkDatastore
    */
   public DKDBClobDJ(dkDatastore ds) throws DKUsageError, Exception {
      super();
      datastore = ds;
      // Only a datastore whose type is "DJ" is accepted. Any other type throws message 342.
      if (datastore.datastoreType().equals("DJ")) {
         pidP = new DKPidXDODJ();
         ((DKPid)pidP).setObjectType("DKDBClobDJ");
         imp = null;
         lobData = null;
      } else {
         throw new DKUsageError(DKMessage.getMessage(342), 342);
      }
   }

   /**
    * Create a new DKDBClobDJ wrapping the given byte array.<br>
    *
    * @param ds DKDatastoreDJ
    * @param _sBuffer byte[]
    */
   public DKDBClobDJ(dkDatastore ds, byte[] _sBuffer) throws DKException, Exception {
      super();
      datastore = ds;
      if (datastore.datastoreType().equals("DJ")) {
         lobData = new PLobDataDJ();
         lobData.setLobType(3);
         lobData.setContentV(_sBuffer);
         // The class-wide open handler is taken at creation. A later setClassOpenHandler reaches
         // only instances that create their lob data afterwards, plus the one it is called on.
         lobData.setInstanceOpenHandlerV(classOpenHandler, classSynchronousFlag);
         pidP = new DKPidXDODJ();
         ((DKPid) pidP).setObjectType("DKDBClobDJ");
         imp = null;
      } else {
         throw new DKUsageError(DKMessage.getMessage(342), 342);
      }
   }

   /**
    * <br>
    *
    * @param lob DKDBClobDJ
    */
   public DKDBClobDJ(DKDBClobDJ lob) throws DKException {
      super();
      // The pid and lob data are built anew from the source's, but the datastore reference is
      // shared. imp is left null for initImp to fetch.
      pidP = new DKPidXDODJ((DKPidXDODJ) lob.pidP);
      datastore = lob.datastore;
      if (lob.lobData != null)
         lobData = new PLobDataDJ(lob.lobData);
      else
         lobData = null;
   }

   /**
    * <br>
    * @return The type name of the implementation: "DKDBClobDJ".
    */
   public String getObjectType() {
      return "DKDBClobDJ";
   }

   /**
    * <br>
    * @see com.ibm.mm.sdk.internal.PLobDataDJ#deletingValueV
    */
   public void deletingValue() {
      if (lobData != null)
         lobData.deletingValueV();
   }

   /**
    * <br>
    * @see com.ibm.mm.sdk.internal.PLobDataDJ#isContentChanged
    * @return boolean
    */
   public  boolean isContentChanged() {
      if (lobData == null)
         return false;
      else
         return lobData.isContentChanged();
   }

   /**
    * <br>
    * @see com.ibm.mm.sdk.internal.PLobDataDJ#isSet
    * @return boolean
    */
   public boolean isSet() {
      if (lobData == null)
         return false;
      else
         return lobData.isSet();
   }

   /**
    * <br>
    * @see com.ibm.mm.sdk.internal.PLobDataDJ#isNullV
    * @return boolean
    */
   public boolean isNull() {
      // With no lob data the object counts as null, while isSet and isContentChanged report false.
      if (lobData == null)
         return true;
      else
         return lobData.isNullV();
   }

   public void setNull() {
      if (lobData != null)
         lobData.setNullV();
   }

   /**
    * <br>
    *
    * @param obj dkXDOBase
    */
   public boolean equals(dkXDOBase obj)  throws DKException {
      if (this == obj) return true;

      // Equal means the same object type and pid string, with lob data either absent on both sides
      // or present and equal. A different object type throws 343 rather than returning false.
      if (getObjectType().equals(((dkDataObjectBase) obj).getObjectType())) {
         if (!((DKPid)pidP).pidString().equals(
         ((DKPid)((DKDBClobDJ) obj).pidP).pidString()))
         {
            return false;
         }
         else if (lobData != null && ((DKDBClobDJ) obj).lobData == null) {
            return false;
         }
         else if (lobData == null && ((DKDBClobDJ) obj).lobData != null) {
            return false;
         }
         else if (lobData != null && ((DKDBClobDJ) obj).lobData != null) {
            if (!lobData.equals(((DKDBClobDJ) obj).lobData))
               return false;
         }
      } else {
         throw new DKXDOError(DKMessage.getMessage(343), 343);
      }
      return true;
   }

   /**
    * <br>
    *
    * @param obj dkXDOBase
    */
   public boolean notEqual(dkXDOBase obj) throws DKException {
      return !equals(obj);
   }

   /**
    * <br>
    * @see #getPidObject
    * @return DKPid
    */
   public DKPid getPid() {
      return getPidObject();
   }

   /**
    * <br>
    *
    * @param _pid DKPid
    * @see #setPidObject
    */
   public void setPid(DKPid _pid) throws DKUsageError {
      if (_pid != null) {
         // A new pid points at different data, so the cached size flag, locator flag and mime type
         // are reset and later fetched again. A null pid throws 303.
         pidP = (DKPidXDO) _pid;

	 ((DKPid) pidP).setObjectType("DKDBClobDJ");

         if (lobData != null) {
            lobData.setSizeFromDBFlag(false);
            lobData.setLocatorFlag(false);
            lobData.setMimeType("");
         }
      } else {
      	 throw new DKUsageError(DKMessage.getMessage(303), 303);
      }
    }

   /**
    * <br>
    *
    * @see #getPid
    * @return DKPid
    */
   public DKPid getPidObject() {
      return pidP;
   }

   /**
    * <br>
    *
    * @see #setPid
    * @param _pid DKPid
    */
   public void setPidObject(DKPid _pid)  throws DKException {
      if (_pid != null) {
         // Behaves exactly like setPid.
         pidP = (DKPidXDO) _pid;

	 ((DKPid) pidP).setObjectType("DKDBClobDJ");

         if (lobData != null) {
            lobData.setSizeFromDBFlag(false);
            lobData.setLocatorFlag(false);
            lobData.setMimeType("");
         }
      } else {
      	 throw new DKUsageError(DKMessage.getMessage(303), 303);
      }
   }

   /**
    * <br>
    * @see #add(String containerName)
    * @see com.ibm.mm.sdk.internal.PLobExtDJ#add
    */
   public void add() throws DKException, Exception {
      initImp();

      // isPidSet never returns false; it throws 344 or 487, so reaching the body means table,
      // column and predicate are all set. Unlike add(String), this form also refuses unset content
      // with 350.
      if (isPidSet())
         if (lobData.isSet())
            imp.add((DKPidXDODJ) pidP, lobData);
         else {
      	    throw new DKXDOError(DKMessage.getMessage(350), 350);
         }
   }

   /**
    * <br>
    *
    * @param containerName String
    * @see #add
    * @see com.ibm.mm.sdk.internal.PLobExtDJ#add
    */
   public void add(String containerName) throws DKException, Exception {
      initImp();

      if (isPidSet())
         imp.add(containerName, (DKPidXDODJ) pidP, lobData);
   }

   /**
    * <br>
    * @see #retrieve(String containerName)
    * @see com.ibm.mm.sdk.internal.PLobExtDJ#retrieve
    */
   public void retrieve() throws DKException, Exception {
      initImp();

      // a locator already identifies the content, so the pid is only checked without one
      if (!lobData.getLocatorFlag())
         isPidSet();
      imp.retrieve((DKPidXDODJ)pidP, lobData);
   }

   /**
    * <br>
    *
    * @param containerName String
    * @see #retrieve
    * @see com.ibm.mm.sdk.internal.PLobExtDJ#retrieve
    */
   public void retrieve(String containerName) throws DKException, Exception {
      initImp();

      if (isPidSet())
         imp.retrieve(containerName, (DKPidXDODJ) pidP, lobData);
   }

   /**
    * <br>
    * @see #update(String containerName)
    * @see com.ibm.mm.sdk.internal.PLobExtDJ#update
    */
   public void update() throws DKException, Exception {
      initImp();

      if (isPidSet())
         imp.update((DKPidXDODJ) pidP, lobData);
   }

   /**
    * <br>
    *
    * @param containerName String
    * @see #update
    * @see com.ibm.mm.sdk.internal.PLobExtDJ#update
    */
   public void update(String containerName) throws DKException, Exception {
      initImp();

      if (isPidSet())
         imp.update(containerName, (DKPidXDODJ) pidP, lobData);
   }

   /**
    * <br>
    * @see #del(boolean purge)
    * @see com.ibm.mm.sdk.internal.PLobExtDJ#del
    */
   public void del() throws DKException, Exception {
      // Without an argument, delete purges.
      del(true);
   }

   /**
    * <br>
    *
    * @param purge boolean
    * @see #del
    * @see com.ibm.mm.sdk.internal.PLobExtDJ#del
    */
   public void del(boolean purge) throws DKException, Exception {
      initImp();

      if (isPidSet())
         imp.del(purge, (DKPidXDODJ) pidP, lobData);
   }

   /**
    * <br>
    *
    * @see com.ibm.mm.sdk.internal.PLobDataDJ#setContentV
    * @param obj dkXDO
    */
   public void copyData(dkXDO obj) throws DKException, Exception {
      // The source is retrieved from the datastore first if its content is unset, so copying can
      // need the source's complete pid. A type mismatch throws 351.
      if (getObjectType().equals(((dkDataObjectBase) obj).getObjectType())) {
         initLobData();
         ((DKDBClobDJ) obj).initLobData();
         if (!((DKDBClobDJ) obj).lobData.isSet())
            ((DKDBClobDJ) obj).retrieve();
         lobData.setContentV( ((DKDBClobDJ) obj).lobData );
      } else {
         throw new DKXDOError(DKMessage.getMessage(351), 351);
      }
   }

   /**
    * <br>
    *
    * @see com.ibm.mm.sdk.internal.PLobDataDJ#compareData
    * @param obj dkXDO
    * @return boolean
    */
   public boolean compareData(dkXDO obj) throws DKException, Exception {
      if (getObjectType().equals(((dkDataObjectBase) obj).getObjectType())) {
         initLobData();
         ((DKDBClobDJ) obj).initLobData();
         // Both sides are loaded before comparing: this one through prime, the other through
         // retrieve when unset. A type mismatch throws 343.
         prime();
         if (!((DKDBClobDJ) obj).lobData.isSet())
            ((DKDBClobDJ) obj).retrieve();
         return lobData.compareData(((DKDBClobDJ) obj).lobData);
      } else {
         throw new DKXDOError(DKMessage.getMessage(343), 343);
      }
   }

   /**
    * <br>
    *
    * @param buf byte[]
    * @see #getContent
    * @see com.ibm.mm.sdk.internal.PLobDataDJ#setContentV
    */
   public void setContent(byte[] buf) {
      initLobData();
      lobData.setContentV(buf);
   }

   /**
    * <br>
    *
    * @see #setContent
    * @see com.ibm.mm.sdk.internal.PLobDataDJ#getContentV
    * @return byte[]
    */
   public byte[] getContent() throws DKException, Exception {
      // The first read fetches content from the datastore through retrieve, so it needs a
      // datastore and a complete pid unless content was set locally.
      prime();
      return lobData.getContentV();
   }

   /**
    * <br>
    *
    * @param fileName String
    * @param fileFormat int
    */
   public void getContentToClientFile(String fileName, int fileFormat)
   throws DKException, Exception {
      prime();
      lobData.strToFile(fileName, fileFormat);
   }

   /**
    * <br>
    *
    * @param fileName String
    */
   public void setContentFromClientFile(String fileName)  throws DKException {
      initLobData();
      lobData.setContentFromClientFileV(fileName);
   }

   /**
    * <br>
    *
    * @see #open(String handler)
    * @see com.ibm.mm.sdk.internal.PLobDataDJ#openV
    */
   public void open() throws DKException, Exception {
      open("");
   }

   /**
    * <br>
    *
    * @param handler String
    * @see #open
    * @see com.ibm.mm.sdk.internal.PLobDataDJ#openV
    */
   public void open(String handler) throws DKException, Exception {
      prime();
      lobData.openV(handler);
   }

   /**
    * <br>
    *
    * @param openHandlerName String
    * @see com.ibm.mm.sdk.internal.PLobDataDJ#setInstanceOpenHandlerV
    * @param synchronousFlag boolean
    */
   public void setInstanceOpenHandler(String openHandlerName, boolean synchronousFlag) {
      initLobData();
      lobData.setInstanceOpenHandlerV(openHandlerName, synchronousFlag);
   }

   /**
    * <br>
    *
    * @param openHandlerName String
    * @see com.ibm.mm.sdk.internal.PLobDataDJ#setInstanceOpenHandlerV
    * @param synchronousFlag boolean
    */
   public void setClassOpenHandler(String openHandlerName, boolean synchronousFlag) {
      // These fields are static, so the handler applies to every lob data created afterwards in
      // any instance. It is also pushed into this instance now.
      classOpenHandler = openHandlerName;
      classSynchronousFlag = synchronousFlag;
      setInstanceOpenHandler(classOpenHandler, classSynchronousFlag);
   }

   /**
    * <br>
    *
    * @see com.ibm.mm.sdk.internal.PLobDataDJ#getOpenHandlerV
    * @return String
    */
   public String getOpenHandler() {
      initLobData();
      return lobData.getOpenHandlerV();
   }

   /**
    * <br>
    *
    * @see com.ibm.mm.sdk.internal.PLobDataDJ#isOpenSynchronousV
    * @return boolean
    */
   public boolean isOpenSynchronous() {
      initLobData();
      return lobData.isOpenSynchronousV();
   }

   /**
    * <br>
    *
    * @param rank int
    * @see #getRank
    */
   public void setRank(int rank) {
      _rank = rank;
   }

   /**
    * <br>
    *
    * @see #setRank
    * @return int
    */
   public int getRank() {
      return _rank;
   }

   /**
    * <br>
    *
    * @see com.ibm.mm.sdk.internal.PLobDataDJ#getMimeType
    * @see com.ibm.mm.sdk.internal.PLobExtDJ#getMimeType
    * @return String
    */
   public String getMimeType()
   throws DKException, Exception {
      String mimeType;

      initImp();
      // A non-empty mime type cached on lobData is returned without a datastore call. Otherwise
      // table and column must be set (the predicate is not checked here), or 487 is thrown; a null
      // pid gives 344.
      mimeType = lobData.getMimeType();
      if (!mimeType.equals(""))
         return mimeType;

      if (pidP != null) {
         if (!(((DKPidXDODJ) pidP).getTable().equals("")) &&
             !(((DKPidXDODJ) pidP).getColumn().equals("")))
         {
            return imp.getMimeType((DKPidXDODJ) pidP, lobData);
         } else {
         	throw new DKXDOError(DKMessage.getMessage(487), 487);
         }
      } else {
      	 throw new DKXDOError(DKMessage.getMessage(344), 344);
      }
   }

   /**
    * <br>
    *
    * @see #getSize
    * @see com.ibm.mm.sdk.internal.PLobDataDJ#getSizeFromDBFlag
    * @see com.ibm.mm.sdk.internal.PLobExtDJ#getSize
    * @return int
    */
   public int size() throws DKException, Exception {
      initImp();
      // When the size is marked as coming from the datastore, the cached value is returned.
      // Otherwise imp is asked, without the pid check other operations make. size and getSize
      // behave the same.
      if (lobData.getSizeFromDBFlag())
         return lobData.getSize();
      else
         return imp.getSize((DKPidXDODJ) pidP, lobData);
   }

   /**
    * <br>
    * @see #getSize
    * @see com.ibm.mm.sdk.internal.PLobDataDJ#lengthV
    * @return int
    */
   public int length() throws DKException, Exception {
      // Returns 0 without creating lob data or touching the datastore.
      if (lobData != null)
         return lobData.lengthV();
      else
         return 0;
   }

   /**
    * <br>
    *
    * @see #size
    * @see com.ibm.mm.sdk.internal.PLobDataDJ#getSizeFromDBFlag
    * @see com.ibm.mm.sdk.internal.PLobExtDJ#getSize
    * @return int
    */
   public int getSize() throws DKException, Exception {
      initImp();
      if (lobData.getSizeFromDBFlag())
         return lobData.getSize();
      else
         return imp.getSize((DKPidXDODJ) pidP, lobData);
   }

   /**
    * <br>
    *
    * @param newSize int
    * @see com.ibm.mm.sdk.internal.PLobDataDJ#setSize
    */
   public void setSize(int newSize) throws DKException, Exception {
      initLobData();
      ((PLobDataDJ)lobData).setSize(newSize);
   }

   /**
    * <br>
    * @see DKPidXDODJ#clone
    * @return dkXDO
    */
   public dkXDO cloneSkeleton() throws DKUsageError, Exception {
      DKDBClobDJ cloned = null;

      try {
         // The clone shares the datastore and gets a cloned pid, but no content. Any failure,
         // including a non-DJ datastore, becomes a DKUsageError carrying the original text.
         cloned = new DKDBClobDJ(datastore);
	 cloned.setPidObject((DKPid)pidP.clone());
      } catch (Exception ex) {
	 throw new DKUsageError(ex.toString());
      }

      return cloned;
   }

   /**
    * <br>
    *
    * @see #setTable
    * @see DKPidXDODJ#getTable
    * @return String
    */
   public String getTable() {
      return ((DKPidXDODJ) pidP).getTable();
   }

   /**
    * <br>
    *
    * @param table String
    * @see #getTable
    * @see DKPidXDODJ#setTable
    * @see com.ibm.mm.sdk.internal.PLobDataDJ#setSizeFromDBFlag
    * @see com.ibm.mm.sdk.internal.PLobDataDJ#setLocatorFlag
    */
   public void setTable(String table) {
      ((DKPidXDODJ) pidP).setTable(table);
      // A changed table points at different data, so the cached size and locator are no longer
      // trusted. Unlike setPid, the mime type is kept. setColumn and setDataPredicate do the same.
      if (lobData != null) {
         lobData.setSizeFromDBFlag(false);
         lobData.setLocatorFlag(false);
      }
   }

   /**
    * <br>
    *
    * @see #setColumn
    * @see DKPidXDODJ#getColumn
    * @return String
    */
   public String getColumn() {
      return ((DKPidXDODJ) pidP).getColumn();
   }

   /**
    * <br>
    *
    * @param column String
    * @see #getColumn
    * @see DKPidXDODJ#setColumn
    * @see com.ibm.mm.sdk.internal.PLobDataDJ#setSizeFromDBFlag
    * @see com.ibm.mm.sdk.internal.PLobDataDJ#setLocatorFlag
    */
   public void setColumn(String column) {
      ((DKPidXDODJ) pidP).setColumn(column);
      if (lobData != null) {
         lobData.setSizeFromDBFlag(false);
         lobData.setLocatorFlag(false);
      }
   }

   /**
    * <br>
    *
    * @see #setDataPredicate
    * @see DKPidXDODJ#getDataPredicate
    * @return String
    */
   public String getDataPredicate() {
      return ((DKPidXDODJ) pidP).getDataPredicate();
   }

   /**
    * <br>
    *
    * @param pred String
    * @see #getDataPredicate
    * @see DKPidXDODJ#setDataPredicate
    * @see com.ibm.mm.sdk.internal.PLobDataDJ#setSizeFromDBFlag
    * @see com.ibm.mm.sdk.internal.PLobDataDJ#setLocatorFlag
    */
   public void setDataPredicate(String pred) {
      ((DKPidXDODJ) pidP).setDataPredicate(pred);
      if (lobData != null) {
         lobData.setSizeFromDBFlag(false);
         lobData.setLocatorFlag(false);
      }
   }

   /**
    * <br>
    *
    * @see #setLocator
    * @see com.ibm.mm.sdk.internal.PLobDataDJ#getLocator
    * @return int
    */
   public int getLocator()  throws DKException, Exception {
      initLobData();
      return lobData.getLocator();
   }

   /**
    * <br>
    *
    * @param locator int
    * @see #getLocator
    */
   public void setLocator(int locator) throws DKException, Exception {
   }

   /**
    * <br>
    *
    * @param ds DKDatastoreDJ
    */
   public void setDatastore(dkDatastore ds) {
      // Setting the same datastore again keeps imp and the cached flags.
      if (datastore == ds)
         return;

      try {
	 if (!ds.datastoreType().equals("DJ"))
            throw new DKUsageError(DKMessage.getMessage(342), 342);

         datastore = ds;
         // imp is re-fetched so later operations go to the new datastore's extension.
         imp = (PLobExtDJ) datastore.getExtension("PLobImpDJ");
         if (lobData != null) {
            lobData.setSizeFromDBFlag(false);
            lobData.setLocatorFlag(false);
         }
      } catch (Exception ex) {
         ex.printStackTrace();
      }
   }

   private void initImp()
   throws DKException, Exception {
      // A datastore is required (458). imp is fetched once and reused until setDatastore replaces
      // it.
      if (datastore == null)
         throw new DKException(DKMessage.getMessage(458), 458);

      if (imp == null)
         imp = (PLobExtDJ) datastore.getExtension("PLobImpDJ");

      initLobData();
   }

   private void initLobData() {
      if (lobData == null) {
         lobData = new PLobDataDJ();
         lobData.setLobType(3);
         lobData.setInstanceOpenHandlerV(classOpenHandler, classSynchronousFlag);
      }
   }

   /**
    * retrieve runs only when content is unset, so content set locally is not overwritten by a
    * read.
    */
   private void prime() throws DKException, Exception {
      initLobData();
      if (!lobData.isSet())
         retrieve();
   }

   /**
    * Returns true or throws: 344 for a null pid, 487 when table, column or predicate is empty.
    */
   private boolean isPidSet()
   throws DKException, Exception {
      if (imp == null)
         imp = (PLobExtDJ) datastore.getExtension("PLobImpDJ");
      initLobData();

      if (pidP != null) {
         if (!(((DKPidXDODJ)pidP).getTable().equals("")) &&
             !(((DKPidXDODJ)pidP).getColumn().equals("")) &&
             !(((DKPidXDODJ)pidP).getDataPredicate().equals("")))
         {
            return true;
         } else {
            throw new DKXDOError(DKMessage.getMessage(487), 487);
         }
      } else {
         throw new DKXDOError(DKMessage.getMessage(344), 344);
      }
   }

   private static String classOpenHandler = new String("NOTEPAD"); // default class open handler
   private static boolean classSynchronousFlag = true;     // default sync open flag

   /**
    * Transient, so it is null after deserialization and initImp fetches it again from the
    * datastore.
    */
   private transient PLobExtDJ imp;

   /**
    * -1 until setRank is called.
    */
   private int _rank = -1;

   private static final String ibmid = "5724-B43 (c ) Copyright Acme Software 1998,2002.";

}
