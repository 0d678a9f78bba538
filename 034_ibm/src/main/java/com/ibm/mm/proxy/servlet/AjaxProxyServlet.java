package com.ibm.mm.proxy.servlet;

import com.ibm.mashups.proxy.AjaxProxyService;
import com.ibm.mashups.proxy.MappingURLProvider;
import com.ibm.mashups.proxy.exceptions.AjaxProxyServiceHomeException;
import com.ibm.mashups.proxy.servlet.ServletAjaxProxyServiceHome;
import com.ibm.mm.proxy.exceptions.LocalizedProxyIOException;
import com.ibm.mm.proxy.servlet.util.Helper;
import com.ibm.mm.proxy.servlet.util.RequestBean;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.InitialContext;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

/**
 * This servlet receives AJAX requests from the client and passes them on to
 * the target host through an {@link AjaxProxyService}.
 */
public class AjaxProxyServlet extends HttpServlet {

    /** unique copy right string */
    protected static final String COPYRIGHT =
        "Licensed Materials - Property of Acme Systems, , (C) 5724-U69 "
            +
            "Copyright Acme Systems 2008, 2010 - "
            +
            "All Rights reserved. "
            +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by "
            + "GSA ADP Schedule Contract with Acme Systems.";

    /** name of this class, only used for logging */
    private static final String LOG_CLASS = AjaxProxyServlet.class.getName();

    /** The logging level is set to 'FINER'. */
    private static final Level LOG_LEVEL = Level.FINER;

    /** The logger for this class. */
    private static final Logger LOGGER =
        Logger.getLogger(LOG_CLASS,
            "com.ibm.mm.proxy.resources.Messages");

    /** To identify serialized versions of this class. */
    private static final long serialVersionUID = -1909517872843260064L;

    /** The path this servlet serves the external resources. */
    private static final String JS_FILE_SRV_PATH = "/js/proxyhelper.js";

    /** The path for file which is shipped in this plugin. */
    private static final String JS_FIlE_RES_PATH = "resources/js/proxyhelper.js";

    /** The content type for JS files */
    private static final String JS_CONTENT_TYPE = "text/javascript";

    /** Encoded form mime type. */
    private static final String FORM_CONTENT_TYPE =
        "application/x-www-form-urlencoded";

    /** Size of the buffer used for the copy of the input to the output stream. */
    private static final int BUFFER_SIZE = 4096;

    /** post method. */
    private static final String METHOD_POST = "POST";

    /** put method */
    private static final String METHOD_PUT = "PUT";

    /** if true, the extension registry is looked up via JNDI first. */
    private boolean configUseJNDI = true;

    /** if true, use ctx path instead of '/'. */
    private boolean configUseCtxPathForCookies = false;

    /** Instance of the service home. */
    private ServletAjaxProxyServiceHome serviceHome;

    /*
     * (non-Javadoc)
     * 
     * @see javax.servlet.GenericServlet#init(javax.servlet.ServletConfig)
     */
    @Override
    public void init(ServletConfig config) throws ServletException {
        // The level check is done once per call, so the FINER argument arrays are only built when
        // that level is enabled.
        boolean isFiner = LOGGER.isLoggable(LOG_LEVEL);
        if (isFiner) {
            LOGGER.entering(LOG_CLASS,
                "init(config)", new Object[] { config });
        }

        try {
            super.init(config);
            String curConf =
                config.getInitParameter("useJNDI");
            if (isFiner) {
                LOGGER.log(LOG_LEVEL,
                    "Init-Param {0}={1}", new String[] {
                        "useJNDI", curConf });
            }
            // Only the value "false", in any letter case, turns the JNDI lookup off; a missing or
            // other value keeps the default of true.
            if (null != curConf
                &&
                curConf.toLowerCase(Locale.ENGLISH).equals("false")) {
                configUseJNDI = false;
            }
            curConf = config.getInitParameter("useCtxPathForCookies");
            if (isFiner) {
                LOGGER.log(LOG_LEVEL,
                    "Init-Param {0}={1}", new String[] {
                        "useCtxPathForCookies", curConf });
            }
            // Only "true", in any letter case, enables the context path for cookies; the flag is
            // passed on to the response header copy in service.
            if (null != curConf &&
                curConf.toLowerCase(Locale.ENGLISH).equals("true")) {
                configUseCtxPathForCookies = true;
            }

            // This can return null when the extension point or extension is missing; that case
            // becomes a ServletException below, so service can rely on serviceHome being set.
            serviceHome = getServletAjaxProxyServiceHome();

        }
        catch (CoreException cExc) {
            // Extension creation failures are wrapped so the container sees a failed init.
            throw new ServletException(cExc);
        }

        if (serviceHome == null) {
            throw new ServletException(
                "ServletAjaxProxyServiceHome lookup failed.");
        }

        if (isFiner) {
            LOGGER.exiting(LOG_CLASS,
                "init(config)");
        }
    }

