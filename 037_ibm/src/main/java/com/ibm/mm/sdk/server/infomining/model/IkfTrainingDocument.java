/*
 * Models a training document as a stored item of the catalog's training-document item type,
 * holding a name, a language id, content text and outbound links to category items. Every method
 * that changes data (both creating constructors, delete, setContent, setLanguageID and both update
 * overloads) follows the same pattern: start a session transaction, change the item, call
 * catalog.setTrainingDocsLastModified, then commit. If any step throws, a finally block rolls
 * back. Category links are kept in an IkfTrainDocLinkCollection that getCatLinks loads on first
 * use and initOnRetrieve clears. The static lookups build query strings on the name attribute and
 * escape the caller's name through quoteLiteral.
 */
package com.ibm.mm.sdk.server.infomining.model;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDataObjectAlreadyExists;
import com.ibm.mm.sdk.common.DKDataObjectNotFound;
import com.ibm.mm.sdk.common.DKSizeOutOfBoundsException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCategoryException;
import com.ibm.mm.sdk.common.infomining.DKIKFRuntimeException;
import com.ibm.mm.sdk.common.infomining.DKIKFSizeOutOfBoundsException;
import com.ibm.mm.sdk.common.infomining.impl.DKIKFLog;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFTrainingDocumentAlreadyExistsException;
import com.ibm.mm.sdk.server.infomining.DKIKFConfig;

import java.util.Vector;

public class IkfTrainingDocument extends IkfRootItem
{
    /**
     * Cached Class object for this type, used only to create the logger below.
     */
    static Class trainingDocumentClass;

    /**
     * During class initialization this field is still null, so the ternary always takes the
     * classForName branch and caches the result before the logger is created.
     */
    private static DKIKFLog log = DKIKFLog.create(
                                          trainingDocumentClass == null ?
                                          (trainingDocumentClass = classForName("com.ibm.mm.sdk.server.infomining.model.IkfTrainingDocument"))
                                          : trainingDocumentClass);

    static final String TYPE_PREFIX = "IKFT";

    /**
     * Attribute names are built by concatenation. For example, "IKFT" + "RAINDOCNAME" gives
     * "IKFTRAINDOCNAME", which is the attribute the name queries filter on.
     */
    static final String ATTR_NAME = TYPE_PREFIX + "RAINDOCNAME";
    static final int ATTR_NAME_SIZE = 255;

    static final String ATTR_LANGUAGEID = TYPE_PREFIX + "DLANGID";
    static final int ATTR_LANGUAGEID_SIZE = 5;

    static final String ATTR_CONTENT = TYPE_PREFIX + "RCONTENT";
    /**
     * Read from the "TrainingDocumentSize" configuration key when the class initializes. A
     * non-numeric value makes Integer.parseInt throw, and class initialization then fails.
     */
    static final int ATTR_CONTENT_SIZE = Integer.parseInt(DKIKFConfig.getString("TrainingDocumentSize"));

    /**
     * Stays null until a creating constructor builds the collection or getCatLinks loads it.
     * initOnRetrieve sets it back to null so the links are fetched again.
     */
    private IkfTrainDocLinkCollection catLinks = null;
    private IkfCatalog catalog = null;

    private static final int RETRIEVE_OPS = 2;

    /**
     * Wraps an already retrieved data object, as retrieve does. The superclass constructor can
     * throw DKDataObjectNotFound, which retrieve catches so it can return null.
     */
    IkfTrainingDocument(IkfSession session, IkfCatalog catalog, DKDDO dkddo)
        throws DKDataObjectNotFound
    {
        super(session, dkddo);
        String mName = null;
        if(DKIKFLog.isTraceEntryExitEnabled(log)) {
               mName = "IkfTrainingDocument(IkfSession,IkfCatalog,DKDDO)";
               log.traceEntry(mName);
        }
        this.catalog = catalog;
        initOnRetrieve();
        if(DKIKFLog.isTraceEntryExitEnabled(log)) {
            log.traceExit(mName);
        }
    }

