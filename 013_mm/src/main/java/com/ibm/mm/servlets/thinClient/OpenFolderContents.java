/*
 * Opens a folder from inside the current folder trail and shows its contents. It retrieves the
 * item named by the pidString parameter and cuts the session's foldersOpened trail back to that
 * folder, or appends the folder to the trail. It then lists the folder's items and stores
 * folderList, entityList, headerList and entity in the session for folderContents.jsp, and
 * forwards there. The session must already hold "connection" and a "foldersOpened" Vector. Any
 * failure is passed to ServletUtils.handleError and ends the request.
 */
package com.ibm.mm.servlets.thinClient;

import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBDataManagement;
import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBItem;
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
 * OpenFolderContents opens a folder within the currently opened folder hierarchy.
 * <p>
 */
public class OpenFolderContents extends HttpServlet implements CMBServletConstants {

    /**
     * Process a GET for a servlet
     * @param request the servlet request
     * @param response the servlet response
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {
         
        // must have a valid session to continue.
        if (ServletUtils.isConnected(getServletContext(), request, response) == false) return;
         
        // get session
        HttpSession session = request.getSession(false);

        Vector folderList = (Vector) session.getValue("folderList");

        String pidString = request.getParameter("pidString");

        // get connection and data management
        CMBConnection conn = (CMBConnection) session.getValue("connection");
        // A new data management object is bound to the session connection, and the item handed to
        // setDataObject below is the one retrieveItem fetches.
        CMBDataManagement dm = new CMBDataManagement();
        dm.setConnection(conn);

        // create object with value from command
        CMBItem item = new CMBItem(pidString);
        item.setConnection(conn);
        dm.setDataObject(item);

        // retrieve item
        try {
            // On any retrieve failure the method returns before the session is touched, so
            // foldersOpened and the folder lists keep their previous values.
            dm.retrieveItem();
        }
        catch (CMBItemNotSetException e) {
            ServletUtils.handleError(getServletContext(), request, response,
                "Retrieve item failed because item is not set " + e);
            return;
        }
        catch (CMBNoConnectionException e) {
            ServletUtils.handleError(getServletContext(), request, response,
                "Retrieve item failed because there is no connection " + e);
            return;
        }
        catch (CMBException e) {
            ServletUtils.handleError(getServletContext(), request, response,
                "Retrieve item failed " + e);
            return;
        }

        Vector foldersOpened = (Vector) session.getValue("foldersOpened");

        // contains and indexOf match by equals, so reopening a folder already on the trail trims
        // back to it. For example, with trail [A,B,C,D] and B opened, indexOf is 1, so i starts at
        // 2. Removing index 2 shifts the next element into index 2, which is why the loop never
        // increments i, and it stops once size reaches 2, leaving [A,B].
        if (foldersOpened.contains(item)) {
            // drop every folder opened after this one
            for (int i = foldersOpened.indexOf(item) + 1;
                i < foldersOpened.size();) {
                foldersOpened.removeElementAt(i);
            }
        }
        else {
            // A folder not yet on the trail is appended, for example [A,B] plus E gives [A,B,E].
            foldersOpened.addElement(item);
        }

        session.putValue("foldersOpened", foldersOpened);

        try {
            // get unmapped item
            CMBItem item2 = dm.getUnMappedItem(item);

            dm.setDataObject(item2);

            // get list of folder items from retrieved item
            folderList = item2.listFolderItems();

            // An empty folder takes the else branch, so the index-0 reads below only run when
            // there is at least one item.
            if (folderList.size() > 0) {
                session.putValue("folderList", folderList);

                // find out all entities in folder
                Vector entityList = new Vector();

                for (int i = 0; i < folderList.size(); i++) {
                    CMBItem tmpItem = (CMBItem) folderList.elementAt(i);

                    // Entity names are kept once each, in first-seen order, for example items of
                    // entities X, Y, X give [X,Y].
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
                    // The schema manager is pointed at the unmapped folder's server, so attribute
                    // names come from that server.
                    sm.setCurrentServer(item2.getServerName(), item2.getServerType());
                }
                catch (com.ibm.mm.beans.CMBException e) {
                    ServletUtils.handleError(getServletContext(), request, response,
                        "Could not set server");
                    return;
                }

                // Only the first item's entity sets the current entity and the table headers, even
                // when entityList holds several entities.
                String attrName = ((CMBItem) folderList.elementAt(0)).getEntityName();

                // set the first item's entity as the current entity
                session.putValue("entity", attrName);

                String tmpString[] = sm.getEntityAttrName(attrName);

                Vector headerList = new Vector();

                for (int i = 0; i < tmpString.length; i++) {
                    headerList.addElement(tmpString[i]);
                }

                // place header list for folderContents.jsp
                session.putValue("headerList", headerList);
            }
            else {
                // set to empty vectors if the folder has no items
                Vector tmpList = new Vector(0);
                // Fresh empty vectors and an empty entity replace any lists left in the session by
                // the previously opened folder.
                Vector tmpList2 = new Vector(0);
                Vector tmpList3 = new Vector(0);

                session.putValue("folderList", tmpList);
                session.putValue("entityList", tmpList2);
                session.putValue("headerList", tmpList3);

                // no current entity
                session.putValue("entity", "");
            }

            RequestDispatcher dispatcher = 
                getServletContext().getRequestDispatcher(
                    "/com/ibm/mm/servlets/thinClient/folderContents.jsp");

            dispatcher.forward(request, response);
        }
        catch (CMBNoConnectionException e) {
            // foldersOpened has already been updated when these errors are reported, so the trail
            // includes this folder even though its contents were not listed.
            ServletUtils.handleError(getServletContext(), request, response,
                "Open folder failed because there is no connection " + e);
        }
        catch (CMBException e) {
            ServletUtils.handleError(getServletContext(), request, response,
                "Open folder failed " + e);
        }
    }
}
