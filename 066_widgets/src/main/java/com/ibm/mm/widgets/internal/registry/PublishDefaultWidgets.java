/*
 * Copies the widgets known to the local widget registry into a hub's Atom "widgets" collection
 * over HTTP. run first reads that collection and collects the definition URLs already in it, so
 * this step must come before any publishing. It then takes every local widget whose provider id is
 * not on DO_NOT_PUBLISH_LIST and makes its definition URL absolute against the current request's
 * server. Widgets whose URL is already in the set are skipped; the rest are POSTed as Atom
 * entries, and their URLs are added to the set so a repeat within the same run is skipped too.
 * Every request carries the cookie given at construction, and the servlet request supplies the
 * locale and the scheme, host and port.
 */
package com.ibm.mm.widgets.internal.registry;

import com.ibm.mm.util.LocalHelper;
import com.ibm.mm.widgets.registry.IWidgetInfo;
import com.ibm.mm.widgets.registry.LocalWidgetRegistry;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import javax.servlet.http.HttpServletRequest;
import javax.xml.transform.TransformerException;

import org.apache.xerces.parsers.DOMParser;
import org.apache.xpath.XPathAPI;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * This class is for publishing default widgets from Widget Registry to the local hub.
 * 
 */
public class PublishDefaultWidgets {
    
    /**
     * @uml.property  name="request"
     * @uml.associationEnd  
     */
    final HttpServletRequest request;
   /**
     * @uml.property  name="hubUrl"
     */
    final String hubUrl;
   /**
     * @uml.property  name="cookie"
     */
    final String cookie;
    
    // if we see any widget with provider id listed here then we are not going to publish it by default
    static final String[] DO_NOT_PUBLISH_LIST = {
        "widgetBuilder"
    };
    
    /**
     * The request is read later for its locale, scheme, server name and local port, so it must
     * still be usable when run executes.
     */
    public PublishDefaultWidgets(HttpServletRequest request, String hubUrl, String cookie) {
        this.request=request;
        this.hubUrl=hubUrl;
        this.cookie=cookie;
    }
    
    /**
     * Any IOException from the initial read or from a POST ends the run; widgets posted before the
     * failure stay published.
     */
    public void run() throws IOException {
        // get currently published widgets so we do not publish the same widget twice
        HashSet<String> publishedWidgetURLs = getPublishedWidgetURLs();
        
        for (IWidgetInfo widget : getLocalWidgets()) {
            publishWidget(widget, publishedWidgetURLs);
        }
    }

