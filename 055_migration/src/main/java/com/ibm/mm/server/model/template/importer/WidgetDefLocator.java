/*
 * Fetches a document with an HTTP GET, from an absolute URL or from a path on the given server and
 * port, and returns its body as text, or null for any status other than 200.
 */
package com.ibm.mm.server.model.template.importer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches widget definitions over HTTP.
 */
public class WidgetDefLocator {

    private WidgetDefLocator() {
    }

    /**
     * @param url an absolute URL, or a path on the server of the name and port
     * @return the definition, or <code>null</code> if the server answers with no success
     */
    public static String getWidgetDefinition(String serverName, String port, String url) throws IOException {
        URL location = url.startsWith("http:") || url.startsWith("https:") ? new URL(url)
                : new URL("http", serverName, Integer.parseInt(port), url.startsWith("/") ? url : "/" + url);
        HttpURLConnection connection = (HttpURLConnection) location.openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream content = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int read; (read = in.read(buffer)) != -1;) {
                    content.write(buffer, 0, read);
                }
                String charset = "UTF-8";
                String type = connection.getContentType();
                if (type != null && type.toLowerCase().contains("charset=")) {
                    // Everything after charset= is taken, trimmed: "text/xml; charset=ISO-8859-1"
                    // gives ISO-8859-1; without it the body is read as UTF-8.
                    charset = type.substring(type.toLowerCase().indexOf("charset=") + 8).trim();
                }
                return content.toString(charset);
            } finally {
                in.close();
            }
        } finally {
            // Runs after the stream is closed, also when the status check or the read throws.
            connection.disconnect();
        }
    }
}
