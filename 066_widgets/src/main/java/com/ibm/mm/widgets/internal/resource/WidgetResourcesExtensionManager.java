/*
 * Registers each resource element of the widget resources extension point as a resource alias on
 * the OSGi HttpService, and unregisters the alias when the element is removed. For each element an
 * anonymous HttpContext copies the bundle entry at the element's path into the bundle's state
 * location on demand and serves that copy. While copying, the target of every url('...') in each
 * line is prefixed with the context root of the request last recorded by handleSecurity. The
 * request field and the firstAccess flag are therefore state that the context's methods share for
 * the life of the registration.
 */
package com.ibm.mm.widgets.internal.resource;

import com.ibm.mm.framework.Activator;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.utils.ExtensionPointTracker;
import com.ibm.mm.widgets.internal.util.ServletRequestUtil;
import com.ibm.mm.framework.util.io.StreamUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;
import org.osgi.service.http.HttpContext;
import org.osgi.service.http.HttpService;
import org.osgi.service.http.NamespaceException;

// Reads the extension point resources and registers them as resources of the HTTP
// service.
public class WidgetResourcesExtensionManager extends ExtensionPointTracker
{
    private static final String COPYRIGHT =
        "Licensed Materials - Property of Example Vendor, " +
        ", " +
        "(C) Copyright Example Vendor " +
        "- All Rights reserved. " +
        "US Government Users Restricted Rights - Use, duplication or " +
        "disclosure restricted by Schedule Contract with Example Vendor.";
    
    
    private static final LogMgr logger = Log.get(
              "com.ibm.mm.framework.resources.Messages",
              WidgetResourcesExtensionManager.class );
    
    public WidgetResourcesExtensionManager(IExtensionRegistry registry) {
        super(registry, "com.ibm.mm.widgets.resource");
    }
    
    /**
     * The .*? is reluctant, so each match runs from a url(' to the nearest following '). A line
     * can therefore yield several matches.
     */
    private static final Pattern resolveUrlPattern = Pattern.compile("url\\('.*?'\\)"); //$NON-NLS-1$
    /**
     * Offsets used to slice a match: the target starts resolveUrlLen characters after the match
     * start and ends endParenLen characters before the match end.
     */
    private static final int resolveUrlLen = "url('".length();
    private static final int endParenLen = "')".length();

