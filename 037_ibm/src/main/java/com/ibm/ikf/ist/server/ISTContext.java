/*
 * Holds the single shared server state for the web application. Construction reads the init
 * parameters and message bundles once, and the instance owns the catalog view plus the lock,
 * version, training, evaluation, upload and cleanup managers. Callers get the instance through
 * getISTContext(ServletContext), then call init with a library so the catalog list is loaded
 * before catalog requests arrive. Catalog and category changes are passed on to the managers that
 * track per-catalog data. Session lookup, message formatting and logging through the servlet
 * context are also routed here, and configuration errors surface as UnavailableException.
 */
package com.ibm.ikf.ist.server;

import com.ibm.ikf.ist.util.Assert;
import com.ibm.ikf.ist.util.CatalogInfo;
import com.ibm.ikf.ist.util.UploadMapKey;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.DKIKFTaxonomy;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFCatalog;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFLibrary;

import java.io.File;
import java.text.Collator;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;

class ISTContext {
    /**
     * Process-wide instance, set on the first getISTContext(ServletContext) call; both accessors
     * synchronize on the class.
     */
    private static ISTContext singleISTContext = null;

    static final String IKF_USER = "icmadmin";
    static final String IKF_USER_PASS = "password";

    private final LockManager lockManager;
    private final CatalogVersionManager versionManager;
    private final ISTIkfView ikfView;
    private final TrainingManager trainingManager;
    private final EvaluationManager evaluationManager;
    private final UploadManager uploadManager;
    private final CleanupManager cleanupManager;

    // mappings of the HttpSession ids of the sessions of recently used client
    // requests.
    private final Hashtable sessionIDHash;

    /**
     * Guards init so that only the first library passed in loads the catalog list and view.
     */
    private boolean initedWithIKFInfo;

    private final ResourceBundle serverBundle;

    /**
     * Bundle for the configured default client locale; it stays null only if construction fails.
     */
    private ResourceBundle defaultClientBundle;
    private int sessionTimeout;
    private final String userAuthentificationMethod;
    private String eipDbName;
    private int maxUploadFileSize;

    private final ServletContext theContext;
    private final String lineSeparator;

    private static final String SESSION_TIMEOUT =
        "COM.IBM.IKF.IST.SESSION_TIMEOUT";
    private static final String DEFAULT_LANG =
        "COM.IBM.IKF.IST.DEFAULT_LANGUAGE";
    private static final String DEFAULT_COUNTRY =
        "COM.IBM.IKF.IST.DEFAULT_COUNTRY";
    private static final String EIP_DATABASE_NAME =
        "COM.IBM.IKF.IST.EIP_DATABASE_NAME";
    private static final String AUTH_METHOD =
        "COM.IBM.IKF.IST.USER_AUTH_METHOD";
    private static final String MAX_FILESIZE =
        "COM.IBM.IKF.IST.MAX_FILESIZE";
    /**
     * Default upload limit of 5 * 1024 * 1024 = 5,242,880, used when the parameter is missing or
     * empty.
     */
    private static final int MAX_FILESIZE_DEFAULT = (5 * 1024 * 1024);
    static final String STYLE_SHEET_POLICY =
        "COM.IBM.IKF.IST.STYLE_SHEET_POLICY";

    private static final String sccsid = "com/ibm/ikf/ist/server/ISTContext.java, ikf_ist, ikf3, IkfR3Fp1-7 1.36 02/10/14 17:23:56 @(#)";
    private static final String copyright = "Licensed Materials - Property of "+ "IBM\n" + "IBM Enterprise Information Portal  "+ "for Multiplatforms V8.1"+ "(program number 5724-B43)\n" + "(c) Copyright IBM Corp. 1998, 2002.  "+ "All Rights Reserved.\n"+ "US Government Users Restricted Rights -\n"+ "Use, duplication or disclosure restricted by "+ "GSA ADP Schedule\n" + "Contract with IBM Corporation\n";

