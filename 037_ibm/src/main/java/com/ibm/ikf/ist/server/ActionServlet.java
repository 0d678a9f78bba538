/*
 * Receives UI actions as HTTP requests, picks a handler by the ActionRequested parameter, and
 * answers with either a redirect or a small HTML page whose script shows an alert or confirm and
 * then moves the browser to the next page. Each handler builds a command from request parameters,
 * runs it through executeCommand with its matching implementation, and routes on isSuccess,
 * isPreconditionMet, isOutOfSync and the message. Two-step actions share state through the
 * ISTSession: LogoffPrecCheck and CopyTrainDocDoPrereq store the checked command, and
 * LogoffExecute and CopyTrainDocAcc later run that stored command, so the first step must come
 * first. Document lists arrive as index numbers that are mapped back to names through commands
 * held in the session.
 */
package com.ibm.ikf.ist.server;

import com.ibm.ikf.ist.command.AbortCategorizerTrainingCommand;
import com.ibm.ikf.ist.command.Command;
import com.ibm.ikf.ist.command.CopyTrainDocsToCategoriesCommand;
import com.ibm.ikf.ist.command.DeleteTrainingDocumentCommand;
import com.ibm.ikf.ist.command.GetAccTaxonomyTreeCommand;
import com.ibm.ikf.ist.command.GetCategoryEvaluationInfoCommand;
import com.ibm.ikf.ist.command.GetTrainingDocumentContentCommand;
import com.ibm.ikf.ist.command.LogoffCommand;
import com.ibm.ikf.ist.command.LogonCommand;
import com.ibm.ikf.ist.command.StartCategorizerTrainingCommand;
import com.ibm.ikf.ist.command.StartTrainingSetEvaluationCommand;
import com.ibm.ikf.ist.command.StopTrainingSetEvaluationCommand;
import com.ibm.ikf.ist.util.Assert;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 *
 * Servlet which is called by the UI to perform actions.
 */

public class ActionServlet extends LibraryServlet {

	private final static String sccsid =
		"com/ibm/ikf/ist/server/ActionServlet.java, ikf_ist, ikf3 1.27 02/04/30 02:31:58 @(#)";
	private final static String copyright =
		"Licensed Materials - Property of IBM"
			+ "\nIBM Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved."
			+ "\nUS Government Users Restricted Rights -"
			+ "\nUse, duplication or disclosure restricted by GSA ADP Schedule"
			+ "\nContract with IBM Corporation\n";

	// places to redirect user to upon successful completion
	private static final String REFRESH_LIST_PAGE = "RefreshListPage";
	/**
	 * Request parameter naming the page to return to after a copy; the prerequisite step saves its
	 * value in the session and it is read back when the copy finishes.
	 */
	private static final String ORIGIN_PAGE = "OriginPage";

	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		// Logs message 9521 with the servlet name once the base class has set up the shared
		// context.
		super.context.log(9521, "9521", servletName, null);
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException {
		// GET and POST are handled identically, so an action can also be triggered through a query
		// string.
		doPost(request, response);
	}

