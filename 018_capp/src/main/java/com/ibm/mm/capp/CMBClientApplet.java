package com.ibm.mm.capp;

import java.awt.Container;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

//***************************************************************************
// Applet version of the client, shown either in the page or in its own window
//***************************************************************************

public class CMBClientApplet extends JApplet implements CMBClientInterface
{

   private static String COPYRIGHT =
         "(c) Copyright IBM Corp. 1998, 1999.\n "
         + "IBM Enterprise Information Portal for Multiplatforms V6.1  "
         + "(program number 5648-D03)\n"
         + "(c) Copyright IBM Corp. 1998, 1999.\n"
         + "IBM Content Manager for Multiplatforms V6.1  "
         + "(program number 5648-D04)\n"
         + "(c) Copyright IBM Corp. 1994, 1999.\n\n"
         + "Licensed Materials - Property of IBM\n"
         + "All Rights Reserved\n"
         + "US Government Users Restricted Rights -\n"
         + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
         + "Contract with IBM Corporation";


   /**
    * Created only when JAVA_WINDOW is YES; otherwise it stays null.
    */
   JFrame appletFrame;
   private CMBClientPane mainPane;
   boolean javaWindow;

   // Class Constants
   public final static String DEFAULT_HELP_FILE = "ClientHelp.html";

   // cleared once the applet has been logged off or destroyed

   private boolean loggedOn = true;

   //***************************************************************************
   // Initialize method: Called when the applet is initialized.
   //***************************************************************************
   public void init()
   {
      super.init();

      String sTemp = getParameter("JAVA_WINDOW");
      // JAVA_WINDOW is matched case-insensitively against YES; an absent parameter keeps the
      // client inside the page.
      javaWindow = sTemp != null && sTemp.equalsIgnoreCase("YES");

      if (javaWindow)
      {
         appletFrame = new JFrame(CMBClientPane.PRODUCT_NAME);
         appletFrame.setBounds(150, 150, 570, 400);

         // In window mode the pane is built on the event dispatch thread; in-page mode builds it
         // directly on the init thread.
         SwingUtilities.invokeLater(new Runnable() {
            public void run() {
               mainPane = createMainPane(appletFrame.getContentPane());
               // destroy or exitProgram may run before this queued task and clear loggedOn; the
               // frame is then never shown.
               if (!loggedOn)
               {
                  System.out.println(" we are not logged on exit");
                  return;
               }
               // we say we don't care about the close request, since we'll handle
               // it ourselves by logging off first.
               appletFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

               appletFrame.addWindowListener(new WindowAdapter()
               {
                  public void windowClosing(WindowEvent e)
                  {
                     try
                     {
                        // killApplet rethrows a logoff failure before disposing, so the frame is
                        // disposed here instead.
                        killApplet();
                     } catch (CMBShouldNotOccurException se)
                     {
                        System.out.println("About to close the applet. Warning: exception was caught while logging off.");
                        if (javaWindow)
                        {
                           appletFrame.dispose();
                        }
                     }
                  }
               });
               // Repeats the bounds set in init: x 150, y 150, 570 by 400 pixels.
               appletFrame.setBounds(150, 150, 570, 400);
               appletFrame.setVisible(true);
            }
         });
      } else
         mainPane = createMainPane(this.getContentPane());
   }

   private CMBClientPane createMainPane(Container parentContainer)
   {
      return new CMBClientPane(parentContainer, this);
   }

   /**
    * Logs off when a pane exists, then disposes the window. A CMBShouldNotOccurException is
    * rethrown before loggedOn is cleared or the frame disposed.
    */
   final void killApplet() throws CMBShouldNotOccurException
   {
      // Do the logoff thing
      try
      {
         if (mainPane != null)
         {
            mainPane.logoff();
         }
      } catch (CMBShouldNotOccurException pe)
      {
         System.out.println("Warning: exception occured while logging off of EIP database.");
         throw pe;
      }

      if (javaWindow)
      {
         loggedOn = false;
         appletFrame.dispose();
      }
   }

   //***************************************************************************
   // EndProgram : see the interface description
   //***************************************************************************
   public void exitProgram()
   {
      // Do the logoff thing
      try
      {
         killApplet();
      } catch (CMBShouldNotOccurException pe)
      {
         System.out.println("Warning: exception occured while logging off of EIP database.");
      }

      if (javaWindow)
      {
         // Repeats killApplet's disposal so the window also closes when logoff failed.
         loggedOn = false;
         appletFrame.dispose();
      }
   }

   //***************************************************************************
   // Destroy Method
   //***************************************************************************
   //  method is called right before the applet completely goes away.
   public void destroy()
   {
      // Do the logoff thing
      try
      {
         // Cleared before logoff so a still-queued init task does not show the frame.
         loggedOn = false;
         killApplet();
      } catch (CMBShouldNotOccurException pe)
      {
         System.out.println("Warning: exception occured while logging off of EIP database.");
         super.destroy();
      }

      super.destroy();
   }

   //***************************************************************************
   // Text Parameter get method
   //***************************************************************************
   // Gets a text program parameter from the applet's HTML tag.

   public String getParm(String pKey)
   {
      return getParameter(pKey);
   }

   //***************************************************************************
   // help method: this open up a new tab or new browser window with the Help
   // HTML page.
   //***************************************************************************
   public void displayHelp()
   {
      URL helpURL = null;
      try
      {
         helpURL = new URL(getDocumentBase(), DEFAULT_HELP_FILE);
         // Opens the help page in a new browser window; a malformed URL is ignored without notice.
         getAppletContext().showDocument(helpURL, "_blank");
      } catch (MalformedURLException e)
      {
         return;
      }
   }

   public JFrame getMainFrame()
   {
      return appletFrame; // null unless the applet runs in its own window
   }

}
