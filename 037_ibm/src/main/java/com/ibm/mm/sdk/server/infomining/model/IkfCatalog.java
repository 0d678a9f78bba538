package com.ibm.mm.sdk.server.infomining.model;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDataObjectAlreadyExists;
import com.ibm.mm.sdk.common.DKDataObjectNotFound;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSizeOutOfBoundsException;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.infomining.DKIKFRuntimeException;
import com.ibm.mm.sdk.common.infomining.DKIKFSizeOutOfBoundsException;
import com.ibm.mm.sdk.common.infomining.impl.DKIKFInternalRuntimeException;
import com.ibm.mm.sdk.common.infomining.impl.DKIKFLog;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFCatalogAlreadyExistsException;

import java.sql.Timestamp;

/**
 * Represents a catalog resource.
 */
public class IkfCatalog extends IkfRootItem {
  static Class ikfCatalogClass;
  /**
   * The class object is cached in ikfCatalogClass. loadClass turns a missing class into
   * NoClassDefFoundError during static initialization.
   */
  private static DKIKFLog log=DKIKFLog.create (ikfCatalogClass==null?ikfCatalogClass=loadClass("com.ibm.mm.sdk.server.infomining.model.IkfCatalog"):ikfCatalogClass);
  // attribute names and sizes used by creation method
  static final String ATTR_RECITEMTYPE         = "IKFREITEMNAME";         // attr name for record item type
  static final int    ATTR_RECITEMTYPE_SIZE    = 15;
  static final String ATTR_TRDOCITEMTYPE       = "IKFTRITEMNAME";
  static final int    ATTR_TRDOCITEMTYPE_SIZE  = 15;
  static final String ATTR_CATITEMTYPE         = "IKFCAITEMNAME";
  static final int    ATTR_CATITEMTYPE_SIZE    = 15;
  static final String ATTR_NAME                = "IKFCATALOGNAME";
  static final int    ATTR_NAME_SIZE           = 128;
  static final String ATTR_DESCRIPTION         = "IKFCATDESC";
  static final int    ATTR_DESCRIPTION_SIZE    = 512;
  static final String ATTR_TAXLASTMODIFIED     = "IKFTAXLASTMOD";
  static final String ATTR_LASTTRAINTIME       = "IKFTAXLASTTRAIN";
  static final String ATTR_TRAINDOCSLASTMOD    = "IKFTRLASTMOD";

  private IkfCatalogLinkCollection rootCatLink = null;    // CatalogLink to RootCategory
  private IkfCategory rootCat = null;                     // element in rootCatLink

  private IkfTrainResChildCollection trainRes = null;     // link to IkfTrainingResult
  private IkfEvalResChildCollection evalRes = null;       // link to IkfEvaluationResult
  private IkfSchema schema = null;

  // to represent children items related to this catalog
  private IkfItemType recordItemType = null;

  private static final int RETRIEVE_OPS = 128;
  private IkfCatalog tsCat = null; // portion with cat's timestamps
  private String attrs[] = { ATTR_TAXLASTMODIFIED,
			     ATTR_LASTTRAINTIME,
			     ATTR_TRAINDOCSLASTMOD };
  private static final String sccsid = "com/ibm/mm/sdk/server/infomining/model/IkfCatalog.java, ikf_base, ikf3, IkfR3Fp1-7 1.37 02/08/01 14:46:46 @(#)";
  private static final String copyright = "Licensed Materials - Property of Example Corp\n" +
                                          "Example Corp Enterprise Information Portal  for Multiplatforms V8.1" +
                                          "(program number 5724-B43)\n" +
                                          "(c) Copyright Example Corp. 1998, 2002."+
                                          "  All Rights Reserved.\n"+
                                          "US Government Users Restricted Rights -\n"+
                                          "Use, duplication or disclosure restricted"+
                                          " by GSA ADP Schedule\n"+
                                          "Contract with Example Corporation\n";

