package com.ibm.mm.capp;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

//***************************************************************************
// Stand-alone application frame of the client
//***************************************************************************

public class CMBClient extends JFrame implements CMBClientInterface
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
    * Refers to this frame so the anonymous Runnable and the window listener below can reach it.
    */
   private CMBClient applicationFrame;

   //***************************************************************************
   // Data members
   //***************************************************************************
   private transient Properties applicationParameters;
   private CMBClientPane mainPane;

   // Public Class Constants
   public static final String PARM_BROWSER = "BROWSER";
   public static final String PARM_HOME = "HELPHOME";

   //***************************************************************************
   // Constructor : builds and shows the frame on the event dispatch thread.
   //***************************************************************************
   public CMBClient(Properties inputParameters)
   {
      super(CMBClientPane.PRODUCT_NAME);

      applicationParameters = inputParameters;
      applicationFrame = this;

      // The frame is built later on the event dispatch thread, so the constructor returns with
      // mainPane still null; exitProgram checks for that.
      SwingUtilities.invokeLater(new Runnable() {
         public void run() {
            // make the title bar show EIP client's icon
            applicationFrame.setIconImage(CMBClientPane.getImage("CC_SPLASH"));
            // Places the frame at 100,100 with a size of 700 by 500 pixels.
            applicationFrame.setBounds(100, 100, 700, 500);
            mainPane = new CMBClientPane(applicationFrame.getContentPane(),
               applicationFrame);

            // we say we don't care about the close request, since we'll handle
            // it ourselves by logging off first.
            applicationFrame.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

            // With DO_NOTHING_ON_CLOSE set, this listener is the only close path, and exitProgram
            // logs off before the process ends.
            applicationFrame.addWindowListener(new WindowAdapter()
            {
               public void windowClosing(WindowEvent e)
               {
                  exitProgram();
               }
            });

            applicationFrame.setVisible(true);
         }
      });
   }

   //***************************************************************************
   // Text Parameter get method
   //***************************************************************************
   // Gets a text program parameter from the parameter map.

   public String getParm(String pKey)
   {
      // Returns null when the key was not given.
      return applicationParameters.getProperty(pKey);
   }

   //***************************************************************************
   // Main method
   //***************************************************************************
   public static void main(String[] args)
   {
      Properties params = CMBUtil.parseParamsUpper(args);

      new CMBClient(params);
   }

   //***************************************************************************
   // Logoff request procedure: logs off, then closes the window and exits.
   //***************************************************************************
   public void exitProgram()
   {
      // Null if the window closes before the queued setup task has created the pane; logoff is
      // then skipped.
      if (mainPane != null)
      {
         try
         {
            // Whether logoff succeeds or throws, the frame is disposed and the JVM exits with
            // status 0.
            mainPane.logoff();
         } catch (CMBShouldNotOccurException se)
         {
            System.out.println("Federation Manager logoff request has been rejected.");
            this.dispose();
            System.exit(0);
            return;
         } catch (Exception pe)
         {
            System.out.println(
               "Federation Manager logoff request has been rejected: " + pe.toString());
            this.dispose();
            System.exit(0);
            return;
         }
      }

      this.dispose();
      System.exit(0);
   }

   //***************************************************************************
   // help method: launches the help page
   //***************************************************************************
   public void displayHelp()
   {
      int nextSpot = 0;
      Vector procs = new Vector();

      // A single space marks the browser setting as not given. Browser must not be null here, or
      // equals throws NullPointerException.
      if (CMBClientPane.browser.equals(" "))
      {
         // no browser given: run CMBClientHelp.bat with the help home directory

         procs.addElement("CMBClientHelp.bat ");
         if (CMBClientPane.helpHome.equals(" "))
         {
            // With no help home, the batch file is given the current directory.
            procs.addElement(".");
         } else
         {
            procs.addElement(CMBClientPane.helpHome);
         }

         boolean success = CMBUtil.issueCommand(procs, false);

         if (!success)
         {
            new CMBMessageBox(this, ResourceMgr.getString("TITLEBAR_TITLE"),
               ResourceMgr.getString("BROWSER_FAILURE"), 60, null);
            return;
         }

      } else
      {
         // use that browser and open the help page under the doc directory of
         // the help home, or of the working directory if none is given
         procs.addElement(CMBClientPane.browser);

         if (CMBClientPane.helpHome.equals(" "))
         {
            // Paths use backslashes, so help home C:\eip gives C:\eip\doc\ClientHelp.html.
            procs.addElement(System.getProperty("user.dir") + "\\doc\\ClientHelp.html");
         } else
         {
            procs.addElement(CMBClientPane.helpHome + "\\doc\\ClientHelp.html");
         }
         boolean success = CMBUtil.issueCommand(procs, false);

         if (!success)
         {
            new CMBMessageBox(this, ResourceMgr.getString("TITLEBAR_TITLE"),
               ResourceMgr.getString("BROWSER_FAILURE"), 50, null);
         }
      }
   }

   public JFrame getMainFrame()
   {
      return this;
   }

}
