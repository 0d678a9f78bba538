/*
 * Chains HttpURLConnection objects so each filter can pass its calls on to the next connection, or
 * end the chain with an error status. While a next connection is set, most calls are handed to it;
 * otherwise the HttpURLConnection superclass answers. The response getters and usingProxy also
 * stop handing on once setError has been called. At that point getInputStream throws and
 * getErrorStream returns the message. Request method, doOutput, doInput and redirect settings are
 * stored both here and in next. Request headers and streaming modes go only to next when one is
 * set.
 */
package com.ibm.mashups.proxy.connection;

import com.ibm.mashups.proxy.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * A connection filter: an <code>HttpURLConnection</code> that hands every call on to the next
 * connection of the chain. After {@link #setError(int, String)} the filter answers itself with the
 * error status and message and no longer calls the next connection.
 */
public class HttpURLConnectionFilter extends HttpURLConnection {

    /** Headers whose values are not written to logs. */
    private static final String[] SECURE_HEADERS = { "authorization", "proxy-authorization", "cookie",
        "set-cookie" };

    /** Gives the resource bundles for the messages of the filters. */
    public interface BundleFactory {
        /**
         * getBundleFactory returns a factory that loads bundles in the JVM's default locale.
         */
        public ResourceBundle getResourceBundle(String baseName);
    }

    private final Context runtimeContext;

    /**
     * Null until setNextConnection is called. Without a next connection, calls fall back to the
     * superclass.
     */
    private HttpURLConnection next;

    /**
     * Nothing in this class resets it, so once set the filter keeps answering with the error.
     */
    private boolean errorSet = false;

    private String errorMessage;

    protected HttpURLConnectionFilter(URL url, Context context) {
        super(url);
        this.runtimeContext = context;
    }

    /**
     * Returns the value to log for a header: the values of authorization and cookie headers are
     * masked.
     */
    public static String secureHeaderValue(String name, String value) {
        // Names match ignoring case: "Cookie" with value "a=b" gives "*****". A null value comes
        // back as null, even for a secure header.
        if (name != null && value != null) {
            for (String h : SECURE_HEADERS) {
                if (h.equalsIgnoreCase(name)) {
                    return "*****";
                }
            }
        }
        return value;
    }

    /**
     * Sets the connection that this filter hands its calls on to.
     */
    public void setNextConnection(HttpURLConnection next) {
        this.next = next;
    }

    public Context getRuntimeContext() {
        return runtimeContext;
    }

    public BundleFactory getBundleFactory() {
        return new BundleFactory() {
            public ResourceBundle getResourceBundle(String baseName) {
                return ResourceBundle.getBundle(baseName, Locale.getDefault());
            }
        };
    }

    /**
     * Ends the chain here: the connection answers with the status code and the message as body.
     */
    public void setError(int errorCode, String message) {
        // responseCode and responseMessage are the inherited protected fields, so the superclass
        // getters report the error without any connection.
        errorSet = true;
        responseCode = errorCode;
        responseMessage = message;
        errorMessage = message;
    }

    /**
     * Used by the response reads, so that a set error stops delegation even when next exists.
     */
    private boolean delegate() {
        return !errorSet && next != null;
    }

    /**
     * Connects the chain once; a later call is ignored, as with any <code>URLConnection</code>.
     */
    @Override
    public void connect() throws IOException {
        // connected is the inherited flag; disconnect sets it back to false.
        if (connected) {
            return;
        }
        // With an error set or no next connection, nothing is opened, yet the filter still counts
        // as connected.
        if (delegate()) {
            next.connect();
        }
        connected = true;
    }

    @Override
    public void disconnect() {
        // Forwards even after setError, because next may already have been opened.
        if (next != null) {
            next.disconnect();
        }
        connected = false;
    }

    @Override
    public boolean usingProxy() {
        return delegate() ? next.usingProxy() : false;
    }

    @Override
    public int getResponseCode() throws IOException {
        // Example: after setError(403, "Forbidden") this returns 403 without calling next.
        return delegate() ? next.getResponseCode() : super.getResponseCode();
    }

    @Override
    public String getResponseMessage() throws IOException {
        return delegate() ? next.getResponseMessage() : super.getResponseMessage();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        // Reading the body of an error reply fails, so callers must read the message from
        // getErrorStream.
        if (errorSet) {
            throw new IOException("Server returned HTTP response code: " + responseCode + " for URL: " + url);
        }
        return next != null ? next.getInputStream() : super.getInputStream();
    }

    @Override
    public InputStream getErrorStream() {
        if (errorSet) {
            // String.valueOf turns a null message into the text "null" instead of failing.
            return new ByteArrayInputStream(String.valueOf(errorMessage).getBytes(StandardCharsets.UTF_8));
        }
        return next != null ? next.getErrorStream() : super.getErrorStream();
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        if (errorSet) {
            // the request is not sent, its body is dropped
            return new ByteArrayOutputStream();
        }
        if (next == null) {
            return super.getOutputStream();
        }
        // like any URLConnection, writing the request body connects
        connect();
        // connect may be overridden by a filter that calls setError, so errorSet is checked again
        // before writing to next.
        return errorSet ? new ByteArrayOutputStream() : next.getOutputStream();
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        return delegate() ? next.getHeaderFields() : super.getHeaderFields();
    }

    @Override
    public String getHeaderField(String name) {
        return delegate() ? next.getHeaderField(name) : super.getHeaderField(name);
    }

    @Override
    public String getHeaderField(int n) {
        return delegate() ? next.getHeaderField(n) : super.getHeaderField(n);
    }

    @Override
    public String getHeaderFieldKey(int n) {
        return delegate() ? next.getHeaderFieldKey(n) : super.getHeaderFieldKey(n);
    }

    @Override
    public void setRequestMethod(String method) throws ProtocolException {
        // super.setRequestMethod throws ProtocolException for a refused method before next is
        // changed, so the two connections stay in step.
        super.setRequestMethod(method);
        if (next != null) {
            next.setRequestMethod(method);
        }
    }

    @Override
    public void setDoOutput(boolean doOutput) {
        super.setDoOutput(doOutput);
        if (next != null) {
            next.setDoOutput(doOutput);
        }
    }

    @Override
    public void setDoInput(boolean doInput) {
        super.setDoInput(doInput);
        if (next != null) {
            next.setDoInput(doInput);
        }
    }

    @Override
    public void setInstanceFollowRedirects(boolean followRedirects) {
        super.setInstanceFollowRedirects(followRedirects);
        if (next != null) {
            next.setInstanceFollowRedirects(followRedirects);
        }
    }

    @Override
    public void setChunkedStreamingMode(int chunklen) {
        // Streaming mode matters only to the connection that sends the body, which is next when
        // one is set.
        if (next != null) {
            next.setChunkedStreamingMode(chunklen);
        } else {
            super.setChunkedStreamingMode(chunklen);
        }
    }

    @Override
    public void setFixedLengthStreamingMode(int contentLength) {
        if (next != null) {
            next.setFixedLengthStreamingMode(contentLength);
        } else {
            super.setFixedLengthStreamingMode(contentLength);
        }
    }

    @Override
    public void setRequestProperty(String key, String value) {
        // Headers set here live only in next, so getRequestProperty and getRequestProperties read
        // them back from next as well.
        if (next != null) {
            next.setRequestProperty(key, value);
        } else {
            super.setRequestProperty(key, value);
        }
    }

    @Override
    public void addRequestProperty(String key, String value) {
        if (next != null) {
            next.addRequestProperty(key, value);
        } else {
            super.addRequestProperty(key, value);
        }
    }

    @Override
    public String getRequestProperty(String key) {
        return next != null ? next.getRequestProperty(key) : super.getRequestProperty(key);
    }

    @Override
    public Map<String, List<String>> getRequestProperties() {
        return next != null ? next.getRequestProperties() : super.getRequestProperties();
    }
}
