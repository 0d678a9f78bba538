/*
 * Resolves which page a request should open, then hands the request to the content handler for
 * that page. service first checks the session login flag and, when security is off, the valid_user
 * cookie. It then tries a chain of sources for the page id: the pid or nst request parameter, the
 * url_pid cookie, the per-user state cookie, the user's login preferences, a welcome space, and
 * finally the first themed child of the navigation root. Along the way it copies shared pages into
 * the user's navigation, runs doAutoAccept and writes the url_pid and state cookies. It then
 * includes a digest request through DigestResponseWrapper to capture a header and forwards to the
 * content handler. init must run first, because it fills the provider fields that every request
 * reads; all other per-request state lives in local variables, cookies, one session attribute and
 * one request attribute.
 */
package com.ibm.mm.framework.rest.next.servlet;

import com.ibm.json.java.JSONObject;
import com.ibm.mashups.ListModel;
import com.ibm.mashups.MetaData;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.ac.Role;
import com.ibm.mashups.exceptions.CannotCommitException;
import com.ibm.mashups.exceptions.CannotInsertNodeException;
import com.ibm.mashups.exceptions.CannotInstantiateControllerException;
import com.ibm.mashups.exceptions.ModelException;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.model.NavigationModel;
import com.ibm.mashups.model.NavigationModelController;
import com.ibm.mashups.model.SpaceModel;
import com.ibm.mashups.model.UserModel;
import com.ibm.mashups.model.provider.ModelControllerProvider;
import com.ibm.mashups.model.provider.ModelProvider;
import com.ibm.mashups.model.provider.NavigationModelControllerProvider;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.model.provider.SpaceModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.navigation.NavigationLocator;
import com.ibm.mashups.navigation.NavigationNode;
import com.ibm.mashups.navigation.NavigationPage;
import com.ibm.mashups.navigation.SharedNavigationPage;
import com.ibm.mashups.navigation.SharedNavigationRoot;
import com.ibm.mashups.space.SpaceNode;
import com.ibm.mashups.user.Entity;
import com.ibm.mashups.user.Group;
import com.ibm.mashups.user.GroupLocator;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.model.Activator;
import com.ibm.mm.framework.rest.next.ac.utils.AcFeedType;
import com.ibm.mm.framework.rest.next.ac.utils.AccessControlService;
import com.ibm.mm.framework.rest.next.ac.utils.AccessControlServiceImpl;
import com.ibm.mm.framework.services.IConfigService;
import java.net.URLDecoder;
import java.net.URLEncoder;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/**
 * This servlet does the forwarding to the content handler servlet and handles the cookie if the last session left a page to be redirected to
 *
 */
public class ForwardServlet extends HttpServlet implements Constants {
    protected static final String COPYRIGHT                                          = "Licensed Materials - Property of IBM, " + ", "
                                                                                                     + "(C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    /**
     * 3600 * 24 * 365 = 31,536,000 seconds, a 365-day year; setStateCookie uses it as the state
     * cookie's max age.
     */
    public static final int       SECONDS_PER_YEAR                                   = 3600 * 24 * 365;
    private static final String  LOG_CLASS                                           = ForwardServlet.class.getName();
    /**
     * Every entering, exiting and detail trace in this class is gated on this level, so the
     * request parameter dump in service only runs when FINER is enabled.
     */
    private static final Level   LOG_LEVEL                                           = Level.FINER;
    private static final Logger  LOGGER                                              = Logger.getLogger(LOG_CLASS);

    /**
     * Request attribute name under which service stores the digest captured from the content
     * handler include, so the forwarded page request can read it.
     */
    public static final String DIGEST_REQUEST_KEY = "com.ibm.resolver.digest";	

    /*
     * Models
     */
    private NavigationModelProvider iNavigationModelProvider;
    /**
     * The provider fields are assigned once in init and then only read, so all concurrent requests
     * share the same provider instances.
     */
    private NavigationModelControllerProvider iNavigationModelControllerProvider;
    private UserModelProvider userModelProvider;
    private SpaceModelProvider iSpaceModelProvider;
    
    
    /**
     * Session attribute holding "true" right after a login; service treats that as a fresh login
     * and resets it to "false", so the login-time default-space logic runs once per login.
     */
    private static final String         LOGIN_FLAG                                   = "mumLogin";

    private static final long serialVersionUID = -1504280474019258297L;
    
    /**
     * Looks up the model providers by model id. A missing navigation provider, navigation
     * controller provider or space provider throws RuntimeException, which fails servlet
     * initialization. super.init runs first so the servlet config is stored before anything else.
     */
    @Override
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        boolean trace = LOGGER.isLoggable(LOG_LEVEL);
        if (trace) {
            LOGGER.entering(LOG_CLASS, "init (config)", new Object[] { config });
        }
        
        ModelProvider modelProvider = Activator.getModelProvider("com.ibm.mashups.model.navigation");
        if (modelProvider == null) {
            throw new RuntimeException("No Navigation Model implementation provided");
        }
        iNavigationModelProvider = (NavigationModelProvider)modelProvider;

        ModelControllerProvider modelControllerProvider = Activator.getModelControllerProvider("com.ibm.mashups.model.navigation");
        if (modelControllerProvider == null) {
            throw new RuntimeException("No Navigation Model Controller implementation provided");
        }
        iNavigationModelControllerProvider = (NavigationModelControllerProvider)modelControllerProvider;

        // The result is cast without a check, so this field holds whatever the activator returns
        // for the user model id.
        userModelProvider = (UserModelProvider)Activator.getModelProvider("com.ibm.mashups.model.user");