    public IkfTrainingDocument(IkfSession session, IkfCatalog catalog,
                               String name, String language,
                               String content, IkfCategory[] categories)
        throws DKIKFTrainingDocumentAlreadyExistsException,
               DKIKFNoSuchCategoryException,
               DKIKFSizeOutOfBoundsException
    {
        // The item type name comes from the catalog, so catalog must be non-null before any other
        // work happens.
        super(session, catalog.getTrainingDocItemTypeName());
        String mName = null;
        if(DKIKFLog.isTraceEntryExitEnabled(log)) {
               mName = "IkfTrainingDocument(IkfSession,IkfCatalog,String,String,String,IkfCategoriy[])";
               log.traceEntry(mName, "name=" + name + ", language id=" + language);
        }
        this.catalog = catalog;
        // Every category must have this catalog's category item type. The first mismatch throws
        // code 9103 before any transaction exists, so nothing needs to be rolled back. A null
        // array fails here with NullPointerException, and an empty array creates a document with
        // no links.
        for(int i = 0; i < categories.length; i++)
            if(!this.catalog.getCategoryItemTypeName().equals(categories[i].getTypeName()))
                throw new DKIKFNoSuchCategoryException(9103,
                                                    categories[i].getOID().toString());
        this.session.startTransaction();
        // The flag stays true until commit succeeds. Any exception thrown in the try block,
        // including the translated ones below, therefore leaves the finally block to roll back the
        // partial insert.
        boolean rollback = true;
        try{
            setAttribute(ATTR_NAME, name);
            setAttribute(ATTR_LANGUAGEID, language);
            setAttribute(ATTR_CONTENT, content);

            // The link collection is built with this document as its source, and the categories
            // are added before add() stores the item. The links are therefore written inside the
            // same transaction as the item.
            catLinks = new IkfTrainDocLinkCollection(this.session, this.catalog, this);
            setLinkProperty();
            catLinks.addAll(categories);

            add();
            this.catalog.setTrainingDocsLastModified();
            this.session.commit();
            rollback = false;
        }
        catch(DKDataObjectAlreadyExists e){
            throw new DKIKFTrainingDocumentAlreadyExistsException(
                      9105, name);
        }
        catch(DKSizeOutOfBoundsException sobe) {
            throw new DKIKFSizeOutOfBoundsException(9114);
        }
        catch(Exception e){
            throw new DKIKFRuntimeException(e);
        }
        finally {
            if(rollback) {
                this.session.rollback();
            }
        }
        if(DKIKFLog.isTraceEntryExitEnabled(log)) {
            log.traceExit(mName);
        }
    }

    /**
     * Takes category OIDs instead of IkfCategory objects. Each OID's object type is checked
     * against the catalog's category item type and then resolved to an IkfCategory, all before the
     * transaction starts. A failed resolution is wrapped in DKIKFRuntimeException, and no rollback
     * is needed because no transaction is open yet.
     */
    public IkfTrainingDocument(IkfSession session, IkfCatalog catalog, String name,
                               String language, String content, IkfOID[] categories)
        throws DKIKFTrainingDocumentAlreadyExistsException,
               DKIKFNoSuchCategoryException,
               DKIKFSizeOutOfBoundsException
    {
        super(session, catalog.getTrainingDocItemTypeName());
        String mName = null;
        if(DKIKFLog.isTraceEntryExitEnabled(log)) {
               mName = "IkfTrainingDocument(IkfSession,IkfCatalog,String,String,String,IkfOID[])";
               log.traceEntry(mName, "name=" + name + ", language id=" + language);
        }
        this.catalog = catalog;
        // The array is sized to the input. An OID of the wrong type throws code 9103 at its
        // position, leaving any later slots unfilled.
        IkfCategory[] ikfCategories = new IkfCategory[categories.length];
        for(int i = 0; i < ikfCategories.length; i++) {
            if(!categories[i].getObjectType().equals(this.catalog.getCategoryItemTypeName()))
                throw new DKIKFNoSuchCategoryException(9103,
                                                    categories[i].toString());
            else {
                try{
                    ikfCategories[i] = new IkfCategory(this.session, categories[i]);
                }
                catch(Exception e){
                    throw new DKIKFRuntimeException(e);
                }
            }
        }
        this.session.startTransaction();
        boolean rollback = true;
        try{
            setAttribute(ATTR_NAME, name);
            setAttribute(ATTR_LANGUAGEID, language);
            setAttribute(ATTR_CONTENT, content);

            catLinks = new IkfTrainDocLinkCollection(this.session, this.catalog, this);
            setLinkProperty();
            catLinks.addAll(ikfCategories);

            add();
            this.catalog.setTrainingDocsLastModified();
            this.session.commit();
            rollback = false;
        }
        catch(DKDataObjectAlreadyExists e){
            throw new DKIKFTrainingDocumentAlreadyExistsException(
                      9105, name);
        }
        catch(DKSizeOutOfBoundsException sobe) {
            throw new DKIKFSizeOutOfBoundsException(9114);
        }
        catch(Exception e){
            throw new DKIKFRuntimeException(e);
        }
        finally {
            if(rollback) {
                this.session.rollback();
            }
        }
        if(DKIKFLog.isTraceEntryExitEnabled(log)) {
            log.traceExit(mName);
        }
    }

