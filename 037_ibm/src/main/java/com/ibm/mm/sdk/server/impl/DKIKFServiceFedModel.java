package com.ibm.mm.sdk.server.impl;

import com.ibm.ikf.analysis.IkfDocumentProcessingException;
import com.ibm.ikf.analysis.IkfDuplicateNameException;
import com.ibm.ikf.analysis.IkfLanguageNotSetException;
import com.ibm.ikf.analysis.IkfTextAnalysisDocument;
import com.ibm.ikf.analysis.IkfTextAnalysisManager;
import com.ibm.ikf.analysis.IkfTextAnalysisManagerNotSetException;
import com.ibm.ikf.analysis.IkfUnsupportedLanguageException;
import com.ibm.ikf.analysis.categorization.IkfCategorizationResult;
import com.ibm.ikf.analysis.categorization.IkfCategorizer;
import com.ibm.ikf.analysis.categorization.IkfCategorizerTrainer;
import com.ibm.ikf.analysis.categorization.IkfCategorizerTrainingResult;
import com.ibm.ikf.analysis.categorization.evaluation.EvaluationResult;
import com.ibm.ikf.analysis.categorization.evaluation.TrainingSetEvaluator;
import com.ibm.ikf.analysis.clusterization.IkfClusterResult;
import com.ibm.ikf.analysis.clusterization.IkfClusteringException;
import com.ibm.ikf.analysis.clusterization.IkfClusterizer;
import com.ibm.ikf.analysis.information_extraction.IkfInformationExtractionResult;
import com.ibm.ikf.analysis.information_extraction.IkfInformationExtractor;
import com.ibm.ikf.analysis.language_identification.IkfLanguageIdentificationResult;
import com.ibm.ikf.analysis.language_identification.IkfLanguageIdentifier;
import com.ibm.ikf.analysis.summarization.IkfSummarizationResult;
import com.ibm.ikf.analysis.summarization.IkfSummarizer;
import com.ibm.ikf.content.IkfOIFilter;
import com.ibm.ikf.content.IkfOIFilterException;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.impl.DKIKFService;
import com.ibm.mm.sdk.common.infomining.DKIKFAuthorizationException;
import com.ibm.mm.sdk.common.infomining.DKIKFCatalogNotTrainedException;
import com.ibm.mm.sdk.common.infomining.DKIKFCategory;
import com.ibm.mm.sdk.common.infomining.DKIKFDocumentFilterException;
import com.ibm.mm.sdk.common.infomining.DKIKFInvalidLanguageCodeException;
import com.ibm.mm.sdk.common.infomining.DKIKFLibrary;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCategoryException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchRecordException;
import com.ibm.mm.sdk.common.infomining.DKIKFQueryException;
import com.ibm.mm.sdk.common.infomining.DKIKFRecord;
import com.ibm.mm.sdk.common.infomining.DKIKFRecordAlreadyExistsException;
import com.ibm.mm.sdk.common.infomining.DKIKFRuntimeException;
import com.ibm.mm.sdk.common.infomining.DKIKFSchema;
import com.ibm.mm.sdk.common.infomining.DKIKFSearchConfiguration;
import com.ibm.mm.sdk.common.infomining.DKIKFServerTask;
import com.ibm.mm.sdk.common.infomining.DKIKFServerTaskException;
import com.ibm.mm.sdk.common.infomining.DKIKFServerTaskNotSetException;
import com.ibm.mm.sdk.common.infomining.DKIKFSizeOutOfBoundsException;
import com.ibm.mm.sdk.common.infomining.DKIKFTaxonomy;
import com.ibm.mm.sdk.common.infomining.DKIKFTextDocument;
import com.ibm.mm.sdk.common.infomining.DKIKFUnsupportedLanguageException;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFCategorizationResult;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFClusterResult;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFClusteringException;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFDocumentAlreadyAnalyzedException;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFDocumentProcessingException;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFInformationExtractionResult;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFLanguageIdentificationResult;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFSummarizationResult;
import com.ibm.mm.sdk.common.infomining.impl.DKIKFInternalRuntimeException;
import com.ibm.mm.sdk.common.infomining.impl.DKIKFLog;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFCatalogAlreadyExistsException;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFCategoryAlreadyExistsException;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFCategoryNotEmptyException;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFNoSuchTrainingDocumentException;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFTrainingDocumentAlreadyExistsException;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFTrainingSetNotEvaluatedException;
import com.ibm.mm.sdk.server.DKIKFServiceFed;
import com.ibm.mm.sdk.server.infomining.DKIKFConfig;
import com.ibm.mm.sdk.server.infomining.model.IkfAttribute;
import com.ibm.mm.sdk.server.infomining.model.IkfCLOBAttribute;
import com.ibm.mm.sdk.server.infomining.model.IkfCatalog;
import com.ibm.mm.sdk.server.infomining.model.IkfCategory;
import com.ibm.mm.sdk.server.infomining.model.IkfCleanup;
import com.ibm.mm.sdk.server.infomining.model.IkfDateAttribute;
import com.ibm.mm.sdk.server.infomining.model.IkfDoubleAttribute;
import com.ibm.mm.sdk.server.infomining.model.IkfIntAttribute;
import com.ibm.mm.sdk.server.infomining.model.IkfOID;
import com.ibm.mm.sdk.server.infomining.model.IkfQueryExecutor;
import com.ibm.mm.sdk.server.infomining.model.IkfQueryParser;
import com.ibm.mm.sdk.server.infomining.model.IkfRecord;
import com.ibm.mm.sdk.server.infomining.model.IkfRecordIterator;
import com.ibm.mm.sdk.server.infomining.model.IkfSchema;
import com.ibm.mm.sdk.server.infomining.model.IkfSchemaKey;
import com.ibm.mm.sdk.server.infomining.model.IkfSearchConfiguration;
import com.ibm.mm.sdk.server.infomining.model.IkfSession;
import com.ibm.mm.sdk.server.infomining.model.IkfStringAttribute;
import com.ibm.mm.sdk.server.infomining.model.IkfTrainingDocument;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * <p>
 * Model based implementation of the DKIKFService interface.
 * </p>
 */