  /**
   * Creates a Catalog object of this ID if such an object exists.<p>
   *
   * This constructor is only used when the associated DDO already exists, such as having
   * just inserted a new catalog or obtaining one via a query.<p>
   */
  IkfCatalog (IkfSession session, DKDDO catalog) throws DKDataObjectNotFound {
    super (session, catalog);

    String em = null; // for entry/exit tracing
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      em = "IkfCatalog(IKfSession,DKDDO)";
      log.traceEntry(em);
    }
    // Runs after super has bound the DDO, because every member is read through the catalog's own
    // attributes and links.
    initOnRetrieve();
    if (DKIKFLog.isDebugEnabled(log)) {
      log.debug(toString()+", "+ getSchema().toString());
    }
    if (DKIKFLog.isTraceEntryExitEnabled(log))
      log.traceExit (em);
  }

  // oid based constructor; object already exists
  // throws DKDataObjectNotFound if this oid does not represent a catalog
  IkfCatalog (IkfSession session, IkfOID id)
    throws DKDataObjectNotFound, DKException, Exception {

    super (session, id, true);
    String em = null; // for entry/exit tracing
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      em = "IkfCatalog(IKfSession,IkfOID)";
      log.traceEntry(em);
    }

    // initialize catalog memembers
    initOnRetrieve();
    if (DKIKFLog.isDebugEnabled(log)) {
      log.debug(toString()+", "+ getSchema().toString());
    }
    if (DKIKFLog.isTraceEntryExitEnabled(log))
      log.traceExit (em);
  }

  /**
   * Creates a Catalog object of the specified name and Root Category name.<p>
   *
   * @param   session associated session w/ server
   * @param   name of catalog
   * @param   description of catalog, zero length string for empty description
   * @param   rootName name of root category
   * @param   schema of catalog
   *
   * @throws  DKIKFCatalogAlreadyExistsException  thrown if catalog alraedy exists
   */
  public IkfCatalog (IkfSession session, String name, String description, String rootName, IkfSchema schema)
    throws DKIKFCatalogAlreadyExistsException, DKIKFSizeOutOfBoundsException {

    super (session, "IkfCatalog");

    String em = null; // for entry/exit tracing
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      em = "IkfCatalog(IkfSession,String,String,String,IkfSchema)";
      log.traceEntry(em,"name="+name);
    }

    boolean completed = false;
	this.schema = schema;
	IkfType trainDocType = null;
	IkfType categoryType = null;
	int tries = 0;
	boolean retry = false;
	// repeat one more if an id has been used in between then
	// this method retrieved maxId from db and before it commited
	for ( boolean success =false; !success; )try {
		retry = false;
		if (recordItemType == null)
			recordItemType = this.schema.createSchema(new IkfSchemaEntryChildCollection(this.session, this));
		
		if ( trainDocType == null ) {
			trainDocType = createTrainDocItemType();
		}
		if ( categoryType == null ) {
	 		categoryType = createCategoryItemType();
		}
		success = true;
	} catch (DKAlreadyExistException e) { 
		if (DKIKFLog.isInfoEnabled(log))
			log.info(em + " Caught DKAlreadyExistException");
		// Only one retry is allowed. The first DKAlreadyExistException resets the session's id
		// list and loops again; a second one becomes a DKIKFInternalRuntimeException, and the
		// finally block then deletes any partial types.
		if ( ++tries < 2) {
			this.session.resetIds();
			retry = true;
			if (DKIKFLog.isInfoEnabled(log))
				log.info(em + " Reset id list");
		} else {
    		if (DKIKFLog.isDebugEnabled(log))
			log.debug(em + " FATAL !! Stop.");
			throw new DKIKFInternalRuntimeException(e);
		}
	} catch (DKIKFSizeOutOfBoundsException e) {
		throw e;
	} catch (DKException e) {
	   	throw new DKIKFInternalRuntimeException(e);
    } catch (Exception e) {
        throw new DKIKFInternalRuntimeException(e);
    } finally {
		// This finally runs after every pass of the loop. Cleanup is skipped on success and on the
		// pass that ends in the first id conflict, so the item types already created
		// survive. The null checks above then let the retry create only the missing ones.
		if (!success && !retry) {
			// failure, so delete type created (may be partial)
			if (recordItemType != null)  try {
	        deleteRecordItemType();
			} catch (Exception e) { };
		    if ( trainDocType != null ) try {
				trainDocType.delete(trainDocType.listAttributes());
			} catch (Exception e) {};
			if ( categoryType != null ) try {
		    	categoryType.delete(categoryType.listAttributes());
			} catch (Exception e) { };
		}
	}

    try {
        this.session.startTransaction(); // begin transaction
        // The flag stays true until commit succeeds, so any exception below makes the finally
        // block roll back and delete all three item types. It is set only after startTransaction
        // returns, so a failing startTransaction triggers neither rollback nor cleanup.
        completed=true; // assume catch will occur

        setAttribute(ATTR_RECITEMTYPE, recordItemType.getName());
        setAttribute(ATTR_TRDOCITEMTYPE, trainDocType.getName());
        setAttribute(ATTR_CATITEMTYPE, categoryType.getName());
        setAttribute(ATTR_NAME, name);
        setAttribute(ATTR_DESCRIPTION,  description);
        trainRes =  new IkfTrainResChildCollection(this.session, this);
        evalRes = new IkfEvalResChildCollection(this.session, this);

        // create Root Category
        rootCatLink = new IkfCatalogLinkCollection (this.session, this, this);
        // Per its comment, the IkfCategory constructor checks whether the root name already
        // exists.
        rootCat = new IkfCategory(this.session, this, rootName); // checks for already exists

        // set timestamp attributes
        setAttribute (ATTR_TAXLASTMODIFIED,    new Timestamp(System.currentTimeMillis()));
        // Timestamp(0) is the epoch, marking a catalog that has never been trained.
        setAttribute (ATTR_LASTTRAINTIME,      new Timestamp(0));
        // Timestamp(0) likewise marks training docs that have never been modified.
        setAttribute (ATTR_TRAINDOCSLASTMOD,   new Timestamp(0));

        // The link property must exist before the root category is added to rootCatLink and before
        // the catalog row is added.
        setLinkProperty();  // create the link

        rootCatLink.add(rootCat); // add member to the link
        // A duplicate catalog name shows up here as DKDataObjectAlreadyExists and is reported as
        // DKIKFCatalogAlreadyExistsException with the name.
        add(); // new catalog to db
        this.session.commit();
        completed=false;
    } catch (DKDataObjectAlreadyExists e) {
      if (DKIKFLog.isDebugEnabled(log)) {
        log.debug("Catalog name already exists "+name);
      }
      throw new DKIKFCatalogAlreadyExistsException (9101,name);
    } catch (DKSizeOutOfBoundsException e) {
      // Each setter maps size overflow to its own code: 9114 on create, 9115 for the name, 9116
      // for the description.
      throw new DKIKFSizeOutOfBoundsException (9114);
    } catch (DKIKFSizeOutOfBoundsException e) {
      throw e;
    } catch (Exception e) {
      throw new DKIKFRuntimeException (e);
    } finally {
		// This cleanup also deletes the item types created before the transaction began, because
		// those live outside it and rollback does not undo them.
		if (completed) {
			this.session.rollback(); // rollback other db items
			if (recordItemType != null)  try {
	        deleteRecordItemType();
			} catch (Exception e) { };
		    if ( trainDocType != null ) try {
				trainDocType.delete(trainDocType.listAttributes());
			} catch (Exception e) {};
			if ( categoryType != null ) try {
		    	categoryType.delete(categoryType.listAttributes());
			} catch (Exception e) { };
		}
    }
    if (DKIKFLog.isTraceEntryExitEnabled(log))
      log.traceExit (em,toString()+", "+ getSchema().toString());
  }

  // complete object initialization on retrieve
  void initOnRetrieve () {
    rootCatLink = IkfCatalogLinkCollection.retrieve(session, this, this);
    trainRes = IkfTrainResChildCollection.retrieve(session, this);
    evalRes = IkfEvalResChildCollection.retrieve(session, this);
    try {
        // The record item type must be loaded before the schema, which is built from it. Failure
        // here is rethrown unchecked, so construction fails.
        recordItemType = IkfItemType.retrieve(session, getRecordItemTypeName());
    } catch (Exception e) {
        throw new DKIKFRuntimeException (e); 
    }
    schema = IkfSchema.retrieve(session, recordItemType, IkfSchemaEntryChildCollection.retrieve(session,this));
  }

  int getRetrieveOption () {
    // This constant is the retrieve option for this item type; its value is not interpreted here.
    return RETRIEVE_OPS;
  }

  /**
   * Returns a <code>Catalog</code> object if a catalog of
   * the name exists; otherwise, returns null.<p>
   *
   * @param   session associated session w/ server
   * @param   name of catalog to locate
   *
   * @return  Catalog object if exists, null otherwise
   */
  public static IkfCatalog retrieve(IkfSession session, String name) {

    String em = null; // for entry/exit tracing
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      em = "retrieve(IkfSession,String)";
      log.traceEntry(em,"name="+name);
    }

    IkfCatalog found = null;
    // The name is escaped so a quote in it cannot end the literal. For example, a"b becomes a""b.
    // A null name is searched as the text "null".
    String queryStr = "/IkfCatalog[@"+ATTR_NAME+"=\""+escapeQueryLiteral(name)+"\"]";

    // issue query; get list of DDOs
    IkfQueryExecutor executor = new IkfQueryExecutor(queryStr);
    // Only the first matching DDO is used. If it no longer resolves to a catalog, null is
    // returned.
    IkfQueryResultIterator iter = executor.execute(session, IkfConstant.IKF_INT_R_ALL);
    if (iter.hasNext()) {
      try {
        DKDDO catalogDDO = iter.nextDDO();
        found = new IkfCatalog(session,catalogDDO); // checks if catalog with this oid exists
      } catch (DKDataObjectNotFound ex) {
      }
    }
      if (DKIKFLog.isTraceEntryExitEnabled(log))
      log.traceExit (em);
    return found;
  }

  /**
   * Returns the <code>Catalog</code> object for this oid.<p>
   *
   * Returns null if this object is not a catalog.<p>
   *
   * @param   session associated session w/ server
   * @param   oid of catalog to locate
   *
   * @return  Catalog object if exists, null otherwise
   */
  public static IkfCatalog retrieve(IkfSession session, IkfOID oid) {

    String em = null; // for entry/exit tracing
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      em = "retrieve(IkfSession,IkfOID)";
      log.traceEntry(em,oid.toString());
    }
    IkfCatalog found = null;
    // OIDs of any other object type return null without touching the database.
    if (oid.getObjectType().equals("IkfCatalog")) {
      try {
        found = new IkfCatalog(session,oid);
      } catch (DKDataObjectNotFound ex) {
        // just return null
      } catch (DKException dk) {
        throw new DKIKFRuntimeException (dk);
      }catch (Exception e) {
        throw new DKIKFRuntimeException (e);
      } 
    }
    if (DKIKFLog.isTraceEntryExitEnabled(log))
      log.traceExit (em);
    return found;
  }

  /**
   * Changes the name of this catalog.<p>
   *
   * @param   name    the new name of the catalog.
   *
   * @throws  DKIKFCatalogAlreadyExistsException  thrown if catalog alraedy exists
   */
  public void setName(String name) throws DKIKFCatalogAlreadyExistsException, DKIKFSizeOutOfBoundsException {
    try {
      setAttribute (ATTR_NAME, name);
      // Name uniqueness is enforced on update; a clash arrives as DKDataObjectAlreadyExists.
      update ();
    } catch (DKDataObjectAlreadyExists e) {
      if (DKIKFLog.isDebugEnabled(log)) {
        log.debug("Catalog name already exists "+name);
      }
      throw new DKIKFCatalogAlreadyExistsException (9101,name);
    } catch (DKSizeOutOfBoundsException e) {
      throw new DKIKFSizeOutOfBoundsException (9115);
    } catch (Exception e) {
      throw new DKIKFRuntimeException (e); 
    }
  }

  /**
   * Returns the name of this catalog
   *
   * @return  the name of this catalog
   */
  public String getName() {
    String name = null;
    try {
      name = (String) getAttribute (ATTR_NAME);
    } catch (Exception e) {
      throw new DKIKFRuntimeException (e); 
    }
    return name;
  }

  /**
   * Changes the description of this catalog.<p>
   *
   * @param   desc    new description of the catalog.
   */
  public void setDescription (String desc) throws DKIKFSizeOutOfBoundsException {
    try {
      setAttribute (ATTR_DESCRIPTION,desc);
      update();
    } catch (DKSizeOutOfBoundsException e) {
      throw new DKIKFSizeOutOfBoundsException (9116);
    } catch (Exception e) {
   throw new DKIKFRuntimeException (e); 
    }
  }

  /**
   * Returns the description of this catalog.<p>
   *
   * @return  the description of this catalog.
   */
  public String getDescription() {
    String description = null;
    try {
      description = (String) getAttribute (ATTR_DESCRIPTION);
    } catch (Exception e) {
      throw new DKIKFRuntimeException (e); 
    }
    return description;
  }

  /**
   * Deletes this catalog.<p>
   */
  public void delete () {

    String em = null; // for entry/exit tracing
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      em = "delete()";
      log.traceEntry(em,toString());
    }
    session.startTransaction();
    // Set before the try so that an exception from IkfCleanup or del() still triggers rollback.
    boolean completed = true;
    try {
        // IkfCleanup is built for its effects before del(). Both run in the same transaction, so a
        // failure in either rolls back both.
        new IkfCleanup (session, this);
		del();
        session.commit();
        completed=false;
    } catch (Exception e) {
      throw new DKIKFRuntimeException(e); 
    } finally {
		if (completed)
	        session.rollback();
    }
    // Text indexes are removed only after the delete has committed and outside that transaction. A
    // failure here leaves the catalog already deleted.
    try {
        recordItemType.removeTextIndexes();
    } catch (Exception e) {
      throw new DKIKFRuntimeException (e);	    
    }
    if (DKIKFLog.isTraceEntryExitEnabled(log)){
      log.traceExit (em);
    }
  }

  // Accessor; does not synchronize
  String getRecordItemTypeName() {
    String name = null;
    try {
    name = (String) getAttribute (ATTR_RECITEMTYPE);
    } catch (Exception e) {
      throw new DKIKFRuntimeException (e);	    
    }
    return name;
  }

  private void deleteRecordItemType () throws DKException, Exception {
    String em = null; // for entry/exit tracing
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      em = "deleteRecordItemType()";
      log.traceEntry(em);
    }
    if (recordItemType != null) {
          // Only the IKFEXTPID attribute is passed to delete, whereas the other two types pass all
          // their listed attributes.
          IkfAttribute pidAttr = recordItemType.retrieveAttribute("IKFEXTPID");
          IkfAttribute[] attrs = new IkfAttribute[1];
          attrs[0]= pidAttr;
          recordItemType.delete(attrs);
    }
    if (DKIKFLog.isTraceEntryExitEnabled(log))
      log.traceExit (em);
  }
  
  // Accessor; does not synchronize
  String getTrainingDocItemTypeName() {
    String name = null;
    try {
    	name = (String) getAttribute(ATTR_TRDOCITEMTYPE);
    } catch (Exception e) {
    	throw new DKIKFRuntimeException(e);	    
    }
    return name;
  }

  private IkfItemType createTrainDocItemType() throws DKException, Exception {
    String em = null; // for entry/exit tracing
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      em = "createTrainDocItemType()";
      log.traceEntry(em);
    }
    IkfItemType trainDocItemType = null;
    IkfAttribute[] attrs = new IkfAttribute[0];
    // Type names come from session-issued ids. A clash with an id used in the meantime surfaces as
    // DKAlreadyExistException in the constructor's retry loop.
    String typeName = session.getTrainingDocId();
    if (DKIKFLog.isDebugEnabled(log)) {
      log.debug("type name is "+ typeName);
    }
    trainDocItemType = new IkfItemType(session, typeName, attrs);
    IkfAttribute classAttr = null;
	classAttr = IkfAttribute.retrieve(session,"IKFTDLANGID");
    trainDocItemType.addAttr(classAttr);
	IkfAttribute trDocNameAttr = IkfAttribute.retrieve(session,"IKFTRAINDOCNAME");
	// This index is created without a type, and its attribute is registered before the type
	// exists.
	IkfIndexClass index = new IkfIndexClass(session);
	index.addAttribute(trDocNameAttr);
    trainDocItemType.addAttr(trDocNameAttr);
    classAttr = IkfAttribute.retrieve(session,"IKFTRCONTENT");
    trainDocItemType.addAttr(classAttr);
    trainDocItemType.add();
	// Uniqueness and the owning type are set only after the item type has been added. Training doc
	// names are therefore unique within this type.
	index.setUnique(true);
	index.setType(trainDocItemType);
	index.add();
    if (DKIKFLog.isTraceEntryExitEnabled(log))
      log.traceExit (em);
    return trainDocItemType;
  }

  // Accessor; does not synchronize
  String getCategoryItemTypeName() {
    String name = null;
    try {
    	name = (String) getAttribute(ATTR_CATITEMTYPE);
    } catch (Exception e) {
    	throw new DKIKFRuntimeException(e);	    
    }
    return name;
  }

  private IkfItemType createCategoryItemType() throws DKException, Exception {
    String em = null; // for entry/exit tracing
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      em = "createCategoryItemType()";
      log.traceEntry(em);
    }
    IkfItemType categoryItemType = null;
    IkfAttribute[] attrs = new IkfAttribute[0];
    String typeName = session.getCategoryId();
    if (DKIKFLog.isDebugEnabled(log)) {
      log.debug("type name is "+ typeName);
    }
    categoryItemType = new IkfItemType(session, typeName, attrs);
    IkfAttribute classAttr = null;
	classAttr = IkfAttribute.retrieve(session,"IKFCATEGORYNAME");
    categoryItemType.addAttr(classAttr);
	categoryItemType.add();
	// The category index is created only after the type is added, because it is bound to that type
	// at construction. setUnique is not called on it.
	IkfIndexClass index = new IkfIndexClass(session, categoryItemType);
	index.addAttribute(classAttr);
	index.add();
    if (DKIKFLog.isTraceEntryExitEnabled(log))
      log.traceExit (em);
    return categoryItemType;
  }

  /**
   * Returns the Root Category of this catalog.
   *
   * @return  the Root Category item
   *
   * @see IkfCategory
   */
  public IkfCategory getRootCategory() {
    String em = null; // for entry/exit tracing
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      em = "getRootCategory()";
      log.traceEntry(em,toString());
    }
    
    if (rootCat==null) {
    	// The root category is loaded lazily from the first target of the root link and then
    	// cached.
    	rootCat = (IkfCategory) rootCatLink.getTargets().elementAt(0);
    }
    if (DKIKFLog.isTraceEntryExitEnabled(log))
      log.traceExit (em);
    return rootCat;
  }	
  /**
   * Returns schema of this catalog
   *
   * @return  the IkfSchema item of this catalog
   *
   * @see IkfSchema
   */
  public IkfSchema getSchema() {
  	return schema;
  }

	/**
	 * Lists all catalogs which this session can access to.<p>
	 *
	 * @param   session associated session w/ server
	 *
	 * @return  names of catalogs if any exists; size of array is 0 if there are none
	 */
	public static String[] listCatalogs(IkfSession session) {

		String em = null; // for entry/exit tracing
		if (DKIKFLog.isTraceEntryExitEnabled(log)) {
			em = "listCatalogs(IkfSession)";
			log.traceEntry(em);
		}

    // Query user's catalogs; return ddo containing name attribute of catalog
    IkfQueryExecutor executor = new IkfQueryExecutor("/IkfCatalog");
		IkfQueryResultIterator iter = executor.execute(session, "IkfCatalog", new String[] {ATTR_NAME}, IkfConstant.IKF_PROJECTION_ATTRS_TREE_NOLINKS);


		// collect the catalog names
		String[] names = new String[iter.size()];
		if (names.length>0) {
			int i = 0;
			try {
				while (iter.hasNext()) {
					DKDDOBase ddo = iter.nextDDO();
					names[i++] = (String) ddo.getDataByName (ATTR_NAME);
				}

			} catch (Exception e) {
				throw new DKIKFRuntimeException (e);
			}
		}

		if (DKIKFLog.isTraceEntryExitEnabled(log))
		  log.traceExit(em);
		return names;
	}


	/**
	 * Returns true if there exists a catalog of this name, false otherwise.<p>
	 */
	public static boolean catalogExists(IkfSession session, String name) {

		String em = null; // for entry/exit tracing
		if (DKIKFLog.isTraceEntryExitEnabled(log)) {
			em = "catalogExists(IkfSession,String)";
			log.traceEntry(em,"name="+name);
		}

		boolean found = false;
    // The same escaping as retrieve keeps both lookups matching the same names.
    String queryStr = "/IkfCatalog[@"+ATTR_NAME+"=\""+escapeQueryLiteral(name)+"\"]";

    // query db for this catalog
    IkfQueryExecutor executor = new IkfQueryExecutor(queryStr);
	// An id-only query is used because only existence matters here.
	IkfQueryResultIterator iter = executor.execute(session, IkfConstant.IKF_INT_R_IDONLY);
    if (iter.hasNext()) { // catalog found
      found = true;
    }
		if (DKIKFLog.isTraceEntryExitEnabled(log))
			log.traceExit (em);
		return found;
	}


	/**
	 * Sets training result bytes to this catalog.  <p>
	 *
	 * Throws DKIKFSizeOutOfBoundsException if bytes length is larger than
	 * the maximum allowed of <code>IkfTrainingResult.ATTR_TRRESULT_SIZE</code>.<p>
	 *
	 * @param   bytes to store
	 */
	public void setTrainingResult (byte[] bytes) throws DKIKFSizeOutOfBoundsException {

		String em = null; // for entry/exit tracing
		if (DKIKFLog.isTraceEntryExitEnabled(log)) {
			em = "setTrainingResult(byte[])";
			log.traceEntry(em,toString()+" -> new byte lenght="+bytes.length);
		}
		// The size is checked before the transaction starts, so oversized input fails with no
		// rollback. A null array throws NullPointerException at bytes.length.
		if (bytes.length > IkfTrainingResult.ATTR_TRRESULT_SIZE) {
			throw new DKIKFSizeOutOfBoundsException (9120);
		}
	
		session.startTransaction(); // begin transaction
		boolean completed = true; // assume catch will occur

		try {
			// At most one training result is kept per catalog. Only the first child is replaced,
			// otherwise one is created.
			if (trainRes.size()>0) { // already exists
				IkfTrainingResult tr = (IkfTrainingResult) (trainRes.getChildItems())[0];
				tr.setBytes(bytes);
			} else { // create
				IkfTrainingResult tr = new IkfTrainingResult(trainRes, bytes);
				trainRes.add(tr);
			}
			// The train time is updated in the same transaction as the result bytes. setEvalResult
			// changes no timestamp.
			setAttribute (ATTR_LASTTRAINTIME,      new Timestamp(System.currentTimeMillis()));

			update(); // update catalog item
			session.commit(); // make changes semi-persistent
			completed = false; // completed ok; no rollback needed
		} catch (Exception e){
			throw new DKIKFRuntimeException(e);
		} finally {
			if (completed) session.rollback();
		}
		if (DKIKFLog.isTraceEntryExitEnabled(log))
		log.traceExit (em);
	}

	/**
	 * Gets training results if any exists.<p>
	 *
	 * @return byte array if any exists, byte array with length of 0 otherwise
	 */
  	public byte[] getTrainingResult() {
	// When no result exists, an empty array is returned rather than null.
	byte[] bytes = new byte[0];
    try {
		if (trainRes.size()>0) { // exists
			IkfTrainingResult tr = (IkfTrainingResult) (trainRes.getChildItems())[0];
			bytes = tr.getBytes();
		}
    } catch (Exception e) {
		throw new DKIKFRuntimeException (e);
    }
    return bytes;
  }

  /**
   * Sets evaluation results to this catalog.  A byte array is used to represent all
   * evaluation results.<p>
   *
   * Throws DKIKFSizeOutOfBoundsException if bytes length is larger than
   * the maximum allowed by implementation of
   * the results length.<p>
   *
   * @param   bytes to store
   */
  public void setEvalResult (byte[] bytes) throws DKIKFSizeOutOfBoundsException {

	String em = null; // for entry/exit tracing
	if (DKIKFLog.isTraceEntryExitEnabled(log)) {
	  em = "setEvalResult(byte[])";
	  log.traceEntry(em,toString()+" -> new byte lenght="+bytes.length);
	}
	// The same pre-transaction size check as setTrainingResult, using the evaluation result limit.
	if (bytes.length > IkfEvaluationResult.ATTR_RESULT_SIZE) {
	  throw new DKIKFSizeOutOfBoundsException (9121);
	}

	session.startTransaction(); // begin transaction
	boolean completed = true; // assume catch will occur

	try {
	  // save the results; if it already exists then replace, else add
	  if (evalRes.size()>0) { // already exists
		// Only the first evaluation child is read or replaced.
		IkfEvaluationResult er = (IkfEvaluationResult) (evalRes.getChildItems())[0];
		er.setBytes(bytes);
	  } else { // create
		IkfEvaluationResult er = new IkfEvaluationResult(evalRes, bytes);
		evalRes.add(er);
	  }
	  update(); // update catalog item
	  session.commit(); // make changes semi-persistent
	  completed = false; // completed ok; no rollback needed
	} catch (Exception e){
	  throw new DKIKFRuntimeException (e);
	} finally {
	  if (completed) session.rollback();
	}
	if (DKIKFLog.isTraceEntryExitEnabled(log))
	  log.traceExit (em);
  }

  /**
   * Gets evaluation results if any exists.<p>
   *
   * @return byte array if any exists, byte array with length of 0 otherwise
   */
  public byte[] getEvalResult() {
	// When no result exists, an empty array is returned rather than null.
	byte[] bytes = new byte[0];
	try {
	  if (evalRes.size()>0) { // exists
		IkfEvaluationResult er = (IkfEvaluationResult) (evalRes.getChildItems())[0];
		bytes = er.getBytes();
	  }
	} catch (Exception e) {
	  throw new DKIKFRuntimeException (e);
	}
	return bytes;
  }

	/**
	 * Returns the time when the taxonomy in this catalog was last modified.<p>
	 *
	 * @return time when the taxonomy of this catalog was last modifed
	 */
	public Timestamp getLastModifiedForTaxonomy() {
		Timestamp tstamp = null;
		try {
			retrieveTimestamps();
			tstamp = (Timestamp) tsCat.getAttribute (ATTR_TAXLASTMODIFIED);
		} catch (Exception e) {
			throw new DKIKFRuntimeException (e);
		} 
		return tstamp;
	}

	// sets the last modified field to the current time
	// ( allows all catalog clients to see this change )
  	void setLastModifiedForTaxonomy() throws DKUsageError, DKException, Exception {
    // The write goes to this object's DDO. Readers see it through retrieveTimestamps, which
    // re-reads from the database.
    setAttribute (ATTR_TAXLASTMODIFIED,    new Timestamp(System.currentTimeMillis()));
    update();
  }

	/**
	 * Returns the date when this catalog was last trained.<P>
	 *
	 * @return time when this catalog was last trained
	 */
	public Timestamp getTrainingDate() {
		Timestamp tstamp = null;
		try {
			retrieveTimestamps();
			tstamp = (Timestamp) tsCat.getAttribute (ATTR_LASTTRAINTIME);
		} catch (Exception e) {
			throw new DKIKFRuntimeException (e);
		}
		return tstamp;
	}

	/**
	 * Returns the last modified time for training docs in this catalog.<p>
	 *
	 * @return time when this catalog's training docs were last modified
	 */
	public Timestamp getTrainingDocsLastModified() {
		Timestamp tstamp = null;
		try {
			retrieveTimestamps();
			tstamp = (Timestamp) tsCat.getAttribute (ATTR_TRAINDOCSLASTMOD);
		} catch (Exception e) {
			throw new DKIKFRuntimeException (e);
		}
		return tstamp;
	}

	// sets the last modified field to the current time
	// ( allows all catalog clients to see this change )
	void setTrainingDocsLastModified() throws DKUsageError, DKException, Exception {
		// The same pattern as setLastModifiedForTaxonomy, applied to the training docs timestamp.
		setAttribute (ATTR_TRAINDOCSLASTMOD,    new Timestamp(System.currentTimeMillis()));
		update();
	}

	  // Creates a sparse catalog object for this oid; attributes are projected later.
	  private IkfCatalog(IkfSession session, IkfOID oid, String[] attrs)
		throws DKUsageError, DKException, Exception {
		super(session);

		String em = null; // for entry/exit tracing
		if (DKIKFLog.isTraceEntryExitEnabled(log)) {
		  em = "IkfCatalog(IkfSession,IkfOID,String[])";
		  log.traceEntry(em);
		}
		// Only a DDO for the OID is created here; no attributes are loaded until projection is
		// called.
		setDDO(this.session.getDataStore().createDDO(oid.getOIDString()));

		if (DKIKFLog.isTraceEntryExitEnabled(log))
		  log.traceExit (em);
	  }

	  // retrieves time stamps attr from db
	  private void retrieveTimestamps() throws DKUsageError, DKException, Exception {
		String em = null; // for entry/exit tracing
		if (DKIKFLog.isTraceEntryExitEnabled(log)) {
		  em = "retrieveTimestamps()";
		  log.traceEntry(em);
		}
		// projection has not yet occurred ; begin w/ a sparse catalog
		if ( tsCat == null ) {
		  // The sparse copy is built once and reused. It is projected again on every call, so the
		  // timestamp getters read current database values rather than what this object loaded.
		  tsCat = new IkfCatalog(session, getOID(), attrs);
		}
		// Only the three timestamp attributes are fetched, with no links.
		tsCat.projection(attrs,IkfConstant.IKF_PROJECTION_ATTRS_TREE_NOLINKS);
		if (DKIKFLog.isTraceEntryExitEnabled(log))
		  log.traceExit (em);
	  }


	public String toString ()
  {
       return super.toString();
  }
  

	// doubles quotation marks so the value stays within a quoted query literal
	private static String escapeQueryLiteral(String value) {
		// String.valueOf turns null into "null" rather than throwing.
		String s = String.valueOf(value);
		// The extra 8 chars leave room for a few doubled quotes before the buffer must grow.
		StringBuffer buf = new StringBuffer(s.length() + 8);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			buf.append(c);
			if (c == '"') {
				buf.append('"');
			}
		}
		return buf.toString();
	}

	static Class loadClass(String classname) {
		try { 
			// A ClassNotFoundException is rethrown as an Error so it can escape the static
			// initializer.
			return  Class.forName(classname);
		} catch (ClassNotFoundException cnf) {
			throw new NoClassDefFoundError (cnf.getMessage());
		}
	}
}
