/*
 * Deletes one note log entry, chosen by zero-based index, from an item and puts the item back in
 * the request as "item". The item is fetched by "itemId" and bound to the session's
 * data-management bean, then checked out where supported; no privilege is checked before the
 * delete. Check-in runs in a finally block whatever the outcome of the delete.
 */
package com.ibm.mm.servlets;

import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBDataManagement;
import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.CMBMethodNotSupportedException;
import com.ibm.mm.beans.CMBQueryService;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class CMBDeleteNoteLogAction extends CMBServletAction implements CMBServletConstants {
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
        String notelogIndex = (String) ServletUtils.getRequiredParameterValue(parameters, req, "notelogIndex");
        CMBItem item = ServletUtils.getItem(conn, query, itemId);
        item.setConnection(conn);
        dataMgr.setConnection(conn);
        dataMgr.setDataObject(item);
        // A CMBMethodNotSupportedException from checkOut is ignored and the delete still proceeds.
        if (dataMgr.isSupported("checkOut"))
            try {
                dataMgr.checkOut();
            } catch (CMBMethodNotSupportedException ex) {
            }
        try {
            // Parsing happens inside the try, so a non-numeric index throws NumberFormatException
            // and the item is still checked in.
            int index = new Integer(notelogIndex).intValue();
            // Valid indexes run from 0 to count-1; with no note logs every index, including 0, is
            // rejected.
            if (index < 0 || index >= dataMgr.getNoteLogCount())
                throw new IllegalArgumentException(ServletUtils.getMessage("com.ibm.mm.servlets.CMBServletMessages", "CMBServlet.InvalidNotelogIndex", new String[] { notelogIndex }));
            dataMgr.deleteNoteLog(index);
        } finally {
            // The check-in follows success or failure alike, so a bad index does not leave the
            // item checked out.
            if (dataMgr.isSupported("checkIn"))
                try {
                    dataMgr.checkIn();
                } catch (CMBMethodNotSupportedException ex) {
                }
        }
        req.setAttribute("item", item);
    }
}
