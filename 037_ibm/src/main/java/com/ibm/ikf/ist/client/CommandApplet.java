/*
 * An applet that serves a web page as the gateway to a command servlet: it hands out pooled
 * command objects, sends them over HTTP to a servlet address derived from the page's own URL, and
 * returns the command the servlet sends back. init must run first, because it sets that address,
 * loads the base message bundle, and runs a locale command that reports the client's locale and
 * returns pre-fetched message texts, then reloads the bundle for that locale. After each executed
 * library command it records the current catalog position and a shortened path for display.
 * Messages are looked up first in the pre-fetched texts, then in the bundle. Some getters store a
 * page URL that start later opens in a named frame.
 */
package com.ibm.ikf.ist.client;

import com.ibm.ikf.ist.command.ChangeCatalogInfoCommand;
import com.ibm.ikf.ist.command.ChangeCategoryInfoCommand;
import com.ibm.ikf.ist.command.CheckTrainingDocumentNameCommand;
import com.ibm.ikf.ist.command.Command;
import com.ibm.ikf.ist.command.CommandPool;
import com.ibm.ikf.ist.command.CreateCatalogCommand;
import com.ibm.ikf.ist.command.CreateCategoryCommand;
import com.ibm.ikf.ist.command.DeleteCatalogCommand;
import com.ibm.ikf.ist.command.DeleteCategoryCommand;
import com.ibm.ikf.ist.command.GetAccTaxonomyTreeCommand;
import com.ibm.ikf.ist.command.GetCatalogEvaluationInfoCommand;
import com.ibm.ikf.ist.command.GetCatalogInfoCommand;
import com.ibm.ikf.ist.command.GetCategoryEvaluationInfoCommand;
import com.ibm.ikf.ist.command.GetCategoryInfoCommand;
import com.ibm.ikf.ist.command.GetClientLocaleCommand;
import com.ibm.ikf.ist.command.GetEvaluationStatusCommand;
import com.ibm.ikf.ist.command.GetTrainingDocumentInfoCommand;
import com.ibm.ikf.ist.command.GetTrainingInfoCommand;
import com.ibm.ikf.ist.command.LibraryCommand;
import com.ibm.ikf.ist.command.ListCatalogNamesCommand;
import com.ibm.ikf.ist.command.LockCatalogCommand;
import com.ibm.ikf.ist.command.SelectHtmlNodeCommand;
import com.ibm.ikf.ist.command.UnlockCatalogCommand;