    /**
     * Returns the cached instance if there is one. Otherwise it reuses an instance stored as a
     * servlet context attribute, or builds one and stores it there. Being synchronized, only one
     * thread can construct it.
     */
    static synchronized ISTContext getISTContext(ServletContext context)
        throws javax.servlet.UnavailableException {
        if (singleISTContext != null)
            return singleISTContext;
        singleISTContext =
            (ISTContext) context.getAttribute("COM_IBM_IKF_IST_CONTEXT");
        if (singleISTContext == null) {
            singleISTContext = new ISTContext(context);
            context.setAttribute("COM_IBM_IKF_IST_CONTEXT", singleISTContext);
        }
        return singleISTContext;
    }

    /**
     * Returns null until the ServletContext overload has run once.
     */
    static synchronized ISTContext getISTContext() {
        return singleISTContext;
    }

    /**
     * Fails with UnavailableException if the server bundle is missing, the default client bundle
     * cannot be loaded, the session timeout is missing or not an integer, the database name is
     * missing, or the max file size is not an integer.
     */
    private ISTContext(ServletContext theContext)
        throws javax.servlet.UnavailableException {
        // As unique instance should have been previously
        // enforced by the two
        // static methods.
        Assert.assert_(theContext != null);
        this.theContext = theContext;
        lockManager = new LockManager();
        versionManager = new CatalogVersionManager();
        trainingManager = new TrainingManager();
        evaluationManager = new EvaluationManager();
        uploadManager = new UploadManager();
        cleanupManager = new CleanupManager();
        ikfView = new ISTIkfView();
        sessionIDHash = new Hashtable();
        initedWithIKFInfo = false;

        // Cached so that text built for clients uses the platform line ending without repeated
        // property lookups.
        lineSeparator = System.getProperty("line.separator");

        // Must come before any call to log(...), because log formats its text through
        // serverBundle.
        try {
            serverBundle =
                ResourceBundle.getBundle(
                    "com.ibm.ikf.ist.server.ISTMessages",
                    Locale.getDefault());
        } catch (MissingResourceException e) {
            // The literal message is built by hand because no bundle is available to format it.
            String message;
            StringBuffer sb = new StringBuffer();
            sb.append("IKF9534No server default resource bundle found. Should be com.ibm.ikf.ist.server.ISTMessages_");
            sb.append(Locale.getDefault().toString());
            message = sb.toString();
            logString(message);
            throw new javax.servlet.UnavailableException(message);
        }

        // Now that serverBundle has been initialised we can do
        // this to set up the
        // client defaults
        String defaultLang = getInitParameter(DEFAULT_LANG);
        String country = getInitParameter(DEFAULT_COUNTRY);
        Locale defaultLocale;
        // A country without a language is ignored; in that case the JVM default locale is used.
        if (defaultLang == null) {
            // if no default settings, then use the one that was
            // in effect
            // when the server hosting this servlet was started -
            // this is
            // what serverBundle has picked up
            defaultLocale = Locale.getDefault();
        } else {
            // Language-only locales need an empty country, for example language "de" with no
            // country gives Locale("de", "").
            if (country == null)
                country = new String();
            defaultLocale = new Locale(defaultLang, country);
        }
        try {
            // The chosen default locale is passed explicitly to the
            // LocaleManager.
            defaultClientBundle =
                new LocaleManager(
                    "com.ibm.ikf.ist.server.ISTMessages",
                    defaultLocale,
                    this)
                    .getBundle();
        } catch (MissingResourceException e) {
            log(9531, "9531", defaultLocale, null);
            // This always throws, so a bad language setting stops construction after the message
            // has been logged.
            handleInvalidInitParam(
                9531,
                "9531",
                DEFAULT_LANG,
                defaultLocale);
        }

        String sessionTimeoutString= getInitParameter(SESSION_TIMEOUT);
        if (sessionTimeoutString!= null) {
            try {
                sessionTimeout=Integer.parseInt(sessionTimeoutString);
            }
            catch (NumberFormatException e) {
                handleInvalidInitParam(
                    9529,
                    "9529",
                    SESSION_TIMEOUT,
                    sessionTimeoutString);
            }
        } else {
            // A missing timeout is fatal; there is no default value.
            handleMissingInitParam(SESSION_TIMEOUT);
        }

        // May be null; isEIPAuthCheckRequired relies on that null.
        userAuthentificationMethod =
            getInitParameter(AUTH_METHOD);
        eipDbName=getInitParameter(EIP_DATABASE_NAME);
        if (eipDbName==null) handleMissingInitParam(EIP_DATABASE_NAME);

        String maxFilesizeString = getInitParameter(MAX_FILESIZE);
        maxUploadFileSize = MAX_FILESIZE_DEFAULT;
        // An empty value is treated like an absent one and keeps the default.
        if (maxFilesizeString!=null && maxFilesizeString.length()>0) {
            try {
                maxUploadFileSize=
                    Integer.parseInt(maxFilesizeString);
            }
            catch (NumberFormatException e) {
                handleInvalidInitParam(
                    9529,
                    "9529",
                    MAX_FILESIZE,
                    maxFilesizeString);
            }
        }
    }

