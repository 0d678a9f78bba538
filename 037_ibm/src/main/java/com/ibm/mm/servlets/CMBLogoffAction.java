/*
 * Ends the user's content-server connection and then clears or ends the HTTP session. With
 * connection pooling enabled, the session's connection, if any, is returned to the pool held in
 * the servlet context; otherwise the connection must exist and be connected, and is disconnected.
 * The "endSession" parameter then chooses between invalidating the session and only removing its
 * attributes.
 */
package com.ibm.mm.servlets;

import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBConnectionPool;
import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBNoConnectionException;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class CMBLogoffAction extends CMBServletAction implements CMBServletConstants {
    public void perform(ServletContext ctx, HttpSession session, HttpServletRequest req, HttpServletResponse res, Hashtable parameters)
            throws IOException, ServletException, CMBException, Exception {
        boolean poolingEnabled = ServletUtils.isConnectionPoolingEnabled(ctx);
        CMBConnectionPool pool = (CMBConnectionPool) ctx.getAttribute("connectionPool");
        CMBConnection conn = (CMBConnection) session.getAttribute("connection");
        // With pooling a missing connection is accepted silently; without pooling a missing or
        // disconnected one raises CMBNoConnectionException.
        if (poolingEnabled) {
            if (conn != null) {
                pool.freeConnection(conn);
            }
        } else {
            if (conn == null || !conn.isConnected())
                throw new CMBNoConnectionException(ServletUtils.getMessage("com.ibm.mm.servlets.CMBServletMessages", "CMBServlet.NoConnection"));
            conn.disconnect();
        }
        String endSessionValue = (String) ServletUtils.getParameterValue(parameters, "endSession");
        // A missing or empty value counts as "true"
        boolean endSession = endSessionValue == null || endSessionValue.length() == 0 || endSessionValue.equalsIgnoreCase("true");
        // Any non-empty value other than "true", such as "no", keeps the session alive but removes
        // every attribute from it.
        if (!endSession) {
            for (Enumeration names = session.getAttributeNames(); names.hasMoreElements(); ) {
                String attributeName = (String) names.nextElement();
                session.removeAttribute(attributeName);
            }

        } else {
            // Invalidation ends the session as a whole, dropping all of its attributes at once.
            session.invalidate();
        }
    }
}
