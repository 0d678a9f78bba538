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

public class CMBRemoveItemFromFolderAction extends CMBServletAction implements CMBServletConstants {

    /**
     * This class contains the task needed to remove an item
     * from a folder.
     *
     * <p>Two parameters are required: itemId and folderId.
     *
     * @param context ServletContext object
     * @param session HttpSession object
     * @param request Current servlet request
     * @param response Current servlet response
     * @param parms Hashtable containing action parameters
     */
    public void perform(ServletContext context, HttpSession session,
					HttpServletRequest request, HttpServletResponse response,
					Hashtable parms)
    throws IOException, ServletException, CMBException, Exception {

	CMBConnection cmbc;
	CMBDataManagement data;
    CMBQueryService query;

	// Get beans from session
	cmbc = (CMBConnection)session.getAttribute("connection");

    query = (CMBQueryService)session.getAttribute("query");
    if (query == null)
        query = cmbc.getQueryService();

    data = (CMBDataManagement)session.getAttribute("data");
    if (data == null)
        data = cmbc.getDataManagement();

	// Get the required itemId and folderId parameters
	String itemId = (String)ServletUtils.getRequiredParameterValue(parms, request, "itemId");
	String folderId = (String)ServletUtils.getRequiredParameterValue(parms, request, "folderId");

	// Retrieve item with ID specified by itemId
	CMBItem docItem = ServletUtils.getItem(cmbc, query, itemId);
	docItem.setConnection(cmbc);

	data.setDataObject(docItem);
	if (docItem.getItemType() == 0) {
	    // Retrieve generic item type
	    data.retrieveItem();

	    // Check for valid object type
	    if (docItem.getItemType() != 1) 
		throw new CMBException(ServletUtils.getMessage("com.ibm.mm.servlets.CMBServletMessages",
								"CMBServlet.ItemNotDocumentType"));
	}

	// Retrieve folder with ID specified by folderId
	CMBItem folder = ServletUtils.getItem(cmbc, query, folderId);
	folder.setConnection(cmbc);

	data.setDataObject(folder);
	if (folder.getItemType() == 0) {
	    // Retrieve generic item type
	    data.retrieveItem();

	    // Check for valid object type
	    if (folder.getItemType() != 2) 
		throw new CMBException(ServletUtils.getMessage("com.ibm.mm.servlets.CMBServletMessages",
								"CMBServlet.ItemNotFolderType"));
	}

	boolean ok = (data.getPrivilege().checkAuthorization(39) != 1);
	if (!ok) {
	    throw new CMBException(ServletUtils.getMessage("com.ibm.mm.servlets.CMBServletMessages",
							    "CMBServlet.NotAuthorized",
							    new String[]{"RemoveFromFolder"}));
	}

    if (data.isSupported("checkOut")) {
   	    try {
	        data.checkOut();
	    } catch (CMBMethodNotSupportedException mnse) {
	    	// Not supported here; continue without checking out
	    }
	}

	try {
	// Remove the document item from the folder
	folder.removeFolderItem(docItem);
	} finally {
	
	if (data.isSupported("checkIn")) {	

	    try {
	        data.checkIn();
	    } catch (CMBMethodNotSupportedException mnse) {
		    // Not supported here; continue without checking in
    	}
    }
	}

    }
}
