/*
 * Adds or replaces one content part of a stored item and hands the reread item to the view. The
 * item id, content position and uploaded content object come from the routing table, and the item
 * is found through the session's query bean. The item is then bound to the data bean, and the
 * privilege check, checkout, content change and checkin run in that order. Checkin sits in a
 * finally block, so it still runs when the change throws. On success the item is retrieved again
 * and published as the request attribute "item".
 */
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
 * <code> CMBUpdateContentAction </code>
 * - This action route updates the content of an item.
 * - requested by: <br>
 *		/servlet/CMBUpdateContent/index.html?action=CMBUpdateContent&itemId=<a href="../../beans/info/CMBRoutingInformation.html#itemid">&lt;itemid&gt;</a>
 *		&filename=<a href="../../beans/info/CMBRoutingInformation.html#filename">&lt;filename&gt;</a>
 *		&contentIndex=<a href="../../beans/info/CMBRoutingInformation.html#contentindex">&lt;contentindex&gt;</a> <p>
 *
 * - Required CMBSessionParameters		<br>
 * 		- connection : CMBConnection 		<br>
 * - Required Parameters 				<br>
 * 		- Content	: itemId contentIndex filename <p>
 * - Delivers Results					<br>
 * 		- Attributes	: CMBItem 		 <br>
 */
public class CMBUpdateContentAction 
	extends CMBServletAction	
	implements CMBServletConstants
{
 
 
  public void perform(
  	ServletContext 	theContext,
  	HttpSession 	theSession,
  	HttpServletRequest 	theReq,
  	HttpServletResponse theRsp,
  	Hashtable 	theRouting)
    throws  IOException, ServletException, CMBException, Exception
  {
    // =================================================
    // Get necessary Session Parameters
    // =================================================
  	CMBConnection connection = (CMBConnection) 
  		theSession.getAttribute("connection");
  	// Query and data beans stored in the session are reused; only when one is absent is a fresh
  	// one taken from the connection.
  	CMBQueryService query = (CMBQueryService) theSession.getAttribute("query");
  	if (query == null) query = connection.getQueryService();
  	CMBDataManagement data = (CMBDataManagement) theSession.getAttribute("data");
  	if (data == null) data = connection.getDataManagement();
    // =================================================
    // Get mandatory routing parameters
    // =================================================
  	String pid = (String)ServletUtils.getRequiredParameterValue(theRouting, theReq, "itemId");
  	String idx = (String)ServletUtils.getRequiredParameterValue(theRouting, theReq, "contentIndex");
  	// Unlike itemId and contentIndex, the filename routing value arrives as a content object
  	// rather than a string.
  	CMBObject obj = (CMBObject)ServletUtils.getRequiredParameterValue(theRouting, theReq, "filename");
    // =================================================
    // Set update content
    // =================================================
    CMBItem item = ServletUtils.getItem(connection, query, pid);
    item.setConnection(connection);
    // The data bean must hold this item and connection before the privilege, checkout and content
    // calls below, because those calls are made on the data bean rather than on the item.
    data.setDataObject(item);
    data.setConnection(connection);
    // =================================================
    // Check authorization
    // =================================================
  	boolean nls = true;
  	// A result of 1 from privilege check 6 ends the request with the NotAuthorized message naming
  	// ModifyContent; any other result lets the update go on.
  	if (data.getPrivilege().checkAuthorization(6) != 1)
  		nls = false;
  	if (nls) {
    	throw new CMBException(ServletUtils.getMessage("com.ibm.mm.servlets.CMBServletMessages",
       	 		"CMBServlet.NotAuthorized",
       	 		new String[] {"ModifyContent"}));
    }
    // =================================================
    // checkout item if necessary
    // =================================================
    if (data.isSupported("checkOut")) {
    	// A datastore that reports checkout support but rejects the call raises
    	// CMBMethodNotSupportedException, which is ignored so the update proceeds without a
    	// checkout.
    	try { data.checkOut(); } catch(CMBMethodNotSupportedException mnse) {}
    }
    try {
    // =================================================
    // update content of item
    // =================================================
    if (obj != null) {
    	// When the item has no content parts yet, the object is appended and contentIndex is never
    	// parsed, so any index text is accepted in that case.
    	if (data.getContentCount() == 0) {
    		if (connection.getDsType().equals("ICM")) {
    			// On ICM datastores the part type is set on the object before it is stored.
    			obj.setPartType("ICMBASE");
    		}
    		data.addContent(obj);
    	} else {
	    	// Non-numeric text makes Integer throw NumberFormatException here; with three parts,
	    	// indexes 0 to 2 pass, while 3 or -1 raises the InvalidContentIndex message.
	    	int index = new Integer(idx).intValue();
    		if (index < 0 || index >= data.getContentCount())
	    		throw new IllegalArgumentException(ServletUtils.getMessage(
	    			"com.ibm.mm.servlets.CMBServletMessages", 
	    			"CMBServlet.InvalidContentIndex",
	    			new String[] {idx}));
    		else {
    			if (connection.getDsType().equals("ICM")) {
	    			obj.setPartType("ICMBASE");
    			}
	    		data.updateContent(index, obj);
    		}
			}
    }
    } finally {
    // =================================================
    // CheckIn item if necessary
    // =================================================
    if (data.isSupported("checkIn")) {
    	// Runs after both a successful and a failed content change, so a checked-out item is
    	// checked back in whenever checkIn is supported.
    	try { data.checkIn(); } catch(CMBMethodNotSupportedException mnse) {}
    }
    }
    // =================================================
    // Retrieve item
    // =================================================
    data.retrieveItem();
    // =================================================
    // Set requested values into http request object
    // =================================================
    theReq.setAttribute("item", item);
  }
}
