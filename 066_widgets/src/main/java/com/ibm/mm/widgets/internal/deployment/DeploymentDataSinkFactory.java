/*
 * Supplies a byte sink whose read returns a character source, and deployment runs only when that
 * source's write is called. Write builds a DeploymentRequest from the URI, mode, parameters, media
 * part and context, validates it before deploying, and writes either an HTML textarea message or
 * the raw catalog feed. Failures set status 500 on the context's response, and the request is
 * disposed on every path.
 */
package com.ibm.mm.widgets.internal.deployment;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.util.StringUtil;
import com.ibm.mm.widgets.deployment.DeployException;
import com.ibm.mm.widgets.deployment.DeploymentResult;
import com.ibm.portal.resolver.data.ByteDataSink;
import com.ibm.portal.resolver.data.CharDataSource;
import com.ibm.portal.resolver.data.DataSink;
import com.ibm.portal.resolver.data.DataSinkFactoryEx;
import com.ibm.portal.resolver.data.DataSource;

import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * This data sink factory provides the corresponding data sink for deploying a
 * widget.
 */
public class DeploymentDataSinkFactory implements DataSinkFactoryEx {
  private static final String COPYRIGHT =
    "Licensed Materials - Property of Acme, , " //$NON-NLS-1$
      + "(C) 5724-U69 Copyright Acme Corp. 2008, 2010 - All Rights reserved. "
      + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp."; //$NON-NLS-1$
  private static final LogMgr logger = Log.get("com.ibm.mm.widgets.resources.Messages", DeploymentDataSinkFactory.class); //$NON-NLS-1$
  
  /*
   * (non-Javadoc)
   * 
   * @see
   * com.ibm.portal.resolver.data.DataSinkFactoryEx#newSink(java.net.URI,
   * java.lang.String, java.util.Map, java.lang.String,
   * com.ibm.content.operations.registry.api.Context)
   */
  public DataSink newSink(final URI uri, final String mode, final Map<String, String[]> params, final String methId, final Context context) 
      throws IOException {
    
    // Read does no deployment work itself; it only captures mediapart for the source whose write
    // performs the deployment.
    return new ByteDataSink() {
      public DataSource read(final InputStream in, final String mediapart) throws IOException {

        return new CharDataSource() {

          public Date getExpiration() {
            return null;
          }

          public Date getCreated() {
            return null;
          }

          public Date getLastModified() {
            return null;
          }

          public String getCacheDirective() {
            return null;
          }

          public void dispose() {
          }

          public URI getURI() throws URISyntaxException {
            return null;
          }

          // Both the textarea envelope and the raw catalog feed are reported as text/html.
          public String getContentType() {
            return "text/html"; //$NON-NLS-1$
          }

          public Map<String, String[]> getParameters() {
            return null;
          }

          public Writer write(Writer writer) throws IOException {
              // A new request is built on each write call and is released in the finally block.
              final DeploymentRequest dplReq = new DeploymentRequest(uri, mode, params, mediapart, context);
              try {
                DeploymentResult res = null;

                // Check validity first, deployment cannot proceed if request is not valid
                DeployException validate = dplReq.isValid();
                // An invalid request writes an "ERROR: " body and sets status 500, then returns
                // normally without throwing. String.valueOf turns a null message into the text
                // "null".
                if (validate != null) {
                  if (logger.isErrorEnabled()) {
                    logger.error("write", validate.getMessage()); //$NON-NLS-1$
                  }
                  writer.write("<html><body><textarea>"); //$NON-NLS-1$
                  writer.write("ERROR: "); //$NON-NLS-1$
                  writer.write(String.valueOf(validate.getMessage()));
                  writer.write("</textarea></body></html>"); //$NON-NLS-1$
                  ContextUtil.getResponse(context).setStatus(500);
                  return writer;
                }

                try {
                  res = dplReq.doDeployment();
                  // On failure the log uses the default locale, while the response body and the
                  // thrown IOException use the request's locale.
                  if (!res.isSuccess()) {
                    if (logger.isErrorEnabled()) {
                      logger.error("write", "DEPLOYMENT_ERROR_1", new Object[] {res.getErrorMessage(Locale.getDefault())}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                    }
                    writer.write("<html><body><textarea>"); //$NON-NLS-1$
                    writer.write(String.valueOf(res.getErrorMessage(ContextUtil.getRequest(context).getLocale())));
                    writer.write("</textarea></body></html>"); //$NON-NLS-1$
                    ContextUtil.getResponse(context).setStatus(500);
                    String errorMessage = res.getErrorMessage(ContextUtil.getRequest(context).getLocale());
                    throw new IOException(errorMessage);
                  } else {
                    if (logger.isTraceDebugEnabled()) {
                      logger.error("write", "DEPLOYMENT_SUCCESS_0"); //$NON-NLS-1$ //$NON-NLS-2$
                    }

                    // A null mode is never detail, and the match ignores case: with mode "Detail"
                    // and feed "<feed/>" the feed is written as is, but with mode "detail" and an
                    // empty feed the success message is written instead.
                    boolean isDetail = (mode != null) ? mode.equalsIgnoreCase("detail") : false;
                    String catalogFeed = res.getCatalogFeed();
                    // in detail mode a non-empty catalog feed is returned as is
                    if (isDetail && catalogFeed.length() > 0) {
                      writer.write(catalogFeed);
                    } else {
                      writer.write("<html><body><textarea>"); //$NON-NLS-1$
                      // The success text is looked up in the default locale, not in the request's
                      // locale.
                      writer.write(String.valueOf(StringUtil.formatFromResource("com.ibm.mm.widgets.resources.Messages", this.getClass().getClassLoader(),
                          Locale.getDefault(), "DEPLOYMENT_SUCCESS_0", new Object[0]))); //$NON-NLS-1$
                      writer.write("</textarea></body></html>"); //$NON-NLS-1$
                    }
                  }
                } catch (DeployException ex) {
                  if (logger.isErrorEnabled()) {
                    logger.error("write", ex.getTitle(Locale.getDefault())); //$NON-NLS-1$
                  }
                  String messageKey = ex.getMessageKey();
                  ex.printStackTrace();
                  // res is non-null only if doDeployment returned before the exception was raised.
                  // Then a cluster timeout is marked as success and no body or status is written.
                  if (res != null && res.isClusterTimeout()) {
                    res.setSuccess();
                    res.getCatalogFeed();
                  } else {
                    writer.write("<html><body><textarea>"); //$NON-NLS-1$
                    writer.write(String.valueOf(ex.getTitle(ContextUtil.getRequest(context).getLocale())));
                    writer.write("</textarea></body></html>"); //$NON-NLS-1$
                    ContextUtil.getResponse(context).setStatus(500);
                    // A null key or either of these two keys still leads to the error body and
                    // status 500, but write then returns normally; every other key is rethrown
                    // wrapped in an IOException.
                    if (messageKey != null && !messageKey.equals("DEPLOY_INFO_SEND_WAR___NO_INSTALLED_WAR") //$NON-NLS-1$
                        && !messageKey.equals("DEPLOY_INFO_SEND_WAR___FORCE_DEPLOY")) { //$NON-NLS-1$
                      throw new IOException(ex);
                    }
                  }
                }
              } finally {
                // Runs on every path, including the early return for an invalid request and any
                // thrown IOException.
                dplReq.dispose();
              }
              return writer;
            }
        };
      }

      // The sink holds no resources of its own to release.
      public void dispose() {
      }
    };
  }
}