    /**
     * Later calls do nothing, even with a different library; use updateCatalogList to refresh
     * instead.
     */
    synchronized void init(DKIKFLibrary library) {
        if (!initedWithIKFInfo) {
            versionManager.initCatalogList(library);
            ikfView.updateView(library);
            initedWithIKFInfo = true;
        }
    }

    /**
     * Returns the name of the EIP database.
     */
    String getEipDatabaseName() {
        return eipDbName;
    }

    /** Returns default server bundle */
    ResourceBundle getServerBundle() {
        return serverBundle;
    }

    /**
     * Returns the locale on which the client Locale manager was initialised.
     */
    Locale getClientDefaultLocale() {
        // Reports the locale the bundle actually resolved to, which can be less specific than the
        // one requested.
        return defaultClientBundle.getLocale();
    }

    /** Returns the default client bundle. */
    ResourceBundle getClientDefaultBundle() {
        return defaultClientBundle;
    }

    int getSessionTimeOut(){
        return sessionTimeout;
    }

    boolean isEIPAuthCheckRequired(){
        // True only when no authentication method parameter was given.
        return userAuthentificationMethod==null;
    }

    String getEIPServerName(){
        return eipDbName;
    }

    File getFileSaveDir() {
        // Reads the per-application temporary directory that the servlet container publishes under
        // this standard attribute.
        return (File)theContext.getAttribute("javax.servlet.context.tempdir");
    }

    int getMaxUploadFileSize() {
        return maxUploadFileSize;
    }

    String getLineSeparator(){
        return lineSeparator;
    }

    /**
     * The view records the name first, then the version manager starts tracking the new catalog.
     */
    void createCatalog(DKIKFCatalog catalog) throws DKIKFNoSuchCatalogException {
        ikfView.createCatalog(catalog);
        versionManager.createCatalog(catalog.getName());
    }

    /**
     * Passes the rename to every manager except the cleanup manager, so locks, versions, uploads,
     * cached taxonomy, training and evaluation state all follow the new name.
     */
    void renameCatalog(String oldName, String newName){
        lockManager.renameCatalog(oldName, newName);
        versionManager.renameCatalog(oldName, newName);
        uploadManager.renameCatalog(oldName, newName);
        ikfView.renameCatalog(oldName, newName);
        trainingManager.renameCatalog(oldName, newName);
        evaluationManager.renameCatalog(oldName, newName);
    }

    /**
     * Drops the catalog from the same six managers that renameCatalog updates.
     */
    void removeCatalog(String catalogName){
        lockManager.removeCatalog(catalogName);
        versionManager.removeCatalog(catalogName);
        uploadManager.removeCatalog(catalogName);
        ikfView.removeCatalog(catalogName);
        trainingManager.removeCatalog(catalogName);
        evaluationManager.removeCatalog(catalogName);
    }

