package com.ibm.mm.servlets.thinClient;

import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBDataManagement;
import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.CMBItemNotSetException;
import com.ibm.mm.beans.CMBNoConnectionException;
import com.ibm.mm.beans.CMBObject;
import com.ibm.mm.viewer3.CMBViewerException;
import com.ibm.mm.viewer3.HTMLViewer;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * This servlet is used to view documents, images, and resource items.
 */

public class DocViewer extends HttpServlet implements CMBServletConstants
{
private static final String COPYRIGHT = "IBM Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n(c) Copyright IBM Corp. 1998, 1999.\nIBM Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n(c) Copyright IBM Corp. 1994, 1999.\n\nLicensed Materials - Property of IBM\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with IBM Corporation" ;


  /**
	* public method inherited from HttpServlet interface
	* @param req contains client request
	* @param res contains servlet response to client's request
	*/
   public void doGet(HttpServletRequest req, HttpServletResponse res)
	 throws IOException, ServletException
   {
	  // isConnected dispatches the error page itself when it returns false.
	  if(!ServletUtils.isConnected(getServletContext(), req, res))
	  {
		return ;		
	  }
	  
	  // A pidString selects a document fetch. Without one, the request is handed to the session's
	  // viewer.
	  String pidString = req.getParameter(PARM_PidString) ;		  
	  if(pidString != null)
	  {
		getDocument(req, res, pidString) ;
		return ;  		
	  }			  			 			 	 	        
	  
	  boolean okay = fetchImage(req, res);
	  if(okay || req.getSession(false).getValue(BEAN_Viewer) == null)
	  {
	  	return ;
	  }
      // Reached when the viewer did not handle the request.
      String errorMsg = "Invalid request to " + req.getRequestURI() + "." ;
      ServletUtils.handleError(getServletContext(), req, res, errorMsg) ;								                             		                             
   }

   public void doPost(HttpServletRequest req, HttpServletResponse res)
	 throws IOException, ServletException
   {
	   doGet(req, res);
   }
   
