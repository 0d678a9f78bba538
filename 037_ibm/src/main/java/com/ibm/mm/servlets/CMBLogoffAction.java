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
    public void perform(ServletContext servletcontext, HttpSession httpsession, HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse, Hashtable hashtable)
            throws IOException, ServletException, CMBException, Exception {
        boolean poolingEnabled = ServletUtils.isConnectionPoolingEnabled(servletcontext);
        CMBConnectionPool cmbconnectionpool = (CMBConnectionPool) servletcontext.getAttribute("connectionPool");
        CMBConnection cmbconnection = (CMBConnection) httpsession.getAttribute("connection");
        if (poolingEnabled) {
            if (cmbconnection != null) {
                cmbconnectionpool.freeConnection(cmbconnection);
            }
        } else {
            if (cmbconnection == null || !cmbconnection.isConnected())
                throw new CMBNoConnectionException(ServletUtils.getMessage("com.ibm.mm.servlets.CMBServletMessages", "CMBServlet.NoConnection"));
            cmbconnection.disconnect();
        }
        String endSessionValue = (String) ServletUtils.getParameterValue(hashtable, "endSession");
        // A missing or empty value counts as "true"
        boolean endSession = endSessionValue == null || endSessionValue.length() == 0 || endSessionValue.equalsIgnoreCase("true");
        if (!endSession) {
            for (Enumeration enumeration = httpsession.getAttributeNames(); enumeration.hasMoreElements(); ) {
                String attributeName = (String) enumeration.nextElement();
                httpsession.removeAttribute(attributeName);
            }

        } else {
            httpsession.invalidate();
        }
    }
}