    /**
     * Drops the cached taxonomy so the next getTaxonomy fetches it again, then bumps the catalog
     * version so clients can see the change.
     */
    void createCategory(String catalogName, DKIKFCatalog catalog) {
        ikfView.updateTaxonomy(catalogName, catalog);
        versionManager.updateCatalogVersion(catalogName);
    }

    /**
     * Besides invalidating the taxonomy and bumping the version, pending uploads keyed by the old
     * category path and name are moved to the new name.
     */
    void renameCategory(String catalogName, DKIKFCatalog catalog, String oldPath, String oldName, String newName) {
        ikfView.updateTaxonomy(catalogName, catalog);
        uploadManager.renameCategory(catalogName, oldPath, oldName, newName);
        versionManager.updateCatalogVersion(catalogName);
    }

    void removeCategory(String catalogName, DKIKFCatalog catalog, String categoryName) {
        ikfView.updateTaxonomy(catalogName, catalog);
        uploadManager.removeCategory(catalogName, categoryName);
        versionManager.updateCatalogVersion(catalogName);
    }

    /**
     * An IkfIstNoSuchCatalogException means the view never knew the name, and it passes straight
     * through. A DKIKFNoSuchCatalogException from the library means the view is stale, so the list
     * is reloaded before the exception is rethrown.
     */
    DKIKFCatalog getCatalog(String catalogName, ISTSession session)
        throws DKIKFNoSuchCatalogException, IkfIstNoSuchCatalogException {
        try {
            return ikfView.getCatalog(catalogName, session);
        } catch (DKIKFNoSuchCatalogException e) {
            // The catalog we're looking for no longer exists so the
            // catalog list needs
            // to be updated. This would occur if the catalog has been
            // deleted since
            // the last time the catalog list was updated
            updateCatalogList(session.getLibrary());
            // Rethrown so the caller still learns that the request failed, even though the list
            // has been refreshed.
            throw e;
        }
    }

    DKIKFTaxonomy getTaxonomy(String catalogName, ISTSession session)
        throws DKIKFNoSuchCatalogException, IkfIstNoSuchCatalogException {
        try {
            return ikfView.getTaxonomy(catalogName, session);
        } catch (DKIKFNoSuchCatalogException e) {
            // The catalog we're looking for no longer exists so the
            // catalog list needs
            // to be updated. This would occur if the catalog has been
            // deleted since
            // the last time the catalog list was updated
            updateCatalogList(session.getLibrary());
            throw e;
        }
    }

    boolean catalogExists(String catalogName) {
        return ikfView.catalogExists(catalogName);
    }

    void updateCatalogList(DKIKFLibrary library) {
        versionManager.updateCatalogList(library);
        ikfView.updateView(library);
    }

    int getCatalogVersion(String catalogName) {
        return versionManager.getCatalogVersion(catalogName);
    }

    int getCatalogListVersion() {
        return versionManager.getCatalogListVersion();
    }

    /**
     * Builds a sorted snapshot of catalog names with lock details. Catalogs that nobody has locked
     * keep the CatalogInfo defaults.
     */
    CatalogInfo[] getCatalogInfo(ISTSession session) {
        String[] catalogNames = versionManager.getCatalogNames();
        String userName = session.getUserName();
        // Uses the session's client locale, so the order follows that language's collation rules
        // rather than raw string order.
        Collator defaultCollator = Collator.getInstance(session.getClientBundleLocale());
        // TERTIARY strength also separates case and accent variants, so names such as "abc" and
        // "Abc" are not ranked as equal.
        defaultCollator.setStrength(Collator.TERTIARY);
        Arrays.sort(catalogNames, defaultCollator);
        CatalogInfo[] catalogInfo = new CatalogInfo[catalogNames.length];
        for (int i = 0; i < catalogNames.length; i++) {
            catalogInfo[i] = new CatalogInfo(catalogNames[i]);
            String locker = getCatalogLocker(catalogNames[i]);
            // For a locked catalog, records whether the requesting user holds the lock, together
            // with the locker's name.
            if (locker != null)
                catalogInfo[i].setLocked(
                        isCatalogLocker(catalogNames[i], userName),
                        locker);
        }
        return catalogInfo;
    }

