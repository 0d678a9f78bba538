/*
 * Saves edited attribute values for the item that UpdateAttr placed in the session. It binds a new
 * schema to the item's server and reads one request parameter per attribute of the target entity.
 * It then replaces the item's attributes and either reindexes the item to a new entity or updates
 * it in place, depending on whether the entity changed. The edit-privilege flag from the session
 * gates both writes. Every failure reports through ServletUtils.handleError and returns, and
 * success forwards to update.jsp.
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
import com.ibm.mm.sdk.common.DKException;
import com.sun.server.http.HttpServiceResponse;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class UpdateAttrViewer extends HttpServlet implements CMBServletConstants
{
  public void doGet(HttpServletRequest req, HttpServletResponse res) throws IOException, ServletException
  {
        doPost(req, res);
  }

  public void doPost(HttpServletRequest req, HttpServletResponse res) throws IOException, ServletException
  {
	if (ServletUtils.isConnected(req, res)){
	  HttpSession session = req.getSession(false);

	  // get connection object
    	  CMBConnection connection = (CMBConnection)session.getValue("connection");
	  CMBSchemaManagement schema = new CMBSchemaManagement();
    	  schema.setConnection(connection);

	  CMBDataManagement dataManagement = connection.getDataManagement();

	  // Precondition: UpdateAttr stored "item", "entity" and "editAttrPriv" in this session
	  // earlier.
	  CMBItem item = (CMBItem)session.getValue("item");
	  dataManagement.setDataObject(item);

	  String entityName = (String)session.getValue("entity");
	  // Captured from the item so it can be compared with the target entity below.
	  String baseEntityName = item.getEntityName();

	  // With no entity in the session, the item's own entity is the target, so no reindex happens.
	  if (entityName == null){
	    entityName = item.getEntityName();
	  }

	  try{
	    schema.setCurrentServer(item.getServerName(), item.getServerType());
	  }
	  catch(CMBException ise){
	    ServletUtils.handleError(req, res, "Could not set server");
	    return;
	  }

	  session.putValue("schema", schema);

	  // retrieve entity attribute names
	  try{
	    // Attribute names come from the target entity, so the values read below follow its layout.
	    String[] attrName = schema.getEntityAttrName(entityName);
	    String[] attrValue = new String[attrName.length];
	    short[] attrType = new short[attrName.length];

	    for (int i = 0; i < attrName.length; i++){
		String value = "";
                String[] callerValues = req.getParameterValues(attrName[i]);
                // Only the first value of a repeated parameter is used.
                value = (callerValues == null) ? null : callerValues[0];

		// A missing parameter for any attribute aborts the whole update. An empty string is
		// present, so it is accepted.
		if (value == null){
		  ServletUtils.handleError(req, res, "No attribute values");
		  return;
		}
		else
		   attrValue[i] = value;
                  
	      // attrName, attrValue and attrType stay parallel by index.
	      attrType[i] = schema.getEntityAttrType(entityName, attrName[i]);
	    } // end for attrName.length

	  // update item
	    item.removeAllAttrs();
	    item.setAttr(attrName);
	    item.setAttrValues(attrValue);
	    item.setAttrTypes(attrType);

	    // A missing flag makes booleanValue throw, which ends in the outer catch-all.
	    Boolean editAttrPriv =(Boolean)session.getValue("editAttrPriv");

	    try{
	      // if entity name hasn't changed, reindex not necessary
	      if (editAttrPriv.booleanValue() && !(entityName.equals(baseEntityName)))
		  dataManagement.reindexItem(entityName);
	    }
	    catch(CMBItemNotSetException ins)
	    {
	    	ServletUtils.handleError(req, res, "Unable to reindex because item not set");
	    	ins.printStackTrace();
            	return;
	    }
	    catch(CMBNoConnectionException inc)
	    {
	    	ServletUtils.handleError(req, res, "Unable to reindex because there is no connection ");
	    	inc.printStackTrace();
            	return;
	    }
	    catch(CMBException ierr)
	    {
		// The message is taken only from DKException data; the stack trace printed is the wrapped
		// exception's when there is one.
		Object theData = ierr.getErrorData();
		String msg="";
        	if (theData instanceof DKException)
			msg=((DKException)theData).getMessage();

		if (theData instanceof Exception)
			((Exception)theData).printStackTrace();
		else
			ierr.printStackTrace();
		ServletUtils.handleError(req, res, "Unable to update values "+msg);
		return;
	    }

	    try{
	      if ( editAttrPriv.booleanValue() ){
		// When the entity changed, the reindex above is the only write, and updateItem is skipped.
		if (entityName.equals(baseEntityName))
			dataManagement.updateItem();
	      }
	      else{
		    // Without the privilege the request ends here, after the reindex step was skipped.
		    ServletUtils.handleError(req, res, "You are not authorized to perform update");
		    return;
	      }
	    }
	    catch(CMBItemNotSetException ins)
	    {
	    	ServletUtils.handleError(req, res, "Unable to update values because item not set");
	    	ins.printStackTrace();
            	return;
	    }
	    catch(CMBItemNotExistException inex)
	    {
	    	ServletUtils.handleError(req, res, "Unable to update values because item does not exist");
	    	inex.printStackTrace();
            	return;
	    }
	    catch(CMBNoConnectionException inc)
	    {
	    	ServletUtils.handleError(req, res, "Unable to update values because there is no connection ");
	    	inc.printStackTrace();
            	return;
	    }
	    catch(CMBException ierr)
	    {
		Object theData = ierr.getErrorData();
		String msg="";
        	if (theData instanceof DKException)
			msg=((DKException)theData).getMessage();

		if (theData instanceof Exception)
			((Exception)theData).printStackTrace();
		else
			ierr.printStackTrace();
		ServletUtils.handleError(req, res, "Unable to update values "+msg);
		return;
	    }
	}
	catch(Exception err){    	// catches all Exceptions
	  err.printStackTrace();
	  ServletUtils.handleError(req, res, "Unable to update values");
	  return;
	}
  
	((HttpServiceResponse)res).callPage("/eip/com/ibm/mm/servlet/update.jsp", req);
    }
  }

  private static final String COPYRIGHT = "IBM Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n(c) Copyright IBM Corp. 1998, 1999.\nIBM Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n(c) Copyright IBM Corp. 1994, 1999.\n\nLicensed Materials - Property of IBM\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with IBM Corporation";
}