    @Override
    protected void service(HttpServletRequest requestIn,
                           HttpServletResponse responseOut)
                                                           throws ServletException,
                                                           IOException {
        // These asserts are only checked when assertions are enabled; init already guarantees a
        // non-null serviceHome.
        assert (serviceHome != null);
        assert (requestIn != null);
        assert (responseOut != null);

        boolean isFiner = LOGGER.isLoggable(LOG_LEVEL);

        if (isFiner) {
            LOGGER.entering(LOG_CLASS,
                "service(request, response)",
                new Object[] { requestIn, responseOut });
        }

        String methodIn = requestIn.getMethod();
        String qStringIn = requestIn.getQueryString();
        if (isFiner) {
            LOGGER.log(LOG_LEVEL, "Method: {0}; URI: {1}; QS: {2}",
                new Object[] { methodIn,
                        requestIn.getRequestURI(),
                        requestIn.getQueryString() });
        }
        // get the path info of this request for being able to map it
        int subSt = requestIn.getContextPath().length() +
            requestIn.getServletPath().length();
        // This takes what follows the context and servlet path from the raw, undecoded request
        // URI. For context "/app", servlet "/proxy" and URI "/app/proxy/a/b", the result is
        // "/a/b".
        String pathInfoIn =
            requestIn.getRequestURI().substring(subSt);
        if (isFiner) {
            LOGGER.log(LOG_LEVEL, "PathInfo: {0}", pathInfoIn);
        }

        HttpURLConnection connOut = null;
        try {
            // get an 'AjaxProxyService' instance for the current request
            AjaxProxyService curService =
                getAjaxProxyService(requestIn, responseOut);

            assert (curService != null);

            String curMappingURL = null;
            // check if the current service is an instance of
            // ' MappingURLProvider '
            if (curService instanceof MappingURLProvider) {
                // A mapping URL from the service replaces the target taken from the path; pathInfo
                // and the query string are then resolved against it.
                curMappingURL =
                    ((MappingURLProvider)curService).getMappingURL();
                if (isFiner) {
                    LOGGER
                        .log(
                            LOG_LEVEL,
                            "Proxy service is an instance of mapping provider, targetPath: {0}",
                            curMappingURL);
                }
            }

            RequestBean reqBean;
            // The bundled JavaScript file is only served when there is no mapping URL; with one, a
            // path ending in the same name is proxied like any other.
            if (curMappingURL == null) {
                // if no targetPath was set, look for special path
                // or try QueryString
                if (pathInfoIn.endsWith(JS_FILE_SRV_PATH)) {
                    if (isFiner) {
                        LOGGER.log(LOG_LEVEL,
                            "Request for proxy JavaScript file");
                    }
                    serveProxyJSFile(requestIn, responseOut);
                    if (isFiner) {
                        LOGGER.exiting(LOG_CLASS,
                            "service(request, response)");
                    }
                    // Nothing has been connected yet, so the finally block has nothing to
                    // disconnect here.
                    return;
                }
                reqBean =
                    new RequestBean(pathInfoIn, qStringIn);
            } else {
                reqBean =
                    new RequestBean(new URL(curMappingURL),
                        pathInfoIn, qStringIn);
            }
            if (isFiner) {
                LOGGER.log(LOG_LEVEL,
                    "Request for remote-url: {0}", reqBean);
            }

            // create a connection to the target host
            connOut =
                curService.createConnection(reqBean.toURL());
            assert (connOut != null);

            // copy all relevant infos included in the httpservlet request to
            // the connection which will pass it to the target
            Helper.httpServletRequestToHttpURLConnection(
                requestIn, connOut, reqBean);
            // The client's method is forwarded verbatim.
            connOut.setRequestMethod(methodIn);

            // One buffer is shared by the request body copy and the response body copy; the two
            // run one after the other, never at once.
            byte[] buffer =
                new byte[BUFFER_SIZE];

            // Only POST and PUT forward a body; for every other method no request body is sent
            // upstream.
            if (METHOD_POST.equalsIgnoreCase(methodIn) ||
                METHOD_PUT.equalsIgnoreCase(methodIn)) {
                if (isFiner) {
                    LOGGER.log(LOG_LEVEL,
                        "POST or PUT found as method, redirecting InputStream");
                }
                // if post or put for methods, set details on the output stream
                connOut.setDoOutput(true);
                OutputStream cos = connOut.getOutputStream();

                // copy closes the request input stream but leaves cos open, so form parameters can
                // still be appended below.
                long len =
                    copy(requestIn.getInputStream(), cos, buffer);

                InputStream is =
                    requestIn.getInputStream();
                String contentType =
                    requestIn.getContentType();
                contentType = contentType == null ? "" : contentType.toLowerCase();
                // A form body whose stream yielded no bytes may already have been consumed
                // into the parameter map. The body is then rebuilt from the parameters.
                if (contentType.indexOf(FORM_CONTENT_TYPE) == 0
                    &&
                    len <= 0) {
                    // if content mime type is form data we have to handle
                    // this differently
                    if (isFiner) {
                        LOGGER
                            .log(
                                LOG_LEVEL,
                                "Content-Type is {0} and length of input stream is <= 0, recreating input stream",
                                contentType);
                    }

                    // lets try to get the charset of the originating request
                    Charset cs = null;
                    // The charset comes from the request encoding, else from the first
                    // Accept-Charset entry, else UTF-8.
                    try {
                        String cSet = null;
                        String req_charset =
                            requestIn.getCharacterEncoding();
                        if (isFiner) {
                            LOGGER.log(LOG_LEVEL,
                                "Request encoding is {0}", req_charset);
                        }
                        if (req_charset != null)
                            cSet = req_charset;
                        else {
                            String accept_charset =
                                requestIn.getHeader("Accept-Charset");
                            if (isFiner) {
                                LOGGER.log(LOG_LEVEL,
                                    "Accepted-Charset is {0}",
                                    accept_charset);
                            }
                            if (accept_charset != null) {
                                String[] multiples =
                                    accept_charset.split(",");
                                if (multiples.length > 0) {
                                    // The quality suffix is dropped from the first entry:
                                    // "iso-8859-1;q=0.7, utf-8" gives "iso-8859-1", which becomes
                                    // "ISO-8859-1" below. Surrounding spaces are not trimmed.
                                    String[] additional =
                                        multiples[0].split(";");
                                    if (additional.length > 0)
                                        cSet = additional[0];
                                }
                            }
                        }

                        if (cSet != null) {
                            cSet = cSet.toUpperCase();
                            if (isFiner) {
                                LOGGER.log(LOG_LEVEL,
                                    "Creating charset object for String {0}",
                                    cSet);
                            }
                            // An unknown or illegal name, such as "*", throws here; the catch
                            // swallows it and the finally block falls back to UTF-8.
                            cs = Charset.forName(cSet);
                        }

                    }
                    catch (Exception exc) {
                        if (isFiner) {
                            LOGGER
                                .log(
                                    LOG_LEVEL,
                                    "An exception has occured while trying to figure out the charset",
                                    exc);
                        }
                    }
                    finally {
                        // if we couldn't figure out the charset initially we
                        // just assume UTF-8
                        if (cs == null) {
                            if (isFiner) {
                                LOGGER.log(LOG_LEVEL,
                                    "Defaulting to {0} as charset", "UTF-8");
                            }
                            // After this block cs is never null.
                            cs = Charset.forName("UTF-8");
                        }
                    }

                    // we have to process the parameter
                    boolean isFirst = false;
                    @SuppressWarnings("unchecked")
                    Map<String, String[]> paramMap =
                        requestIn.getParameterMap();
                    Writer writer =
                        new OutputStreamWriter(cos, cs);
                    Set<String> keySet =
                        paramMap.keySet();
                    // If some body bytes were already copied, "&" separates them from the rebuilt
                    // parameters. For example, 3 copied bytes and two parameters give a leading
                    // "&" before the first name.
                    if (keySet.size() > 0
                        &&
                        0 < len)
                        writer.write("&");
                    for (Iterator<String> dispIter =
                        keySet.iterator(); dispIter.hasNext();) {

                        String curDisp =
                            dispIter.next();
                        boolean firstDispValue = false;
                        // isFirst is false until the first parameter has been written; after that
                        // every parameter is preceded by "&".
                        if (isFirst) {
                            writer.write("&");
                        } else {
                            isFirst = true;
                        }
                        // write every value of this parameter
                        for (String curPart : paramMap.get(curDisp)) {

                            // Each value of a multi-valued parameter becomes its own name=value
                            // pair: a=[1,2] gives "a=1&a=2".
                            if (firstDispValue) {
                                writer.write("&");
                            } else {
                                firstDispValue = true;
                            }

                            // Names and values are URL-encoded with the charset's canonical name,
                            // the same charset the writer uses.
                            writer.write(URLEncoder.encode(curDisp, cs
                                .toString()));

                            writer.write("=");

                            writer.write(URLEncoder.encode(curPart, cs
                                .toString()));

                        }

                    }

                    if (isFiner) {
                        LOGGER.log(LOG_LEVEL,
                            "Flushing and closing writer");
                    }
                    // Closing the writer also closes the underlying cos.
                    writer.flush();
                    writer.close();
                }
                if (isFiner) {
                    LOGGER.log(LOG_LEVEL,
                        "Copied [{0}] bytes.", Long.valueOf(len));
                    LOGGER.log(LOG_LEVEL,
                        "Closing output stream");
                }
                // The request body must be complete before connect and getResponseCode run.
                cos.close();
            }

            // For POST and PUT the body is already written, so this only matters for methods
            // without a body.
            connOut.connect();

            if (isFiner) {
                LOGGER.log(LOG_LEVEL,
                    "Processing response ...");
            }
            // read status code from connOut executing the request
            // connects in case they have not yet been done
            int conOutStatus = connOut.getResponseCode();
            if (isFiner) {
                LOGGER
                    .log(
                        LOG_LEVEL,
                        "Proxy connection responded with status code {0} - {1}",
                        new Object[] { Integer.valueOf(conOutStatus),
                                connOut.getResponseMessage() });
            }
            // The status is set before the headers and body are copied, so it goes out before the
            // response is committed.
            responseOut.setStatus(conOutStatus);
            // copy headers from connOut to responseOut, then write the
            // contents of its input stream to the output stream of responseOut
            Helper.httpUCToHttpServletResponseWithLocationChange(
                connOut,
                responseOut, requestIn, reqBean, configUseCtxPathForCookies);

            InputStream conIn = null;
            try {
                if (isFiner) {
                    LOGGER.log(LOG_LEVEL,
                        "Trying to set stream to the connections input stream.");
                }
                conIn = connOut.getInputStream();
            }
            catch (IOException ioe) {
                // getInputStream failed, which is only expected for an
                // error status code
                if (conOutStatus < 400) {
                    LOGGER.log(Level.WARNING,
                        "proxy_servlet_success_exception_1",
                        connOut.getURL());
                    throw ioe;
                }

                // only status codes 4xx and above reach this point

                if (isFiner) {
                    LOGGER.log(LOG_LEVEL,
                        "The remote system answered with an error, "
                            + "so setting stream to error stream.");
                }
                // HttpURLConnection throws from getInputStream for status 400 and above; the error
                // body is read instead. getErrorStream may return null, and then no body is
                // written.
                conIn = connOut.getErrorStream();
            }

            // A null stream leaves the response body empty while the status and headers are kept.
            if (conIn != null) {
                long len =
                    copy(conIn, responseOut.getOutputStream(), buffer);
                if (isFiner) {
                    LOGGER.log(LOG_LEVEL,
                        "Returned [{0}] bytes.", Long.valueOf(len));
                }
            }
        }
        catch (IOException ioExc) {
            LOGGER.log(Level.WARNING,
                "proxy_servlet_unexpected_problem_0",
                ioExc);
            // The localized message uses the client's locale, not the server's.
            throw new LocalizedProxyIOException(
                "proxy_servlet_unexpected_problem_0", ioExc, requestIn.getLocale());
        }
        catch (AjaxProxyServiceHomeException saphExc) {
            throw new ServletException(saphExc);
        }
        finally {
            // This runs on every exit path after the connection is created, including when an
            // exception is thrown.
            if (connOut != null) connOut.disconnect();
        }

        if (isFiner) {
            LOGGER.exiting(LOG_CLASS,
                "service(request, response)");
        }
    }

