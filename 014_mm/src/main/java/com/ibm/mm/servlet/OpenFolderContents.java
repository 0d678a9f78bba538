/*
 * Handles a request to open a folder from within a folder view, named by the pidString parameter.
 * It retrieves the item, then updates the session trail foldersOpened. A folder already on the
 * trail cuts the trail back to it, and any other folder is appended. It then lists the folder's
 * children and stores folderList, entityList, entity and headerList as OpenFolder does, and calls
 * folderContents.jsp in both the empty and the non-empty case. It expects foldersOpened to be in
 * the session already.
 */
package com.ibm.mm.servlet;

import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBDataManagement;
import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBItem;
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

public class OpenFolderContents extends HttpServlet implements CMBServletConstants{

  private static final String COPYRIGHT =
      "Examplesoft Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)"
      + "\n(c) Copyright Examplesoft 1998, 1999.\nExamplesoft Content Manager for Multiplatforms V6.1 "
      + " (program number 5648-D04)\n(c) Copyright Examplesoft 1994, 1999."
      + "\n\nLicensed Materials - Property of Examplesoft"
      + "\nAll Rights Reserved."
      + "\nUS Government Users Restricted Rights -"
      + "\nUse, duplication or disclosure restricted by GSA ADP Schedule"
      + "\nContract with Examplesoft";

  protected void doGet(HttpServletRequest request, HttpServletResponse response)
	                                                    throws ServletException, IOException {

    if (!ServletUtils.isConnected(request, response))
      return;

    HttpSession session = request.getSession(false);

    Vector folderList = (Vector)session.getValue("folderList");
    String pidString  = request.getParameter("pidString");

    CMBConnection connection = (CMBConnection)session.getValue("connection");
    // A fresh CMBDataManagement is created and bound to the session connection on each request,
    // rather than taken from the connection.
    CMBDataManagement dataManagement = new CMBDataManagement();
    dataManagement.setConnection(connection);

    CMBItem item = new CMBItem(pidString);
    item.setConnection(connection);
    dataManagement.setDataObject(item);
    try {
	    // Failures here are reported with a message only, without the exception object, and the
	    // request stops.
	    dataManagement.retrieveItem();
	    }
    catch(CMBItemNotSetException cmbise) {
      ServletUtils.handleError(request, response,
        "Retrieve item failed because item is not set "+cmbise);
      return;
    }
    catch(CMBNoConnectionException cmbnce) {
      ServletUtils.handleError(request, response,
        "Retrieve item failed because there is no connection "+cmbnce);
      return;
    }
    catch(CMBException cmbe) {
      ServletUtils.handleError(request, response,
        "Retrieve item failed "+cmbe);
      return;
    }

    Vector foldersOpened = (Vector)session.getValue("foldersOpened");
    // contains and indexOf compare with equals. For a trail [A, B, C], opening B finds index 1 and
    // setSize(2) leaves [A, B], while opening D gives [A, B, C, D].
    if(foldersOpened.contains(item)) {
      // drop the folders opened after this one
      foldersOpened.setSize(foldersOpened.indexOf(item)+1);
    }
    else {
      foldersOpened.addElement(item);
    }
    // The changed Vector is stored back under foldersOpened, so the key stays bound to it.
    session.putValue("foldersOpened", foldersOpened);
    try {
      CMBItem unMappedItem = dataManagement.getUnMappedItem(item);
      // The unmapped item replaces the retrieved one as the data object before its children are
      // listed.
      dataManagement.setDataObject(unMappedItem);
      Vector folderList2 = unMappedItem.listFolderItems();
      if(folderList2.size() > 0) {
        session.putValue("folderList", folderList2);

        Vector entityList = new Vector();
        // Distinct entity names in first-seen order, as in OpenFolder: X, Y, X gives [X, Y].
        for(int i=0;i<folderList2.size();i++) {
          CMBItem fItem = (CMBItem)folderList2.elementAt(i);
          if(!entityList.contains(fItem.getEntityName()))
            entityList.addElement(fItem.getEntityName());
        }
        session.putValue("entityList", entityList);

	      CMBSchemaManagement schemaManagement = new CMBSchemaManagement();
	      schemaManagement.setConnection(connection);
	      try {
		      schemaManagement.setCurrentServer(unMappedItem.getServerName(),
							      unMappedItem.getServerType());
	      }
	      catch (CMBException cmbe) {
          // On failure, folderList and entityList already describe this folder, while entity and
          // headerList still hold the previous folder's values.
          ServletUtils.handleError(request, response, "Could not set server");
          return;
	      }

	      // The entity is taken directly from the first child, and the headers come from that
	      // entity alone.
	      String entityName = ((CMBItem)folderList2.elementAt(0)).getEntityName();
	      session.putValue("entity", entityName);

	      String[] attrName = schemaManagement.getEntityAttrName(entityName);

        Vector headerList = new Vector();
        for(int j=0;j < attrName.length;j++)
          headerList.addElement(attrName[j]);

        session.putValue("headerList", headerList);

      }
      else {
        // An empty folder gets all four keys as empty values, so nothing from the previous folder
        // remains.
        Vector folderList3 = new Vector(0);
        Vector entityList = new Vector(0);
        Vector headerList = new Vector(0);

        session.putValue("folderList", folderList3);
        session.putValue("entityList", entityList);
        session.putValue("headerList", headerList);
        session.putValue("entity", "");
      }
      ((HttpServiceResponse)response).callPage("/eip/com/ibm/mm/servlet/folderContents.jsp", request);
    }
    catch(CMBNoConnectionException cmbnce) {
      // These catches cover the unmapping, listing and schema calls; nothing follows them, so no
      // return is needed.
      ServletUtils.handleError(request, response,
        "Open folder failed because there is no connection "+cmbnce);
    }
    catch(CMBException cmbe) {
      ServletUtils.handleError(request, response,
        "Open folder failed "+cmbe);
    }

  }

}
