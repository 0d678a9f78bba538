package com.ibm.mm.servlet;

import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBDataManagement;
import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.CMBItemNotSetException;
import com.ibm.mm.beans.CMBNoConnectionException;
import com.ibm.mm.beans.CMBObject;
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
 * DocViewer serves documents from the content server.  TIFF images
 * are handed to the HTML viewer, other types are sent as they are.
 */
public class DocViewer
    extends HttpServlet
    implements CMBServletConstants 
{

    // Method to support HTTP GET / POST 
    public void doGet ( HttpServletRequest request, HttpServletResponse response )
        throws IOException, ServletException {

        // Nothing more is written when not connected.
        if ( !ServletUtils.isConnected( request, response ) ) {
          return;
        } else {
    	  // With pidString a document is served. Without it, the request goes to the session's
    	  // viewer, for example for image pages.
    	  String pid = request.getParameter(PARM_PidString);
          if (pid != null) getDocument(request, response, pid);
	  else {
            if ( !fetchImage( request, response ) ) {
              ServletUtils.handleError (request, response, "Invalid request to "+request.getRequestURI()+".");
            }
	  }
        }
  }
    
  public void doPost ( HttpServletRequest req, HttpServletResponse resp )
        throws IOException, ServletException {
    doGet(req, resp);
  }


  /**
   * Retrieve the document and send its first base part.
   *
   * @param response HttpServletResponse to send error messages to. 
   * @param pid String representing the object or document to be retrieved
   */
  private void getDocument( HttpServletRequest request, HttpServletResponse response, String pid )
        throws IOException, ServletException {
    CMBObject	obj;
    // The session exists here because the connection check above passed.
    HttpSession	session = request.getSession(false);
    CMBConnection cmcConnection = (CMBConnection) session.getValue( BEAN_CMBConnection );
    CMBDataManagement dataManagement = cmcConnection.getDataManagement();
    CMBItem		item = new CMBItem( pid );

    try {
	  //
	  // First check to see if the item is already loaded
	  //
	  CMBItem sessionCmbItem = dataManagement.getDataObject();
	  // The loaded item is reused when it matches, which avoids another retrieve from the server.
	  if ( sessionCmbItem != null ) {
	    String fullPid = sessionCmbItem.getPidString();
	    String docPid = item.getPidString();
	    if ( docPid == null || docPid.length() < 2 ) {
	      ServletUtils.handleError (request, response, "Invalid pid \""+docPid+"\".");
	      return;
	    }
	    //
	    // Compare the pids without the last two characters
	    //
	    docPid = docPid.substring(0,docPid.length()-2);
	    // Retrieves only when the loaded item does not begin with the requested pid prefix.
	    if ( !fullPid.startsWith( docPid ) ) {
		// Mark the item as changed so that a retrieve is invoked
              dataManagement.setDataObject( item );
	      dataManagement.retrieveItem();
	    }
	  } else {
	    //
	    // just set the item
	    //    
          dataManagement.setDataObject( item );
          dataManagement.retrieveItem();
	  }
      // item type 1 is a document
      if ( dataManagement.getItemType() == 1 ) {
	  // check for empty parts
	  if ( dataManagement.getContentCount() > 0 ) {
	      HTMLViewer viewer;
	      byte[] bytes = null;
	      // Only the first content part is served; further parts are ignored.
	      obj = dataManagement.getContent(0);
	      String	mimeType = obj.getMimeType();
	      bytes = obj.getData();
	      if (bytes != null) {
                  System.out.println("Retrieving document;  number of parts="+dataManagement.getContentCount()+";  first part:  MIME type=\""+mimeType+"\";  size="+bytes.length);
		//
		// TIFF images are passed to the viewer
		//
		if ( mimeType.equalsIgnoreCase("image/tiff") ||
		      mimeType.equalsIgnoreCase("image/tif")  ) {
                  // TIFF content goes to the session's viewer, which writes the response.
                  ByteArrayInputStream btes = new ByteArrayInputStream( bytes );
                  viewer = (HTMLViewer) session.getValue( BEAN_Viewer );
                  viewer.setDocumentStream(btes, mimeType);
                  viewer.doNewRequest( getServletContext(), request, response );
		} else {
	            // Other types are streamed unchanged, with their MIME type and exact byte length.
	            response.setContentType(mimeType);
	            response.setContentLength(bytes.length);
                  ByteArrayInputStream btes = new ByteArrayInputStream( bytes );
                  HTMLViewer.copyStream ( btes, response.getOutputStream() );		
	 	}
	      } else {
		  ServletUtils.handleError (request, response, "Document's first base part is empty");
	      }
	  } else {
	      ServletUtils.handleError (request, response, "Document does not have a base part.");
	  }
      } else {
	  ServletUtils.handleError (request, response, "item is not a document.  Its type is "+dataManagement.getItemType() );
      }
    } catch ( CMBItemNotSetException inse ) {
        ServletUtils.handleError (request, response, "item not set", inse);
    } catch ( CMBNoConnectionException nce ) {
        ServletUtils.handleError (request, response, "Cannot fetch item because no connection", nce);
    } catch ( CMBException e ) {
        ServletUtils.handleError (request, response, e.toString(), e);
    }
  }
  
// Debug only
  private void writeFileToDisk (byte[] bytes)
  {
    try {
      FileOutputStream fos = new FileOutputStream("f:\\temp\\out.tif");
      fos.write(bytes);
    } catch ( IOException e ) {
      e.printStackTrace();
    }
  }
  
  /**
   * Lets the session's viewer handle the request.
   */
  protected boolean fetchImage (HttpServletRequest request, HttpServletResponse response)
    throws com.ibm.mm.viewer3.CMBViewerException, IOException, ServletException {    
    // Returns true when the viewer handled the request or a missing viewer was already reported.
    // A false result makes doGet report an invalid request.
    HttpSession	session = request.getSession(false);
    HTMLViewer	viewer = (HTMLViewer) session.getValue( BEAN_Viewer );
    if (viewer != null) {
      if (viewer.doRequest(getServletContext(), request, response)) {
      	return true;
      }
    } else {
	ServletUtils.handleError(request, response, "DocViewer.fetchImage:  viewer is null");
      return true;
    }
    return false;
  }
}
