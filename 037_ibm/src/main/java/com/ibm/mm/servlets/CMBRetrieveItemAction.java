package com.ibm.mm.servlets;

import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBDataManagement;
import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.CMBQueryService;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class CMBRetrieveItemAction extends CMBServletAction implements CMBServletConstants {

    /**
     * Retrieves the item given by itemId and stores it in the
     * request as "item".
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

	// Create CMBItem for the input itemId
	String itemId = (String)ServletUtils.getRequiredParameterValue(parms, request, "itemId");

	// Retrieve the requested item
	CMBItem docItem = ServletUtils.getItem(cmbc, query, itemId);
	docItem.setConnection(cmbc);

	// Change attributes in beans
	data.setConnection(cmbc);
	data.setDataObject(docItem);

	// Retrieve object information
	data.retrieveItem(); 

	request.setAttribute("item", docItem);
    }
}