    /**
     * Called from the retrieving constructor. Dropping the cached links makes the next getCatLinks
     * call reload them from the store.
     */
    void initOnRetrieve()
    {
        catLinks = null;
    }

    int getRetrieveOption()
    {
        return RETRIEVE_OPS;
    }

    /**
     * Returns a document for the first item whose name attribute equals name, or null when nothing
     * matches or the matched item disappears before it can be wrapped. Any further matches are
     * ignored.
     */
    public static IkfTrainingDocument retrieve(IkfSession session, IkfCatalog catalog, String name)
    {
        String mName = null;
        if(DKIKFLog.isTraceEntryExitEnabled(log)) {
            mName = "retrieve(IkfSession,Ikfcatalog,String)";
            log.traceEntry(mName, "name=" + name);
        }
        IkfTrainingDocument trainingdocument = null;
        // Example: with name a"b the filter becomes [@IKFTRAINDOCNAME="a""b"], so the quote stays
        // inside the string literal.
        String query = "/" + catalog.getTrainingDocItemTypeName() + "[@" + ATTR_NAME + "=\"" + quoteLiteral(name) + "\"]";
        IkfQueryExecutor qexe = new IkfQueryExecutor(query);
        IkfQueryResultIterator qrit = qexe.execute(session,
                                               IkfConstant.IKF_INT_R_CONTENT_LINKS_OUTBOUND);
        if(qrit.hasNext()){
            try {
                trainingdocument = new IkfTrainingDocument(session, catalog, qrit.nextDDO());
            }
            catch(DKDataObjectNotFound e){
                // item no longer exists; nothing to return
            }
        }
        if(DKIKFLog.isTraceEntryExitEnabled(log)) {
            log.traceExit(mName);
        }
        return trainingdocument;
    }

    /**
     * Runs the same name query as retrieve but with the id-only retrieval option and builds no
     * object. The result is true as soon as one match exists.
     */
    public static boolean trainingDocumentExists(IkfSession session, IkfCatalog catalog, String name)
    {
        String mName = null;
        if(DKIKFLog.isTraceEntryExitEnabled(log)) {
            mName = "trainingDocumentExists(IkfSession,String)";
            log.traceEntry(mName, "name=" + name);
        }
        boolean exists = false;
        String query = "/" + catalog.getTrainingDocItemTypeName() + "[@" + ATTR_NAME + "=\"" + quoteLiteral(name) + "\"]";
        IkfQueryExecutor qexe = new IkfQueryExecutor(query);
        IkfQueryResultIterator qrit = qexe.execute(session, IkfConstant.IKF_INT_R_IDONLY);
        if(qrit.hasNext())
            exists = true;

        if(DKIKFLog.isTraceEntryExitEnabled(log)) {
            log.traceExit(mName);
        }
        return exists;
    }

    /**
     * Removes the item through del() and marks the catalog's training documents as modified in the
     * same transaction. Any failure is wrapped in DKIKFRuntimeException after the rollback.
     */
    public void delete()
    {
        String mName = null;
        if(DKIKFLog.isTraceEntryExitEnabled(log)) {
            mName = "delete()";
            log.traceEntry(mName, toString());
        }

        session.startTransaction();
        boolean rollback = true;
        try{
            del();
            catalog.setTrainingDocsLastModified();
            session.commit();
            rollback = false;
        }
        catch(Exception e){
            throw new DKIKFRuntimeException(e);
        }
        finally {
            if(rollback) {
                session.rollback();
            }
        }
        if(DKIKFLog.isTraceEntryExitEnabled(log)) {
            log.traceExit(mName);
        }
    }

    /**
     * Any failure reading the attribute is rethrown as the unchecked DKIKFRuntimeException, so
     * callers need no checked handling. The same holds for getContent and getLanguageID.
     */
    public String getName()
    {
        try {
            return (String)getAttribute(ATTR_NAME);
        }
        catch(Exception e){
            throw new DKIKFRuntimeException(e);
        }
    }

    /**
     * Loads the links on first use and copies their targets into an array. The cast relies on
     * every link target being an IkfCategory.
     */
    public IkfCategory[] getCategories()
    {
        Vector cats = getCatLinks().getTargets();
        return (IkfCategory[])cats.toArray(new IkfCategory[cats.size()]);
    }

