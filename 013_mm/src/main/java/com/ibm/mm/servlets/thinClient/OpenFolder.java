package com.ibm.mm.servlets.thinClient;

import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBDataManagement;
import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.CMBItemNotExistException;
import com.ibm.mm.beans.CMBItemNotSetException;
import com.ibm.mm.beans.CMBNoConnectionException;
import com.ibm.mm.beans.CMBSchemaManagement;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Servlet utility class OpenFolder is the servlet that runs on the Web server.  It
 * receives command requests from the client.
 * <p>
 * It opens a folder and shows its contents.
 * <p>
 */
public class OpenFolder extends HttpServlet implements CMBServletConstants {

    /**
     * Process a POST for servlet
     * @param request the servlet request
     * @param response the servlet response
     */
    protected void doPost(HttpServletRequest request,
        HttpServletResponse response)
        throws ServletException, IOException {

        // POST and GET share one path, so a POST with pidString opens the folder exactly as a GET
        // does.
        doGet(request, response);
    }

    /**
     * Process a GET for servlet
     * @param request the servlet request
     * @param response the servlet response
     */
    protected void doGet(HttpServletRequest request,
        HttpServletResponse response)
        throws ServletException, IOException {

        // must have a valid session to continue.
        if (ServletUtils.isConnected(getServletContext(), request, response) == false) return;

        // get session
        HttpSession session = request.getSession(false);
        // pidString identifies the folder to open and goes straight into the CMBItem constructor.
        String pidString = request.getParameter("pidString");

        // get connection and data management objects from session
        CMBConnection conn = (CMBConnection)session.getValue("connection");
        // This takes the data management object from the connection, whereas OpenFolderContents
        // creates its own and binds it to the connection.
        CMBDataManagement dm = conn.getDataManagement();

        // create the item from the requested pid
        CMBItem item = new CMBItem(pidString);
        item.setConnection(conn);
        // The item must be set as the data object before retrieveItem, which works on the current
        // data object.
        dm.setDataObject(item);

        try {
            
            // retrieve the folder item
            dm.retrieveItem();
        }
        catch (CMBItemNotSetException e) {
            ServletUtils.handleError(getServletContext(), request, response,
                "Open folder failed because item is not set " + e, e);
            return;
        }
        catch (CMBItemNotExistException e) {
            ServletUtils.handleError(getServletContext(), request, response,
                "Item not retrieved because it does not exist " + e, e);
            return;
        }
        catch (CMBNoConnectionException e) {
            ServletUtils.handleError(getServletContext(), request, response,
                "Open folder failed because there is no connection " + e, e);
            return;
        }
        catch (CMBException e) {
            ServletUtils.handleError(getServletContext(), request, response,
                "Open folder failed " + e, e);
            return;
        }

        // Opening a folder here starts the opened-folder trail over, so afterwards the list holds
        // only this folder. OpenFolderContents later extends or trims this same list.
        Vector foldersOpened = (Vector)session.getValue("foldersOpened");
        if (foldersOpened == null) {
            foldersOpened = new Vector();
        }
        else {
            foldersOpened.removeAllElements();
        }

        foldersOpened.addElement(item);

        // Stored back on every call so that a newly created vector also reaches the session.
        session.putValue("foldersOpened", foldersOpened);

        // get unmapped item
        try {
            // The folder's contents are listed from the unmapped item, not from the item just
            // retrieved.
            CMBItem item2 = dm.getUnMappedItem(item);

            // get list of folder items from retrieved item
            Vector folderList = item2.listFolderItems();

            // The non-empty branch reads element 0. The empty branch stores empty vectors and an
            // empty entity, so folderContents.jsp finds every key set either way.
            if (folderList.size() > 0) {
                // put in session for folderContents.jsp
                session.putValue("folderList", folderList);

                // find out all entities in folder
                Vector entityList = new Vector();
                for (int i = 0; i < folderList.size(); i++) {
                    CMBItem tmpItem = (CMBItem)folderList.elementAt(i);

                    // Collects each entity name once, in first-seen order. For example, items of
                    // entities A, B, A give [A, B].
                    if (!entityList.contains(tmpItem.getEntityName())) {
                        entityList.addElement(tmpItem.getEntityName());
                    }
                }

                // place entity list for folderContents.jsp
                session.putValue("entityList", entityList);

                // get entity's attribute names
                CMBSchemaManagement sm = new CMBSchemaManagement();
                sm.setConnection(conn);

                try {
                    // The server is taken from the unmapped item and must be current before
                    // getEntityAttrName is called below.
                    sm.setCurrentServer(item2.getServerName(), item2.getServerType());
                } catch (com.ibm.mm.beans.CMBException e) {
                    ServletUtils.handleError(getServletContext(), request, response, "Could not set server", e);
                    return;
                }

                // Headers come only from the first item's entity, so items of other entities in
                // this folder are shown under those same column names.
                String tmpString[] = sm.getEntityAttrName(((CMBItem)folderList.elementAt(0)).getEntityName());

                Vector headerList = new Vector();
                for (int i = 0; i < tmpString.length; i++) {
                    headerList.addElement(tmpString[i]);
                }

                // place header list for folderContents.jsp
                session.putValue("headerList", headerList);

                // set the entity of the first item
                session.putValue("entity", entityList.elementAt(0));
            }
            else {
                // set to empty vectors if the folder has no items
                Vector tmpList = new Vector(0);
                Vector tmpList2 = new Vector(0);
                Vector tmpList3 = new Vector(0);

                session.putValue("folderList", tmpList);
                session.putValue("entityList", tmpList2);
                session.putValue("headerList", tmpList3);

                // no current entity
                session.putValue("entity", "");
            }

            // The JSP reads folderList, entityList, headerList and entity from the session, all of
            // which are set above on both branches.
            RequestDispatcher dispatcher =
                getServletContext().getRequestDispatcher(
                    "/com/ibm/mm/servlets/thinClient/folderContents.jsp");

            dispatcher.forward(request, response);
        } 
        catch (CMBNoConnectionException e) {
            ServletUtils.handleError(getServletContext(), request, response,
                "Open folder failed because there is no connection " + e, e);
            return;
        }
        catch (CMBException e) {
            ServletUtils.handleError(getServletContext(), request, response,
                "Open folder failed " + e, e);
            return;
        }
    }
}
