/*
 * Handles a request to open a folder named by the pidString parameter. It retrieves that item over
 * the session's connection, resets the session's trail of opened folders to just this folder, and
 * lists the folder's children. From the children it builds and stores four session values,
 * folderList, entityList, headerList and entity, then calls folderContents.jsp. An empty folder
 * stores empty lists and an empty entity instead. Each failure goes to ServletUtils.handleError
 * and stops the request, and session values already written before the failure stay in place.
 */
package com.ibm.mm.servlet;

import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBDataManagement;
import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.CMBItemNotExistException;
import com.ibm.mm.beans.CMBItemNotSetException;
import com.ibm.mm.beans.CMBNoConnectionException;
import com.ibm.mm.beans.CMBSchemaManagement;
import com.sun.server.http.HttpServiceResponse;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class OpenFolder extends HttpServlet implements CMBServletConstants {

  private static final String COPYRIGHT =
      "Examplesoft Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)"
      + "\n(c) Copyright Examplesoft 1998, 1999.\nExamplesoft Content Manager for Multiplatforms V6.1 "
      + " (program number 5648-D04)\n(c) Copyright Examplesoft 1994, 1999."
      + "\n\nLicensed Materials - Property of Examplesoft"
      + "\nAll Rights Reserved."
      + "\nUS Government Users Restricted Rights -"
      + "\nUse, duplication or disclosure restricted by GSA ADP Schedule"
      + "\nContract with Examplesoft";

  /**
   * POST is treated exactly as GET, so both methods share one code path.
   */
  protected void doPost(HttpServletRequest request, HttpServletResponse response)
                                                            throws ServletException, IOException {

    doGet(request, response);

  }

  protected void doGet(HttpServletRequest request, HttpServletResponse response)
                                                            throws ServletException, IOException {

    // Stops at once when isConnected reports false; the session and connection reads below come
    // only after this check.
    if (!ServletUtils.isConnected(request, response))
      return;

    // Passing false means no new session is created; the connection and the folder trail are read
    // from the existing one.
    HttpSession session = request.getSession(false);

    String pidString = request.getParameter("pidString");

    CMBConnection connection = (CMBConnection)session.getValue("connection");

    CMBDataManagement dataManagement = connection.getDataManagement();

    // The item is built from the pidString, bound to the connection and set as the data object, so
    // that retrieveItem below acts on this item.
    CMBItem item = new CMBItem(pidString);
    item.setConnection(connection);
    dataManagement.setDataObject(item);
    try {
      // Each catch reports its own message with the exception and returns, so nothing below runs
      // for an item that was not retrieved.
      dataManagement.retrieveItem();
    }
    catch(CMBItemNotSetException cmbise) {
      ServletUtils.handleError(request, response, 
        "Open folder failed because item is not set "+cmbise, cmbise);
      return ;
    }
    catch(CMBItemNotExistException cmbinee) {
      ServletUtils.handleError(request, response,
        "Item not retrieved because it does not exist "+cmbinee, cmbinee);
      return ;
    }
    catch(CMBNoConnectionException cmbnce) {
      ServletUtils.handleError(request, response,
        "Open folder failed because there is no connection "+cmbnce, cmbnce);
      return ;
    }
    catch(CMBException cmbe) {
      ServletUtils.handleError(request, response,
        "Open folder failed "+cmbe, cmbe);
      return ;
    }

    //open the folder
    Vector foldersOpened = (Vector)session.getValue("foldersOpened");
    // The trail is restarted, not extended: an existing Vector is emptied in place and a missing
    // one is created, so afterwards it holds only the folder opened here. OpenFolderContents later
    // extends or trims this same session Vector.
    if(foldersOpened == null)
      foldersOpened = new Vector();
    else
      foldersOpened.removeAllElements();
    foldersOpened.addElement(item);
    session.putValue("foldersOpened",foldersOpened);

    try {
      // Children are listed from the unmapped form of the item, and the server name and type used
      // for the schema lookup come from that same unmapped item.
      CMBItem unMappedItem = dataManagement.getUnMappedItem(item);
      Vector folderItems = unMappedItem.listFolderItems();
      if(folderItems.size() > 0) {
        session.putValue("folderList", folderItems);
        Vector entityList = new Vector();
        // Collects distinct entity names in first-seen order; children with entities X, Y, X give
        // [X, Y].
        for(int i=0;i<folderItems.size();i++) {
          CMBItem fItem = (CMBItem)folderItems.elementAt(i);
          if(!entityList.contains(fItem.getEntityName()))
            entityList.addElement(fItem.getEntityName());
        }

        session.putValue("entityList", entityList);

        CMBSchemaManagement schemaManagement = new CMBSchemaManagement();
        schemaManagement.setConnection(connection);
        try {
          // The schema lookup must point at the folder's server before attribute names are
          // requested; if this fails, folderList and entityList have already been replaced in the
          // session.
          schemaManagement.setCurrentServer(unMappedItem.getServerName(), unMappedItem.getServerType());
        }
        catch (CMBException cmbe) {
          ServletUtils.handleError(request, response, "Could not set server", cmbe);
          return;
        }

        // header columns come from the entity of the first folder item
        String entityName = ((CMBItem)folderItems.elementAt(0)).getEntityName();
        // Column headers are the attribute names of the first child's entity only, so with
        // children of two entities only the first entity's attributes become headers.
        String[] attrName = schemaManagement.getEntityAttrName(entityName);
        Vector headerList = new Vector();
        for(int i=0; i<attrName.length; i++)
          headerList.addElement(attrName[i]);
        session.putValue("headerList", headerList);

        // The first element of entityList is the first child's entity, the same name used for the
        // headers above.
        session.putValue("entity", entityList.elementAt(0));

        ((HttpServiceResponse)response).callPage("/eip/com/ibm/mm/servlet/folderContents.jsp", request);

      }
      else {
        // An empty folder still gets all four keys, as empty Vectors and an empty entity string,
        // so values from a previously opened folder are replaced.
        Vector folderList = new Vector(0);
        Vector entityList = new Vector(0);
        Vector headerList = new Vector(0);

        session.putValue("folderList", folderList);
        session.putValue("entityList", entityList);
        session.putValue("headerList", headerList);
        session.putValue("entity", "");

        ((HttpServiceResponse)response).callPage("/eip/com/ibm/mm/servlet/folderContents.jsp", request);
      }
    }
    catch(CMBNoConnectionException cmbnce) {
      // These catches cover getUnMappedItem, listFolderItems and the schema calls; nothing
      // follows, so they report without returning.
      ServletUtils.handleError(request, response,
        "Open folder failed because there is no connection "+cmbnce, cmbnce);
    }
    catch(CMBException cmbe) {
      ServletUtils.handleError(request, response,
        "Open folder failed "+cmbe, cmbe);
    }


  }

}