    boolean requestCatalogLock(String catalogName, String userName) {
        return lockManager.requestCatalogLock(catalogName, userName);
    }

    void releaseCatalogLock(String catalogName, String userName) {
        lockManager.releaseCatalogLock(catalogName, userName);
    }

    String getCatalogLocker(String catalogName) {
        return lockManager.getCatalogLocker(catalogName);
    }

    boolean isCatalogLocker(String catalogName, String userName) {
        return lockManager.isCatalogLocker(catalogName, userName);
    }

    String[] getCatalogsLockedByUser(String userName) {
        return lockManager.getCatalogsLockedByUser(userName);
    }

    boolean hasCatalogsLocked(String userName) {
        return lockManager.hasCatalogsLocked(userName);
    }

    boolean isTrainingRunning(String catalogName)
        throws DKIKFNoSuchCatalogException {
        return trainingManager.isTrainingRunning(catalogName);
    }

    boolean hasTrainingFailed(String catalogName) {
        return trainingManager.hasTrainingFailed(catalogName);
    }

    MessageHolder getTrainingFailure(String catalogName) {
        return trainingManager.getTrainingFailure(catalogName);
    }

    void startTraining(String catalogName, DKIKFCatalog catalog)
        throws DKIKFNoSuchCatalogException {
        trainingManager.startTraining(catalogName, catalog);
    }

    void stopTraining(String catalogName)
        throws DKIKFNoSuchCatalogException {
        trainingManager.stopTraining(catalogName);
    }

    boolean isTrainingSetEvaluationRunning(String catalogName)
        throws DKIKFNoSuchCatalogException {
        return evaluationManager.isTrainingSetEvaluationRunning(catalogName);
    }

    void startTrainingSetEvaluation(
        String catalogName, DKIKFCatalog catalog,
        int numResults, float minimumConfidence, int numMatchingDocuments)
        throws DKIKFNoSuchCatalogException {
        // The evaluation manager takes numMatchingDocuments before minimumConfidence, which is a
        // different order from this method's parameters.
        evaluationManager.startTrainingSetEvaluation(
            catalogName, catalog, numResults,
            numMatchingDocuments, minimumConfidence);
    }

    void stopTrainingSetEvaluation(String catalogName)
        throws DKIKFNoSuchCatalogException {
        evaluationManager.stopTrainingSetEvaluation(catalogName);
    }

    boolean hasTrainingSetEvaluationFailed(String catalogName) {
        return evaluationManager.hasTrainingSetEvaluationFailed(catalogName);
    }

    MessageHolder getTrainingSetEvaluationFailure(String catalogName) {
        return evaluationManager.getTrainingSetEvaluationFailure(catalogName);
    }

    Upload getUpload(String catalogName, String catalogPath, Date timestamp) {
        return uploadManager.getUpload(catalogName, catalogPath, timestamp);
    }

    Upload findUpload(UploadMapKey uploadKey, Date timestamp){
        return uploadManager.findUpload(uploadKey,timestamp);
    }

    String generateStatusMessage(ResourceBundle clientBundle, String catalogName, String treePath){
        return uploadManager.generateStatusMessage(clientBundle,catalogName,treePath);
    }

    void removeUploads(String userName, String sessionId) {
        uploadManager.removeUploads(userName, sessionId);
    }

    void cancelUpload(
        ISTSession session, String sessionId, String catalogName,
        Date timestamp) {
        uploadManager.cancelUpload(session, sessionId, catalogName, timestamp);
    }

    /**
     * Maps an HttpSession id to its ISTSession. An existing entry for the same id is replaced.
     */
    void setISTSessionForID(String id, ISTSession session){
        sessionIDHash.put(id,session);
    }

