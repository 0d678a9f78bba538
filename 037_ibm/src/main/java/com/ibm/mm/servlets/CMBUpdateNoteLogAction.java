/*
 * Adds or replaces one note log of a stored item, in the same order the content update uses. The
 * item id, note log position and uploaded object come from the routing table, and the item is
 * found through the session's query bean and bound to the data bean. The note log change sits
 * between checkout and a finally-block checkin. On success the item is retrieved again and
 * published as the request attribute "item".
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
* <code> CMBUpdateNoteLogAction </code>
* - This action route updates a notelog of an item retrieved from a
* datastore.
* - requested by: <br>
*		/servlet/CMBUpdateNoteLog/index.html?action=CMBUpdateNoteLog
*	  &itemId=<a href="../../beans/info/CMBRoutingInformation.html#itemid">&lt;itemid&gt;</a>
*		&filename=<a href="../../beans/info/CMBRoutingInformation.html#filename">&lt;filename&gt;</a>
*		&notelogIndex=<a href="../../beans/info/CMBRoutingInformation.html#notelogindex">&lt;notelogIndex&gt;</a> <p>
*
* - required CMBSessionParameters			<br>
* 		- connection					: CMBConnection <br>
* - required parameters							<br>
*			- itemId, notelogIndex <br>
* 		- filename 						<br>
* - delivers results								<br>
*			- attribute				: CMBItem 		<br>
*/
public class CMBUpdateNoteLogAction 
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
  	CMBQueryService query = (CMBQueryService) theSession.getAttribute("query");
  	if (query == null) query = connection.getQueryService();
  	CMBDataManagement data = (CMBDataManagement) theSession.getAttribute("data");
  	if (data == null) data = connection.getDataManagement();
    // =================================================
    // Get mandatory routing parameters
    // =================================================
  	String pid = (String)ServletUtils.getRequiredParameterValue(theRouting, theReq, "itemId");
  	// notelogIndex is parsed only when the item already has note logs; for an item with none, the
  	// object is simply added.
  	String idx = (String)ServletUtils.getRequiredParameterValue(theRouting, theReq, "notelogIndex");
  	CMBObject obj = (CMBObject)ServletUtils.getRequiredParameterValue(theRouting, theReq, "filename");
    // =================================================
    // Set update content
    // =================================================
    CMBItem item = ServletUtils.getItem(connection, query, pid);
    item.setConnection(connection);
	  // checkout item if necessary
    data.setDataObject(item);
    // The data bean must hold this item and connection before the checkout and note log calls.
    data.setConnection(connection);
    if (data.isSupported("checkOut")) {
    	// A CMBMethodNotSupportedException from checkOut is ignored, so the update proceeds
    	// without a checkout.
    	try { data.checkOut(); } catch(CMBMethodNotSupportedException mnse) {}
    }
    try {
    // =================================================
    // update notelog of item
    // =================================================
    if (obj != null) {
    	if (data.getNoteLogCount() == 0) {
    		data.addNoteLog(obj);
    	} else {
	    	// With two note logs, index 0 or 1 is updated, 2 raises InvalidNotelogIndex, and
	    	// non-numeric text throws NumberFormatException.
	    	int index = new Integer(idx).intValue();
    		if (index < 0 || index >= data.getNoteLogCount())
	    		throw new IllegalArgumentException(ServletUtils.getMessage(
	    			"com.ibm.mm.servlets.CMBServletMessages", 
	    			"CMBServlet.InvalidNotelogIndex",
	    			new String[] {idx}));
    		else 
	    		data.updateNoteLog(index, obj);
    	}
    }
    } finally {
    // Runs even when the note log change throws, so a checked-out item is checked back in whenever
    // checkIn is supported.
    if (data.isSupported("checkIn")) {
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
