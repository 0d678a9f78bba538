package com.ibm.mm.viewer.applets;

import com.ibm.mm.viewer.CMBDocument;
import com.ibm.mm.viewer.CMBGenericDocSaveEvent;
import com.ibm.mm.viewer.CMBGenericDocSaveListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationSet;

import java.awt.Cursor;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.JOptionPane;

/**
* Implements the save callback for the document viewer.
*/
class PSaveDocumentHandler implements CMBGenericDocSaveListener
{
	CMBDocumentViewerApplet applet;
	
   /**
    * Construct a new save handler for the given viewer.
    */
	public PSaveDocumentHandler (CMBDocumentViewerApplet applet)
   {
      this.applet = applet;
   }

	/**
	* Invoked when a user has requested to save changes in the viewer.  Either the
	* document, annotations, or both may have been changed by the user.
	*/
	public void genericDocSave (CMBGenericDocSaveEvent evt)
	{
      try
      {
         applet.getGenericDocViewer ().setCursor (Cursor.getPredefinedCursor (Cursor.WAIT_CURSOR));
         
         //
         // Save the document
         //
         CMBDocument doc = evt.getDocument ();
         PDocumentInfo docInfo = (PDocumentInfo) applet.getStreamingDocServices ().getItemHandle (doc);
         java.io.File transactFile = null;
         try
         {
            if (evt.getSaveAsNew () || doc.isModified ())
            {
               // Saving as new is not supported.
               if (evt.getSaveAsNew ())
               {
                  JOptionPane.showMessageDialog (applet, PAppletUtilities.getMessage ("Applets.saveAsNotSupported"));
                  return;
               }

               applet.getStreamingDocServices ().setPreferredFormats (new String[] {doc.getMimeType ()});
            
               // Get the document as a stream to write to the URL
               if (doc.getCanWrite ())
               {
                  // Get the content part URL at index 0.
                  URL url = new URL (applet.getCodeBase (), docInfo.contentPartUrls[0]);
                  java.io.OutputStream out = null;
                  
                  // Open a connection to the URL and save the document.
                  String protocol = url.getProtocol ();
                  String host = url.getHost ();
                  if (protocol.equals ("file") && (host == null || host.length()==0 || host.equals ("localhost")))
                  {
                     out = new java.io.FileOutputStream (new File (url.getPath ()));
                     try
                     {
                        doc.write (out);
                     }
                     finally
                     {
                        out.close ();
                     }
                  }
                  else
                  {
                     URLConnection conn = url.openConnection ();
                     conn.setDoInput (true);
                     conn.setDoOutput (true);
                     conn.setUseCaches (false);
                     HttpURLConnection httpConn = (HttpURLConnection)conn;
                     httpConn.setRequestMethod ("PUT");
                     conn.setRequestProperty ("Content-type", doc.getWriteMimeType ());
                     // The output stream is written before the response is read.
                     OutputStream os = conn.getOutputStream ();
                     doc.write (os);
                     os.close ();
                     if (httpConn.getResponseCode () / 100 != 2)
                     {
                        throw new PHttpException (httpConn.getResponseCode (), httpConn.getResponseMessage ());
                     }
                  }
               
                  // Reset the modified state so that the save will be disabled.
                  doc.setModified (false);
                  doc.setNew (false);
               }
               else
               {
                  JOptionPane.showMessageDialog (applet, PAppletUtilities.getMessage ("Applets.cannotSaveDocMimeType", new Object[] {doc.getMimeType ()}));
                  return;
               }
            }
         }
         catch (Exception ex)
         {
            ex.printStackTrace ();
            JOptionPane.showMessageDialog (applet, PAppletUtilities.getMessage ("Applets.errorOnSaveDocument") + ex.getMessage ());
            return;
         }
         finally
         {
            // Delete the transact file.
            if (transactFile != null)
               transactFile.delete ();
         }
         
         //
         // Save the annotations
         //
         try
         {
            CMBAnnotationSet annots = evt.getAnnotationSet ();
            if ((evt.getSaveAsNew () || annots.isDirty ()))
            {
               // Get the annotations part URL at index 0.
               URL url = new URL (applet.getCodeBase (), docInfo.annotationPartUrls[0]);
               java.io.OutputStream out = null;
               
               // Open a connection to the URL and save the annotations.
               String protocol = url.getProtocol ();
               String host = url.getHost ();
               if (protocol.equals ("file") && (host == null || host.length()==0 || host.equals ("localhost")))
               {
                  out = new java.io.FileOutputStream (new File (url.getPath ()));
                  try
                  {
                     annots.write (out);
                  }
                  finally
                  {
                     out.close ();
                  }
               }
               else
               {
                  URLConnection conn = url.openConnection ();
                  conn.setDoInput (true);
                  conn.setDoOutput (true);
                  conn.setUseCaches (false);
                  HttpURLConnection httpConn = (HttpURLConnection)conn;
                  httpConn.setRequestMethod ("PUT");
                  conn.setRequestProperty ("Content-type", "application/vnd.ibm.modcap");
                  // The output stream is written before the response is read.
                  OutputStream os = conn.getOutputStream ();
                  annots.write (os);
                  os.close ();
                  if (httpConn.getResponseCode () / 100 != 2)
                     throw new PHttpException (httpConn.getResponseCode (), httpConn.getResponseMessage ());
               }
               
               // Reset the dirty state so that the save will be disabled.
               annots.setDirty (false);
            }
         }
         catch (Exception ex)
         {
            ex.printStackTrace ();
            JOptionPane.showMessageDialog (applet, PAppletUtilities.getMessage ("Applets.errorOnSaveAnnotations") + ex.getMessage ());
         }
      }
      finally
      {
         applet.getGenericDocViewer ().setCursor (Cursor.getDefaultCursor ());
      }
	}
}