    /**
     * Copy the <em>in</em> to the <em>out</em> stream.
     * 
     * @param in The input stream.
     * @param out The output stream.
     * @param buffer The buffer to use for copy data.
     * @return The count of bytes to copy from <em>in</em> to <em>out</em> stream.
     * @throws IOException If the stream copy operation fails.
     */
    private static long copy(InputStream in, OutputStream out, byte[] buffer)
                                                                             throws IOException {
        boolean isFiner =
            LOGGER.isLoggable(LOG_LEVEL);
        if (isFiner) {
            LOGGER.entering(LOG_CLASS,
                "copy(in, out, buffer)", new Object[] { in, out });
        }

        long byteCount = 0;

        // A null stream, such as a missing class path resource, copies nothing and returns 0.
        if (in == null) return 0;
        for (int amt = -1; (amt = in.read(buffer)) != -1;) {
            out.write(buffer, 0, amt);
            byteCount += amt;
        }
        // Only the input stream is closed; the caller owns the output stream.
        in.close();

        if (isFiner) {
            LOGGER.exiting(LOG_CLASS,
                "copy(in, out, buffer)", Long.valueOf(byteCount));
        }
        return byteCount;
    }

    /**
     * Serves the proxy js file for of this servlet.
     * 
     * @param requestIn The request received.
     * @param responseOut The response to send to the client.
     * @throws IOException If any error occurs during copy of the file.
     */
    private void serveProxyJSFile(HttpServletRequest requestIn,
                                  HttpServletResponse responseOut)
                                                                  throws IOException {
        boolean isFiner =
            LOGGER.isLoggable(LOG_LEVEL);
        if (isFiner) {
            LOGGER.entering(LOG_CLASS,
                "getServletAjaxProxyServiceHome()", new Object[] {});
        }

        // The content type is set before any body is written; it stays set even when the resource
        // is missing and the body is empty.
        responseOut.setContentType(JS_CONTENT_TYPE);

        // use the class loader of this class...
        InputStream in =
            AjaxProxyServlet.class.getClassLoader()
                .getResourceAsStream(JS_FIlE_RES_PATH);
        // The resource is read through this class's class loader, so the file must be on this
        // bundle's class path.
        OutputStream out = responseOut.getOutputStream();
        byte[] buffer =
            new byte[BUFFER_SIZE];

        // A missing resource yields a null stream here, which gives an empty response body instead
        // of an error.
        copy(in, out, buffer);
        out.flush();

        if (isFiner) {
            LOGGER.exiting(LOG_CLASS,
                "getServletAjaxProxyServiceHome()");
        }
    }