    /**
     * Finds, by query, the category items reached from the named training document through
     * outbound IkfTrainDocLink links, without loading the document itself.
     */
    public static IkfCategory[] getCategories(IkfSession session, IkfCatalog catalog, String trainingDocumentName)
    {
        String mName = null;
        if(DKIKFLog.isTraceEntryExitEnabled(log)) {
            mName = "getCategories(IkfSession,IkfCatalog,String)";
            log.traceEntry(mName, "name=" + trainingDocumentName + ", catalog=" + catalog.getName());
        }
        // The training-document name is the only caller-supplied value in the query, and it is
        // escaped by quoteLiteral.
        String query = "/" + catalog.getCategoryItemTypeName() +
                       // category has training docs
                       "[/" + catalog.getTrainingDocItemTypeName() +
                       // with a name equal to name passed to this method
                       "[@" + ATTR_NAME + "=\"" + quoteLiteral(trainingDocumentName) + "\"]/" +
                       // linked with a link of type IkfTrainDocLink from the trainingdoc
                       // to a category.
                       "OUTBOUNDLINK[@LINKTYPE =\"" + "IkfTrainDocLink" + "\"]/@TARGETITEMREF => " +
                       // get the category that has the training docs, rather than
                       // the training docs that are in the categories.
                       catalog.getCategoryItemTypeName() + "/@ITEMID=@ITEMID]";
        IkfQueryExecutor qexe = new IkfQueryExecutor(query);
        IkfQueryResultIterator qrit = qexe.execute(session, IkfCategory.INTEGER_RETRIEVE_OPS);
        // The initial capacity comes from the result size. A category that vanishes before it is
        // wrapped is skipped, so the returned array can be shorter than qrit.size().
        Vector cats = new Vector(qrit.size());
        while(qrit.hasNext()){
            try {
                cats.add(new IkfCategory(session, catalog, qrit.nextDDO()));
            }
            catch(DKDataObjectNotFound e){
                // item no longer exists; skip it
            }
        }
        if(DKIKFLog.isTraceEntryExitEnabled(log)) {
            log.traceExit(mName);
        }
        return (IkfCategory[])cats.toArray(new IkfCategory[cats.size()]);
    }

    /**
     * The exit trace is written before getCatLinks runs, so a failure while loading the links is
     * thrown after the exit has already been logged.
     */
    public IkfOID[] getCategoryOIDs()
    {
        String mName = null;
        if(DKIKFLog.isTraceEntryExitEnabled(log)) {
            mName = "getCategoryOIDs()";
            log.traceEntry(mName, toString());
        }

        if(DKIKFLog.isTraceEntryExitEnabled(log)) {
            log.traceExit(mName);
        }
        return getCatLinks().getTargetOIDs();
    }

    /**
     * Content that exceeds the attribute size maps to code 9118. Other failures are wrapped in
     * DKIKFRuntimeException, and both cases roll back before the exception leaves the method.
     */
    public void setContent(String content)
        throws DKIKFSizeOutOfBoundsException
    {
        String mName = null;
        if(DKIKFLog.isTraceEntryExitEnabled(log)) {
            mName = "setContent(String)";
            log.traceEntry(mName, toString());
        }

        session.startTransaction();
        boolean rollback = true;
        try{
            setAttribute(ATTR_CONTENT, content);
            update();
            catalog.setTrainingDocsLastModified();
            session.commit();
            rollback = false;
        }
        catch(DKSizeOutOfBoundsException sobe) {
            throw new DKIKFSizeOutOfBoundsException(9118);
        }
        catch(Exception e){
            throw new DKIKFRuntimeException(e);
        }
        finally {
            if(rollback) {
                session.rollback();
            }
        }
        if(DKIKFLog.isTraceEntryExitEnabled(log)) {
            log.traceExit(mName);
        }
    }

    public String getContent()
    {
        try {
            return (String)getAttribute(ATTR_CONTENT);
        }
        catch(Exception e){
            throw new DKIKFRuntimeException(e);
        }
    }

