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

/**
 * Adds an item to an existing folder.
 */
public class CMBAddItemToFolderAction extends CMBServletAction implements CMBServletConstants
{
    /**
     * Adds an item to a folder. This method takes two parameters.
     * <ol>
     * <li>itemId is a CMB item identifier that identifies the document to be
     * added.
     * 
     * <li>folderId is a CMB item identifier for the existing folder that
     * receives the document.
     * </ol>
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
        // The CMBQueryService provides access to the query methods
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
        // get the itemId parameter
        String itemId = (String) ServletUtils.getRequiredParameterValue(parameters, req, "itemId");
        // get the folderId parameter
        String folderId = (String) ServletUtils.getRequiredParameterValue(parameters, req, "folderId");

        CMBItem theItem = ServletUtils.getItem(conn, query, itemId);
        theItem.setConnection(conn);

        // point the CMBDataManagement object at the item
        dataMgr.setDataObject(theItem);
        // if the item type is unknown, retrieve it; the item must be a document
        if (theItem.getItemType() == 0)
        {
            dataMgr.retrieveItem();
            if (theItem.getItemType() != 1)
                throw new CMBException(ServletUtils.getMessage(
                        "com.ibm.mm.servlets.CMBServletMessages",
                        "CMBServlet.ItemNotDocumentType"));
        }
        // look up the target folder
        CMBItem fid = ServletUtils.getItem(conn, query, folderId);
        fid.setConnection(conn);
        dataMgr.setDataObject(fid);
        // if the type is unknown, retrieve it; the target must be a folder
        if (fid.getItemType() == 0)
        {
            dataMgr.retrieveItem();
            if (fid.getItemType() != 2)
                throw new CMBException(ServletUtils.getMessage(
                        "com.ibm.mm.servlets.CMBServletMessages",
                        "CMBServlet.ItemNotFolderType"));
        }
        // Verify that authorization is granted (privilege 38: add to folder)
        boolean modifyItemPermission =
                (dataMgr.getPrivilege().checkAuthorization(
                        38) != 1);
        if (!modifyItemPermission)
        {
            throw new CMBException(ServletUtils.getMessage(
                    "com.ibm.mm.servlets.CMBServletMessages",
                    "CMBServlet.NotAuthorized",
                    new String[] { "AddToFolder" }));
        }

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
        // now put the item in the folder
        try
        {
            fid.addFolderItem(theItem);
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
    }
}