   /**
	* Fetch a document and display it.
	* @param pidString The PID String of the item to fetch.
	*/
	private void getDocument(HttpServletRequest req,
							 HttpServletResponse res,
							 String pidString)
	 throws IOException, ServletException
	{
		 // The session and connection are expected to exist, because doGet checked isConnected
		 // first.
		 HttpSession session = req.getSession(false) ;
		 CMBDataManagement dataManagement = 
		 	((CMBConnection)session.getValue(BEAN_CMBConnection)).getDataManagement() ;

		 /*
		  * The following code determines whether to go to the data management server
		  * to fetch the item.  This is done to save fetching the same item twice.
		  * If the last search results and this request are for the same item, then 
		  * a trip to the server is not necessary.  The current item in CMBDataManagement
		  * is used.
		  */
		 CMBItem item = new CMBItem(pidString) ;
		 try
		 {
			 // Reuses the item already held by the data management object, which avoids a second
			 // server trip for the same item.
			 CMBItem currentItem = dataManagement.getDataObject() ;
			 if(currentItem != null)
			 {
				 String currentPidString = currentItem.getPidString() ;
				 String newPidString = item.getPidString() ;
				 if(newPidString == null || newPidString.length() < 2)
				 {
					 ServletUtils.handleError(getServletContext(), req, res,
											 "Invalid pid \"" + newPidString + "\".") ;
					 return ;
				 }
				 // subtract out version number which is last 2 string characters
				 String newNetworkItemID = newPidString.substring(0, newPidString.length() - 2) ;
				 // Example: a 30-character pid keeps its first 28 characters, and a current pid
				 // starting with them counts as the same item whatever its version. A pid shorter
				 // than 2 characters is rejected with an error page above.
				 if(!currentPidString.startsWith(newNetworkItemID)) 
				 {
					 /*
					  * Not for the same item, so set the item to be fetched and
					  * get it.
					  */ 
					 dataManagement.setDataObject(item) ;
					 dataManagement.retrieveItem() ;
				 }
			 }
			  else 
			 {
				 /*
				  * The item is not set, so we have to fetch it.
				  */ 
				 dataManagement.setDataObject(item) ;
				 dataManagement.retrieveItem() ;
			 }

			 // item type 1 is a document
			 if(dataManagement.getItemType() == 1)
			 {
				 // It's a document, so fetch it and display it.
				 if(dataManagement.getContentCount() > 0)
				 {
					 // Only the first part is sent; any other parts are not returned.
					 CMBObject obj = dataManagement.getContent(0) ;
					 String mimeType = obj.getMimeType() ; 
					 byte[] data = obj.getData() ;
					 if(data != null) 
					 {
						 System.out.println("Retrieving document; " + 
											" number of parts=" + dataManagement.getContentCount() + 
											 ";  first part: " +
											" MIME type=\"" + mimeType + "\"" +
											";  size=" + data.length) ;
						
						boolean tiff = false;
						boolean tif  = false;
						// TIFF content, matched case-insensitively as "image/tiff" or "image/tif",
						// goes through the viewer. Every other type is streamed raw.
						tiff = mimeType.equalsIgnoreCase("image/tiff") ;
						tif  = mimeType.equalsIgnoreCase("image/tif")  ;
						if (tiff || tif) {
							ByteArrayInputStream downloadStream = new ByteArrayInputStream (data);
							// Expects the viewer that Connection.initViewer stored at login.
							HTMLViewer csViewer = (HTMLViewer)session.getValue (BEAN_Viewer);
							csViewer.setDocumentStream (downloadStream, mimeType);
							csViewer.doNewRequest (getServletContext(), req, res);
						} 
						else {
							res.setContentType(mimeType) ;
							// set the response's content length so response
							// msg is cached at the browser
							res.setContentLength(data.length) ;
							ByteArrayInputStream instream = new ByteArrayInputStream(data) ;
							HTMLViewer.copyStream(instream, res.getOutputStream()) ;
						}
						
					 }
					 else
					 {
						 // The first part is empty.
						 String msg = "Document's first base part is empty" ;
						 ServletUtils.handleError(getServletContext(), req, res, msg) ;
					 }
				 }
				 else
				 {
					 // no parts.  No document can be fetched.
					 String msg = "Document does not have a base part." ;
					 ServletUtils.handleError(getServletContext(), req, res, msg) ;
				 }
			 }
			 else
			 {
				 // item is not a document
				 ServletUtils.handleError(getServletContext(), req, res, 
										 "item is not a document.  " +
										 "Its type is " + dataManagement.getItemType()) ;
			 }			
		 }
		 catch(CMBItemNotSetException c)
		 {
			 ServletUtils.handleError(getServletContext(), req, res,
									 "item not set", c) ;
		 }			
		 catch(CMBNoConnectionException c)
		 {
			 ServletUtils.handleError(getServletContext(), req, res,
									"Cannot fetch item because no connection", c) ; 
		 }
		 catch(CMBException c)
		 {
			 ServletUtils.handleError(getServletContext(), req, res,
									 c.toString(), c) ; 
		 }
}
	private void writeFileToDisk (byte[] byteArray) {
			FileOutputStream fileOut = null;
			try {
				fileOut = new FileOutputStream ("c:\\temp\\out.tif");
				fileOut.write (byteArray);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Returns true only when the viewer handled the request. A missing viewer also returns
		 * false, after the error page has been dispatched.
		 */
		protected boolean fetchImage (HttpServletRequest req,
									  HttpServletResponse res)
			throws CMBViewerException, IOException, ServletException {
			
			HttpSession session = req.getSession (false);
			HTMLViewer csViewer = (HTMLViewer)session.getValue (BEAN_Viewer);
			if (csViewer != null) {
				if (csViewer.doRequest(getServletContext(), req, res)) {
					return true;
				}
			} 
			else {
				ServletUtils.handleError(getServletContext(), req, res,
										 "DocViewer.fetchImage:  viewer is null");
				return false;
			}
			return false;
		}		
	   
}