        modelProvider = Activator.getModelProvider("com.ibm.mashups.model.space");
        if (modelProvider == null) {
            throw new RuntimeException("No Space Model implementation provided");
        }
        iSpaceModelProvider = (SpaceModelProvider)modelProvider;
        
        if (trace) {
            LOGGER.exiting(LOG_CLASS, "init (config)");
        }
    }

    /**
     * Returns the request cookie named "digest.ignore.state." plus the user's login name; for
     * login "user1" that is "digest.ignore.state.user1". The loop does not stop at a match, so
     * with duplicates the last one wins. Returns null when the request has no cookies or none
     * matches.
     */
    private Cookie getStateCookie(HttpServletRequest req, User currentUser) {
        boolean trace = LOGGER.isLoggable(LOG_LEVEL);
        if (trace) {
            LOGGER.entering(LOG_CLASS, "getStateCookie(request, currentUser)", new Object[] {req, currentUser});
        }
        
        Cookie result = null;
        
        Cookie[] cookies = req.getCookies();
        
        if (cookies != null) {        
            String loginName = currentUser.getLoginName();
            String cookieName = "digest.ignore.state." + loginName;
            for (Cookie cookie : cookies) {
                if (cookieName.equals(cookie.getName())) {
                    result = cookie;
                }
            }
        }
        
        if (trace) {
            LOGGER.exiting(LOG_CLASS, "getStateCookie(request, currentUser)", result);
        }
        return result;
    }    
    
    
    /**
     * Writes the per-user state cookie with a one-year max age. A Path is set only when the
     * User-Agent header does not contain "MSIE". For example, an empty mymashups context root, a
     * generic context root of "mum" and no servlet path give the path "/mum/enabler".
     */
    private void setStateCookie(HttpServletRequest req, HttpServletResponse resp, String value, User currentUser) {
        boolean trace = LOGGER.isLoggable(LOG_LEVEL);
        if (trace) {
            LOGGER.entering(LOG_CLASS, "setStateCookie(response, cookieValue, currentUser)", new Object[] {resp, value, currentUser});
        }
        
        String userAgent = req.getHeader("User-Agent");
        boolean isIE = userAgent!=null && userAgent.indexOf("MSIE")!=-1;

        Platform platform = Platform.getInstance();
        String contextRoot = platform.getConfigService().getString("com.ibm.mashups.contextroot.mymashups");
        String servletPath = platform.getConfigService().getString("com.ibm.mashups.servletpath.home");

        // Path normalisation is needed only when a path will be set, so it is skipped entirely for
        // MSIE user agents.
        if (isIE == false) {
            // An empty mymashups context root is treated like a missing one, so it falls through
            // to the generic context root and then to "/mum".
            if (contextRoot != null && contextRoot.length() == 0)
                contextRoot = null;
            if (contextRoot == null)
                contextRoot = platform.getConfigService().getString("com.ibm.mashups.contextroot");
            if (contextRoot == null)
                contextRoot = "/mum";
            
            // Leading slashes are added so that the concatenation reads "/mum/enabler" rather than
            // "mumenabler".
            if (!contextRoot.startsWith("/"))
                contextRoot = "/" + contextRoot;
            if (servletPath == null)
                servletPath = "/enabler";
            if (!servletPath.startsWith("/"))
                servletPath = "/" + servletPath;
         }
        
        String loginName = currentUser.getLoginName();
        
        String cookieName = "digest.ignore.state." + loginName;
        Cookie cookie = new Cookie(cookieName, value);
        // 31,536,000 seconds; every call replaces the cookie and so restarts this expiry.
        cookie.setMaxAge(SECONDS_PER_YEAR);
        if (isIE == false) {
        	cookie.setPath(contextRoot + servletPath);
        }
        
        resp.addCookie(cookie);
        if (trace) {
            LOGGER.logp(LOG_LEVEL, LOG_CLASS, "setStateCookie(response, cookieValue, currentUser)", "Set state cookie with name={0}, value={1}, maxAge={2}, path={3}", new Object[] {cookie.getName(), cookie.getValue(), cookie.getMaxAge(), cookie.getPath()});
            
            LOGGER.exiting(LOG_CLASS, "setStateCookie(response, cookieValue, currentUser)");
        }
    }

    
    /**
     * Get the current user
     * 
     * @param request
     * @return the login name of the current user or null if not available
     */
    public static String getUser(HttpServletRequest request) {
        // The principal name is taken first. When platform security is disabled, a valid_user
        // cookie overrides it, and the value "anonymous portal user" maps to null. The loop stops
        // at the first valid_user cookie, so later duplicates are ignored.
        String user = null;
        // http authentication
        if (request.getUserPrincipal() != null) {
            user = request.getUserPrincipal().getName();
        }
        // valid_user cookie
        if (!Platform.getInstance().isSecurityEnabled()) {
            // get user from cookie
            Cookie[] cookies = request.getCookies();
            if (cookies != null) {
                for (int i = 0; i < cookies.length; i++) {
                    String cName = cookies[i].getName();
                    if (cName.equals("valid_user")) {
                        user = cookies[i].getValue();
                        if (user.equals("anonymous portal user")) {
                            user = null;
                        }
                        break;
                    }
                }
            }
        }
        return user;
    }
    
    /**
     * Resolves the target page id through successive fallbacks; each step below runs only while
     * pid is still null unless noted. It then records the choice in cookies. Requests carrying any
     * parameter end in a redirect, while parameterless requests get the digest attribute and are
     * forwarded to the content handler with "spa:id:" plus the page id.
     */
    public void service(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        
        boolean trace = LOGGER.isLoggable(LOG_LEVEL);
        if (trace) {
            LOGGER.entering(LOG_CLASS, "service(request, response)", new Object[] {req, resp});
            
            // getParameter returns only the first value of a multi-valued parameter, so the trace
            // shows one value per name.
            Enumeration<String> parameterNames = req.getParameterNames();
            while (parameterNames.hasMoreElements()) {
                String parameterName = parameterNames.nextElement();
                String parameterValue = req.getParameter(parameterName);
                LOGGER.logp(LOG_LEVEL, LOG_CLASS, "service(request, response)", "Request parameter {0}={1}", new Object[] {parameterName, parameterValue});
            }
        }
        
        // The login flag is kept in the session; it is consumed here and reset to "false"
        boolean isLogin = false;
        // getSession() with no argument creates a session when none exists, so the login flag is
        // read from the existing or a new session.
        if (req.getSession() != null) {
            String s = (String)req.getSession().getAttribute(LOGIN_FLAG);
            isLogin = "true".equals(s);
            // The attribute is rewritten only when it was "true"; a missing or other value is left
            // untouched.
            if (isLogin)
            // Remove  the flag
            req.getSession().setAttribute(LOGIN_FLAG, "false");
        }
        
        // In this mode only the presence of a valid_user cookie is checked, not its value. Without
        // one, the request is redirected before any model is touched.
        if (!Platform.getInstance().isSecurityEnabled()) {
            /** When the security is disabled, a valid_user cookie is required;
             *  without it we redirect to the login page
             */ 
            if (trace) {
            	LOGGER.logp(LOG_LEVEL, LOG_CLASS, "service(request, response)", "Security is disabled");
            }
            
            Boolean vuc = false;
            
            Cookie[] cookies = req.getCookies();
            if (cookies != null) {
                for (int i = 0; i < cookies.length; i++) {
                    String cName = cookies[i].getName();
                    if (cName.equals("valid_user")) {
                        if (trace) {
                        	LOGGER.logp(LOG_LEVEL, LOG_CLASS, "service(request, response)", "Found cookie {0}, value is {1}", new Object[] {"valid_user", cookies[i].getValue()});
                        }
            
                        vuc = true;
                        break;
                    }
                }
            }
            /*
             * If in case we don't find any cookie, we redirect to the login form so the user can log in
             * and try to get one
             */
            if (!vuc) {
                if (trace) {
                	LOGGER.logp(LOG_LEVEL, LOG_CLASS, "service(request, response)", "no cookie {0} found, redirecting to the login form", "valid_user");
                }
                
                // The login page path is fixed here and does not follow the configured context
                // root.
                resp.sendRedirect("/mum/bootstrap/login.jsp");
                return;
            }
         }

        // Step 1: Determine the current user
        User currentUser = userModelProvider.getCurrentUser(req);
        // The anonymous user is fetched so the current user can be compared with it by unique
        // name.
        User anonymousUser = userModelProvider.getAnonymousUser();

        if (trace) {
        	LOGGER.log(LOG_LEVEL, "Current user is {0}, anonymous user is {1}", new Object[] {currentUser, anonymousUser});
        }
        
        // False when there is no anonymous user. The flag decides whether a state cookie is
        // written and which configured URL a parameterized request is redirected to.
        boolean currentUserIsAnonymous = anonymousUser != null ? anonymousUser.getObjectID().getUniqueName().equals(currentUser.getObjectID().getUniqueName()) : false;

        // The url_pid cookie holds a whole URL-decoded nst string or "pid=..." from an earlier
        // request.
        String nstFromCookie = getNstFromNstCookie(req);
        
        String sid = null;
        // A pid from the request (pid parameter, else parsed from nst) discards the cookie value,
        // so hasNSTInCookie becomes false and the request wins. Otherwise the pid is parsed out of
        // the cookie string.
        String pid = getPageIDFromRequest(req);
        if (pid != null) {
            nstFromCookie = null;
        } else if (nstFromCookie != null) {
            pid = parsePIDfromNST(nstFromCookie);
        }
        
        /*
         * The nst from the request parameter takes precedence for the page ID cookie,
         * then the nst from the existing cookie, then the resolved pid.
         */
        String nst = req.getParameter("nst");
        // Both flags also disable the login-time default-space handling further down.
        boolean hasNSTFromReq = nst!=null && nst.length()>0;
        boolean hasNSTInCookie = nstFromCookie!=null && nstFromCookie.length()>0;
        if (hasNSTFromReq) {
            // The cookie records the raw request nst first, then the existing cookie string, then
            // a synthesized "pid=" form. For example, a request with only pid=M123 stores
            // "pid=M123".
            setPageIDCookie(resp, nst);
        } else if (hasNSTInCookie) {
            setPageIDCookie(resp, nstFromCookie);
        } else if (pid != null) {
            setPageIDCookie(resp, "pid=" + pid);
        }
        // Step 2: check the page id since we need to be able to navigate to shared navigation
        if (pid != null) {
            // generateID turns the page id string into the ObjectID the locator searches by.
            ObjectID pageObjectID = com.ibm.mm.framework.persistence.Activator.getIdentificationService().generateID(pid, null);
            NavigationModel navModel = iNavigationModelProvider.getNavigationModel(req);
            Object page = navModel.getLocator().findByID(pageObjectID);
            
            if (trace) {
            	LOGGER.logp(LOG_LEVEL, LOG_CLASS, "service(request, response)", "page for pid {0}: {1}", new Object[] {pid, page});
            }
            
            if (page == null) {
                // The page id does not exist.
                pid = getFirstPageofRoot(req, resp);
            } else if (page instanceof SharedNavigationPage){
                // Now we need to navigate to this page so we have to put it into the User's navigation hierarchy
                try {
                    NavigationModelController controller = iNavigationModelControllerProvider.createNavigationModelController(req, resp, navModel);
                    // The insert only takes effect when commit succeeds, and each controller
                    // exception is logged at WARNING before the fallback.
                    controller.insert(page, (NavigationNode) navModel.getRoot(), null);
                    controller.commit();
                } catch (CannotInstantiateControllerException e) {
                    LOGGER.logp(Level.WARNING, LOG_CLASS, "service(request, response)", "Cannot add shared page " + pid, e);
                    pid = getFirstPageofRoot(req, resp);
                } catch (ObjectNotFoundException e) {
                    LOGGER.logp(Level.WARNING, LOG_CLASS, "service(request, response)", "Cannot add shared page " + pid, e);
                    pid = getFirstPageofRoot(req, resp);
                } catch (CannotInsertNodeException e) {
                    LOGGER.logp(Level.WARNING, LOG_CLASS, "service(request, response)", "Cannot add shared page " + pid, e);
                    pid = getFirstPageofRoot(req, resp);
                } catch (CannotCommitException e) {
                    LOGGER.logp(Level.WARNING, LOG_CLASS, "service(request, response)", "Cannot add shared page " + pid, e);
                    pid = getFirstPageofRoot(req, resp);
                }           
            }
        }
        
        // Step 3: Get the last access state of the user from the state cookie
        if (pid == null) {
            Cookie userStateCookie = getStateCookie(req, currentUser);
            if (userStateCookie != null) {
                String value = userStateCookie.getValue();
                
                try {
                    JSONObject jsv = JSONObject.parse(URLDecoder.decode(value, "UTF-8"));
                    if (jsv != null) {
                        JSONObject jpid = (JSONObject)jsv.get("pid");
                        if (jpid != null) {
                            pid = (String)jpid.get("value");
                            // A value of exactly 36 characters, all hexadecimal digits, gets an
                            // "M" prefix, making it 37 characters; any other value is used
                            // unchanged.
                            if (   pid.length()==36
                                   && pid.matches("\\p{XDigit}+")) {
                                pid = "M" + pid;
                            }
                            
                            if (pid != null) {
                                ObjectID pageObjectID = com.ibm.mm.framework.persistence.Activator.getIdentificationService().generateID(pid, null);
                                NavigationModel navModel = iNavigationModelProvider.getNavigationModel(req);
                                NavigationNode page = navModel.getLocator().findByID(pageObjectID);
                                if (page == null) {
                                    pid = null;
                                }
                            }
                        }
                    }
                } catch (Throwable t) {
                    //ignore ... 
                    //leave pid as null
                }
            }
        }

        // The space model is fetched once and reused by the login and welcome-space lookups below.
        SpaceModel spaceModel = iSpaceModelProvider.getSpaceModel(req, resp);
        
        
        /**
         * on login, the saved state will be overwritten if the user has a default space
         */
        if (   isLogin
            && hasNSTInCookie==false
            && hasNSTFromReq==false) {
            // This block runs only on the first request after login when no nst was given. With no
            // default space (null or "-1") and "homespace", the welcome space's first page
            // replaces pid; otherwise the earlier pid is kept. With a default space and
            // "homespace", that space's first page replaces pid, even when it is null. With a
            // default space and another choice, an existing pid is kept, else the default space's
            // first page is used.
            MetaData md = currentUser.getMetaData();
            String defaultSpace = null;
            String fromTab = null;
            if (md != null) {
                defaultSpace = md.getValue("com.ibm.mashups.user.DEFAULT_SPACE");
                fromTab = md.getValue("com.ibm.mashups.user.WHERE_TO_GO_WHEN_LOGIN"); // defaultSpace (value from space list) or homespace
               
                if (defaultSpace == null || "-1".equals(defaultSpace)) {
                    // no default space
                    // goto last access
                    if ("homespace".equals(fromTab)) {
                        // homespace is requested set the sid as the Welcome Space
                        pid = null;
                        sid = Platform.getInstance().getConfigService().getString("com.ibm.mashups.welcome.space.name","welcomeSpace");
                        if (sid != null) {
                            // If the welcome space yields no page, pid stays null while sid stays
                            // set; the later fallbacks still apply.
                            String rpid = getFirstPageInSpace(sid, spaceModel, req, resp);
                            if (rpid != null){
                                pid = rpid;
                            }
                        }
                    } else {
                        // go to last space - no need to look at sid and pid
                    }
                } else {
                    // has a defaultSpace
                    if ("homespace".equals(fromTab)) {
                        // homespace is requested set the sid
                        sid = defaultSpace;
                        if (sid != null) {
                            // This can replace a pid found earlier with null, in which case the
                            // generic fallbacks below take over.
                            pid = getFirstPageInSpace(sid, spaceModel, req, resp);
                        }
                    } else {
                        if (pid != null){
                            //do nothing and leave the pid as is
                        } else {
                            sid = defaultSpace;
                            if (sid != null) {
                                String rpid = getFirstPageInSpace(sid, spaceModel, req, resp);
                                pid = rpid;
                            }
                        }
                    }
                }
            }
        }

        
        // Final space fallback. When the welcome space yields nothing, sid is cleared so the state
        // cookie does not record a space without a page.
        if (pid == null) {
            // no cookie available - open Welcome space
            sid = Platform.getInstance().getConfigService().getString("com.ibm.mashups.welcome.space.name","welcomeSpace");
            if (sid != null) {
                String rpid = getFirstPageInSpace(sid, spaceModel, req, resp);
                if (rpid != null){
                    pid = rpid;
                } else {
                    sid = null;
                }
            }
        }
        
        // Ids from the login and welcome branches come from space lookups, not from the user's
        // navigation model, so they are checked again here and dropped if unknown.
        if (pid != null) {
            ObjectID pageObjectID = com.ibm.mm.framework.persistence.Activator.getIdentificationService().generateID(pid, null);
            NavigationModel navModel = iNavigationModelProvider.getNavigationModel(req);
            NavigationNode page = navModel.getLocator().findByID(pageObjectID);
            if (page == null) {
                // The page id does not exist.
                pid = null;
            }
        }

        
        try {
            // Auto-accept runs before the root check and the first-page fallback, so shared nodes
            // it inserts can be picked there. A ModelException from it or from the lookup skips
            // the rest of this block, and pid stays as it is.
            doAutoAccept(req, resp, currentUser);
            if (pid != null) {
                ObjectID pageObjectID = com.ibm.mm.framework.persistence.Activator.getIdentificationService().generateID(pid, null);
                NavigationModel navModel = iNavigationModelProvider.getNavigationModel(req);
                NavigationNode node = navModel.getLocator().findByID(pageObjectID);
                // This is a reference comparison with the root object. A pid naming the root
                // itself is replaced by the root's first eligible child.
                if (node == (NavigationNode)navModel.getRoot()) {
                    // the pid points to the root itself, use its first page instead
                    pid = getFirstPageofRoot(req, resp);
                }
            }
        } catch (ModelException ioce) {
            // except for that, nothing happens
        }

        
        // Fallback to the first themed, non-shared-root child of the user's root.
        if (pid == null) {
            pid = getFirstPageofRoot(req, resp);
        }
        
        
        // The last resort is the identifier of the navigation root itself. If even the root cannot
        // be found, pid stays null.
        if (pid == null) {
            // fall back to the root of the navigation model
    		try {
				pid = ((NavigationNode) iNavigationModelProvider.getNavigationModel(req).getRoot()).getObjectID().getIdentifier();
			} catch (ObjectNotFoundException e) {
				// ignore, pid will be null
			}
        }

        // remember the page (and space) in the state cookie for non-anonymous users
        if (pid != null && !currentUserIsAnonymous) {
            // Anonymous users never get a state cookie; for others it stores the final pid and
            // sid.
            updateStateCookie(req, resp, pid, sid, currentUser);
        }

        // Requests with parameters are redirected to the configured anonymous or login URL
        if (req.getParameterMap().size() > 0){
           // Any request parameter, such as pid or nst, ends in a redirect to a configured URL
           // instead of a forward. The cookies written above travel with the redirect response, so
           // the follow-up request can resolve the page from them.
           Platform platform = Platform.getInstance();
           IConfigService cs = platform.getConfigService();
           if (currentUserIsAnonymous) {
              resp.sendRedirect(cs.getString("com.ibm.mashups.url.anonymous"));
           } else {
              resp.sendRedirect(platform.getConfigService().getString("com.ibm.mashups.url.login"));                
           }
           return;
        }
        
        
        // Step 6 : the shared collections digest
        // The digest is obtained from the content handler and passed on as a request attribute
	resp.setHeader("Cache-Control", "no-store, no-cache, must-revalidate");
	// addHeader appends a second Cache-Control value instead of replacing the one set just before.
	resp.addHeader("Cache-Control", "post-check=0, pre-check=0");
        resp.setHeader("Pragma", "no-cache");
        // The include runs the content handler against the wrapper, which records any
        // X-Request-Digest header the handler sets through setHeader or addHeader.
        RequestDispatcher fd = req.getSession().getServletContext().getRequestDispatcher("/mycontenthandler?uri=digest:collection");
        DigestResponseWrapper responseWrapper = new DigestResponseWrapper(resp);
        fd.include(req, responseWrapper);
        String digest = responseWrapper.getDigest();
        if (trace) {
            LOGGER.logp(LOG_LEVEL, LOG_CLASS, "service(request, response)", "digest is {0}", digest);
        }
        if (digest != null) {
            // The attribute is set only when the header was seen, so the forwarded request finds
            // no attribute rather than a null one.
            req.setAttribute(DIGEST_REQUEST_KEY, digest);
        }
        
        // The final target is the content handler with a page URI built from the resolved pid.
        fd = req.getSession().getServletContext().getRequestDispatcher("/mycontenthandler?uri=spa:id:" + pid);

        if (trace) {
            LOGGER.exiting(LOG_CLASS, "service(request, response)");
        }

        // forward needs a response that is not yet committed.
        fd.forward(req, resp);
    }
    
    
    /**
     * @param resp
     * @param pid
     */
    private void setPageIDCookie(HttpServletResponse resp, String pid) {
        boolean trace = LOGGER.isLoggable(LOG_LEVEL);
        if (trace) {
            LOGGER.entering(LOG_CLASS, "setPageIDCookie(response, pid)", new Object[] {resp, pid});
        }
        
        try {
			pid = URLEncoder.encode(pid, "UTF-8");
	        Cookie pidCookie = new Cookie("url_pid", pid);
		    pidCookie.setMaxAge(-1);
		    
		    pidCookie.setPath("/");
		    
		    resp.addCookie(pidCookie);
		    if (trace) {
		        LOGGER.logp(LOG_LEVEL, LOG_CLASS, "setPageIDCookie(response, pid)", "Set page ID cookie with name={0}, value={1}, maxAge={2}, path={3}", new Object[] {pidCookie.getName(), pidCookie.getValue(), pidCookie.getMaxAge(), pidCookie.getPath()});
		        
		        LOGGER.exiting(LOG_CLASS, "setPageIDCookie(response, pid)");
		    }
		} catch (UnsupportedEncodingException e) {
			// The JVM is required to support UTF-8, so this catch is not expected to run.
			e.printStackTrace();
		}
    }
    
    /**
     * Expires every url_pid cookie in the request by sending it back with max age 0 and an empty
     * value. It returns early when the request has no cookies.
     */
    private void removePageIDCookie(HttpServletRequest req, HttpServletResponse resp) {
        boolean trace = LOGGER.isLoggable(LOG_LEVEL);
        if (trace) {
            LOGGER.entering(LOG_CLASS, "removePageIDCookie(request, response)", new Object[] {req, resp});
        }
        
        Cookie[] cookies = req.getCookies();

        if (cookies == null || cookies.length == 0) {
            if (trace) {
                LOGGER.exiting(LOG_CLASS, "removePageIDCookie(request, response)");
            }
            return;
        }
        
        for (Cookie cookie : cookies) {
            String name = cookie.getName();
            if ("url_pid".equals(name)) {
                // Found it, reset and send it back to the browser
                cookie.setMaxAge(0);
                cookie.setValue("");
                resp.addCookie(cookie);
            }            
        }        
        
        if (trace) {
            LOGGER.exiting(LOG_CLASS, "removePageIDCookie(request, response)");
        }
    }


    /**
     * Returns the URL-decoded value of the url_pid cookie: a full nst string or "pid=..." as
     * written by setPageIDCookie. The last matching cookie wins, and the result is null when there
     * is none.
     */
    private String getNstFromNstCookie(HttpServletRequest req) {
        boolean trace = LOGGER.isLoggable(LOG_LEVEL);
        if (trace) {
            LOGGER.entering(LOG_CLASS, "getPageIDFromPageIDCookie(request)", req);
        }
        
        String pid = null;
        Cookie[] cookies = req.getCookies();

        if (cookies == null || cookies.length == 0) {
            if (trace) {
                LOGGER.exiting(LOG_CLASS, "getPageIDFromPageIDCookie(request)", pid);
            }

            return pid;
        }

        for (Cookie cookie : cookies) {
            String name = cookie.getName();
            if ("url_pid".equals(name)) {
                try {
					pid = URLDecoder.decode(cookie.getValue(), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
            }
        }

        if (trace) {
            LOGGER.exiting(LOG_CLASS, "getPageIDFromPageIDCookie(request)", pid);
        }
        
        return pid;
    }

    
    /**
     * Inserts shared navigation nodes below the user's navigation root: all of them
     * when anonymous access is "true" or the configured auto accept group is "*",
     * otherwise those whose roles contain a configured group the user is member of.
     * Nothing is done when the user has own pages and anonymous access is "false".
     * 
     * @param req
     * @param resp
     * @param currentUser
     */
    private void doAutoAccept(HttpServletRequest req, HttpServletResponse resp, User currentUser) throws ModelException{
        boolean trace = LOGGER.isLoggable(LOG_LEVEL);
        if (trace) {
            LOGGER.entering(LOG_CLASS, "doAutoAccept(request, response, currentUser)", new Object[] {req, resp, currentUser});
        }
        
        Platform platform = Platform.getInstance();
        IConfigService configService = platform.getConfigService();
        NavigationModel nav = iNavigationModelProvider.getNavigationModel(req);
        NavigationNode root = (NavigationNode) nav.getRoot();

        ListModel kids = nav.getChildren(root);
        boolean hasChangeSomething = false;        
        boolean hasPersonalNode = false;
        // Only direct children of the user's root that are NavigationPage instances count as
        // personal pages.
        for(Object obj : kids){
            if (obj instanceof NavigationPage){
                hasPersonalNode = true;
                break;
            }
        }

        /**
         * When an user has private pages, they will not be affected by the auto accept thing
         */
        if (hasPersonalNode) {
            // isAnonymousAccess returns a string that is compared literally, so only the exact
            // value "false" makes a user with personal pages return early.
            String anonChanged = platform.isAnonymousAccess(req);
            if ("false".equals(anonChanged)) {
                return;
            }
        }
        
        // The children of the shared navigation root are the candidates for insertion.
        Object sroot = ((NavigationLocator)nav.getLocator()).findSharedNavigationRoot();
        ListModel sharedNodes = nav.getChildren(sroot);

        Iterator<?> all = sharedNodes.iterator();

        
        // The access control service gets the request and response before getResource is called on
        // it in the group branch.
        AccessControlService acService = new AccessControlServiceImpl();
        acService.setRequestResponse(req, resp);

        NavigationModelController controller = iNavigationModelControllerProvider.createNavigationModelController(req, resp, nav); 
        
        // With anonymous access "true", every shared node is inserted and the iterator is
        // exhausted. hasChangeSomething then skips the group branch, unless there were no shared
        // nodes at all.
        if ("true".equals(platform.isAnonymousAccess(req))) {
            while (all.hasNext()) {
                NavigationNode n = (NavigationNode)all.next();
                controller.insert(n, root, null);
                hasChangeSomething = true;
                continue;
            }
        }
        
        /*
         * The configured group names are separated by ";"; "*" accepts all shared nodes.
         */
        String groupName = configService.getString("autoAcceptSharedGroupName");
        // Group-based acceptance runs only when nothing was inserted yet, the user has no personal
        // pages and a non-empty group setting exists.
        if (   hasChangeSomething == false
            && hasPersonalNode == false
    	    && groupName != null 
    	    && groupName.equals("") == false) {
            if ("*".equals(groupName)) {
                while (all.hasNext()) {
                    NavigationNode n = (NavigationNode)all.next();
                    controller.insert(n, root, null);
                    hasChangeSomething = true;
                    continue;
                }
            } else {
                UserModel um = userModelProvider.getUserModel();
                // The setting is split on ";", for example "GroupA;GroupB" gives two display
                // names. StringTokenizer skips empty tokens, so "A;;B" still gives two.
                StringTokenizer st = new StringTokenizer(groupName, ";");
    
                ArrayList<String> configgedGroups = new ArrayList<String>(st.countTokens());
                ArrayList<String> membershipGroups = new ArrayList<String>(10);
        
                GroupLocator gLocator = (GroupLocator)um.getLocator();
                
                // Configured group names are matched against this group attribute in the lookups
                // below.
                String groupAttributeName = Platform.getInstance().getConfigService().getString("com.ibm.mashups.group.displayName");
                
                // The group lookups and the membership query run only when there is at least one
                // shared node to test.
                if (all.hasNext()) {
                    while(st.hasMoreTokens()){
        				Iterator<?> it = gLocator.findGroupsByAttribute(groupAttributeName, st.nextToken()).iterator();
        				while(it.hasNext()) {
                            Group g = (Group)it.next();
                            configgedGroups.add(g.getObjectID().getIdentifier());
        				}
                    } 
					Iterator<?> git = um.getMembership(currentUser).iterator();
					while(git.hasNext()) {
						Group g = (Group)git.next();
						membershipGroups.add(g.getObjectID().getIdentifier());
					}
                }

                while (all.hasNext()) {
                	boolean foundGroup = false;
                	boolean toAdd = false;
                    NavigationNode n = (NavigationNode)all.next();
                    // The node's access control roles list the groups and other entities it is
                    // shared with.
                    Collection<Role> roles = acService.getResource(AcFeedType.AC, n.getObjectID().getIdentifier()).getRoles();
                    Iterator<Role> it = roles.iterator();
                    while(it.hasNext()) {
                    	// Once a qualifying group is found, the remaining roles are not examined.
                    	if (foundGroup){
                    		break;
                    	}
                        Role r = it.next();
                        Collection<Entity> rs = r.getMembers();
                        Iterator<Entity> cit = rs.iterator();
                        while(cit.hasNext()) { 
                        	Entity e = cit.next();
                            if (e instanceof Group) {
                                Group g = (Group)e;
                                // A node qualifies when any of its roles has a group member that
                                // is both among the configured groups and among the user's groups,
                                // matched by identifier. For example, configured {g1, g2} and user
                                // groups {g2} qualify a node with g2 in a role.
                                if (   configgedGroups.contains(g.getObjectID().getIdentifier())
                                    && membershipGroups.contains(g.getObjectID().getIdentifier())){
                                    toAdd = true;
                                    foundGroup = true;
                                    break;
                                }
                            } else {
                                continue;
                            }
                        }
                    }
                    if (toAdd) {
                        controller.insert(n, root, null);
                        hasChangeSomething = true;
                        continue;
                    }
                }
            }
        }
        
        // The single commit persists every insert made above.
        if (hasChangeSomething) {
            controller.commit();
        }
        
        if (trace) {
            LOGGER.exiting(LOG_CLASS, "doAutoAccept(request, response, currentUser)");
        }
    }



    
    /**
     * 
     * @param sid The unique name of the space
     * @param spaceModel
     * @param request
     * @param response
     * @return The pid for this sid
     */

    private String getFirstPageInSpace(String sid, SpaceModel spaceModel, HttpServletRequest request, HttpServletResponse response) {
        boolean trace = LOGGER.isLoggable(LOG_LEVEL);
        if (trace) {
            LOGGER.entering(LOG_CLASS, "getFirstPageInSpace(idString, spaceModel, request, response)", new Object[] {sid, spaceModel, request, response});
        }
        
        String result = null;
        ObjectID spaceObjectID = com.ibm.mm.framework.persistence.Activator.getIdentificationService().generateID(sid, null);
        SpaceNode sn = spaceModel.getLocator().findByID(spaceObjectID);
        if (sn != null) {
            result = getFirstPageofRoot(request, response, sn.getRootNavigationID());
            if (result == null) {
                // No page found, fall back to the space's root navigation node
                result = sn.getRootNavigationID().getIdentifier();
            }
        }
        
        if (trace) {
            LOGGER.exiting(LOG_CLASS, "getFirstPageInSpace(idString, spaceModel, request, response)", result);
        }
        
        return result;
    }

    /**
     * A null root makes the three-argument form start from the user's navigation root.
     */
    private String getFirstPageofRoot(HttpServletRequest req, HttpServletResponse resp) {
    	return getFirstPageofRoot(req, resp, null);
    }
    
    /**
     * Obtain the first navigation node under the given root, or under the current user's
     * root when no root is given, skipping shared navigation roots and nodes without a theme
     * 
     * @param req
     * @param resp
     * @param rootObjectID
     */
    private String getFirstPageofRoot(HttpServletRequest req, HttpServletResponse resp, ObjectID rootObjectID) {
        boolean trace = LOGGER.isLoggable(LOG_LEVEL);
        if (trace) {
            LOGGER.entering(LOG_CLASS, "getFirstPageofRoot(request, response, rootID)", new Object[] {req, resp, rootObjectID});
        }
        
        String result = null;
        
        NavigationModel personalNav = iNavigationModelProvider.getNavigationModel(req);
        
        try {
            Object node;
            if (rootObjectID == null) {
                node = personalNav.getRoot();
            } else {
                node = personalNav.getLocator().findByID(rootObjectID);
            }
            
            ListModel lm = personalNav.getChildren(node);
            Iterator<?> itr = lm.iterator();
            
            while(itr.hasNext()){
                NavigationNode nn = (NavigationNode)itr.next();
                // Children that are shared navigation roots or have no theme are skipped. The
                // first remaining child's identifier is the result; if every child is skipped, the
                // result stays null.
                if (nn instanceof SharedNavigationRoot || nn.getTheme() == null) {
                    continue;
                }
                result = nn.getObjectID().getIdentifier();
                break;
            }
        } catch (ObjectNotFoundException onfe) {
            //ignore
        }
        
        if (trace) {
            LOGGER.exiting(LOG_CLASS, "getFirstPageofRoot(request, response, rootID)", result);
        }
        
        return result;
    }



    //----------------------------  Misc PID related ---------------
    /**
     * pid has the highest priority
     */
    
    private String getPageIDFromRequest(HttpServletRequest req) {
        boolean trace = LOGGER.isLoggable(LOG_LEVEL);
        if (trace) {
            LOGGER.entering(LOG_CLASS, "getPageIDFromRequest(request)", new Object[] {req});
        }
        
        String pidValue = null;
        pidValue = req.getParameter("pid");
          
        if (pidValue == null || pidValue.length() == 0) {
            //hey, no pid, check for NST
            String nst = req.getParameter("nst");
            if ( nst!=null && nst.length()>0 ) {
                pidValue = parsePIDfromNST(nst);
            }
        }
        
        if (trace) {
            LOGGER.exiting(LOG_CLASS, "getPageIDFromRequest(request)", pidValue);
        }
        
        return pidValue;
    }


    
    /**
     * Extracts the text after "pid=" up to the next '&' or the end, and adds an "M" prefix when
     * missing. For example, "pid=123&x=1" gives "M123" and "a=1&pid=M9" gives "M9". "pid=" alone
     * gives an empty string, and a string without "pid=" gives null.
     */
    private String parsePIDfromNST(String nst) {
        String pidValue = null;
        int pidStartPos = nst.indexOf("pid=");
        if (pidStartPos > -1) {
            int pidEndPos = nst.indexOf('&', pidStartPos);
            if (pidEndPos > 0) {
                pidValue = nst.substring(pidStartPos+"pid=".length(), pidEndPos);
            } else {
                pidValue = nst.substring(pidStartPos+"pid=".length());
            }
            if (   pidValue!=null 
                   && pidValue.length()>0
                   && !pidValue.startsWith("M")) {
                pidValue = "M"+pidValue;
            }
        }
        return pidValue;
    }
    
    /** 
     * Stores the page id and the space id in the user's state cookie
     * @param req
     * @param res
     * @param pid
     * @param sid
     * @param currentUser
     */
    private void updateStateCookie(HttpServletRequest req, HttpServletResponse res, String pid, String sid, User currentUser) {
        boolean trace = LOGGER.isLoggable(LOG_LEVEL);
        if (trace) {
            LOGGER.entering(LOG_CLASS, "updateStateCookie(request, response, pid, sid, currentUser)", new Object[] {req, res, pid, sid, currentUser});
        }
        
        Cookie cookie = getStateCookie(req, currentUser);
        try {
            JSONObject obj = null;
            if (cookie != null) {
                String tempV = cookie.getValue();
                tempV = URLDecoder.decode(tempV, "UTF-8");
                obj = JSONObject.parse(tempV);
                if (obj != null) {
                    if (sid != null) {
                        JSONObject jsid = (JSONObject)obj.get("sid");
                        if (jsid != null){
                            jsid.put("value", sid);
                        } else {
                            JSONObject jspaceId = new JSONObject();
                            jspaceId.put("value", sid);
                            obj.put("sid", jspaceId);
                        }
                    } else {
                        obj.remove("sid");
                    }
                    
                    JSONObject jsid = (JSONObject)obj.get("pid");
                    if (jsid != null){
                        jsid.put("value", pid);
                    } else {
                        JSONObject jspaceId = new JSONObject();
                        jspaceId.put("value", pid);
                        obj.put("pid", jspaceId);
                    }
                }
            } else {
                obj = new JSONObject();
                JSONObject jspageId = new JSONObject();
                jspageId.put("value", pid);
                obj.put("pid", jspageId);
                if (sid!=null)
                {
                	JSONObject jspaceId = new JSONObject();
                	jspaceId.put("value", sid);
                	obj.put("sid", jspaceId);
                } 
           }
            // Quotes, braces and commas in the JSON text are not valid raw in a cookie value;
            // service and this method decode with URLDecoder when reading.
            String objStr = URLEncoder.encode(obj.toString(), "UTF-8");// encoding due to the json object use escaped characters
            setStateCookie(req, res, objStr , currentUser);
        } catch (Throwable t) {
            // ignore--cookie may be corrupt
        }
        
        if (trace) {
            LOGGER.exiting(LOG_CLASS, "updateStateCookie(request, response, pid, sid, currentUser)");
        }
    }
        
    
    /**
     * Passes every header through to the wrapped response and remembers the last value given to
     * setHeader or addHeader under X-Request-Digest. Other header setters, such as setIntHeader,
     * are not intercepted.
     */
    private static class DigestResponseWrapper extends HttpServletResponseWrapper {

            private static final String DIGEST_HEADER = "X-Request-Digest";

            /**
             * Stays null until the digest header is set, which service treats as no digest.
             */
            private String digest = null;

            public DigestResponseWrapper(HttpServletResponse response) {
                super(response);
            }

            @Override
            public void addHeader(String name, String value) {
                setDigest(name, value);
                super.addHeader(name, value);
            }

            @Override
            public void setHeader(String name, String value) {
                setDigest(name, value);
                super.setHeader(name, value);
            }

            private void setDigest(String name, String value) {
                if (DIGEST_HEADER.equals(name)) {
                    digest = value;
                }
            }
            
            /**
             * Private, but still callable from the enclosing servlet because this is a nested
             * class.
             */
            private String getDigest() {
                return digest;
            }
    }


}