import java.applet.Applet;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class CommandApplet extends Applet {
    //---- Fields
    CommandPool pool = null;
    /**
     * Set by init to the document base cut after its last "IST" with "/commands" appended; every
     * send in checkPrecondition and executeCommand posts to it.
     */
    String servletLocation = null;
    /**
     * Holds the base bundle after init's first step and is replaced by the locale-specific bundle
     * only when the locale command succeeded.
     */
    ResourceBundle clientBundle = null;

    /** List of messages that need to be embedded in the jsp
     */
    final String[] clientMessageKeys = new String[] {"9851",
						     "9861",
						     "9862",
						     "AbortTrainConf",
						     "NoDocSpecForCopy",
						     "NoDocSpecForDel",
						     "StopEvalConf",
						     "TrainDocDelConf"
    };

    /** List of strings which are bundled in the command and should be dumped with the jsp for
     *  optimised display.
     */
    String[] clientMessages = new String[clientMessageKeys.length];

    /** Locale of client. Retrieved from the <code>GetClientLocaleCommand</code> which is
     *  issued by the init method. This locale is used to extract the strings which need to
     *  be embedded in the jsp, to reduce a further round trip for the locale.
     *  And used by the rest of the application to create the appropriate bundle.
     */
    Locale clientLocale = null;

    /**
     * Becomes false when the base bundle is missing, when the locale command reports failure, or
     * when the locale bundle cannot be loaded.
     */
    boolean initSuccess = false;

    public void init() {
        // The applet's document base string is what the servlet address is derived from.
        init(getDocumentBase().toString());
    }

    void init(String docbase) {
        pool = new CommandPool();

        int pos = docbase.lastIndexOf("IST") + "IST".length();

        String url_str = docbase.substring(0, pos) + "/commands";
        servletLocation = url_str;

        // Get the default ResourceBundle.
        // Never to be used directly (instead use the instance-variable clientBundle).
        try {
            // Loaded with the default locale, so messages are available even before the client
            // locale is known.
            clientBundle = ResourceBundle.getBundle("com.ibm.ikf.ist.client.ISTMessages");
        }
        catch (MissingResourceException mre) {
            // Without the base bundle the applet cannot work; report the failure
            // and skip the locale lookup.
            initSuccess = false;
            System.out.println("Couldn't get base bundle");
            mre.printStackTrace();
            return;
        }

        // get the client's locale
        GetClientLocaleCommand com = getClientLocaleCommand();
        // The keys are sent with the command so the server can return their texts, in the same
        // order, in the client's locale.
        com.setMessageKeys(clientMessageKeys);
        // The command is replaced by the object the servlet sends back, so locale, success flag
        // and messages must be read from the returned instance.
        com = (GetClientLocaleCommand)executeCommand(com);
        clientLocale = com.getLocale();
        initSuccess = com.isSuccess();

        // These messages are matched to clientMessageKeys by index, so both arrays must stay in
        // the same order for getString to find the right text.
        // A failed request brings no messages; the empty slots then fall through to the bundle.
        if (com.getMessages() != null) clientMessages = com.getMessages();

        // Get the corresponding bundle based on this locale.
        // Initialiation of this is a requirement for the command applet for subsequent getBundle calls.
        try {
            if(initSuccess == true) {
                // Reloading for the client locale is done only on success, since clientLocale
                // comes from the same reply and a failed reply may not carry a usable locale.
                clientBundle = ResourceBundle.getBundle("com.ibm.ikf.ist.client.ISTMessages", clientLocale);
            }
	    else {
		System.out.println("No init success");
	    }
        } catch(MissingResourceException mre) {
            initSuccess = false;
            System.out.println("Couldn't get bundle" + clientLocale.toString());
            mre.printStackTrace();
        }
    }


    public void start() {
        try {
            // url is set only by the getters that take a page address; once set, it stays, so
            // every later start opens the same page in the "notebook" frame again. A malformed URL
            // is silently ignored.
            if (url != null)
                getAppletContext().showDocument(new URL(url), FRAME);
        } catch (MalformedURLException e) {}
    }

    public void destroy() {
        // After this, getCommand returns null for every name.
        pool = null;
    }

    //---- Library-wide commands ----

    public GetClientLocaleCommand getClientLocaleCommand() {
        // Commands are looked up in the pool by their fully qualified class name; each getter
        // below casts the pooled object to the matching type.
        return (GetClientLocaleCommand) getCommand(CLIENT_LOC_COM);
    }

    //---- Catalog commands ----

    public CreateCatalogCommand getCreateCatalogCommand() {
	return (CreateCatalogCommand) getCommand(CREATE_CATALOG_COM);
    }

    public DeleteCatalogCommand getDeleteCatalogCommand() {
	return (DeleteCatalogCommand) getCommand(DELETE_CATALOG_COM);
    }

    public GetCatalogInfoCommand getCatalogInfoCommand() {
	return (GetCatalogInfoCommand) getCommand(CATALOG_INFO_COM);
    }

    public GetCatalogInfoCommand getCatalogInfoCommand(String url) {
	// The page address is stored only for start to show; it does not affect the returned command.
	newHtmlPage(url);
	return (GetCatalogInfoCommand) getCommand(CATALOG_INFO_COM);
    }

    public ChangeCatalogInfoCommand getChangeCatalogInfoCommand() {
	return (ChangeCatalogInfoCommand) getCommand(CHANGE_CATALOG_INFO_COM);
    }

    public ChangeCatalogInfoCommand getChangeCatalogInfoCommand(String url) {
	newHtmlPage(url);
	return (ChangeCatalogInfoCommand) getCommand(CHANGE_CATALOG_INFO_COM);
    }

    public LockCatalogCommand getLockCatalogCommand() {
	return (LockCatalogCommand) getCommand(LOCK_CATALOG_COM);
    }

    public UnlockCatalogCommand getUnlockCatalogCommand() {
	return (UnlockCatalogCommand) getCommand(UNLOCK_CATALOG_COM);
    }

    public ListCatalogNamesCommand getListCatalogNamesCommand() {
	return (ListCatalogNamesCommand) getCommand(LIST_CATALOGS_COM);
    }

    public GetCatalogEvaluationInfoCommand getCatalogEvaluationInfoCommand() {
        return (GetCatalogEvaluationInfoCommand) getCommand(CATALOG_EVAL_INFO_COM);
    }

    public GetCatalogEvaluationInfoCommand getCatalogEvaluationInfoCommand(String url) {
	// Assigns url directly, with the same effect as newHtmlPage.
	this.url = url;
        return (GetCatalogEvaluationInfoCommand) getCommand(CATALOG_EVAL_INFO_COM);
    }

    // Category commands

    public CreateCategoryCommand getCreateCategoryCommand() {
	return (CreateCategoryCommand) getCommand(CREATE_CATEGORY_COM);
    }

    public DeleteCategoryCommand getDeleteCategoryCommand() {
	return (DeleteCategoryCommand) getCommand(DELETE_CATEGORY_COM);
    }

    public GetCategoryInfoCommand getCategoryInfoCommand() {
	return (GetCategoryInfoCommand) getCommand(CATEGORY_INFO_COM);
    }

    public GetCategoryInfoCommand getCategoryInfoCommand(String url) {
	newHtmlPage(url);
	return (GetCategoryInfoCommand) getCommand(CATEGORY_INFO_COM);
    }

    public GetCategoryEvaluationInfoCommand getCategoryEvaluationInfoCommand() {
        return (GetCategoryEvaluationInfoCommand) getCommand(CATEGORY_EVAL_INFO_COM);
    }

    public GetCategoryEvaluationInfoCommand getCategoryEvaluationInfoCommand(String url) {
	this.url = url;
        return (GetCategoryEvaluationInfoCommand) getCommand(CATEGORY_EVAL_INFO_COM);
    }

    public ChangeCategoryInfoCommand getChangeCategoryInfoCommand() {
        return (ChangeCategoryInfoCommand) getCommand(CHANGE_CATEGORY_INFO_COM);
    }

    public ChangeCategoryInfoCommand getChangeCategoryInfoCommand(String url) {
	newHtmlPage(url);
        return (ChangeCategoryInfoCommand) getCommand(CHANGE_CATEGORY_INFO_COM);
    }

    public CheckTrainingDocumentNameCommand getCheckTrainingDocumentNameCommand() {
        return (CheckTrainingDocumentNameCommand) getCommand(CHECK_TRAINING_DOC_NAME_COM);
    }

    public GetTrainingInfoCommand getTrainingInfoCommand() {
        return (GetTrainingInfoCommand) getCommand(GET_TRAINING_INFO_COM);
    }

    public GetTrainingInfoCommand getTrainingInfoCommand(String url) {
        this.url = url;
        return (GetTrainingInfoCommand) getCommand(GET_TRAINING_INFO_COM);
    }

    public GetEvaluationStatusCommand getEvaluationStatusCommand() {
        return (GetEvaluationStatusCommand) getCommand(GET_EVALUATION_STATUS_COM);
    }

    public GetEvaluationStatusCommand getEvaluationStatusCommand(String url) {
        this.url = url;
        return (GetEvaluationStatusCommand) getCommand(GET_EVALUATION_STATUS_COM);
    }

    public GetTrainingDocumentInfoCommand getTrainingDocumentInfoCommand() {
        return (GetTrainingDocumentInfoCommand) getCommand(GET_TRAINING_DOC_INFO_COM);
    }

    public GetTrainingDocumentInfoCommand getTrainingDocumentInfoCommand(String url) {
        this.url = url;
        return (GetTrainingDocumentInfoCommand) getCommand(GET_TRAINING_DOC_INFO_COM);
    }

    public SelectHtmlNodeCommand getSelectHtmlNodeCommand() {
	return (SelectHtmlNodeCommand) getCommand(SELECT_HTML_NODE_COM);
    }

    public GetAccTaxonomyTreeCommand getAccTaxonomyTreeCommand() {
	return (GetAccTaxonomyTreeCommand) getCommand(GET_ACC_TAXTREE_COM);
    }

    /**
     * The stored address is read only by start.
     */
    void newHtmlPage(String url) {
	this.url = url;
    }

    public String getName() {
	// Returns the last element of the working category path, or the catalog name when there is no
	// category path.
	return currentPoint;
    }

    public String getPath() {
	return currentPath;
    }

    /**
     * A null path resets the position to the catalog itself with an empty path; otherwise the
     * current point is the deepest category and the path lists its ancestors, shortened by level.
     */
    void updatePath(String catalogName, String[] catalogPath, int level) {
	if (catalogPath == null) {
            // reset
	    currentPoint = catalogName;
	    currentPath = "";
	    return;
	}

	currentPoint = catalogPath[catalogPath.length - 1];
	currentPath = constructPath(catalogName, catalogPath, CATEGORY_SEPARATOR, level);
    }

    /**
     * Builds the catalog name followed by at most level ancestors of the last path element, each
     * preceded by the separator, and always ends with a separator. The last element itself is left
     * out. Example: "Cat", path [a, b, c, d], level 2 gives last 3 and start 1, so "Cat/.../b/c/".
     * With path [a, b] start is -1, is raised to 0, and the result is "Cat/a/". A null path yields
     * "".
     */
    public static String constructPath(String catalogName, String[] catalogPath, char separator, int level) {

	if (catalogPath == null) {
	    return "";
	}

	StringBuffer sb = new StringBuffer();
	sb.append(catalogName);
	int last = catalogPath.length - 1;
	int start = last - level;

	// The "..." marker is added only when at least one leading ancestor is hidden; start of
	// exactly 0 means nothing is hidden.
	if (start > 0) {
	    sb.append(separator);
	    sb.append("...");
	}
	else {
	    start = 0;
        }

	for (int i = start; i < last; i++) {
	    sb.append(separator);
	    sb.append(catalogPath[i]);
	}

	sb.append(separator);

	return sb.toString();
    }

    /**
     * Returns null when the pool has been cleared by destroy.
     */
    public Command getCommand(String commandName)
    {
	Command c = null;

	if (pool != null) {
	    c = pool.getCommand(commandName);
	}

	return c;
    }

    /**
     * A null command, or one whose precondition was already checked, is returned as is without
     * contacting the servlet.
     */
    public Command checkPrecondition(Command c)
    {
        return checkPrecondition(c, null, null);
    }

    Command checkPrecondition(Command c, String[] htmlPages, String[] htmlPageNodeNames)
    {
	if ((c != null) && !c.isPreconditionChecked()) {

            try {
                // The servlet's reply replaces c, so callers must use the returned command rather
                // than the one they passed in.
                c = (Command) SendObjectOverHTTP.sendObject(c,
                                                            servletLocation,
                                                            htmlPages,
                                                            htmlPageNodeNames);
            }
            catch (Exception e) {
                // Message 9851 is one of the pre-fetched keys, so it is normally found without the
                // bundle; the fixed English text covers the case where neither source has it.
                String genErr = getString("9851");
                if (genErr == null) {
                    genErr = "The action could not be performed due to an " +
                             "internal error. Please contact the administrator.";
                }

                c.message = "IKF9851: " + genErr;
                // c is still the command that was sent, because the assignment from sendObject did
                // not complete.
                c.preconditionIsMet = false;
            }
        }
	return c;
    }

    public Command executeCommand(Command c)
    {
        return executeCommand(c, null, null);
    }

    /**
     * Unlike checkPrecondition, this always sends the command, whether or not its precondition was
     * checked.
     */
    Command executeCommand(Command c, String[] htmlPages, String[] htmlPageNodeNames)
    {
	try {
            c = (Command) SendObjectOverHTTP.sendObject(c,
                                                        servletLocation,
                                                        htmlPages,
                                                        htmlPageNodeNames);

	    if (c instanceof LibraryCommand) {
		LibraryCommand tmp = (LibraryCommand) c;
		// Every library command updates the displayed position; level 2 shows at most two
		// ancestors before the current point.
		updatePath(tmp.getWorkingCatalogInfo(), tmp.getWorkingCategoryInfo(), 2);
	    }
	} catch (Exception e) {
            e.printStackTrace();

            String genErr = getString("9851");
            if (genErr == null) {
                genErr = "The action could not be performed due to an " +
                    "internal error. Please contact the administrator.";
            }

	    // c here is the command that was sent, since the failed call never replaced it; its error
	    // text and failure flag are what the caller sees.
	    c.message = "IKF9851: " + genErr;
	    c.execSuccess = false;
	}

	return c;
    }

    public void returnCommand(Command c)
    {
	// Gives the command back to the pool so a later getCommand can reuse it.
	pool.returnCommand(c);
    }


    public String getString(String key) {
        // First see if the key is present in the list of messages that are embedded in the jsp.
        // If not, get it from the ResourceBundle; null if it is not there either.

        for(int i=0; i < clientMessages.length; i++) {
            // Both arrays share indexes, so a key's text is found at the same position; a null
            // slot means no text came from the server and the lookup falls through to the bundle.
            if(clientMessageKeys[i].equals(key) && clientMessages[i] != null) {
                Object[] args = null;
                // Formatting with no arguments still processes quoting, so "''" becomes "'", while
                // placeholders such as "{0}" stay in the text literally.
                return MessageFormat.format(clientMessages[i], args);
            }
        }

	try {
	    Object[] args = null;
	    // A key missing from the bundle yields null rather than an exception, which the 9851
	    // fallbacks rely on.
	    return MessageFormat.format(clientBundle.getString(key), args);
	} catch (MissingResourceException mre) {
	    return null;
	}
    }


    public ResourceBundle getClientBundle() {
        return clientBundle;
    }


    public String getCurrentDate() {
        Date date = new Date(System.currentTimeMillis());

        // The date is rendered in the client locale's medium style, so its form follows the locale
        // returned during init.
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, clientLocale);
        return dateFormat.format(date);
    }

    public boolean isInitSuccessful() {
        return initSuccess;
    }

    public String getUrlEncodedForm(String name) {
	// Uses the platform default character encoding; spaces become "+".
	return URLEncoder.encode(name);
    }

    public String getDocumentSeparator() {
	// Returns a fixed token; callers place it between document names.
	return "IST_DOC_SEP";
    }

    public String getUniqueID() {
	// The value is the current time in milliseconds as a decimal string, so two calls within the
	// same millisecond return the same ID.
	return Long.toString(System.currentTimeMillis());
    }

    /**
     * Used by updatePath when building the displayed category path.
     */
    final char CATEGORY_SEPARATOR = '/';

    /**
     * Name of the browser frame in which start shows the stored page.
     */
    private static final String FRAME = "notebook";
    private String url = null;
    /**
     * Shortened path shown by getPath; empty after a reset.
     */
    String currentPath = "";
    /**
     * Current catalog or category name shown by getName.
     */
    String currentPoint = "";

    private static final boolean DEBUG = false;

    /**
     * The pool keys are fully qualified class names, so each constant matches the type its getter
     * casts to.
     */
    final static String CLIENT_LOC_COM = GetClientLocaleCommand.class.getName();
    final static String CREATE_CATALOG_COM = CreateCatalogCommand.class.getName();
    final static String DELETE_CATALOG_COM = DeleteCatalogCommand.class.getName();
    final static String CATALOG_INFO_COM = GetCatalogInfoCommand.class.getName();
    final static String CHANGE_CATALOG_INFO_COM = ChangeCatalogInfoCommand.class.getName();
    final static String LOCK_CATALOG_COM = LockCatalogCommand.class.getName();
    final static String UNLOCK_CATALOG_COM = UnlockCatalogCommand.class.getName();
    final static String LIST_CATALOGS_COM = ListCatalogNamesCommand.class.getName();

    // Category commands

    final static String CREATE_CATEGORY_COM = CreateCategoryCommand.class.getName();
    final static String DELETE_CATEGORY_COM = DeleteCategoryCommand.class.getName();
    final static String CATEGORY_INFO_COM = GetCategoryInfoCommand.class.getName();
    final static String CHANGE_CATEGORY_INFO_COM = ChangeCategoryInfoCommand.class.getName();
    final static String GET_TRAINING_INFO_COM = GetTrainingInfoCommand.class.getName();
    final static String GET_TRAINING_DOC_INFO_COM = GetTrainingDocumentInfoCommand.class.getName();
    final static String CHECK_TRAINING_DOC_NAME_COM = CheckTrainingDocumentNameCommand.class.getName();

    final static String SELECT_HTML_NODE_COM = SelectHtmlNodeCommand.class.getName();
    final static String GET_ACC_TAXTREE_COM = GetAccTaxonomyTreeCommand.class.getName();

    final static String CATALOG_EVAL_INFO_COM = GetCatalogEvaluationInfoCommand.class.getName();
    final static String CATEGORY_EVAL_INFO_COM = GetCategoryEvaluationInfoCommand.class.getName();
    final static String GET_EVALUATION_STATUS_COM = GetEvaluationStatusCommand.class.getName();

    private static final String sccsid = "com/ibm/ikf/ist/client/CommandApplet.java, ikf_ist, ikf3, IkfR3Fp1-7 1.20 02/10/14 17:23:16 @(#)";
    private static final String copyright = "Licensed Materials - Property of Northwind\nNorthwind Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright Northwind 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Northwind\n";
}