    /**
     * Returns null for unknown ids and for sessions whose HttpSession has been invalidated.
     */
    ISTSession getISTSessionForID(String id){
        ISTSession session = (ISTSession) sessionIDHash.get(id);
        if (session==null) return null;
        // See if HttpSession is still valid: isNew() throws an
        // IllegalStateException on an invalidated session.
        try {
            session.getHttpSession().isNew(); // only to test
        }
        catch (IllegalStateException e) {
            // Removes the stale entry so the map does not keep invalidated sessions.
            removeISTSessionForID(id);
            return null;
        }
        return session;
    }

    private void removeISTSessionForID(String id){
        sessionIDHash.remove(id);
    }

    void removeISTSession(ISTSession session){
        // The key is the HttpSession id, which matches the id that setISTSessionForID was called
        // with.
        removeISTSessionForID(session.getHttpSession().getId());
    }

    void cleanup(DKIKFLibrary library){
        cleanupManager.cleanup(library);
    }

    /**
     * Uses message 9525 with the parameter name as its only argument.
     */
    void handleMissingInitParam(String paramName)
        throws javax.servlet.UnavailableException {
        handleInitParamError(
            9525,
            "9525",
            new String[] { paramName });
    }

    void handleInvalidInitParam(
        int messageNum,
        String key,
        String paramName,
        Object paramValue)
        throws javax.servlet.UnavailableException {
        handleInitParamError(
            messageNum,
            key,
            new Object[] { paramName, paramValue });
    }

    /**
     * Logs first, then throws, so the formatted text appears both in the servlet log and in the
     * exception.
     */
    void handleInitParamError(int messageNum, String key, Object[] args)
        throws javax.servlet.UnavailableException {
        String message = log(messageNum, key, args, null);
        throw new javax.servlet.UnavailableException(message);
    }

    /**
     * Formats with no arguments; quoting in the pattern is still applied, so doubled single quotes
     * collapse to one.
     */
    String getString(ResourceBundle bundle, String key) throws MissingResourceException {
        return MessageFormat.format(bundle.getString(key), null);
    }

    String getString(ResourceBundle bundle, String key, String[] args)
        throws MissingResourceException {
        return MessageFormat.format(bundle.getString(key), args);
    }

    void logString(String message) {
        theContext.log(message);
    }

    void logString(String message, Throwable throwable) {
        theContext.log(message, throwable);
    }

    String log(int messageNum, String key) {
        return log(messageNum, key, new Object[] {}, null);
    }

    String log(int messageNum, String key, Throwable throwable) {
        return log(messageNum, key, new Object[] {}, throwable);
    }

    /**
     * Wraps one parameter as a single-element array, so it fills the {0} placeholder.
     */
    String log(int messageNum, String key, Object param, Throwable throwable) {
        return log(messageNum, key, new Object[] {param }, throwable);
    }

    /**
     * Output has the form "IKF" + number + ": " + text, for example "IKF9525: ...". The bundle
     * text is formatted once, and "{0}"-style placeholders are filled from params.
     */
    String log(int messageNum, String key, Object[] params, Throwable throwable) {
        // For example, message 9525 with key "9525" and argument "X" gives "IKF9525: " followed by
        // the bundle text with {0} replaced by X.
        StringBuffer buffer = new StringBuffer("IKF");
        buffer.append(messageNum);
        buffer.append(": ");
        try {
            buffer.append(
                MessageFormat.format(
                    getServerBundle().getString(key),
                    params));
        } catch (MissingResourceException mre) {
            // A missing key still yields a logged line that names the key, so a logging call never
            // fails for that reason.
            buffer.append("No key found for following message in resource bundle :");
            buffer.append(key);
        }
        if (throwable != null) {
            theContext.log(buffer.toString(), throwable);
        } else {
            theContext.log(buffer.toString());
        }
        return buffer.toString();
    }

    String getRealPath(String path) {
        return theContext.getRealPath(path);
    }

    /**
     * A servlet context attribute with the same name overrides the deployment init parameter; its
     * toString() value is used.
     */
    String getInitParameter(String name){
        Object obj=theContext.getAttribute(name);
        if (obj != null) {
            return obj.toString();
        } else {
            return theContext.getInitParameter(name);
        }
    }

}
