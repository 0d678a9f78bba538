package com.ibm.mm.servlets;

import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBDataManagement;
import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.CMBMethodNotSupportedException;
import com.ibm.mm.beans.CMBObject;
import com.ibm.mm.beans.CMBQueryService;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Adds a NoteLog to an item. The action takes the parameters itemId, a CMB
 * item identifier for the item, and filename, a CMBObject holding the NoteLog
 * to be added.
 */
public class CMBAddNoteLogAction extends CMBServletAction implements CMBServletConstants
{
    /**
     * Adds a NoteLog to an item.
     * @param ctx -
     *            ServletContext object.
     * @param session -
     *            HttpSession object.
     * @param req -
     *            HttpServletRequest object.
     * @param res -
     *            HttpServletResponse object.
     * @param parameters -
     *            information about the action.
     * @throws IOException -
     *             if we are unable to respond to the users.
     * @throws ServletException -
     *             if the action fails.
     * @throws Exception -
     *             if the action fails.
     * @throws CMBException -
     *             if the action fails.
     */
    public void perform(
            ServletContext ctx,
            HttpSession session,
            HttpServletRequest req,
            HttpServletResponse res,
            Hashtable parameters) throws IOException, ServletException, CMBException, Exception
    {
        // The CMBConnection object holds the CMB data source connection record
        CMBConnection conn = (CMBConnection) session.getAttribute("connection");
        // The CMBQueryService bean gives access to the query methods
        CMBQueryService query = (CMBQueryService) session.getAttribute("query");
        if (query == null)
        {
            // get query from connection
            query = conn.getQueryService();
        }
        CMBDataManagement dataMgr = (CMBDataManagement) session.getAttribute("data");
        if (dataMgr == null)
        {
            // get dm from connection
            dataMgr = conn.getDataManagement();
        }
        String itemId = (String) ServletUtils.getRequiredParameterValue(parameters, req, "itemId");
        // The NoteLog object to be added, passed as the filename parameter
        CMBObject notelogElem = (CMBObject) ServletUtils.getRequiredParameterValue(parameters,
                req,
                "filename");
        CMBItem theItem = ServletUtils.getItem(conn, query, itemId);
        theItem.setConnection(conn);
        dataMgr.setDataObject(theItem);
        dataMgr.setConnection(conn);
        // to make sure the item is checked out
        if (dataMgr.isSupported("checkOut"))
        {
            try
            {
                dataMgr.checkOut();
            }
            catch (CMBMethodNotSupportedException ex)
            {
                // OK to continue
            }
        }
        try
        {
            if (notelogElem != null)
            {
                dataMgr.addNoteLog(notelogElem);
            }
        }
        finally
        {
            if (dataMgr.isSupported("checkIn"))
            {
                try
                {
                    dataMgr.checkIn();
                }
                catch (CMBMethodNotSupportedException ex)
                {
                    // OK to continue
                }
            }
        }
        dataMgr.retrieveItem();
        req.setAttribute("item", theItem);
    }
}
