/*
 * Static helpers for servlet pages. They build a base URL from the request's scheme, host, port
 * and optional context path, and pick a text direction from the request's language. They also look
 * up localized strings, escape text for JavaScript string literals, and load a servlet-context
 * resource as one escaped line. The methods share only the logger, which comes from LoggerFactory;
 * each method checks isLoggable before tracing at FINER.
 */
package com.ibm.mm.util.semtag;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

/**
 * This class contains various utilities required by the SemTag library.
 */
public class SemTagUtil {

    private static final String THIS_CLASS = "com.ibm.mm.util.semtag.SemTagUtil";
    /**
     * Created once when the class loads; the second argument is passed on only when LoggerFactory
     * has a custom factory method, otherwise the plain logger for this class name is returned.
     */
    private static Logger      s_logger    = LoggerFactory.getLogger(THIS_CLASS, "com.ibm.mm.util.semtag");

    /**
     * Constructs the base part of a URL based on the request information.
     * @param request servlet request containing the necessary protocol attributes.
     * @param useContext if <pre>true</pre> the context path is included.
     * @return URL string.
     */
    public static String getBaseUrl(HttpServletRequest request, boolean useContext) {
        // The isLoggable guard avoids allocating the argument array when FINER tracing is off.
        if (s_logger.isLoggable(Level.FINER)) {
            s_logger.entering(THIS_CLASS, "getBaseUrl", new Object [] {request, Boolean.valueOf(useContext)} );
        }

        StringBuffer url = new StringBuffer();

        String protocol = request.getScheme();
        int port = request.getServerPort();
        // A negative port means the container could not tell; treating it as 80 makes an http URL
        // come out with no port.
        if (port < 0)
           port = 80; // unknown port, assume the default
        url.append(protocol);
        url.append("://");
        url.append(request.getServerName());
        if (((protocol.equals("http") && port != 80))
        || ((protocol.equals("https") && port != 443)))
        {
           url.append(':');
           url.append(port);
        }

        // The servlet context path is either empty for the root context or begins with "/", so it
        // can be appended directly after the host and port.
        if (useContext) {
           url.append(request.getContextPath());
        }

        if (s_logger.isLoggable(Level.FINER)) {
            s_logger.exiting(THIS_CLASS, "getBaseUrl", url);
        }

        return url.toString();
    }

    /**
     * Determines the text direction from the locale.
     * @param request servlet request containing locale.
     * @return <pre>rtl</pre> for Arabic or Hebrew, <pre>ltr</pre> otherwise.
     */
    static public String getDirection(ServletRequest request) {
        String direction = "ltr";
        // Java's Locale reports Hebrew as "iw", so that code is tested together with "ar" for
        // Arabic.
        String lang = request.getLocale().getLanguage();
        if(lang.equals("ar") || lang.equals("iw"))
            direction = "rtl";
        return direction;
    }

    static public String getLocalizedString(String key, String bundleName, Locale locale) {
        // A new helper is built on each call, so the bundle is looked up every time. A bundle that
        // can't be loaded makes the helper return the key itself, and a missing key gives
        // "???key???".
        SemTagBundleHelper helper = new SemTagBundleHelper( bundleName, locale);
        return helper.getString(key);
    }

    /**
     * Escapes a string so that it can be inserted into Javascript.
     * @param src String to escape.
     */
    static public String escape(String src) {
        if (src == null || src.length() <= 0) {
            return "";
        }

        int i;
        StringBuffer ret;
        int length = src.length();
        // Capacity guess: when the first char is non-ASCII, every char is assumed to need a
        // six-char escape; otherwise one char each. Either way the buffer still grows if the guess
        // is short.
        if(src.charAt(0) > 127)
            ret = new StringBuffer(length * 6 + 2);
        else
            ret = new StringBuffer(length + 2);

        for(i = 0; i < src.length(); i++) {
            char c = src.charAt(i);

            if(c > 127) {
                ret.append("\\u");
                String hex = Integer.toHexString(c).toUpperCase();
                for(int k = (4 - hex.length()); k > 0; k--)
                    ret.append("0");

                ret.append(hex);
            } else {
                // Both quote kinds, backslash, LF and CR are escaped, so the result can sit inside
                // a single- or double-quoted literal. Other chars up to 127 are copied as they
                // are.
                if(c == '"')
                    ret.append("\\\"");
                else if(c == '\'')
                    ret.append("\\'");
                else if(c == '\\')
                    ret.append("\\\\");
                else if(c == '\n')
                    ret.append("\\n");
                else if(c == '\r')
                    ret.append("\\r");
                else
                    ret.append(c);
            }
        }

        if (s_logger.isLoggable(Level.FINER)) {
            s_logger.log(Level.FINER, THIS_CLASS + " escape() returning: " + ret.toString());
        }

        return ret.toString();
    }

    /**
     * Loads a template file into a string.
     */
    static public String loadTemplate(HttpServletRequest request, String template) {
        if (s_logger.isLoggable(Level.FINER)) {
            s_logger.entering(THIS_CLASS, "loadTemplate", new Object[] {request, template} );
        }

        String ret = "";

        try {
            // The resource path is resolved through the session's servlet context. When the
            // resource is absent the stream is null, the reader constructor throws, and the catch
            // below makes the method return "".
            InputStream is = request.getSession().getServletContext().getResourceAsStream(template);
            BufferedReader in = new BufferedReader(new InputStreamReader(is));
            StringBuffer buf = new StringBuffer(1024);
            String line = "";
            // readLine strips line terminators, so the lines are joined with no separator before
            // escaping; "a\nb" becomes "ab".
            while((line = in.readLine()) != null) {
                buf.append(line);
            }
            in.close();
            ret = escape(buf.toString());
        }catch(Exception e) {
            if (s_logger.isLoggable(Level.SEVERE)) {
                s_logger.logp(Level.SEVERE, THIS_CLASS, "loadTemplate", "Could not load template " + template, e );
            }
        }

        if (s_logger.isLoggable(Level.FINER)) {
            s_logger.exiting(THIS_CLASS, "loadTemplate", ret);
        }

        return ret;
    }
}
