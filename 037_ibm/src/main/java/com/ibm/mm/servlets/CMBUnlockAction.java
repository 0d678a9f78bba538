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
 * Unlocks the item passed in from the UI by checking in the item. It does not
 * perform an undo, just a check in.
 */
public class CMBUnlockAction
	extends CMBServletAction
	implements CMBServletConstants
{
    /**
     * Unlocks the item with the object ID passed in as a parameter. Must have the
     * <code>itemId</code> set within the <code>Hashtable</code> passed with the request.
     * The item ID must identify a valid object within the data store configured for
     * this application.
     * @param	context
     *			servlet context
     * @param	session
     *			the HTTP session
     * @param	request
     *			the request from the client
     * @param   response
	 *			the response back to the client
	 * @param	params
     *			the parameter or request values
     * @exception	IOException
     * @exception	ServletException
     * @exception	CMBException
     * @exception	Exception
     */
	public void perform(
        ServletContext context,
		HttpSession session,
        HttpServletRequest request,
		HttpServletResponse response,
		Hashtable params) throws IOException, ServletException, CMBException, Exception
	{
		CMBConnection connection = (CMBConnection)session.getAttribute("connection");
		CMBQueryService query = (CMBQueryService)session.getAttribute("query");
        if (query == null) {
			query = connection.getQueryService();
        }
		CMBDataManagement dataMgt = (CMBDataManagement)session.getAttribute("data");
        if (dataMgt == null) {
			dataMgt = connection.getDataManagement();
        }
		String itemId = (String)ServletUtils.getRequiredParameterValue(params, request, "itemId");
		CMBItem item = ServletUtils.getItem(connection, query, itemId);
		
		dataMgt.setConnection(connection);
		dataMgt.setDataObject(item);
		
		boolean rc = 
			dataMgt.getPrivilege().checkAuthorization(33) != 1;
		if (!rc)
			throw new CMBException(ServletUtils.getMessage("com.ibm.mm.servlets.CMBServletMessages", "CMBServlet.NotAuthorized", new String[] { "check in item" }));
		
		if (dataMgt.isSupported("checkIn")) {
			try {
				dataMgt.checkIn();
			}
			catch (CMBMethodNotSupportedException e) {
				// don't bother recording reason
			}
			dataMgt.retrieveItem();
		}
		else
			throw new CMBException(ServletUtils.getMessage("com.ibm.mm.servlets.CMBServletMessages", "CMBServlet.MethodNotSupported", new String[] { "unlock", "checkIn" } ));

		request.setAttribute("item", item);
	}
}