    @Override
    protected void elementAdded(IConfigurationElement element) {
        // Without an HttpService the element is logged and skipped, so nothing is registered for
        // it.
        HttpService httpService = Activator.getHttpService();
        if (httpService == null) {
            if( logger.isErrorEnabled() ){
                logger.error( "elementAdded", "HttpService not available", null );
            }
            return;
        }
        
        if ("resource".equalsIgnoreCase(element.getName())) {
            String path = element.getAttribute("path");
            String alias = element.getAttribute("alias");

            // Both attributes are required: alias is the URL namespace, and path is both the
            // bundle entry and the file name under the state location.
            if (path == null || alias == null ) {
                if( logger.isWarnEnabled() ) {
                    logger.warn( "elementAdded", "Invalid resource element encountered: no path or alias attribute", null );
                }
                return;
            }

            try {
                // The contributing bundle is found from the element's namespace identifier; it
                // supplies both the entry to copy and the state location to copy it into.
                final Bundle bundle = Platform.getBundle(element.getNamespaceIdentifier());
                if (bundle == null) {
                    if( logger.isErrorEnabled() )
                    {
                    	logger.error("elementAdded", "WIDGET_RESOURCES_MANAGER_NO_BUNDLE_1", new Object[]{element.getNamespaceIdentifier()} );
                    }
                    return;
                }                               

                HttpContext httpContext = new HttpContext() {
                    // Set by handleSecurity, which the HttpService calls before serving a request,
                    // and read by doResolveUrl to obtain the context root.
                    private HttpServletRequest request;
                    // Instance flag cleared after the first getResource call, so a copy left over
                    // from before this registration is deleted at most once.
                    private boolean firstAccess = true;
                    
                    public boolean handleSecurity(HttpServletRequest request, HttpServletResponse response) throws IOException {
                        this.request = request;
                        // Always allows the request; its only effect is to record it.
                        return true;
                    }
                    
                    protected void copyStreamResolveUrl(InputStream inputStream, OutputStream outputStream) throws IOException
                    {
                        String outputToWrite;
                        // Reads lines with the platform default charset and encodes them back the
                        // same way. Each output line ends with \n whatever its original ending,
                        // and a url(' split across two lines is not matched.
                        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                        String nextLine;
                        while ( (nextLine = reader.readLine()) != null){
                            outputToWrite = doResolveUrl(nextLine) + "\n";
                            byte[] bytes = outputToWrite.getBytes();
                            outputStream.write(bytes, 0, bytes.length);
                        }
                    }

                    // Prefixes the context root to the target of each url('...') found in the line
                    private String doResolveUrl(String nextLine) {
                        try {
                            // For the line a{b:url('x.png')} with a context root of /app, the loop
                            // appends a{b:url(' then /app plus x.png then '), and the trailing }
                            // is added afterwards, giving a{b:url('/app/x.png')}.
                            Matcher m = resolveUrlPattern.matcher(nextLine);
                            StringBuilder sb = new StringBuilder();
                            int lastEnd = 0;
                            while (m.find()) {
                                sb.append(nextLine.substring(lastEnd, m.start() + resolveUrlLen));
                                sb.append(ServletRequestUtil.getContextRoot(request) + nextLine.substring(m.start() + resolveUrlLen, m.end() - endParenLen));
                                sb.append(nextLine.subSequence(m.end() - endParenLen, m.end()));
                                lastEnd = m.end();
                            }
                            // A match is at least seven characters long, so lastEnd stays 0 only
                            // when nothing matched, and then the line is copied unchanged.
                            if (lastEnd == 0) {
                                sb.append(nextLine);
                            } else if (lastEnd < nextLine.length()) {
                                sb.append(nextLine.substring(lastEnd, nextLine.length()));
                            }
                            return sb.toString();
                        } catch (Throwable exception) {                            
                             if( logger.isErrorEnabled() )
                                {
                                    logger.error("doResolveUrl", exception.getMessage(), null);
                                    exception.printStackTrace();
                                }
                            return nextLine;
                        }
                    }

					// Synchronized so that concurrent requests on this context do not copy or
					// delete the same file at the same time.
					public synchronized URL getResource(String name) {
                        // We actually create a file for each resource
                        File dataFile = Platform.getStateLocation(bundle).toFile();
                        dataFile.mkdirs();
                        File resource;
                        resource = new File(dataFile, path);
                        // on first access, drop any copy of the resource that already exists
                        if (firstAccess) {
                            if (resource.exists()) {
                                deleteFile(new File(dataFile, path));
                            }
                        }
                        firstAccess = false;

                        // The copy is made only when the file is absent, so later requests are
                        // served the file written then, with the context root resolved at that
                        // time.
                        if (!resource.exists()) {
                            // Creates the directories needed when path contains subfolders.
                            resource.getParentFile().mkdirs();
                            URL resEntry = bundle.getEntry(path);
                            if (resEntry == null) {
                                return null;
                            }
                            InputStream is = null;
                            FileOutputStream fs = null;
                            try {
                                is = resEntry.openStream();
                                fs = new FileOutputStream(resource);
                                copyStreamResolveUrl(is, fs);
                            } catch (IOException e) {                               
                                if( logger.isErrorEnabled() )
                                {
                                    logger.error("elementAdded", e.getMessage(), null);
                                }
                                e.printStackTrace();
                                StreamUtil.close(fs);
                                // A partly written file is closed and deleted so that the next
                                // call copies the entry again instead of serving it.
                                deleteFile(resource);
                                return null;
                            } finally {
                                StreamUtil.close(is);
                                StreamUtil.close(fs);
                            }
                        }

                        try {
                            // Here null is returned only if the file cannot be turned into a URL.
                            return resource.toURL();
                        } catch (MalformedURLException e) {
                            if(logger.isErrorEnabled())
                            {
                                logger.error("elementAdded", e.getMessage(), null);
                            }
                            e.printStackTrace();
                        }
                        return null;
                    }

                    // A null MIME type leaves the choice of content type to the HttpService.
                    public String getMimeType(String name) {
                        return null;
                    }
                	
                };

                // registerResources throws NamespaceException when the alias is already registered
                // or is invalid; that case is only logged.
                httpService.registerResources(alias, path, httpContext );
            } catch (NamespaceException ex) {               
                if( logger.isErrorEnabled() )
                {
                    logger.error("elementAdded", ex.getMessage(), null);
                    ex.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Accepts null; the result of delete is ignored.
     */
    private void deleteFile(File file) {
        if ( file != null)
        if (file.exists()) {
            file.delete();
        }
    }

    @Override
    protected void elementRemoved(IConfigurationElement element) {
        HttpService httpService = Activator.getHttpService();
        if (httpService == null) {
            if( logger.isErrorEnabled() ){
                logger.error( "elementRemoved", "WIDGET_RESOURCES_MANAGER_NO_HTTP_SERVICE_0" );
            }
            return;
        }            
        
        if ("resource".equalsIgnoreCase(element.getName())) {
            // Only the alias is unregistered; the copy under the state location is not removed
            // here.
            httpService.unregister(element.getAttribute("alias"));
        }
    }

}
