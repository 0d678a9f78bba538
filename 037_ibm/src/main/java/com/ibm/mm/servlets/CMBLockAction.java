/*
 * Checks out an item for the current user and puts it in the request as "item". The item is
 * fetched by "itemId" and bound to the session's data-management bean, and the check-in/out
 * privilege is verified. When the bean supports checkOut the item is checked out and retrieved;
 * otherwise a CMBException carrying the not-supported message is thrown.
 */
package com.ibm.mm.servlets;

import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBDataManagement;
import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.CMBMethodNotSupportedException;
import com.ibm.mm.beans.CMBPrivilege;
import com.ibm.mm.beans.CMBQueryService;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class CMBLockAction extends CMBServletAction implements CMBServletConstants {
    public void perform(ServletContext ctx, HttpSession session, HttpServletRequest req, HttpServletResponse res, Hashtable parameters)
            throws IOException, ServletException, CMBException, Exception {
        CMBConnection conn = (CMBConnection) session.getAttribute("connection");
        CMBQueryService query = (CMBQueryService) session.getAttribute("query");
        if (query == null)
            query = conn.getQueryService();
        CMBDataManagement dataMgr = (CMBDataManagement) session.getAttribute("data");
        if (dataMgr == null)
            dataMgr = conn.getDataManagement();
        String itemId = (String) ServletUtils.getRequiredParameterValue(parameters, req, "itemId");
        CMBItem item = ServletUtils.getItem(conn, query, itemId);
        dataMgr.setConnection(conn);
        dataMgr.setDataObject(item);
        // Only a CMB_PRIV_NO answer denies the request.
        boolean authorized = dataMgr.getPrivilege().checkAuthorization(CMBPrivilege.CMB_PRIV_CHECK_INOUT) != CMBPrivilege.CMB_PRIV_NO;
        if (!authorized)
            throw new CMBException(ServletUtils.getMessage("com.ibm.mm.servlets.CMBServletMessages", "CMBServlet.NotAuthorized", new String[] { "CheckInOut" }));
        if (dataMgr.isSupported("checkOut")) {
            // A CMBMethodNotSupportedException from checkOut is ignored, so the item is still
            // retrieved and returned even though it was not checked out.
            try {
                dataMgr.checkOut();
            } catch (CMBMethodNotSupportedException ex) {
            }
            // The item is retrieved only after checkout, so the returned data reflects the state
            // after that call.
            dataMgr.retrieveItem();
            req.setAttribute("item", item);
        } else {
            throw new CMBException(ServletUtils.getMessage("com.ibm.mm.servlets.CMBServletMessages", "CMBServlet.MethodNotSupported", new String[] { "Unlock", "CheckIn" }));
        }
    }
}