    /**
     * Walks every contributor and each provider id it reports, keeping widgets whose provider id
     * is not on the exclusion list. The comparison ignores case, so a provider named
     * "WidgetBuilder" is also left out.
     */
    private List<IWidgetInfo> getLocalWidgets() {
        List<IWidgetInfo> result = new ArrayList<IWidgetInfo>();
        
        String[] widgetContributors = LocalWidgetRegistry.getInstance().getWidgetContributors();
        for (int i=0; i<widgetContributors.length; i++) {
            String[] providerIds = LocalWidgetRegistry.getInstance().getProviderIds(widgetContributors[i]);
            for (int j=0; j<providerIds.length; j++) {
                String providerId = providerIds[j];
                boolean publishWidget=true;
                for (int k=0; k<DO_NOT_PUBLISH_LIST.length; k++)   {             
                    if (DO_NOT_PUBLISH_LIST[k].equalsIgnoreCase(providerId)) {
                        publishWidget = false;
                        break;
                    }
                }
                
                if (publishWidget) {
                    IWidgetInfo widgets[] = LocalWidgetRegistry.getInstance().getWidgetsInfo(widgetContributors[i], providerId);
                    for (int k=0; k<widgets.length; k++) {
                        result.add(widgets[k]);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Reads the hub feed and returns the text of every definitionURL element found under feed
     * entries, as a set of exact strings.
     */
    private HashSet<String> getPublishedWidgetURLs() throws IOException {
        // get widgets currently published in the Hub
        String feedXml = httpGet(hubUrl+"/atom?collection=widgets");
        
        // find all URLs published in the feed
        DOMParser p=new DOMParser();
        try {
            // Namespace processing is turned off, so elements are parsed by their names as written
            // in the feed.
            p.setFeature("http://xml.org/sax/features/namespaces",false);
            // do not resolve external entities or DTDs from the feed
            p.setFeature("http://xml.org/sax/features/external-general-entities",false);
            p.setFeature("http://xml.org/sax/features/external-parameter-entities",false);
            p.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd",false);
        } catch (SAXNotSupportedException e) {
            e.printStackTrace();
        } catch (SAXNotRecognizedException e) {
            e.printStackTrace();
        }  
        try {       
            p.parse(new InputSource(new StringReader(feedXml)));
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } catch (SAXException e) {
            e.printStackTrace();
            throw new IOException("Hub feed could not be parsed: " + e.getMessage());
        }
        
        NodeList definitionUrlList = runXpath(p.getDocument(),"/feed/entry/content/iwidget/definitionURL");
        HashSet<String> result = new HashSet<String>();
        for (int i=0; i<definitionUrlList.getLength(); i++) {
            result.add(definitionUrlList.item(i).getTextContent());
        }
        
        return result;
    }

    // turns a relative definition URL into an absolute one on this server
    private String fixDefinitionUrl(String url) {
        if (url.startsWith("http")) 
            return url;
        return "" + request.getScheme() + "://"  + request.getServerName()+ ":"  + request.getLocalPort() + url;
    }

    private void publishWidget(IWidgetInfo widget, HashSet<String> publishedWidgetURLs) throws IOException {
        // The already-published check uses the absolute form, the same form that is written into
        // the posted entry.
        String definitionURL = fixDefinitionUrl(widget.getWidgetNode().getDefinitionURL());
        if (publishedWidgetURLs.contains(definitionURL)) {
            System.out.println("Skipped: "+definitionURL);
            return;
        } 
        
        // Title and description are chosen by the request's language alone, so a locale of en_US
        // looks up "en".
        Locale locale = request.getLocale();
        String widgetName = widget.getWidgetNode().getTitle(LocalHelper.getLocale(locale.getLanguage()));
        String description = widget.getWidgetNode().getDescription(LocalHelper.getLocale(locale.getLanguage()));
        
        // Only the name, the description and the definition URL vary; every other field is a fixed
        // value. A null title or description is escaped to null, and string concatenation then
        // writes the text "null".
        String payload = 
         "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
         "<entry xmlns=\"http://www.w3.org/2005/Atom\" xmlns:os=\"http://a9.com/-/spec/opensearch/1.1/\" xmlns:catalog=\"http://www.ibm.com/opensearch/1.0\">" +
         "    <id>urn:id:0</id>" +
         "    <category term=\"iwidgetURL\"></category>" +
         "    <content type=\"application/xml\">" +
         "      <catalog:iwidget xmlns:catalog=\"http://www.ibm.com/xmlns/atom/opensearch/iwidget/1.0/\">" +
         "        <catalog:version xmlns:catalog=\"http://www.ibm.com/xmlns/atom/opensearch/iwidget/1.0/\">" +"1.1"+ "</catalog:version>" + 
         "        <catalog:name xmlns:catalog=\"http://www.ibm.com/xmlns/atom/opensearch/iwidget/1.0/\">" + escapeXml(widgetName) + "</catalog:name>" +
         "        <catalog:author xmlns:catalog=\"http://www.ibm.com/xmlns/atom/opensearch/iwidget/1.0/\">" +"IBM Mashup Center"+"</catalog:author>" +
         "        <catalog:permission xmlns:catalog=\"http://www.ibm.com/xmlns/atom/opensearch/iwidget/1.0/\">public</catalog:permission>" +
         "        <catalog:description xmlns:catalog=\"http://www.ibm.com/xmlns/atom/opensearch/iwidget/1.0/\">" + escapeXml(description) + "</catalog:description>" + 
         "        <catalog:rating xmlns:catalog=\"http://www.ibm.com/xmlns/atom/opensearch/iwidget/1.0/\">0.0</catalog:rating>" +
         "        <catalog:useCount xmlns:catalog=\"http://www.ibm.com/xmlns/atom/opensearch/iwidget/1.0/\">3</catalog:useCount>" +       
         "        <catalog:dateModified xmlns:catalog=\"http://www.ibm.com/xmlns/atom/opensearch/iwidget/1.0/\">1223304182</catalog:dateModified>" +
         "        <catalog:numComments xmlns:catalog=\"http://www.ibm.com/xmlns/atom/opensearch/iwidget/1.0/\">0</catalog:numComments>" +
         "        <catalog:tags xmlns:catalog=\"http://www.ibm.com/xmlns/atom/opensearch/iwidget/1.0/\"></catalog:tags>" + 
         "        <catalog:categories xmlns:catalog=\"http://www.ibm.com/xmlns/atom/opensearch/iwidget/1.0/\"></catalog:categories>" +
         "        <catalog:documentationURL xmlns:catalog=\"http://www.ibm.com/xmlns/atom/opensearch/iwidget/1.0/\"></catalog:documentationURL>" +
         "        <catalog:downloads xmlns:catalog=\"http://www.ibm.com/xmlns/atom/opensearch/iwidget/1.0/\">0</catalog:downloads>" +
         "        <catalog:definitionURL xmlns:catalog=\"http://www.ibm.com/xmlns/atom/opensearch/iwidget/1.0/\">" + escapeXml(definitionURL) + "</catalog:definitionURL>" +
         "      </catalog:iwidget>" +
         "    </content>" +
         "  </entry>";
        
        // The response body is read and discarded; a failed POST throws before the URL is
        // recorded, so the widget is not marked as published.
        httpPost(payload, hubUrl+"/atom?collection=widgets");
        System.out.println("Published: "+definitionURL);
        // Recording the URL makes any later widget in this run with the same definition URL be
        // skipped.
        publishedWidgetURLs.add(definitionURL);
    }

    // escapes text for use as XML element content; null stays null
    private static String escapeXml(String text) {
        // Replaces the five XML special characters with entities, so "A & <B>" becomes "A &amp;
        // &lt;B&gt;".
        if (text == null)
            return null;
        StringBuilder sb = new StringBuilder(text.length());
        for (int i=0; i<text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Sends the session cookie and returns the whole response body decoded as UTF-8.
     */
    private String httpGet(String url) throws IOException {
        HttpURLConnection connection = getURLConnection(url);
        connection.setRequestMethod("GET");
        connection.setRequestProperty("Cookie", cookie);
        connection.setRequestProperty("Content-type", "application/xml; charset=UTF-8");
        return readConnection(connection);
    }

    /**
     * The payload is written as UTF-8 bytes. The request is completed and its status checked only
     * when readConnection opens the input stream, where an error status surfaces as IOException.
     */
    private String httpPost(String payload, String url) throws IOException {
        HttpURLConnection connection = getURLConnection(url);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Cookie", cookie);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-type", "application/xml; charset=UTF-8");
        OutputStream os = connection.getOutputStream();
        os.write(payload.getBytes("UTF-8"));
        os.flush();
        return readConnection(connection);
    }

    /**
     * Reads the body in 1024-byte chunks until end of stream and decodes it as UTF-8. The inner
     * finally closes the stream, and the outer one disconnects even when opening the stream
     * throws.
     */
    private String readConnection(HttpURLConnection connection) throws IOException {
        try {
            InputStream is = connection.getInputStream();
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] data = new byte[1024];
                int len;
                while ((len = is.read(data))!=-1) {
                    bos.write(data, 0, len);
                }
                bos.flush();
                String result = bos.toString("UTF-8");
                return result;
            } finally {
                is.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * HTTPS connections get their SSL settings before any request property is set. Caching is off
     * for this and later connections, so the feed is always read fresh.
     */
    private HttpURLConnection getURLConnection(String url) throws IOException {
        HttpURLConnection result;
        URL _url = new URL(url);
        result = (HttpURLConnection) _url.openConnection();
        if (result instanceof HttpsURLConnection)
            configSSL( (HttpsURLConnection)result);
        
        result.setDefaultUseCaches(false);
        result.setUseCaches(false);

        // Setting the timeout to 100 seconds
        int timeoutMilliSeconds = 100000;
        // Only the read timeout is set (100000 ms, or 100 seconds); connecting uses the platform
        // default.
        result.setReadTimeout(timeoutMilliSeconds);

        // HTTP date header in GMT
        SimpleDateFormat s = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z", Locale.US);
        s.setTimeZone(TimeZone.getTimeZone("GMT"));
        result.setRequestProperty("Date", s.format(new Date()));

        return result;
    }
    
    private void configSSL(HttpsURLConnection connection) {
        // the hub on this machine (a relative hub URL, see Activator._publishWidgets) answers on localhost with the server's own certificate
        final boolean local = "localhost".equalsIgnoreCase(connection.getURL().getHost());
        connection.setHostnameVerifier(new HostnameVerifier() {
            public boolean verify(String hostName, SSLSession session) {
                return local || HttpsURLConnection.getDefaultHostnameVerifier().verify(hostName, session);
            }
        });

        final X509TrustManager defaultTm = getDefaultTrustManager();
        X509TrustManager tm = new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] chain, String authType)throws CertificateException {                
                defaultTm.checkClientTrusted(chain, authType);
            }
            
            public void checkServerTrusted(X509Certificate[] chain, String authType)throws CertificateException {                
                if (!local)
                    defaultTm.checkServerTrusted(chain, authType);
            }
            
            public X509Certificate[] getAcceptedIssuers() {
                return defaultTm.getAcceptedIssuers();
            }

        };
        TrustManager[] trustManagers = new TrustManager[] { tm };
        // Failing to create or initialise the SSL context is rethrown unchecked, so run then ends
        // with a RuntimeException rather than an IOException.
        try {
            SSLContext context = SSLContext.getInstance("SSL");
            context.init(null, trustManagers, null);
            connection.setSSLSocketFactory(context.getSocketFactory());
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (KeyManagementException e) {
            throw new RuntimeException(e);
        }

    }
    
    /**
     * Initialising the factory with a null KeyStore makes it use the JVM's default trust store.
     * The first X509TrustManager found is returned, and if there is none the method throws.
     */
    private static X509TrustManager getDefaultTrustManager() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            for (TrustManager t : tmf.getTrustManagers()) {
                if (t instanceof X509TrustManager)
                    return (X509TrustManager) t;
            }
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (KeyStoreException e) {
            throw new RuntimeException(e);
        }
        throw new RuntimeException("No default X509TrustManager available");
    }

    /**
     * Returns the matching nodes, or null after printing the stack trace when the expression
     * cannot be evaluated.
     */
    private NodeList runXpath(Node context, String xPathExpression) {
        NodeList nl = null;
        try {
            nl = XPathAPI.selectNodeList(context, xPathExpression);
        } catch (TransformerException e) {
            e.printStackTrace();
            return null;
        }
        return nl;
    }


}
