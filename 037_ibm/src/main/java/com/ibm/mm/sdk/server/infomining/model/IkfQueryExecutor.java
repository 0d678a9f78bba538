package com.ibm.mm.sdk.server.infomining.model;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKResults;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.infomining.DKIKFQueryException;
import com.ibm.mm.sdk.common.infomining.DKIKFRuntimeException;
import com.ibm.mm.sdk.common.infomining.impl.DKIKFInternalRuntimeException;
import com.ibm.mm.sdk.common.infomining.impl.DKIKFLog;
import com.ibm.mm.sdk.server.DKResultSetCursorICM;

/**
 *    Utility class representing a query.
 *    Executes an ICM query string against the session's data store.
 */
public class IkfQueryExecutor {

   static Class ikfQueryExecutorClass;
   /**
    * The class is looked up by name once and cached in the static field before the logger is
    * created; a lookup failure surfaces as NoClassDefFoundError while the class initializes.
    */
   private static DKIKFLog log = DKIKFLog.create(ikfQueryExecutorClass == null?
	  (ikfQueryExecutorClass = loadClass("com.ibm.mm.sdk.server.infomining.model.IkfQueryExecutor"))
	  :ikfQueryExecutorClass);

   private String ivICMQueryString;
   private IkfSearchConfiguration ivConfig;
   /**
    * These shared pairs are appended to every parameter array, and PARM_END, with its null value,
    * always closes the list, so it must stay the last element.
    */
   private static DKNVPair OPT_OPTROWS = new DKNVPair("OPT_ROWS", new Integer(-1));
   private static DKNVPair OPT_OPTLEVEL = new DKNVPair("OPT_LEVEL", new Integer(-1));
   private static DKNVPair PARM_END = new DKNVPair("End",null);

   /**
    *    Construct a new <code>IkfQueryExecutor</code> object.
    *    Inits the search config with a default search configuration.
    */
   public IkfQueryExecutor(String queryString) {
      ivICMQueryString = queryString;
      ivConfig = new IkfSearchConfiguration();
   }

   /**
    *    Construct a new <code>IkfQueryExecutor</code> object.
    */
   public IkfQueryExecutor(String queryString, IkfSearchConfiguration config) {
      ivICMQueryString = queryString;
      // The config is not checked; a null fails only at the next execute.
      ivConfig = config;
   }
   public void setQueryString(String qs) {
      ivICMQueryString = qs;
   }
   public void setSearchConfiguration(IkfSearchConfiguration config) {
      ivConfig = config;
   }

   /**
    *    Helper; executes the ICM query, returns an result cursor for use with an ikf scrolling result set.
    */
   IkfQueryResultIterator execute(IkfSession session, Integer retrieveOptions) {

	  // The method name is built only when entry/exit tracing is on; otherwise m is null and is
	  // read only under the same check.
	  final String m = DKIKFLog.isTraceEntryExitEnabled(log)?"execute(IkfSession,Integer)":null;
	  if (DKIKFLog.isTraceEntryExitEnabled(log))
		 log.traceEntry(m, toString()+", option= "+retrieveOptions);
      // MAX_RESULTS is passed as a string, e.g. a limit of 100 becomes "100".
      DKNVPair[] parms = {
		 new DKNVPair("MAX_RESULTS",new Integer(ivConfig.getMaxResults()).toString()),
         new DKNVPair("RETRIEVE_OPTION", retrieveOptions),
		 OPT_OPTROWS,
		 OPT_OPTLEVEL,
		 PARM_END};
      IkfQueryResultIterator result;
	  try {
         // Any failure, including a result of another type than DKResults, is rethrown unchecked,
         // and the trace exit is then skipped.
         result = new IkfQueryResultIterator(//delegate
		    (DKResults)session.getDataStore().evaluate(ivICMQueryString, (short) 7, parms));
         
	  } catch (DKException e) { throw new DKIKFInternalRuntimeException(e);
	  } catch (Exception e) { throw new DKIKFInternalRuntimeException(e); }
	  if (DKIKFLog.isTraceEntryExitEnabled(log)) log.traceExit(m);
	  return result;
   }

