/*
 * Models one category of a catalog's category tree, stored as an item of the catalog's category
 * item type, with parent and child joined by "IkfCategoryLink" links that run from the parent
 * (source) to the child (target). Instances either wrap an item read from the store, where
 * initOnRetrieve loads the link collection, or create a new item, where init builds an empty
 * collection before add stores it. Each write follows one pattern: startTransaction, the change,
 * setLastModifiedForTaxonomy on the catalog, commit, and a rollback in finally unless commit was
 * reached. Static helpers act on a category OID through queries alone, without building an
 * instance: listing children or training document names, and force-deleting a whole subtree.
 */
package com.ibm.mm.sdk.server.infomining.model;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDataObjectNotFound;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKSizeOutOfBoundsException;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCategoryException;
import com.ibm.mm.sdk.common.infomining.DKIKFRuntimeException;
import com.ibm.mm.sdk.common.infomining.DKIKFSizeOutOfBoundsException;
import com.ibm.mm.sdk.common.infomining.impl.DKIKFInternalRuntimeException;
import com.ibm.mm.sdk.common.infomining.impl.DKIKFLog;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFCategoryAlreadyExistsException;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFCategoryNotEmptyException;
import com.ibm.mm.sdk.server.infomining.DKIKFConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class IkfCategory extends IkfRootItem
{
  /**
   * Caches the Class object of this type; the log initializer below fills it on first use through
   * classForName.
   */
  static Class ikfCategoryClass;

  /**
   * The conditional assigns the cache as it reads it, so the class lookup runs at most once even
   * if other static code reads the field later.
   */
  private static DKIKFLog log = DKIKFLog.create((ikfCategoryClass == null) ? (ikfCategoryClass = classForName("com.ibm.mm.sdk.server.infomining.model.IkfCategory")) : ikfCategoryClass);

  /** type prefix for categories */
  final static String TYPE_PREFIX = "IKFC";

  /** attribute: name of category */
  final static String ATTR_NAME  = "IKFCATEGORYNAME";
  /** max char length of name */
  final static int ATTR_NAME_SIZE = 128;

  /**
   * Link collection of this category: init creates it empty for a new item, initOnRetrieve loads
   * it from the store. getChildCategories reads its targets and delete checks its out-link count.
   * The OID-only constructor leaves it null.
   */
  private IkfCategoryLinkCollection   catLinks = null;

  /**
   * Supplies the item type names used in every query and receives the taxonomy timestamp after
   * each change; the OID-only constructor leaves it null.
   */
  private IkfCatalog catalog = null;
  /**
   * Cache for getParentCategory, which fills it on first call; no constructor sets it, including
   * the one that takes a parent.
   */
  private IkfCategory parent = null;
  /**
   * Retrieve option returned by both getRetrieveOption and getCategoryRetrieveOption, so instances
   * and static callers load categories the same way.
   */
  private static final int RETRIEVE_OPS  = 2050;
  /**
   * Boxed form of the same option, passed to the query executor in getParentCategory so the parent
   * item comes back in a form the DDO constructor can wrap.
   */
  static final Integer INTEGER_RETRIEVE_OPS = new Integer(RETRIEVE_OPS);

  //for SCCS into a jar file
  private static final String sccsid   = "com/ibm/mm/sdk/server/infomining/model/IkfCategory.java, ikf_base, ikf3, IkfR3Fp1-7 1.35 02/10/28 18:23:39 @(#)";
  private static final String copyright = "Licensed Materials - Property of Example Vendor\n"
                                         + "Example Vendor Enterprise Information Portal  for Multiplatforms V8.1"
                                         + "(program number 5724-B43)\n"
                                         + "(c) Copyright Example Vendor 1998, 2002.  All Rights Reserved.\n"
                                         + "US Government Users Restricted Rights -\n"
                                         + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
                                         + "Contract with Example Vendor\n";

/***
 * constructor to initialize object after retrieve
 ***/
    IkfCategory(IkfSession session, IkfCatalog catalog, DKDDO ddo)
    throws DKDataObjectNotFound
    {
      // The item has already been fetched; this constructor only attaches the catalog and loads
      // the links.
      super(session, ddo);
      // The method name is built only when entry/exit tracing is on, so the string costs nothing
      // otherwise; the same pattern recurs in most members.
      String methodName = null;
      if (DKIKFLog.isTraceEntryExitEnabled(log))
      {
        methodName = "IkfCategory(IkfSession,IkfCatalog,DKDDO)";
        log.traceEntry(methodName);
      }
      // The catalog must be set before initOnRetrieve, which passes it to
      // IkfCategoryLinkCollection.retrieve.
      this.catalog = catalog;
      initOnRetrieve();
      if (DKIKFLog.isTraceEntryExitEnabled(log))
        log.traceExit(methodName, toString());
    }

/***
 * constructor of object for an OID, without catalog and links
 ***/
    IkfCategory(IkfSession session, IkfOID aOID)
      throws DKException, Exception
    {
      // Only the superclass state is set up; catalog and catLinks stay null, so members that
      // dereference them, such as isRootCategory or getChildCategories, need an instance from
      // another constructor.
      super(session, aOID, false);
      String methodName = null;
      if (DKIKFLog.isTraceEntryExitEnabled(log))
      {
        methodName = "IkfCategory(IkfSession,IkfOID)";
        log.traceEntry(methodName, toString());
      }
      if (DKIKFLog.isTraceEntryExitEnabled(log))
        log.traceExit(methodName);
    }

/***
 * constructor to retrieve an existing object
 ***/
    IkfCategory(IkfSession session, IkfCatalog catalog, IkfOID objectID)
      throws DKDataObjectNotFound, DKException, Exception
    {
      // DKDataObjectNotFound from this lookup propagates; retrieve catches it to return null for a
      // missing item.
      super(session, objectID, true);
      String methodName = null;
      if (DKIKFLog.isTraceEntryExitEnabled(log))
      {
        methodName = "IkfCategory(IkfSession,IkfCatalog,IkfOID)";
        log.traceEntry(methodName);
      }
      this.catalog = catalog;
      initOnRetrieve();
      if (DKIKFLog.isTraceEntryExitEnabled(log))
        log.traceExit(methodName, toString());
    }

/***
 * For internal use only.
 ***/
    IkfCategory(IkfSession session, IkfCatalog catalog, String name)
      throws DKSizeOutOfBoundsException, DKUsageError, DKException, Exception
    {
      // Creates and stores the item directly: unlike the public constructors, no sibling name
      // check runs, no transaction is opened and no parent link is added.
      super(session, catalog.getCategoryItemTypeName());
      String methodName = null;
      if (DKIKFLog.isTraceEntryExitEnabled(log))
      {
        methodName = "IkfCategory(IkfSession,IkfCatalog,String)";
        log.traceEntry(methodName, "catalog="+catalog.getName()+", name="+name);
      }
      // init must come before add so the name attribute, link property and link collection exist
      // when the item is stored.
      init(catalog, name);
      try
      {
        add();
      }
      catch (DKSizeOutOfBoundsException sBE)
      {
        // The store's size error is rethrown as DKIKFSizeOutOfBoundsException with code 9117, the
        // same translation used by the other create paths and by setName.
        throw new DKIKFSizeOutOfBoundsException(9117);
      }
      if (DKIKFLog.isTraceEntryExitEnabled(log))
        log.traceExit(methodName, toString());
    }

/***
 * Create category in database as child of given category,
 * that does not exist in database.
 ***/
    public IkfCategory(IkfSession session, IkfCatalog catalog, IkfCategory parent, String name)
      throws DKIKFCategoryAlreadyExistsException, DKIKFNoSuchCategoryException, DKIKFSizeOutOfBoundsException
    {
      super(session, catalog.getCategoryItemTypeName());
      String methodName = null;
      if (DKIKFLog.isTraceEntryExitEnabled(log))
      {
        methodName = "IkfCategory(IkfSession,IkfCatalog,IkfCategory,String)";
        log.traceEntry(methodName, "catalog="+catalog.getName()
                                + ", parent category="+parent.getName()+", name="+name);
      }

      // the parent must be a category of this catalog
      if (!parent.getOID().getObjectType().equals(catalog.getCategoryItemTypeName()))
      {
        // A parent whose item type differs from the catalog's category type is rejected before any
        // query or transaction.
        throw new DKIKFNoSuchCategoryException(9103, parent.getOID().toString());
      }

      // Finds a category of this catalog whose name equals the new name and that has an inbound
      // IkfCategoryLink from the parent item, i.e. an existing sibling with that name. The name is
      // passed through escapeQueryString, so a name such as a"b appears as a""b inside the quoted
      // literal.
      String query = "/" + catalog.getCategoryItemTypeName()
                   + "[@" + ATTR_NAME + "=\"" + escapeQueryString(name) + "\" AND "
                   + "INBOUNDLINK[@LINKTYPE =\"" + "IkfCategoryLink"
                   + "\"]/@SOURCEITEMREF => " + catalog.getCategoryItemTypeName()
                   + "[@ITEMID=\"" + parent.getOID().getItemId() + "\"]]";

      // Only existence matters here, so the query fetches IDs only.
      IkfQueryResultIterator itor = (new IkfQueryExecutor(query)).execute(session,
                                                        IkfConstant.IKF_INT_R_IDONLY);
      // The duplicate check runs before the transaction opens, so it is a separate read from the
      // insert that follows.
      if (itor.hasNext())
      {
          throw new DKIKFCategoryAlreadyExistsException(9102, name);
      }
      this.session.startTransaction();
      // The flag starts true and is cleared only after commit, so the finally block rolls back
      // whenever any step, or a rethrown wrapper, leaves the try early.
      boolean rollback = true;
      try
      {
        // Order matters: init sets the name and an empty link collection, add stores the new item,
        // then parent.addCategory links it from the parent side, marks the taxonomy modified and
        // updates the parent; one commit covers all of it.
        init(catalog, name);
        add();
        parent.addCategory(this);
        this.session.commit();
        rollback = false;
      }
      catch (DKSizeOutOfBoundsException sBE)
      {
        throw new DKIKFSizeOutOfBoundsException(9117);
      }
      catch (Exception e)
      {
        // Any other failure is wrapped as an unchecked DKIKFRuntimeException; the rollback still
        // runs in finally.
        throw new DKIKFRuntimeException(e);
      }
      finally
      {
        if (rollback)
          this.session.rollback();
      }
      if (DKIKFLog.isTraceEntryExitEnabled(log))
        log.traceExit(methodName, toString());
    }

/***
 * Create category as child of given category.
 ***/
    public IkfCategory(IkfSession session, IkfCatalog catalog, IkfOID aClassificationOID, String name)
      throws DKIKFCategoryAlreadyExistsException, DKIKFNoSuchCategoryException, DKIKFSizeOutOfBoundsException
    {
      // Same checks as the constructor that takes a parent object, but the parent is known only by
      // OID, so it is never loaded as an IkfCategory.
      super(session, catalog.getCategoryItemTypeName());

      if (!aClassificationOID.getObjectType().equals(catalog.getCategoryItemTypeName()))
      {
        throw new DKIKFNoSuchCategoryException(9103, aClassificationOID.toString());
      }

      // Same sibling-name query as above, keyed by the OID's item ID.
      String query = "/" + catalog.getCategoryItemTypeName()
                   + "[@" + ATTR_NAME + "=\"" + escapeQueryString(name) + "\" AND "
                   + "INBOUNDLINK[@LINKTYPE =\"" + "IkfCategoryLink"
                   + "\"]/@SOURCEITEMREF => " + catalog.getCategoryItemTypeName()
                   + "[@ITEMID=\"" + aClassificationOID.getItemId() + "\"]]";

      IkfQueryResultIterator itor =
              (new IkfQueryExecutor(query)).execute(session, IkfConstant.IKF_INT_R_IDONLY);
      if (itor.hasNext())
      {
        throw new DKIKFCategoryAlreadyExistsException(9102, name);
      }

      this.session.startTransaction();
      boolean rollback = true;
      try
      {
        init(catalog, name);
        // A DDO built from the parent OID string stands for the parent; it is added as the source
        // of this item's link collection before add, so the link is stored with the new item
        // instead of by updating the parent.
        DKDDO parentDDO = session.getDataStore().createDDO(aClassificationOID.getOIDString());
        catLinks.addSource(parentDDO);
        add();
        // Because addCategory is not used on this path, the taxonomy timestamp is set here
        // explicitly.
        this.catalog.setLastModifiedForTaxonomy();
        this.session.commit();
        rollback = false;
      }
      catch (DKSizeOutOfBoundsException sBE)
      {
        throw new DKIKFSizeOutOfBoundsException(9117);
      }
      catch (Exception e)
      {
        throw new DKIKFRuntimeException(e);
      }
      finally
      {
        if (rollback)
          this.session.rollback();
      }
    }

/***
 * init object and create connect-collections:
 ***/
    private void init(IkfCatalog catalog, String name)
	  throws DKIKFSizeOutOfBoundsException, DKUsageError, DKException, Exception
    {
      // The catalog must be assigned first because the new link collection is constructed with it.
      this.catalog = catalog;
      setAttribute(ATTR_NAME, name);
      // A fresh, empty collection, since a new item has no links yet.
      catLinks = new IkfCategoryLinkCollection(session, this.catalog, this);
      setLinkProperty();
    }

    void initOnRetrieve()
    {
	  // setLinkProperty runs on both the create and retrieve paths; here its DKUsageError becomes
	  // an internal runtime exception because this method declares no checked exceptions.
	  try
	  {
        setLinkProperty();
      }
      catch (DKUsageError e)
		{
			throw new DKIKFInternalRuntimeException(e);
		}
      // Loads the links already stored for this item, replacing any previous collection.
      catLinks = IkfCategoryLinkCollection.retrieve(session, catalog, this);
    }

    int getRetrieveOption()
    {
      // Same value as the static getCategoryRetrieveOption.
      return RETRIEVE_OPS;
    }

    /***
     * retrieve options for categories
     ***/
    static int getCategoryRetrieveOption()
    {
      return RETRIEVE_OPS;
    }

    /***
     * doubles the double quotes of a value used inside a quoted query string literal
     ***/
    private static String escapeQueryString(String value)
    {
      // Null or a value without a double quote is returned unchanged; otherwise each quote is
      // written twice, e.g. say "hi" becomes say ""hi"". The extra 8 in the buffer capacity only
      // leaves room for a few doubled quotes before it grows.
      if (value == null || value.indexOf('"') < 0)
        return value;
      StringBuffer buf = new StringBuffer(value.length() + 8);
      for (int i = 0; i < value.length(); i++)
      {
        char c = value.charAt(i);
        buf.append(c);
        if (c == '"')
          buf.append('"');
      }
      return buf.toString();
    }

/***
 * retrieve existing object from DB
 * @return null if it does not exist or the OID is not a category of the catalog
 ***/
    public static IkfCategory retrieve(IkfSession session, IkfCatalog catalog, IkfOID oid)
    {
      // Returns null in two cases, an OID of another item type (checked without touching the
      // store) and an item that no longer exists; every other failure becomes
      // DKIKFRuntimeException.
      String methodName = null;
      if (DKIKFLog.isTraceEntryExitEnabled(log))
      {
        methodName = "retrieve(IkfSession,IkfCatalog,IkfOID)";
        log.traceEntry(methodName, oid.toString());
      }
      IkfCategory category = null;
      if (oid.getObjectType().equals(catalog.getCategoryItemTypeName()))
      {
        try
        {
          category = new IkfCategory(session, catalog, oid);
        }
        catch (DKDataObjectNotFound e)
        {
          // not found: return null
        }
        catch (DKException e)
        {
          throw new DKIKFRuntimeException(e);
        }
        catch (Exception e)
        {
          throw new DKIKFRuntimeException(e);
        }
      }
      if (DKIKFLog.isTraceEntryExitEnabled(log))
        log.traceExit(methodName);
      return category;
    }

    /*** is this the RootCategory ? */
    public boolean isRootCategory()
    {
        // Compares with the catalog's root category through equals, so catalog must not be null.
        return (catalog.getRootCategory().equals(this));
    }

/***
 * set name of category
 ***/
    public void setName(String name) throws DKIKFCategoryAlreadyExistsException, DKIKFSizeOutOfBoundsException
    {
      String methodName = null;
      if (DKIKFLog.isTraceEntryExitEnabled(log))
      {
        methodName = "setName(String)";
        log.traceEntry(methodName, "new name="+name+" for "+toString());
      }
      // The root has no parent and hence no siblings, so the name check is skipped for it.
      if (!isRootCategory())
      {
        String parentID = getParentCategory().getOID().getItemId();
        // The ITEMID inequality excludes this category itself, so renaming to its current name,
        // e.g. "Sports" to "Sports", does not count as a clash.
        String query = "/" + catalog.getCategoryItemTypeName()
                 + "[@" + ATTR_NAME + "=\"" + escapeQueryString(name) + "\" AND @ITEMID != \""
                 + getOID().getItemId() + "\" AND "
                 + "INBOUNDLINK[@LINKTYPE =\"" + "IkfCategoryLink"
                 + "\"]/@SOURCEITEMREF => " + catalog.getCategoryItemTypeName()
                 + "[@ITEMID=\"" + parentID + "\"]]";

        IkfQueryResultIterator itor =
                           (new IkfQueryExecutor(query)).execute(session, IkfConstant.IKF_INT_R_IDONLY);
        if (itor.hasNext())
        {
          throw new DKIKFCategoryAlreadyExistsException(9102, name);
        }
      }
      session.startTransaction();
      boolean rollback = true;
      try
      {
        // The attribute change is persisted by update inside the transaction; a failed update
        // rolls back, though the in-memory attribute keeps the new name.
        setAttribute(ATTR_NAME, name);
        update();
        catalog.setLastModifiedForTaxonomy();
        session.commit();
        rollback = false;
      }
      catch (DKSizeOutOfBoundsException sBE)
      {
        throw new DKIKFSizeOutOfBoundsException(9117);
      }
      catch (Exception e)
      {
        throw new DKIKFRuntimeException(e);
      }
      finally
      {
        if (rollback)
          session.rollback();
      }
      if (DKIKFLog.isTraceEntryExitEnabled(log))
        log.traceExit(methodName);
    }

/***
 * @return name of category
 ***/
    public String getName()
    {
      String method = null;
      try
      {
        // The attribute is cast to String; any failure reading it is wrapped as
        // DKIKFRuntimeException.
        return (String)getAttribute(ATTR_NAME);
      }
      catch (Exception e)
      {
        throw new DKIKFRuntimeException(e);
      }
    }

    /*** delete the category */
    public void delete() throws DKIKFCategoryNotEmptyException
    {
      String methodName = null;
      if (DKIKFLog.isTraceEntryExitEnabled(log))
      {
        methodName = "delete()";
        log.traceEntry(methodName, toString());
      }
      // The emptiness checks run outside the transaction and query the store for records and
      // training documents each time.
      try
      {
        // refuse if it is root or has children (out-links), records or training documents
        if (isRootCategory() || catLinks.getNumberOutLinks() > 0
              || getRecords().length > 0 || getTrainingDocuments().length > 0)
          throw new DKIKFCategoryNotEmptyException(9104, getName());
      }
      catch (DKUsageError e)
      {
        // A DKUsageError from the checks is wrapped as unchecked; DKIKFCategoryNotEmptyException
        // with code 9104 passes through to the caller.
        throw new DKIKFRuntimeException(e);
      }
      session.startTransaction();
      boolean rollback = true;
      try
      {
        // With zero out-links the item has no children, so deleting only this item leaves no child
        // category without a parent link.
        del();
        catalog.setLastModifiedForTaxonomy();
        session.commit();
        rollback = false;
      }
      catch (Exception e)
      {
        throw new DKIKFRuntimeException(e);
      }
      finally
      {
        if (rollback)
          session.rollback();
      }
      if (DKIKFLog.isTraceEntryExitEnabled(log))
        log.traceExit(methodName);
    }

/***
 * force delete of Category
 * including all children Categories, links and documents
 ***/
    public static void force(IkfSession session, IkfCatalog catalog, IkfOID aClassificationOID)
                throws DKIKFNoSuchCategoryException
    {
	// Deletes a category and every descendant in one transaction, then purges records and training
	// documents of the whole catalog that no longer link to any category. The OID is validated
	// first; the root cannot be force-deleted.
	String methodName = null;
      if (DKIKFLog.isTraceEntryExitEnabled(log))
      {
        methodName = "force(IkfSession,IkfCatalog,IkfOID)";
        log.traceEntry(methodName, "aOID = "+aClassificationOID+", "
                                       +catalog);
      }
      String queryString = "";
      IkfQueryResultIterator queryItor = null;
      DKSequentialCollection DDOsToDelete = null;
      Vector DDOOIDsToQueuedForDelete = null;

      // The type check comes first, so an OID of another item type fails with code 9103 before the
      // root comparison.
      if (!aClassificationOID.getObjectType().equals(catalog.getCategoryItemTypeName()))
      {
        throw new DKIKFNoSuchCategoryException(9103,
                                               aClassificationOID.toString() + ", " +catalog.toString());
      }

      if (catalog.getRootCategory().getOID().equals(aClassificationOID))
      {
	   throw new DKIKFInternalRuntimeException("Cannot delete Root-Category "+aClassificationOID);
      }

      // The flag stays false during the read-only tree walk, since no transaction is open yet, and
      // becomes true only just before startTransaction.
      boolean rollback = false;
      try
      {
        int i;

        DDOsToDelete = new DKSequentialCollection();
        DDOOIDsToQueuedForDelete = new Vector();

        // walk over the category and all its descendants
        DDOOIDsToQueuedForDelete.add(aClassificationOID);
        // The starting category is both the first OID to expand and the first DDO to delete.
        DKDDO ddo = session.getDataStore().createDDO(aClassificationOID.getOIDString());
        DDOsToDelete.addElement(ddo);

        // size() is re-read on each pass, so OIDs appended inside the loop are expanded in turn,
        // giving a breadth-first walk. Example: A with children B and C, and B with child D,
        // queues A, B, C, D and runs four child queries.
        for (i=0; i<DDOOIDsToQueuedForDelete.size(); i++)
        {
          queryString = "/" + catalog.getCategoryItemTypeName()
                        + "[INBOUNDLINK[@LINKTYPE=\""
                        + "IkfCategoryLink"
                        + "\"]/@SOURCEITEMREF => " + catalog.getCategoryItemTypeName()
                        + "/@ITEMID=\"" + ((IkfOID) DDOOIDsToQueuedForDelete.elementAt(i)).getItemId() + "\"]";
          // IDs suffice because the DDOs are only handed to deleteObjects and their PIDs turned
          // into OIDs.
          queryItor = (new IkfQueryExecutor(queryString)).execute(session,IkfConstant.IKF_INT_R_IDONLY);

          while (queryItor.hasNext())
          {
            dkDataObject childDDO = queryItor.nextDDO();
            // Each child is queued both for deletion and for its own child query, so all
            // descendants end up in the same batch.
            DDOsToDelete.addElement(childDDO);
            DDOOIDsToQueuedForDelete.add(new IkfOID((DKPidICM)childDDO.getPidObject()));
          }
        }
        rollback = true;
        session.startTransaction();
        // All categories of the subtree go in one deleteObjects call within one transaction, so
        // either the whole subtree is removed or none of it.
        session.getDataStore().deleteObjects(DDOsToDelete);
        catalog.setLastModifiedForTaxonomy();
        session.commit();
        rollback = false;

        // The purge runs after the commit above, so a failure here leaves the categories deleted.
        // The batch size comes from the CommitSize setting; a missing or non-numeric value makes
        // parseInt throw, which the generic catch wraps.
        IkfSearchConfiguration searchConf = new IkfSearchConfiguration();
        searchConf.setMaxResults(Integer.parseInt(DKIKFConfig.getString("CommitSize")));
        // The query matches every record of the catalog's record type with no IkfRecordLink
        // target, not only records that pointed into the deleted subtree.
        deleteDDOs(session,
                   searchConf,
                   "/" + catalog.getRecordItemTypeName()
                   + "[NOT OUTBOUNDLINK[@LINKTYPE=\"" + "IkfRecordLink" + "\"]"
                           + "/@TARGETITEMREF]");
        // The training document timestamp is set only when deleteDDOs reports that at least one
        // item was removed.
        if (deleteDDOs(session,
                       searchConf,
                       "/" + catalog.getTrainingDocItemTypeName()
                       + "[NOT OUTBOUNDLINK[@LINKTYPE=\""
                                            + "IkfTrainDocLink" + "\"]"
                       + "/@TARGETITEMREF]"))
        {
          catalog.setTrainingDocsLastModified();
        }
      }
      catch (DKUsageError e)
      {
        // DKUsageError becomes an internal runtime exception, other store errors
        // DKIKFRuntimeException; the rollback in finally runs only while the category transaction
        // is still open.
        throw new DKIKFInternalRuntimeException(e);
      }
      catch (DKException e)
      {
        throw new DKIKFRuntimeException(e);
      }
      catch (Exception e)
      {
        throw new DKIKFRuntimeException(e);
      }
      finally
      {
        if (rollback) session.rollback();
      }
      if (DKIKFLog.isTraceEntryExitEnabled(log))
        log.traceExit(methodName);
    }

    /**
     * @return true when at least one item was deleted
     *
     * Runs the query to return (at most) maxResults Objects each
     * and deletes them until no more objects are found.
     * Deleted objects must no longer match the query, otherwise
     * this function does not stop its work.
     *
     */
    static boolean deleteDDOs(IkfSession session, IkfSearchConfiguration searchConfig, String query)
    {
      String methodName = null;
      if (DKIKFLog.isTraceEntryExitEnabled(log))
      {
        methodName = "deleteDDOs(IkfSession,IkfSearchConfig,String)";
        log.traceEntry(methodName, "query="+query+", "+searchConfig);
      }
      // Each batch is deleted and committed in its own transaction, so batches already committed
      // stay deleted when a later one fails.
      IkfQueryExecutor queryExec = new IkfQueryExecutor(query, searchConfig);
      IkfQueryResultIterator itor = null;
      // -1 is only a placeholder; execute sets the real count before the loop is entered.
      int found = -1;
      boolean recordedAtleastOne = false;
      boolean rollback = false;
      try
      {
        itor = queryExec.execute(session, IkfConstant.IKF_INT_R_IDONLY);
        found = itor.size();
        if (DKIKFLog.isDebugEnabled(log))
          log.debug(methodName+" found="+found+" items");
        while (found > 0)
        {
          DKSequentialCollection DDOsToDelete = new DKSequentialCollection();
          while (itor.hasNext())
          {
            DDOsToDelete.addElement(itor.nextDDO());
          }
          rollback = true;
          session.startTransaction();
          session.getDataStore().deleteObjects(DDOsToDelete);
          session.commit();
          recordedAtleastOne = true;
          rollback = false;
          // A full batch may mean more matches remain, so the query is run again; a short batch
          // ends the loop. Example with maxResults 100: 250 matches give batches of 100, 100 and
          // 50, stopping after the 50; exactly 200 give 100, 100 and then an empty query that ends
          // it.
          if (found == searchConfig.getMaxResults())
          {
            // there may be more to come ...
            itor = queryExec.execute(session, IkfConstant.IKF_INT_R_IDONLY);
            found = itor.size();
            if (DKIKFLog.isDebugEnabled(log))
              log.debug(methodName+" found="+found+" items");
          }
          else
            found = 0;
        }
      }
      catch (DKUsageError e)
      {
        throw new DKIKFRuntimeException(e);
      }
      catch (Exception e)
      {
        throw new DKIKFRuntimeException(e);
      }
      finally
      {
        if (rollback) session.rollback();
      }
      if (DKIKFLog.isTraceEntryExitEnabled(log))
        log.traceExit(methodName);
      return recordedAtleastOne;
    }

    void addCategory(IkfCategory category) throws Exception
    {
	// Adds the child to this category's link collection, marks the taxonomy modified and persists
	// this item with update; the caller supplies the transaction and its commit.
	catLinks.add(category);
      catalog.setLastModifiedForTaxonomy();
      update();
    }

/***
 * @return OIDs of the direct child categories
 ***/
    public static IkfOID[] getChildCategoryOIDs(IkfSession session, IkfCatalog catalog, IkfOID aClassificationOID)
      throws DKIKFNoSuchCategoryException
    {
        // Queries the store directly for categories with an inbound IkfCategoryLink from the given
        // item; no IkfCategory is built, and no children gives an empty array.
        String methodName = null;
        if (DKIKFLog.isTraceEntryExitEnabled(log))
        {
          methodName = "getChildCategoryOIDs(aSession,aCatalog,IkfOID)";
          log.traceEntry(methodName, aClassificationOID+", "+catalog.toString());
        }
        if (!aClassificationOID.getObjectType().equals(catalog.getCategoryItemTypeName()))
        {
          throw new DKIKFNoSuchCategoryException(9103, aClassificationOID.toString());
        }
        String queryString = "";

        queryString = "/" + catalog.getCategoryItemTypeName()
                      + "[INBOUNDLINK[@LINKTYPE=\""
                      + "IkfCategoryLink"
                      + "\"]/@SOURCEITEMREF => " + catalog.getCategoryItemTypeName()
                      + "[@ITEMID=\"" + aClassificationOID.getItemId() + "\"]]";
        IkfQueryResultIterator queryItor = (new IkfQueryExecutor(queryString)).execute(session,
                                                                IkfConstant.IKF_INT_R_IDONLY);
        Vector childOIDs = new Vector();
        try
        {
          while (queryItor.hasNext())
          {
              DKDDO ddo = queryItor.nextDDO();
              // Each result is turned into an OID from its PID; any failure while iterating is
              // wrapped as DKIKFRuntimeException.
              childOIDs.add(new IkfOID((DKPidICM)ddo.getPidObject()));
          }
        }
        catch(Exception e)
        {
            throw new DKIKFRuntimeException(e);
        }
        if (DKIKFLog.isTraceEntryExitEnabled(log))
          log.traceExit(methodName);
        return (IkfOID[])childOIDs.toArray(new IkfOID[childOIDs.size()]);
    }


  /**
   * Retrieves name and OID of the direct child categories.
   *
   * @return Map with OID as values for Child names as keys
   */
  public static Map getChildCategoryOIDsAndName(IkfSession session, IkfCatalog catalog, IkfOID aClassificationOID)
          throws DKIKFNoSuchCategoryException
  {
      String methodName = null;
      if (DKIKFLog.isTraceEntryExitEnabled(log))
      {
          methodName = "getChildCategoryOIDsAndName(aSession,aCatalog,aOID)";
          log.traceEntry(methodName, aClassificationOID+", "+catalog.toString());
      }
      if (!aClassificationOID.getObjectType().equals(catalog.getCategoryItemTypeName()))
      {
          throw new DKIKFNoSuchCategoryException(9103, aClassificationOID.toString());
      }
      // Same child query as getChildCategoryOIDs, but the projection fetches only the name
      // attribute so each result carries its name.
      final String queryString = "/" + catalog.getCategoryItemTypeName()
              + "[INBOUNDLINK[@LINKTYPE=\""
              + "IkfCategoryLink"
              + "\"]/@SOURCEITEMREF => " + catalog.getCategoryItemTypeName()
              + "[@ITEMID=\"" + aClassificationOID.getItemId() + "\"]]";
      final IkfQueryExecutor queryExec = new IkfQueryExecutor(queryString);
      final String[] projection = new String[] { ATTR_NAME };
      final IkfQueryResultIterator queryItor = queryExec.execute(session, catalog.getCategoryItemTypeName(),
              projection,
              IkfConstant.IKF_PROJECTION_ATTRS_TREE_NOLINKS);
      // Keyed by name in a HashMap, so iteration order is undefined and children sharing a name
      // keep only the OID put last.
      final Map childOIDs = new HashMap();
      try
      {
          final int idx = 0;
          while (queryItor.hasNext())
          {
              final DKDDO ddo = queryItor.nextDDO();
              final String name = (String) ddo.getDataByName(ATTR_NAME);
              childOIDs.put(name, new IkfOID((DKPidICM) ddo.getPidObject()));
          }
      }
      catch (Exception e)
      {
          throw new DKIKFRuntimeException(e);
      }
      if (DKIKFLog.isTraceEntryExitEnabled(log))
          log.traceExit(methodName);
      return childOIDs;
  }

/***
 * @return array of IkfCategory
 ***/
    public IkfCategory[] getChildCategories()
    {
      String methodName = null;
      if (DKIKFLog.isTraceEntryExitEnabled(log))
      {
        methodName = "getChildCategories()";
        log.traceEntry(methodName, toString());
      }
      // Answers from the link collection loaded for this instance rather than from a new query, so
      // links added by other sessions after loading are not seen.
      Vector targets = catLinks.getTargets();
      if (DKIKFLog.isTraceEntryExitEnabled(log))
        log.traceExit(methodName);
      return (IkfCategory[]) targets.toArray(new IkfCategory[targets.size()]);
    }

    /*** @return child category with given name or null */
    public IkfCategory getChildCategory(String name)
    {
      String methodName = null;
      if (DKIKFLog.isTraceEntryExitEnabled(log))
      {
        methodName = "getChildCategory(String)";
        log.traceEntry(methodName, "name="+name);
      }
      IkfCategory cat = null;
      // Linear scan of the children with a case-sensitive equals; the first match wins, and a null
      // or unmatched name returns null.
      IkfCategory [] childs = getChildCategories();
      for (int i=0; i<childs.length; i++)
      {
        if (childs[i].getName().equals(name))
        {
          cat = childs[i];
          break;
        }
      }
      if (DKIKFLog.isTraceEntryExitEnabled(log))
        log.traceExit(methodName);
      return cat;
    }

    /***
     * return parent category. null when called on the root category
     ***/
    public IkfCategory getParentCategory()
    {
      if (DKIKFLog.isTraceEntryExitEnabled(log))
        log.traceEntry("getParentCategory()", toString());
      // Queries only when no parent is cached; for the root the condition fails and null is
      // returned. The cached parent is never refreshed afterwards.
      if (parent == null && !isRootCategory())
      {
        // Finds the category whose outbound IkfCategoryLink targets this item's ID; only the first
        // result is used.
        String query = "/" + catalog.getCategoryItemTypeName()
                       + "[OUTBOUNDLINK[@LINKTYPE =\"" + "IkfCategoryLink"
                       + "\"]/@TARGETITEMREF => " + catalog.getCategoryItemTypeName()
                       + "[@ITEMID=\"" + getOID().getItemId() + "\"]]";

        IkfQueryResultIterator itor = (new IkfQueryExecutor(query)).execute(session,
                                                              INTEGER_RETRIEVE_OPS);
        if (itor.hasNext())
        {
          try
          {
		  parent = new IkfCategory(session, catalog, itor.nextDDO());
          }
          catch (Exception e)
          {
            throw new DKIKFRuntimeException(e);
          }
        }
        else
        {
          // A non-root category without a parent link breaks the tree's rule, so this is reported
          // as an internal error rather than null.
          throw new DKIKFInternalRuntimeException("No parent category found");
        }
      }
      return parent;
    }

    /**
     * @return array of Training Documents for this Category
     */
    public IkfTrainingDocument[] getTrainingDocuments()
    {
      String methodName = null;
      if (DKIKFLog.isTraceEntryExitEnabled(log))
      {
        methodName = "getTrainingDocuments()";
        log.traceEntry(methodName, toString());
      }
      // Selects training documents of the catalog whose outbound IkfTrainDocLink targets this
      // category.
      final String query = "/" + catalog.getTrainingDocItemTypeName()
                      + "[OUTBOUNDLINK[@LINKTYPE =\"" + "IkfTrainDocLink"
                      + "\"]/@TARGETITEMREF => " + catalog.getCategoryItemTypeName()
                      + "[@ITEMID=\"" + getOID().getItemId() + "\"]]";

        IkfQueryResultIterator itor = (new IkfQueryExecutor(query)).execute(session,
                                              IkfConstant.IKF_INT_R_CONTENT_LINKS_OUTBOUND);
        // The array is sized by the result count; an entry whose document is not found stays null,
        // so the length counts it anyway, e.g. in delete's emptiness check.
        IkfTrainingDocument[] tdArray = new IkfTrainingDocument[itor.size()];
        for (int i=0; i<tdArray.length; i++)
        {
           try
           {
              tdArray[i] = new IkfTrainingDocument(session, catalog,
                                      itor.nextDDO());
           }
           catch (DKDataObjectNotFound e)
           {
              // leave the entry empty
           }
        }
      if (DKIKFLog.isTraceEntryExitEnabled(log))
        log.traceExit(methodName);
      return tdArray;
    }

    /*** @return all Records for this Category */
    public IkfRecord[] getRecords()
    {
      String methodName = null;
      if (DKIKFLog.isTraceEntryExitEnabled(log))
      {
        methodName = "getRecords()";
        log.traceEntry(methodName, toString());
      }
      // Selects records of the catalog whose outbound IkfRecordLink targets this category.
      final String query = "/" + catalog.getRecordItemTypeName()
                           + "[OUTBOUNDLINK[@LINKTYPE =\"" + "IkfRecordLink"
                           + "\"]/@TARGETITEMREF => " + catalog.getCategoryItemTypeName()
                           + "[@ITEMID=\"" + getOID().getItemId() + "\"]]";
      final IkfSearchConfiguration searchConfig = new IkfSearchConfiguration();
      // The catalog schema's keys are set on the search configuration before the query runs.
      searchConfig.setSchemaKeys(catalog.getSchema().listSchemaKeys());
      final IkfQueryExecutor rexec = new IkfQueryExecutor(query, searchConfig);
      final Vector records = new Vector();
      IkfRecordIterator itor = null;
      try
      {
        itor = rexec.execute(session, catalog);
        while (itor.hasNext())
          records.add(itor.next());
      }
      catch (Exception ex)
      {
          throw new DKIKFInternalRuntimeException(ex);
      }
      finally
      {
        // The iterator is closed in every case, including when reading a record fails.
        if (itor != null)
          itor.close();
      }
      if (DKIKFLog.isTraceEntryExitEnabled(log))
        log.traceExit(methodName);
      return (IkfRecord[])records.toArray(new IkfRecord[records.size()]);
    }

/***
 * @return names of the Training Documents for this Category
 ***/
    public String[] listTrainingDocumentNames()
    {
      String methodName = null;
      if (DKIKFLog.isTraceEntryExitEnabled(log))
      {
        methodName = "listTrainingDocumentNames()";
        log.traceEntry(methodName, toString());
      }
      String[] tdArray = null;
      try
      {
	  // Delegates with this category's own OID; the static variant's DKIKFNoSuchCategoryException
	  // becomes an internal runtime exception because this method declares none.
	  tdArray = listTrainingDocumentNames(session, catalog, getOID());
      }
      catch (DKIKFNoSuchCategoryException e)
      {
         throw new DKIKFInternalRuntimeException(e);
      }
      if (DKIKFLog.isTraceEntryExitEnabled(log))
        log.traceExit(methodName);
      return tdArray;
    }

/***
 * @return names of the Training Documents for the given category
 ***/
    public static String[] listTrainingDocumentNames(IkfSession session, IkfCatalog catalog,
                                                     IkfOID aClassificationOID)
			        throws DKIKFNoSuchCategoryException
    {
      String methodName = null;
      if (DKIKFLog.isTraceEntryExitEnabled(log))
        {
          methodName = "listTrainingDocumentNames(aSession,aCatalog,IkfOID)";
          log.traceEntry(methodName, aClassificationOID+", "+catalog.toString());
        }
        // An OID of another item type is rejected with code 9103 before the query is built.
        if (!aClassificationOID.getObjectType().equals(catalog.getCategoryItemTypeName()))
        {
          throw new DKIKFNoSuchCategoryException(9103, aClassificationOID.toString());
        }
        // Selects training documents whose ITEMID equals the source of an inbound IkfTrainDocLink
        // on the given category; the projection fetches only the IKFTRAINDOCNAME attribute.
        final String queryString = "/" + catalog.getTrainingDocItemTypeName()
                         + "[/"+catalog.getCategoryItemTypeName()
                         + "[@ITEMID=\"" + aClassificationOID.getItemId() + "\"]"
                         + "/INBOUNDLINK"
                                     + "[@LINKTYPE =\"" + "IkfTrainDocLink" + "\"]"
                                     + "/@SOURCEITEMREF => " + catalog.getTrainingDocItemTypeName()
                                     + "/@ITEMID=@ITEMID"
                         + "]";
          final IkfQueryExecutor queryExec = new IkfQueryExecutor(queryString);
          final String [] projection = new String [] { "IKFTRAINDOCNAME" };
          final IkfQueryResultIterator queryItor
                              = queryExec.execute(session, catalog.getTrainingDocItemTypeName(),
                                                  projection,
                                                  IkfConstant.IKF_PROJECTION_ATTRS_TREE_NOLINKS);
        // Sized by the result count before iterating; each name is read from the projected
        // attribute in result order.
        final String [] ret = new String [queryItor.size()];
        try
        {
          int idx = 0;
          while (queryItor.hasNext())
          {
              DKDDOBase ddo = (DKDDOBase)queryItor.nextDDO();
              ret[idx++] = (String)ddo.getDataByName("IKFTRAINDOCNAME");
          }
        }
        catch(Exception e)
        {
          throw new DKIKFRuntimeException(e);
        }
      if (DKIKFLog.isTraceEntryExitEnabled(log))
        log.traceExit(methodName);
      return ret;
    }

    public String toString()
    {
      // Delegates to the superclass form, which the trace calls above use to identify the item.
      return super.toString();
    }


  static Class classForName
        (String name)
  {
    try
    {
      // ClassNotFoundException is turned into NoClassDefFoundError, an unchecked Error, so the
      // lookup can run in the static field initializer without a try block.
      return Class.forName(name);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