    /**
     * Returns an instance of <code>ServletAjaxProxyServiceHome</code>.
     * 
     * @return an instance of <code>ServletAjaxProxyServiceHome</code>.
     * @throws CoreException If the service home cannot be created from its extension.
     */
    protected ServletAjaxProxyServiceHome getServletAjaxProxyServiceHome()
                                                                          throws CoreException {
        ServletAjaxProxyServiceHome ret = null;
        // test JNDI lookup on extension registry
        IExtensionPoint xPoint = null;
        IExtensionRegistry xRegistry = null;

        // The JNDI registry is only consulted when useJNDI was not set to "false".
        if (configUseJNDI) {
            xRegistry = getExtensionRegistry(true);
        }
        if (xRegistry != null) {
            xPoint =
                xRegistry.getExtensionPoint("com.ibm.mm.proxy.common.ajaxProxyServiceHome");
        }
        // This falls back to the platform registry when the JNDI lookup failed or that registry
        // lacks the extension point.
        if (xPoint == null) {
            xPoint =
                getExtensionRegistry(false).getExtensionPoint("com.ibm.mm.proxy.common.ajaxProxyServiceHome");
        }

        if (xPoint != null) {
            // extensionPoint successfully found
            IExtension xtension =
                xPoint.getExtension("com.ibm.mm.proxy.servlet.defaultServletAjaxProxyServiceHome");
            if (xtension != null) {
                // Only the first configuration element is used; its "class" attribute names the
                // home implementation to create.
                ret =
                    (ServletAjaxProxyServiceHome)xtension.getConfigurationElements()[0]
                        .createExecutableExtension("class");
            }
            else {
                // extension defaultServletProxyHome not found
                LOGGER.warning("Extension com.ibm.mm.proxy.servlet.defaultServletAjaxProxyServiceHome not found.");
            }
        }
        else {
            LOGGER.warning("Extension point com.ibm.mm.proxy.common.ajaxProxyServiceHome not found.");
        }

        // A null return means the extension point or extension was not found, and init then fails.
        return ret;
    }