	/** post method of the servlet */
	public void doPost(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException {

		String actionRequested = request.getParameter("ActionRequested");
		// A missing action gets 400 Bad Request; a value matching none of the branches below falls
		// through without writing any response.
		if (actionRequested == null) {
			response.sendError(response.SC_BAD_REQUEST);
		} else if (actionRequested.equals("Logon")) {
			handleLogon(request, response);
		} else if (actionRequested.equals("LogoffPrecCheck")) {
			handleLogoffPrecCheck(request, response);
		} else if (actionRequested.equals("LogoffExecute")) {
			handleLogoffExecute(request, response);
		} else if (actionRequested.equals("CopyTrainDocDoPrereq")) {
			handleCopyTrainDocDoPrereq(request, response);
		} else if (actionRequested.equals("CopyTrainDocAcc")) {
			handleCopyTrainDoc(request, response);
		} else if (actionRequested.equals("DelTrainDoc")) {
			handleDelTrainDoc(request, response);
		} else if (actionRequested.equals("ViewTrainDoc")) {
			handleViewTrainDoc(request, response);
		} else if (actionRequested.equals("StartTraining")) {
			handleStartTraining(request, response);
		} else if (actionRequested.equals("StopTraining")) {
			handleStopTraining(request, response);
		} else if (actionRequested.equals("StartEvaluation")) {
			handleStartEvaluation(request, response);
		} else if (actionRequested.equals("StopEvaluation")) {
			handleStopEvaluation(request, response);
		}
	}

	/* methods to process the different action types */

	private void handleLogon(
		HttpServletRequest request,
		HttpServletResponse response)
		throws ServletException, IOException {

		LogonCommand cmd = new LogonCommand();
		cmd.setNameAndPassword(
			getParameterString(request, "userName"),
			getParameterString(request, "password"));

		LogonCommand execCmd = (LogonCommand) executeCommand(request, cmd, new LogonCommandImp());

		boolean accessible = isRequestForAccessible(request);

		String page = "/f_catalog.html";
		String fail_page = "login.html";
		// Accessible requests add acc=y to both targets, e.g. /f_catalog.html?acc=y on success and
		// login.html?acc=y on failure; only the success page gets addOffset.
		if (accessible) {
			page = page + "?acc=y";
			fail_page = fail_page + "?acc=y";
		}
		if (execCmd.isSuccess()) {
			response.sendRedirect(addOffset(page, request));
		} else {
			handleError(
				response,
				execCmd.getMessage(),
				"",
				fail_page
			);
		}
	}

	private void handleLogoffPrecCheck(
		HttpServletRequest request,
		HttpServletResponse response)
		throws ServletException, IOException {
		LogoffCommand cmd = new LogoffCommand();
		LogoffCommand execCmd =
			(LogoffCommand) executeCommand(request, cmd, new LogoffCommandImp());
		ISTSession session = getSession(request, execCmd);
		// When the precondition holds, the command is kept in the session because LogoffExecute
		// runs that same stored object rather than a new one; if no confirmation is needed, the
		// execute step is called directly within this request.
		if (execCmd.isPreconditionMet()) {
			session.setCommandLastChecked(execCmd);
			if (execCmd.needsConfirmationMsg())
				handleConfirm(
					response,
					execCmd.getMessage(),
					"LogoffExecute",
					addOffset("/tb_catalog.html", request),
					isRequestForAccessible(request));
			else
				// skip asking for confirm
				handleLogoffExecute(request, response);
		} else if (execCmd.messageKey.equals("9701")) {
			// Message key 9701 sends the whole window (top.document.) to the login page with no
			// alert, choosing the accessible variant when requested.
			if (isRequestForAccessible(request))
				handleError(response, null, "top.document.", "acclogin.html");
			else
				handleError(response, null, "top.document.", "login.html");
		} else {
			handleError(
				response,
				execCmd.getMessage(),
				"",
				addOffset("/tb_catalog.html", request));
		}
	}

	private void handleLogoffExecute(
		HttpServletRequest request,
		HttpServletResponse response)
		throws ServletException, IOException {

		// Uses the command saved by handleLogoffPrecCheck, so this action depends on that step
		// having run earlier in the same session.
		LogoffCommand cmd =
			(LogoffCommand) executeCommand(
				request,
				getSession(request).getCommandLastChecked(),
				new LogoffCommandImp());
		// On success the top window goes to the login page with no alert; on failure the message
		// is shown and /tb_catalog.html is loaded.
		if (cmd.isSuccess())
			if (isRequestForAccessible(request))
				handleError(response, null, "top.document.", "acclogin.html");
			else
				handleError(response, null, "top.document.", "login.html");
		else
			handleError(
				response,
				cmd.getMessage(),
				"",
				addOffset("/tb_catalog.html", request));
	}

	private void handleDelTrainDoc(
		HttpServletRequest request,
		HttpServletResponse response)
		throws ServletException, IOException {

		DeleteTrainingDocumentCommand cmdTrainDoc =
				new DeleteTrainingDocumentCommand();
		// Document names are resolved from the index numbers in DocumentNames (see
		// getDocumentNames); the result reloads the parent frame with the page named by
		// RefreshListPage.
		cmdTrainDoc.setDocumentNames(getDocumentNames(request));
		DeleteTrainingDocumentCommand execCmdTrainDoc =
			(DeleteTrainingDocumentCommand) executeCommand(
				request,
				cmdTrainDoc,
				new DeleteTrainingDocumentCommandImp());
		sendResponse(
			request,
			response,
			execCmdTrainDoc,
			"parent.document.",
			request.getParameter(REFRESH_LIST_PAGE));
	}

	private void handleCopyTrainDocDoPrereq(
		HttpServletRequest request,
		HttpServletResponse response)
		throws ServletException, IOException {
		String page;

		CopyTrainDocsToCategoriesCommand execCmd =
			(CopyTrainDocsToCategoriesCommand) executeCommand(
				request,
				new CopyTrainDocsToCategoriesCommand(),
				new CopyTrainDocsToCategoriesCommandImp());
		// On a failed precondition the parent frame reloads the RefreshListPage page, or
		// /welcome.html when the command reports it is out of sync.
		if (!execCmd.isPreconditionMet()) {
			page = request.getParameter(REFRESH_LIST_PAGE);
			if (execCmd.isOutOfSync()) {
				page = "/welcome.html";
			}

			handleError(
				response,
				execCmd.getMessage(),
				"parent.document.",
				addOffset(page, request));
		} else {
			// The document names, the checked command and the return page are all saved so that
			// handleCopyTrainDoc, called from the copy page, can finish the action.
			ISTSession session = getSession(request, execCmd);
			// store fields from request params into session
			session.setTrainingDocumentNames(getDocumentNames(request));
			session.setCommandLastChecked(execCmd);
			session.setOriginPageForCopy(request.getParameter(ORIGIN_PAGE));
			if (!isRequestForAccessible(request))
				response.sendRedirect("copyTrainDocs.html");
			else
				response.sendRedirect(addOffset("/catalog/category/copyTrainDocs_acc.html", request));
		}
	}

	private void handleCopyTrainDoc(
		HttpServletRequest request,
		HttpServletResponse response)
		throws ServletException, IOException {

		ISTSession session = getSession(request);
		CopyTrainDocsToCategoriesCommand cmd =
			(CopyTrainDocsToCategoriesCommand) session.getCommandLastChecked();
		// Categories arrive as integer indexes into the accessible taxonomy tree held in the
		// session; e.g. "4" becomes treeCmd.getCategoryPath(4). With no values the array is empty,
		// and so is the category list.
		String[] catInts = getParameterStrings(request, "TrainDocCategories");
		String[] categories = new String[catInts.length];
		GetAccTaxonomyTreeCommand treeCmd =
			session.getAccTaxonomyTreeCommand();
		for (int i = 0; i < categories.length; i++)
			categories[i] =
				treeCmd.getCategoryPath(Integer.parseInt(catInts[i]));
		cmd.setCategories(categories);
		CopyTrainDocsToCategoriesCommand execCmd =
			(CopyTrainDocsToCategoriesCommand) executeCommand(
				request,
				cmd,
				new CopyTrainDocsToCategoriesCommandImp());
		// Success returns to the origin page saved by the prerequisite step; failure shows the
		// message and reloads the accessible copy page.
		if (execCmd.isSuccess())
			sendResponse(
				request,
				response,
				execCmd,
				null,
				session.getOriginPageForCopy());
		else
			handleError(
				response,
				execCmd.getMessage(),
				"",
				addOffset("/catalog/category/copyTrainDocs_acc.html", request));
	}

	private void handleViewTrainDoc(
		HttpServletRequest request,
		HttpServletResponse response)
		throws ServletException, IOException {

		GetTrainingDocumentContentCommand cmd =
				new GetTrainingDocumentContentCommand();
		String[] docs = getDocumentNames(request);
		// Viewing takes exactly one document; the assertion rejects a list of any other length.
		Assert.assert_(docs.length == 1);
		cmd.setDocumentName(docs[0]);
		GetTrainingDocumentContentCommand execCmd =
			(GetTrainingDocumentContentCommand) executeCommand(
				request,
				cmd,
				new GetTrainingDocumentContentCommandImp());
		sendViewPage(execCmd, request, response);
	}

	private void handleStartTraining(
		HttpServletRequest request,
		HttpServletResponse response)
		throws ServletException, IOException {

		StartCategorizerTrainingCommand cmd =
			new StartCategorizerTrainingCommand();
		StartCategorizerTrainingCommand execCmd =
			(StartCategorizerTrainingCommand) executeCommand(
				request,
				cmd,
				new StartCategorizerTrainingCommandImp());
		// Success and ordinary errors both go to the training monitor page, which gets no offset;
		// an out-of-sync result goes to /welcome.html instead.
		sendResponseNoOffset(
			response,
			execCmd,
			null,
			"monitor?activity=training",
			addOffset("/welcome.html", request));
	}
	private void handleStopTraining(
		HttpServletRequest request,
		HttpServletResponse response)
		throws ServletException, IOException {

		AbortCategorizerTrainingCommand cmd =
			new AbortCategorizerTrainingCommand();
		AbortCategorizerTrainingCommand execCmd =
			(AbortCategorizerTrainingCommand) executeCommand(
				request,
				cmd,
				new AbortCategorizerTrainingCommandImp());
		sendResponseNoOffset(
			response,
			execCmd,
			null,
			"monitor?activity=training",
			addOffset("/welcome.html", request));
	}
	private void handleStartEvaluation(
		HttpServletRequest request,
		HttpServletResponse response)
		throws ServletException, IOException {

		StartTrainingSetEvaluationCommand cmd =
			new StartTrainingSetEvaluationCommand();
		// Both parameters are parsed directly; the comma is replaced so that a decimal comma such
		// as "0,75" parses as 0.75.
		cmd.setNumberOfIterations(
			Integer.parseInt(
				request.getParameter("EvaluationIterations")));
		cmd.setConfidenceLevel(
			Float.parseFloat(
				request.getParameter("EvaluationConfidenceLevel")
					.replace(
					',',
					'.')));
		StartTrainingSetEvaluationCommand execCmd =
			(StartTrainingSetEvaluationCommand) executeCommand(
				request,
				cmd,
				new StartTrainingSetEvaluationCommandImp());
		// Evaluation start and stop route like training, but to the evaluation monitor.
		sendResponseNoOffset(
			response,
			execCmd,
			null,
			"monitor?activity=evaluation",
			addOffset("/welcome.html", request));
	}

	private void handleStopEvaluation(
		HttpServletRequest request,
		HttpServletResponse response)
		throws ServletException, IOException {

		StopTrainingSetEvaluationCommand cmd =
			new StopTrainingSetEvaluationCommand();
		StopTrainingSetEvaluationCommand execCmd =
			(StopTrainingSetEvaluationCommand) executeCommand(
				request,
				cmd,
				new StopTrainingSetEvaluationCommandImp());
		sendResponseNoOffset(
			response,
			execCmd,
			null,
			"monitor?activity=evaluation",
			addOffset("/welcome.html", request));
	}

	/* utility methods for all actions */

	/**
	 * send a response to client. Either an error or a request to close this page and reload another.
	 * @param request the request
	 * @param response place where to send response
	 * @param cmd the command to base the response on
	 * @param pagePrefix the JavaScript object prefix for the location change, or null
	 * @param successPage the page to load upon success
	 */
	private void sendResponse(
		HttpServletRequest request,
		HttpServletResponse response,
		Command cmd,
		String pagePrefix,
		String successPage)
		throws IOException {
		// Applies addOffset to the success page and to /welcome.html, which is the page used when
		// the command is out of sync.
		sendResponseNoOffset(
			response,
			cmd,
			pagePrefix,
			addOffset(successPage, request),
			addOffset("/welcome.html", request));
	}

	private void sendResponseNoOffset(
		HttpServletResponse response,
		Command cmd,
		String pagePrefix,
		String successPage,
		String errorPageOutOfSync)
		throws IOException {
		// A plain redirect is possible only with no message and no frame prefix; otherwise a
		// script page is needed to show the alert or to retarget another frame. Out-of-sync
		// results go to errorPageOutOfSync, and everything else goes to successPage even when the
		// message reports a failure.
		if (cmd.getMessage() == null && pagePrefix == null)
			response.sendRedirect(successPage);
		else if (cmd.isOutOfSync()) {
			handleError(
				response,
				cmd.getMessage(),
				(pagePrefix == null ? "" : pagePrefix),
				errorPageOutOfSync);
		} else {
			// success is to refresh the page
			handleError(
				response,
				cmd.getMessage(),
				(pagePrefix == null ? "" : pagePrefix),
				successPage);
		}
	}

	private void handleError(
		HttpServletResponse response,
		String message,
		String pagePrefix,
		String nextPage)
		throws IOException {

		// Writes a script-only page: an optional message becomes an alert, then pagePrefix plus
		// location.href moves the chosen window, e.g. prefix "parent.document." navigates the
		// parent frame. A null message skips the alert, so the page just redirects.
		response.setContentType("text/html; charset=UTF-8");
		PrintWriter out = null;
		try {
			out = response.getWriter();
			out.println("<HTML> <head><title></title>");
			out.println(" </head> <body>");
			out.println("<script language=\"JavaScript\">");
			if (message != null) {
				String newMsg = quoteNewlines(message);
				out.println("alert('" + newMsg + "');");
			}
			// nextPage is escaped for a single-quoted JavaScript literal, since it can come from
			// request parameters such as RefreshListPage.
			out.print(pagePrefix + "location.href='");
			out.print(escapeJavaScript(nextPage));
			out.print("'; ");
			out.println("</script>");
			out.println("</body> </html> ");
		} finally {
			// The writer is flushed and closed even if writing fails part way; out stays null if
			// getWriter itself throws.
			if (out != null) {
				out.flush();
				out.close();
			}
		}
	}

	private void handleConfirm(
		HttpServletResponse response,
		String message,
		String action,
		String cancelUrl,
		boolean isAccessible)
		throws IOException {
		// Emits a hidden form posting to the relative URL action, with ActionRequested set to the
		// given action and RequestAccessible echoing the current mode, so the follow-up request
		// dispatches through doPost like the original. OK in the confirm dialog submits the form,
		// and Cancel navigates to cancelUrl.
		response.setContentType("text/html; charset=UTF-8");
		PrintWriter out = null;
		try {
			out = response.getWriter();
			out.println("<HTML> <head> <title></title>");
			out.println(" </head> <body>");
			out.print("<form method=POST name=\"confirmForm\" action=\"");
			out.print("action\">");
			out.print(
				"<input type=hidden name=\"ActionRequested\" value=");
			out.print(action);
			out.print(">");
			out.print("<input type=hidden name=\"RequestAccessible\" value=\"");
			if (isAccessible)
				out.print("yes");
			else
				out.print("no");
			out.println("\"></form>");
			out.println("<script language=\"JavaScript\">");
			String funMsg = quoteNewlines(message);
			out.println("if (confirm('" + funMsg + "')){");
			out.println("document.confirmForm.submit()}");
			out.print("else{ location.href=\"");
			out.print(escapeJavaScript(cancelUrl));
			out.println("\"}</script>");
			out.println("</body> </html> ");
		} finally {
			if (out != null) {
				out.flush();
				out.close();
			}
		}
	}

	/** escapes a value for use inside a JavaScript string literal */
	private static String escapeJavaScript(String s) {
		if (s == null)
			return null;
		StringBuffer sb = new StringBuffer(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' || c == '\'' || c == '"') {
				sb.append('\\').append(c);
			} else if (c == '\n') {
				sb.append("\\n");
			} else if (c == '\r') {
				sb.append("\\r");
			} else if (c == '<' || c == '>' || c == '&' || c < 0x20
					|| c == '\u2028' || c == '\u2029') {
				String hex = Integer.toHexString(c);
				sb.append("\\u");
				for (int j = hex.length(); j < 4; j++)
					sb.append('0');
				sb.append(hex);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/** escapes plain text for output in HTML */
	private static String escapeHtml(String s) {
		if (s == null)
			return null;
		// Replaces the five characters that have meaning in HTML text and attributes with
		// entities, so <b> becomes &lt;b&gt;; null passes through as null.
		StringBuffer sb = new StringBuffer(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&' :
					sb.append("&amp;");
					break;
				case '<' :
					sb.append("&lt;");
					break;
				case '>' :
					sb.append("&gt;");
					break;
				case '"' :
					sb.append("&quot;");
					break;
				case '\'' :
					sb.append("&#39;");
					break;
				default :
					sb.append(c);
			}
		}
		return sb.toString();
	}

	/** extract out the strings which are separated by the string "IST_DOC_SEP"
	 * @param request the request from which paramater is parsed
	 * @param name the name of the parameter
	 * @return an array of strings in the param
	 */
	private String[] retrieveValues(HttpServletRequest request, String name) {
		String toStrip = getParameterString(request, name);
		String sep = "IST_DOC_SEP";
		Vector ans = new Vector();
		// Splits on the literal IST_DOC_SEP: "3IST_DOC_SEP7" gives ["3", "7"], and a trailing
		// separator adds no empty last entry, but two adjacent separators yield an empty entry
		// between them. Text without any separator comes back as a one-element array.
		int prev = 0;
		int curr = toStrip.indexOf(sep);
		if (curr == -1) {
			String[] singleton = { toStrip };
			return singleton;
		}
		while (curr != -1) {
			ans.add(toStrip.substring(prev, curr));
			prev = curr + sep.length();
			curr = toStrip.indexOf(sep, prev);
		}
		if (prev < toStrip.length())
			ans.add(toStrip.substring(prev));
		String[] out = (String[]) ans.toArray(new String[] {
		});

		return out;
	}

	/**
	 * @param request HttpRequest passed in
	 * @return a String array containing names of documents, from param.
	 */
	private String[] getDocumentNames(HttpServletRequest request) {
		// Each entry is parsed as an integer index and turned into a name by getDocumentName, so a
		// non-numeric entry throws NumberFormatException. The EvalType parameter decides which
		// session list the indexes refer to.
		String[] docStr = retrieveValues(request, "DocumentNames");
		String[] docNames = new String[docStr.length];
		ISTSession session = getSession(request);
		String docType = request.getParameter("EvalType");
		for (int i = 0; i < docNames.length; i++) {
			docNames[i] =
				getDocumentName(session, Integer.parseInt(docStr[i]), docType);
		}
		return docNames;
	}

	private String getDocumentName(
		ISTSession session,
		int docNum,
		String docType) {
		String name;
		// Without EvalType the index refers to the training document list. With it, values 0 to 3
		// first select which evaluated list (inbound, outbound, unassigned, correct) the
		// evaluation result command reads, and then getEvaluatedDocName indexes that list.
		if (docType == null) {
			name = session.getTrainingDocumentNameCommand().getTrainingDocumentName(docNum);
		} else {
			GetCategoryEvaluationInfoCommand cmd =
				session.getCategoryEvaluationResult();
			if ("0".equals(docType))
				cmd.returnInboundDocs();
			else if ("1".equals(docType))
				cmd.returnOutboundDocs();
			else if ("2".equals(docType))
				cmd.returnUnassignedDocs();
			else if ("3".equals(docType))
				cmd.returnCorrectDocs();
			else
				Assert.assert_(false, "Unrecognized docType " + docType);
			name = cmd.getEvaluatedDocName(docNum);
		}
		return name;
	}

	/** Gets a parameter as a String */
	private String getParameterString(
		HttpServletRequest request,
		String key) {
		// Absent parameters stay null; present ones are re-decoded as UTF-8 by decodeString.
		String val = request.getParameter(key);
		if (val == null)
			return null;
		val = decodeString(val);
		return val;
	}

	/** Gets an array of parmeters as Strings */
	private String[] getParameterStrings(
		HttpServletRequest request,
		String key) {
		String[] vals = request.getParameterValues(key);
		// Returns an empty array for a missing parameter so callers can loop without a null check;
		// otherwise the entries of the returned array are replaced with their decoded forms.
		if (vals == null)
			return new String[0]; // got to make sure array is not null!
		for (int i = 0; i < vals.length; i++)
			vals[i] = decodeString(vals[i]);
		return vals;
	}

	private String decodeString(String str) {
		// string data passed in is treated as latin 1:
		// convert to bytes, then decode those bytes as UTF-8
		String res = str; // return str if conversion fails
		if (str == null)
			return null;
		try {
			char[] acceptLatinOnes = new char[str.length()];
			str.getChars(0, acceptLatinOnes.length, acceptLatinOnes, 0);

			byte[] acceptLatinOnesBytes = new byte[acceptLatinOnes.length];
			for (int i = 0; i < acceptLatinOnes.length; i++)
				acceptLatinOnesBytes[i] = (byte) acceptLatinOnes[i];

			byte[] latinToUnicode = acceptLatinOnesBytes;
			res = new java.lang.String(latinToUnicode, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 *	returns true if the request asks for the accessible version of the pages.
	 */
	private boolean isRequestForAccessible(HttpServletRequest request) {
		// Only the exact value yes selects the accessible pages; a missing value or any other
		// value means the standard pages.
		return "yes".equals(request.getParameter("RequestAccessible"));
	}

	/** send the browser a view which the user may use to see the content of
	 *	a training document. The content simply from the GetTrainingDocumentContentCommand.
	 */
	private void sendViewPage(
		GetTrainingDocumentContentCommand cmd,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException {
		// Labels come from the client's resource bundle, and every value taken from the command
		// passes through escapeHtml. Headers are set before the writer is obtained; on failure
		// only the escaped message is shown.
		ResourceBundle rb = getClientResourceBundle(getSession(request), request);
		response.setContentType("text/html; charset=UTF-8");
		preventCaching(response);
		PrintWriter out = null;

		try {
			out = response.getWriter();
			out.println("<HTML> <title>");
			out.println(escapeHtml(cmd.getDocumentName()));
			out.println("</title>");
			out.println("</head> <body>");
			if (cmd.isSuccess()) {
				out.println("<h3>");
				out.println(context.getString(rb, "DocProps"));
				out.println("</h3><B>");
				out.println(context.getString(rb, "DocName"));
				out.println("</B>  ");
				out.println(escapeHtml(cmd.getDocumentName()));
				out.println("<BR>");
				out.println("<B>");
				out.println(context.getString(rb, "DocLanguage"));
				out.println("</B>  ");
				out.println(escapeHtml(cmd.getDocumentLanguage()));
				out.println("<BR>");
				out.println("<B>");
				out.println(context.getString(rb, "DocCategories"));
				out.println("</B><BR>  ");
				String[] categories = cmd.getTrainingDocumentCategories();
				// Each category name is printed on its own line; an empty array prints nothing
				// between the labels.
				for (int i = 0; i < categories.length; i++) {
					out.print(escapeHtml(categories[i]));
					out.println("<BR>");
				}
				out.println("<B>");
				out.println(context.getString(rb, "DocContent"));
				out.println("</B> <BR>");
				out.println(escapeHtml(cmd.getDocumentContent()));
			} else {
				out.println(escapeHtml(cmd.getMessage()));
			}
			out.println("</body></html>");
		} finally {
			if (out != null) {
				out.flush();
				out.close();
			}
		}
	}

}
