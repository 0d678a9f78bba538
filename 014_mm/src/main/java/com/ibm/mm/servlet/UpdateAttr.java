/*
 * Prepares an item for attribute editing. It rebuilds the item from the pidString request
 * parameter, retrieves it, switches to its unmapped form, and stores that item, its entity name, a
 * schema bound to the item's server and an edit-privilege flag in the session. It then forwards to
 * update.jsp. UpdateAttrViewer later reads these session values, so this servlet must run first in
 * a session. Each failure reports through ServletUtils.handleError and returns without forwarding.
 */
package com.ibm.mm.servlet;

import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBDataManagement;
import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.CMBItemNotExistException;
import com.ibm.mm.beans.CMBItemNotSetException;
import com.ibm.mm.beans.CMBNoConnectionException;
import com.ibm.mm.beans.CMBPrivilege;
import com.ibm.mm.beans.CMBSchemaManagement;
import com.ibm.mm.beans.CMBServerAccessErrorException;
import com.sun.server.http.HttpServiceResponse;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Retrieves the item named by the pidString parameter and stores it,
 * its entity, its schema and the edit privilege in the session.
 * After updating the session, this servlet forwards processing
 * to the update jsp.
 */
public class UpdateAttr extends HttpServlet implements CMBServletConstants
{
        public void doGet(HttpServletRequest req, HttpServletResponse res) throws IOException, ServletException
        {
                // GET and POST are handled the same way.
                doPost(req, res);
        }

        public void doPost(HttpServletRequest req, HttpServletResponse res) throws IOException, ServletException
        {
		// When there is no connection, nothing further happens here.
		if (ServletUtils.isConnected(req, res)){
			HttpSession session = req.getSession(false);

			// get connection object
			CMBConnection connection = (CMBConnection)session.getValue("connection");
			// create schema object
			CMBSchemaManagement schema = connection.getSchemaManagement();
			schema = new CMBSchemaManagement();
			CMBDataManagement dataManagement = connection.getDataManagement();
			String pidString = req.getParameter("pidString");
			CMBItem item = new CMBItem(pidString);
			// The item must be set on dataManagement before retrieveItem, which otherwise fails
			// with an item-not-set error.
			dataManagement.setDataObject(item);

			// retrieve attributes and item objects
			try
			{
                                dataManagement.retrieveItem();
			}
			catch(CMBItemNotSetException ins)
			{
			    ServletUtils.handleError(req, res, "Item not retrieved because it is not set");
			    ins.printStackTrace();
                            return;
			}
			catch(CMBItemNotExistException inex)
			{
			    ServletUtils.handleError(req, res, "Item not retrieved because it does not exist");
			    inex.printStackTrace();
                            return;
			}
			catch(CMBNoConnectionException inc)
			{
			    ServletUtils.handleError(req, res, "Item not retrieved because there is no connection ");
			    inc.printStackTrace();
                            return;
			}
			catch(CMBException ie)
			{
			    ServletUtils.handleError(req, res, "Item not retrieved");
			    ie.printStackTrace();
                            return;
			}

			try
			{
				// The unmapped item replaces the retrieved one as the data object. The later
				// getPrivilege call can fail when no item is set, so the privilege is read for
				// this item.
				CMBItem cmItem = dataManagement.getUnMappedItem(item);

				dataManagement.setDataObject(cmItem);
				session.putValue("item", cmItem);
				session.putValue("entity", cmItem.getEntityName());

				// The schema object created above is bound to the connection before
				// setCurrentServer uses it.
				schema.setConnection(connection);
				//set current server
				try
				{
			    		// The schema is pointed at the server that holds the item, taken from the
			    		// item itself.
			    		schema.setCurrentServer(cmItem.getServerName(), cmItem.getServerType());
				}
				catch(CMBException ise)
				{
			    		ServletUtils.handleError(req, res, "Could not set server");
                                	return;
				}
                                // The schema is stored only after the server is set, so a failure
                                // leaves no schema in the session.
                                session.putValue("schema", schema);
				session.putValue("entity", cmItem.getEntityName());
			}
			catch (CMBNoConnectionException incc)
			{
				ServletUtils.handleError(req, res, "Unable to get native item because there is no connection "+incc);
				return;
			}
			catch (CMBException noitem)
			{
			ServletUtils.handleError(req, res, "Unable to get native item "+noitem);
			return;
			}
			// do privilege checking
			try{
				CMBPrivilege priv = dataManagement.getPrivilege();
				try {
					// A result of 1 ends the request with an error, before the flag below is
					// stored.
					if ( priv.checkAuthorization(31) == 1) {
						ServletUtils.handleError(req, res, "You are not authorized to perform update");
						return;
					}
					boolean editAllowed = true;
					if ( priv.checkAuthorization(31) == 1)
						editAllowed = false;
					// Stored as a Boolean, which UpdateAttrViewer reads to decide whether to
					// reindex or update.
					session.putValue("editAttrPriv", new Boolean(editAllowed));
				}
			catch(Exception pe)
			{
			ServletUtils.handleError(req, res, "Privilege checking failed " + pe);
			return;
			}
			}
			catch(CMBNoConnectionException ecnc)
			{
			ServletUtils.handleError(req, res, "Getting privilege failed because there is no connection " + ecnc);
			return;
			}
			catch(CMBItemNotSetException einc)
			{
			ServletUtils.handleError(req, res, "Getting privilege failed because item is not set " + einc);
			return;
			}
			catch(CMBServerAccessErrorException eserr)
			{
			ServletUtils.handleError(req, res, "Getting privilege failed because the server could not be accessed " + eserr);
			return;
			}
			catch(CMBException err )
			{
			   ServletUtils.handleError(req, res, "Getting privilege failed " + err);
			   return;
			}

			((HttpServiceResponse)res).callPage("/eip/com/ibm/mm/servlet/update.jsp", req);

		}	
        }

        private static final String COPYRIGHT = "IBM Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n(c) Copyright IBM Corp. 1998, 1999.\nIBM Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n(c) Copyright IBM Corp. 1994, 1999.\n\nLicensed Materials - Property of IBM\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with IBM Corporation";
}