public class DKIKFServiceFedModel
    extends DKIKFServiceFed implements DKIKFService {
  /*------------------------------------------------------------------------*/
  /* privilege stuff                                                        */
  /*------------------------------------------------------------------------*/

  /** All permissions privilege name. */
  private static final String PRIVILEGE_ALL_PERMISSIONS_NAME = "IKFAllPermissions";

  /** Privilege names used for authorization checks. */
  private static final String PRIVILEGE_NAMES[] = {
    "IKFRunAnalysisFunc",
    "IKFRunServerTask",
    "IKFCreateCatalog",
    "IKFRetrieveCatalog",
    "IKFUpdateCatalog",
    "IKFDeleteCatalog",
    "IKFCreateCategory",
    "IKFRetrieveCategory",
    "IKFUpdateCategory",
    "IKFDeleteCategory",
    "IKFCreateTrainingDoc",
    "IKFRetrieveTrainingDoc",
    "IKFUpdateTrainingDoc",
    "IKFDeleteTrainingDoc",
    "IKFCreateRecord",
    "IKFRetrieveRecord",
    "IKFUpdateRecord",
    "IKFDeleteRecord"
  };

  /** Run analysis functions privilege index. */
  private static final int PRIVILEGE_RUN_ANALYSIS_FUNC = 0;

  /** Run server task privilege index. */
  private static final int PRIVILEGE_RUN_SERVER_TASK = 1;

  /** Create catalog privilege index. */
  private static final int PRIVILEGE_CREATE_CATALOG = 2;

  /** Retrieve catalog privilege index. */
  private static final int PRIVILEGE_RETRIEVE_CATALOG = 3;

  /** Update catalog privilege index. */
  private static final int PRIVILEGE_UPDATE_CATALOG = 4;

  /** Delete catalog privilege index. */
  private static final int PRIVILEGE_DELETE_CATALOG = 5;

  /** Create category privilege index. */
  private static final int PRIVILEGE_CREATE_CATEGORY = 6;

  /** Retrieve category privilege index. */
  private static final int PRIVILEGE_RETRIEVE_CATEGORY = 7;

  /** Update category privilege index. */
  private static final int PRIVILEGE_UPDATE_CATEGORY = 8;

  /** Delete category privilege index. */
  private static final int PRIVILEGE_DELETE_CATEGORY = 9;

  /** Create training doc privilege index. */
  private static final int PRIVILEGE_CREATE_TRAINING_DOC = 10;

  /** Retrieve training doc privilege index. */
  private static final int PRIVILEGE_RETRIEVE_TRAINING_DOC = 11;

  /** Update training doc privilege index. */
  private static final int PRIVILEGE_UPDATE_TRAINING_DOC = 12;

  /** Delete training doc privilege index. */
  private static final int PRIVILEGE_DELETE_TRAINING_DOC = 13;

  /** Create record privilege index. */
  private static final int PRIVILEGE_CREATE_RECORD = 14;

  /** Retrieve record privilege index. */
  private static final int PRIVILEGE_RETRIEVE_RECORD = 15;

  /** Update record privilege index. */
  private static final int PRIVILEGE_UPDATE_RECORD = 16;

  /** Delete record privilege index. */
  private static final int PRIVILEGE_DELETE_RECORD = 17;

  /** Flags indicating for which privileges the user has authorization. */
  private boolean userHasPrivilege[] = new boolean[PRIVILEGE_NAMES.length];

  /*------------------------------------------------------------------------*/
  /* end of privilege stuff                                                 */
  /*------------------------------------------------------------------------*/

  /*------------------------------------------------------------------------*/
  /* services stuff                                                         */
  /*------------------------------------------------------------------------*/

  /** Internal token indicating a running train operation. */
  private static final Integer STATUS_RUNNING = new Integer(1);

  /** Internal token indicating a stopping train operation. */
  private static final Integer STATUS_STOPPING = new Integer(2);

  /** Catalog training status map.
   *  If catalog ID is present, the catalog is currently trained.
   *  The value can be either STATUS_RUNNING or STATUS_STOPPING.
   */
  private HashMap trainingStatus;

  /** Training set evaluation status map.
   *  If catalog ID is present, the catalog is currently evaluated.
   *  The value can be either STATUS_RUNNING or STATUS_STOPPING.
   */
  private HashMap evaluationStatus;

  /** Clusterizer instance, used by clusterer* methods. */
  private IkfClusterizer clusterer;

  /** Language identifier instance, used by identifyLanguage method. */
  private IkfLanguageIdentifier languageIdentifier;

  /** Summarizer instance, used by summarize method. */
  private IkfSummarizer summarizer;

  /** Information extractor instance, used by extractInformation method. */
  private IkfInformationExtractor informationExtractor;

  /** Categorizer instance, used by categorize method. */
  private IkfCategorizer categorizer;

  /** ID of the catalog the categorizer was created from. */
  private String categorizerCatalogID;

  /** Search configuration instance, used by searchRecords method. */
  private IkfSearchConfiguration searchConfiguration;

  /** Record iterator instance, used by searchRecords, getNextSearchResultBuffer methods. */
  private IkfRecordIterator searchResultsIterator;

  /** Name of the catalog from which the last search was done. */
  private String searchCatalogName;

  /** Server task instance, used by setServerTask, getServerTask, runServerTask methods. */
  private DKIKFServerTask serverTask;

  /*------------------------------------------------------------------------*/
  /* end of services stuff                                                  */
  /*------------------------------------------------------------------------*/

  /** Instance of the IkfModel session. */
  private IkfSession modelSession;

  /** Cache of IkfModel catalog instances. */
  private HashMap modelCatalogCache;

  /** Trace log of this class. */
  private static DKIKFLog log = DKIKFLog.create(DKIKFServiceFedModel.class);

  /**
   * The following field holds the source control identification.
   */
  @SuppressWarnings("unused")
  private static final String sccsid =
      "com/ibm/mm/sdk/server/impl/DKIKFServiceFedModel.java, ikf_serviceapi, ikf3,"
          + " IkfR3Fp1-7 1.42 02/10/29 14:15:35 @(#)";

  /**
   * The following field holds the copyright notice.
   */
  @SuppressWarnings("unused")
  private static final String copyright =
      "Licensed Materials - Property of Example Corp\n"
          + "Example Corp Enterprise Information Portal  for Multiplatforms V8.1"
          + "(program number 5724-B43)\n"
          + "(c) Copyright Example Corp. 1998, 2002.  All Rights Reserved.\n"
          + "US Government Users Restricted Rights -\n"
          + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
          + "Contract with Example Corporation\n";

  /**
   * Default constructor.
   * 
   * @exception DKException Detailed information is provided by an exception message.
   * @exception Exception Detailed information is provided by an exception message.
   */

  public DKIKFServiceFedModel() throws DKException, Exception {
    // Here, and in every method below, mn stays null unless entry/exit tracing is on, and the exit
    // trace tests the same flag.
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "DKIKFServiceFedModel()";
      log.traceEntry(mn);
    }

    /* get text analysis manager configuration parameters from the configuration */

    IkfTextAnalysisManager.setConfigDirectory(DKIKFConfig.getString("tafConfigDir"));
    // These are class-wide settings on IkfTextAnalysisManager. They apply to every manager created
    // afterwards, including those made by other instances.
    IkfTextAnalysisManager.setDataDirectory(DKIKFConfig.getString("tafDataDir"));
    IkfTextAnalysisManager.setWorkingDirectory(DKIKFConfig.getString("tafWorkingDir"));

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn);
    }
  }

  /**
   * This is only a fallback, since the JVM does not guarantee that finalize runs. The isConnected
   * guard keeps disconnect from throwing IllegalStateException when the session is already gone.
   */
  protected void finalize() throws Throwable {
    // if the user forgets to call disconnect and the object gets
    // garbage collected, we have to clean up here

    if (this.isConnected()) {
      this.disconnect();
    }
  }

  /**
   * Connect this Service to the backend.
   * 
   * @param service_name Name of the data source.
   * @param user_name User ID to use for the new connection.
   * @param authentication password to use.
   * @param connect_string Not used. The value of this parameter is ignored.
   * @exception DKException Detailed information is provided by an exception message.
   * @exception Exception Detailed information is provided by an exception message.
   */

  public void connect(String service_name, String user_name, String authentication,
      String connect_string) throws DKException, Exception {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "connect(String,String,String,String)";
      log.traceEntry(mn, "service_name=" + service_name + ",user_name=" + user_name
          + ",authentication=" + "********" + ",connect_string=" + connect_string);
    }

    // check if the session was already connected

    if (modelSession != null) {
      // A second connect on the same instance is refused until disconnect has cleared the session.
      throw new IllegalStateException();
    }

    // connect to the database

    modelSession = new IkfSession(user_name, authentication, service_name);
    List privilegeNames;

    // Locking modelSession is the convention for every backend call in this class. Any method that
    // locks it before connect throws NullPointerException, because the field is still null.
    synchronized (modelSession) {
      modelSession.logon();
      // Turned into a List so the privilege names can be tested with contains.
      privilegeNames = Arrays.asList(modelSession.listPrivilegeNames());
    }

    // create internal structures (hash maps etc.)

    trainingStatus = new HashMap();
    // The status maps and the cache exist only while connected. disconnect sets them back to null.
    evaluationStatus = new HashMap();
    modelCatalogCache = new HashMap();

    // parse all the privilege names into the privilege flags

    boolean allPermissions = privilegeNames.contains(PRIVILEGE_ALL_PERMISSIONS_NAME);

    // userHasPrivilege, PRIVILEGE_NAMES and the PRIVILEGE_* index constants are parallel. A new
    // privilege needs its name and its constant at the same position. A user holding
    // IKFAllPermissions gets every flag set, whatever else is listed.
    for (int i = 0; i < PRIVILEGE_NAMES.length; i++) {
      userHasPrivilege[i] = allPermissions || privilegeNames.contains(PRIVILEGE_NAMES[i]);
    }

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn);
    }
  }

  /**
   * Close the connection.
   * 
   * @exception DKException Detailed information is provided by an exception message.
   * @exception Exception Detailed information is provided by an exception message.
   */

  public void disconnect() throws DKException, Exception {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "disconnect()";
      log.traceEntry(mn);
    }

    // finalize on the managers is declared to throw Throwable. Exceptions pass through unchanged,
    // and anything else is wrapped as a DKIKFRuntimeException.
    try {

      if (modelSession == null) {
        throw new IllegalStateException();
      }

      // The open search iterator is closed while the session is still logged on, then the session
      // itself is released.
      synchronized (modelSession) {
        closeSearchResultsIterator();
        modelSession.logoff();
        // A null session is what isConnected and connect test. From here on, connect may be called
        // again.
        modelSession = null;
      }

      if (languageIdentifier != null) {
        // Each lazily created analyzer owns its own text analysis manager. The manager is
        // finalized explicitly before the reference is dropped.
        languageIdentifier.getTextAnalysisManager().finalize();
        languageIdentifier = null;
      }

      if (summarizer != null) {
        summarizer.getTextAnalysisManager().finalize();
        summarizer = null;
      }

      if (informationExtractor != null) {
        informationExtractor.getTextAnalysisManager().finalize();
        informationExtractor = null;
      }

      if (categorizer != null) {
        categorizer.getTextAnalysisManager().finalize();
        categorizer = null;
      }

      // The clusterer is never given a text analysis manager in this class, so it is simply
      // dropped.
      clusterer = null;
      searchConfiguration = null;
      // categorizerCatalogID is left unchanged, because a null categorizer alone forces categorize
      // to rebuild.
      trainingStatus = null;
      evaluationStatus = null;
      serverTask = null;
      modelCatalogCache = null;

    } catch (Throwable t) {
      if (t instanceof Exception) {
        throw (Exception) t;
      } else {
        throw new DKIKFRuntimeException(t);
      }
    }

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn);
    }
  }

  /**
   * Indicate, if this object is connected to a backend.
   * 
   * @return true if connected, false otherwise.
   * @exception DKException Detailed information is provided by an exception message.
   * @exception Exception Detailed information is provided by an exception message.
   */

  public boolean isConnected() throws DKException, Exception {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "isConnected()";
      log.traceEntry(mn);
    }

    boolean isConnected = false;

    // The session is null both before connect and after disconnect. A present session may still
    // report that it is not logged on.
    if (modelSession != null) {
      synchronized (modelSession) {
        isConnected = modelSession.isLoggedOn();
      }
    }

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn, "return " + isConnected);
    }

    return isConnected;
  }

  /**
   * Get the DKIKFLibrary object for this DKIKFService.
   * 
   * @return Instance of the library object
   */

  public DKIKFLibrary getLibrary() {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "getLibrary()";
      log.traceEntry(mn);
    }

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn);
    }

    // Each call returns a new library object bound to this service.
    return new com.ibm.mm.sdk.common.infomining.impl.DKIKFLibrary(this);
  }

  /**
   * Get the catalog ID for the catalog with the given name.
   * 
   * @param catalogName The catalog to get the ID for
   * 
   * @return the string type internal type ID for the given catalog
   * 
   * @exception DKIKFNoSuchCatalogException in case of unknown catalog
   */
  public String getCatalogID(String catalogName) throws DKIKFNoSuchCatalogException {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "getCatalogID(String)";
      log.traceEntry(mn, "catalogName=" + catalogName);
    }

    IkfCatalog catalog;

    // The name-based lookup always queries the backend. The OID string it yields is the catalogID
    // that the other methods expect.
    synchronized (modelSession) {
      catalog = getModelCatalog(catalogName);
    }

    String catalogID = catalog.getOID().getOIDString();

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn, "return " + catalogID);
    }

    return catalogID;
  }

  /**
   * Catalog methods.
   */

  /**
   * Create a new catalog. A new catalog is created. The catalog is identified
   * by its name. If there already exists a catalog with this name, an
   * exception is thrown.
   * 
   * @param catalogName Name of the catalog to create.
   * @param rootCategoryName Name of the catalogs root category.
   * @param schema Schema that is used for storing the records associated with the catalog.
   * @param description A description of the new catalog
   * 
   * @return the internal type ID for the newly created catalog
   * 
   * @exception DKIKFSizeOutOfBoundsException if the catalog name or root category name is too long
   * @exception DKIKFCatalogAlreadyExistsException if a catalog with that name already exists
   */
  public String createCatalog(String catalogName, String rootCategoryName, DKIKFSchema schema,
			String description) throws DKIKFCatalogAlreadyExistsException,
			DKIKFSizeOutOfBoundsException {

		String mn = null;
		if (DKIKFLog.isTraceEntryExitEnabled(log)) {
			mn = "createCatalog(String,String,DKIKFSchema,String)";
			log.traceEntry(mn, "catalogName=" + catalogName + ",rootCategoryName="
					+ rootCategoryName + ",schema=" + schema.toString() + ",description="
					+ description);
		}

		// The privilege check precedes the session lock, so an unauthorised caller never reaches
		// the backend.
		checkPrivilege(PRIVILEGE_CREATE_CATALOG);

		IkfCatalog catalog;

		synchronized (modelSession) {
			// build model schema from plugin schema

			IkfSchema ikfSchema = new IkfSchema(modelSession);

			// Each schema key becomes one model schema key. Keys are added in the order the plugin
			// schema's key set yields them.
			for (String keyName: (Set<String>) schema.keySet()) {
				Class type = schema.getType(keyName);
				IkfAttribute attribute = null;

				if (type == String.class) {
					// dbType and dbSize are read only for string keys. Type 2 gives a CLOB, and
					// any other value a plain string attribute.
					int dbType = schema.getDBStringType(keyName);
					int dbSize = schema.getDBStringSize(keyName);
					boolean isSearchable = schema.isStringSearchable(keyName);

					// string type 2 is stored as CLOB
					if (dbType == 2) {
						attribute = new IkfCLOBAttribute(modelSession, dbSize, isSearchable);
					} else {
						attribute = new IkfStringAttribute(modelSession, dbSize, isSearchable);
					}
				} else if (type == Integer.class) {
					attribute = new IkfIntAttribute(modelSession);
				} else if (type == Double.class) {
					attribute = new IkfDoubleAttribute(modelSession);
				} else if (type == Timestamp.class) {
					attribute = new IkfDateAttribute(modelSession);
				} else {
					// Class objects are compared by identity, so only exactly String, Integer,
					// Double and Timestamp are accepted. Subclasses land in this error branch.
					// getSchema maps the same set back.
					throw new DKIKFInternalRuntimeException("unexpected type in schema: " + type.toString());
				}

				ikfSchema.addKey(new IkfSchemaKey(keyName, attribute));
			}

			// create catalog

			catalog = new IkfCatalog(modelSession, catalogName, description, rootCategoryName, ikfSchema);
		}

		// get catalog ID string, add catalog to cache

		String oidString = catalog.getOID().getOIDString();
		// Cached under the OID string, which is the catalogID later passed to ID-based lookups
		// with useCache true.
		synchronized (modelCatalogCache) {
			modelCatalogCache.put(oidString, catalog);
		}

		if (DKIKFLog.isTraceEntryExitEnabled(log)) {
			log.traceExit(mn, "return " + oidString);
		}

		return oidString;
	}  

  /**
   * Delete the catalog with the given name.
   * The deletion of a catalog immediately makes the catalog unavailable.
   * 
   * @param catalogName Name of the catalog to delete.
   * 
   * @exception DKIKFNoSuchCatalogException if the catalog does not exist
   */
  public void deleteCatalog(String catalogName) throws DKIKFNoSuchCatalogException {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "deleteCatalog(String)";
      log.traceEntry(mn, "catalogName=" + catalogName);
    }

    checkPrivilege(PRIVILEGE_DELETE_CATALOG);

    synchronized (modelSession) {
      // get catalog object

      IkfCatalog modelCatalog = getModelCatalog(catalogName);
      String oidString = modelCatalog.getOID().getOIDString();

      // The open search is tied to a catalog by name, so it is closed before the catalog
      // disappears.
      if (catalogName.equals(searchCatalogName)) {
        closeSearchResultsIterator();
      }

      // remove from cache

      synchronized (modelCatalogCache) {
        // The cache entry goes before the backend delete so that no cached instance of the deleted
        // catalog can be handed out afterwards.
        if (modelCatalogCache.containsKey(oidString)) {
          modelCatalogCache.remove(oidString);
        }
      }

      // delete from database

      modelCatalog.delete();
    }

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn);
    }
  }

  /**
   * Start session cleanup as an asynchronous process.<BR>
   * Session cleanup will be done in an asynchronous thread and can be controlled
   * by calling {@link #stopCleanup stopCleanup} or find out if it is still
   * running by calling {@link #isCleanupRunning isCleanupRunning}.
   */
  public void startCleanup()
  {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "startCleanup()";
      log.traceEntry(mn);
    }

    // Starting cleanup requires the delete-catalog privilege. Stopping it and querying its state
    // need no privilege.
    checkPrivilege(PRIVILEGE_DELETE_CATALOG);

    synchronized (modelSession) {
      // IkfCleanup state is class-wide, not per session. The session lock only orders calls made
      // through this instance, and starting a cleanup that is already running does nothing.
      if (!IkfCleanup.isRunning()) {
        IkfCleanup.startCleanup(modelSession);
      }
    }

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn);
    }
  }

  /**
   * Stop asynchronous session cleanup.<BR>
   * This method returns immediately. To make sure session cleanup is really
   * stopped, {@link #isCleanupRunning isCleanupRunning} can be used to ensure
   * the process is not running any longer.
   * @see #startCleanup
   */
  public void stopCleanup()
  {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "stopCleanup()";
      log.traceEntry(mn);
    }

    // This returns once the stop is requested; isCleanupRunning tells when the cleanup has really
    // ended.
    synchronized (modelSession) {
      if (IkfCleanup.isRunning()) {
        IkfCleanup.stopCleanup();
      }
    }

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn);
    }
  }

  /**
   * Find out if session cleanup is currently running.<BR>
   * Session cleanup can be started by calling
   * {@link #startCleanup startCleanup} and stopped by calling
   * {@link #stopCleanup stopCleanup} which will immediately return.
   * This method can be used to find out, if the cleanup process is
   * finished or still running.
   * 
   * @return true if session cleanup is currently running, false otherwise
   */
  public boolean isCleanupRunning()
  {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "isCleanupRunning()";
      log.traceEntry(mn);
    }

    boolean running;

    synchronized (modelSession) {
      running = IkfCleanup.isRunning();
    }

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn, "return " + running);
    }

    return running;
  }

  /**
   * List all catalog names which are currently known to the system
   * and may be used as parameter for a method call.
   * 
   * @return a String array with the catalog names
   */
  public String[] getCatalogNames() {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "getCatalogNames()";
      log.traceEntry(mn);
    }

    checkPrivilege(PRIVILEGE_RETRIEVE_CATALOG);

    String[] catalogNames;

    synchronized (modelSession) {
      catalogNames = IkfCatalog.listCatalogs(modelSession);
    }

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn, "return " + toTraceString(catalogNames));
    }

    return catalogNames;
  }

  /**
   * Check if there exists a catalog with the given name.
   * 
   * @param catalogName The name of the catalog to check
   * 
   * @return true if a catalog with this name exists, false otherwise
   */
  public boolean catalogExists(String catalogName) {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "catalogExists(String)";
      log.traceEntry(mn, "catalogName=" + catalogName);
    }

    checkPrivilege(PRIVILEGE_RETRIEVE_CATALOG);

    // check for catalog existence

    boolean exists;

    synchronized (modelSession) {
      exists = IkfCatalog.catalogExists(modelSession, catalogName);
    }

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn, "return " + exists);
    }

    return exists;
  }

  /**
   * Set the name of an existing catalog to the new given name. If a catalog with this
   * new name is already defined, an Exception is thrown.
   * 
   * @param catalogID Catalog string type ID
   * @param catalogName Old name of the catalog to rename
   * @param newName New catalog name to use
   * 
   * @exception DKIKFNoSuchCatalogException if the catalog to rename does not exist
   * @exception DKIKFCatalogAlreadyExistsException if a catalog with the new name already exists
   * @exception DKIKFSizeOutOfBoundsException if the new catalog name too long
   */
  public void setCatalogName(
    String catalogID,
    String catalogName,
    String newName)
    throws
      DKIKFNoSuchCatalogException,
      DKIKFCatalogAlreadyExistsException,
      DKIKFSizeOutOfBoundsException
  {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "setCatalogName(String,String,String)";
      log.traceEntry(mn, "catalogID=" + catalogID + ",catalogString=" + catalogName + ",newName=" + newName);
    }

    checkPrivilege(PRIVILEGE_UPDATE_CATALOG);

    synchronized (modelSession) {
      // retrieve catalog

      IkfCatalog modelCatalog = getModelCatalog(catalogID, catalogName, true);

      // set new name

      modelCatalog.setName(newName);
    }

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn);
    }
  }

  /**
   * Set/overwrite the catalog description for the given catalog
   * 
   * @param catalogID Catalog string type ID
   * @param catalogName Name of the catalog to update
   * @param description New catalog description
   * 
   * @exception DKIKFNoSuchCatalogException if the catalog to set the description for does not exist
   * @exception DKIKFSizeOutOfBoundsException if the description is too long
   */
  public void setCatalogDescription(
    String catalogID,
    String catalogName,
    String description)
    throws
      DKIKFNoSuchCatalogException,
      DKIKFSizeOutOfBoundsException
  {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "setCatalogDescription(String,String,String)";
      log.traceEntry(mn, "catalogID=" + catalogID + ",catalogString=" + catalogName + ",description=" + description);
    }

    checkPrivilege(PRIVILEGE_UPDATE_CATALOG);

    synchronized (modelSession) {
      // retrieve catalog

      IkfCatalog modelCatalog = getModelCatalog(catalogID, catalogName, true);

      // set new description

      modelCatalog.setDescription(description);
    }

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn);
    }
  }

  /**
   * Category methods.
   */

  /**
   * Create a new category under the given parent category. If there already
   * exists a child category with the given name on that level of the taxonomy,
   * no category is created and an exception is thrown.
   * 
   * @param catalogID Catalog string type ID
   * @param catalogName Name of the catalog to update
   * @param parentCategoryID Internal type ID of the parent category
   * @param parentCategoryName Name of the parent category
   * @param categoryName Name of the new category to create
   * 
   * @return a DKIKFCategory object holding all available information on the created category
   * 
   * @exception DKIKFNoSuchCatalogException if the given catalog does not exist
   * @exception DKIKFNoSuchCategoryException if the parent category does not exist
   * @exception DKIKFCategoryAlreadyExistsException if the category to create already exists
   * @exception DKIKFSizeOutOfBoundsException if the category name is too long
   */
  public DKIKFCategory createCategory(
    String catalogID,
    String catalogName,
    String parentCategoryID,
    String parentCategoryName,
    String categoryName)
    throws
      DKIKFNoSuchCatalogException,
      DKIKFNoSuchCategoryException,
      DKIKFCategoryAlreadyExistsException,
      DKIKFSizeOutOfBoundsException
  {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "createCategory(String,String,String,String,String)";
      log.traceEntry(mn, "catalogID=" + catalogID + ",catalogString=" + catalogName + ",categoryID=" + parentCategoryID + ",categoryString=" + parentCategoryName + ",childName=" + categoryName);
    }

    checkPrivilege(PRIVILEGE_CREATE_CATEGORY);

    IkfCategory category;

    // Only the parent ID is used to place the category. parentCategoryName serves tracing alone.
    synchronized (modelSession) {
      // retrieve parent catalog

      IkfCatalog modelCatalog = getModelCatalog(catalogID, catalogName, true);

      // create category

      category = new IkfCategory(modelSession, modelCatalog, new IkfOID(parentCategoryID), categoryName);
    }

    // create and return Service API category

    String categoryStringID = category.getOID().getOIDString();
    // The OID's item ID serves as the category's path name in the returned object.
    String pathName = category.getOID().getItemId();
    DKIKFCategory categoryObject = new com.ibm.mm.sdk.common.infomining.impl.DKIKFCategory(categoryName, categoryStringID, pathName);

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn, "return " + categoryStringID);
    }

    return categoryObject;
  }

  /**
   * Delete the category with the given ID. If this category
   * has child categories, deletion fails and an exception is thrown.
   * 
   * @param catalogID Catalog string type ID
   * @param catalogName Name of the catalog to update
   * @param categoryID Internal type ID of the category to delete
   * @param categoryName Name of the category to delete
   * 
   * @exception DKIKFNoSuchCatalogException if the catalog does not exist
   * @exception DKIKFNoSuchCategoryException if the category does not exist
   * @exception DKIKFCategoryNotEmptyException in case the category still contains child categories
   */
  public void deleteCategory(
    String catalogID,
    String catalogName,
    String categoryID,
    String categoryName)
    throws
      DKIKFNoSuchCatalogException,
      DKIKFNoSuchCategoryException,
      DKIKFCategoryNotEmptyException
  {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "deleteCategory(String,String,String,String)";
      log.traceEntry(mn, "catalogID=" + catalogID + ",catalogString=" + catalogName + ",categoryID=" + categoryID + ",categoryString=" + categoryName);
    }

    checkPrivilege(PRIVILEGE_DELETE_CATEGORY);

    try {
      // The training result is reset to an empty array after the delete, so isTrainingRequired
      // returns true and categorize throws until the catalog is trained again.
      synchronized (modelSession) {
        // find the catalog to delete the category from

        IkfCatalog modelCatalog = getModelCatalog(catalogID, catalogName, true);

        // delete category or exception if existing any child categories

        IkfCategory.force(modelSession, modelCatalog, new IkfOID(categoryID));

        // clear all training information for the catalog

        modelCatalog.setTrainingResult(new byte[0]);
      }
    } catch (DKIKFSizeOutOfBoundsException e) {
      // Only setTrainingResult can raise the size exception here, and this method does not declare
      // it, so it is wrapped in an unchecked internal exception.
      throw new DKIKFInternalRuntimeException(e);
    }

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn);
    }
  }

  /**
   * Rename the category with the given ID. If another child category with that
   * name already exists at the same level of the taxonomy, an exception is thrown.
   * 
   * @param catalogID Catalog string type ID
   * @param catalogName Name of the catalog to update
   * @param categoryID Internal type ID of the category to rename
   * @param categoryName Name of the category to rename
   * @param newName The name to use for this category from now on
   * 
   * @exception DKIKFNoSuchCatalogException if the catalog does not exist
   * @exception DKIKFNoSuchCategoryException if the category to rename does not exist
   * @exception DKIKFCategoryAlreadyExistsException if another child category with that name already exists
   * @exception DKIKFSizeOutOfBoundsException if the new category name is too long
   */
  public void renameCategory(
    String catalogID,
    String catalogName,
    String categoryID,
    String categoryName,
    String newName)
    throws
      DKIKFNoSuchCatalogException,
      DKIKFNoSuchCategoryException,
      DKIKFCategoryAlreadyExistsException,
      DKIKFSizeOutOfBoundsException
  {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "renamCategory(String,String,String,String,String)";
      log.traceEntry(mn, "catalogID=" + catalogID + ",catalogString=" + catalogName + ",categoryID=" + categoryID + ",categoryString=" + categoryName + ",newName=" + newName);
    }

    checkPrivilege(PRIVILEGE_UPDATE_CATEGORY);

    synchronized (modelSession) {
      // retrieve the catalog object

      IkfCatalog modelCatalog = getModelCatalog(catalogID, catalogName, true);

      // rename category

      IkfCategory modelCategory = getModelCategory(modelCatalog, categoryID, categoryName);

      // The stored training result is then emptied because startTraining feeds the trainer strings
      // that embed each category's name. A renamed category would no longer match them, so
      // categorize refuses the catalog until it is retrained.
      modelCategory.setName(newName);

      // clear all training information for the catalog

      modelCatalog.setTrainingResult(new byte[0]);
    }

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn);
    }
  }

  /**
   * Categorization training methods.
   */

  /**
   * Check if a training document exists. A DKIKFNoSuchCatalogException is thrown,
   * if the catalog does not exist.
   * 
   * @param catalogID Catalog ID.
   * @param catalogName The name of the catalog in which to check for existence of a training document.
   * @param documentName The name of the training document to check.
   * @return true, if the training document exists in the catalog, false otherwise
   * @exception DKIKFNoSuchCatalogException No Catalog with this name exists within the catalog.
   */

  public boolean trainingDocumentExists(String catalogID, String catalogName, String documentName)
      throws DKIKFNoSuchCatalogException {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "trainingDocumentExists(String,String,String)";
      log.traceEntry(mn, "catalogID=" + catalogID + ",catalogString=" + catalogName + ",docName="
          + documentName);
    }

    // Checking existence needs only the retrieve-training-doc and retrieve-catalog privileges.
    checkPrivilege(PRIVILEGE_RETRIEVE_TRAINING_DOC);

    // check training document existence

    boolean exists;

    synchronized (modelSession) {
      // retrieve catalog

      IkfCatalog modelCatalog = getModelCatalog(catalogID, catalogName, true);

      // check existence

      exists = IkfTrainingDocument.trainingDocumentExists(modelSession, modelCatalog, documentName);
    }

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn, "return " + exists);
    }

    return exists;
  }

  /**
   * Create a new training document in the catalog, associate the given categories
   * with it and use it in any subsequent training.
   * 
   * @param catalogID Catalog string type ID
   * @param catalogName Name of the catalog to update
   * @param document Document instance holding all information for the new training document
   * @param categoryIDs Category IDs to associate this training document with
   * @param categoryNames Category names to associate this training document with
   * 
   * @exception DKIKFNoSuchCatalogException if the catalog does not exist
   * @exception DKIKFTrainingDocumentAlreadyExistsException if a training document with that name already exists
   * @exception DKIKFUnsupportedLanguageException if the document language is not supported for categorization
   * @exception DKIKFNoSuchCategoryException if any of the given category IDs does not exist
   * @exception DKIKFSizeOutOfBoundsException if the document name is too long
   */
  public void createTrainingDocument(
    String catalogID,
    String catalogName,
    DKIKFTextDocument document,
    String[] categoryIDs,
    String[] categoryNames)
    throws
      DKIKFNoSuchCatalogException,
      DKIKFTrainingDocumentAlreadyExistsException,
      DKIKFUnsupportedLanguageException,
      DKIKFNoSuchCategoryException,
      DKIKFSizeOutOfBoundsException
  {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "createTrainingDocument(String,String,DKIKFTextDocument,String[],String[])";
      log.traceEntry(mn, "catalogID=" + catalogID + ",catalogString=" + catalogName + ",trainingDocument=" + document.toString() + ",categoryIDs=" + toTraceString(categoryIDs) + ",categoryStrings=" + toTraceString(categoryNames));
    }

    // Associating the document with categories needs the retrieve-category privilege as well as
    // create-training-doc.
    checkPrivilege(PRIVILEGE_RETRIEVE_CATEGORY);
    checkPrivilege(PRIVILEGE_CREATE_TRAINING_DOC);

    synchronized (modelSession) {
      // retrieve the catalog object

      IkfCatalog modelCatalog = getModelCatalog(catalogID, catalogName, true);

      // check for language support

      if (!IkfCategorizerTrainer.isLanguageSupported(document.getLanguage())) {
        // The language is checked before the document is created, so an unsupported document
        // writes nothing to the catalog.
        throw new DKIKFUnsupportedLanguageException(9112, document.getLanguage());
      }

      // create structures required for training document creation

      IkfOID categoryOIDs[] = new IkfOID[categoryIDs.length];

      // Category IDs map one to one onto OIDs. categoryNames is used only for tracing.
      for (int i = 0; i < categoryOIDs.length; i++) {
        categoryOIDs[i] = new IkfOID(categoryIDs[i]);
      }

      // create a new training document

      new IkfTrainingDocument(modelSession, modelCatalog, document.getName(), document.getLanguage(), document.getContent(), categoryOIDs);
    }

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn);
    }
  }

  /**
   * Remove the training document with the given name from the catalog.
   * 
   * @param catalogID Catalog string type ID
   * @param catalogName Name of the catalog to update
   * @param documentName Name of the training document to delete
   * 
   * @exception DKIKFNoSuchCatalogException if the catalog does not exist
   * @exception DKIKFNoSuchTrainingDocumentException if a training document with that name does not exist
   */
  public void deleteTrainingDocument(
    String catalogID,
    String catalogName,
    String documentName)
    throws
      DKIKFNoSuchCatalogException,
      DKIKFNoSuchTrainingDocumentException
  {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "deleteTrainingDocument(String,String,String)";
      log.traceEntry(mn, "catalogID=" + catalogID + ",catalogString=" + catalogName + ",docName=" + documentName);
    }

    // getModelTrainingDocument also checks the retrieve-training-doc privilege, so deleting needs
    // both privileges.
    checkPrivilege(PRIVILEGE_DELETE_TRAINING_DOC);

    synchronized (modelSession) {
      // retrieve the catalog based on the catalogID and catalogString and check read permissions

      IkfCatalog modelCatalog = getModelCatalog(catalogID, catalogName, true);

      // retrieve the training document with that name and delete it

      IkfTrainingDocument modelTrainingDocument = getModelTrainingDocument(modelCatalog, documentName);

      modelTrainingDocument.delete();
    }

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn);
    }
  }

  /**
   * Update the language and content of a training document contained in the
   * catalog. Category associations are not changed.
   * 
   * @param catalogID Catalog string type ID
   * @param catalogName Name of the catalog to update
   * @param document Document instance holding all the up-to-date document information
   * 
   * @exception DKIKFNoSuchCatalogException if the catalog does not exist
   * @exception DKIKFNoSuchTrainingDocumentException if the training document to update does not exist
   * @exception DKIKFSizeOutOfBoundsException if any of the supplied training document informations are too long
   */
  public void updateTrainingDocument(String catalogID, String catalogName, DKIKFTextDocument document)
      throws DKIKFNoSuchCatalogException, DKIKFNoSuchTrainingDocumentException, DKIKFSizeOutOfBoundsException {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "updateTrainingDocument(String,String,DKIKFTextDocument)";
      log.traceEntry(mn, "catalogID=" + catalogID + ",catalogString=" + catalogName + ",trainingDocument=" + document.toString());
    }

    checkPrivilege(PRIVILEGE_UPDATE_TRAINING_DOC);

    synchronized (modelSession) {
      // retrieve catalog and training document based on the ids

      IkfCatalog modelCatalog = getModelCatalog(catalogID, catalogName, true);
      // The document name is the lookup key and cannot be changed by an update. Only language and
      // content are written.
      IkfTrainingDocument modelTrainingDocument = getModelTrainingDocument(modelCatalog, document.getName());

      // update document content and language (document name cannot be changed)

      modelTrainingDocument.setLanguageID(document.getLanguage());
      modelTrainingDocument.setContent(document.getContent());
    }

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn);
    }
  }

  /**
   * Update the training document contained in the catalog. By this, all
   * existing category associations are broken up and the new categories
   * associated to the document instead.
   * 
   * @param catalogID Catalog string type ID
   * @param catalogName Name of the catalog to update
   * @param document Document instance holding all the up-to-date document information
   * @param categoryIDs Category IDs to associate this training document with
   * @param categoryNames Category names to associate this training document with
   * 
   * @exception DKIKFNoSuchCatalogException if the catalog does not exist
   * @exception DKIKFNoSuchTrainingDocumentException if the training document to update does not exist
   * @exception DKIKFNoSuchCategoryException if any of the given category IDs does not exist
   * @exception DKIKFSizeOutOfBoundsException if any of the supplied training document informations are too long
   */
  public void updateTrainingDocument(
    String catalogID,
    String catalogName,
    DKIKFTextDocument document,
    String[] categoryIDs,
    String[] categoryNames)
    throws
      DKIKFNoSuchCatalogException,
      DKIKFNoSuchTrainingDocumentException,
      DKIKFNoSuchCategoryException,
      DKIKFSizeOutOfBoundsException
  {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "updateTrainingDocument(String,String,DKIKFTextDocument,String[], String[])";
      log.traceEntry(mn, "catalogID=" + catalogID + ",catalogString=" + catalogName + ",trainingDocument=" + document.toString() + ",categoryIDs=" + toTraceString(categoryIDs) + ",categoryStrings=" + toTraceString(categoryNames));
    }

    // The two updates take the session lock separately. If the category step fails, the content
    // and language change already made stays in place.
    updateTrainingDocument(catalogID, catalogName, document);
    updateTrainingDocument(catalogID, catalogName, document.getName(), categoryIDs, categoryNames);

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn);
    }
  }

  /**
   * Update the category associations of a training document contained in the
   * catalog. By this, all existing category associations are broken up and the
   * new categories associated to the document instead.
   * 
   * @param catalogID Catalog string type ID
   * @param catalogName Name of the catalog to update
   * @param documentName The name of the training document to update
   * @param categoryIDs Category IDs to associate this training document with
   * @param categoryNames Category names to associate this training document with
   * 
   * @exception DKIKFNoSuchCatalogException if the catalog does not exist
   * @exception DKIKFNoSuchTrainingDocumentException if the training document to update does not exist
   * @exception DKIKFNoSuchCategoryException if any of the given category IDs does not exist
   */
  public void updateTrainingDocument(
    String catalogID,
    String catalogName,
    String documentName,
    String[] categoryIDs,
    String[] categoryNames)
    throws
      DKIKFNoSuchCatalogException, 
      DKIKFNoSuchTrainingDocumentException, 
      DKIKFNoSuchCategoryException
  {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "updateTrainingDocument(String,String,String,String[], String[])";
      log.traceEntry(mn, "catalogID=" + catalogID + ",catalogString=" + catalogName + ",docName=" + documentName + ",categoryIDs=" + toTraceString(categoryIDs) + ",categoryStrings=" + toTraceString(categoryNames));
    }

    checkPrivilege(PRIVILEGE_RETRIEVE_CATEGORY);
    checkPrivilege(PRIVILEGE_UPDATE_TRAINING_DOC);

    synchronized (modelSession) {
      // retrieve the catalog object

      IkfCatalog modelCatalog = getModelCatalog(catalogID, catalogName, true);

      // retrieve the training document with that name

      IkfTrainingDocument modelTrainingDocument = getModelTrainingDocument(modelCatalog,documentName);

      // update the relation ships (category assignments)

      IkfOID categoryOIDs[] = new IkfOID[categoryIDs.length];

      for (int i = 0; i < categoryOIDs.length; i++) {
        categoryOIDs[i] = new IkfOID(categoryIDs[i]);
      }

      // The given OIDs replace all existing associations of the document.
      modelTrainingDocument.update(categoryOIDs);
    }

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn);
    }
  }

  /**
   * Retrieve the training document with the given name from the catalog with the given ID.
   * 
   * @param catalogID Catalog string type ID
   * @param catalogName Name of the catalog to update
   * @param documentName Name of the training document to retrieve
   * 
   * @return an instance of DKIKFTextDocument containing all document informations
   *  
   * @exception DKIKFNoSuchCatalogException if the catalog with the given ID does not exist
   * @exception DKIKFNoSuchTrainingDocumentException if the training document with the given name does not exist
   */
  public DKIKFTextDocument getTrainingDocument(String catalogID, String catalogName, String documentName)
      throws DKIKFNoSuchCatalogException, DKIKFNoSuchTrainingDocumentException {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "getTrainingDocument(String,String,String)";
      log.traceEntry(mn, "catalogID=" + catalogID + ",catalogString=" + catalogName + ",docName=" + documentName);
    }

    DKIKFTextDocument trainingDocument;

    // No explicit check here. The retrieve-catalog and retrieve-training-doc privileges are
    // enforced inside the helpers.
    synchronized (modelSession) {
      // retrieve the catalog based on the catalogID and catalogString and check read permissions

      IkfCatalog modelCatalog = getModelCatalog(catalogID, catalogName, true);

      // retrieve the document

      trainingDocument = getTrainingDocument(modelCatalog, documentName);
    }

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn, "return " + trainingDocument.toString());
    }

    return trainingDocument;
  }

  /**
   * Get the last modified time stamp for any training document associated to the catalog.
   * 
   * @param catalogID Catalog string type ID
   * @param catalogName Name of the catalog to update
   * 
   * @return the last modified time as timestamp.
   * 
   * @exception DKIKFNoSuchCatalogException if no catalog with the given ID exists
   */
  public Timestamp getTrainingDocumentsLastModified(String catalogID, String catalogName)
      throws DKIKFNoSuchCatalogException {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "getTrainingDocumentsLastModified(String,String)";
      log.traceEntry(mn, "catalogID=" + catalogID + ",catalogString=" + catalogName);
    }

    Timestamp trainingDocsLastModified;

    synchronized (modelSession) {
      // retrieve catalog

      IkfCatalog modelCatalog = getModelCatalog(catalogID, catalogName, true);

      // get the latest modification date

      trainingDocsLastModified = modelCatalog.getTrainingDocsLastModified();
    }

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn, "return " + trainingDocsLastModified.toString());
    }

    return trainingDocsLastModified;
  }

  /**
   * Get the Categories for a Training Document. It is an error to request this
   * for a document that has never been created in the catalog. In this case, a
   * DKIKFNoSuchTrainingDocumentException is thrown.
   * 
   * @param catalogID Catalog string type ID
   * @param catalogName Name of the catalog to update
   * @param documentName The name of the training document to query.
   * @return an array of DKIKFCategory elements; each element is a category that the
   *         Training Document is associated with.
   * @exception DKIKFNoSuchCatalogException No Catalog with this name exists within the catalog.
   * @exception DKIKFNoSuchTrainingDocumentException No such training document exists.
   */
  public DKIKFCategory[] getCategoriesForTrainingDocument(
    String catalogID,
    String catalogName,
    String documentName)
    throws
      DKIKFNoSuchCatalogException,
      DKIKFNoSuchTrainingDocumentException
  {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "getCategoriesForTrainingDocument(String,String,String)";
      log.traceEntry(mn, "catalogID=" + catalogID + ",catalogString=" + catalogName + ",docName=" + documentName);
    }

    checkPrivilege(PRIVILEGE_RETRIEVE_CATEGORY);

    IkfCategory[] modelCategories;

    synchronized (modelSession) {
      // retrieve the catalog object

      IkfCatalog modelCatalog = getModelCatalog(catalogID, catalogName, true);

      // retrieve the associated categories

      modelCategories = IkfTrainingDocument.getCategories(modelSession, modelCatalog, documentName);
    }

    // check if document exists

    if (modelCategories.length == 0) {
      // An empty category list is read as "document unknown", so an existing training document
      // with no categories is reported as missing too.
      throw new DKIKFNoSuchTrainingDocumentException(9106, documentName);
    }

    // create plugin categories array

    DKIKFCategory[] categories = new DKIKFCategory[modelCategories.length];

    for (int i = 0; i < categories.length; i++) {
      categories[i] =
        new com.ibm.mm.sdk.common.infomining.impl.DKIKFCategory(
          modelCategories[i].getName(),
          modelCategories[i].getOID().getOIDString(),
          modelCategories[i].getOID().getItemId());
    }

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn, "return " + toTraceString(categories));
    }

    return categories;
  }

  /**
   * Get a list with all names of the training documents which are
   * associated with the given category IDs.
   * 
   * @param catalogID Catalog string type ID
   * @param catalogName Name of the catalog to update
   * @param categoryID Internal type ID of the category to list training document names for
   * @param categoryName Name of the category to list training document names for
   * 
   * @return a list with the names of all training docuemnts associated to that category
   * 
   * @exception DKIKFNoSuchCatalogException if the catalog with that ID does not exist
   * @exception DKIKFNoSuchCategoryException if the category with that ID does not exist
   */
  public String[] getTrainingDocumentNames(
    String catalogID,
    String catalogName,
    String categoryID,
    String categoryName)
    throws
      DKIKFNoSuchCatalogException,
      DKIKFNoSuchCategoryException
  {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "getTrainingDocumentNames(String,String,String,String)";
      log.traceEntry(mn, "catalogID=" + catalogID + ",catalogString=" + catalogName + ",categoryID=" + categoryID + ",categoryString=" + categoryName);
    }

    checkPrivilege(PRIVILEGE_RETRIEVE_TRAINING_DOC);

    String[] trainingDocumentNames;

    // The catalog is fetched with the cache bypassed, and categoryName is used only for tracing.
    synchronized (modelSession) {
      // retrieve the catalog based on the catalogID and check permissions

      IkfCatalog modelCatalog = getModelCatalog(catalogID, catalogName, false);

      // get list of training document names associated with the category

      trainingDocumentNames = IkfCategory.listTrainingDocumentNames(modelSession, modelCatalog, new IkfOID(categoryID));
    }

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn, "return " + toTraceString(trainingDocumentNames));
    }

    return trainingDocumentNames;
  }

  /**
   * Train a catalog. The current catalog/category/document setup is used for
   * training and the training result is stored in the catalog. If a training of
   * that catalog is already in progress, the method returns without training.
   * The training can be cancelled by calling {@link #stopTraining stopTraining}.
   * 
   * @param catalogID Catalog string type ID
   * @param catalogName Name of the catalog to update
   * 
   * @exception DKIKFNoSuchCatalogException if the catalog does not exist
   * @exception DKIKFNoSuchCategoryException if a category does not exist
   * @exception DKIKFNoSuchTrainingDocumentException if a training document does not exist
   * @exception DKIKFDocumentProcessingException if the valid document content could not be extracted
   * @exception DKIKFSizeOutOfBoundsException if size restrictions are violated
   */
  public void startTraining(String catalogID, String catalogName)
      throws  
        DKIKFNoSuchCatalogException,
        DKIKFNoSuchCategoryException,
        DKIKFNoSuchTrainingDocumentException,
        DKIKFDocumentProcessingException,
        DKIKFSizeOutOfBoundsException
  {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "startTraining(String,String)";
      log.traceEntry(mn, "catalogID=" + catalogID + ",catalogString=" + catalogName);
    }

    checkPrivilege(PRIVILEGE_RUN_ANALYSIS_FUNC);
    checkPrivilege(PRIVILEGE_UPDATE_CATALOG);

    // The inner try/finally keeps the status map tidy. The outer try converts the text analysis
    // library's checked exceptions to this API's exceptions.
    try {
      try {
        // check if the training process for this catalog is already running
        // if not, set the status "running" in the process

        synchronized (trainingStatus) {
          if (trainingStatus.get(catalogID) != null) {
            // A call made while an entry for this catalog exists returns at once without training
            // or raising an error.
            return;
          }

          // The check and the put happen in one synchronized block, so of two concurrent calls for
          // one catalog only the first records STATUS_RUNNING.
          trainingStatus.put(catalogID, STATUS_RUNNING);
        }

        // prepare data for training (catalog, taxonomy)
  
        IkfCatalog modelCatalog;
        DKIKFTaxonomy taxonomy;
  
        synchronized (modelSession) {
          // The cache is bypassed, so training works from a freshly retrieved catalog, and the
          // cache entry is refreshed as a side effect.
          modelCatalog = getModelCatalog(catalogID, catalogName, false);
          taxonomy = getTaxonomy(modelCatalog);
        }
  
        // create a map between the training documents and the category IDs and Names
        // the map indeed
        //   - associates any training document TD with
        //   - a list which consists of pairs <ID,String>
        //     which enclose one assigned category
  
        DKIKFCategory[] categories = taxonomy.getCategories();
        // Maps each training document name to the trainer strings of all its categories, built as
        // internal ID + "_DKIKFTRAINCATSEP_" + name. For example, a document listed under two
        // categories gets a Vector of two such strings. Training documents not listed under any
        // category never reach the trainer.
        HashMap categoryTrainingDocuments = new HashMap();
  
        for (int i = 0; i < categories.length; i++) {
          // check for cancellation
  
          synchronized (trainingStatus) {
            // The status values are compared by reference. This holds because the two STATUS_*
            // objects are built with new Integer and are the only values ever put into
            // trainingStatus. Autoboxed or parsed Integers would not match.
            if (trainingStatus.get(catalogID) == STATUS_STOPPING) {
              trainingStatus.remove(catalogID);
              return;
            }
          }
  
          // get all training document names associated with that category
  
          String[] trainingDocs;
  
          synchronized (modelSession) {
            // The cast expects the impl category type that getTaxonomy builds, since the internal
            // ID (the OID string) is only available there.
            IkfOID categoryOID = new IkfOID(((com.ibm.mm.sdk.common.infomining.impl.DKIKFCategory) categories[i]).getInternalID());
            trainingDocs = IkfCategory.listTrainingDocumentNames(modelSession, modelCatalog, categoryOID);
          }
  
          if (DKIKFLog.isTraceEnabled(log)) {
            log.trace(
              "training documents found for category \""
              + categories[i].toString()
              + "\": "
              + toTraceString(trainingDocs));
          }
  
          // generate <ID,Name> pairs for each training document name found
  
          for (int j = 0; j < trainingDocs.length; j++) {
            // A document can appear under several categories, so the Vector is created on first
            // sight and extended on each later one. Three categories listing the same document
            // give three entries.
            Vector trainingDocDuetoCurrentCategories = (Vector) categoryTrainingDocuments.get(trainingDocs[j]);
  
            if (trainingDocDuetoCurrentCategories == null) {
              trainingDocDuetoCurrentCategories = new Vector();
            }
  
            trainingDocDuetoCurrentCategories.add(
                ((com.ibm.mm.sdk.common.infomining.impl.DKIKFCategory) categories[i]).getInternalID()
              + "_DKIKFTRAINCATSEP_"
              + categories[i].getName());
  
            categoryTrainingDocuments.put(trainingDocs[j], trainingDocDuetoCurrentCategories);
          }
        }
  
        IkfCategorizerTrainer trainer = new IkfCategorizerTrainer();
  
        // HashMap key order is unspecified, so documents reach the trainer in no fixed order.
        for (Iterator it = categoryTrainingDocuments.keySet().iterator(); it.hasNext();) {
          // check for cancellation
  
          synchronized (trainingStatus) {
            if (trainingStatus.get(catalogID) == STATUS_STOPPING) {
              trainingStatus.remove(catalogID);
              return;
            }
          }
  
          // get training document name
  
          String documentName = (String) it.next();
  
          // get training document and vector of category strings to assign
  
          Vector trainingPathesDuetoCurrentDoc = (Vector) categoryTrainingDocuments.get(documentName);
          DKIKFTextDocument trainingDocument;
  
          synchronized (modelSession) {
            trainingDocument = getTrainingDocument(modelCatalog, documentName);
          }
  
          // add document with the corresponding category strings as trainings information
  
          String[] trainingPathes = (String[]) trainingPathesDuetoCurrentDoc.toArray(new String[0]);
  
          if (DKIKFLog.isTraceEnabled(log)) {
            log.trace(
              "trainer category strings for training document \""
              + trainingDocument.getName()
              + "\": "
              + toTraceString(trainingPathes));
          }
  
          trainer.addTrainingDocument(trainingPathes, ((com.ibm.mm.sdk.common.infomining.impl.DKIKFTextDocument) trainingDocument).getIkfDocument());
        }
  
        // check for cancellation
  
        synchronized (trainingStatus) {
          if (trainingStatus.get(catalogID) == STATUS_STOPPING) {
            trainingStatus.remove(catalogID);
            return;
          }
        }
  
        // start the training
  
        if (DKIKFLog.isTraceEnabled(log)) {
          log.trace("starting trainer");
        }
  
        // The trainer runs synchronously in this thread, and stopTraining cannot interrupt it. A
        // stop request made during this call is seen by the check right after it, and the finished
        // result is then discarded unsaved.
        IkfCategorizerTrainingResult trainingResult = trainer.startTraining();
  
        if (DKIKFLog.isTraceEnabled(log)) {
          log.trace("trainer finished");
        }
  
        // check for cancellation
  
        synchronized (trainingStatus) {
          if (trainingStatus.get(catalogID) == STATUS_STOPPING) {
            trainingStatus.remove(catalogID);
            return;
          }
        }
  
        // store training result in the catalog object

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Java serialization is the storage format. categorize reads these bytes back with
        // ObjectInputStream and casts them to IkfCategorizerTrainingResult, so both sides must
        // stay in step.
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
  
        objectOutputStream.writeObject(trainingResult);
        objectOutputStream.close();
  
        // ObjectOutputStream writes a stream header as soon as it is constructed, so this array is
        // never empty. isTrainingRequired therefore reports false once a training has been stored.
        // Only deleteCategory and renameCategory reset the result to zero length.
        byte[] trainingResultBytes = byteArrayOutputStream.toByteArray();

        synchronized (modelSession) {
          modelCatalog.setTrainingResult(trainingResultBytes);
        }
        
        // reset model catalog = update caches
        
        synchronized (modelCatalogCache) {
          // The cached catalog is dropped under its ID so that the next cached lookup fetches the
          // instance that carries the new training result.
          modelCatalogCache.remove(catalogID);
        }

        // invalidate the local categorizer instance, a new one will be created
        // the next time categorize() is called

        if (categorizer != null) {
          try {
            categorizer.getTextAnalysisManager().finalize();
          } catch (Throwable t) {
            throw new DKIKFRuntimeException(t);
          }
        }

        categorizer = null;

        // The categorizer reference was cleared just above, so categorize rebuilds it from the
        // stored bytes even for the catalog it last served.
        if (DKIKFLog.isTraceEnabled(log)) {
          log.trace("training result stored (" + trainingResultBytes.length + " bytes)");
        }
      } finally {
        // This finally runs on every exit, including early returns and exceptions. It removes the
        // catalog's entry, so getTrainingStatus then reports 3 and a new training may start.
        synchronized (trainingStatus) {
          trainingStatus.remove(catalogID);
        }

        // Exit tracing sits in the finally, so it is logged for cancelled and failed runs as well.
        if (DKIKFLog.isTraceEntryExitEnabled(log)) {
          log.traceExit(mn);
        }
      }
    } catch (IkfUnsupportedLanguageException e) {
      // The throws clause has no language exception, so an unsupported language during training
      // surfaces unchecked. categorize maps the same library exception differently.
      throw new DKIKFRuntimeException(e);
    } catch (IkfDocumentProcessingException e) {
      throw new DKIKFDocumentProcessingException(e);
    } catch (IkfLanguageNotSetException e) {
      throw new DKIKFInternalRuntimeException(e);
    } catch (IkfDuplicateNameException e) {
      throw new DKIKFInternalRuntimeException(e);
    } catch (IOException e) {
      throw new DKIKFRuntimeException(e);
    }
  }

  /**
   * Stop an active catalog training process.
   * 
   * @param catalogID Catalog string ID to be trained
   * @param catalogName Name of the catalog to be trained
   */
  public void stopTraining(String catalogID, String catalogName) {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "stopTraining(String,String)";
      log.traceEntry(mn, "catalogID=" + catalogID + ",catalogString=" + catalogName);
    }

    // Only an existing entry is switched to STATUS_STOPPING. Without a running training this is a
    // no-op, and the training reacts at its next check.
    synchronized (trainingStatus) {
      if (trainingStatus.get(catalogID) != null) {
        trainingStatus.put(catalogID, STATUS_STOPPING);
      }
    }

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn);
    }
  }

  /**
   * Get the status of an active catalog training process.
   * 
   * @param catalogID Catalog ID.
   * @param catalogName The name of the catalog to get the status for.
   * @return 1 while training is in progress,
   *         2 while training is being stopped,
   *         3 if no training is in progress
   */

  public int getTrainingStatus(String catalogID, String catalogName) {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "getTrainingStatus(String,String)";
      log.traceEntry(mn, "catalogID=" + catalogID + ",catalogString=" + catalogName);
    }

    // 3 is the default, meaning no entry exists for this catalog.
    int status = 3;

    synchronized (trainingStatus) {
      // Identity comparison against the shared STATUS_* objects. A missing key returns null,
      // matches neither, and leaves the default 3.
      if (trainingStatus.get(catalogID) == STATUS_RUNNING) {
        status = 1;
      } else if (trainingStatus.get(catalogID) == STATUS_STOPPING) {
        status = 2;
      }
    }

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn, "return " + status);
    }

    return status;
  }

  /**
   * Check whether training is required for a catalog. Training is required
   * as long as no training result is stored in the catalog.
   * 
   * @param catalogID Catalog string type ID
   * @param catalogName The name of the catalog for which the training status is requested.
   * @return true if training is required, otherwise false.
   * @exception DKIKFNoSuchCatalogException No catalog with this name exists within the catalog.
   * @see #startTraining
   * @see #stopTraining
   * @see #getLastTrained
   */

  public boolean isTrainingRequired(String catalogID, String catalogName)
      throws DKIKFNoSuchCatalogException {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "isTrainingRequired(String,String)";
      log.traceEntry(mn, "catalogID=" + catalogID + ",catalogString=" + catalogName);
    }

    boolean required;

    // Training counts as required exactly when the stored result has length 0.
    synchronized (modelSession) {
      // get catalog
      
      IkfCatalog modelCatalog = getModelCatalog(catalogID, catalogName, true);
      
      // training is required if no training result is stored
      
      required = (modelCatalog.getTrainingResult().length == 0);
    }

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn, "return " + required);
    }

    return required;
  }

  /**
   * Get a timestamp for the last time a catalog was trained for categorization.
   * 
   * @param catalogID Catalog string type ID
   * @param catalogName Name of the catalog to check
   * 
   * @return the timestamp of the last training
   * 
   * @exception DKIKFNoSuchCatalogException if the catalog does not exist
   * @exception DKIKFCatalogNotTrainedException if the catalog has not yet been trained
   */
  public Timestamp getLastTrained(String catalogID, String catalogName)
      throws DKIKFNoSuchCatalogException, DKIKFCatalogNotTrainedException {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "getLastTrainined(String,String)";
      log.traceEntry(mn, "catalogID=" + catalogID + ",catalogString=" + catalogName);
    }

    // The check and the lookup below take the session lock separately. A catalog without a
    // training result fails before its date is read.
    if (isTrainingRequired(catalogID, catalogName)) {
      throw new DKIKFCatalogNotTrainedException(9107, catalogName);
    }

    Timestamp trainingDate;

    synchronized (modelSession) {
      // After a training finishes its cache entry is removed, so this cached lookup sees the
      // catalog as stored by that training.
      IkfCatalog modelCatalog = getModelCatalog(catalogID, catalogName, true);
      trainingDate = modelCatalog.getTrainingDate();
    }

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn, "return " + trainingDate.toString());
    }

    return trainingDate;
  }

  /**
   * Run a training set evaluation. The training set evaluation can be used to
   * find out how well the categorization training against the selected catalog
   * works. The result of each evaluation iteration is stored in the catalog.
   * If an evaluation of that catalog is already in progress, the method
   * returns without evaluating.
   * <ul>
   *   <li>Call {@link #getTrainingSetEvaluationResult getTrainingSetEvaluationResult} to
   *       get the evaluation result so far.</li>
   *   <li>Call {@link #getTrainingSetEvaluationStatus getTrainingSetEvaluationStatus} to
   *       retrive the current state of the evaluation.</li>
   * </ul>
   * 
   * @param catalogID Catalog ID
   * @param catalogName Name of the catalog to be evaluated
   * @param groupCount Group count passed to the evaluator
   * @param iterationCount Iteration count passed to the evaluator
   * @param confidenceLevel Confidence level passed to the evaluator
   * 
   * @exception DKIKFNoSuchCatalogException if the catalog does not exist
   * @exception DKIKFNoSuchCategoryException if a category does not exist
   * @exception DKIKFNoSuchTrainingDocumentException if a training document does not exist
   * @exception DKIKFDocumentProcessingException if the document content could not be extracted
   * @exception DKIKFSizeOutOfBoundsException if size restrictions are violated
   */
  public void startTrainingSetEvaluation(
      String catalogID,
      String catalogName,
      int groupCount,
      int iterationCount,
      float confidenceLevel)
    throws  
      DKIKFNoSuchCatalogException,
      DKIKFNoSuchCategoryException,
      DKIKFNoSuchTrainingDocumentException,
      DKIKFDocumentProcessingException,
      DKIKFSizeOutOfBoundsException
  {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "startTrainingSetEvaluation(String,String,int,int,float)";
      log.traceEntry(mn, "catalogID=" + catalogID + ",catalogString=" + catalogName + ",groupCount=" + groupCount + ",iterationCount=" + iterationCount + ",confidenceLevel=" + confidenceLevel);
    }

    checkPrivilege(PRIVILEGE_RUN_ANALYSIS_FUNC);
    checkPrivilege(PRIVILEGE_UPDATE_CATALOG);

    IkfTextAnalysisManager textAnalysisManager = null;

    try {
      try {
        // check if the evaluation process for this catalog is already running
        // if not, set the status "running" in the process

        synchronized (evaluationStatus) {
          // A second call for a catalog that already has an entry returns at once without
          // evaluating.
          if (evaluationStatus.get(catalogID) != null) {
            return;
          }
  
          evaluationStatus.put(catalogID, STATUS_RUNNING);
        }

        // prepare data for evaluation (catalog, taxonomy)
  
        IkfCatalog modelCatalog;
        DKIKFTaxonomy taxonomy;
  
        synchronized (modelSession) {
          modelCatalog = getModelCatalog(catalogID, catalogName, false);
          taxonomy = getTaxonomy(modelCatalog);
        }
  
        // create a map between the training documents and the categories
        // the map indeed
        //   - associates any training document TD with
        //   - a list of the category paths assigned to TD
  
        DKIKFCategory[] categories = taxonomy.getCategories();
        HashMap categoryTrainingDocuments = new HashMap();
  
        for (int i = 0; i < categories.length; i++) {
          // check for cancellation
  
          synchronized (evaluationStatus) {
            if (evaluationStatus.get(catalogID) == STATUS_STOPPING) {
              evaluationStatus.remove(catalogID);
              return;
            }
          }
  
          // get all training document names associated with that category
  
          String[] trainingDocs;
  
          synchronized (modelSession) {
            IkfOID categoryOID = new IkfOID(((com.ibm.mm.sdk.common.infomining.impl.DKIKFCategory) categories[i]).getInternalID());
            trainingDocs = IkfCategory.listTrainingDocumentNames(modelSession, modelCatalog, categoryOID);
          }
  
          if (DKIKFLog.isTraceEnabled(log)) {
            log.trace(
              "training documents found for category \""
              + categories[i].toString()
              + "\": "
              + toTraceString(trainingDocs));
          }
  
          // add the category path for each training document name found
  
          for (int j = 0; j < trainingDocs.length; j++) {
            Vector trainingDocDuetoCurrentCategories = (Vector) categoryTrainingDocuments.get(trainingDocs[j]);
  
            if (trainingDocDuetoCurrentCategories == null) {
              trainingDocDuetoCurrentCategories = new Vector();
            }
  
            // Evaluation labels documents with category path strings, unlike training, which uses
            // ID-and-name strings. As in training, a document listed under n categories gets n
            // entries.
            trainingDocDuetoCurrentCategories.add(categories[i].getPathAsString());
  
            categoryTrainingDocuments.put(trainingDocs[j], trainingDocDuetoCurrentCategories);
          }
        }
  
        // groupCount, iterationCount and confidenceLevel are passed to the evaluator without
        // checks here.
        TrainingSetEvaluator evaluator = new TrainingSetEvaluator(groupCount, iterationCount, confidenceLevel);
        // Each evaluation run creates its own text analysis manager with the same configuration
        // name the categorizer uses.
        textAnalysisManager = IkfTextAnalysisManager.createTextAnalysisManager("ikf3_app_cat");
        evaluator.addIkfTextAnalysisManager(textAnalysisManager);
  
        for (Iterator it = categoryTrainingDocuments.keySet().iterator(); it.hasNext();) {
          // check for cancellation
  
          synchronized (evaluationStatus) {
            if (evaluationStatus.get(catalogID) == STATUS_STOPPING) {
              evaluationStatus.remove(catalogID);
              return;
            }
          }
  
          // get training document name
  
          String documentName = (String) it.next();
  
          // get training document and vector of category strings to assign
  
          Vector trainingPathesDuetoCurrentDoc = (Vector) categoryTrainingDocuments.get(documentName);
          DKIKFTextDocument trainingDocument;
  
          synchronized (modelSession) {
            trainingDocument = getTrainingDocument(modelCatalog, documentName);
          }
  
          // add document with the corresponding category paths as evaluation information
  
          String[] trainingPathes = (String[]) trainingPathesDuetoCurrentDoc.toArray(new String[0]);
  
          if (DKIKFLog.isTraceEnabled(log)) {
            log.trace(
              "evaluator category strings for training document \""
              + trainingDocument.getName()
              + "\": "
              + toTraceString(trainingPathes));
          }
  
          evaluator.addEvaluationDocument(((com.ibm.mm.sdk.common.infomining.impl.DKIKFTextDocument) trainingDocument).getIkfDocument(), trainingPathes);
        }
  
        // The evaluator decides how many iterations run. Cancellation is checked before and after
        // each iteration, but never inside one.
        while (evaluator.isIterationRequired()) {
          // check for cancellation
  
          synchronized (evaluationStatus) {
            if (evaluationStatus.get(catalogID) == STATUS_STOPPING) {
              evaluationStatus.remove(catalogID);
              return;
            }
          }
  
          // start the evaluator
  
          if (DKIKFLog.isTraceEnabled(log)) {
            log.trace("starting evaluator");
          }
  
          EvaluationResult evaluationResult = evaluator.getResultOfNextIteration();
        
          if (DKIKFLog.isTraceEnabled(log)) {
            log.trace("evaluator finished");
          }
  
          // check for cancellation
  
          synchronized (evaluationStatus) {
            if (evaluationStatus.get(catalogID) == STATUS_STOPPING) {
              evaluationStatus.remove(catalogID);
              return;
            }
          }
  
          // store evaluation result in the catalog object
  
          ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
          ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
  
          objectOutputStream.writeObject(evaluationResult);
          objectOutputStream.close();
  
          byte[] evaluationResultBytes = byteArrayOutputStream.toByteArray();

          synchronized (modelSession) {
            // Each iteration overwrites the stored evaluation result, so
            // getTrainingSetEvaluationResult returns whatever the last completed iteration stored.
            modelCatalog.setEvalResult(evaluationResultBytes);
          }
          
          synchronized (modelCatalogCache)
          {
            // The cache entry is dropped after every stored iteration so that cached lookups see
            // the latest evaluation bytes.
            modelCatalogCache.remove(catalogID);
          }

          if (DKIKFLog.isTraceEnabled(log)) {
            log.trace("evaluation result stored (" + evaluationResultBytes.length + " bytes)");
          }
        }
      } finally {
        // The status entry is removed on every exit path, allowing a new evaluation for this
        // catalog.
        synchronized (evaluationStatus) {
          evaluationStatus.remove(catalogID);
        }

        if (textAnalysisManager != null) {
          try {
            textAnalysisManager.finalize();
          } catch (Throwable t) {
            if (DKIKFLog.isTraceEnabled(log)) {
              log.trace("text analysis manager finalization failed: " + t);
            }
          }
        }
      }
    } catch (IkfDocumentProcessingException e) {
      throw new DKIKFDocumentProcessingException(e);
    } catch (IOException e) {
      throw new DKIKFRuntimeException(e);
    }

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn);
    }
  }

  /**
   * Stop an active catalog evaluation process.
   * 
   * @param catalogID Catalog string ID to be evaluated
   * @param catalogName Name of the catalog to be evaluated
   */
  public void stopTrainingSetEvaluation(String catalogID, String catalogName) {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "stopTrainingSetEvaluation(String,String)";
      log.traceEntry(mn, "catalogID=" + catalogID + ",catalogString=" + catalogName);
    }

    synchronized (evaluationStatus) {
      if (evaluationStatus.get(catalogID) != null) {
        evaluationStatus.put(catalogID, STATUS_STOPPING);
      }
    }

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn);
    }
  }


  /**
   * Retrieve current training set evaluation status.
   * 
   * @param catalogID Catalog string ID to be evaluated
   * @param catalogName The name of the catalog to get the status for.
   * @return 1 while evaluation is in progress,
   *         2 while evaluation is being stopped,
   *         3 if no evaluation is in progress
   */
  public int getTrainingSetEvaluationStatus(String catalogID, String catalogName) {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "getTrainingSetEvaluationStatus(String,String)";
      log.traceEntry(mn, "catalogID=" + catalogID + ",catalogString=" + catalogName);
    }

    int status = 3;

    synchronized (evaluationStatus) {
      if (evaluationStatus.get(catalogID) == STATUS_RUNNING) {
        status = 1;
      } else if (evaluationStatus.get(catalogID) == STATUS_STOPPING) {
        status = 2;
      }
    }

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn, "return " + status);
    }

    return status;
  }

  /**
   * Get the evaluation result stored in the catalog. In case no evaluation result
   * exists (an evaluation was not done before), a DKIKFTrainingSetNotEvaluatedException is thrown.
   * 
   * @param catalogID Catalog string ID to be evaluated
   * @param catalogName Name of the catalog to read evaluation result from
   * 
   * @return the overall catalog evaluation result so far
   * 
   * @exception DKIKFNoSuchCatalogException if the catalog does not exist
   * @exception DKIKFTrainingSetNotEvaluatedException if no evaluation was done before
   */
  public Serializable getTrainingSetEvaluationResult(String catalogID, String catalogName)
      throws DKIKFNoSuchCatalogException, DKIKFTrainingSetNotEvaluatedException {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "getTrainingSetEvaluationResult(String,String)";
      log.traceEntry(mn, "catalogID=" + catalogID + ",catalogString=" + catalogName);
    }

    Serializable evaluationResult;

    try {
      byte[] evaluationResultBytes;

      synchronized (modelSession) {
        IkfCatalog modelCatalog = getModelCatalog(catalogID, catalogName, true);
        evaluationResultBytes = modelCatalog.getEvalResult();
      }
      
      // A zero-length stored result means no evaluation iteration has ever been stored.
      if (evaluationResultBytes.length == 0) {
        throw new DKIKFTrainingSetNotEvaluatedException(9108, catalogName);
      }

      ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(evaluationResultBytes);
      ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);

      // Returned as a plain Serializable, since the stored object's concrete type is not checked
      // here.
      evaluationResult = (Serializable) objectInputStream.readObject();
    } catch (StreamCorruptedException e) {
      // The subclasses of IOException are listed before IOException itself. All deserialization
      // failures are wrapped as runtime exceptions.
      throw new DKIKFRuntimeException(e);
    } catch (OptionalDataException e) {
      throw new DKIKFRuntimeException(e);
    } catch (IOException e) {
      throw new DKIKFRuntimeException(e);
    } catch (ClassNotFoundException e) {
      throw new DKIKFRuntimeException(e);
    }

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn, "return " + evaluationResult.toString());
    }

    return evaluationResult;
  }

  /**
   * Catalog information methods.
   */

  /**
   * Retrieve catalog name from it's string based ID.
   * 
   * @param catalogID Catalog string ID
   * @param catalogName Name of the catalog
   * 
   * @return the catalog name
   *  
   * @exception DKIKFNoSuchCatalogException if no catalog with that ID is known
   */
  public String getCatalogName(String catalogID, String catalogName)
      throws DKIKFNoSuchCatalogException {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "getCatalogName(String,String)";
      log.traceEntry(mn, "catalogID=" + catalogID + ",catalogString=" + catalogName);
    }

    // get catalog name

    String name;

    synchronized (modelSession) {
      // The name is resolved from the ID with a fresh retrieval. The catalogName argument matters
      // only for the not-found message.
      IkfCatalog modelCatalog = getModelCatalog(catalogID, catalogName, false);
      name = modelCatalog.getName();
    }

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn, "return " + name);
    }

    return name;
  }

  /**
   * Retrieve the description attribute of a catalog.<br>
   * The catalog description is used store informations about the
   * catalog context or to store other textual informations which
   * are associated with the catalog. It does not have to be unique.
   * 
   * @param catalogID Catalog string ID
   * @param catalogName Name of the catalog
   * 
   * @return the catalog description
   * 
   * @exception DKIKFNoSuchCatalogException if no catalog with that ID is known
   */
  public String getCatalogDescription(String catalogID, String catalogName)
      throws DKIKFNoSuchCatalogException {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "getCatalogDescription(String,String)";
      log.traceEntry(mn, "catalogID=" + catalogID + ",catalogString=" + catalogName);
    }

    // get catalog description

    String catalogDescription;

    synchronized (modelSession) {
      IkfCatalog modelCatalog = getModelCatalog(catalogID, catalogName, false);
      catalogDescription = modelCatalog.getDescription();
    }

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn, "return " + catalogDescription);
    }

    return catalogDescription;
  }

  /**
   * Retrieve the schema associated with a catalog (by ID).
   * 
   * @param catalogID Catalog string ID
   * @param catalogName Name of the catalog to get the schema for
   * 
   * @return an DKIKFSchema instance containing all schema informations
   * 
   * @exception DKIKFNoSuchCatalogException if there is no catalog with the given ID
   */
  public DKIKFSchema getSchema(String catalogID, String catalogName)
      throws DKIKFNoSuchCatalogException {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "getSchema(String,String)";
      log.traceEntry(mn, "catalogID=" + catalogID + ",catalogString=" + catalogName);
    }

    IkfSchema modelSchema;

    synchronized (modelSession) {
      IkfCatalog modelCatalog = getModelCatalog(catalogID, catalogName, true);
      modelSchema = modelCatalog.getSchema();
    }

    // The schema keys are listed after the session lock is released. Only the five attribute kinds
    // that createCatalog can create are mapped; anything else is treated as an internal error.
    IkfSchemaKey[] modelSchemaKeys = modelSchema.listSchemaKeys();
    com.ibm.mm.sdk.common.infomining.ist.DKIKFSchema schema = new com.ibm.mm.sdk.common.infomining.ist.DKIKFSchema();

    // map attributes, check validity of all attribute types
    // only supported attributes have to exist in a valid catalog
    // (string type 1 is a plain string, string type 2 a CLOB)

    for (int i = 0; i < modelSchemaKeys.length; i++) {
      IkfAttribute modelAttribute = modelSchemaKeys[i].getAttribute();
      String keyName = modelSchemaKeys[i].getKeyName();

      // String attributes report database string type 1 and CLOB attributes type 2, mirroring the
      // choice made in createCatalog.
      if (modelAttribute instanceof IkfStringAttribute) {
        schema.putString(keyName, ((IkfStringAttribute) modelAttribute).getSize(), 1, ((IkfStringAttribute) modelAttribute).isTextSearchable());
      } else if (modelAttribute instanceof IkfCLOBAttribute) {
        schema.putString(keyName, ((IkfCLOBAttribute) modelAttribute).getSize(), 2, ((IkfCLOBAttribute) modelAttribute).isTextSearchable());
      } else if (modelAttribute instanceof IkfIntAttribute) {
        schema.putInteger(keyName);
      } else if (modelAttribute instanceof IkfDoubleAttribute) {
        schema.putDouble(keyName);
      } else if (modelAttribute instanceof IkfDateAttribute) {
        schema.putTimestamp(keyName);
      } else {
        throw new DKIKFInternalRuntimeException("unexpected attribute in schema: " + modelAttribute.getClass().getName());
      }
    }

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn, "return " + schema.toString());
    }

    return schema;
  }

  /**
   * Get the Taxonomy for a catalog with the associated catalog ID or catalog name.
   * 
   * @param catalogID Catalog string ID
   * @param catalogName Name of the catalog to list categories for
   * 
   * @return the taxonomy for the category hierarchy
   * 
   * @exception DKIKFNoSuchCatalogException if there is no catalog with the given ID
   */
  public DKIKFTaxonomy getTaxonomy(String catalogID, String catalogName)
      throws DKIKFNoSuchCatalogException {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "getTaxonomy(String,String)";
      log.traceEntry(mn, "catalogID=" + catalogID + ",catalogString=" + catalogName);
    }

    // get taxonomy

    DKIKFTaxonomy taxonomy;

    synchronized (modelSession) {
      // The cache is bypassed, so the taxonomy is built from a freshly retrieved catalog.
      IkfCatalog modelCatalog = getModelCatalog(catalogID, catalogName, false);
      taxonomy = getTaxonomy(modelCatalog);
    }

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn, "return " + taxonomy.toString());
    }

    return taxonomy;
  }

  /**
   *  Get the last modified time of the catalog taxonomy.
   * 
   *  @param catalogID Catalog string ID
   *  @param catalogName Name of the catalog to list categories for
   *  
   *  @return the last modified timestamp of the taxonomy.
   *  
   *  @exception DKIKFNoSuchCatalogException if there is no catalog with the given ID
   */
  public Timestamp getTaxonomyLastModified(String catalogID, String catalogName) throws DKIKFNoSuchCatalogException {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "getTaxonomyLastModified(String,String)";
      log.traceEntry(mn, "catalogID=" + catalogID + ",catalogString=" + catalogName);
    }

    Timestamp lastModified;

    synchronized (modelSession) {
      IkfCatalog modelCatalog = getModelCatalog(catalogID, catalogName, true);
      lastModified = modelCatalog.getLastModifiedForTaxonomy();
    }

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn, "return " + lastModified.toString());
    }

    return lastModified;
  }

  /**
   * Record methods.
   */

  /**
   * Create a new record in the catalog, associate the given categories with it.
   * If a record with that PID already exists, an exception is thrown and no
   * record is added to the catalog.
   * 
   * @param catalogID Catalog string type ID
   * @param catalogName Name of the catalog to update
   * @param record Record instance holding all information for the new record
   * @param categoryIDs Category IDs to assign this record to
   * @param categoryNames Category names to assign this record to
   * 
   * @exception DKIKFNoSuchCatalogException if no catalog with the given name exists
   * @exception DKIKFRecordAlreadyExistsException if a record with the given PID
   *     already exists in that catalog
   * @exception DKIKFNoSuchCategoryException if any of the given categories does not exist 
   * @exception DKIKFSizeOutOfBoundsException if the record information in the record was too long
   */
  public void createRecord(
    String catalogID,
    String catalogName,
    DKIKFRecord record,
    String[] categoryIDs,
    String[] categoryNames)
    throws
      DKIKFNoSuchCatalogException,
      DKIKFRecordAlreadyExistsException,
      DKIKFNoSuchCategoryException,
      DKIKFSizeOutOfBoundsException
  {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "createRecord(String,String,DKIKFRecord,String[],String[])";
      log.traceEntry(mn, "catalogID=" + catalogID + ",catalogString=" + catalogName + ",record=" + record.toString() + ",categoryIDs=" + toTraceString(categoryIDs) + ",categoryStrings=" + toTraceString(categoryNames));
    }

    // Assigning categories needs the retrieve-category privilege in addition to create-record.
    checkPrivilege(PRIVILEGE_RETRIEVE_CATEGORY);
    checkPrivilege(PRIVILEGE_CREATE_RECORD);

    synchronized (modelSession) {
      // retrieve the catalog object

      IkfCatalog modelCatalog = getModelCatalog(catalogID, catalogName, true);

      // create category O-IDs

      IkfOID categoryOIDs[] = new IkfOID[categoryIDs.length];

      for (int i = 0; i < categoryOIDs.length; i++) {
        categoryOIDs[i] = new IkfOID(categoryIDs[i]);
      }

      // create new record

      Map recordMap = toIkfRecordMap(record, modelCatalog.getSchema());

      // The record's PID identifies it within the catalog. categoryNames is used only for tracing.
      new IkfRecord(modelSession, modelCatalog, record.getPID(), recordMap, categoryOIDs);
    }

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn);
    }
  }

  /**
   * Check if a record exists in the catalog.
   * 
   * @param catalogID Catalog string type ID
   * @param catalogName Name of the catalog to check
   * @param PID unique PID identifying the record
   * 
   * @return true, if a record with that PID exists in the catalog, false otherwise
   * 
   * @exception DKIKFNoSuchCatalogException if no catalog with the given name exists 
   */
  public boolean recordExists(String catalogID, String catalogName, String PID)
      throws DKIKFNoSuchCatalogException {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "recordExists(String,String,String)";
      log.traceEntry(mn, "catalogID=" + catalogID + ",catalogString=" + catalogName + ",pid=" + PID);
    }

    checkPrivilege(PRIVILEGE_RETRIEVE_RECORD);

    // check for record existence

    boolean exists;

    synchronized (modelSession) {
      // retrieve the catalog object

      IkfCatalog modelCatalog = getModelCatalog(catalogID, catalogName, true);

      // retrieve the record

      exists = IkfRecord.recordExists(modelSession, modelCatalog, PID);
    }

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn, "return " + exists);
    }

    return exists;
  }

  /**
   * Delete the record with the given PID from the catalog.
   * 
   * @param catalogID Catalog string type ID
   * @param catalogName Name of the catalog to update
   * @param PID PID of the record to delete
   * 
   * @exception DKIKFNoSuchCatalogException if no catalog with the given name exists
   * @exception DKIKFNoSuchRecordException if the record does not exist
   */
  public void deleteRecord(String catalogID, String catalogName, String PID)
      throws DKIKFNoSuchCatalogException, DKIKFNoSuchRecordException {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "deleteRecord(String,String,String)";
      log.traceEntry(mn, "catalogID=" + catalogID + ",catalogString=" + catalogName + ",pid=" + PID);
    }

    checkPrivilege(PRIVILEGE_DELETE_RECORD);

    // delete record

    synchronized (modelSession) {
      // retrieve the catalog object

      IkfCatalog modelCatalog = getModelCatalog(catalogID, catalogName, true);

      // delete the record

      if (catalogName.equals(searchCatalogName)) {
        // An open search on this catalog is closed before any record is removed, matching by
        // catalog name only.
        closeSearchResultsIterator();
      }

      // A false return means no record had this PID, which is reported as the not-found exception.
      if (!IkfRecord.delete(modelSession, modelCatalog, PID)) {
        throw new DKIKFNoSuchRecordException(9110, PID);
      }
    }

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn);
    }
  }

  /**
   * Get a record identified by its PID. The keys of the record returned are
   * given by the keyNames parameter. To retrieve all keys, simply leave the
   * keyNames attribute null.
   * 
   * @param catalogID Catalog string type ID
   * @param catalogName Name of the catalog to update
   * @param PID Record PID to be retrieved from the catalog
   * @param keyNames Names of the record keys to get, or null to retrieve all keys
   * 
   * @return an object of type DKIKFRecord holding all nrequired record informations
   * 
   * @exception DKIKFNoSuchCatalogException if no catalog exists with the given ID
   * @exception DKIKFNoSuchRecordException if no record exists with the given PID in that catalog
   */
  public DKIKFRecord getRecord(String catalogID, String catalogName, String PID, String[] keyNames)
      throws DKIKFNoSuchCatalogException, DKIKFNoSuchRecordException {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "getRecord(String,String,String,String)";
      log.traceEntry(mn, "catalogID=" + catalogID + ",catalogString=" + catalogName + ",pid=" + PID + ",keys=" + (keyNames != null ? toTraceString(keyNames) : "null"));
    }

    // get catalog and array of keys to retrive

    IkfRecord modelRecord;
    IkfCatalog modelCatalog;
    IkfSchemaKey[] modelSchemaKeys;

    synchronized (modelSession) {
      modelCatalog = getModelCatalog(catalogID, catalogName, true);
      IkfSchema modelSchema = modelCatalog.getSchema();

      modelSchemaKeys = null;

      // null means all schema keys, while an empty array requests none and returns a record with
      // no values.
      if (keyNames != null) {
        modelSchemaKeys = new IkfSchemaKey[keyNames.length];

        for (int i = 0; i < keyNames.length; i++) {
          modelSchemaKeys[i] = modelSchema.getSchemaKey(keyNames[i]);
        }
      } else {
        modelSchemaKeys = modelSchema.listSchemaKeys();
      }

      // retrieve the record

      modelRecord = getModelRecord(modelCatalog, PID, modelSchemaKeys);
    }

    // Conversion runs outside the lock on the already retrieved record and keys.
    DKIKFRecord record = toDKIKFRecord(modelRecord, modelSchemaKeys);

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn, "return " + record.toString());
    }

    return record;
  }

  /**
   * Get the Categories for a Record. It is an error to request this for a document
   * that has never been created in the catalog. In this case, a
   * DKIKFNoSuchRecordException is thrown.
   * 
   * @param catalogID Catalog string type ID
   * @param catalogName Name of the catalog to update
   * @param PID Record PID for which the categories are retrieved
   * 
   * @return an array of DKIKFCategory elements; each element is a full category
   *     that the Record is associated with
   * 
   * @exception DKIKFNoSuchCatalogException No Catalog with this name exists within the catalog.
   * @exception DKIKFNoSuchRecordException in case the record does not exist
   */
  public DKIKFCategory[] getCategoriesForRecord(String catalogID, String catalogName, String PID)
      throws DKIKFNoSuchCatalogException, DKIKFNoSuchRecordException {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "getCategoriesForRecord(String,String,String)";
      log.traceEntry(mn, "catalogID=" + catalogID + ",catalogString=" + catalogName + ",pid=" + PID);
    }

    checkPrivilege(PRIVILEGE_RETRIEVE_CATEGORY);

    IkfCategory[] modelCategories;

    synchronized (modelSession) {
      // retrieve the catalog object

      IkfCatalog modelCatalog = getModelCatalog(catalogID, catalogName, true);

      // retrieve the associated categories

      modelCategories = IkfRecord.getCategories(modelSession, modelCatalog, PID);
    }

    // check if record exists

    if (modelCategories.length == 0) {
      // An empty category list is treated as "record unknown", so a record with no categories is
      // also reported as missing.
      throw new DKIKFNoSuchRecordException(9110, PID);
    }

    // create plugin categories array

    DKIKFCategory[] categories = new DKIKFCategory[modelCategories.length];

    for (int i = 0; i < categories.length; i++) {
      categories[i] =
        new com.ibm.mm.sdk.common.infomining.impl.DKIKFCategory(
          modelCategories[i].getName(),
          modelCategories[i].getOID().getOIDString(),
          modelCategories[i].getOID().getItemId());
    }

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn, "return " + toTraceString(categories));
    }

    return categories;
  }

  /**
   * Update the record content.<BR>
   * This method does not affect category assignments. If this is required, the
   * {@link #updateRecord(String,String,DKIKFRecord,String[],String[]) updateRecord}
   * method with category assignment parameters should be used instead.
   * 
   * @param catalogID Catalog string type ID
   * @param catalogName Name of the catalog to update
   * @param record Copy of the detailed DKIKFRecord to update in the catalog
   * 
   * @exception DKIKFNoSuchCatalogException if there is no catalog with the given ID
   * @exception DKIKFNoSuchRecordException if the record does not exist
   * @exception DKIKFSizeOutOfBoundsException if the updated record informations are too long
   */
  public void updateRecord(String catalogID, String catalogName, DKIKFRecord record)
      throws DKIKFNoSuchCatalogException, DKIKFNoSuchRecordException, DKIKFSizeOutOfBoundsException {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "updateRecord(String,String,DKIKFRecord)";
      log.traceEntry(mn, "catalogID=" + catalogID + ",catalogString=" + catalogName + ",record=" + record.toString());
    }

    checkPrivilege(PRIVILEGE_UPDATE_RECORD);

    // retrieve catalog and schema from it

    IkfCatalog modelCatalog;
    IkfSchema modelSchema;

    synchronized (modelSession) {
      modelCatalog = getModelCatalog(catalogID, catalogName, true);
      modelSchema = modelCatalog.getSchema();
    }

    // build Map for all requested keys

    Vector keysToUpdate = new Vector();
    HashMap keyValuePairOfRecords = new HashMap();

    // Only keys present in the passed record are written; other attributes keep their stored
    // values.
    for (String keyName: (Set<String>) record.keySet()) {
      IkfSchemaKey modelSchemaKey = modelSchema.getSchemaKey(keyName);

      keysToUpdate.add(modelSchemaKey);
      keyValuePairOfRecords.put(modelSchemaKey, record.getValue(keyName));
    }

    // retrieve the record

    synchronized (modelSession) {
      // The record is retrieved with only the keys being written, and retrieval also checks that
      // the PID exists.
      IkfRecord modelRecord = getModelRecord(modelCatalog, record.getPID(), (IkfSchemaKey[]) keysToUpdate.toArray(new IkfSchemaKey[0]));
      modelRecord.update(keyValuePairOfRecords);
    }
    
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn);
    }
  }

  /**
   * Update the record contained in the catalog. Category assignments are
   * deleted and those passed in added instead.
   * 
   * @param catalogID Catalog string type ID
   * @param catalogName Name of the catalog to update
   * @param record DKIKFRecord instance holding all the up-to-date record information
   * @param categoryIDs Category IDs to associate this record with
   * @param categoryNames Category names to associate this record with
   * 
   * @exception DKIKFNoSuchCatalogException if the catalog with that ID does not exist
   * @exception DKIKFNoSuchRecordException if the record to update does not exist
   * @exception DKIKFNoSuchCategoryException if any of the categories does not exist
   * @exception DKIKFSizeOutOfBoundsException if the updated record informations are too long
   */
  public void updateRecord(
    String catalogID,
    String catalogName,
    DKIKFRecord record,
    String[] categoryIDs,
    String[] categoryNames)
    throws
      DKIKFNoSuchCatalogException,
      DKIKFNoSuchRecordException,
      DKIKFNoSuchCategoryException,
      DKIKFSizeOutOfBoundsException
  {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "updateRecord(String,String,DKIKFRecord,String[],String[])";
      log.traceEntry(mn, "catalogID=" + catalogID + ",catalogString=" + catalogName + ",record=" + record.toString() + ",categoryIDs=" + toTraceString(categoryIDs) + ",categoryStrings=" + toTraceString(categoryNames));
    }

    // Content and category assignments are updated under separate locks. A failure in the second
    // call leaves the first call's changes in place.
    updateRecord(catalogID, catalogName, record);
    updateRecord(catalogID, catalogName, record.getPID(), categoryIDs, categoryNames);

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn);
    }
  }

  /**
   * Replace the category assignments of the record with the given PID
   * by the given categories.
   * 
   * @param catalogID Catalog string type ID
   * @param catalogName Name of the catalog to update
   * @param PID PID of the record to update
   * @param categoryIDs Category IDs to associate this record with
   * @param categoryNames Category names to associate this record with
   * 
   * @exception DKIKFNoSuchCatalogException if the catalog with that ID does not exist
   * @exception DKIKFNoSuchRecordException if the record to update does not exist
   * @exception DKIKFNoSuchCategoryException if any of the categories does not exist
   */
  public void updateRecord(
    String catalogID,
    String catalogName,
    String PID,
    String[] categoryIDs,
    String[] categoryNames)
    throws
      DKIKFNoSuchCatalogException,
      DKIKFNoSuchRecordException,
      DKIKFNoSuchCategoryException
  {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "updateRecord(String,String,String,String[],String[])";
      log.traceEntry(mn, "catalogID=" + catalogID + ",catalogString=" + catalogName + ",pid=" + PID + ",categoryIDs=" + toTraceString(categoryIDs) + ",categoryStrings=" + toTraceString(categoryNames));
    }

    checkPrivilege(PRIVILEGE_RETRIEVE_CATEGORY);
    checkPrivilege(PRIVILEGE_UPDATE_RECORD);

    // The record is retrieved with an empty key array only to check that it exists and obtain the
    // object whose category links are replaced. No attribute values are loaded.
    synchronized (modelSession) {
      // retrieve the catalog object

      IkfCatalog modelCatalog = getModelCatalog(catalogID, catalogName, true);

      // retrieve the record with that PID

      IkfRecord modelRecord = getModelRecord(modelCatalog, PID, new IkfSchemaKey[] {});

      // update the relationships (category assignments)

      IkfOID[] updateCategories = new IkfOID[categoryIDs.length];

      for (int i = 0; i < updateCategories.length; i++) {
        updateCategories[i] = new IkfOID(categoryIDs[i]);
      }

      modelRecord.update(updateCategories);
    }

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn);
    }
  }

  /**
   * Search methods.
   */

  /**
   * Start a new search on the catalog with the given ID. Search results can
   * be retrieved in intervals from the result set using the
   * {@link #getNextSearchResultBuffer getNextSearchResultBuffer} method.
   * 
   * @param catalogID Catalog string type ID
   * @param catalogName Name of the catalog to search in
   * @param searchString Search string to be sent. The format is search engine dependent
   * @param searchConfig Configuration of the search
   * 
   * @exception DKIKFNoSuchCatalogException if no catalog with that ID is known
   * @exception DKIKFQueryException in case of invalid search string or other problem
   */
  public void searchRecords(
    String catalogID,
    String catalogName,
    String searchString,
    DKIKFSearchConfiguration searchConfig)
    throws
      DKIKFNoSuchCatalogException,
      DKIKFQueryException
  {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "searchRecords(String,String,String,DKIKFSearchConfiguration)";
      log.traceEntry(mn, "catalogID=" + catalogID + ",catalogString=" + catalogName + ",queryString=" + searchString + ",configuration=" + searchConfig.toString());
    }

    checkPrivilege(PRIVILEGE_RETRIEVE_RECORD);

    // Starting a search closes any earlier one, so the service holds at most one open result
    // iterator.
    try {
      IkfCatalog modelCatalog;
      IkfSchema modelSchema;

      synchronized (modelSession) {
        modelCatalog = getModelCatalog(catalogID, catalogName, true);
        modelSchema = modelCatalog.getSchema();
      }

      // close search result iterator if still active

      closeSearchResultsIterator();

      // get search configuration

      searchConfiguration =
        ((com.ibm.mm.sdk.common.infomining.impl.DKIKFSearchConfiguration) searchConfig)
          .ikfSearchConfiguration;

      // create schema key array from the record key names in the search configuration
      
      String[] searchConfigKeyNames = ((com.ibm.mm.sdk.common.infomining.impl.DKIKFSearchConfiguration) searchConfig).getRecordKeys();

      // setSchemaKeys below acts on the configuration object taken from the caller's
      // DKIKFSearchConfiguration. When the configuration names no record keys, every schema key is
      // returned.
      IkfSchemaKey[] returnKeys = null;

      if (searchConfigKeyNames != null) {
        returnKeys = new IkfSchemaKey[searchConfigKeyNames.length];

        for (int i = 0; i < searchConfigKeyNames.length; i++) {
          returnKeys[i] = modelSchema.getSchemaKey(searchConfigKeyNames[i]);
        }
      } else {
        returnKeys = modelSchema.listSchemaKeys();
      }

      // complete search configuration information

      searchConfiguration.setSchemaKeys(returnKeys);

      // create query string from plugin query
      
      String finalQuery = new IkfQueryParser().doParse(searchString).generateICMQueryString(modelCatalog);

      if (DKIKFLog.isTraceEnabled(log)) {
        log.trace("finalQueryString=" + finalQuery);
      }

      // execute request

      IkfQueryExecutor queryExecutor = new IkfQueryExecutor(finalQuery, searchConfiguration);

      synchronized (modelSession) {
        // The iterator and the searched catalog name are set together under the session lock.
        // deleteCatalog and deleteRecord compare against this name to close the search.
        searchResultsIterator = queryExecutor.execute(modelSession, modelCatalog);
        searchCatalogName = catalogName;
      }
    } catch (Exception e) {
      // Declared exceptions pass through unchanged. Every other exception, unchecked ones
      // included, arrives wrapped in DKIKFRuntimeException.
      if (e instanceof DKIKFQueryException) {
        throw (DKIKFQueryException) e;
      } else if (e instanceof DKIKFNoSuchCatalogException) {
        throw (DKIKFNoSuchCatalogException) e;
      } else {
        throw new DKIKFRuntimeException(e);
      }
    }

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn);
    }
  }

  /**
   * Retrieve a buffer of search result records from the search which was
   * started previously. The size of the buffer can be controlled using the
   * bufferSize parameter. The record array returned may be shorter than the
   * requested buffer size in the case that less records are available.
   * 
   * @param bufferSize The number of requested search results
   * 
   * @return an array of Objects holding DKIKFRecord instances
   */
  public Object[] getNextSearchResultBuffer(int bufferSize) {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "getNextSearchResultBuffer(int)";
      log.traceEntry(mn, "maxBufferSize=" + bufferSize);
    }

    Object[] recordList = null;
    // A negative bufferSize throws NegativeArraySizeException here, and 0 returns an empty array
    // without touching the iterator.
    recordList = new Object[bufferSize];
    int i = 0;

    synchronized (modelSession) {
      // The iterator may be null when no search was started or the last one was closed, in which
      // case nothing is read. An exhausted iterator stays open until the next search, a matching
      // delete or disconnect.
      while ((searchResultsIterator != null)
        && searchResultsIterator.hasNext()
        && (i != bufferSize))
      {
        IkfRecord record = (IkfRecord) searchResultsIterator.next();
        // Each record is converted with the keys it was retrieved with, that is, the return keys
        // chosen in searchRecords.
        recordList[i++] = toDKIKFRecord(record, record.getSchemaKeys());
      }
    }

    // Trims the array to the records actually read. For example, bufferSize 10 with 4 results left
    // yields a 4-element array. An exhausted search, or none at all, yields length 0 instead of an
    // exception.
    if (i != bufferSize) {
      Object[] tmpRecordList = new Object[i];
      System.arraycopy(recordList, 0, tmpRecordList, 0, i);
      recordList = tmpRecordList;
    }

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn, "return " + recordList);
    }

    return recordList;
  }

  /**
   * Categorize methods.
   */

  /**
   * Categorize a document by the backend.
   * 
   * @param catalogID Catalog string type ID
   * @param catalogName to use
   * @param document containing the data to categorize
   * @param maxResults to get
   * @param minConfidence for a match
   *   
   * @return a sorted list of matching categories.
   * 
   * @exception DKIKFNoSuchCatalogException no catalog with the given name was found
   * @exception DKIKFCatalogNotTrainedException catalog was not trained for categorization
   * @exception DKIKFUnsupportedLanguageException if the document language is not supported for categorization
   * @exception DKIKFDocumentProcessingException in case the document could not be analyzed
   */
  public DKIKFCategorizationResult[] categorize(
    String catalogID,
    String catalogName,
    DKIKFTextDocument document,
    int maxResults,
    float minConfidence)
    throws
      DKIKFNoSuchCatalogException,
      DKIKFCatalogNotTrainedException,
      DKIKFUnsupportedLanguageException,
      DKIKFDocumentProcessingException
  {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "categorize(String,String,DKIKFTextDocument,int,float)";
      log.traceEntry(mn, "catalogID=" + catalogID + ",catalogString=" + catalogName + ",textDocument=" + document.toString() + ",maxResults=" + maxResults + ",minConfidence=" + minConfidence);
    }

    checkPrivilege(PRIVILEGE_RUN_ANALYSIS_FUNC);

    DKIKFCategorizationResult[] results;

    try {
      // isTrainingRequired takes the session lock itself and uses the cache. An empty stored
      // result stops here before any deserialization.
      if (isTrainingRequired(catalogID, catalogName)) {
        throw new DKIKFCatalogNotTrainedException(9107, catalogName);
      }

      // create a new categorizer if either
      //   - no categorizer was created until now (categorizer == null)
      //   - the catalogID differs from the catalog the categorizer was created for

      if ((categorizer == null) || (!catalogID.equals(categorizerCatalogID))) {
        // read training result from the catalog instance

        byte[] trainingResultBytes;

        // Reached when no categorizer exists, when the catalog ID differs from the last one, or
        // after startTraining or disconnect cleared the field.
        synchronized (modelSession) {
          IkfCatalog modelCatalog = getModelCatalog(catalogID, catalogName, true);
          trainingResultBytes = modelCatalog.getTrainingResult();
        }

        // retrieve training result from the catalog object

        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(trainingResultBytes));
        // Reads back what startTraining wrote with writeObject. A different stored type fails the
        // cast with ClassCastException, which none of the catch clauses below handle.
        IkfCategorizerTrainingResult trainingResult = (IkfCategorizerTrainingResult) in.readObject();
        in.close();

        // finalize the old categorizer

        try {
          // Only one categorizer is kept per service. Calls that alternate between two catalogs
          // finalize the old manager and rebuild from the stored bytes every time.
          if (categorizer != null) {
            categorizer.getTextAnalysisManager().finalize();
          }
        } catch (Throwable t) {
          throw new DKIKFRuntimeException(t);
        }

        // initialize categorizer

        categorizer = new IkfCategorizer(trainingResult);

        IkfTextAnalysisManager textAnalysisManager = IkfTextAnalysisManager.createTextAnalysisManager("ikf3_app_cat");
        
        categorizer.setTextAnalysisManager(textAnalysisManager);
        // The catalog ID is recorded only after the new categorizer has a manager, so the reuse
        // test above compares against the catalog actually loaded.
        categorizerCatalogID = catalogID;
      }

      // modify category parameters

      categorizer.setMaxResults(maxResults);
      // Result limits are set on the shared categorizer on every call, so each call overrides the
      // previous caller's limits.
      categorizer.setMinConfidence(minConfidence);

      // categorize document

      IkfTextAnalysisDocument textAnalysisDocument =
        ((com.ibm.mm.sdk.common.infomining.impl.DKIKFTextDocument) document).getIkfDocument();

      IkfCategorizationResult[] categorizationResults = categorizer.categorize(textAnalysisDocument);

      // create plugin result array

      results = new DKIKFCategorizationResult[categorizationResults.length];

      for (int i = 0; i < results.length; i++) {
        results[i] = new com.ibm.mm.sdk.common.infomining.analysis.impl.DKIKFCategorizationResult(categorizationResults[i]);
      }
    } catch (StreamCorruptedException e) {
      // StreamCorruptedException and OptionalDataException are subclasses of IOException and must
      // be caught before it, or the compiler rejects the later clauses as unreachable. All of them
      // end up wrapped the same way.
      throw new DKIKFRuntimeException(e);
    } catch (OptionalDataException e) {
      throw new DKIKFRuntimeException(e);
    } catch (IOException e) {
      throw new DKIKFRuntimeException(e);
    } catch (ClassNotFoundException e) {
      throw new DKIKFRuntimeException(e);
    } catch (IkfUnsupportedLanguageException e) {
      // The library's unsupported-language failure becomes this API's exception, carrying the
      // library message.
      throw new DKIKFUnsupportedLanguageException(9112, e.getMessage());
    } catch (IkfDocumentProcessingException e) {
      throw new DKIKFDocumentProcessingException(e);
    } catch (IkfLanguageNotSetException e) {
      throw new DKIKFRuntimeException(e);
    } catch (IkfTextAnalysisManagerNotSetException e) {
      throw new DKIKFRuntimeException(e);
    }

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn, "return " + results);
    }

    return results;
  }

  /**
   * Identify language method.
   * 
   * @param document containing the data to analyze
   * @param maxLanguages number of languages to be expected in the returned array
   * @param minLanguageConfidence minimum confidence value (traced only)
   * 
   * @return a sorted list of languages with matching confidence values.
   * 
   * @exception DKIKFDocumentProcessingException in case the document could not be analyzed
   */
  public DKIKFLanguageIdentificationResult[] identifyLanguage(DKIKFTextDocument document, int maxLanguages, float minLanguageConfidence)
    throws DKIKFDocumentProcessingException
  {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "identifyLanguage(DKIKFTextDocument,int,float)";
      log.traceEntry(mn, "textDocument=" + document.toString() + ",maxResults=" + maxLanguages + ",minConfidence=" + minLanguageConfidence);
    }

    // The language identifier is created lazily on first use and kept, together with its manager,
    // until disconnect.
    checkPrivilege(PRIVILEGE_RUN_ANALYSIS_FUNC);

    // instantiate languageIdentifier if it does not already exists

    if (languageIdentifier == null) {
      languageIdentifier = new IkfLanguageIdentifier();

      IkfTextAnalysisManager textAnalysisManager = IkfTextAnalysisManager.createTextAnalysisManager("ikf3_app_langid");

      languageIdentifier.setTextAnalysisManager(textAnalysisManager);
    }

    // set maximum top languages

    languageIdentifier.setMaxTopLanguages(maxLanguages);

    // get the plugin text document

    IkfTextAnalysisDocument textAnalysisDocument =
      ((com.ibm.mm.sdk.common.infomining.impl.DKIKFTextDocument) document).getIkfDocument();

    // identify the language

    DKIKFLanguageIdentificationResult[] identificationResults;

    try {
      // minLanguageConfidence plays no part in the identification; only maxLanguages is passed on.
      IkfLanguageIdentificationResult[] modelResults = languageIdentifier.identifyLanguage(textAnalysisDocument);

      identificationResults = new DKIKFLanguageIdentificationResult[modelResults.length];

      for (int i = 0; i < identificationResults.length; i++) {
        identificationResults[i] = new com.ibm.mm.sdk.common.infomining.analysis.impl.DKIKFLanguageIdentificationResult(modelResults[i]);
      }
    } catch (IkfDocumentProcessingException e) {
      throw new DKIKFDocumentProcessingException(e);
    } catch (IkfTextAnalysisManagerNotSetException e) {
      throw new DKIKFInternalRuntimeException(e);
    }

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn, "return " + identificationResults);
    }

    return identificationResults;
  }

  /**
   * Summarize method.
   * 
   * @param document containing the data to summarize
   * @param maxSentences maximum number of sentences in the summary text
   * @param sentenceRatio alternative maximum sentence count (in ratio
   *     to the number of sentences in the source document)
   * @param summaryMode summarizer mode
   * 
   * @return summary containing the most important sentences.
   * 
   * @exception DKIKFUnsupportedLanguageException if the document language is not supported for summarization
   * @exception DKIKFDocumentProcessingException in case the document could not be analyzed
   */
  public DKIKFSummarizationResult summarize(
    DKIKFTextDocument document,
    int maxSentences,
    float sentenceRatio,
    int summaryMode)
    throws
      DKIKFUnsupportedLanguageException,
      DKIKFDocumentProcessingException
  {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "summarize(DKIKFTextDocument,int,float,int)";
      log.traceEntry(mn, "textDocument=" + document.toString() + ",maxLength=" + maxSentences + ",ratio=" + sentenceRatio + ",mode=" + summaryMode);
    }

    checkPrivilege(PRIVILEGE_RUN_ANALYSIS_FUNC);

    // instantiate summarizer if it does not yet exist

    if (summarizer == null) {
      // Created once and reused. Its manager is finalized in disconnect.
      summarizer = new IkfSummarizer();

      IkfTextAnalysisManager textAnalysisManager = IkfTextAnalysisManager.createTextAnalysisManager("ikf3_app_sum");
      
      summarizer.setTextAnalysisManager(textAnalysisManager);
    }

    // set summarizer configuration parameters

    summarizer.setMaxNumberOfSentences(maxSentences);
    // Sentence count, ratio and mode are set on every call, so the shared summarizer never keeps
    // an earlier caller's settings.
    summarizer.setRatio(sentenceRatio);
    summarizer.setMode(summaryMode);

    // get the plugin text document

    IkfTextAnalysisDocument textAnalysisDocument =
      ((com.ibm.mm.sdk.common.infomining.impl.DKIKFTextDocument) document).getIkfDocument();

    // summarize the document

    DKIKFSummarizationResult summarizationResult;

    try {
      IkfSummarizationResult modelSummarizationResult = summarizer.summarize(textAnalysisDocument);

      summarizationResult = new com.ibm.mm.sdk.common.infomining.analysis.impl.DKIKFSummarizationResult(modelSummarizationResult);
    } catch (IkfUnsupportedLanguageException e) {
      throw new DKIKFUnsupportedLanguageException(9112, e.getMessage());
    } catch (IkfDocumentProcessingException e) {
      throw new DKIKFDocumentProcessingException(e);
    } catch (IkfLanguageNotSetException e) {
      throw new DKIKFInternalRuntimeException(e);
    } catch (IkfTextAnalysisManagerNotSetException e) {
      throw new DKIKFInternalRuntimeException(e);
    }

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn, "return " + summarizationResult.toString());
    }

    return summarizationResult;
  }

  /**
   * Information extraction method.
   * 
   * @param document containing the data to extract
   * @param types to look for
   * @param createFeatures whether the extractor creates features
   * @param createRelations whether the extractor creates relations
   * 
   * @return DKIKFInformationExtractionResult, a container for information extracted from the document
   * 
   * @exception DKIKFUnsupportedLanguageException if the document language is not supported for extraction
   * @exception DKIKFDocumentProcessingException in case the document could not be analyzed
   */
  public DKIKFInformationExtractionResult extractInformation(
    DKIKFTextDocument document, 
    int types, 
    boolean createFeatures, 
    boolean createRelations
  )
    throws
      DKIKFUnsupportedLanguageException,
      DKIKFDocumentProcessingException
  {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "extractInformation(DKIKFTextDocument,int,boolean,boolean)";
      log.traceEntry(mn, "textDocument=" + document.toString() + ",types=" + types + ",createFeaturesEnabled=" + createFeatures + ",createRelationsEnabled=" + createRelations);
    }

    checkPrivilege(PRIVILEGE_RUN_ANALYSIS_FUNC);

    // instantiate information extractor if it does not yet exist

    if (informationExtractor == null) {
      // Created once and reused. Its manager is finalized in disconnect.
      informationExtractor = new IkfInformationExtractor();

      IkfTextAnalysisManager textAnalysisManager = IkfTextAnalysisManager.createTextAnalysisManager("ikf3_app_iextr");
      
      informationExtractor.setTextAnalysisManager(textAnalysisManager);
    }

    // set information extractor configuration parameters

    informationExtractor.setTypes(types);
    // All extraction options are reset on every call on the shared extractor.
    informationExtractor.setCreateFeatures(createFeatures);
    informationExtractor.setCreateRelations(createRelations);

    // get the plugin text document

    IkfTextAnalysisDocument textAnalysisDocument =
      ((com.ibm.mm.sdk.common.infomining.impl.DKIKFTextDocument) document).getIkfDocument();

    // extract information from the document

    DKIKFInformationExtractionResult informationExtractionResult;

    try {
      IkfInformationExtractionResult modelInformationExtractionResult = informationExtractor.extractInformation(textAnalysisDocument);

      informationExtractionResult = new com.ibm.mm.sdk.common.infomining.analysis.impl.DKIKFInformationExtractionResult(modelInformationExtractionResult);
    } catch (IkfUnsupportedLanguageException e) {
      throw new DKIKFUnsupportedLanguageException(9112, e.getMessage());
    } catch (IkfDocumentProcessingException e) {
      throw new DKIKFDocumentProcessingException(e);
    } catch (IkfLanguageNotSetException e) {
      throw new DKIKFInternalRuntimeException(e);
    } catch (IkfTextAnalysisManagerNotSetException e) {
      throw new DKIKFInternalRuntimeException(e);
    }

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn, "return " + informationExtractionResult.toString());
    }

    return informationExtractionResult;
  }

  /**
   * Clusterize documents manually.<BR>
   * The manual clustering mode allows to submit each document to be used in the
   * clustering separately. After all selected documents where submitted via the
   * clustererAnalyze() method, the {@link #cluster cluster} call starts the
   * clustering process and returns the result as a native object.
   * 
   * @see #cluster
   */
  public void clustererCreate() {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "clustererCreate()";
      log.traceEntry(mn);
    }

    // Replaces any earlier clusterer, so documents analyzed before this call are discarded.
    checkPrivilege(PRIVILEGE_RUN_ANALYSIS_FUNC);

    // create an empty clusterer instance

    clusterer = new IkfClusterizer();

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn);
    }
  }

  /**
   * Clusterize documents manually.<BR>
   * The manual clustering mode allows to submit each document to be used in the
   * clustering separately. In this method the document is only analyzed by the
   * clusterer created by clustererCreate(). The actual clustering is started via
   * the {@link #cluster cluster} call.
   * 
   * @param document The document to cluster
   * 
   * @exception DKIKFDocumentAlreadyAnalyzedException if the document was already analyzed with that clustering instance
   * @exception DKIKFUnsupportedLanguageException if the document language is not supported for clustering
   * @exception DKIKFDocumentProcessingException in case the document could not be analyzed
   */
  public void clustererAnalyze(DKIKFTextDocument document)
    throws
      DKIKFDocumentAlreadyAnalyzedException,
      DKIKFUnsupportedLanguageException,
      DKIKFDocumentProcessingException
  {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "clustererAnalyze(DKIKFTextDocument)";
      log.traceEntry(mn, "textDocument=" + document.toString());
    }

    try {
      IkfTextAnalysisDocument textAnalysisDocument;

      // Requires clustererCreate first, because locking a null clusterer throws
      // NullPointerException. The lock is the clusterer object itself, not the session.
      synchronized (clusterer) {
        textAnalysisDocument = ((com.ibm.mm.sdk.common.infomining.impl.DKIKFTextDocument) document).getIkfDocument();
        clusterer.analyze(textAnalysisDocument);
      }
    } catch (IkfUnsupportedLanguageException e) {
      throw new DKIKFUnsupportedLanguageException(9112, e.getMessage());
    } catch (IkfDuplicateNameException e) {
      // Documents are told apart by name within one clusterer, so a repeated name is reported as
      // already analyzed.
      throw new DKIKFDocumentAlreadyAnalyzedException(9003, document.getName());
    } catch (IkfDocumentProcessingException e) {
      throw new DKIKFDocumentProcessingException(e);
    }

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn);
    }
  }

  /**
   * Start clustering.<BR>
   * The manual clustering mode allows to submit each document to be used in the
   * clustering separately. The actual clustering is run by using this method.
   * 
   * @param minClusterCount The minimum number of clusters
   * @param maxClusterCount The maximum number of clusters
   * @param clusterFeatureCount The cluster feature count
   * 
   * @return an object containing the clustering results
   *   
   * @exception DKIKFClusteringException in case of any problem
   */
  public DKIKFClusterResult cluster(
    int minClusterCount,
    int maxClusterCount,
    int clusterFeatureCount)
    throws
      DKIKFClusteringException
  {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "cluster(int,int,int)";
      log.traceEntry(mn, "minClusterCount=" + minClusterCount + ",maxClusterCount=" + maxClusterCount + ",clusterFeatureCount=" + clusterFeatureCount);
    }

    DKIKFClusterResult clusterResult;

    try {
      IkfClusterResult clusterResultObject;

      // Settings and clustering share one lock, so concurrent cluster calls cannot mix each
      // other's cluster counts.
      synchronized (clusterer) {
        clusterer.setMinNrOfClusters(minClusterCount);
        clusterer.setMaxNrOfClusters(maxClusterCount);
        clusterer.setClusterFeatureCount(clusterFeatureCount);

        clusterResultObject = clusterer.clusterize();

        clusterResult = new com.ibm.mm.sdk.common.infomining.analysis.impl.DKIKFClusterResult(clusterResultObject);
      }
    } catch (IkfClusteringException e) {
      throw new DKIKFClusteringException(e);
    }

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn, "return " + clusterResult);
    }

    return clusterResult;
  }

  /**
   * Filter method.
   * 
   * @param document containing the data to parse seperated into parts containing representations
   * @param charEncoding encoding to use
   * 
   * @return a Map holding all text content and metadata encoded in the supplied byte array of document informaion
   * @exception IOException in case of an I/O problem
   * @exception DKIKFDocumentFilterException in case of a problem while filtering
   */
  public Map filterDocument(byte[] document, String charEncoding)
    throws IOException, DKIKFDocumentFilterException
  {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "filterDocument(byte[],String)";
      log.traceEntry(mn, "documentBytes=" + document + ",filterEncoding=" + charEncoding);
    }

    checkPrivilege(PRIVILEGE_RUN_ANALYSIS_FUNC);

    Map filteredContents;

    try
    {
      // A fresh filter is created for every call. No backend session is involved, so no lock is
      // taken.
      IkfOIFilter filter = new IkfOIFilter();

      filter.setFilterEncoding(charEncoding);
      filteredContents = filter.getContentParts(new ByteArrayInputStream(document));
    }
    catch (IkfOIFilterException e)
    {
      throw new DKIKFDocumentFilterException(e);
    }

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn, "return " + filteredContents);
    }

    return filteredContents;
  }

  /**
   * Server Task methods.
   */

  /**
   * Store a DKIKFServerTask instance.<br>
   * Only if a DKIKFServerTask instance is available, the
   * {@link #runServerTask runServerTask} method call is successfull.
   * 
   * @param task user created server task instance
   */

  public void setServerTask(DKIKFServerTask task) {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "setServerTask(DKIKFServerTask)";
      log.traceEntry(mn, "serverTask=" + task);
    }

    // The privilege is checked only when the task is stored. runServerTask runs whatever task is
    // held without a check of its own.
    checkPrivilege(PRIVILEGE_RUN_SERVER_TASK);
    
    serverTask = task;

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn);
    }
  }

  /**
   * Return the previously stored server task instance.
   * 
   * @return Server task instance if available.
   */

  public DKIKFServerTask getServerTask() {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "getServerTask()";
      log.traceEntry(mn);
    }

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn, "return " + serverTask);
    }

    return serverTask;
  }

  /**
   * Run the currently stored server task and return its result.
   * 
   * @param argument an argument to pass to the server task
   * 
   * @return the result of the server task
   * 
   * @exception DKIKFServerTaskNotSetException if no server task instance is set
   * @exception DKIKFServerTaskException exception of the tasks runServerTask method
   */

  public Serializable runServerTask(Serializable argument)
    throws DKIKFServerTaskNotSetException, DKIKFServerTaskException
  {
    String mn = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      mn = "runServerTask(Serializable)";
      log.traceEntry(mn, "argument=" + argument);
    }

    // A task must first be stored with setServerTask, and disconnect clears it again.
    if (serverTask == null) {
      throw new DKIKFServerTaskNotSetException(9113);
    }

    // The task receives this service, so it can call back into any of its methods.
    Serializable result = serverTask.runServerTask(this, argument);

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(mn, "return " + result);
    }

    return result;
  }

  /*------------------------------------------------------------------------*/
  /* private methods                                                        */
  /*------------------------------------------------------------------------*/
  
  /**
   * Private catalog methods.
   */

  /**
   * getModelCatalog
   * 
   * Retrieve the catalog instance from the model server given the catalog name.
   * A fresh instance of IkfCatalog is always retrieved and then stored in the
   * cache under its ID.
   * 
   * @param catalogName name of the catalog to retrieve
   * 
   * @return IkfCatalog instance representing the given catalog
   * 
   * @exception DKIKFNoSuchCatalogException if no catalog with the given name exists
   */
  private IkfCatalog getModelCatalog(String catalogName) throws DKIKFNoSuchCatalogException
  {
    // Putting the check in the helper makes every catalog lookup require the retrieve-catalog
    // privilege, on top of each method's own privilege.
    checkPrivilege(PRIVILEGE_RETRIEVE_CATALOG);
    
    synchronized(modelCatalogCache)
    {
      // A lookup by name always goes to the backend and never reads the cache. The result is then
      // cached under its OID string for later ID-based lookups.
      IkfCatalog modelCatalog = IkfCatalog.retrieve(modelSession, catalogName);

      if (modelCatalog == null)
      {
        throw new DKIKFNoSuchCatalogException(9100, catalogName);
      }

      // store the catalog instance in the cache
      
      modelCatalogCache.put(modelCatalog.getOID().getOIDString(), modelCatalog);
      
      return modelCatalog;
    }
  }

  /**
   * getModelCatalog
   * 
   * Retrieve the catalog instance from model server or cache given the identifying catalog
   * information. If cache usage is enabled, the method tries to get the IkfCatalog instance
   * from the cache. If this is not possible or not allowed, IkfCatalog instance is retrieved
   * from the model and stored in the cache.
   * 
   * @param catalogID ID of the catalog to retrieve
   * @param catalogName The name of the catalog to get
   * @param useCache Decides whether cache usage is allowed or not
   * 
   * @return IkfCatalog instance representing the given catalog
   * 
   * @exception DKIKFNoSuchCatalogException if no catalog with the given ID exists
   */
  private IkfCatalog getModelCatalog(String catalogID, String catalogName, boolean useCache)
    throws DKIKFNoSuchCatalogException
  {
    checkPrivilege(PRIVILEGE_RETRIEVE_CATALOG);
    
    // Every caller already holds modelSession, so the lock order is always modelSession first,
    // then modelCatalogCache. deleteCatalog nests them the same way, and any new code that takes
    // both must keep this order.
    synchronized(modelCatalogCache)
    {
      IkfCatalog modelCatalog;
      
      // With useCache false the backend is always asked and the cache entry is replaced. With
      // true, a cached instance is returned without contacting the backend.
      if (useCache && modelCatalogCache.containsKey(catalogID))
      {
        // catalog found in cache
      
        modelCatalog = (IkfCatalog) modelCatalogCache.get(catalogID);
      }
      else
      {
        // catalog not found in cache
      
        modelCatalog = IkfCatalog.retrieve(modelSession, new IkfOID(catalogID));

        if (modelCatalog == null)
        {
          // The ID alone selects the catalog. The name is used only to build this exception's
          // message, so a wrong name paired with a valid ID still succeeds.
          throw new DKIKFNoSuchCatalogException(9100, catalogName);
        }

        // store the catalog instance in the cache
      
        modelCatalogCache.put(catalogID, modelCatalog);
      }
    
      return modelCatalog;
    }
  }

  /**
   * Private category methods.
   */

  private IkfCategory getModelCategory(
    IkfCatalog modelCatalog,
    String categoryID,
    String categoryName)
    throws DKIKFNoSuchCategoryException
  {
    checkPrivilege(PRIVILEGE_RETRIEVE_CATEGORY);
    
    // The ID selects the category; categoryName appears only in the exception message.
    IkfCategory modelCategory = IkfCategory.retrieve(modelSession, modelCatalog, new IkfOID(categoryID));

    if (modelCategory == null) {
      throw new DKIKFNoSuchCategoryException(9103, categoryName);
    }

    return modelCategory;
  }

  /**
   * Private training document methods.
   */

  private IkfTrainingDocument getModelTrainingDocument(
    IkfCatalog modelCatalog,
    String trainingDocName)
    throws DKIKFNoSuchTrainingDocumentException
  {
    checkPrivilege(PRIVILEGE_RETRIEVE_TRAINING_DOC);
    
    IkfTrainingDocument modelTrainingDocument = IkfTrainingDocument.retrieve(modelSession, modelCatalog, trainingDocName);

    if (modelTrainingDocument == null) {
      throw new DKIKFNoSuchTrainingDocumentException(9106, trainingDocName);
    }

    return modelTrainingDocument;
  }

  /**
   * Private record methods.
   */

  private IkfRecord getModelRecord(
    IkfCatalog modelCatalog,
    String recordPID,
    IkfSchemaKey[] modelSchemaKeys)
    throws DKIKFNoSuchRecordException
  {
    checkPrivilege(PRIVILEGE_RETRIEVE_RECORD);
    
    // The key array limits which attribute values are loaded. An empty array is used when only the
    // record object is needed.
    IkfRecord modelRecord = IkfRecord.retrieve(modelSession, modelCatalog, recordPID, modelSchemaKeys);

    if (modelRecord == null) {
      throw new DKIKFNoSuchRecordException(9110, recordPID);
    }

    return modelRecord;
  }

  /**
   * getTaxonomy
   * 
   * create a plugin taxonomy instance from a model catalog instance
   * 
   * @param modelCatalog model catalog instance to get the taxonomy instance from
   * 
   * @return plugin taxonomy instance
   */
  
  private DKIKFTaxonomy getTaxonomy(IkfCatalog modelCatalog)
  {
    // Building a taxonomy requires the retrieve-category privilege, which is why training and
    // evaluation need it too.
    checkPrivilege(PRIVILEGE_RETRIEVE_CATEGORY);
    
    // get root category
    
    IkfCategory modelRootCategory = modelCatalog.getRootCategory();
    // Only impl category nodes are created here, which is what the casts in startTraining and
    // startTrainingSetEvaluation rely on.
    com.ibm.mm.sdk.common.infomining.impl.DKIKFTaxonomy taxonomy = new com.ibm.mm.sdk.common.infomining.impl.DKIKFTaxonomy();

    com.ibm.mm.sdk.common.infomining.impl.DKIKFCategory rootCategory =
      new com.ibm.mm.sdk.common.infomining.impl.DKIKFCategory(
        taxonomy,
        null,
        modelRootCategory.getName(),
        modelRootCategory.getOID().getOIDString(),
        modelRootCategory.getOID().getItemId());

    addCategoryChildren(taxonomy, rootCategory, modelCatalog, modelRootCategory.getOID());

    // The taxonomy is initialised only after the whole tree has been attached, together with the
    // catalog's taxonomy timestamp.
    taxonomy.init(rootCategory, modelCatalog.getLastModifiedForTaxonomy());

    return taxonomy;
  }

  /**
   * addCategoryChildren
   * 
   * recursively add all children of a node to the node given as second parameter
   * 
   * @param taxonomy  taxonony to add the category children to
   * @param categoryNode  node to add the children to
   * @param modelCatalog  catalog to add to
   * @param modelCategoryOID category id
   */
  private void addCategoryChildren(
    com.ibm.mm.sdk.common.infomining.impl.DKIKFTaxonomy taxonomy,
    com.ibm.mm.sdk.common.infomining.impl.DKIKFCategory categoryNode,
    IkfCatalog modelCatalog, IkfOID modelCategoryOID)
  {
    try {
      // Children come back keyed by name, so each name appears at most once under one parent.
      Map childCategories = IkfCategory.getChildCategoryOIDsAndName(modelSession, modelCatalog, modelCategoryOID);

      // iterate over all children

      for (Iterator it = childCategories.keySet().iterator(); it.hasNext();) {
        String childCategoryName = (String) it.next();
        IkfOID childOID = (IkfOID) childCategories.get(childCategoryName);

        // create new category node

        com.ibm.mm.sdk.common.infomining.impl.DKIKFCategory childCategoryNode =
          new com.ibm.mm.sdk.common.infomining.impl.DKIKFCategory(taxonomy, categoryNode, childCategoryName, childOID.getOIDString(), childOID.getItemId());

        categoryNode.addChild(childCategoryNode);

        // add children to the childs

        addCategoryChildren(taxonomy, childCategoryNode, modelCatalog, childOID);
      }
    } catch (DKIKFNoSuchCategoryException e) { throw new DKIKFRuntimeException(e); }
  }

  /**
   * getTrainingDocument
   * 
   * Get a DKIKFTextDocument object from an IkfCatalog instance
   * 
   * @param modelCatalog IkfCatalog instance
   * @param trainingDocumentTitle name of the document to retrieve
   * 
   * @exception DKIKFNoSuchTrainingDocumentException if no such document exists in the given catalog
   *
   * @return  the DKIKFTextDocument instance of the specified object
   */
  private DKIKFTextDocument getTrainingDocument(
    IkfCatalog modelCatalog,
    String trainingDocumentTitle)
    throws DKIKFNoSuchTrainingDocumentException
  {
    // retrieve the training document instance

    IkfTrainingDocument modelTrainingDocument = getModelTrainingDocument(modelCatalog, trainingDocumentTitle);
    DKIKFTextDocument trainingDocument;

    // create new document instance

    try {
      // Builds a new API document from the stored content, name and language each time; the result
      // is not cached.
      trainingDocument =
        DKIKFTextDocument.create(
          modelTrainingDocument.getContent(),
          modelTrainingDocument.getName(),
          modelTrainingDocument.getLanguageID());
    } catch (DKIKFInvalidLanguageCodeException e) {
      // The language code comes from a stored training document, so an invalid code is treated as
      // an internal error rather than a caller error.
      throw new DKIKFInternalRuntimeException(e);
    }

    return trainingDocument;
  }

  /**
   * toDKIKFRecord
   * 
   * Convert an IkfRecord into a DKIKFRecord which implements Map
   * 
   * @param ikfRecord the record to convert
   * @param ikfSchemaKeys the schema associated with the record
   * 
   * @return DKIKFRecord instance representing the model record instance
   */
  private DKIKFRecord toDKIKFRecord(IkfRecord ikfRecord, IkfSchemaKey[] ikfSchemaKeys)
  {
    HashMap attributeValues = new HashMap();
    
    for (int j = 0; j < ikfSchemaKeys.length; j++) {
      // The map holds exactly the requested keys. Attributes not asked for are absent rather than
      // null.
      attributeValues.put(ikfSchemaKeys[j].getKeyName(), ikfRecord.getAttributeValue(ikfSchemaKeys[j]));
    }
    
    // The record's ID string becomes the PID of the returned record.
    return new com.ibm.mm.sdk.common.infomining.impl.DKIKFRecord(ikfRecord.getIdString(), attributeValues);
  }

  /**
   * toIkfRecordMap
   * 
   * Converts a DKIKFRecord and an IkfSchema instance into a Map representing
   * the record creation data. This is used as parameter for IkfRecord creation.
   * 
   * @param record DKIKFRecord instance to get the data from
   * @param schema the schema instance which maps attribute names to attribute objects
   * 
   * @return Map with IkfSchemaKeys as keys and their corresponding values
   */
  private Map toIkfRecordMap(DKIKFRecord record, IkfSchema schema)
  {
    Iterator keyIterator = record.keySet().iterator();
    HashMap hashMap = new HashMap();

    while (keyIterator.hasNext()) {
      String keyName = (String) keyIterator.next();

      // Record key names are replaced by the schema's key objects, which IkfRecord creation
      // expects as map keys.
      hashMap.put(schema.getSchemaKey(keyName), record.getValue(keyName));
    }

    return hashMap;
  }

  /**
   * checkPrivilege
   * 
   * Check the availability of a privilege by its index
   * 
   * @param index index of the privilege to check
   * 
   * @exception DKIKFAuthorizationException if the privilege is not available
   */
  private void checkPrivilege(int index)
  {
    // The flags start as false from array initialisation and are filled only by connect. Before
    // connect, every guarded method therefore fails here with an authorization exception instead
    // of reaching a null session lock. The index must be one of the PRIVILEGE_* constants.
    if (!userHasPrivilege[index])
    {
      throw new DKIKFAuthorizationException(9123, PRIVILEGE_NAMES[index]);
    }
  }

  /**
   * closeSearchResultsIterator
   * 
   * Close the iterator of the previous search, if any, and forget the
   * catalog that was searched.
   */
  private void closeSearchResultsIterator() {
    // cancel current iterator if still around

    if (searchResultsIterator != null) {
      // The catalog name is cleared together with the iterator so that later delete calls do not
      // match a search that is already closed.
      searchResultsIterator.close();
      searchResultsIterator = null;
      searchCatalogName = null;
    }
  }

  /**
   * Various helper methods.
   */

  /**
   * toTraceString
   * 
   * create a trace string from a String array
   * 
   * @param strings array to create a trace string from
   * 
   * @return trace string
   */
  private String toTraceString(String[] strings) {
    StringBuffer output = new StringBuffer();

    for (int i = 0; i < strings.length; i++) {
      // Joins with commas and no trailing separator. For example, {"a","b","c"} gives "a,b,c", and
      // an empty array gives "". Callers pass non-null arrays; getRecord checks for null itself.
      output.append(strings[i] + (i < strings.length - 1 ? "," : ""));
    }

    return output.toString();
  }

  /**
   * toTraceString
   * 
   * create a trace string from a DKIKFCategory array
   * 
   * @param categories array to create a trace string from
   * 
   * @return trace string
   */
  private String toTraceString(DKIKFCategory[] categories) {
    StringBuffer output = new StringBuffer();

    // Each entry reads as the category's string form followed by "(OID=<internal id>)", with
    // entries separated by commas.
    for (int i = 0; i < categories.length; i++) {
      output.append(
        categories[i].toString()
          + "(OID="
          + ((com.ibm.mm.sdk.common.infomining.impl.DKIKFCategory) categories[i]).getInternalID()
          + ")"
          + (i < categories.length - 1 ? "," : ""));
    }

    return output.toString();
  }
}
