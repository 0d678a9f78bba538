/*
 * Regenerates the runtime page markup for admin users only, writing progress text to both the
 * console and the supplied writer. reset() must run before write(): it reads the request from the
 * resolution context, rejects any current user that is not an AdminUser, and only then stores the
 * response. write() passes the stored request and response to LmRuntimeContentUtil, brackets the
 * work with banner lines and an elapsed-time line, and turns every listed checked failure into an
 * IOException.
 */
package com.ibm.mm.framework.rest.next.layout;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.exceptions.ModelException;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.user.AdminUser;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.rest.next.AbstractCacheControlDataSource;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.community.exception.PageNotFoundException;
import com.ibm.mm.framework.rest.next.exception.LocalizedIOException;
import com.ibm.mm.framework.rest.next.exception.NotAuthorizedException;
import com.ibm.mm.framework.rest.next.layout.utils.LmRuntimeContentUtil;
import com.ibm.mm.framework.rest.next.utils.Timer;
import com.ibm.portal.resolver.data.CharDataSource;

import java.io.IOException;
import java.io.Writer;
import java.net.URISyntaxException;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactoryConfigurationError;

import org.xml.sax.SAXException;

/**
 * Regenerates the runtime page markup; only admin users may run it.
 */
public class RegenRuntimeMarkupDataSource extends AbstractCacheControlDataSource implements CharDataSource {

    private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, , " + "(C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users "
            + "Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    // Logging constants
    private static final String LOG_CLASS = RegenRuntimeMarkupDataSource.class.getName();
    private static final Level LOG_LEVEL = Level.FINER;
    private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);
    /**
     * Both fields are filled by reset() and read by write(); each reset() overwrites them, so an
     * instance holds state for one request at a time.
     */
    private HttpServletResponse response = null;
    private HttpServletRequest request = null;

    public void reset(final Context aResolutionContext, Map<String, String[]> aParameters, UserModelProvider userModelProvider) throws NotAuthorizedException {
        final boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);

        if (isLoggable) {
            LOGGER.entering(LOG_CLASS, "reset(Context context, Map<String, String[]> params, UserModelProvider userModelProvider)", new Object[] { aResolutionContext, aParameters,
                    userModelProvider });
        }

        // The request is stored before the admin check because the user lookup needs it.
        this.request = ContextUtil.getRequest(aResolutionContext);

        // checking if the current login user is an admin
        User currentUser = userModelProvider.getCurrentUser(this.request);
        // Only an AdminUser instance passes; any other user ends reset() with
        // NotAuthorizedException carrying the login name, and the response field is not updated.
        if (!(currentUser instanceof AdminUser)) {
            if (isLoggable) {
                LOGGER.logp(LOG_LEVEL, LOG_CLASS, "reset(Context context, Map<String, String[]> params, UserModelProvider userModelProvider)", currentUser.getLoginName()
                        + " is not an admin and cannot regen runtime server content!");
            }
            throw new NotAuthorizedException(currentUser.getLoginName());
        }

        // The response is fetched only after authorization has passed.
        this.response = ContextUtil.getResponse(aResolutionContext);

        if (isLoggable) {
            LOGGER.exiting(LOG_CLASS, "reset(Context context, Map<String, String[]> params, UserModelProvider userModelProvider)");
        }

    }

    /**
     * Banner, start message and time are written with no separators, so the writer receives them
     * run together on one line.
     */
    public Writer write(Writer writer) throws IOException {
        Timer timer = new Timer().start();
        System.out.println("======================================");
        writer.write("======================================");
        System.out.println("Creating page markup started");
        writer.write("Creating page markup started");
        // Each checked failure is rethrown as LocalizedIOException so the method keeps its
        // IOException-only signature.
        try {
            LmRuntimeContentUtil.regenerateRuntimeContent(this.request, this.response);
        } catch (PageNotFoundException e) {
            throw new LocalizedIOException(e);
        } catch (TransformerConfigurationException e) {
            throw new LocalizedIOException(e);
        } catch (ModelException e) {
            throw new LocalizedIOException(e);
        } catch (URISyntaxException e) {
            throw new LocalizedIOException(e);
        } catch (TransformerException e) {
            throw new LocalizedIOException(e);
        } catch (TransformerFactoryConfigurationError e) {
            // TransformerFactoryConfigurationError is an Error, not an Exception, so it is wrapped
            // in a new Exception first.
            throw new LocalizedIOException(new Exception(e));
        } catch (SAXException e) {
            throw new LocalizedIOException(e);
        } finally {
            // The finally block runs on success and on failure, so the elapsed time and closing
            // banner are always attempted.
            timer.stop();
            System.out.println("Time: " + timer.getElapsedTime() + " ms");
            writer.write("Time: " + timer.getElapsedTime() + " ms");
            System.out.println("======================================");
            writer.write("======================================");

        }
        // The same writer is returned so the caller can keep writing to it.
        return writer;
    }

}