   /**
    *    Helper; executes the ICM query, returns an result cursor for use with an ikf record result set.
    */
   public IkfRecordIterator execute(IkfSession session, IkfCatalog catalog) throws DKIKFQueryException {

	  final String m = DKIKFLog.isTraceEntryExitEnabled(log)?"execute(IkfSession,IkfCatalog)":null;
	  if (DKIKFLog.isTraceEntryExitEnabled(log)) log.traceEntry(m, toString());
      DKSequentialCollection attrsToRetrieve = new DKSequentialCollection();
	  // A null config here throws before the try, so that NullPointerException is not wrapped.
	  IkfSchemaKey[] schemaKeys = ivConfig.getSchemaKeys();
      IkfRecordIterator result;
	  try {
		 // first, include the IKFEXTPID attribute
		 if (DKIKFLog.isDebugEnabled(log)) log.debug("projection attribute: IKFEXTPID");
		 // IKFEXTPID is always the first projected attribute; with no schema keys it is the only
		 // one.
		 attrsToRetrieve.addElement("IKFEXTPID");

		 // then add the attributes of all schema keys
		 for (int i=0; i<schemaKeys.length; ++i) {
			if (DKIKFLog.isDebugEnabled(log))
			  log.debug("projection schemakey/attribute: "+schemaKeys[i].getKeyName()+"/"+schemaKeys[i].getAttribute().getName());
			attrsToRetrieve.addElement(schemaKeys[i].getAttribute().getName());
		 }
		 DKNVPair[] projection = {
			new DKNVPair(catalog.getRecordItemTypeName(), attrsToRetrieve)
		 };

		 DKNVPair[] parms = {
			new DKNVPair("MAX_RESULTS",new Integer(ivConfig.getMaxResults()).toString()),
			new DKNVPair("RETRIEVE_OPTION", IkfConstant.IKF_PROJECTION_ATTRS_TREE_NOLINKS),
			new DKNVPair("PROJECTION_LIST", projection),
			new DKNVPair("PREFETCH_SIZE", new Integer(ivConfig.getPrefetchSize())),
			OPT_OPTROWS,
			OPT_OPTLEVEL,
			PARM_END};

		 // The cast goes through Object so it compiles whatever the declared return type; a wrong
		 // runtime type throws ClassCastException, wrapped below as DKIKFQueryException.
		 result = new IkfRecordIterator(//delegate
		    (DKResultSetCursorICM)(Object)session.getDataStore().execute(ivICMQueryString, (short) 7, parms),
			session,
			catalog,
			ivConfig);
      } catch (Exception e) { throw new DKIKFQueryException(e); }
	  if (DKIKFLog.isTraceEntryExitEnabled(log)) log.traceExit(m);
	  return result;
   }

   /**
    *    Helper; executes the ICM query with the given projection, returns an result cursor for use with an ikf scrolling result set.
	 *    
	 *    @param collectionName the ICM query's collection name
	 *    @param attrsToRetrieve the names of the attributes to retrieve
	 *    @param retrieveOptions the retrieve option passed to the data store
	 *    @see #execute(IkfSession,IkfCatalog)
    */
   IkfQueryResultIterator execute(IkfSession session, String collectionName, String[] attrsToRetrieve, Integer retrieveOptions) {

	  final String m = DKIKFLog.isTraceEntryExitEnabled(log)?"execute(IkfSession,String,String[],Integer)":null;
	  if (DKIKFLog.isTraceEntryExitEnabled(log)) log.traceEntry(m, toString()+", option"+retrieveOptions);
	  IkfQueryResultIterator result;
	  try {
         DKSequentialCollection attrs = new DKSequentialCollection();

		 // A null array throws inside the try and is wrapped as DKIKFRuntimeException; an empty
		 // one projects no attributes.
		 for (int i=0;i<attrsToRetrieve.length;++i) {
			if (DKIKFLog.isDebugEnabled(log)) log.debug("projection attribute: "+attrsToRetrieve[i]);
			attrs.addElement(attrsToRetrieve[i]);
		 }

		 DKNVPair[] projection = {
			new DKNVPair(collectionName, attrs)
		 };

		 DKNVPair[] parms = {
			new DKNVPair("MAX_RESULTS",new Integer(ivConfig.getMaxResults()).toString()),
			new DKNVPair("RETRIEVE_OPTION", retrieveOptions),
			new DKNVPair("PROJECTION_LIST",projection),
			OPT_OPTROWS,
			OPT_OPTLEVEL,
			PARM_END};
		 result = new IkfQueryResultIterator(//delegate
		    (DKResults)session.getDataStore().evaluate(ivICMQueryString, (short) 7, parms));
			
	  } catch (Exception e) { throw new DKIKFRuntimeException(e); }
	  if (DKIKFLog.isTraceEntryExitEnabled(log)) log.traceExit(m);
	  return result;
   }

   public String toString() {
      return "[ query="+ivICMQueryString+", "+ivConfig+" ]";
   }

   /**
    *    Loads a class by name via Class.forName().
    */
   static Class loadClass(String klass) {
	  try {
		 return Class.forName(klass);
	  } catch (ClassNotFoundException e) {
		 // The checked exception becomes an Error so the static initializer can call this.
		 throw new NoClassDefFoundError(e.getMessage());
	  }
   }

}