    protected AjaxProxyService getAjaxProxyService(HttpServletRequest request,
                                                   HttpServletResponse response)
                                                                                throws AjaxProxyServiceHomeException {

        return serviceHome.getAjaxProxyService(request, response);
    }

    /**
     * Returns the extension registry for the current runtime environment.
     * 
     * @return the extension registry for the current runtime environment.
     */
    protected IExtensionRegistry getExtensionRegistry() {
        IExtensionRegistry ret = null;
        if (configUseJNDI) {
            ret = getExtensionRegistry(true);
        }

        // Unlike getServletAjaxProxyServiceHome, this falls back only when no registry was found,
        // not when an extension point is missing.
        if (ret == null) {
            ret =
                getExtensionRegistry(false);
        }
        return ret;
    }

    /**
     * Helper routine which is used to get the extension registry either by a
     * JNDI lookup or from the platform.
     * 
     * @param useJNDI whether to look up the registry via JNDI
     * @return the extension registry, or <code>null</code> if the JNDI lookup failed.
     */
    protected IExtensionRegistry getExtensionRegistry(boolean useJNDI) {
        boolean isFiner =
            LOGGER.isLoggable(LOG_LEVEL);
        if (isFiner) {
            LOGGER.entering(LOG_CLASS,
                "getExtensionRegistry(useJNDI)", new Object[] { Boolean.valueOf(useJNDI) });
        }

        IExtensionRegistry ret = null;

        if (useJNDI) {
            // Any Throwable from the lookup is logged at FINER and turned into a null return, so
            // callers can fall back.
            try {
                InitialContext ic =
                    new InitialContext();
                ret =
                    (IExtensionRegistry)ic.lookup("services/extensionregistry/global");
            }
            catch (Throwable th) {
                if (isFiner) {
                    LOGGER.logp(LOG_LEVEL,
                        LOG_CLASS, "getExtensionRegistry(useJNDI)",
                        "Extension registry lookup failed. ", th);
                }
            }
        } else {
            // Without JNDI the platform's own registry is used.
            ret =
                Platform.getExtensionRegistry();
        }

        if (isFiner) {
            LOGGER.exiting(LOG_CLASS,
                "getExtensionRegistry(useJNDI)", ret);
        }

        return ret;
    }

}