    /**
     * Same transaction pattern as setContent, but an oversized language id maps to code 9119.
     */
    public void setLanguageID(String language)
        throws DKIKFSizeOutOfBoundsException
    {
        String mName = null;
        if(DKIKFLog.isTraceEntryExitEnabled(log)) {
            mName = "setlanguageID(String)";
            log.traceEntry(mName, "language id=" + language);
        }

        session.startTransaction();
        boolean rollback = true;
        try{
            setAttribute(ATTR_LANGUAGEID, language);
            update();
            catalog.setTrainingDocsLastModified();
            session.commit();
            rollback = false;
        }
        catch(DKSizeOutOfBoundsException sobe) {
            throw new DKIKFSizeOutOfBoundsException(9119);
        }
        catch(Exception e){
            throw new DKIKFRuntimeException(e);
        }
        finally {
            if(rollback) {
                session.rollback();
            }
        }
        if(DKIKFLog.isTraceEntryExitEnabled(log)) {
            log.traceExit(mName);
        }
    }

    public String getLanguageID()
    {
        try {
            return (String)getAttribute(ATTR_LANGUAGEID);
        }
        catch(Exception e){
            throw new DKIKFRuntimeException(e);
        }
    }

    /**
     * Replaces the document's whole set of category links. The type check runs before the
     * transaction opens. When the links are not cached yet, getCatLinks loads them inside the
     * transaction, so a load failure also triggers the rollback.
     */
    public void update(IkfCategory[] categories)
        throws DKIKFNoSuchCategoryException
    {
        String mName = null;
        if(DKIKFLog.isTraceEntryExitEnabled(log)) {
            mName = "update(IkfCategory[])";
            log.traceEntry(mName);
        }
        for(int i = 0; i < categories.length; i++)
            if(!catalog.getCategoryItemTypeName().equals(categories[i].getTypeName()))
                throw new DKIKFNoSuchCategoryException(9103,
                                                    categories[i].getOID().toString());
        session.startTransaction();
        boolean rollback = true;
        try{
            getCatLinks().replace(categories);
            update();
            catalog.setTrainingDocsLastModified();
            session.commit();
            rollback = false;
        }
        catch(Exception e){
            throw new DKIKFRuntimeException(e);
        }
        finally {
            if(rollback) {
                session.rollback();
            }
        }
        if(DKIKFLog.isTraceEntryExitEnabled(log)) {
            log.traceExit(mName);
        }
    }

    /**
     * Validates each OID and resolves it to an IkfCategory exactly as the OID constructor does,
     * then replaces the links in one transaction.
     */
    public void update(IkfOID[] categories)
        throws DKIKFNoSuchCategoryException
    {
        String mName = null;
        if(DKIKFLog.isTraceEntryExitEnabled(log)) {
            mName = "update(IkfOID[])";
            log.traceEntry(mName);
        }
        IkfCategory[] ikfCategories = new IkfCategory[categories.length];
        for(int i = 0; i < ikfCategories.length; i++) {
            if(!categories[i].getObjectType().equals(catalog.getCategoryItemTypeName()))
                throw new DKIKFNoSuchCategoryException(9103, categories[i].toString());
            else {
                try{
                    ikfCategories[i] = new IkfCategory(session, categories[i]);
                }
                catch(Exception e) {
                    throw new DKIKFRuntimeException(e);
                }
            }
        }
        session.startTransaction();
        boolean rollback = true;
        try{
            getCatLinks().replace(ikfCategories);
            update();
            catalog.setTrainingDocsLastModified();
            session.commit();
            rollback = false;
        }
        catch(Exception e){
            throw new DKIKFRuntimeException(e);
        }
        finally {
            if(rollback) {
                session.rollback();
            }
        }
        if(DKIKFLog.isTraceEntryExitEnabled(log)) {
            log.traceExit(mName);
        }
    }

    /**
     * Lazy loader for the links. The data object is first retrieved with option 2050, and then the
     * collection is read for this document. On failure catLinks stays null, so the next call tries
     * again.
     */
    private IkfTrainDocLinkCollection getCatLinks()
    {
        if(catLinks == null) {
            try {
                ddo.retrieve(2050);
                catLinks = IkfTrainDocLinkCollection.retrieve(session, catalog, this);
            }
            catch(Exception e) {
                throw new DKIKFRuntimeException(e);
            }
        }
        return catLinks;
    }

    public String toString()
    {
        return super.toString();
    }

    // Doubles embedded quotes so a value cannot end the query's string literal
    private static String quoteLiteral(String value)
    {
        // Example: ab"c becomes ab""c. A null name passes through as null, and string
        // concatenation then writes the text null into the query.
        return value == null ? null : value.replace("\"", "\"\"");
    }

    /**
     * Converts the checked ClassNotFoundException into an Error so the method can be called from a
     * static field initializer.
     */
    private static Class classForName(String name) {
        try {
           return(Class.forName(name));
        }
        catch (ClassNotFoundException e) {
           throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
